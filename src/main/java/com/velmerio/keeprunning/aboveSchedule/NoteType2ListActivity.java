/*
 * Shows the second level of schedule types under the level1 passed in as ParentLevel1 and returns
 * the picked Level2, plus Level3 when a third level exists. initData reads the matching Realm rows
 * and keeps one row per run of equal level2 values. A tap returns Level2 directly when the row's
 * level3 is empty, or opens NoteType3ListActivity with request code 100. onActivityResult then
 * adds the remembered selectLevel2 to the child's Level3 and passes both up to the first picker.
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

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NoteType2ListActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    private NoteTypeListAdapter mAdapter;
    private Context mContext = this;

    /**
     * Level2 of the last tapped row; needed in onActivityResult because the third picker returns
     * only Level3.
     */
    private String selectLevel2;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_note_type_list, null);
    }

    /**
     * Creates mAdapter, which initData fills, so this must run before initData.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("日程类型");
        isShowBack(true);

        RecyclerView rv_noteType_list = (RecyclerView) findView(R.id.rv_noteType_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        mAdapter = new NoteTypeListAdapter(NoteType2ListActivity.this);
        rv_noteType_list.setLayoutManager(layoutManager);
        rv_noteType_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The level1 chosen in the first picker; the query below returns only rows with exactly
        // this value.
        String ParentLevel1 = getIntent().getStringExtra("ParentLevel1");

        // 查数据库
        Realm defaultInstance = Realm.getDefaultInstance();
        // copyFromRealm detaches the rows, so closing the instance right after still leaves them
        // readable.
        List<NoteModel> noteType = defaultInstance.copyFromRealm(defaultInstance.where(NoteModel.class)
                .equalTo("level1", ParentLevel1).findAll());
        defaultInstance.close();

        List<NoteModel> noteLists = new ArrayList<>();
        // Only adjacent repeats of level2 collapse: level2 values X, X, Y, X give rows X, Y, X.
        // Each kept row is the first of its run, and its level3 decides the click branch.
        String level2Temp = "";
        for (NoteModel itemBean : noteType) {
            String level1 = itemBean.getLevel2();
            if (!level1.equals(level2Temp)) {
                noteLists.add(itemBean);
            }
            level2Temp = level1;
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
     * Same list mechanics as in the first picker, but titles and the click branch use level2 and
     * level3.
     */
    private class NoteTypeListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<NoteModel> mAdapterData = new ArrayList<>();

        public NoteTypeListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position becomes its own view type, so holders are reused only for the same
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
                noteTypeItemHolder.tv_item_title.setText(itemNoteBean.getLevel2());

                // An empty level3 means the type ends here and Level2 is returned; any other
                // value, null included, opens the third picker for this level1 and level2 pair.
                // Level1 is not put in either result, because the first picker adds it.
                noteTypeItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLevel2 = itemNoteBean.getLevel2();
                        if ("".equals(itemNoteBean.getLevel3())) {
                            Intent intent = new Intent();
                            intent.putExtra("Level2", itemNoteBean.getLevel2());
                            setResult(RESULT_OK, intent);
                            onBack();
                        } else {
                            Intent intent = new Intent(mContext, NoteType3ListActivity.class);
                            intent.putExtra("ParentLevel1", itemNoteBean.getLevel1());
                            intent.putExtra("ParentLevel2", itemNoteBean.getLevel2());
                            // Request code 100 matches the check in onActivityResult.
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
         * Each removal at the same index shifts the next row into it: position 0 with itemCount 2
         * drops the first two rows.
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
         * New rows go after the existing ones: with an empty list and 5 rows passed in, the
         * inserted range is 0 to 4.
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
     * Runs only for request 100, RESULT_OK and non-null data; Level3 is copied when present, and
     * selectLevel2 supplies the Level2 the third picker does not send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("Level2", selectLevel2);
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
