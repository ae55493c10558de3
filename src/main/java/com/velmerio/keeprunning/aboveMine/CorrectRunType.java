/*
 * Lets the user view and correct the activity type of one recorded run. The caller passes the run
 * id, its current numeric type, its list position and a source tag as intent extras. initData
 * turns the type code into an icon and a label. Tapping the correct button opens a bottom sheet of
 * replacement types, and choosing one builds a POST form request to the correctRunTypeById
 * endpoint. On a success reply the activity returns RESULT_OK with the list position and the new
 * type, so the caller can update that row.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CorrectRunType extends BaseTitleActivity {


    /**
     * Log tag taken from the runtime class name, so every log line from this screen is prefixed
     * with CorrectRunType.
     */
    private final String TAG = this.getClass().getSimpleName();
    private ImageView iv_run_type_img;
    private TextView tv_tips_type;
    /**
     * Type code of the run as received from the caller; only initData reads it, and the parameter
     * of updateRunType shadows it with the newly chosen code.
     */
    private int runType;
    private String runId;
    private TextView tv_correct_btn;
    /**
     * Position of the run in the caller's list, read from the intent and handed back unchanged in
     * the result so the caller knows which row changed.
     */
    private int itemPosition;
    /**
     * Source tag from the intent; the value SelfEditing trims the type choices in processClick,
     * and a missing extra leaves it null, which the equals check there treats like any other
     * source.
     */
    private String source;

    @Override
    protected View setContView() {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against any container at this point.
        return View.inflate(this, R.layout.activity_correct_runtype,null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("类型纠正");
        iv_run_type_img = findView(R.id.iv_run_type_img);
        tv_tips_type = findView(R.id.tv_tips_type);
        tv_correct_btn = findView(R.id.tv_correct_btn);

    }

    @Override
    protected void initData() {
        // Missing extras fall back to position 0 and type 9; 9 matches no branch below, so it
        // shows the mixed/other icon and label.
        itemPosition = getIntent().getIntExtra("ItemPosition", 0);
        runType = getIntent().getIntExtra("RunType",9);
        // No check is made here that RunId or Source were supplied.
        runId = getIntent().getStringExtra("RunId");
        source = getIntent().getStringExtra("Source");
        // Type codes map as 0 outdoor run, 1 indoor run, 2 outdoor walk, 3 indoor walk, 4 cycling,
        // 5 climbing/trail, 6 outdoor swim, 7 indoor swim, 8 high-speed transport and 17 rope
        // skipping; any other code, such as the default 9, falls to the final else.
        if(runType == 0){
            iv_run_type_img.setImageResource(R.drawable.run_type_run_outdoor);
            tv_tips_type.setText("室外跑步");
        }else if(runType == 1){
            iv_run_type_img.setImageResource(R.drawable.run_type_run_indoor);
            tv_tips_type.setText("室内跑步");
        }else if(runType == 2){
            iv_run_type_img.setImageResource(R.drawable.run_type_walk_outdoor);
            tv_tips_type.setText("室外走路");
        }else if(runType == 3){
            iv_run_type_img.setImageResource(R.drawable.run_type_walk_indoor);
            tv_tips_type.setText("室内走路");
        }else if(runType == 4){
            iv_run_type_img.setImageResource(R.drawable.run_type_biking);
            tv_tips_type.setText("骑行");
        }else if(runType == 5){
            iv_run_type_img.setImageResource(R.drawable.run_type_climbing);
            tv_tips_type.setText("爬山/越野");
        }else if(runType == 6){
            iv_run_type_img.setImageResource(R.drawable.run_type_swimming_outdoor);
            tv_tips_type.setText("室外游泳");
        }else if(runType == 7){
            iv_run_type_img.setImageResource(R.drawable.run_type_swimming_outdoor);
            tv_tips_type.setText("室内游泳");
        }else if(runType == 8){
            iv_run_type_img.setImageResource(R.drawable.run_type_vehicle);
            tv_tips_type.setText("高速交通工具");
        }else if(runType == 17){
            iv_run_type_img.setImageResource(R.drawable.run_type_rope_skipping);
            tv_tips_type.setText("跳绳");
        }else{
            iv_run_type_img.setImageResource(R.drawable.run_type_other);
            tv_tips_type.setText("混合类型/其它");
        }
    }

    @Override
    protected void initListener() {
        // Only the correct button is registered, so processClick only needs to handle that id.
        setOnClick(tv_correct_btn);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_correct_btn){
            // A new sheet is built on every tap; each option passes to updateRunType the code that
            // initData maps to the same label.
            BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(this);
            builder.setTitle("希望修改的任务类型",0xFF666666)
                    .addOption( "室外跑步",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            updateRunType(0);
                        }
                    })
                    .addOption("室内跑步",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            updateRunType(1);
                        }
                    })
                    .addOption("室外走路",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            updateRunType(2);
                        }
                    })
                    .addOption("室内走路",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            updateRunType(3);
                        }
                    })
                    .addOption("骑行" ,0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            updateRunType(4);
                        }
                    })
                    .addOption("爬山/越野",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick() {
                            updateRunType(5);
                        }
                    });
            // Swimming, high-speed transport and mixed/other (codes 6 to 9) are offered only when
            // the source is not SelfEditing, so a self-edited run can only be corrected to codes 0
            // to 5; code 17 is never offered in this sheet.
            if (!"SelfEditing".equals(source)) {
                builder.addOption("室外游泳",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        updateRunType(6);
                    }
                })
                        .addOption("室内游泳",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                updateRunType(7);
                            }
                        })
                        .addOption("高速交通工具",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                updateRunType(8);
                            }
                        })
                        .addOption("混合类型/其它",0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                updateRunType(9);
                            }
                        });
            }
            // Tapping outside the sheet dismisses it without calling updateRunType, leaving the
            // type unchanged.
            builder
                    .setCanceledOnTouchOutside(true)
                    .create()
                    .show();
        }
    }

    /**
     * Builds a POST form request asking the server to change run runId to the given type; because
     * the parameter shadows the field, the result intent carries the newly chosen code, not the
     * one shown on entry.
     */
    private void updateRunType(final int runType){

        String requestUrl = ServerUrl.BASE_URL + "/stepCalculation/correctRunTypeById";
        // Starts from the shared base parameters and adds runId and correctRunType as a decimal
        // string, e.g. type 4 becomes "4".
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("runId", runId);
        requestParams.put("correctRunType", String.valueOf(runType));
        LogUtils.d(TAG,"updateRunType--requestParams:"+requestParams.toString());
        FormRequest stringRequest;
        // 1 = POST
        stringRequest = new FormRequest(Request.Method.POST, requestUrl,requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"updateRunType--response:"+response.toString());
                        try {
                            // The body must be a JSON object; a body that fails to parse lands in
                            // the JSONException branch and is reported to the user as a network
                            // problem.
                            JSONObject responseObj = new JSONObject(response.getResponseBody());
                            // optBoolean gives false when success is missing or not a boolean, so
                            // such replies take the failure branch.
                            boolean success = responseObj.optBoolean("success");
                            if(success){
                                Utils.toastMessage(CorrectRunType.this, "纠正成功，" +
                                        getResources().getString(R.string.robot_name) + "已经把类型纠正过来啦！");
                                // The result extras use the same ItemPosition and RunType keys
                                // this screen reads on entry.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("ItemPosition",itemPosition);
                                returnIntent.putExtra("RunType", runType);
                                setResult(RESULT_OK,returnIntent);
                                // The screen finishes only on success, so after a refusal or an
                                // error it stays open and the user can pick again.
                                finish();
                            }else{
                                Utils.toastMessage(CorrectRunType.this, "纠正失败，" +
                                        getResources().getString(R.string.robot_name) + "认为类型可能不正确！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG,"updateRunType-error:"+e.toString());
                            Utils.toastMessage(CorrectRunType.this,"当前网络不给力，请稍后再试");
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"updateRunType--error:"+error.getMessage());
                Utils.toastMessage(CorrectRunType.this,"当前网络不给力，请稍后再试");
            }
        });

    }

}
