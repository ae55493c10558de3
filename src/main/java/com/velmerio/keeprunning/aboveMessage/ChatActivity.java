/*
 * Chat screen for one private or group conversation. It shows message history from HpIm, composes
 * text, emoji, voice, media, location and card messages, and runs row actions such as copy,
 * forward, recall, local delete and report. History moves from HpIm into an HpHistoryWindow and is
 * paged by fetchHistoryPage under an HpRefreshGate. renderHistory merges it with pending local
 * sends and send confirmations and diffs the result into mInitData, the list the MyChatRowAdapter
 * shows. A generation counter, historyPositionRevision, lets a jump to a searched message or a
 * return to the latest page discard any load started before it. onStart and onStop bracket the
 * live part: roomVisible, the HpIm listener, delayed tasks and the draft all follow them, and most
 * callbacks check sameAccount, which finishes the page once the signed-in account changes.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveMine.MapPoiSearchActivity;
import com.velmerio.keeprunning.aboveMine.OrgDetailActivity;
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity;
import com.velmerio.keeprunning.adapter.MyChatRowAdapter;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.huanxin.domain.Emojicon;
import com.velmerio.keeprunning.huanxin.view.AudioRecordButton;
import com.velmerio.keeprunning.huanxin.view.EmojiconTextView;
import com.velmerio.keeprunning.im.HpHistoryWindow;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.im.HpMessage;
import com.velmerio.keeprunning.im.HpRefreshGate;
import com.velmerio.keeprunning.im.ImChatSearchActivity;
import com.velmerio.keeprunning.im.ImChrome;
import com.velmerio.keeprunning.im.ImPalette;
import com.velmerio.keeprunning.im.ImPresentation;
import com.velmerio.keeprunning.im.ImRoomDirectory;
import com.velmerio.keeprunning.im.ImWidgets;
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.CoordinateTransformUtil;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.ScreenUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseTitleActivity {

    private String TAG = this.getClass().getName();
    private Context mContext = this;

    private String accountId;
    private int convType; // 1 私聊, 2 群聊
    private String conversationId; // 私聊对端userId或群信息Id
    private UserBasicInfo userBasicInfo;

    private GroupBasicInfo groupBasicInfo;
    private List<String> emojiList;

    private SmartRefreshLayout smartRL_chat;
    private RecyclerView recycler_view_messages;
    private RelativeLayout rl_input_title;
    private EditText et_input_content;

    private ImageView iv_change_voice, iv_change_emoji, iv_keyboard_more_choice;
    private ImageView dotImageView;
    private ImageView[] dotImageViews;
    private TextView tv_keyboard_send;
    private AudioRecordButton bt_input_voice;
    private LinearLayout ll_emoji_group;
    private LinearLayout ll_dot_group;
    private ViewPager viewPager_chat_emoji_group;

    private RadioGroup radioGroup_more_fun;
    private RadioGroup radioGroup_more_fun2;

    private MyChatRowAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private PopupWindow moreMenuPopup;
    /**
     * Mute state set locally after a successful mute toggle, or null when there is none.
     * currentMuted prefers it over the room row until mutedOverrideDeadline, an uptimeMillis
     * value, passes or the server row agrees.
     */
    private Boolean mutedOverride;
    private long mutedOverrideDeadline;
    /**
     * Member and room info for group chats, created on the first visible refreshRoomInfo. It stays
     * null for private chats, so every group feature (mentions, member lists, bulletin, settings
     * sheet) checks it first.
     */
    private ImRoomDirectory directory;
    /**
     * At most one voice clip plays at a time. stopAudio releases and clears this field, and the
     * prepared callback compares against it so a clip that was replaced never starts.
     */
    private MediaPlayer player;
    /**
     * Navigation bar colour and divider saved the first time the composer panel opens, then
     * restored and cleared when it closes; null means nothing is saved.
     */
    private Integer previousNavColor, previousNavDivider;
    private boolean previousNavContrast;
    /**
     * True between onStart and onStop. Loads, status polls and their callbacks check it so nothing
     * renders, polls or marks messages read while the page is hidden.
     */
    private boolean roomVisible;
    /**
     * Posted on historyHandler to repeat the status poll in refreshRoomInfo; onStop and onDestroy
     * remove it.
     */
    private final Runnable roomInfoTask = this::refreshRoomInfo;
    /**
     * Last state drawn on the more icon, null before the first draw. syncMoreIcon runs on every
     * global layout and compares against it, so the image changes only when the state flips.
     */
    private Boolean moreIconShowsClose;
    private int moreIconInk, moreIconOpen;
    private ViewTreeObserver.OnGlobalLayoutListener moreLayoutListener;
    /**
     * Registered with HpIm.observe in onStart and removed in onStop and onDestroy. The removal
     * must pass the same instance that was registered, which a final field guarantees.
     */
    private final Runnable imListener = this::onImChanged;
    private final Map<String, String> mentions = new LinkedHashMap<>();
    /**
     * The slice of server history being shown: either the latest messages or, when anchored, a
     * window around a searched message. Its rows are the base of every render.
     */
    private final HpHistoryWindow historyWindow = new HpHistoryWindow();
    /**
     * Own messages confirmed by the send callback, keyed by seq, kept until a history row with the
     * same seq arrives. They keep a sent bubble on screen between confirmation and the next
     * history load, and the TreeMap yields them in seq order.
     */
    private final TreeMap<Long, HpMessage> confirmedOnScreen = new TreeMap<>();
    /**
     * Throttles and serializes history loads. request marks work as pending, delay says when to
     * run (a negative value means not now), begin claims a run and finish releases it.
     */
    private final HpRefreshGate historyGate = new HpRefreshGate();
    private final Handler historyHandler = new Handler(Looper.getMainLooper());
    private final Runnable historyTask = this::runHistory;
    /**
     * Which load was asked for since the last run: refreshRequested for the latest messages,
     * olderRequested for the page above. In runHistory a pending refresh wins over an older page.
     */
    private boolean refreshRequested, olderRequested;
    /**
     * Set once the list has been scrolled to its first position. Until then renderHistory always
     * jumps to the bottom; afterwards it follows new messages only when the user is already near
     * the bottom.
     */
    private boolean positionedHistory;
    /**
     * Keeps loadNewer from starting a second request while an anchored window is growing toward
     * the latest message.
     */
    private boolean loadingNewer;
    /**
     * Set when new messages arrive while the window is anchored away from the latest ones. It
     * switches the floating button text and is cleared on a return or once the latest is reached.
     */
    private boolean hasNewAnchoredMessages;
    private TextView backToLatestBtn;
    /**
     * historyRevision is the last HpIm history revision handled by onImChanged. fullRevision is
     * HpIm's full revision at the last completed full scan, and -1 forces one. scanFullRevision
     * holds the revision a running full scan will commit. marked is the highest seq sent as read.
     * historyPositionRevision is a generation number bumped by jumps and returns to latest;
     * callbacks started under an older value drop their result.
     */
    private long historyRevision = -1, fullRevision = -1, scanFullRevision,
            marked, historyPositionRevision;
    /**
     * pendingJumpSeq is the seq of a searched message being fetched; pendingHighlightSeq is one
     * waiting to be scrolled to and flashed. 0 means none. While either is set, automatic
     * refreshes stand aside so they cannot pull the list back to the bottom.
     */
    private long pendingJumpSeq, pendingHighlightSeq;
    /**
     * The list the adapter was built with. renderHistory replaces its contents in place, and every
     * change is followed by a notify call or a diff dispatch so the adapter stays in step.
     */
    private List<HpMessage> mInitData = new ArrayList<>();

    private boolean isVoiceInputType = false; //是否是语音输入类型
    private boolean isEmojiInputType = false; //是否是Emoji输入类型
    private boolean isMoreFunType = false; //是否是更多功能类型

    /**
     * True after a history load returned an error together with a page. updateStatus then hides
     * the input and shows a notice, and markRead stops sending read marks.
     */
    private boolean leftGroup;
    /**
     * Bundle key that keeps the camera temp file name across activity recreation.
     */
    private static final String CAMERA_FILE_STATE = "im_camera_file";
    /**
     * Request code for the search screen; its result carries a jump_seq.
     */
    private static final int REQUEST_CHAT_SEARCH = 602;
    /**
     * Target file for the camera capture, under cache/im-camera. deleteTempImg removes it once the
     * photo is sent or the capture is cancelled.
     */
    private File file_camera;
    /**
     * Banner text for conversation 10000, switched by the status poll in refreshRoomInfo.
     * updateStatus treats a value starting with "人工" as the live state.
     */
    private String support = "会跑官方助手";

    private int pagesize = 20;

    @Override
    protected void initData() {

    }

    /**
     * Runs only while the page is visible and the account is unchanged. Group chats build the
     * ImRoomDirectory once and refresh it, and its callback redraws the title, bulletin, status
     * and adapter. Private chats poll a status endpoint only for conversation 10000 and return at
     * once for any other peer.
     */
    private void refreshRoomInfo() {
        if (!roomVisible || !sameAccount()) return;
        if (convType == 2) {
            // The guard lambda is handed to the directory, so results arriving after onStop or
            // after an account switch can be dropped there.
            if (directory == null) directory = new ImRoomDirectory(this, conversationId,
                    () -> roomVisible && sameAccount(), object -> {
                        imTitle();
                        View box = findViewById(R.id.im_group_bulletin);
                        // The bulletin bar hides when the trimmed text is empty. Tapping it opens
                        // the running group's page when runningGroupId is set, and otherwise shows
                        // a plain dialog with the text.
                        String text = object.optString("bulletin").trim();
                        String group = object.optString("runningGroupId");
                        ((TextView) findViewById(R.id.im_group_bulletin_text)).setText(text);
                        box.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                        box.setContentDescription("群公告：" + text);
                        box.setOnClickListener(view -> {
                            if (!group.isEmpty())
                                new ActionSolveUtils(this).onClickRecommendItem("OrgBulletin", group);
                            else new AlertDialog.Builder(this).setTitle("群公告").setMessage(text)
                                    .setPositiveButton("知道了", null).show();
                        });
                        updateStatus();
                        // The adapter gets the directory so group rows can use member data.
                        // notifyDataSetChanged rebinds every row because names may have changed
                        // for all of them.
                        mAdapter.setDirectory(directory);
                        mAdapter.notifyDataSetChanged();
                        return Unit.INSTANCE;
                    });
            directory.refresh();
            return;
        }
        if (!"10000".equals(conversationId)) return;
        HpIm.request("assistant/status", new JSONObject(), (data, error) -> {
            if (!roomVisible || !sameAccount()) return;
            JSONObject value = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
            // The live state needs both available and taken to be true; a missing or non-object
            // response counts as not live.
            boolean alive = value.optBoolean("available") && value.optBoolean("taken");
            support = alive ? "人工客服正在为你服务" : "会跑官方助手";
            updateStatus();
            // Any earlier scheduled poll is removed first so only one repeat is queued. The delay
            // is ttlSeconds clamped to 5..30 seconds: 60 gives 30 s, 2 gives 5 s, and a missing
            // field gives 30 s.
            historyHandler.removeCallbacks(roomInfoTask);
            historyHandler.postDelayed(roomInfoTask,
                    Math.max(5, Math.min(30, value.optLong("ttlSeconds", 30))) * 1000);
        });
    }

    private void chooseMember(boolean mention, int start) {
        if (directory == null) return;
        directory.choose(mention, (account, label) -> {
            if (mention) {
                Editable text = et_input_content.getText();
                // start is where a typed '@' was seen. If that position no longer holds '@', the
                // text is appended at the end instead. Example: text "hi @" with start 3 replaces
                // the '@' at 3..4 with "@Ann " and puts the cursor at 8; with start -1 and text
                // "hi", the mention is appended at 2 and nothing is replaced.
                int prefix = start < 0 || start >= text.length() || text.charAt(start) != '@' ? text.length() : start;
                int end = prefix < text.length() && text.charAt(prefix) == '@' ? prefix + 1 : prefix;
                String insert = "@" + label + " ";
                mentions.put(account, insert);
                text.replace(prefix, end, insert);
                et_input_content.requestFocus();
                et_input_content.setSelection(prefix + insert.length());
            } else startActivity(new Intent(this, ContactsDetailsActivity.class)
                    .putExtra(AppConfig.ACTION_KEY, "Chat")
                    .putExtra(AppConfig.ID_KEY, account));
            return Unit.INSTANCE;
        });
    }

    /**
     * Draws the status banner and decides whether the composer or the read-only notice is shown.
     * It returns early when called before initView has found the views.
     */
    private void updateStatus() {
        TextView banner = findViewById(R.id.im_chat_status);
        if (banner == null || radioGroup_more_fun == null) return;
        ImPalette theme = new ImPalette(this);
        // When ImPresentation shows no banner of its own, conversation 10000 in a private chat
        // shows the support text, and only while the live state is on.
        if (!ImPresentation.bindBanner(this, banner, false) && convType == 1
                && "10000".equals(conversationId)) {
            boolean alive = support.startsWith("人工");
            banner.setText(support);
            banner.setOnClickListener(null);
            banner.setClickable(false);
            banner.setBackgroundColor(theme.getSurface());
            banner.setTextColor(alive ? theme.getPositive() : theme.getSecondary());
            banner.setVisibility(alive ? View.VISIBLE : View.GONE);
        }
        boolean maintenance = HpIm.INSTANCE.getMaintenance();
        // Writing needs the user to still be in the group and HpIm to allow composing. When either
        // check fails, the composer hides, its panels and keyboard close, and a notice explains
        // why.
        boolean canWrite = !leftGroup && HpIm.INSTANCE.getCanCompose();
        findViewById(R.id.rl_input_title).setVisibility(canWrite ? View.VISIBLE : View.GONE);
        findViewById(R.id.im_input_notice).setVisibility(canWrite ? View.GONE : View.VISIBLE);
        if (canWrite) return;
        if (isEmotionPanelShowing()) hideEmotionPanel();
        radioGroup_more_fun.setVisibility(View.GONE);
        radioGroup_more_fun2.setVisibility(View.GONE);
        isMoreFunType = false;
        isEmojiInputType = false;
        if (getCurrentFocus() != null) InputMethodUtils.hideKeyboard(getCurrentFocus());
        TextView title = findViewById(R.id.im_input_notice_title);
        TextView detail = findViewById(R.id.im_input_notice_detail);
        TextView action = findViewById(R.id.im_input_notice_action);
        String notice; String note; String button;
        // After leaving a group, the notice offers the running group page when the room has a
        // runningGroupId and the group details otherwise. The button calls openChatDetails, which
        // makes the same choice.
        if (leftGroup) {
            JSONObject room = directory == null ? null : directory.getInfo();
            boolean jump = room != null && !room.optString("runningGroupId").isEmpty();
            notice = "";
            note = "你已不在该" + (jump ? "跑团" : "群聊") + "，不能发送消息。聊天记录会保留，可手动删除。";
            button = jump ? "跑团主页" : "群资料";
        } else {
            // Otherwise the title picks, in order: maintenance, a kicked session, then HpIm's
            // status text, falling back to a generic line when that text is empty. This branch
            // shows no action button.
            notice = maintenance ? "聊天功能维护中，暂时不能发送" : HpIm.INSTANCE.getKicked() ? "账号已在另一台手机登录"
                    : HpIm.INSTANCE.getStatus().isEmpty() ? "暂时不能发送消息" : HpIm.INSTANCE.getStatus();
            note = maintenance ? "聊天记录可以正常查看，恢复后自动可用，无需重启。" : "聊天记录可以正常查看。";
            button = "";
        }
        title.setText(notice);
        title.setVisibility(notice.isEmpty() ? View.GONE : View.VISIBLE);
        detail.setText(note);
        action.setText(button);
        action.setVisibility(button.isEmpty() ? View.GONE : View.VISIBLE);
        action.setOnClickListener(button.isEmpty() ? null : view -> openChatDetails());
    }

    /**
     * Returns the first argument that is non-null, not blank and not the text "null" in any letter
     * case, trimmed; returns an empty string when none qualify. Callers pass name sources in
     * priority order, e.g. (null, "  ", "Null", " Ann ") gives "Ann".
     */
    private static String chatName(String... values) {
        for (String value : values) if (value != null && !value.trim().isEmpty()
                && !"null".equalsIgnoreCase(value.trim())) return value.trim();
        return "";
    }

    /**
     * Mute flag for the bell and the menus. A local override from toggleMute wins while it still
     * differs from the room row and its deadline has not passed; once the row agrees or five
     * seconds elapse, the override is dropped. Example: toggled to true at t with the row still
     * false, a call at t+2 s returns true and a call at t+6 s returns the row value.
     */
    private boolean currentMuted() {
        boolean server = HpIm.room(convType, conversationId).getRow().optBoolean("muted");
        if (mutedOverride != null) {
            if (server != mutedOverride && SystemClock.uptimeMillis() < mutedOverrideDeadline)
                return mutedOverride;
            mutedOverride = null;
        }
        return server;
    }

    private void syncMutedBell() {
        if (conversationId == null || conversationId.isEmpty()) return;
        ImChrome.setMuted((RelativeLayout) findView(R.id.rl_include_head), currentMuted());
    }

    /**
     * Rebuilds the header title from the best available name. Conversations 10000 and admin keep
     * the title set in initView, and an empty result leaves the current title in place.
     */
    private void imTitle() {
        syncMutedBell();
        if (conversationId == null || "10000".equals(conversationId) || "admin".equals(conversationId)) return;
        JSONObject row = HpIm.room(convType, conversationId).getRow();
        String original = row.optString("displayName");
        String title;
        if (convType == 2) {
            JSONObject data = directory == null ? null : directory.getInfo();
            // Group title priority is local remark, directory name, group nickname, then the
            // room's displayName. When the directory reports a count it is appended in full-width
            // brackets, e.g. "Runners（12）".
            title = chatName(groupBasicInfo == null ? null : groupBasicInfo.getRemarkName(),
                    data == null ? null : data.optString("name"),
                    groupBasicInfo == null ? null : groupBasicInfo.getNickName(), original);
            if (!title.isEmpty() && data != null && data.has("count")) title += "（" + data.optInt("count") + "）";
        } else {
            title = chatName(userBasicInfo == null ? null : userBasicInfo.getRemarkName(),
                    userBasicInfo == null ? null : userBasicInfo.getNickName(), original);
            // When no name source has a value, the newest incoming message from the peer is
            // searched for a nickname in its ext.
            for (int index = mInitData.size() - 1; title.isEmpty() && index >= 0; index--) {
                HpMessage message = mInitData.get(index);
                if (!message.getMine() && conversationId.equals(message.getFrom()))
                    title = chatName(message.getExt().optString("nickname"));
            }
        }
        if (title.isEmpty()) return;
        TextView field = (TextView) findView(R.id.tv_title);
        // Skips the update when the text is unchanged, since this runs on every HpIm change and
        // every render.
        if (TextUtils.equals(field.getText(), title)) return;
        // A trailing member count is drawn in the secondary colour by a span running from the last
        // full-width opening bracket to the end. Titles without a count go through setTitle.
        if (convType == 2 && title.endsWith("）") && title.lastIndexOf("（") > 0) {
            SpannableString styled = new SpannableString(title);
            styled.setSpan(new ForegroundColorSpan(new ImPalette(this).getSecondary()),
                    title.lastIndexOf("（"), title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            field.setText(styled);
        } else setTitle(title);
    }

    /**
     * Colours the composer and panel with the bar colour while the bottom panel is open and the
     * surface colour otherwise, and matches the navigation bar to that colour. The navigation bar
     * colour, divider and contrast setting are saved once on open and put back on close.
     */
    private void composerSurface(boolean active) {
        ImPalette theme = new ImPalette(this);
        int color = active ? theme.getBar() : theme.getSurface();
        rl_input_title.setBackgroundColor(color);
        ll_emoji_group.setBackgroundColor(color);
        Window window = getWindow();
        // Below Android O the navigation bar changes only under a night theme; the composer
        // colours set above apply either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !theme.getNight()) return;
        if (active && previousNavColor == null) {
            previousNavColor = window.getNavigationBarColor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                previousNavDivider = window.getNavigationBarDividerColor();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                previousNavContrast = window.isNavigationBarContrastEnforced();
        }
        if (active) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                window.setNavigationBarContrastEnforced(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                window.setNavigationBarDividerColor(color);
            window.setNavigationBarColor(color);
        } else if (previousNavColor != null) {
            window.setNavigationBarColor(previousNavColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && previousNavDivider != null) window.setNavigationBarDividerColor(previousNavDivider);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                window.setNavigationBarContrastEnforced(previousNavContrast);
            previousNavColor = null;
            previousNavDivider = null;
        }
    }

    /**
     * Shows a close icon on the more button while the attachment grid is on screen and the plus
     * icon otherwise. It runs from a global layout listener, so it compares against
     * moreIconShowsClose to avoid repeated image changes.
     */
    private void syncMoreIcon() {
        if (iv_keyboard_more_choice == null || radioGroup_more_fun == null || ll_emoji_group == null) return;
        boolean open = ll_emoji_group.isShown() && radioGroup_more_fun.getVisibility() == View.VISIBLE;
        if (moreIconShowsClose != null && moreIconShowsClose == open) return;
        moreIconShowsClose = open;
        iv_keyboard_more_choice.setImageResource(open ? R.drawable.hpim_close_circle
                : R.drawable.hpim_composer_plus);
        iv_keyboard_more_choice.setColorFilter(open ? moreIconOpen : moreIconInk);
        iv_keyboard_more_choice.setContentDescription(open ? "收起更多" : "更多");
    }

    /**
     * HpIm change listener. Status, rows and title are refreshed on every change, but history
     * reloads only when HpIm's history revision has moved. When the window is anchored on an older
     * message or a jump is pending, the new messages are not loaded; the floating button switches
     * to its new-messages text instead.
     */
    private void onImChanged() {
        updateStatus();
        if (mAdapter != null) renderHistory(false);
        imTitle();
        long revision = HpIm.INSTANCE.getHistoryRevision();
        if (revision == historyRevision) return;
        historyRevision = revision;
        if (!historyWindow.getAnchored() && pendingJumpSeq <= 0) loadHistory(false);
        else {
            hasNewAnchoredMessages = true;
            syncBackToLatestBtn();
        }
    }

    /**
     * Tap handler for a row. Own recalled text goes back into the composer when HpIm still has it.
     * Failed sends get the retry menu, and messages still sending ignore the tap. Other kinds open
     * by type, and unknown kinds do nothing.
     */
    private void openMessage(HpMessage message) {
        if ("recalled".equals(message.getKind()) && message.getMine()) {
            String restored = HpIm.reeditable(message.getMsgId());
            if (restored != null) {
                et_input_content.performClick();
                et_input_content.append(restored);
            }
            return;
        }
        if (message.getFailed()) {
            failedMenu(message);
            return;
        }
        if (message.getSending()) return;
        JSONObject body = message.getBody();
        String url = HpIm.mediaURL(body.optString("url"));
        switch (message.getKind()) {
            case "image":
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                Glide.with(this).load(url).into(image);
                new AlertDialog.Builder(this).setView(image).setPositiveButton("关闭", null).show();
                break;
            case "video":
                VideoView video = new VideoView(this);
                video.setVideoURI(Uri.parse(url));
                new AlertDialog.Builder(this).setView(video).setPositiveButton("关闭", null).show()
                        .setOnDismissListener(dialog -> video.stopPlayback());
                video.start();
                break;
            case "voice":
                stopAudio();
                // A new player replaces any old one. The prepared listener checks that it is still
                // the current player and that the page is visible, so a clip prepared after
                // another tap or after onStop does not start.
                MediaPlayer current = player = new MediaPlayer();
                try {
                    current.setDataSource(url);
                    player.setOnPreparedListener(prepared -> {
                        if (player == prepared && roomVisible && sameAccount()) {
                            prepared.start();
                            // An incoming voice clip is marked played once playback starts, and
                            // its row is redrawn. The row is found in mInitData and skipped when
                            // it is no longer there.
                            if (!message.getMine()) {
                                HpIm.markVoicePlayed(message.getMsgId());
                                int position = mInitData.indexOf(message);
                                if (position >= 0) mAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                    player.setOnCompletionListener(done -> stopAudio());
                    player.setOnErrorListener((done, code, extra) -> { stopAudio(); return true; });
                    player.prepareAsync();
                } catch (Exception e) { stopAudio(); Utils.toastMessage(this, "语音播放失败"); }
                break;
            case "location":
                Intent map = new Intent(this, ChatLocationActivity.class);
                double[] point = new double[]{body.optDouble("lng"), body.optDouble("lat")};
                // Stored points tagged wgs84 or bd09 are converted to gcj02 before the map opens,
                // and untagged points pass through unchanged. The point array is ordered (lng,
                // lat).
                if ("wgs84".equals(body.optString("coord")))
                    point = CoordinateTransformUtil.wgs84togcj02(point[0], point[1]);
                if ("bd09".equals(body.optString("coord")))
                    point = CoordinateTransformUtil.bd09togcj02(point[0], point[1]);
                map.putExtra("Latitude_LocationBody", point[1]);
                map.putExtra("Longitude_LocationBody", point[0]);
                map.putExtra("Address_LocationBody", body.optString("address"));
                map.putExtra("From", "ChatActivity");
                startActivity(map);
                break;
            case "card":
                String action = message.getExt().optString("action");
                // Cards open through ActionSolveUtils only for actions that HpIm.isCardAction
                // accepts; any other action shows a toast.
                if (HpIm.isCardAction(action))
                    new ActionSolveUtils(this).onClickRecommendItem(action, message.getExt().optString("id"));
                else Utils.toastMessage(this, "当前版本无法打开这张卡片");
                break;
        }
    }

    /**
     * Can be called repeatedly, because a null player is skipped. It runs on stop, on destroy, on
     * completion or error, and before recording starts.
     */
    private void stopAudio() {
        if (player != null) { player.release(); player = null; }
    }

    /**
     * Option 0 retries the send by client id and reports through sent; option 1 discards the local
     * copy.
     */
    private void failedMenu(HpMessage message) {
        ImWidgets.options(this, "消息未发出", Arrays.asList("重发", "删除"), Collections.singleton(1),
                action -> {
                    if (action == 0) HpIm.retry(message.getClientMsgId(), this::sent);
                    else HpIm.discard(message.getClientMsgId());
                });
    }

    /**
     * Recalled and system rows have no menu. Local rows, not yet on the server, only get the
     * failed-send menu, and only once they stop sending. Server rows get copy for text, then
     * forward, recall for own messages, delete, and report for other people's messages. The chosen
     * label goes to messageAction.
     */
    private void messageMenu(HpMessage message, View anchor) {
        if ("recalled".equals(message.getKind()) || "system".equals(message.getKind())) return;
        if (message.getLocal()) {
            if (!message.getSending()) failedMenu(message);
            return;
        }
        List<String> options = new ArrayList<>();
        if ("text".equals(message.getKind())) options.add("复制");
        options.add("转发");
        if (message.getMine()) options.add("撤回");
        options.add("删除");
        if (!message.getMine()) options.add("举报");
        ImWidgets.bubbleMenu(this, anchor, options, index -> messageAction(message, options.get(index)));
    }

    /**
     * Runs a menu action by its label, so these strings must match the ones built in messageMenu.
     */
    private void messageAction(HpMessage message, String action) {
        if ("复制".equals(action)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("", message.getSummary()));
            Utils.toastMessage(this, "已复制");
        } else if ("转发".equals(action)) {
            Intent i = new Intent(mContext, AddressListActivity.class);
            i.putExtra("List_Type", "Chat_Forward");
            i.putExtra("hpMessage", message.getJson().toString());
            mContext.startActivity(i);
        } else if ("删除".equals(action)) {
            // Delete only hides the message on this device. Its msgId is stored as true in a
            // per-account preferences file, which isHidden reads on every render, and the row is
            // removed from the current list.
            getSharedPreferences("im_hidden_" + AppConfig.USER_ID, MODE_PRIVATE)
                    .edit().putBoolean(message.getMsgId(), true).apply();
            mInitData.remove(message);
            mAdapter.notifyDataSetChanged();
        } else if ("撤回".equals(action)) {
            // Recall goes to the server. On success, the text of a text message is remembered so
            // openMessage can offer it for editing, and history reloads to show the recalled row.
            HpIm.request("message/recall", HpIm.fields("msgId", message.getMsgId()), (data, error) -> {
                if (error != null) {
                    Utils.toastMessage(this, error); return;
                }
                if ("text".equals(message.getKind())) HpIm.rememberRecall(message.getMsgId(), message.getSummary());
                loadHistory(false);
            });
        } else if ("举报".equals(action)) {
            reportMessage(message);
        }
    }

    /**
     * Mentions a row's sender in a group. It is ignored for own messages, private chats, a group
     * the user has left, or when composing is blocked. The sender id is used when no name is
     * found.
     */
    private void mentionSender(HpMessage message) {
        if (convType != 2 || message.getMine() || leftGroup || !HpIm.INSTANCE.getCanCompose()) return;
        String name = senderName(message);
        String insert = "@" + (name.isEmpty() ? message.getFrom() : name) + " ";
        mentions.put(message.getFrom(), insert);
        et_input_content.performClick();
        et_input_content.append(insert);
    }

    /**
     * Name priority is the directory member's nickname, then the local contact's remark name, then
     * its nickname, then the nickname carried in the message ext. try-with-resources closes the
     * Realm instance, and only strings leave the block.
     */
    private String senderName(HpMessage message) {
        if (directory != null) {
            JSONObject member = (JSONObject) directory.getMembers().get(message.getFrom());
            if (member != null && !member.optString("nickname").isEmpty())
                return member.optString("nickname");
        }
        String name = message.getExt().optString("nickname");
        try (Realm realm = Realm.getDefaultInstance()) {
            UserBasicInfo cached = realm.where(UserBasicInfo.class)
                    .equalTo("userId", message.getFrom()).findFirst();
            return cached == null ? name : !TextUtils.isEmpty(cached.getRemarkName())
                    ? cached.getRemarkName()
                    : TextUtils.isEmpty(cached.getNickName()) ? name : cached.getNickName();
        }
    }

    /**
     * Submits a report for one message. Without the block choice, or when the report fails, a
     * toast ends it. With block chosen, a second request marks the sender's private chat as
     * blocked, and the toast says whether that part worked. The third argument to ImWidgets.report
     * is false when the sender is 10000.
     */
    private void reportMessage(HpMessage message) {
        ImWidgets.report(this, senderName(message), !"10000".equals(message.getFrom()),
                (reason, block) -> HpIm.request("report", HpIm.fields("msgId", message.getMsgId(),
                        "reason", reason), (data, error) -> {
                    if (error != null || !block) {
                        Utils.toastMessage(this, error == null ? "举报已提交" : error); return;
                    }
                    JSONObject body = HpIm.fields("target", message.getFrom());
                    try { body.put("blocked", true); } catch (JSONException e) { return; }
                    HpIm.request("conversation/private-block", body, (result, blockError) ->
                            Utils.toastMessage(this, blockError == null ? "举报已提交，已屏蔽私聊"
                                    : "举报已提交，屏蔽失败：" + blockError));
                }));
    }

    /** Restart the page when another conversation or account is opened. */
    @Override
    protected void onNewIntent(Intent intent) {
        // The page is kept only when type, id and account all match. Otherwise it finishes and a
        // new one starts with the new extras, so all conversation state is built from scratch
        // rather than reset field by field.
        super.onNewIntent(intent);
        String id = intent.getStringExtra(AppConfig.ID_KEY);
        if (TextUtils.isEmpty(id)) return;
        int type = "ChatGroupJumpIn".equals(intent.getStringExtra(AppConfig.ACTION_KEY))
                ? 2 : 1;
        if (type == convType && id.equals(conversationId)
                && TextUtils.equals(accountId, AppConfig.USER_ID)) return;
        finish();
        startActivity(new Intent(this, ChatActivity.class).replaceExtras(intent));
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_chat, null);
    }

    /**
     * Sets up the page in this order: header, conversation identity from the intent, cached
     * contact or group info, list and adapter, composer, cached history and draft, theme colours,
     * then the emoji pager. An intent without an id finishes the page at once.
     */
    @Override
    protected void initView() {
        super.initView();

        isShowBack(true);
        ImChrome.bind(this, (RelativeLayout) findView(R.id.rl_include_head), (TextView) findView(R.id.tv_title),
                (RelativeLayout) findView(R.id.rl_back_btn), (RelativeLayout) findView(R.id.rl_more_choose_btn), true);
        findViewById(R.id.rl_back_btn).setContentDescription("返回");
        isShowMoreChoose(true);

        ScreenUtils.init(this);

        Intent intent = getIntent();
        String action = intent.getStringExtra(AppConfig.ACTION_KEY);
        conversationId = intent.getStringExtra(AppConfig.ID_KEY);
        if (conversationId == null || conversationId.isEmpty()) { finish(); return; }
        convType = "ChatGroupJumpIn".equals(action) ? 2 : 1;
        // Until a real name is known, a private chat shows a masked title built from the last four
        // characters of the id, e.g. "123456789" gives "***6789". Math.max keeps ids shorter than
        // four characters whole.
        String tail = conversationId.substring(Math.max(0, conversationId.length() - 4));
        setTitle(convType == 2 ? "群聊"
                : "10000".equals(conversationId) ? "小会" : "会跑用户***" + tail);
        if ("10000".equals(conversationId)) {
            ImChrome.setSubtitle((RelativeLayout) findView(R.id.rl_include_head), "会跑官方助手");
            findViewById(R.id.tv_title).setContentDescription("小会");
        }
        // The account is captured once here, and sameAccount compares against it for the rest of
        // the page's life.
        accountId = AppConfig.USER_ID;
        HpIm.start();
        imTitle();

        View voiceCall = findViewById(R.id.radioButton_voiceCall);
        if (voiceCall != null) voiceCall.setVisibility(View.GONE);
        findViewById(R.id.radioButton_red_packet).setVisibility(View.GONE);
        findViewById(R.id.radioButton_normal_question).setVisibility(
                "10000".equals(conversationId) && convType == 1
                        ? View.VISIBLE : View.GONE);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the
        // composer.
        mLayoutManager.setStackFromEnd(true);
        mAdapter = new MyChatRowAdapter(this, convType == 2, mInitData,
                new MyChatRowAdapter.Actions() {
                    @Override public void open(HpMessage message) { openMessage(message); }
                    @Override public void menu(HpMessage message, View anchor) { messageMenu(message, anchor); }
                    @Override public void mention(HpMessage message) { mentionSender(message); }
                });

        smartRL_chat = (SmartRefreshLayout) findView(R.id.smartRL_chat);
        recycler_view_messages = (RecyclerView) findView(R.id.recycler_view_messages);
        rl_input_title = (RelativeLayout) findView(R.id.rl_input_title);
        et_input_content = (EditText) findView(R.id.et_input_content);
        et_input_content.setFocusable(false); //防止进入页面的一刹那弹出键盘
        iv_change_voice = (ImageView) findView(R.id.iv_change_voice);
        iv_change_emoji = (ImageView) findView(R.id.iv_change_emoji);
        iv_keyboard_more_choice = (ImageView) findView(R.id.iv_keyboard_more_choice);
        tv_keyboard_send = (TextView) findView(R.id.tv_keyboard_send);
        bt_input_voice = (AudioRecordButton) findView(R.id.bt_input_voice);
        ll_emoji_group = (LinearLayout) findView(R.id.ll_emoji_group);
        ll_dot_group = (LinearLayout) findView(R.id.ll_dot_group);
        viewPager_chat_emoji_group = (ViewPager) findView(R.id.viewPager_chat_emoji_group);

        radioGroup_more_fun = (RadioGroup) findView(R.id.radioGroup_more_fun);
        radioGroup_more_fun2 = (RadioGroup) findView(R.id.radioGroup_more_fun2);
        //设置RecylerView取消默认的动画效果
        recycler_view_messages.setLayoutManager(mLayoutManager);
        recycler_view_messages.setItemAnimator(null);
        recycler_view_messages.setAdapter(mAdapter);
        // When anchored on an older window, scrolling to within three rows of the end loads the
        // next newer page, unless a load or jump is already running. Example: with 50 rows, last
        // visible position 47 triggers it.
        recycler_view_messages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (historyWindow.getAnchored() && !historyWindow.getReachedLatest()
                        && !loadingNewer && !historyGate.getRunning()
                        && pendingJumpSeq == 0 && !mInitData.isEmpty()
                        && mLayoutManager.findLastVisibleItemPosition()
                            >= mInitData.size() - 3) loadNewer();
                syncBackToLatestBtn();
            }
        });

        if (convType == 1) {
            // Cached contact info is copied out of Realm before the instance closes so the object
            // stays usable. With no cache, a network fetch fills it, except for 10000; for admin
            // the more button is only hidden.
            Realm realm = Realm.getDefaultInstance();
            UserBasicInfo info = realm.where(UserBasicInfo.class)
                    .equalTo("userId", conversationId).findFirst();
            if (info == null) {
                realm.close();
                if (!"10000".equals(conversationId)) {
                    if (conversationId.equals("admin")) {
                        isShowMoreChoose(false);
                    } else {
                        filterFriendInfo();
                    }
                }
            } else {
                userBasicInfo = realm.copyFromRealm(info);
                realm.close();
                imTitle();
            }
        } else if (convType == 2) {
            Realm realm = Realm.getDefaultInstance();
            GroupBasicInfo info = realm.where(GroupBasicInfo.class)
                    .equalTo("groupId", conversationId).findFirst();
            if (info == null) {
                realm.close();
                filterGroupInfo();
            } else {
                groupBasicInfo = realm.copyFromRealm(info);
                realm.close();
                imTitle();
            }
        }

        smartRL_chat.setEnableAutoLoadMore(false);
        smartRL_chat.setEnableLoadMore(false);
        smartRL_chat.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh asks for the older page above the current one.
        smartRL_chat.setOnRefreshListener(refreshlayout -> { loadHistory(true); });

        setOnClick(iv_change_voice);
        setOnClick(iv_change_emoji);
        setOnClick(iv_keyboard_more_choice);
        setOnClick(tv_keyboard_send);
        setOnClick(et_input_content);

        // Seeds the window from HpIm's cached rows and renders them, so the last known messages
        // show before any network load. The saved draft is restored afterwards.
        historyWindow.seed(HpIm.historyRows(HpIm.cached(convType, conversationId)));
        renderHistory(false);
        et_input_content.setText(HpIm.draft(convType, conversationId));
        ImPalette theme = new ImPalette(this);
        initBackToLatestButton(theme);
        recycler_view_messages.setBackgroundColor(theme.getBackground());
        et_input_content.setTextColor(theme.getInk());
        et_input_content.setBackground(ImPalette.pill(this, theme.getInput(), 6));
        rl_input_title.setBackgroundColor(theme.getSurface());
        ll_emoji_group.setBackgroundColor(theme.getSurface());
        iv_change_voice.setBackgroundColor(Color.TRANSPARENT);
        iv_change_voice.setColorFilter(theme.getInk());
        iv_change_emoji.setColorFilter(theme.getInk());
        moreIconInk = theme.getInk();
        moreIconOpen = theme.getAccent();
        iv_keyboard_more_choice.setColorFilter(moreIconInk);
        // The more icon is re-synced on every global layout because the panel's visibility also
        // changes through paths that never call syncMoreIcon. onDestroy removes this listener.
        moreLayoutListener = this::syncMoreIcon;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(moreLayoutListener);
        syncMoreIcon();
        ImChrome.attachments(this, theme);
        tv_keyboard_send.setBackground(ImPalette.pill(this, theme.getAccent(), 6));
        findViewById(R.id.im_group_bulletin).setBackgroundColor(theme.getBar());
        TextView chip = findViewById(R.id.im_group_bulletin_chip);
        chip.setTextColor(theme.getAccent());
        chip.setBackground(ImPalette.pill(this, theme.getTint(), 3));
        ((TextView) findViewById(R.id.im_group_bulletin_text)).setTextColor(theme.getInk());
        findViewById(R.id.im_input_notice).setBackgroundColor(theme.getSurface());
        ((TextView) findViewById(R.id.im_input_notice_title)).setTextColor(theme.getInk());
        ((TextView) findViewById(R.id.im_input_notice_detail)).setTextColor(theme.getSecondary());
        TextView notice = findViewById(R.id.im_input_notice_action);
        notice.setTextColor(theme.getAccent());
        notice.setBackground(ImPalette.pill(this, theme.getTint(), 6));
        updateStatus();

        setEmojiViewPager();
    }

    /**
     * Header more button. A group whose directory info has loaded uses the directory's settings
     * sheet. Everything else uses a dropdown built by ImWidgets.chatMoreOptions, and a second tap
     * while it is open closes it. The mute state is read once, so both menus toggle from the value
     * shown when they opened.
     */
    @Override
    protected void onMoreChoose() {
        boolean muted = currentMuted();
        if (convType == 2 && directory != null && directory.getInfo() != null) {
            directory.settings(muted, (action, account) -> {
                switch (action) {
                    case HOME:
                    case MANAGE: openChatDetails(); break;
                    case MEMBERS: chooseMember(false, -1); break;
                    case PROFILE: startActivity(new Intent(this, ContactsDetailsActivity.class)
                            .putExtra(AppConfig.ACTION_KEY, "Chat").putExtra(AppConfig.ID_KEY, account)); break;
                    // Inviting members and opening details both use request code 500, and
                    // onActivityResult reads the same extras for either.
                    case INVITE: startActivityForResult(new Intent(this, AddressListActivity.class)
                            .putExtra("List_Type", "Add_GroupMember")
                            .putExtra("Group_ID", conversationId), 500); break;
                    case BULLETIN: findViewById(R.id.im_group_bulletin).performClick(); break;
                    case SEARCH: searchHistory(); break;
                    case MUTE: toggleMute(muted); break;
                    case BLOCK: directory.toggleBlock(); break;
                    case CLEAR: confirmClear(); break;
                    case REPORT:
                        String[] reasons = new String[]{"赛事或活动作弊", "发布违法消息",
                                "发布广告消息", "欺诈", "其他"};
                        new AlertDialog.Builder(this).setTitle("举报群聊")
                                .setItems(reasons, (dialog, index) -> startActivity(
                                        new Intent(this, ReportDetailActivity.class)
                                                .putExtra("targetType", "ChatGroup")
                                                .putExtra("reasonType", index)
                                                .putExtra("targetId", conversationId)))
                                .show();
                        break;
                }
                return Unit.INSTANCE;
            });
            return;
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) { moreMenuPopup.dismiss(); return; }
        List<ImWidgets.DropdownOption> options = ImWidgets.chatMoreOptions(convType, conversationId, muted);
        List<String> labels = new ArrayList<>(options.size());
        for (ImWidgets.DropdownOption item : options) labels.add(item.getLabel());
        moreMenuPopup = ImWidgets.dropdownMenu(this, findView(R.id.rl_more_choose_btn), labels,
                index -> {
                    // Ignores an index outside the options list.
                    if (index < 0 || index >= options.size()) return;
                    switch (options.get(index).getAction()) {
                        case DETAILS: openChatDetails(); break;
                        case SEARCH: searchHistory(); break;
                        case TOGGLE_MUTE: toggleMute(muted); break;
                        case CLEAR: confirmClear(); break;
                        case PRIVATE_BLOCK: privateBlockSettings(); break;
                    }
                });
    }

    /**
     * After the server deletes this user's copy, the window and the confirmations are wiped.
     * fullRevision goes back to -1 so the next load is a full scan, and the conversation list and
     * history reload.
     */
    private void confirmClear() {
        new AlertDialog.Builder(this).setMessage("清空本人在此会话中的聊天记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", (dialog, which) -> HpIm.request("conversation/delete",
                        HpIm.args(convType, conversationId), (data, error) -> {
                            if (!roomVisible || !sameAccount()) return;
                            if (error != null) { Utils.toastMessage(this, error); return; }
                            confirmedOnScreen.clear();
                            historyWindow.seed(new ArrayList<>());
                            fullRevision = -1;
                            renderHistory(false);
                            HpIm.refreshList();
                            loadHistory(false);
                        })).show();
    }

    /**
     * Sends the opposite of the shown state. On success the bell flips at once through a
     * five-second override, since the room row may still hold the old value until the list refresh
     * lands.
     */
    private void toggleMute(boolean muted) {
        JSONObject body = HpIm.args(convType, conversationId);
        try { body.put("muted", !muted); } catch (JSONException e) { return; }
        HpIm.request("conversation/mute", body, (data, error) -> {
            if (isFinishing() || isDestroyed()) return;
            if (error != null) { Utils.toastMessage(this, error); return; }
            mutedOverride = !muted; mutedOverrideDeadline = SystemClock.uptimeMillis() + 5000;
            syncMutedBell(); HpIm.refreshList();
            Utils.toastMessage(this, muted ? "已关闭免打扰" : "已开启免打扰");
        });
    }

    /**
     * Two steps. The first request, sent without a blocked field, returns the current state. The
     * dialog then offers the opposite, and the same body is sent again with blocked set to the
     * flipped value. A non-object reply shows the error text.
     */
    private void privateBlockSettings() {
        JSONObject body = HpIm.fields("target", conversationId);
        HpIm.request("conversation/private-block", body, (data, error) -> {
            if (isFinishing() || isDestroyed()) return;
            if (!(data instanceof JSONObject)) { Utils.toastMessage(this, error); return; }
            boolean blocked = ((JSONObject) data).optBoolean("blocked");
            String detail = blocked ? "恢复接收对方的私聊" : "屏蔽对方的私聊";
            new AlertDialog.Builder(this).setMessage(detail + "？").setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        try { body.put("blocked", !blocked); } catch (JSONException e) { return; }
                        HpIm.request("conversation/private-block", body, (result, changeError) ->
                                Utils.toastMessage(this, changeError == null
                                        ? (blocked ? "已恢复私聊" : "已屏蔽私聊") : changeError));
                    }).show();
        });
    }

    /**
     * Sends the user's own profile as a card whose ext carries a ViewUser action with this account
     * id. Nothing is sent until SELFINFO is loaded, and a blank nickname falls back to a default
     * title.
     */
    private void sendProfile() {
        if (AppConfig.SELFINFO == null) return;
        String name = AppConfig.SELFINFO.getNickName();
        JSONObject action = HpIm.fields("action", "ViewUser", "id", accountId,
                "style", "profile", "detail", "会跑个人名片",
                "portraitUrl", AppConfig.SELFINFO.getPortraitSmall());
        try {
            action.put("fields", HpIm.fields("userId", accountId, "role", "runner"));
        } catch (JSONException e) { return; }
        HpIm.send(convType, conversationId, "card", HpIm.fields(
                "title", TextUtils.isEmpty(name) ? "会跑跑友" : name), action, this::sent);
    }

    /**
     * Opens the search screen with the current title and, for groups, the member map. A chosen
     * result comes back as a jump_seq that onActivityResult handles.
     */
    private void searchHistory() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        String room = title == null ? "" : title.getText().toString();
        ImChatSearchActivity.startForResult(this, REQUEST_CHAT_SEARCH, convType,
                conversationId, room, directory == null ? null : directory.getMembers());
    }

    /**
     * A private chat opens the peer's contact page, except 10000, which only shows a toast. A
     * group opens the running group page when a runningGroupId is known from the directory or the
     * cached group info, and the chat group details otherwise. The intent starts only if some
     * activity resolves it.
     */
    private void openChatDetails() {
        Intent intent = new Intent();
        intent.putExtra(AppConfig.ACTION_KEY, "Chat");
        if (convType == 1) {
            if ("10000".equals(conversationId)) {
                Utils.toastMessage(ChatActivity.this, getResources().getString(R.string.robot_say_about_self));
                return;
            } else {
                intent.setClass(ChatActivity.this, ContactsDetailsActivity.class);
                intent.putExtra(AppConfig.ID_KEY, conversationId);
            }
        } else if (convType == 2) {
            String organization = directory != null && directory.getInfo() != null
                    ? directory.getInfo().optString("runningGroupId") : "";
            if (organization.isEmpty() && groupBasicInfo != null) organization = groupBasicInfo.getRunningGroupId();
            if (organization == null || "".equals(organization)) {
                intent.setClass(this, ChatGroupDetailsActivity.class);
                intent.putExtra(AppConfig.ID_KEY, conversationId);
            } else {
                intent.setClass(this, OrgDetailActivity.class);
                intent.putExtra(AppConfig.ID_KEY, organization);
            }
        }
        PackageManager pm = getPackageManager();
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, 500);
        }
    }

    /**
     * Builds two emoji pages of seven columns from the first 35 emoji, plus a row of dots under
     * the pager. emojiList must be filled before the adapters are created, because their
     * constructors slice it.
     */
    private void setEmojiViewPager() {
        emojiList = getExpressionRes(35);

        // 初始化页面
        List<View> views = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        EmojiRecycleAdapter mAdapter = new EmojiRecycleAdapter(this, 1);

        RecyclerView view = new RecyclerView(this);
        view.setLayoutManager(mLayoutManager);
        view.setAdapter(mAdapter);
        views.add(view);

        GridLayoutManager mLayoutManager2 = new GridLayoutManager(this, 7);
        EmojiRecycleAdapter mAdapter2 = new EmojiRecycleAdapter(this, 2);

        RecyclerView view2 = new RecyclerView(this);
        view2.setLayoutManager(mLayoutManager2);
        view2.setAdapter(mAdapter2);
        views.add(view2);

        // 填充ViewPager的数据适配器
        PagerAdapter pagerAdapter = new MyChatEmojiPagerAdapter(views);

        viewPager_chat_emoji_group.setAdapter(pagerAdapter);

        viewPager_chat_emoji_group.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Focuses the dot for the selected page and clears every other dot.
                for (int i = 0; i < dotImageViews.length; i++) {
                    dotImageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
                    if (position != i) {
                        dotImageViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // One 40-by-40 pixel dot per page; the first starts focused to match page 0.
        dotImageViews = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            dotImageView = new ImageView(ChatActivity.this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
            dotImageView.setLayoutParams(layoutParams);
            dotImageView.setPadding(30, 0, 30, 0);
            dotImageViews[i] = dotImageView;
            if (i == 0) {
                dotImageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                dotImageViews[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            ll_dot_group.addView(dotImageViews[i]);
        }
    }

    /**
     * Wires the draft watcher, keyboard height tracking, voice recording and the two attachment
     * grids. Each grid item clears its check first so the same item can be picked again, then
     * closes the panel before acting.
     */
    @Override
    protected void initListener() {
        et_input_content.addTextChangedListener(mTextWatcher);
        InputMethodUtils.detectKeyboard(this, new InputMethodUtils.OnKeyboardEventListener() {
            @Override
            public void onSoftKeyboardOpened(int sKeyBoardHeight) {
                LogUtils.d(TAG, "onSoftKeyboardOpened-sKeyBoardHeight:" + sKeyBoardHeight);
                // The bottom panel takes the last measured keyboard height, so switching between
                // keyboard and panel keeps the same space below the list.
                if (sKeyBoardHeight > 0 && ll_emoji_group.getLayoutParams().height != sKeyBoardHeight) {
                    ViewGroup.LayoutParams layoutParams = ll_emoji_group.getLayoutParams();
                    layoutParams.height = sKeyBoardHeight;
                    ll_emoji_group.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
            }
        });
        bt_input_voice.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            // Recording starts only for the same account and with the microphone permission.
            // Without the permission, the permission flow opens and returning false stops the
            // button. Any playing voice clip is stopped first.
            @Override public boolean onStart() {
                if (!sameAccount()) return false;
                if (ActivityCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    checkAppPermissions(Manifest.permission.RECORD_AUDIO);
                    return false;
                }
                stopAudio();
                return true;
            }
            @Override
            public void onFinished(int seconds, String filePath) {
                LogUtils.d(TAG, "onFinished-seconds:" + seconds + "--filePath:" + filePath);
                sendVoiceMessage(filePath, seconds);
            }
        });
        radioGroup_more_fun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_collection:
                        radioGroup_more_fun.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun.setVisibility(View.GONE);
                        hideEmotionPanel();
                        //跳转到发现页面（收藏）
                        Intent newsIntent = new Intent(mContext, NewsActivity.class);
                        newsIntent.putExtra("From", "ChatActivity");
                        newsIntent.putExtra(AppConfig.ACTION_KEY, "Bookmark");
                        newsIntent.putExtra(AppConfig.ID_KEY, "");
                        PackageManager packageManager = getPackageManager();
                        if (packageManager.resolveActivity(newsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(newsIntent, 200);
                        }
                        break;
                    case R.id.radioButton_image:
                        radioGroup_more_fun.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun.setVisibility(View.GONE);
                        hideEmotionPanel();
                        openPhotoAlbum();
                        break;
                    case R.id.radioButton_takePic:
                        radioGroup_more_fun.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun.setVisibility(View.GONE);
                        hideEmotionPanel();
                        // The camera opens only after checkAppPermissions confirms or obtains the
                        // permission. The album above opens without a permission check.
                        checkAppPermissions(Manifest.permission.CAMERA);
                        break;
                    case R.id.radioButton_location:
                        radioGroup_more_fun.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun.setVisibility(View.GONE);
                        hideEmotionPanel();
                        //跳转到地图搜索页面（位置）
                        Intent mapIntent = new Intent(ChatActivity.this, MapPoiSearchActivity.class);
                        mapIntent.putExtra("from", "ChatActivity");
                        PackageManager packageManager2 = getPackageManager();
                        if (packageManager2.resolveActivity(mapIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(mapIntent, 104);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        radioGroup_more_fun2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_search:
                        radioGroup_more_fun2.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun2.setVisibility(View.GONE);
                        hideEmotionPanel();
                        new AlertDialog.Builder(ChatActivity.this)
                                .setTitle("发送我的个人名片？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("发送", (dialog, which) -> sendProfile())
                                .show();
                        break;
                    case R.id.radioButton_red_packet:
                        radioGroup_more_fun2.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun2.setVisibility(View.GONE);
                        hideEmotionPanel();
                        Utils.toastMessage(ChatActivity.this, "红包功能敬请期待！");
                        break;
                    case R.id.radioButton_voiceCall:
                        radioGroup_more_fun2.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun2.setVisibility(View.GONE);
                        hideEmotionPanel();
                        break;
                    case R.id.radioButton_normal_question:
                        radioGroup_more_fun2.clearCheck();
                        isMoreFunType = false;
                        radioGroup_more_fun2.setVisibility(View.GONE);
                        hideEmotionPanel();
                        //跳转到发现页面（常见问题）
                        Intent newsIntent = new Intent(mContext, NewsActivity.class);
                        newsIntent.putExtra("From", "ChatActivity");
                        newsIntent.putExtra(AppConfig.ACTION_KEY, "TagList");
                        newsIntent.putExtra(AppConfig.ID_KEY, "你应该知道的会跑使用系列指南");
                        PackageManager packageManager = getPackageManager();
                        if (packageManager.resolveActivity(newsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(newsIntent, 200);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // A single '@' typed in a group opens the member picker, posted so it runs after the
            // edit is applied. start is the position of the '@', which chooseMember replaces.
            if (roomVisible && convType == 2 && count == 1 && s.charAt(start) == '@')
                et_input_content.post(() -> chooseMember(true, start));
        }

        public void afterTextChanged(Editable s) {
            // The draft is saved on each change, but only while the original account is signed in.
            // An empty field shows the more button in place of send.
            if (accountId != null && accountId.equals(AppConfig.USER_ID))
                HpIm.saveDraft(convType, conversationId, s.toString());
            if (TextUtils.isEmpty(s)) {
                iv_keyboard_more_choice.setVisibility(View.VISIBLE);
                tv_keyboard_send.setVisibility(View.GONE);
            } else {
                iv_keyboard_more_choice.setVisibility(View.GONE);
                tv_keyboard_send.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * 检查当前app的权限，未授权时弹出授权说明
     *
     * @param permissionType 传入要检查的权限进行判断
     */
    private void checkAppPermissions(String permissionType) {
        // When the permission is granted, it acts at once: storage opens the album and camera
        // opens the camera. Recording does nothing here, because the record button checks again on
        // its next press. Otherwise a bottom sheet explains the need, and its confirm button
        // requests the permission with code 100, 200 or 300.
        if (ActivityCompat.checkSelfPermission(this, permissionType) == PackageManager.PERMISSION_GRANTED) {
            if (permissionType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openPhotoAlbum();
            } else if (permissionType.equals(Manifest.permission.CAMERA)) {
                openCamera();
            } else if (permissionType.equals(Manifest.permission.RECORD_AUDIO)) {
            }
        } else {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            mBottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            mBottomSheetDialog.show();
            TextView tv_request_permissions_title = (TextView) mBottomSheetDialog.findViewById(R.id.tv_request_permissions_title);
            TextView tv_request_permissions_detail = (TextView) mBottomSheetDialog.findViewById(R.id.tv_request_permissions_detail);
            if (permissionType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                tv_request_permissions_title.setText("开启存储权限");
                tv_request_permissions_detail.setText("发送相册图片，需授权设备[存储权限]");
            } else if (permissionType.equals(Manifest.permission.CAMERA)) {
                tv_request_permissions_title.setText("开启相机权限");
                tv_request_permissions_detail.setText("拍照功能，需授权设备[相机权限]");
            } else if (permissionType.equals(Manifest.permission.RECORD_AUDIO)) {
                tv_request_permissions_title.setText("开启录音权限");
                tv_request_permissions_detail.setText("发送语音消息，需授权设备[录音权限]");
            } else {
                tv_request_permissions_title.setText("开启权限");
                tv_request_permissions_detail.setText("此功能需要授权相应的权限才可正常使用");
            }
            TextView tv_permissions_not_set = (TextView) mBottomSheetDialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = (TextView) mBottomSheetDialog.findViewById(R.id.tv_permissions_set);
            tv_permissions_not_set.setText("暂不授权");
            tv_permissions_not_set.setOnClickListener((View v) -> {
                mBottomSheetDialog.dismiss();
            });
            tv_permissions_set.setOnClickListener((View v) -> {
                mBottomSheetDialog.dismiss();
                if (permissionType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{permissionType}, 100);
                } else if (permissionType.equals(Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{permissionType}, 200);
                } else if (permissionType.equals(Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(this, new String[]{permissionType}, 300);
                }
            });
        }
    }

    /**
     * Checks each requested permission again. The first denied one ends the loop, and if the
     * system will no longer show its prompt, the app's settings page opens instead. grantState
     * keeps the last checked state, so a follow-up runs only when every checked permission is
     * granted: code 100 opens the album, 200 the camera, and 300 does nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));

        int grantState = 0;
        for (String currentPermission : permissions) {
            grantState = ActivityCompat.checkSelfPermission(this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + grantState);
            if (grantState == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + shouldShowRequestPermissionRationale);
                //如果选择了不在提醒，shouldShowRequestPermissionRationale为false，当用户点击拒绝按钮的时候，shouldShowRequestPermissionRationale
                //为true，这时申请权限的弹框会弹出。如果我们申请之前shouldShowRequestPermissionRationale为false，那么说明用户已经选择了拒绝并且
                //要应用不要再提醒。这个时候要想再次申请权限，只能是提示用户手动去设置打开这个权限。
                if (shouldShowRequestPermissionRationale == false)//不再提示该权限的弹窗 false;用户选择了不再提醒的标志; 不选择的时候就是true
                {
                    Uri packageURI = Uri.parse("package:" + getPackageName());//获取应用包名
                    Intent permissionsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);//获取详情权限intent
                    PackageManager packageManager = getPackageManager();
                    if (packageManager.resolveActivity(permissionsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(permissionsIntent);
                    }
                }
                break;
            }
        }

        if (permissions.length > 0 && grantState == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 100) {
                openPhotoAlbum();
            } else if (requestCode == 200) {
                openCamera();
            }
        }
    }
    private void openPhotoAlbum() {
        // On Android 13 and up the system photo picker is tried first. Where it is missing, or on
        // older versions, a document picker limited to images and videos is used. Both return with
        // code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ photo picker.
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_PICK_IMAGES), 100);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }

        Intent select = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES,
                        new String[]{"image/*", "video/*"});
        try {
            startActivityForResult(select, 100);
        } catch (ActivityNotFoundException ignored) {
            Utils.toastMessage(this, "未找到系统媒体选择器");
        }
    }

    /**
     * Any earlier temp photo is deleted. A new one is then made in cache/im-camera and shared with
     * the camera app through FileProvider with read and write grants. Any failure cleans up and
     * shows a toast.
     */
    private void openCamera() {
        deleteTempImg();
        try {
            File cacheDir = new File(getCacheDir(), "im-camera");
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                throw new IOException("Cannot create camera cache");
            }
            file_camera = File.createTempFile("photo-", ".jpg", cacheDir);
            Uri imageUri = FileProvider.getUriForFile(this,
                    "com.velmerio.keeprunning.fileprovider", file_camera);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraIntent, 101);
        } catch (IOException | RuntimeException exception) {
            deleteTempImg();
            Utils.toastMessage(this, "无法打开相机");
        }
    }

    /**
     * Restores the camera temp file after recreation, so a photo taken while the page was
     * destroyed can still be sent. Only the file name is stored; the directory is rebuilt here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) return;
        String name = savedInstanceState.getString(CAMERA_FILE_STATE);
        if (name != null) file_camera = new File(new File(getCacheDir(), "im-camera"), name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (file_camera != null) outState.putString(CAMERA_FILE_STATE, file_camera.getName());
        super.onSaveInstanceState(outState);
    }


    /**
     * A camera result other than OK deletes the temp file first. For OK results: 100 sends a
     * picked image or video, 101 sends the camera photo and deletes it, 104 sends a picked
     * location, and 200 sends a card from the bookmark or guide page. 500 updates the title, or
     * closes the chat when the details page says it is no longer visible. REQUEST_CHAT_SEARCH
     * jumps to the chosen message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode != RESULT_OK) deleteTempImg();
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data == null) return;
                Uri imageUri = data.getData();
                LogUtils.d(TAG, "相册imageUri:" + imageUri);
                sendPicByUri(imageUri);
            } else if (requestCode == 101) {
                // Without a restored file, the camera result is ignored.
                if (file_camera == null) return;
                sendImageMessage(file_camera.getAbsolutePath());
                deleteTempImg();
            } else if (requestCode == 104) {
                if (data == null) return;
                try {
                    Gson gson = new Gson();
                    HPMapPoiItem hpMapPoiItem = gson.fromJson(data.getStringExtra("SelectPoiItem"), HPMapPoiItem.class);
                    sendLocationMessage(hpMapPoiItem);
                } catch (JSONException e) {
                    LogUtils.d(TAG, "onActivityResult-JSONException：" + e);
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {
                if (data == null) return;
                sendFileMessage(data);
            } else if (requestCode == 500) {
                if (data == null) return;
                // A missing ChatVisible extra counts as visible.
                boolean chatVisible = data.getBooleanExtra("ChatVisible", true);
                LogUtils.d(TAG, "onActivityResult--chatVisible:" + chatVisible);
                if (chatVisible) {
                    String id = data.getStringExtra("Conversation_Name_Result");
                    setTitle(id);
                } else {
                    onBack();
                }
            } else if (requestCode == REQUEST_CHAT_SEARCH) {
                if (data == null) return;
                long target = data.getLongExtra("jump_seq", 0);
                if (target > 0) jumpToMessage(target);
            }
        }
    }

    /**
     * Copies the picked item to a cache file on a background thread. The extension comes from the
     * MIME type, or is mp4 or jpg when unknown, and an empty copy counts as a failure. For videos
     * the duration is read in milliseconds and rounded to seconds with a floor of 1: 4,500 ms
     * gives 5, and 300 ms gives 1.
     */
    private void sendPicByUri(Uri selectedImage) {
        if (selectedImage == null) return;
        new Thread(() -> {
            File temp = null;
            try {
                String mime = getContentResolver().getType(selectedImage);
                boolean video = mime != null && mime.startsWith("video/");
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                temp = File.createTempFile("im-media-",
                        "." + (ext == null ? video ? "mp4" : "jpg" : ext), getCacheDir());
                try (InputStream input = getContentResolver().openInputStream(selectedImage);
                     FileOutputStream output = new FileOutputStream(temp)) {
                    if (input == null) throw new IOException();
                    byte[] buffer = new byte[64 * 1024]; int count;
                    while ((count = input.read(buffer)) != -1) output.write(buffer, 0, count);
                }
                if (temp.length() == 0) throw new IOException("Empty attachment");
                int seconds = 0;
                if (video) {
                    MediaMetadataRetriever metadata = new MediaMetadataRetriever();
                    try {
                        metadata.setDataSource(temp.getPath());
                        String duration = metadata.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (duration != null)
                            seconds = Math.max(1, (int) Math.round(Double.parseDouble(duration) / 1000));
                    } finally { metadata.release(); }
                }
                File file = temp; boolean kind = video; int length = seconds;
                // Sending happens back on the UI thread, and only when the page is alive for the
                // same account. The temp file is deleted after this block either way.
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed() && sameAccount())
                        HpIm.sendMedia(convType, conversationId, kind ? "video" : "image",
                                file, length, this::sent);
                    file.delete();
                });
            } catch (Exception e) {
                if (temp != null) temp.delete();
                runOnUiThread(() -> { if (!isDestroyed()) Utils.toastMessage(this, "无法读取所选附件"); });
            }
        }, "im-media-import").start();
    }

    /**
     * Switches the composer among typing, voice, the emoji panel and the attachment grid, tracked
     * by isVoiceInputType, isEmojiInputType and isMoreFunType. Each branch turns off the other
     * modes and restores their icons before showing its own view.
     */
    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change_voice:
                isVoiceInputType = !isVoiceInputType;
                if (isEmojiInputType) { //当Emoji输入类型为true时
                    isEmojiInputType = false;
                    iv_change_emoji.setImageResource(R.drawable.hpim_composer_emoji);
                }
                if (isMoreFunType) { //当是更多功能类型为true时
                    isMoreFunType = false;
                    radioGroup_more_fun.setVisibility(View.GONE);
                    radioGroup_more_fun2.setVisibility(View.GONE);
                }
                // Voice mode hides the keyboard and the panel and swaps the text field for the
                // record button.
                if (isVoiceInputType) { //语音输入类型true
                    if (InputMethodUtils.isKeyboardShowing())
                        InputMethodUtils.hideKeyboard(getCurrentFocus());
                    if (isEmotionPanelShowing())
                        hideEmotionPanel();
                    et_input_content.setFocusable(false);
                    et_input_content.setVisibility(View.GONE);
                    bt_input_voice.setVisibility(View.VISIBLE);
                    iv_change_voice.setImageResource(R.drawable.chat_keyboard);
                } else { //语音输入类型false
                    et_input_content.setVisibility(View.VISIBLE);
                    bt_input_voice.setVisibility(View.GONE);
                    iv_change_voice.setImageResource(R.drawable.hpim_composer_mic);
                    et_input_content.setFocusable(true);
                    et_input_content.setFocusableInTouchMode(true);
                    et_input_content.requestFocus();
                    et_input_content.findFocus();
                    showComposerKeyboard();
                }
                break;
            case R.id.et_input_content:
                if (isVoiceInputType) { //当语音输入类型为true时
                    isVoiceInputType = false;
                    iv_change_voice.setImageResource(R.drawable.hpim_composer_mic);
                    bt_input_voice.setVisibility(View.GONE);
                    et_input_content.setVisibility(View.VISIBLE);
                }
                if (isEmojiInputType) { //当Emoji输入类型为true时
                    isEmojiInputType = false;
                    iv_change_emoji.setImageResource(R.drawable.hpim_composer_emoji);
                }
                if (isMoreFunType) { //当是更多功能类型为true时
                    isMoreFunType = false;
                    radioGroup_more_fun.setVisibility(View.GONE);
                    radioGroup_more_fun2.setVisibility(View.GONE);
                }
                et_input_content.setFocusable(true);
                et_input_content.setFocusableInTouchMode(true);
                et_input_content.requestFocus();
                et_input_content.findFocus();
                showComposerKeyboard();
                break;
            case R.id.iv_change_emoji:
                isEmojiInputType = !isEmojiInputType;
                if (isVoiceInputType) { //当语音输入类型为true时
                    isVoiceInputType = false;
                    iv_change_voice.setImageResource(R.drawable.hpim_composer_mic);
                    bt_input_voice.setVisibility(View.GONE);
                    et_input_content.setVisibility(View.VISIBLE);
                }
                radioGroup_more_fun.setVisibility(View.GONE);
                radioGroup_more_fun2.setVisibility(View.GONE);
                // Tapping emoji while the attachment grid is open only hides the grid and leaves
                // the panel in place. Otherwise it toggles between the emoji panel and the
                // keyboard.
                if (isMoreFunType) { //当是更多功能类型为true时
                    isMoreFunType = false;
                } else {
                    if (isEmotionPanelShowing()) {
                        showComposerKeyboard();
                    } else {
                        showEmotionPanel();
                    }
                }
                et_input_content.setFocusable(true);
                et_input_content.setFocusableInTouchMode(true);
                et_input_content.requestFocus();
                et_input_content.findFocus();
                if (isEmojiInputType) {
                    LogUtils.d(TAG, "是表情输入类型:");
                    iv_change_emoji.setImageResource(R.drawable.ic_chat_type_text_border);
                } else {
                    LogUtils.d(TAG, "是文字输入类型:");
                    iv_change_emoji.setImageResource(R.drawable.hpim_composer_emoji);
                }
                break;
            case R.id.iv_keyboard_more_choice: //底部的更多
                // A second tap while the grid is open closes it. Otherwise the panel opens with
                // the grid shown, and the text field is made unfocusable so the keyboard cannot
                // cover the panel.
                if (isEmotionPanelShowing() && radioGroup_more_fun.getVisibility() == View.VISIBLE) {
                    closeAttachments();
                } else {
                    isMoreFunType = true;
                    showEmotionPanel();
                    if (isVoiceInputType) { //当语音输入类型为true时
                        isVoiceInputType = false;
                        iv_change_voice.setImageResource(R.drawable.hpim_composer_mic);
                        bt_input_voice.setVisibility(View.GONE);
                        et_input_content.setVisibility(View.VISIBLE);
                    }
                    if (isEmojiInputType) { //当Emoji输入类型为true时
                        isEmojiInputType = false;
                        iv_change_emoji.setImageResource(R.drawable.hpim_composer_emoji);
                    }
                    et_input_content.setFocusable(false);
                    radioGroup_more_fun.setVisibility(View.VISIBLE);
                    radioGroup_more_fun2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_keyboard_send:
                // Sends the raw text. sendTextMessage ignores blank input and clears the field
                // only when HpIm accepts the message.
                String message = et_input_content.getText().toString();
                sendTextMessage(message);
                break;
        }
    }

    public boolean isEmotionPanelShowing() {
        return ll_emoji_group != null && ll_emoji_group.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the grid and the panel and lets the text field take focus on touch again.
     */
    private void closeAttachments() {
        isMoreFunType = false;
        radioGroup_more_fun.setVisibility(View.GONE);
        radioGroup_more_fun2.setVisibility(View.GONE);
        hideEmotionPanel();
        et_input_content.setFocusableInTouchMode(true);
    }

    /**
     * Back first closes an open attachment grid; only a second back leaves the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isEmotionPanelShowing()
                && radioGroup_more_fun.getVisibility() == View.VISIBLE) {
            closeAttachments();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the window to not resize for the keyboard before showing the panel, so the panel takes
     * the keyboard's place. hideEmotionPanel puts resize mode back.
     */
    public void showEmotionPanel() {
        InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ll_emoji_group.setVisibility(View.VISIBLE);
        composerSurface(true);
        //hide default softinput method
        InputMethodUtils.hideKeyboard(getCurrentFocus());
    }

    public void hideEmotionPanel() {
        // Acts only when the panel is not already gone, so the navigation bar restore and the
        // soft-input change run once per close.
        if (ll_emoji_group.getVisibility() != View.GONE) {
            ll_emoji_group.setVisibility(View.GONE);
            composerSurface(false);
            InputMethodUtils.updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Closes the panel, focuses the field and asks for the keyboard without forcing it.
     */
    private void showComposerKeyboard() {
        if (isEmotionPanelShowing()) hideEmotionPanel();
        et_input_content.setFocusableInTouchMode(true);
        et_input_content.requestFocus();
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null)
            keyboard.showSoftInput(et_input_content, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A touch that starts outside the composer resets every input mode, hides the keyboard and the
     * panel, and removes focus from the text field. The event is still dispatched normally. Events
     * other than ACTION_DOWN go to the window and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutsideComposer(ev)) {
                if (isVoiceInputType) { //当语音输入类型为true时
                    isVoiceInputType = false;
                    iv_change_voice.setImageResource(R.drawable.hpim_composer_mic);
                    bt_input_voice.setVisibility(View.GONE);
                    et_input_content.setVisibility(View.VISIBLE);
                }
                if (isEmojiInputType) { //当Emoji输入类型为true时
                    isEmojiInputType = false;
                    iv_change_emoji.setImageResource(R.drawable.hpim_composer_emoji);
                }
                if (isMoreFunType) { //当是更多功能类型为true时
                    isMoreFunType = false;
                    radioGroup_more_fun.setVisibility(View.GONE);
                    radioGroup_more_fun2.setVisibility(View.GONE);
                }

                boolean isKeyboardShowing = InputMethodUtils.isKeyboardShowing();
                LogUtils.d(TAG, "isKeyboardShowing:" + isKeyboardShowing);
                boolean emotionPanelShowing = isEmotionPanelShowing();

                if (isKeyboardShowing) {
                    InputMethodUtils.hideKeyboard(getCurrentFocus());
                }
                if (emotionPanelShowing) {
                    hideEmotionPanel();
                }
                et_input_content.setFocusable(false);
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is made unfocusable, matching initView, so the keyboard does not open by
        // itself when the page returns.
        et_input_content.setFocusable(false);
    }

    /**
     * Dismisses the dropdown and removes the layout listener, the HpIm listener and every handler
     * task, then releases the player.
     */
    @Override
    protected void onDestroy() {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) moreMenuPopup.dismiss();
        if (moreLayoutListener != null)
            getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(moreLayoutListener);
        super.onDestroy();
        HpIm.remove(imListener);
        historyHandler.removeCallbacksAndMessages(null);
        stopAudio();
    }

    /**
     * 判断用户是否点击了ll_input_title有效区域以外的地方
     *
     * @param motionEvent 触摸事件
     * @return 是否点击了ll_input_title有效区域以外的地方
     */
    private boolean isOutsideComposer(MotionEvent motionEvent) {
        // Compares raw screen coordinates with the composer's rectangle on screen. When the
        // composer is hidden, as in the read-only state, no touch counts as outside.
        View inputTitle = findViewById(R.id.ll_input_title);
        if (inputTitle != null && inputTitle.isShown()) {
            int[] leftTop = new int[2];
            inputTitle.getLocationOnScreen(leftTop);
            float x = motionEvent.getRawX() - leftTop[0];
            float y = motionEvent.getRawY() - leftTop[1];
            return x < 0 || x >= inputTitle.getWidth() || y < 0 || y >= inputTitle.getHeight();
        }
        return false;
    }

    /**
     * Returns true while the signed-in account is the one this page opened with. Otherwise it
     * empties the list and finishes the page as a side effect, so callers simply return on false
     * and never show another account's data.
     */
    private boolean sameAccount() {
        if (TextUtils.equals(accountId, AppConfig.USER_ID)) return true;
        if (mAdapter != null) {
            mInitData.clear();
            mAdapter.notifyDataSetChanged();
        }
        finish();
        return false;
    }

    /**
     * Entry point for history loads. manual true asks for the older page (pull-to-refresh) and
     * false for the latest. The request is recorded in a flag and in the gate, and scheduleHistory
     * decides when runHistory runs. A hidden page, or exhausted history on a manual pull, only
     * stops the refresh spinner.
     */
    private void loadHistory(boolean manual) {
        if (!sameAccount()) return;
        if (!roomVisible || conversationId == null) {
            if (smartRL_chat != null) smartRL_chat.finishRefresh();
            return;
        }
        if (manual && historyWindow.getExhausted()) { smartRL_chat.finishRefresh(); return; }
        if (manual) olderRequested = true; else refreshRequested = true;
        historyGate.request();
        scheduleHistory();
    }

    /**
     * Replaces any queued run with one at the gate's delay, at least 100 ms. A negative delay from
     * the gate means nothing is queued now.
     */
    private void scheduleHistory() {
        if (!roomVisible || isFinishing() || isDestroyed()) return;
        long delay = historyGate.delay(SystemClock.uptimeMillis());
        if (delay < 0) return;
        historyHandler.removeCallbacks(historyTask);
        historyHandler.postDelayed(historyTask, Math.max(100, delay));
    }

    /**
     * Claims the gate and picks the load. An older page is loaded only when no refresh is pending,
     * a before point exists and history is not exhausted. The older flag is dropped once it is
     * served or can no longer be served.
     */
    private void runHistory() {
        if (!roomVisible || !sameAccount()
                || !historyGate.begin(SystemClock.uptimeMillis())) return;
        boolean older = !refreshRequested && olderRequested
                && historyWindow.getBefore() > 0 && !historyWindow.getExhausted();
        refreshRequested = false;
        if (older || historyWindow.getExhausted() || historyWindow.getBefore() == 0) {
            olderRequested = false;
        }
        // While the window is anchored, or a jump or highlight is waiting, no refresh is fetched,
        // so the latest messages do not replace the window being viewed. The run is finished as
        // complete and the button is synced.
        if (!older && (historyWindow.getAnchored() || pendingJumpSeq > 0
                || pendingHighlightSeq > 0)) { historyGate.finish(true, SystemClock.uptimeMillis());
            syncBackToLatestBtn(); return; }
        // A changed full revision starts a full scan from historyWindow.refresh(); otherwise only
        // the recent part is scanned. The revision is kept in scanFullRevision and committed only
        // when that scan completes.
        long revision = HpIm.INSTANCE.getFullRevision();
        boolean full = fullRevision != revision;
        if (full) scanFullRevision = revision;
        fetchHistoryPage(older, older ? null : full
                ? historyWindow.refresh() : historyWindow.recent(), historyPositionRevision);
    }

    /**
     * Creates the floating return button once and adds it to the refresh layout's parent, aligned
     * to the end above the composer. Sizes are dp scaled by density: at density 3 the padding is
     * 42 by 21 px, the margin 36 px and the corner radius 51 px.
     */
    private void initBackToLatestButton(ImPalette theme) {
        if (backToLatestBtn != null || smartRL_chat == null
                || !(smartRL_chat.getParent() instanceof ViewGroup)) return;
        float density = getResources().getDisplayMetrics().density;
        int horizontal = Math.round(14 * density), vertical = Math.round(7 * density),
                margin = Math.round(12 * density);
        backToLatestBtn = new TextView(this);
        backToLatestBtn.setText("回到底部 ↓");
        backToLatestBtn.setTextSize(13);
        backToLatestBtn.setTextColor(theme.getAccent());
        backToLatestBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        GradientDrawable surface = new GradientDrawable();
        surface.setColor(theme.getSurface());
        surface.setCornerRadius(17 * density);
        surface.setStroke(Math.max(1, Math.round(density * 0.5f)), theme.getDivider());
        backToLatestBtn.setBackground(surface);
        backToLatestBtn.setPadding(horizontal, vertical, horizontal, vertical);
        backToLatestBtn.setElevation(4 * density);
        backToLatestBtn.setVisibility(View.GONE);
        backToLatestBtn.setOnClickListener(view -> returnToLatest());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ABOVE, R.id.ll_input_title);
        params.setMargins(margin, margin, margin, margin);
        ((ViewGroup) smartRL_chat.getParent()).addView(backToLatestBtn, params);
    }

    /**
     * Shows the button when anchored away from the latest messages, or when the last visible row
     * is more than eight rows from the end. Example: with 30 rows and row 20 last visible, 20 < 22
     * so it shows; with row 23 it hides unless anchored. An empty list always hides it.
     */
    private void syncBackToLatestBtn() {
        if (backToLatestBtn == null) return;
        int last = mLayoutManager != null ? mLayoutManager.findLastVisibleItemPosition() : -1;
        boolean notAtTail = !mInitData.isEmpty() && last != -1 && last < mInitData.size() - 8;
        boolean show = (historyWindow.getAnchored() || notAtTail) && !mInitData.isEmpty();
        backToLatestBtn.setText(hasNewAnchoredMessages ? "有新消息 ↓" : "回到底部 ↓");
        backToLatestBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Bumps the generation so jump and page loads already in flight are ignored, clears all jump
     * state and the window, and loads the latest messages.
     */
    private void returnToLatest() {
        historyPositionRevision++;
        pendingJumpSeq = 0; pendingHighlightSeq = 0; loadingNewer = false;
        hasNewAnchoredMessages = false; positionedHistory = false;
        historyWindow.seed(Collections.emptyList());
        syncBackToLatestBtn(); loadHistory(false);
    }

    /**
     * Extends an anchored window by up to 50 messages after its latest seq. Once the window
     * reports it reached the latest, the new-message flag clears and a normal refresh takes over.
     */
    private void loadNewer() {
        long after = historyWindow.getLatest();
        if (!historyWindow.getAnchored() || historyWindow.getReachedLatest() || loadingNewer
                || after <= 0) return;
        loadingNewer = true;
        final long generation = historyPositionRevision;
        HpIm.history(convType, conversationId, 0, after, 0, 50, (data, error) -> {
            // A result from before a jump or return is dropped without touching loadingNewer,
            // which the jump or return already reset.
            if (generation != historyPositionRevision) return;
            loadingNewer = false;
            if (!roomVisible || isFinishing() || isDestroyed() || !sameAccount()) return;
            if (error != null || !(data instanceof JSONArray)) return;
            historyWindow.newer(HpIm.historyRows((JSONArray) data), 50);
            renderHistory(false);
            if (historyWindow.getReachedLatest()) {
                hasNewAnchoredMessages = false;
                loadHistory(false);
            }
            syncBackToLatestBtn();
        });
    }

    /**
     * Moves the list to a searched message. A visible copy already in the list is scrolled to and
     * flashed. Otherwise a window of 50 around it is fetched. The generation is bumped first so
     * any older history result is discarded.
     */
    private void jumpToMessage(long target) {
        if (target <= 0 || !sameAccount()) return;
        final long generation = ++historyPositionRevision;
        pendingJumpSeq = 0; pendingHighlightSeq = 0; loadingNewer = false;
        int current = searchTargetIndex(target);
        if (current >= 0) { positionedHistory = true; pendingHighlightSeq = target;
            recycler_view_messages.post(() -> focusAndHighlightSeq(target)); return; }
        pendingJumpSeq = target;
        // The latest known seq is read before the request, from the window and from the room row.
        // A fetched window whose last seq reaches it is marked as at the latest, so no newer
        // paging follows.
        long latest = Math.max(historyWindow.getLatest(),
                HpIm.room(convType, conversationId).getRow().optLong("lastSeq"));
        HpIm.historyAround(convType, conversationId, target, 50, (data, error) -> {
            if (isFinishing() || isDestroyed() || !sameAccount()
                    || generation != historyPositionRevision) return;
            pendingJumpSeq = 0;
            if (error != null || !(data instanceof JSONArray)) {
                Utils.toastMessage(this, error == null ? "无法定位该消息" : error); return;
            }
            JSONArray values = (JSONArray) data;
            boolean visible = false;
            for (int index = 0; index < values.length(); index++) {
                JSONObject item = values.optJSONObject(index);
                // The target counts only when it is present, not recalled and not hidden on this
                // device; otherwise the window is left as it was.
                if (item == null || item.optLong("seq") != target
                        || item.optBoolean("recalled")) continue;
                visible = !isHidden(new HpMessage(item));
                break;
            }
            if (!visible) {
                Utils.toastMessage(this, "原消息已撤回或不可见"); return;
            }
            List<HpHistoryWindow.Row> rows = HpIm.historyRows(values);
            long last = rows.get(rows.size() - 1).getSeq();
            boolean atLatest = latest > 0 && last >= latest;
            confirmedOnScreen.clear();
            historyWindow.jump(rows, atLatest);
            hasNewAnchoredMessages = false;
            positionedHistory = true; pendingHighlightSeq = target; renderHistory(false);
            recycler_view_messages.post(() -> focusAndHighlightSeq(target));
        });
    }

    /**
     * Returns the position in mInitData of the visible, non-recalled row with this seq, or -1.
     */
    private int searchTargetIndex(long seq) {
        for (int index = 0; index < mInitData.size(); index++) {
            HpMessage message = mInitData.get(index);
            if (message.getSeq() == seq && !"recalled".equals(message.getKind())
                    && !isHidden(message)) return index;
        }
        return -1;
    }

    /**
     * Works in two passes. It scrolls to the row now, then after the next layout looks it up again
     * in case a render moved it, scrolls again if needed and flashes it. A newer jump or return
     * changes pendingHighlightSeq and cancels both passes.
     */
    private void focusAndHighlightSeq(long target) {
        if (pendingHighlightSeq != target || isFinishing() || isDestroyed() || !sameAccount()) return;
        int initial = searchTargetIndex(target);
        if (initial < 0) { pendingHighlightSeq = 0;
            Utils.toastMessage(this, "原消息已撤回或不可见"); return; }
        scrollToSeqCentered(initial);
        recycler_view_messages.post(() -> {
            if (pendingHighlightSeq != target || isFinishing() || isDestroyed() || !sameAccount()) return;
            pendingHighlightSeq = 0;
            int index = searchTargetIndex(target);
            if (index < 0) return;
            if (index != initial) scrollToSeqCentered(index);
            mAdapter.flashSeq(target);
            mAdapter.notifyItemChanged(index);
            syncBackToLatestBtn();
        });
    }

    /**
     * In a non-anchored list, the last two rows just scroll to the bottom. Other rows are placed a
     * third of the list height from the top, e.g. 300 px down in a 900 px list.
     */
    private void scrollToSeqCentered(int index) {
        if (recycler_view_messages == null || mLayoutManager == null || index < 0 || index >= mInitData.size()) return;
        if (index >= mInitData.size() - 2 && !historyWindow.getAnchored()) recycler_view_messages.scrollToPosition(mInitData.size() - 1);
        else {
            int offset = Math.max(0, recycler_view_messages.getHeight() / 3);
            mLayoutManager.scrollToPositionWithOffset(index, offset);
        }
        syncBackToLatestBtn();
    }

    /**
     * Loads one page and repeats every 50 ms until the scan or the older page is done. Each step
     * rechecks account, visibility and generation, and a superseded step releases the gate without
     * rendering.
     */
    private void fetchHistoryPage(boolean older, HpHistoryWindow.Scan scan, long generation) {
        if (isFinishing() || isDestroyed() || !sameAccount()) return;
        if (!roomVisible) { finishHistory(false, false); return; }
        if (generation != historyPositionRevision) {
            finishSupersededHistory(older); return;
        }
        long before = older ? historyWindow.getBefore() : scan.getBefore();
        HpIm.history(convType, conversationId, before, (data, error) -> {
            if (isFinishing() || isDestroyed() || !sameAccount()) return;
            if (generation != historyPositionRevision) {
                finishSupersededHistory(older); return;
            }
            if (error != null || !(data instanceof JSONArray)) {
                // An error with a page means the user has left the group: history stays, input is closed.
                if (error != null && data instanceof JSONArray) {
                    leftGroup = true; updateStatus();
                    // An older load still keeps the page it received, so scrolling up keeps
                    // working after leaving.
                    if (older) historyWindow.older(HpIm.historyRows((JSONArray) data));
                    finishHistory(true, older); return;
                }
                if (older) olderRequested = true;
                finishHistory(false, false); return;
            }
            try {
                leftGroup = false; updateStatus();
                List<HpHistoryWindow.Row> rows = HpIm.historyRows((JSONArray) data);
                boolean more;
                // An older page made only of hidden messages would add nothing visible, so another
                // page is fetched straight away; an empty page ends the loop.
                if (older) { historyWindow.older(rows); more = !rows.isEmpty() && !hasVisibleMessage(rows); }
                else {
                    // A refresh scan takes pages until it reports complete. Then the window
                    // commits, HpIm reconciles against its rows, and a non-incremental scan
                    // records its revision so later runs can scan only recent pages.
                    scan.accept(rows); more = !scan.getComplete();
                    if (!more) { historyWindow.commit(scan);
                        HpIm.reconcile(historyWindow.rows());
                        if (!scan.getIncremental()) fullRevision = scanFullRevision; }
                }
                if (more && roomVisible) historyHandler.postDelayed(() ->
                        fetchHistoryPage(older, scan, generation), 50);
                else if (more) finishHistory(false, false);
                else finishHistory(true, older);
            } catch (RuntimeException invalidPage) {
                // Bad remote data ends this round as a failed load instead of crashing the page.
                if (older) olderRequested = true; finishHistory(false, false);
            }
        });
    }

    /**
     * Two rows are the same bubble when they share a non-empty client id and the same sender,
     * which matches a local send to its server echo, or when they share a non-empty msgId. The
     * diff and the scroll restore in renderHistory both rely on this.
     */
    private static boolean sameBubble(HpMessage left, HpMessage right) {
        return (!left.getClientMsgId().isEmpty() && left.getFrom().equals(right.getFrom())
                && left.getClientMsgId().equals(right.getClientMsgId()))
                || (!left.getMsgId().isEmpty() && left.getMsgId().equals(right.getMsgId()));
    }

    /**
     * True when both lists have the same length and each message's JSON text equals the one shown
     * at the same position.
     */
    private boolean sameMessages(List<HpMessage> values) {
        if (values.size() != mInitData.size()) return false;
        for (int index = 0; index < values.size(); index++) {
            if (!values.get(index).getJson().toString().equals(mInitData.get(index).getJson().toString()))
                return false;
        }
        return true;
    }

    /**
     * True when any row is not hidden on this device. Bad row JSON becomes an
     * IllegalArgumentException, which fetchHistoryPage catches as a failed page.
     */
    private boolean hasVisibleMessage(List<HpHistoryWindow.Row> rows) {
        for (HpHistoryWindow.Row row : rows) {
            try { if (!isHidden(new HpMessage(new JSONObject(row.getMessage())))) return true; }
            catch (JSONException exception) { throw new IllegalArgumentException(exception); }
        }
        return false;
    }

    /**
     * Reads the per-account hidden flag that messageAction sets on delete; messages never hidden
     * read as false.
     */
    private boolean isHidden(HpMessage message) {
        return getSharedPreferences("im_hidden_" + accountId, MODE_PRIVATE)
                .getBoolean(message.getMsgId(), false);
    }

    /**
     * Releases the gate as complete, stops the spinner for an older load and schedules any waiting
     * work; nothing is rendered.
     */
    private void finishSupersededHistory(boolean older) {
        historyGate.finish(true, SystemClock.uptimeMillis());
        if (older) smartRL_chat.finishRefresh();
        scheduleHistory();
    }

    /**
     * Releases the gate, and requests it again if a flag was set during the run. It renders only
     * when the load completed. After a completed refresh with nothing pending and the page
     * visible, the latest seq is marked read.
     */
    private void finishHistory(boolean complete, boolean older) {
        historyGate.finish(complete, SystemClock.uptimeMillis());
        if (olderRequested || refreshRequested) historyGate.request();
        if (older) smartRL_chat.finishRefresh();
        if (complete) {
            renderHistory(!older);
            if (!older && !historyGate.getPending() && roomVisible) markRead();
        }
        scheduleHistory();
    }

    /**
     * Sends a read mark only when the window's latest seq is above the last one sent, so repeated
     * renders do not send it again. On error, marked resets to 0 and history reloads, and the next
     * completed refresh calls this again.
     */
    private void markRead() {
        if (leftGroup || !roomVisible) return;
        long latest = historyWindow.getLatest();
        if (latest <= marked) return;
        marked = latest;
        JSONObject body = HpIm.args(convType, conversationId);
        try { body.put("seq", latest); } catch (JSONException e) { return; }
        HpIm.request("conversation/read", body, (data, error) -> {
            if (error != null && sameAccount()) {
                marked = 0; loadHistory(false);
            }
        });
    }

    /**
     * Rebuilds the shown list from window rows that are not hidden, confirmed sends not yet in
     * history, and local outbox messages whose client id has not come back, merged by
     * HpHistoryWindow.mergeOutbox. It then diffs against mInitData, updates the adapter, and
     * either scrolls to the bottom or keeps the first visible row at its offset.
     */
    private void renderHistory(boolean read) {
        if (!sameAccount()) return;
        int bottom = mLayoutManager.findLastVisibleItemPosition();
        // Auto-follow only while already at the bottom.
        boolean follow = !positionedHistory || bottom == -1 || bottom >= mInitData.size() - 2;
        // The first visible row and its top offset are captured before the data changes, so the
        // view can be put back in place when it is not following.
        int anchor = mLayoutManager.findFirstVisibleItemPosition();
        View anchored = mLayoutManager.findViewByPosition(anchor);
        HpMessage before = !follow && anchored != null && anchor >= 0 && anchor < mInitData.size()
                ? mInitData.get(anchor) : null;
        int offset = anchored == null ? 0
                : mLayoutManager.getDecoratedTop(anchored) - recycler_view_messages.getPaddingTop();
        List<HpMessage> visible = new ArrayList<>();
        Set<String> echoed = new HashSet<>();
        for (HpHistoryWindow.Row row : historyWindow.rows()) {
            try {
                HpMessage message = new HpMessage(new JSONObject(row.getMessage()));
                // A confirmed send whose seq now appears in the window is no longer needed.
                confirmedOnScreen.remove(message.getSeq());
                // Client ids of own messages already in history mark which outbox entries have
                // come back from the server.
                if (message.getMine()) echoed.add(message.getClientMsgId());
                if (!isHidden(message)) visible.add(message);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        if (!confirmedOnScreen.isEmpty()) {
            for (HpMessage message : confirmedOnScreen.values()) {
                echoed.add(message.getClientMsgId());
                if (!isHidden(message)) visible.add(message);
            }
            // Confirmed extras are appended at the end, so the list is sorted by seq only when
            // there were any.
            Collections.sort(visible, (a, b) ->
                    Long.compare(a.getSeq(), b.getSeq()));
        }
        List<HpMessage> outbox = new ArrayList<>();
        for (HpMessage message : HpIm.localMessages(convType, conversationId))
            if (!echoed.contains(message.getClientMsgId())) outbox.add(message);
        List<HpMessage> next = HpHistoryWindow.mergeOutbox(visible, outbox, historyWindow.getAnchored(),
                HpMessage::getMsgTime);
        long peerRead = HpIm.room(convType, conversationId)
                .getRow().optLong("peerReadSeq");
        // Once positioned, a list with the same messages and the same peer read seq skips the diff
        // and the scroll.
        if (positionedHistory && peerRead == mAdapter.getPeerReadSeq() && sameMessages(next)) return;
        List<HpMessage> previous = new ArrayList<>(mInitData);
        long previousPeerRead = mAdapter.getPeerReadSeq();
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return previous.size(); }
            @Override public int getNewListSize() { return next.size(); }
            @Override public boolean areItemsTheSame(int old, int updated) {
                return sameBubble(previous.get(old), next.get(updated));
            }
            @Override public boolean areContentsTheSame(int old, int updated) {
                HpMessage left = previous.get(old), right = next.get(updated);
                // Each row is compared with its neighbour for being within 300,000 ms (five
                // minutes) of it, so a row whose grouping with the row above changed is redrawn
                // even when its JSON did not change. In private chats, own rows are also redrawn
                // when their read state against peerReadSeq flips.
                boolean leftChunk = old != 0 && left.getMsgTime()
                        - previous.get(old - 1).getMsgTime() <= 300_000;
                boolean rightChunk = updated != 0 && right.getMsgTime()
                        - next.get(updated - 1).getMsgTime() <= 300_000;
                return left.getJson().toString().equals(right.getJson().toString())
                        && leftChunk == rightChunk
                        && (convType != 1 || !right.getMine()
                        || (left.getSeq() <= previousPeerRead)
                        == (right.getSeq() <= peerRead));
            }
        }, false);
        // The new list is copied in before the dispatch, since the adapter reads mInitData.
        mInitData.clear(); mInitData.addAll(next);
        mAdapter.setPeerReadSeq(peerRead);
        result.dispatchUpdatesTo(mAdapter); imTitle();
        // Scroll rules. An empty list resets positioning. With no highlight waiting, the first
        // render, or a new last bubble while following a non-anchored window, scrolls to the
        // bottom. Otherwise the previously first visible row is found by msgId, or by sender plus
        // client id, and restored to its old offset.
        if (mInitData.isEmpty()) positionedHistory = false;
        else if (pendingHighlightSeq == 0 && (!positionedHistory || !historyWindow.getAnchored() && follow
                && !next.isEmpty() && (previous.isEmpty() || !sameBubble(previous.get(previous.size() - 1),
                next.get(next.size() - 1)))))
        { positionedHistory = true; recycler_view_messages.scrollToPosition(mInitData.size() - 1); }
        else if (before != null) {
            for (int index = 0; index < mInitData.size(); index++) {
                HpMessage candidate = mInitData.get(index);
                if ((!before.getMsgId().isEmpty() && before.getMsgId().equals(candidate.getMsgId()))
                        || (!before.getClientMsgId().isEmpty()
                        && before.getFrom().equals(candidate.getFrom())
                        && before.getClientMsgId().equals(candidate.getClientMsgId()))) {
                    if (index != anchor)
                        mLayoutManager.scrollToPositionWithOffset(index, offset);
                    break;
                }
            }
        }
        syncBackToLatestBtn();
    }

    /**
     * Makes the page live: it registers for HpIm changes, renders the current rows, loads the
     * latest unless a positioned window or jump is in place, and refreshes room info.
     */
    @Override
    protected void onStart() {
        super.onStart(); roomVisible = true; HpIm.observe(imListener);
        renderHistory(false); if (!historyWindow.getAnchored()
                && pendingJumpSeq == 0 && pendingHighlightSeq == 0) loadHistory(false);
        refreshRoomInfo();
    }

    /**
     * Stops everything tied to visibility: queued status and history tasks, any recording, the
     * listener and audio. The draft is saved here as well, only for the same account.
     */
    @Override
    protected void onStop() {
        roomVisible = false; historyHandler.removeCallbacks(roomInfoTask);
        historyHandler.removeCallbacks(historyTask); bt_input_voice.cancelRecording();
        if (accountId != null && accountId.equals(AppConfig.USER_ID)) {
            HpIm.saveDraft(convType, conversationId, et_input_content.getText().toString());
        }
        HpIm.remove(imListener); stopAudio(); super.onStop();
    }

    /**
     * Callback for every send, retry and media upload. A confirmed own message with a seq and a
     * msgId is kept in confirmedOnScreen until history includes it, and a send while anchored
     * returns to the latest window. The list is rendered again either way, and errors show a long
     * toast.
     */
    private void sent(Object data, String error) {
        if (isDestroyed() || isFinishing() || !sameAccount()) return;
        if (error == null && data instanceof JSONObject) {
            HpMessage message = new HpMessage((JSONObject) data);
            if (message.getMine() && message.getSeq() > 0 && !message.getMsgId().isEmpty())
                confirmedOnScreen.put(message.getSeq(), message);
            if (historyWindow.getAnchored()) returnToLatest();
        }
        renderHistory(true);
        if (error != null) Utils.toastMessageLong(this, error);
    }

    protected void sendTextMessage(String content) {
        if (content.trim().isEmpty() || !sameAccount()) return;
        JSONObject ext = HpIm.fields("nickname", AppConfig.SELFINFO == null ? "" : AppConfig.SELFINFO.getNickName());
        JSONArray mentionedList = new JSONArray();
        for (Map.Entry<String, String> entry : mentions.entrySet())
            if (content.contains(entry.getValue().trim())) mentionedList.put(entry.getKey());
        if (mentionedList.length() > 0) try { ext.put("em_at_list", mentionedList); }
        catch (JSONException e) { return; }
        if (HpIm.send(convType, conversationId, "text", HpIm.fields("text", content), ext, this::sent)) {
            mentions.clear(); et_input_content.setText(""); renderHistory(true);
        }
    }

    /**
     * The duration has a floor of 1 second. The recorded file is deleted after this call, even
     * when the account check fails.
     */
    protected void sendVoiceMessage(String filePath, int times) {
        File file = new File(filePath);
        if (sameAccount())
            HpIm.sendMedia(convType, conversationId, "voice", file, Math.max(1, times), this::sent);
        file.delete();
    }

    protected void sendImageMessage(String path) {
        if (!sameAccount()) return;
        HpIm.sendMedia(convType, conversationId, "image", new File(path), 0, this::sent);
    }

    /**
     * The picked point is converted with gcj02towgs84 and tagged wgs84, which openMessage converts
     * back before display. The address joins province, city and title.
     */
    protected void sendLocationMessage(HPMapPoiItem hpMapPoiItem) throws JSONException {
        if (!sameAccount()) return;
        double[] location = CoordinateTransformUtil.gcj02towgs84(hpMapPoiItem.getLongitude(), hpMapPoiItem.getLatitude());
        JSONObject body = new JSONObject().put("lat", location[1]).put("lng", location[0])
                .put("name", hpMapPoiItem.getTitle()).put("address",
                        hpMapPoiItem.getProvince() + hpMapPoiItem.getCity() + hpMapPoiItem.getTitle())
                .put("coord", "wgs84");
        HpIm.send(convType, conversationId, "location", body, new JSONObject(), this::sent);
    }

    /**
     * Builds a card from the extras returned by the bookmark or guide page: the file name becomes
     * the title, and the action, id, detail and portrait go into ext.
     */
    private void sendFileMessage(Intent intent) {
        if (!sameAccount()) return;
        JSONObject ext = HpIm.fields("action", intent.getStringExtra("Action"),
                "id", intent.getStringExtra("ActionId"), "detail", intent.getStringExtra("detail"),
                "portraitUrl", intent.getStringExtra("portraitUrl"));
        HpIm.send(convType, conversationId, "card", HpIm.fields(
                "title", intent.getStringExtra("FileName")), ext, this::sent);
    }


    /**
     * Pager over a fixed list of page views built in advance. instantiateItem adds the view and
     * returns it as its own key, which isViewFromObject compares by identity.
     */
    private class MyChatEmojiPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyChatEmojiPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }
    }

    /**
     * Grid for one emoji page, with a delete key as the last cell. Each cell's position is stored
     * in its tag so the shared click listener knows which cell was tapped.
     */
    private class EmojiRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

        Context mContext;
        List<String> itemList = new ArrayList<String>();
        int mPagePosition;

        private class EmojiHolder extends RecyclerView.ViewHolder {
            EmojiconTextView iv_item_emoji;
            ImageView iv_delete_expression;

            EmojiHolder(View itemView) {
                super(itemView);
                iv_item_emoji = itemView.findViewById(R.id.iv_item_emoji);
                iv_delete_expression = itemView.findViewById(R.id.iv_delete_expression);
                // Cells are 56 dp tall and one seventh of the screen wide, matching the
                // seven-column grid.
                int height = (int) (56 * mContext.getResources().getDisplayMetrics().density);
                int width = ScreenUtils.getScreenWidth() / 7;
                ViewGroup.LayoutParams layoutParams = iv_item_emoji.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                iv_item_emoji.setLayoutParams(layoutParams);
                iv_delete_expression.setLayoutParams(layoutParams);
            }
        }

        //mPagePosition:第几页，每页取emojiList中的20个，末尾加删除键
        public EmojiRecycleAdapter(Context context, int pagePosition) {
            mContext = context;
            mPagePosition = pagePosition;
            // Pages are 1-based and take 20 emoji each, capped at the list size. With 35 emoji,
            // page 1 takes 0..20 and page 2 takes 20..35, so page 2 has 15 emoji plus the delete
            // key.
            itemList.addAll(emojiList.subList((pagePosition - 1) * 20, (pagePosition * 20 > emojiList.size() ? emojiList.size() : mPagePosition * 20)));
            itemList.add("delete_expression");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_emoji, parent, false);
            view.setOnClickListener(this);
            return new EmojiHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof EmojiHolder) {
                EmojiHolder emojiHolder = (EmojiHolder) holder;
                emojiHolder.itemView.setTag(position);
                String emoji = itemList.get(position);
                if (("delete_expression").equals(emoji)) {
                    emojiHolder.iv_delete_expression.setVisibility(View.VISIBLE);
                } else {
                    emojiHolder.iv_item_emoji.setText(emoji);
                }
            }

        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onClick(View v) {
            int clickPosition = (int)v.getTag();
            LogUtils.d(TAG, "clickPosition:" + clickPosition);
            // The last cell sends a soft-keyboard delete key event to the field, so deletion
            // follows the field's own handling of a backspace.
            if (clickPosition == itemList.size()-1) {
                KeyEvent keyCodeDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                et_input_content.dispatchKeyEvent(keyCodeDown);
            } else {
                int start = et_input_content.getSelectionStart();
                int end = et_input_content.getSelectionEnd();

                // With no selection the emoji is appended. Otherwise it replaces the selection,
                // and min and max cover a selection made backwards.
                if (start < 0) {
                    et_input_content.append(itemList.get(clickPosition));
                } else {
                    Editable editable = et_input_content.getText();
                    editable.replace(Math.min(start, end), Math.max(start, end), itemList.get(clickPosition), 0, itemList.get(clickPosition).length());
                }
            }
        }

    }



    /**
     * Returns the emoji strings of the first count entries of set 1, in order; setEmojiViewPager
     * asks for 35.
     */
    public List<String> getExpressionRes(int count) {
        List<String> emojiList = new ArrayList<>();
        for (int x = 0; x < count; x++) {
            // Assumes emoji set 1 holds at least count entries.
            emojiList.add(Emojicon.getEmojicons(1)[x].getEmoji());
        }
        return emojiList;
    }

    private void deleteTempImg() {
        // The field is cleared before the delete, so a later save or camera result cannot point at
        // the removed file.
        File tempFile = file_camera;
        file_camera = null;
        if (tempFile != null) tempFile.delete();
    }

    //查询群组详情根据Id
    private void filterGroupInfo() {
        // Runs when Realm has no cached group. On a success response the value is parsed into
        // GroupBasicInfo, kept for the title and written to Realm. Failures are only logged, and
        // the title keeps its fallback.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", conversationId);

        LogUtils.d(TAG, "filterGroupInfo-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/getChatGroupDetailByGroupId",
                requestParams, new Response.Listener<ResponseData>() {
            //创建一个请求响应回调函数接口的实现类
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "filterGroupInfo--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    if (success) {
                        JSONObject jsonObject_value = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                        Gson gson = new Gson();
                        GroupBasicInfo groupInfo = gson.fromJson(String.valueOf(jsonObject_value), GroupBasicInfo.class);
                        groupBasicInfo = groupInfo;
                        imTitle();
                        RealmUtils.copyOrUpdateGroupBasicInfo(groupInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            //创建一个请求响应错误回调函数接口的实现类
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "filterGroupInfo--error:" + error.getMessage());
            }
        }
        );
    }

    //查询好友信息
    private void filterFriendInfo() {
        // Same flow for a private peer with no cached contact: the profile is fetched, used for
        // the title and saved to Realm.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("lastUpdateTime", "1");
        requestParams.put("personId", conversationId);

        LogUtils.d(TAG, "filterFriendInfo--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo",
                requestParams, new Response.Listener<ResponseData>() {
            //创建一个请求响应回调函数接口的实现类
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "filterFriendInfo--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    if (success) {
                        JSONObject jsonObject_value = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                        Gson gson = new Gson();
                        UserBasicInfo userInfo = gson.fromJson(String.valueOf(jsonObject_value), UserBasicInfo.class);
                        userBasicInfo = userInfo;
                        imTitle();
                        RealmUtils.copyOrUpdateUserBasicInfo(userInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "filterFriendInfo--JSONException:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            //创建一个请求响应错误回调函数接口的实现类
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "filterFriendInfo--error:" + error.getMessage());
            }
        }
        );
    }
}
