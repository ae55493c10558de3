/*
 * Lets the user pick a province and then a city or district from a bundled JSON asset, and returns
 * the pair to the caller. initData parses the asset into province names and fills two vertical
 * lists, both driven by the same adapter class, then wires their click listeners. A province click
 * rebuilds cityList from that province's entry, while a city click only records its index.
 * onSubmit looks up both recorded indices in provinceList and cityList and returns the joined text
 * as the activity result.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置住址
 */
public class ChoiceAddressActivity extends BaseTitleActivity {
    private RecyclerView recycler_view_province, recycler_view_city;
    /**
     * Null until initData parses the asset; province clicks skip the city lookup while it is null.
     */
    private JSONArray provinceJsonArray = null;
    /**
     * Province names in asset order, so a row position in the first list is also an index into
     * provinceJsonArray.
     */
    private List<String> provinceList = new ArrayList<String>();
    /**
     * Entries of the second list; cleared and rebuilt on every province click, and indexed by
     * onSubmit.
     */
    private List<String> cityList = new ArrayList<String>();
    private MyRecyclerViewAdapter mProvinceAdapter;
    private MyRecyclerViewAdapter mCityAdapter;
    /**
     * Indices read by onSubmit; both start at 0, matching the row each adapter highlights before
     * any click.
     */
    private int submitProvincePosition=0;
    private int submitCityPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(ChoiceAddressActivity.this, R.layout.activity_choice_address, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        isShowSubmit(true);
        setTitle("设置住址");
        recycler_view_province = (RecyclerView) findView(R.id.recycler_view_province);
        recycler_view_city = (RecyclerView) findView(R.id.recycler_view_city);
    }

    @Override
    protected void initData() {
        try {
            // The asset is read as an array of objects, each with a name and a city array, and
            // each city with a name and an area array; any parse error is caught below, keeping
            // whatever was collected before it.
            String jsonStr = Utils.jsonToStringFromAssetFolder("ChineseCities.json", this);
            provinceJsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < provinceJsonArray.length(); i++) {
                JSONObject object = provinceJsonArray.getJSONObject(i);
                provinceList.add(object.getString("name"));
            }

            // Prefills the second list for the default first province using the single-city rule
            // from the click handler; if that province has several cities, cityList stays empty
            // until a province is clicked.
            JSONObject jsonObjCurrentProvince = provinceJsonArray.getJSONObject(0);
            JSONArray cityJsonArray = jsonObjCurrentProvince.getJSONArray("city");
            if (cityJsonArray.length() == 1) {// 只有一个城市时，列出其下的区
                JSONObject jsonObjCurrentProvinceCity = cityJsonArray.getJSONObject(0);
                JSONArray areaJsonArray = jsonObjCurrentProvinceCity.getJSONArray("area");
                for (int j = 0; j < areaJsonArray.length(); j++) {
                    cityList.add(areaJsonArray.get(j).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //省级
        LinearLayoutManager manager = new LinearLayoutManager(ChoiceAddressActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);//垂直方向排列
        recycler_view_province.setLayoutManager(manager);
        mProvinceAdapter = new MyRecyclerViewAdapter(ChoiceAddressActivity.this);
        recycler_view_province.setAdapter(mProvinceAdapter);
        // addAll appends and reports an inserted range, so it is called after setAdapter on the
        // still-empty adapter.
        mProvinceAdapter.addAll(provinceList);

        //市级
        LinearLayoutManager cityManager = new LinearLayoutManager(ChoiceAddressActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);//垂直方向排列
        recycler_view_city.setLayoutManager(cityManager);
        mCityAdapter = new MyRecyclerViewAdapter(ChoiceAddressActivity.this);
        recycler_view_city.setAdapter(mCityAdapter);
        mCityAdapter.addAll(cityList);

        //省级监听
        mProvinceAdapter.setOnItemClickListener(new MyRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.d("ChoiceAddressActivity","position:"+position+"--"+provinceList.get(position));
                submitProvincePosition=position;
                cityList.clear();
                // 换省后城市选择回到第一项
                submitCityPosition = 0;
                // The adapter's highlight is reset directly so that the redraw triggered by
                // removeAll marks row 0, matching submitCityPosition.
                mCityAdapter.selectPosition = 0;
                if (provinceJsonArray != null){
                    try {
                        JSONObject jsonObjCurrentProvince = provinceJsonArray.getJSONObject(position);
                        JSONArray cityJsonArray = jsonObjCurrentProvince.getJSONArray("city");
                        if (cityJsonArray.length() == 1) {// 只有一个城市时，列出其下的区
                            JSONObject jsonObjCurrentProvinceCity = cityJsonArray.getJSONObject(0);
                            JSONArray areaJsonArray = jsonObjCurrentProvinceCity.getJSONArray("area");
                            for (int j = 0; j < areaJsonArray.length(); j++) {
                                cityList.add(areaJsonArray.get(j).toString());
                            }
                        } else if (cityJsonArray.length() > 1) {//多个城市时，列出城市名
                            for (int k = 0 ; k<cityJsonArray.length();k++){
                                JSONObject jsonObject = cityJsonArray.getJSONObject(k);
                                cityList.add(jsonObject.getString("name"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // removeAll must run first because addAll appends to the adapter's own list;
                // without it the new entries would follow the old ones.
                mCityAdapter.removeAll();
                mCityAdapter.addAll(cityList);
            }
        });

        //市级监听
        mCityAdapter.setOnItemClickListener(new MyRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the index is kept; the text is resolved from cityList at submit time.
                submitCityPosition =position;
                LogUtils.d("ChoiceAddressActivity","position:"+position+"--"+cityList.get(position));
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        LogUtils.d("ChoiceAddressActivity","position:"+submitProvincePosition+"--"+provinceList.get(submitProvincePosition));
        LogUtils.d("ChoiceAddressActivity","position:"+submitCityPosition+"--"+cityList.get(submitCityPosition));

        Intent intent = new Intent();
        // Returned under the edit_text key, the same result key ContentEditActivity uses.
        intent.putExtra("edit_text",provinceList.get(submitProvincePosition)+"  "+cityList.get(submitCityPosition));
        setResult(RESULT_OK, intent);
        finish();
    }


    //=======================================RecyclerView的Adapter====================================================

    private static class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row drawn highlighted; starts at 0 so the first row is marked before any click.
         */
        private int selectPosition = 0;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private Context mContext;

        /**
         * Filled only through addAll and emptied only through removeAll, each of which sends its
         * matching change notification.
         */
        private List<String> mAdapterData = new ArrayList<>();

        public MyRecyclerViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item_choice_address = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_choice_address, parent, false);
            return new ItemChoiceAddressHolder(item_choice_address);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemChoiceAddressHolder) {
                ItemChoiceAddressHolder itemChoiceAddressHolder = (ItemChoiceAddressHolder) holder;

                if (selectPosition == position) {//点击的item
                    itemChoiceAddressHolder.itemView.setBackgroundResource(R.color.mainColor);
                    itemChoiceAddressHolder.tv_province_city.setTextColor(SkinUtils.getColor(mContext, R.color.btnTextColorSecond));
                } else {
                    itemChoiceAddressHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    itemChoiceAddressHolder.tv_province_city.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));

                }

                itemChoiceAddressHolder.tv_province_city.setText(mAdapterData.get(position));

                //点击监听
                itemChoiceAddressHolder.itemView.setTag(position);
                itemChoiceAddressHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Notifying the old position before changing selectPosition and the new
                        // one after makes both rows rebind: moving from row 3 to row 5 redraws row
                        // 3 plain and row 5 highlighted.
                        notifyItemChanged(selectPosition);
                        selectPosition = position;
                        notifyItemChanged(selectPosition);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, (int) view.getTag());
                        }
                    }
                });

            }
        }


        @Override
        public int getItemCount() {

            return mAdapterData.size();
        }

        /**
         * 添加点击监听事件
         */
        public void setOnItemClickListener(OnRecyclerViewItemClickListener _listener) {
            this.mOnItemClickListener = _listener;
        }


        //========================================MyViewHolder===============================================


        private class ItemChoiceAddressHolder extends RecyclerView.ViewHolder  {
            TextView tv_province_city;

            public ItemChoiceAddressHolder(LinearLayout item_choice_address) {
                super(item_choice_address);
                tv_province_city = (TextView) item_choice_address.findViewById(R.id.tv_province_city);
            }

        }


        //=========================================清除和添加所有item数据==============================================


        private void removeAll() {
            LogUtils.d("removeAll", "mAdapterData.size:" + mAdapterData.size());
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        // 添加更新部分
        private void addAll(List<String> list) {
            // Appends at the end and reports just that range: with 4 items present and 6 added,
            // positions 4 through 9 are reported as inserted.
            mAdapterData.addAll(mAdapterData.size(), list);
            LogUtils.d("addAll", "mAdapterData.size:" + mAdapterData.size());
            notifyItemRangeInserted(mAdapterData.size() - list.size(), list.size());
        }



        /**
         * ItemClick的回调接口
         */
        public interface OnRecyclerViewItemClickListener {
            void onItemClick(View view, int position);
        }


    }

}
