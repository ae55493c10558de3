/*
 * Shows one membership order that arrives as a JSON string in the intent extra "OrderDataJson".
 * initView binds every view first and then passes the string to updateView, which parses it once
 * and fills the cover image, description, price, creation time, status and order number. The
 * status code decides which of the pay-time and last-date lines are visible. initListener
 * registers the pay button, and processClick only writes a debug log when it is tapped.
 */
package com.velmerio.keeprunning.aboveMine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的会员订单详情
 */
public class MineMembershipOrderDetailActivity extends BaseTitleActivity {

    private final String TAG = this.getClass().getSimpleName();
    private ImageView iv_mine_order_detail_org_head;
    private TextView tv_mine_order_detail_name;
    private TextView tv_mine_order_detail_cost_value;
    private TextView tv_mine_order_detail_create_time;
    private TextView tv_mine_order_detail_status;
    private TextView tv_mine_order_detail_pay_time;
    private TextView tv_mine_order_detail_last_date;
    private TextView tv_mine_order_detail_code;
    private TextView tv_mine_order_detail_pay_btn;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_mine_membership_order_detail, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("订单详情");

        String orderDataJson = getIntent().getStringExtra("OrderDataJson");

        // The view fields must be looked up before updateView runs, because updateView writes to
        // every one of them except the pay button.
        iv_mine_order_detail_org_head = (ImageView) findViewById(R.id.iv_mine_order_detail_org_head);
        tv_mine_order_detail_name = (TextView) findViewById(R.id.tv_mine_order_detail_name);
        tv_mine_order_detail_cost_value = (TextView) findViewById(R.id.tv_mine_order_detail_cost_value);
        tv_mine_order_detail_create_time = (TextView) findViewById(R.id.tv_mine_order_detail_create_time);
        tv_mine_order_detail_status = (TextView) findViewById(R.id.tv_mine_order_detail_status);
        tv_mine_order_detail_pay_time = (TextView) findViewById(R.id.tv_mine_order_detail_pay_time);
        tv_mine_order_detail_last_date = (TextView) findViewById(R.id.tv_mine_order_detail_last_date);
        tv_mine_order_detail_code = (TextView) findViewById(R.id.tv_mine_order_detail_code);
        tv_mine_order_detail_pay_btn = (TextView) findViewById(R.id.tv_mine_order_detail_pay_btn);

        updateView(orderDataJson);
    }

    private void updateView(String orderDataJson) {
        try {
            // Only this constructor can throw JSONException here, since the opt getters return
            // defaults instead of throwing. A malformed string therefore leaves every view with
            // its layout text.
            JSONObject orderDataJsonObj = new JSONObject(orderDataJson);
            // Missing keys fall back to the opt defaults: an empty string for the text fields, 0
            // for the status and time, and NaN for cost.
            String coverImage = orderDataJsonObj.optString("coverImage");
            String shortDescription = orderDataJsonObj.optString("description");
            double cost = orderDataJsonObj.optDouble("cost");
            int tradeStatus = orderDataJsonObj.optInt("tradeStatus");
            long createdTime = orderDataJsonObj.optLong("createdTime");
            String tradeNumber = orderDataJsonObj.optString("tradeNumber");

            // CenterCrop runs before RoundedCorners in the MultiTransformation, so the 5 dp radius
            // is cut on the already cropped bitmap. The radius is converted to pixels and
            // truncated to int.
            RoundedCorners centerCropCorner = new RoundedCorners((int)Utils.dp2px(this, 5));
            RequestOptions requestOptions = new RequestOptions();
            MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), centerCropCorner);
            requestOptions = requestOptions.bitmapTransform(multiTransformation).
                    error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
            // The cover path is appended to the server base URL. The same drawable shows while the
            // image loads and when the load fails.
            Glide.with(this).load(ServerUrl.BASE_URL + coverImage).apply(requestOptions).into(iv_mine_order_detail_org_head);

            tv_mine_order_detail_name.setText(shortDescription);
            // cost is a double, so 99 shows as ￥99.0 and 99.5 shows as ￥99.5.
            tv_mine_order_detail_cost_value.setText("￥" + cost);
            tv_mine_order_detail_create_time.setText("创建时间：" + Utils.setDateFormat(createdTime, "yyyy-MM-dd HH:mm:ss"));
            // The status code decides which of the pay-time and last-date lines show, with the
            // codes of the order list (2 paid, 1 to be paid, 3 terminated). Any other value keeps
            // the layout's default text and visibility.
            if (tradeStatus == 2) {
                //已缴费
                tv_mine_order_detail_status.setText("订单状态：已缴费");
                tv_mine_order_detail_pay_time.setVisibility(View.VISIBLE);
                tv_mine_order_detail_last_date.setVisibility(View.GONE);
            } else if (tradeStatus == 1) {
                //待缴费
                tv_mine_order_detail_status.setText("订单状态：待缴费");
                tv_mine_order_detail_pay_time.setVisibility(View.GONE);
                tv_mine_order_detail_last_date.setVisibility(View.GONE);
            } else if (tradeStatus == 3) {
                //已终止
                tv_mine_order_detail_status.setText("订单状态：已终止");
                tv_mine_order_detail_pay_time.setVisibility(View.GONE);
                tv_mine_order_detail_last_date.setVisibility(View.VISIBLE);
            }
            tv_mine_order_detail_code.setText("订单编号：" + tradeNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        // This is the only view registered here. processClick matches its id and only logs.
        setNoDoubleClick(tv_mine_order_detail_pay_btn);
    }

    @Override
    protected void initData() {}

    @Override
    public void processClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_mine_order_detail_pay_btn) {
            LogUtils.d(TAG, "去付款");
        }
    }
}
