package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.adapter.StatisticeRecyclerAdapter;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.PathUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.SeekBar;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends BasePermissionActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {

    private String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private GoogleMap mGoogleMap;
    private Runnable waitGoogleInitRunnable;
    private boolean isInAbroad;
    private double offsetLocation;

    private List<List<LatLng>> pointList;
    private List<List<LatLng>> offsetPointList;
    private List<Double> latitudes;
    private List<Double> longitudes;
    private List<Double> offsetLatitudes;
    private List<Double> offsetLongitudes;
    private boolean isRealPolyline;

    private List<Fragment> kilometerSegments;
    private List<Position> allPositions;
    private List<Position> allGPSGoodPositions;
    private int sportsType;
    private String runMode;
    private int viewType;

    private RangeSeekBar rsb_tract_edit;
    private StatisticeRecyclerAdapter mStatisticsAdapter;
    private ImageView mHeadTaskView, mQRCodeTaskView;
    private CustomFitViewTextView cftv_result_bottom_username;
    private ImageView iv_result_bottom_head, iv_result_bottom_qrcode;
    private String userId;
    private ResultPaceAdapter resultPaceAdapter;
    private SelfInfo friendInfo;
    private Run run;

    public void initRunInfo() {
        userId = run.getUserId();
        int runType = (int) run.getType();

        // Type segments are filled in only for the current user's own runs that have segments but
        // no type segments yet.
        if (run.getUserId().equals(AppConfig.USER_ID) && run.getTypeSegments().isEmpty() && !run.getSegments().isEmpty()) {
            Utils.addTypeSegments(run);
        }

        run.getOperations().forEach(operation ->
                LogUtils.d("运动描述--时间:"+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) operation.getTime()))+"--"+operation.getOperation()));

        kilometerSegments = run.getKilometerSegments();

        // Rebuild per-kilometer statistics when the segments lack start positions
        if (kilometerSegments.size()>1 && kilometerSegments.get(kilometerSegments.size()-1).getStartPosition().getDistance()==0){
            for (int i = 0; i < kilometerSegments.size(); i++) {
                if (i>0){
                    kilometerSegments.get(i).setStartPosition(kilometerSegments.get(i-1).getStopPosition());
                }
                Fragment fragment = kilometerSegments.get(i);
                Position end = fragment.getStopPosition();
                Position start = fragment.getStartPosition();
                fragment.getStatistics().setSteps(end.getSteps()-start.getSteps());
                fragment.getStatistics().setAverageStride(Utils.strideCal(end.getDistance()-start.getDistance(),end.getSteps()-start.getSteps()));
                fragment.getStatistics().setAverageCadence(Utils.cadenceCal(end.getSteps()-start.getSteps(),end.getTime()-start.getTime()));
                fragment.getStatistics().setAscent(fragment.getStopPosition().getAscent()-start.getAscent());
                fragment.getStatistics().setDescent(end.getDescent()-start.getDescent());
                fragment.getStatistics().setAverageHeartRate(Utils.hrCal(end.getHeartBeats()-start.getHeartBeats(),end.getTime()-start.getTime()));
            }
        }

        runMode = run.getRunMode();

        // These run types are treated as indoor and every other type as outdoor. This overrides
        // the value read from the run.
        if (runType == 1
                || runType == 3
                || runType == 7
                || runType == 9
                || runType == 17) {
            runMode = "Indoor";
        } else {
            runMode = "Outdoor";
        }

        // sportsType is 1 when the run task has no sections and 0 otherwise.
        if (run.getRunTask().getSections().isEmpty()) {
            sportsType = 1;
        } else {
            sportsType = 0;
        }

        if (!run.getSegments().isEmpty()) {
            // Half statistics are recomputed when either half reports zero distance.
            if (run.getFirstHalf().getDistance() == 0 || run.getLastHalf().getDistance() == 0) {
                Utils.setHalfStatistics(run);
            }
        }

        LogUtils.d(TAG, "displayRunInfo--runMode:" + runMode + "--sportsType:" + sportsType);

        setViewShowOrHidden();

        List<Segment> segments = run.getSegments();
        LogUtils.d(TAG, "segments.size():" + segments.size());

        if (segments.size() != 0) {
            List<List<Position>> editSegmentList = new ArrayList<>();
            Position lastPositionTemp = new Position();

            for (int i = 0; i < segments.size(); i++) {
                List<Position> positions = segments.get(i).getPositions();

                allPositions.addAll(positions);
                Utils.logITest("path_test1", "positions.size():" + positions.size());
                List<Position> mEditPositions = new ArrayList<>();

                List<LatLng> latLngList = new ArrayList<>();
                List<LatLng> offsetLatLngList = new ArrayList<>();
                for (int j = 0; j < positions.size(); j++) {
                    // Fixes that are not GPS-good, or that have an exact 0 latitude or longitude,
                    // are left out of the path, the coordinate lists and allGPSGoodPositions.
                    if (!(positions.get(j).getGPSGood() > 0)) {
                        continue;
                    }
                    double latitudeWGS84 = positions.get(j).getLatitude();
                    double longitudeWGS84 = positions.get(j).getLongitude();
                    if (latitudeWGS84 == 0 || longitudeWGS84 == 0) {
                        continue;
                    }

                    allGPSGoodPositions.add(positions.get(j));
                    // Positions are stored as WGS84 and converted to GCJ-02 for drawing. The
                    // offset copy shifts only the longitude, by offsetLocation.
                    LatLng latLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(latitudeWGS84, longitudeWGS84);
                    latitudes.add(latLng.latitude);
                    longitudes.add(latLng.longitude);

                    LatLng offsetLatLng = new LatLng(latLng.latitude, latLng.longitude + offsetLocation);
                    offsetLatitudes.add(offsetLatLng.latitude);
                    offsetLongitudes.add(offsetLatLng.longitude);

                    double perDistance = positions.get(j).getDistance();
                    double perTime = positions.get(j).getTime();
                    double perSteps = positions.get(j).getSteps();

                    double lastDistance = lastPositionTemp.getDistance();
                    double lastTime = lastPositionTemp.getTime();
                    double lastSteps = lastPositionTemp.getSteps();

                    // Fill in one interpolated position for every 10 m since the previous fix
                    int distanceCha = (int) ((perDistance - lastDistance) / 10);
                    // timeStep and stepsStep are only read inside the loop below, which runs only
                    // when distanceCha is at least 1. Both are truncated to whole units, so the
                    // inserted times and steps can fall short of the real fix.
                    int timeStep = (int) ((perTime - lastTime) / distanceCha);
                    int stepsStep = (int) ((perSteps - lastSteps) / distanceCha);

                    for (int k = 1; k <= distanceCha; k++) {

                        // Each inserted point is a copy of the current fix, so only distance,
                        // steps and time are interpolated. Every other field, including the
                        // coordinates, matches the fix itself.
                        Position position = Position.fromAarray(positions.get(j).toArray());
                        position.setDistance(lastDistance + k * 10);
                        lastSteps += stepsStep;
                        position.setSteps(lastSteps);
                        lastTime += timeStep;
                        position.setTime(lastTime);
                        mEditPositions.add(position);

                        // The same LatLng is added once per inserted position. This keeps
                        // latLngList, offsetLatLngList and mEditPositions the same length with
                        // matching indexes, which the range seek bar relies on when it trims all
                        // three by the same counts.
                        latLngList.add(latLng);
                        offsetLatLngList.add(offsetLatLng);
                    }

                    latLngList.add(latLng);
                    offsetLatLngList.add(offsetLatLng);
                    mEditPositions.add(positions.get(j));

                    // lastPositionTemp is declared outside the segment loop. The first good fix of
                    // a segment is therefore interpolated from the last good fix of the previous
                    // segment.
                    lastPositionTemp = positions.get(j);
                }

                // These three lists are filled together, so each is either empty or non-empty in
                // step with the others. The i-th entries of pointList, offsetPointList and
                // editSegmentList therefore always describe the same segment.
                if (latLngList.size() > 0) {
                    pointList.add(latLngList);
                }
                if (offsetLatLngList.size() > 0) {
                    offsetPointList.add(offsetLatLngList);
                }
                if (mEditPositions.size() > 0) {
                    editSegmentList.add(mEditPositions);
                }
            }

            // The abroad check uses the first position with any nonzero coordinate, taken from all
            // positions whether GPS-good or not.
            Position position = null;
            if (allPositions.size() > 0) {
                List<Position> AllPositions = allPositions;

                Iterator<Position> iterator = AllPositions.iterator();
                while (iterator.hasNext()) {
                    Position next = iterator.next();
                    if (next.getLatitude() != 0 || next.getLongitude() != 0) {
                        position = next;
                        break;
                    }
                }
                if (position != null) {
                    judgeIsInAbroad(position.getLatitude(), position.getLongitude());
                }
            }


            LogUtils.d(TAG, "pointList.size():" + pointList.size() + "--offsetPointList.size():" + offsetPointList.size() + "--editSegmentList.size():" + editSegmentList.size());

            if (isInAbroad) {
                if (mGoogleMap != null) {
                    // isRealPolyline chooses between the converted path and the longitude-shifted
                    // copy. Every other call that draws the path makes the same choice.
                    List<List<LatLng>> resultList = isRealPolyline ? pointList : offsetPointList;
                    showPolyline(resultList);

                } else {
                    LoadingDialogUtils.showLoadingDialog(mContext);
                    // Keep re-posting until the Google map is ready
                    Handler handler = new Handler();
                    waitGoogleInitRunnable = () -> {
                        if (mGoogleMap != null) {
                            LoadingDialogUtils.closeLoadingDialog();
                            List<List<LatLng>> resultList = isRealPolyline ? pointList : offsetPointList;
                            showPolyline(resultList);
                        } else {
                            handler.post(waitGoogleInitRunnable);
                        }
                    };
                    handler.post(waitGoogleInitRunnable);
                }

            } else {
                List<List<LatLng>> resultList = isRealPolyline ? pointList : offsetPointList;
                showPolyline(resultList);
            }

            // Trimming is offered only for outdoor runs with a drawn path and at least two
            // GPS-good fixes.
            if (runMode.equals("Outdoor") && pointList.size() > 0 && allGPSGoodPositions.size() > 1) {
                List<List<Position>> resultSegments = editSegmentList;
                initRangeSeekBar(resultSegments);
            }
        }
    }

    private void initRangeSeekBar(List<List<Position>> resultSegments) {
        // The seek bar range is the total number of edit positions across all segments, including
        // the interpolated ones, and it moves in steps of 1. Both thumbs start at the ends,
        // selecting the whole run.
        List<List<Position>> editSegmentList = new ArrayList<>(resultSegments);


        float pointNum;
        float endIndex = 0;
        for (List<Position> positions : editSegmentList) {
            pointNum = positions.size();
            endIndex += pointNum;
        }
        LogUtils.d(TAG, "endIndex:" + endIndex);

        float progressIndex = 1;
        rsb_tract_edit.setRange(0, endIndex, progressIndex);
        rsb_tract_edit.setProgress(0, endIndex);
        rsb_tract_edit.setProgressColor(0xFFFF5C38);
        rsb_tract_edit.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                float maxProgress = view.getMaxProgress();

                LogUtils.d(TAG, "leftValue:" + leftValue + "--rightValue:" + rightValue + "--isFromUser:" + isFromUser + "--maxProgress:" + maxProgress);

                // These are shallow copies, so removing segments here leaves pointList and
                // editSegmentList intact for the next range change. The subList views only read
                // the inner lists.
                List<List<LatLng>> poolyLineList = new ArrayList<>(isRealPolyline ? pointList : offsetPointList);
                List<List<Position>> resultPositionList = new ArrayList<>(editSegmentList);
                // offsetLeftNum counts the positions cut from the start and offsetRightNum the
                // positions cut from the end. Both are in edit positions, the same unit as the
                // seek bar range.
                float offsetLeftNum = leftValue;
                float offsetRightNum = maxProgress - rightValue;

                LogUtils.d(TAG, "resultPointList处理前长度:" + poolyLineList.size() + "resultSegmentList处理前长度:" + resultPositionList.size() + "--offsetLeftNum:" + offsetLeftNum + "--offsetRightNum:" + offsetRightNum);

                int i = 0;
                boolean isExceeded = false;
                // Drop whole segments cut off on either side, then trim the remaining edges
                while (!isExceeded && poolyLineList.size() > 0) {
                    if (offsetLeftNum >= poolyLineList.get(0).size()) {
                        offsetLeftNum -= poolyLineList.get(0).size();
                        poolyLineList.remove(0);
                        resultPositionList.remove(0);
                        LogUtils.d(TAG, "左侧移除第" + i + "段落--offsetLeftNum：" + offsetLeftNum);
                        i++;
                    }


                    if (offsetRightNum >= poolyLineList.get(poolyLineList.size() - 1).size()) {
                        offsetRightNum -= poolyLineList.get(poolyLineList.size() - 1).size();
                        poolyLineList.remove(poolyLineList.size() - 1);
                        resultPositionList.remove(resultPositionList.size() - 1);
                        LogUtils.d(TAG, "右侧移除第" + poolyLineList.size() + "段落--offsetRightNum：" + offsetRightNum);
                    }


                    if (offsetLeftNum < poolyLineList.get(0).size() && offsetRightNum < poolyLineList.get(poolyLineList.size() - 1).size()) {
                        isExceeded = true;
                        List<LatLng> resultLatLngList = null;

                        // With several segments, the left cut applies to the first segment and the
                        // right cut to the last. The same cuts are applied to the positions so
                        // both lists stay aligned.
                        if (poolyLineList.size() > 1) {
                            List<LatLng> firstList = poolyLineList.get(0);
                            resultLatLngList = firstList.subList((int) offsetLeftNum, firstList.size());
                            poolyLineList.remove(0);
                            if (resultLatLngList.size() > 0) {
                                poolyLineList.add(0, resultLatLngList);
                            }

                            List<LatLng> lastList = poolyLineList.get(poolyLineList.size() - 1);
                            resultLatLngList = lastList.subList(0, (int) (lastList.size() - offsetRightNum));
                            poolyLineList.remove(poolyLineList.size() - 1);
                            if (resultLatLngList.size() > 0) {
                                poolyLineList.add(resultLatLngList);
                            }

                            List<Position> resultBottomList1 = null;
                            List<Position> firstList1 = resultPositionList.get(0);
                            resultBottomList1 = firstList1.subList((int) offsetLeftNum, firstList1.size());
                            resultPositionList.remove(0);
                            if (resultBottomList1.size() > 0) {
                                resultPositionList.add(0, resultBottomList1);
                            }

                            List<Position> lastList1 = resultPositionList.get(resultPositionList.size() - 1);
                            resultBottomList1 = lastList1.subList(0, (int) (lastList1.size() - offsetRightNum));
                            resultPositionList.remove(resultPositionList.size() - 1);
                            if (resultBottomList1.size() > 0) {
                                resultPositionList.add(resultBottomList1);
                            }

                        } else {
                            List<LatLng> lastList = poolyLineList.get(0);
                            resultLatLngList = lastList.subList((int) offsetLeftNum, (int) (lastList.size() - offsetRightNum));
                            poolyLineList.clear();
                            if (resultLatLngList.size() > 0) {
                                poolyLineList.add(resultLatLngList);
                            }


                            List<Position> resultBottomList1 = null;
                            List<Position> lastList1 = resultPositionList.get(0);
                            resultBottomList1 = lastList1.subList((int) offsetLeftNum, (int) (lastList1.size() - offsetRightNum));
                            resultPositionList.clear();
                            if (resultBottomList1.size() > 0) {
                                resultPositionList.add(resultBottomList1);
                            }
                        }
                    }
                }

                if (poolyLineList.size() > 0) {
                    LogUtils.d(TAG, "resultPointList处理后长度:" + poolyLineList.size() + "--resultSegmentList处理后长度:" + resultPositionList.size());

                    List<Position> frameList = new ArrayList<>();
                    for (int j = 0; j < poolyLineList.size(); j++) {
                        List<LatLng> latLngList = new ArrayList<>();
                        latLngList.addAll(poolyLineList.get(j));

                        LogUtils.d(TAG, "段落" + j + "--latLngList.size()：" + latLngList.size());

                        List<Position> positions = new ArrayList<>();
                        positions.addAll(resultPositionList.get(j));
                        LogUtils.d(TAG, "段落" + j + "--positions.size()：" + positions.size());
                        frameList.addAll(positions);
                    }

                    // The statistics are rebuilt from the positions inside the selected range
                    // only. The start and stop times are then copied back so the trimmed run
                    // reports the whole run's times.
                    Run firstRun = Utils.positionsToRun(run, frameList);
                    firstRun.setStartTime(run.getStartTime());
                    firstRun.setStopTime(run.getStopTime());
                    updateSeekBarText(firstRun);
                    showPolyline(poolyLineList);
                    initResultBottom(firstRun);
                    ArrayList<PaceModel> zoomOutData = getZoomOutData(firstRun);
                    ArrayList<PaceModel> zoomInData = getZoomInData(firstRun);

                    // viewType selects which pace data set the adapter shows.
                    if (viewType == 12) {
                        resultPaceAdapter.changedAll(zoomOutData, firstRun);
                    } else {
                        resultPaceAdapter.changedAll(zoomInData, firstRun);
                    }
                    mStatisticsAdapter.changedAll(firstRun);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * Moves one thumb by a single position. Left is clamped at 0 and right at maxProgress, and the
     * two thumbs are kept at least minInterval apart.
     */
    private void updateRangeSeekBar(int id) {

        SeekBar leftSeekBar = rsb_tract_edit.getLeftSeekBar();
        SeekBar rightSeekBar = rsb_tract_edit.getRightSeekBar();

        float progressLeft = leftSeekBar.getProgress();
        float progressRight = rightSeekBar.getProgress();
        float maxProgress = rsb_tract_edit.getMaxProgress();
        float minInterval = rsb_tract_edit.getMinInterval();

        LogUtils.d(TAG, "leftProgress:" + progressLeft + "--rightProgress:" + progressRight + "--maxProgress:" + maxProgress + "--minInterval:" + minInterval);

        switch (id) {
            case R.id.iv_edit_track_left_minus:
                progressLeft = progressLeft - 1;
                if (progressLeft < 0) {
                    progressLeft = 0;
                }
                break;
            case R.id.iv_edit_track_left_add:
                progressLeft = progressLeft + 1;
                float temp = progressRight - minInterval;
                if (progressLeft > temp) {
                    progressLeft = temp;
                }
                break;
            case R.id.iv_edit_track_right_minus:
                progressRight = progressRight - 1;
                temp = progressLeft + minInterval;
                if (progressRight < temp) {
                    progressRight = temp;
                }
                break;
            case R.id.iv_edit_track_right_add:
                progressRight = progressRight + 1;
                if (progressRight > maxProgress) {
                    progressRight = maxProgress;
                }
                break;
        }
        rsb_tract_edit.setProgress(progressLeft, progressRight);
    }

    /**
     * Fetches the profile of the run's owner (personId) on behalf of the signed-in user. The
     * header, QR code and name views are filled only when the response reports success.
     */
    private void getUserInfo() {
        Map baseParams = Utils.getBaseParams();
        baseParams.put("userId", AppConfig.USER_ID);
        baseParams.put("personId", userId);
        baseParams.put("lastUpdateTime", "2");
        LogUtils.i(TAG, "getUserInfo--requestParams：" + baseParams.toString());
        new FormRequest(1, ServerUrl.BASE_URL + "/userModel/getInfo", baseParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getUserInfo--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        LogUtils.i(TAG, "");
                        JSONObject value = jsonObject.optJSONObject("value");
                        friendInfo = new Gson().fromJson(value.toString(), SelfInfo.class);
                        // Images are loaded only while the activity is alive. The name text and
                        // the adapters are updated either way.
                        if (!isDestroyed()) {
                            RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default)
                                    .placeholder(R.drawable.ic_user_head_default).circleCrop();
                            Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getPortraitSmall()).apply(options).into(iv_result_bottom_head);

                            Glide.with(mContext).load(ServerUrl.BASE_URL + friendInfo.getQrCode()).into(iv_result_bottom_qrcode);
                        }


                        cftv_result_bottom_username.setText(friendInfo.getNickName());
                        resultPaceAdapter.notifyHeadView();
                        mStatisticsAdapter.notifyHeadView(friendInfo);
                        initCodeView(mQRCodeTaskView, mHeadTaskView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getUserInfo--error:" + error.getMessage());
            }
        });
    }

    /**
     * Needs friendInfo to be set. It is only called after friendInfo is assigned from a successful
     * response. The QR code and head image each fall back to their own placeholder drawable on
     * error.
     */
    private void initCodeView(ImageView qrCodeView, ImageView headView) {
        if (!isDestroyed()) {
            RequestOptions options = new RequestOptions().error(R.drawable.ic_huipao_qrcode)
                    .placeholder(R.drawable.ic_huipao_qrcode);
            Glide.with(this)
                    .load(ServerUrl.BASE_URL + friendInfo.getQrCode())
                    .apply(options)
                    .into(qrCodeView);

            LogUtils.i(TAG, "initCodeView:______________-" + friendInfo.getUserId());
            RequestOptions headOptions = new RequestOptions().error(R.drawable.ic_user_head_default)
                    .placeholder(R.drawable.ic_user_head_default);
            Glide.with(this)
                    .load(ServerUrl.BASE_URL + friendInfo.getPortraitSmall())
                    .apply(headOptions)
                    .into(headView);
        }
    }
}
