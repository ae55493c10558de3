/*
 * Shows one pending invitation or application from the server and lets the user accept or refuse
 * it. initView reads a JSON message from the "CommentMessage" extra, picks an endpoint from its
 * targetType, and queryInvitationStatusData posts the id. The response callback shows one of three
 * view groups (organization relation, user application, user invitation), fills in avatars and
 * names with Glide, and attaches the profile links and the accept and refuse buttons. A decision
 * is posted through orgRelationApplyConfirm or addMemberApplyConfirm; on success these set
 * RESULT_OK with an "InvitationStatus" extra, and in every outcome they close the activity.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请确认
 */
public class InvitationConfirmActivity extends BaseTitleActivity {
    /**
     * Log tag built from the runtime class name, so each log line from the request callbacks below
     * can be traced to this screen.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Context used for the loading dialog, Glide loads, pixel conversion and toasts; these calls
     * run inside anonymous listeners, where a bare this would mean the listener.
     */
    private Context mContext = this;

    /**
     * Views for the organization-relation layout (two groups and a line of relation text) and the
     * user-application layout (applicant and target organization). The response callback makes
     * only one of the three layout groups visible.
     */
    private Group group_org_relation, group_org_apply;
    private ImageView iv_org_invitation_initiator, iv_org_invitation_receiver, iv_apply_target_org;
    private TextView tv_org_invitation_initiator_nickname, tv_check_org_initiator
            , tv_org_invitation_receiver_nickname, tv_org_invitation_content, tv_check_org_receiver
            , tv_user_applicant_nickname, tv_user_applicant_check, tv_apply_target_org_nickname, tv_apply_target_org_check;

    /**
     * Views for the user-invitation layout, which shows three parties: the inviter, the invitee
     * and the inviter's organization.
     */
    private Group group_user_relation;
    private ImageView iv_user_invitation_initiator, iv_user_invitation_receiver, iv_user_target_org
            , iv_user_applicant;
    private TextView tv_user_invitation_initiator_nickname, tv_check_user_initiator
            , tv_user_invitation_receiver_nickname, tv_check_user_receiver, tv_check_user_target_org, tv_user_target_org_nickname;

    /**
     * The accept and refuse buttons are shared by all three layouts. Their listeners are attached
     * only after a successful info response, because they capture ids and names taken from that
     * reply.
     */
    private Group group_relation_accept_refuse;
    private TextView tv_add_accept, tv_add_refuse;
    /**
     * Set in initView from the message JSON and read again in the response callback to choose the
     * layout. Both places compare it case-insensitively with "INVITATION_RELATION" and
     * "INVITATION_MEMBER", so it must be assigned before the query is sent.
     */
    private String targetType;

    @Override
    protected View setContView() {
        // Supplies the content view to the base title activity. The layout is inflated with no
        // parent view.
        return View.inflate(this, R.layout.activity_invitation_confirm, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // This is null when the extra is absent. In that case no request is sent and the screen
        // keeps the visibility that the layout file defines.
        String messageJson = getIntent().getStringExtra("CommentMessage");

        // The title text means "invitation confirmation", and a back button is shown.
        setTitle("邀请确认");
        isShowBack(true);

        // Looks up the organization-relation views: the initiator group, the receiver group, the
        // relation text between them, and a "view" link for each side.
        group_org_relation = (Group) findViewById(R.id.group_org_relation);
        iv_org_invitation_initiator = (ImageView) findViewById(R.id.iv_org_invitation_initiator);
        tv_org_invitation_initiator_nickname = (TextView) findViewById(R.id.tv_org_invitation_initiator_nickname);
        tv_check_org_initiator = (TextView) findViewById(R.id.tv_check_org_initiator);
        tv_org_invitation_content = (TextView) findViewById(R.id.tv_org_invitation_content);
        iv_org_invitation_receiver = (ImageView) findViewById(R.id.iv_org_invitation_receiver);
        tv_org_invitation_receiver_nickname = (TextView) findViewById(R.id.tv_org_invitation_receiver_nickname);
        tv_check_org_receiver = (TextView) findViewById(R.id.tv_check_org_receiver);

        // Looks up the user-application views: the applicant, the organization applied to, and a
        // "view" link for each.
        group_org_apply = (Group) findViewById(R.id.group_org_apply);
        iv_user_applicant = (ImageView) findViewById(R.id.iv_user_applicant);
        tv_user_applicant_nickname = (TextView) findViewById(R.id.tv_user_applicant_nickname);
        tv_user_applicant_check = (TextView) findViewById(R.id.tv_user_applicant_check);
        iv_apply_target_org = (ImageView) findViewById(R.id.iv_apply_target_org);
        tv_apply_target_org_nickname = (TextView) findViewById(R.id.tv_apply_target_org_nickname);
        tv_apply_target_org_check = (TextView) findViewById(R.id.tv_apply_target_org_check);

        // Looks up the user-invitation views: the inviter, the invitee and the organization, each
        // with its own "view" link.
        group_user_relation = (Group) findViewById(R.id.group_user_relation);
        iv_user_invitation_initiator = (ImageView) findViewById(R.id.iv_user_invitation_initiator);
        tv_user_invitation_initiator_nickname = (TextView) findViewById(R.id.tv_user_invitation_initiator_nickname);
        tv_check_user_initiator = (TextView) findViewById(R.id.tv_check_user_initiator);
        iv_user_invitation_receiver = (ImageView) findViewById(R.id.iv_user_invitation_receiver);
        tv_user_invitation_receiver_nickname = (TextView) findViewById(R.id.tv_user_invitation_receiver_nickname);
        tv_check_user_receiver = (TextView) findViewById(R.id.tv_check_user_receiver);
        iv_user_target_org = (ImageView) findViewById(R.id.iv_user_target_org);
        tv_user_target_org_nickname = (TextView) findViewById(R.id.tv_user_target_org_nickname);
        tv_check_user_target_org = (TextView) findViewById(R.id.tv_check_user_target_org);

        // Looks up the button group and its two buttons. This group is made visible only after a
        // successful info response.
        group_relation_accept_refuse = (Group) findViewById(R.id.group_relation_accept_refuse);
        tv_add_accept = (TextView) findViewById(R.id.tv_add_accept);
        tv_add_refuse = (TextView) findViewById(R.id.tv_add_refuse);

        // The message is parsed and the request sent only when the extra was supplied.
        if (messageJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(messageJson);
                // The id posted as invitationId is read from the "userId" key of the message JSON.
                String messageType = jsonObject.optString("userId");
                // optString returns an empty string for a missing key, so targetType is never null
                // here. A missing key simply matches neither branch below.
                targetType = jsonObject.optString("targetType");
                // Example: targetType "invitation_member" matches the second branch because case
                // is ignored, giving BASE_URL + "/runningGroup/getInvitationMemberInfo". With any
                // other value, requestUrl stays as BASE_URL alone.
                String requestUrl = ServerUrl.BASE_URL;
                if (targetType.equalsIgnoreCase("INVITATION_RELATION")) {
                    requestUrl = requestUrl + "/runningGroup/getInvitationInfo";
                } else if (targetType.equalsIgnoreCase("INVITATION_MEMBER")) {
                    requestUrl = requestUrl + "/runningGroup/getInvitationMemberInfo";
                }


                // The query runs after targetType has been assigned, because its response handler
                // branches on that field.
                queryInvitationStatusData(requestUrl, messageType);

            } catch (JSONException e) {
                // For malformed message JSON, only the stack trace is printed. No request is made
                // and the activity stays open.
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty on purpose. Click listeners are attached in the info response callback because
     * they need values from the server reply.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Shows the loading dialog and posts the base parameters plus invitationId to the given url.
     * On a successful reply the matching layout is filled in. A reply with success false, a body
     * that cannot be parsed, or a network error all close the activity.
     */
    private void queryInvitationStatusData(String url, String invitationId) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        // The shared base parameters come first, and the invitation id is added to that same map.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("invitationId", invitationId);
        LogUtils.d(TAG, "queryInvitationStatusData-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, url, requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryInvitationStatusData--response:" + response.toString());
                        // The loading dialog is dismissed before parsing, so it closes even when
                        // the body turns out to be invalid JSON.
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            // optBoolean yields false when "success" is missing, so such a reply
                            // takes the finish branch.
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                // Corner radius is 8 dp converted to pixels and truncated to int.
                                // At a density of 2.0 this gives 16 px. One RoundedCorners
                                // instance is shared by both option sets.
                                RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 8));
                                // Avatar options for people: the chat head drawable is used both
                                // while loading and when the load fails.
                                RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_user_head_chat)
                                        .placeholder(R.drawable.ic_user_head_chat).transform(roundedCorners);

                                // Avatar options for organizations use the group-chat head
                                // drawable instead, with the same rounding.
                                RequestOptions groupRequestOptions = new RequestOptions().error(R.drawable.ic_user_head_groupchat)
                                        .placeholder(R.drawable.ic_user_head_groupchat).transform(roundedCorners);
                                JSONObject valueObj = jsonObject.optJSONObject("value");
                                // Organization relation mode hides the two user layouts and shows
                                // only the relation layout.
                                if (targetType.equalsIgnoreCase("INVITATION_RELATION")) {
                                    group_org_apply.setVisibility(View.GONE);
                                    group_user_relation.setVisibility(View.GONE);
                                    group_org_relation.setVisibility(View.VISIBLE);

                                    // Only the exact, case-sensitive value "child" selects the
                                    // child wording. Any other value, including an empty one,
                                    // falls to the parent wording.
                                    String relation = valueObj.optString("relation");  //关系child  parent

                                    String invitationInitiatorLogo = valueObj.optString("invitationRunningGroupLogo");  //组织logo
                                    String invitationInitiatorNickname = valueObj.optString("invitationRunningGroupName");//组织nickname
                                    String invitationReceiverLogo = valueObj.optString("invitedRunningGroupLogo");  //组织logo
                                    String invitationReceiverNickname = valueObj.optString("invitedRunningGroupName");//组织nickname

                                    if (relation.equals("child")) {

                                        // The text means "applies to be added as a child
                                        // organization". The else branch means "applies to be
                                        // added as a parent organization".
                                        tv_org_invitation_content.setText("申请加为子组织");
                                    } else {
                                        tv_org_invitation_content.setText("申请加为父组织");
                                    }
                                    // Logos arrive as paths and are appended to BASE_URL to form
                                    // the full image URL.
                                    Glide.with(mContext).load(ServerUrl.BASE_URL + invitationInitiatorLogo).apply(groupRequestOptions).into(iv_org_invitation_initiator);
                                    tv_org_invitation_initiator_nickname.setText(invitationInitiatorNickname);
                                    Glide.with(mContext).load(ServerUrl.BASE_URL + invitationReceiverLogo).apply(groupRequestOptions).into(iv_org_invitation_receiver);
                                    tv_org_invitation_receiver_nickname.setText(invitationReceiverNickname);

                                    // These locals are captured by the anonymous click listeners
                                    // below, so they must be effectively final locals declared in
                                    // this scope.
                                    String invitationInitiatorOrgId = valueObj.optString("invitationInitiateRunningGroup");  //发起方组织id
                                    String invitationReceiverOrgId = valueObj.optString("invitedRunningGroup");  //目标组织id
                                    String recordId = valueObj.optString("id");  //邀请id
                                    // optBoolean gives false when the key is missing, so the
                                    // accept button then skips the replace-parent warning.
                                    boolean hasParent = valueObj.optBoolean("hasParent");  //true有父组织，false无父组织
                                    String parentGroupName = valueObj.optString("invitedParentGroupName"); //当前组织父组织名称


                                    // Each "view" link opens the organization's page through
                                    // ActionSolveUtils with the type "Organization" and the id
                                    // captured above.
                                    tv_check_org_initiator.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("Organization", invitationInitiatorOrgId);
                                        }
                                    });

                                    tv_check_org_receiver.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("Organization", invitationReceiverOrgId);
                                        }
                                    });

                                    // Accepting a child relation while the invited group already
                                    // has a parent first shows a warning that adding the new
                                    // parent removes the old one. The positive button sends status
                                    // 1, and the negative button (null listener) only dismisses
                                    // the dialog. Example: relation "parent" with hasParent true
                                    // skips the dialog and sends 1 at once.
                                    tv_add_accept.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (relation.equals("child") && hasParent) {
                                                new AlertDialog.Builder(InvitationConfirmActivity.this)
                                                        .setTitle("建立组织关系确认")
                                                        .setMessage(invitationReceiverNickname + "组织已有父组织" + parentGroupName + "组织)，确认添加父组织将解除原先父组织，是否确认添加？")
                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                orgRelationApplyConfirm(recordId, 1);
                                                            }
                                                        })
                                                        .setNegativeButton("取消", null)
                                                        .show();
                                            } else {
                                                orgRelationApplyConfirm(recordId, 1);
                                            }
                                        }
                                    });
                                    // Refusing always asks for confirmation, naming the initiating
                                    // organization. Only the positive button sends status 0.
                                    tv_add_refuse.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new AlertDialog.Builder(InvitationConfirmActivity.this)
                                                    .setTitle("拒绝建立组织关系确认")
                                                    .setMessage("是否确认拒绝" + invitationInitiatorNickname + "组织的申请？")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            orgRelationApplyConfirm(recordId, 0);
                                                        }
                                                    })
                                                    .setNegativeButton("取消", null)
                                                    .show();
                                        }
                                    });


                                } else if (targetType.equalsIgnoreCase("INVITATION_MEMBER")) {

                                    // Member mode reads the invitation record, the initiator, the
                                    // invitee and the organization, each with an id, an image path
                                    // and a name.
                                    String recordId = valueObj.optString("id");  //邀请该用户的记录id
                                    String inviteUserId = valueObj.optString("invitationInitiator");  //邀请人Id
                                    String recipientId = valueObj.optString("invitee");  //被邀请人Id
                                    String inviteOrgId = valueObj.optString("runningGroupId");  //邀请人所在组织Id
                                    String inviteUserLogo = valueObj.optString("initiatorPortrait");  //邀请人头像
                                    String inviteUserNickname = valueObj.optString("initiatorNickName");  //邀请人昵称
                                    String recipientLogo = valueObj.optString("inviteePortrait");  //被邀请人头像
                                    String recipientNickname = valueObj.optString("inviteeNickName");//被邀请人昵称
                                    String inviterOrgLogo = valueObj.optString("groupLogo");  //邀请人所在组织头像
                                    String inviterOrgNickname = valueObj.optString("groupName");//邀请人所在组织昵称


                                    // When the initiator id equals the invitee id, the user
                                    // applied to join on their own (the comment reads
                                    // "application"). Otherwise another user invited them (the
                                    // else comment reads "invitation"). Example: initiator "42"
                                    // and invitee "42" select the applicant layout.
                                    if (inviteUserId.equals(recipientId)) {  //申请
                                        group_org_apply.setVisibility(View.VISIBLE);
                                        group_org_relation.setVisibility(View.GONE);
                                        group_user_relation.setVisibility(View.GONE);

                                        // The ids match in this branch, so the invitee portrait
                                        // and the initiator nickname belong to the same person,
                                        // the applicant.
                                        Glide.with(mContext).load(ServerUrl.BASE_URL + recipientLogo).apply(requestOptions).into(iv_user_applicant);
                                        tv_user_applicant_nickname.setText(inviteUserNickname);
                                        Glide.with(mContext).load(ServerUrl.BASE_URL + inviterOrgLogo).apply(groupRequestOptions).into(iv_apply_target_org);
                                        tv_apply_target_org_nickname.setText(inviterOrgNickname);

                                        // The "ViewUser" type opens the applicant's user page, and
                                        // the next link opens the target organization's page.
                                        tv_user_applicant_check.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("ViewUser", inviteUserId);
                                            }
                                        });

                                        tv_apply_target_org_check.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("Organization", inviteOrgId);
                                            }
                                        });
                                    } else {  //邀请
                                        // The invitation layout shows all three parties, each with
                                        // its own profile link.
                                        group_org_apply.setVisibility(View.GONE);
                                        group_org_relation.setVisibility(View.GONE);
                                        group_user_relation.setVisibility(View.VISIBLE);
                                        Glide.with(mContext).load(ServerUrl.BASE_URL + inviteUserLogo).apply(requestOptions).into(iv_user_invitation_initiator);
                                        tv_user_invitation_initiator_nickname.setText(inviteUserNickname);
                                        Glide.with(mContext).load(ServerUrl.BASE_URL + recipientLogo).apply(requestOptions).into(iv_user_invitation_receiver);
                                        tv_user_invitation_receiver_nickname.setText(recipientNickname);
                                        Glide.with(mContext).load(ServerUrl.BASE_URL + inviterOrgLogo).apply(groupRequestOptions).into(iv_user_target_org);
                                        tv_user_target_org_nickname.setText(inviterOrgNickname);

                                        tv_check_user_initiator.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("ViewUser", inviteUserId);
                                            }
                                        });

                                        tv_check_user_receiver.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("ViewUser", recipientId);
                                            }
                                        });

                                        tv_check_user_target_org.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ActionSolveUtils(InvitationConfirmActivity.this).onClickRecommendItem("Organization", inviteOrgId);
                                            }
                                        });
                                    }
                                    // In member mode, accepting sends status 1 straight away with
                                    // no confirmation. Only refusing asks first.
                                    tv_add_accept.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            addMemberApplyConfirm(recordId, 1);
                                        }
                                    });
                                    // The refuse prompt names the invitee. This listener replaces
                                    // any refuse listener attached earlier, because
                                    // setOnClickListener keeps one listener per view.
                                    tv_add_refuse.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new AlertDialog.Builder(InvitationConfirmActivity.this)
                                                    .setTitle("拒绝确认")
                                                    .setMessage("是否确认拒绝" + recipientNickname + "加入组织？")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            addMemberApplyConfirm(recordId, 0);
                                                        }
                                                    })
                                                    .setNegativeButton("取消", null)
                                                    .show();
                                        }
                                    });
                                }
                                // The accept and refuse buttons appear only on a successful reply,
                                // after their listeners are in place.
                                group_relation_accept_refuse.setVisibility(View.VISIBLE);
                            } else {
                                // A reply with success false closes the screen without showing any
                                // message.
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON also closes the screen.
                            e.printStackTrace();
                            finish();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        // On network failure the user sees a toast saying the network is poor and
                        // to try again later, and then the screen closes.
                        LogUtils.d(TAG, "queryInvitationStatusData--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                        finish();
                    }

                });
    }

    /**
     * Posts the decision for a member invitation or application, sending 1 for accept or 0 for
     * refuse as the string "invitationStatus". Example: refusing sends invitationStatus "0" and,
     * on success, returns "0" in the result extra.
     */
    private void addMemberApplyConfirm(String recordId, int accept) {  //accept 0：拒绝，1：接受
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("invitationId", recordId);
        requestParams.put("invitationStatus", String.valueOf(accept));
        LogUtils.d(TAG, "addMemberApplyConfirm-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateInvitationMember", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "addMemberApplyConfirm--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            String message = jsonObject.optString("message");
                            // The server's message is shown in a long toast before success is
                            // checked, so failure replies show it as well.
                            Utils.toastMessageLong(mContext, message);
                            boolean success = jsonObject.optBoolean("success");
                            // RESULT_OK and the "InvitationStatus" extra are set only on success.
                            // Otherwise no result is set here before the activity closes.
                            if (success) {
                                Intent intent = new Intent();
                                intent.putExtra("InvitationStatus", String.valueOf(accept));
                                setResult(RESULT_OK, intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The activity closes after any parsed or unparsed reply, so each decision
                        // ends the screen.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "addMemberApplyConfirm--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                        // A network failure shows the same poor-network toast and closes the
                        // screen without setting a result.
                        finish();
                    }
                });
    }


    /**
     * Does the same as addMemberApplyConfirm but posts to the organization relation endpoint, with
     * the same status values and the same result extra.
     */
    private void orgRelationApplyConfirm(String recordId, int accept) {  //accept 0：拒绝，1：接受
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("invitationId", recordId);
        requestParams.put("invitationStatus", String.valueOf(accept));
        LogUtils.d(TAG, "orgRelationApplyConfirm-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateRelationInvitation", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "orgRelationApplyConfirm--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            String message = jsonObject.optString("message");
                            // As in the member flow, the server's message is shown whether or not
                            // the request succeeded.
                            Utils.toastMessageLong(mContext, message);
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                Intent intent = new Intent();
                                intent.putExtra("InvitationStatus", String.valueOf(accept));
                                setResult(RESULT_OK, intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The activity closes after every reply, with RESULT_OK set only when
                        // success was true.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        // This error path closes the loading dialog and the screen without showing
                        // a toast.
                        LogUtils.d(TAG, "orgRelationApplyConfirm--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        finish();
                    }
                });
    }
}
