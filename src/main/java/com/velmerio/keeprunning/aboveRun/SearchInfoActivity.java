/*
 * Shows a web search page for the "key" extra and, when the page submits a chosen item as JSON,
 * hands that item on according to who opened the page: a result for NoteActivity, a result after
 * confirmation for ChatActivity, or a share call for any other caller. onCreate fixes the caller
 * in from and sets the button label. submit reads from later, so it relies on onCreate having run.
 * sendDialog is created in submit and read by the dialog's two button listeners.
 */
package com.velmerio.keeprunning.aboveRun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchInfoActivity extends BaseWebViewActivity {
    private final String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private String from;                        //调用方：NoteActivity、ChatActivity，其余为分享
    private AlertDialog sendDialog;             //发送对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("From");
        // A missing "From" becomes the empty string, so the equals checks here and in submit never
        // see null, and such a caller falls through to sharing.
        if (from == null){
            from = "";
        }
        if (from.equals("NoteActivity")){
            setSubmitTitle("确定");
        }else if (from.equals("ChatActivity")){
            setSubmitTitle("发送");
        }else {
            setSubmitTitle("分享");
        }
        isShowSearchLayout(true);
        isShowSubmit(true);
        String str = getIntent().getStringExtra("key");
        LogUtils.d(TAG, "onCreate--key:" + str);
        // Without a "key" extra the search page is still loaded, with an empty query.
        if (str!=null){
            loadUrlBySearchInfo(str);
        }else {
            loadUrlBySearchInfo("");
        }
    }

    @Override
    protected void submit(String params){
        LogUtils.d(TAG, "submit--params:" + params);
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Missing fields come back from optString as the empty string, except action, which
            // defaults to "Knowledge".
            final String action = jsonObject.optString("action", "Knowledge");
            final String id = jsonObject.optString("id");
            final String image = jsonObject.optString("image");
            final String title = jsonObject.optString("title");
            final String detail = jsonObject.optString("detail");
            // The two result paths use different extra names: the note caller gets ActionTitle and
            // ActionImage, while the chat caller gets FileName and portraitUrl and also detail.
            if (from.equals("NoteActivity")) {
                Intent intent = new Intent();
                intent.putExtra("Action", action);
                intent.putExtra("ActionId", id);
                intent.putExtra("ActionTitle", title);
                intent.putExtra("ActionImage", image);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (from.equals("ChatActivity")){
                //显示确认发送弹窗
                final View contentView = LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_dialog_normal, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.MyDialog);
                // The dialog is not cancelable, so only the confirm or cancel button closes it.
                builder.setCancelable(false);
                builder.setView(contentView);
                TextView tvConfirm = contentView.findViewById(R.id.tv_dialog_normal_confirm);
                TextView tvCancel = contentView.findViewById(R.id.tv_dialog_normal_cancel);
                TextView tvTitle = contentView.findViewById(R.id.tv_dialog_normal_title);
                tvTitle.setText("是否发送给好友?");
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sendDialog is already assigned by the time a button can be tapped,
                        // because create and show run right after the listeners are set.
                        sendDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("Action", action);
                        intent.putExtra("ActionId", id);
                        intent.putExtra("FileName", title);
                        intent.putExtra("detail", detail);
                        intent.putExtra("portraitUrl", image);
                        SearchInfoActivity.this.setResult(Activity.RESULT_OK, intent);
                        SearchInfoActivity.this.finish();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendDialog.dismiss();
                    }
                });
                sendDialog = builder.create();
                sendDialog.show();
                // The dialog is centred and takes two thirds of the display width, for example 720
                // px on a display 1080 px wide, with its height fitting the content.
                int displayWidth = Utils.getDisplayWidth(mContext);
                sendDialog.getWindow().setGravity(Gravity.CENTER);
                sendDialog.getWindow().setLayout(displayWidth*2/3, WindowManager.LayoutParams.WRAP_CONTENT);
            }else {
                //默认分享
                ShareSDKUtils.share(this, action, id, title, detail, image, 999);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the page stays open and nothing is returned or
            // shared.
            e.printStackTrace();
            LogUtils.d(TAG, "tv_search_share"+ e.getMessage());
        }
    }
}
