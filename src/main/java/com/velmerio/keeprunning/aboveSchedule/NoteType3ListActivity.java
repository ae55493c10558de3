/*
 * Shows the third and last level of schedule types for the level1 and level2 passed in as
 * ParentLevel1 and ParentLevel2, and returns the tapped row's Level3. initData reads the matching
 * Realm rows, keeps one row per run of equal level3 values and hands them to the adapter. Every
 * tap sets a result holding only Level3; the second picker adds Level2, and the first adds Level1.
 */
package com.velmerio.keeprunning.aboveSchedule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.NoteModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.LogUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NoteType3ListActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    private NoteTypeListAdapter mAdapter;
    private Context mContext = this;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_note_type_list, null);
    }

    /**
     * Creates mAdapter, which initData fills, so this must run first.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("日程类型");
        isShowBack(true);

        RecyclerView rv_noteType_list = (RecyclerView) findView(R.id.rv_noteType_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mAdapter = new NoteTypeListAdapter(NoteType3ListActivity.this);
        rv_noteType_list.setLayoutManager(layoutManager);
        rv_noteType_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Both parents come from the second picker; the query matches rows equal to both values.
        String ParentLevel1 = getIntent().getStringExtra("ParentLevel1");
        String ParentLevel2 = getIntent().getStringExtra("ParentLevel2");

        // 查数据库
        Realm defaultInstance = Realm.getDefaultInstance();
        // copyFromRealm gives unmanaged copies, so the rows stay readable after the instance is
        // closed below.
        List<NoteModel> noteType = defaultInstance.copyFromRealm(defaultInstance.where(NoteModel.class)
                .equalTo("level1", ParentLevel1).equalTo("level2", ParentLevel2).findAll());
        defaultInstance.close();

        List<NoteModel> noteLists = new ArrayList<>();
        // Only adjacent equal level3 values collapse: P, P, Q, P give rows P, Q, P.
        String level3Temp = "";
        for (NoteModel itemBean : noteType) {
            String level3 = itemBean.getLevel3();
            if (!level3.equals(level3Temp)) {
                noteLists.add(itemBean);
            }
            level3Temp = level3;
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
     * Same list mechanics as the other pickers; titles use level3, and there is no deeper level to
     * open.
     */
    private class NoteTypeListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<NoteModel> mAdapterData = new ArrayList<>();

        public NoteTypeListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is reused only for the same
            // position.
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
                noteTypeItemHolder.tv_item_title.setText(itemNoteBean.getLevel3());

                // Every tap ends the chain: the result holds only Level3, and the caller's
                // onActivityResult adds the upper levels.
                noteTypeItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("Level3", itemNoteBean.getLevel3());
                        setResult(RESULT_OK, intent);
                        onBack();
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Removing at the same index repeatedly takes consecutive rows, because each removal
         * shifts the rest down.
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
         * Appends after the current rows: 2 present and 3 added announce the range 2 to 4.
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
}
