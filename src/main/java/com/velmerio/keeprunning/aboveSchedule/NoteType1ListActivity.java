/*
 * Lets the user pick the first level of a schedule type and, through the two deeper pickers, hands
 * the full chosen path back to the activity that started it for a result. initData fills Realm
 * from a bundled JSON catalogue when the NoteModel table is empty, copies every row out and keeps
 * one row per run of equal level1 values for the adapter. A tap either returns Level1 at once,
 * when that row has an empty level2, or opens NoteType2ListActivity with request code 100.
 * onActivityResult then joins the remembered selectLevel1 with the Level2 and Level3 the child
 * sends back.
 */
package com.velmerio.keeprunning.aboveSchedule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.NoteModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerio.keeprunning.utils.Utils;
import io.realm.Realm;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

public class NoteType1ListActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    private NoteTypeListAdapter mAdapter;
    private Context mContext = this;

    /**
     * Level1 of the last tapped row; onActivityResult puts it back into the result because the
     * second-level picker returns only Level2 and, when present, Level3.
     */
    private String selectLevel1;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_note_type_list, null);
    }

    /**
     * Builds the vertical list and creates mAdapter, which initData fills, so this must run before
     * initData.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("日程类型");
        isShowBack(true);

        RecyclerView rv_noteType_list = (RecyclerView) findView(R.id.rv_noteType_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mAdapter = new NoteTypeListAdapter(NoteType1ListActivity.this);
        rv_noteType_list.setLayoutManager(layoutManager);
        rv_noteType_list.setAdapter(mAdapter);
    }

    /**
     * Needs mAdapter from initView; if the catalogue cannot be read the error is only logged and
     * the list can come up empty.
     */
    @Override
    protected void initData() {
        // 查数据库
        Realm defaultInstance = Realm.getDefaultInstance();
        // 日程类型目录随应用提供（assets/NoteModel.json），本地没有时先写入
        if (defaultInstance.where(NoteModel.class).count() == 0) {
            // The catalogue is parsed only when the table has no rows, so later launches reuse
            // what is already stored.
            try {
                List<NoteModel> catalogue = new Gson().fromJson(Utils.jsonToStringFromAssetFolder("NoteModel.json", mContext),
                        new TypeToken<List<NoteModel>>() {}.getType());
                // A single transaction inserts the whole parsed list, so a failure part way writes
                // none of it.
                defaultInstance.executeTransaction(realm -> realm.insert(catalogue));
            } catch (IOException e) {
                LogUtils.e(TAG, "initData--NoteModel.json:" + e.getMessage());
            }
        }
        // copyFromRealm returns unmanaged copies, which is why the instance can be closed on the
        // next line while the rows are still read below.
        List<NoteModel> noteType = defaultInstance.copyFromRealm(defaultInstance.where(NoteModel.class).findAll());
        defaultInstance.close();

        List<NoteModel> noteLists = new ArrayList<>();
        // Keeps a row only when its level1 differs from the row just before it, so only adjacent
        // repeats collapse: level1 values A, A, B, A give three rows A, B, A. The kept row is the
        // first of its run, and its level2 is what the click handler tests.
        String level1Temp = "";
        for (NoteModel itemBean : noteType) {
            String level1 = itemBean.getLevel1();
            if (!level1.equals(level1Temp)) {
                noteLists.add(itemBean);
            }
            level1Temp = level1;
        }

        mAdapter.addAll(noteLists);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Keeps its own list of NoteModel rows and shows each row's level1 as the title; the click
     * handler on each row drives the whole picking flow.
     */
    private class NoteTypeListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<NoteModel> mAdapterData = new ArrayList<>();

        public NoteTypeListAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Returning the position gives each row its own view type, so a holder is reused only for
         * the same position; onCreateViewHolder ignores the type and inflates the same layout
         * every time.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_note_type, parent, false);
            return new NoteTypeItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NoteTypeItemHolder) {
                NoteTypeItemHolder noteTypeItemHolder = (NoteTypeItemHolder) holder;

                NoteModel itemNoteBean = mAdapterData.get(position);
                noteTypeItemHolder.tv_item_title.setText(itemNoteBean.getLevel1());
                // An empty level2 means this type has no deeper level, so Level1 alone is
                // returned; any other value, null included, opens the second picker filtered by
                // this level1. selectLevel1 is set first so onActivityResult can add it later.
                noteTypeItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLevel1 = itemNoteBean.getLevel1();
                        if ("".equals(itemNoteBean.getLevel2())) {
                            Intent intent = new Intent();
                            intent.putExtra("Level1", itemNoteBean.getLevel1());
                            setResult(RESULT_OK, intent);
                            onBack();
                        } else {
                            Intent intent = new Intent(mContext, NoteType2ListActivity.class);
                            intent.putExtra("ParentLevel1", itemNoteBean.getLevel1());
                            // Request code 100 is the value onActivityResult checks.
                            startActivityForResult(intent, 100);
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
         * Removes at the same index itemCount times because each removal shifts later rows down:
         * position 2 with itemCount 3 drops the rows that were at 2, 3 and 4.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(NoteModel data, int position) {
            mAdapterData.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * Appends after the current rows and reports only that range: with 4 rows already present
         * and 3 new ones, positionStart is 4 and rows 4 to 6 are announced.
         */
        private void addAll(List<NoteModel> lst) {
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, lst);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            notifyItemRangeInserted(positionStart, lst.size());
        }

        private class NoteTypeItemHolder extends RecyclerView.ViewHolder {
            private TextView tv_item_title;

            public NoteTypeItemHolder(@NonNull View itemView) {
                super(itemView);
                tv_item_title = itemView.findViewById(R.id.tv_item_title);
            }
        }
    }

    /**
     * Acts only for request 100 with RESULT_OK and non-null data; otherwise nothing happens here.
     * Level2 and Level3 are copied only when the child sent them, since the child's leaf case
     * sends Level2 without Level3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("Level1", selectLevel1);
                    String level2 = data.getStringExtra("Level2");
                    if (level2 != null) {
                        intent.putExtra("Level2", level2);
                    }
                    String level3 = data.getStringExtra("Level3");
                    if (level3 != null) {
                        intent.putExtra("Level3", level3);
                    }
                    setResult(RESULT_OK, intent);
                    onBack();
                }
            }
        }
    }
}
