package com.velmerio.keeprunning.aboveRun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.PaceModel;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CustomFitViewTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BasePermissionActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TencentMap.OnMapClickListener, OnMapReadyCallback {

    private GoogleMap mGoogleMap;
    private RelativeLayout mCodeTaskView;
    private ToggleButton mCodeTaskSwitch;
    private String TAG = getClass().getSimpleName();

    private Realm mRealm;
    private String runMode;

    private TextView tv_result_bottom_run_type;
    private CustomFitViewTextView cftv_result_bottom_run_type_task_detail;
    private CustomFitViewTextView cftv_result_bottom_alltime;
    private CustomFitViewTextView cftv_result_bottom_avg_pace;
    private TextView tv_result_bottom_run_value;
    private TextView tv_result_bottom_run_value_kilometer;
    private CustomFitViewTextView cftv_result_bottom_first_detail;
    private CustomFitViewTextView cftv_result_bottom_first_pace;
    private CustomFitViewTextView cftv_result_bottom_last_detail;
    private CustomFitViewTextView cftv_result_bottom_last_pace;

    private TextView tv_edit_track;

    /**
     * Builds the split rows for the result list. Rope skipping gives one row per group. Interval
     * tasks give one row per completed distance section. Other runs give one row per mile or
     * kilometre, plus half and full marathon rows and a final remainder row.
     */
    public ArrayList<PaceModel> getZoomInData(Run currentRun) {
        List<Fragment> segmentList = currentRun.getKilometerSegments();
        List<Fragment> haftMarathonMoudle = currentRun.getMarathonSegments();
        double allDistance = currentRun.getStatistics().getDistance();
        double allTime = currentRun.getStatistics().getTime();
        ArrayList<PaceModel> allData = new ArrayList<>();
        LogUtils.d(TAG, "历史记录--运动模式：" + currentRun.getRunMode());

        if (currentRun.getRunMode().equals("RopeSkipping")) {
            for (int i = 0; i < segmentList.size(); i++) {
                Position startPosition = segmentList.get(i).getStartPosition();
                Position stopPosition = segmentList.get(i).getStopPosition();
                int mSteps = (int) (stopPosition.getSteps() - startPosition.getSteps());
                PaceModel paceModel = new PaceModel();
                // In rope skipping, the distance field holds the jump count, not metres.
                paceModel.setDistance(mSteps);
                paceModel.setDistanceString(mSteps + "个");
                // Time is the stop position's time, not the stop-minus-start span used for the
                // rate.
                paceModel.setTime(stopPosition.getTime());
                // Jumps per minute. For example, 120 jumps over 60 s gives 120. If start and stop
                // share a time, the double division gives Infinity, or NaN with no jumps, and the
                // int cast turns these into Integer.MAX_VALUE or 0.
                int mAvegageSpeed = (int) (((stopPosition.getSteps() - startPosition.getSteps()) / ((stopPosition.getTime() - startPosition.getTime()) / 60.0)));
                paceModel.setAveragePace(mAvegageSpeed);
                String detailText = "跳绳 第" + (i + 1) + "组";
                if (segmentList.get(i).getStatistics().getAverageHeartRate() > 0) {
                    detailText += "，平均心率" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageHeartRate());
                }
                paceModel.setDetailStr(detailText);
                LogUtils.d(TAG,"平均心率测试打印:"+segmentList.get(i).getStatistics().getAverageHeartRate());
                allData.add(paceModel);
            }
        } else {
            // Distance style is compared ignoring case. Any value other than STYLE_MILE takes the
            // kilometre layout.
            if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                if (Utils.isTaskInterval(currentRun.getRunTask())) {
                    List<Section> sections = currentRun.getRunTask().getSections();
                    int count = 1;
                    for (Section s : sections) {
                        // Only fully completed distance sections with a recorded distance and pace
                        // become rows. count advances only for listed sections, so numbering has
                        // no gaps where sections were skipped. The completion rate must equal
                        // exactly 1.
                        if (s.getTarget().getDistance() > 0 && s.getCompletionRate() == 1 && s.getCompletionValue().getDistance() > 0 && s.getCompletionValue().getAveragePace() > 0) {
                            PaceModel paceModel = new PaceModel();
                            paceModel.setDistance(s.getCompletionValue().getDistance());
                            paceModel.setDistanceString(Utils.getMileIntervalString(s.getCompletionValue().getDistance()));
                            paceModel.setTime(s.getCompletionValue().getTime());
                            paceModel.setAveragePace(s.getCompletionValue().getAveragePace());
                            String detailText = "";
                            // Cadence and stride are shown only when cadence is above 50 and
                            // stride below 250. Otherwise the label is the section number alone.
                            if (s.getCompletionValue().getAverageCadence() > 50 && s.getCompletionValue().getAverageStride() < 250) {
                                detailText = "第" + count + "段" + "，平均步频/步幅"
                                        + Utils.keepZero(s.getCompletionValue().getAverageCadence()) +  "/" + Utils.keepZero(s.getCompletionValue().getAverageStride());
                            }
                            else{
                                detailText = "第" + count + "段";
                            }
                            if (s.getCompletionValue().getAverageHeartRate() > 0) {
                                detailText += "，平均心率" + Utils.keepZero(s.getCompletionValue().getAverageHeartRate());
                            }
                            paceModel.setDetailStr(detailText);
                            allData.add(paceModel);
                            count++;
                        }
                    }
                } else {
                    for (int i = 0; i < segmentList.size(); i++) {
                        PaceModel paceModel = new PaceModel();
                        Statistics statistics = segmentList.get(i).getStatistics();
                        paceModel.setDistance(statistics.getDistance());
                        paceModel.setDistanceString(i + 1 + "");
                        // Uses exact double equality with the run's minimum pace. Every segment
                        // that ties for the minimum is labelled Best.
                        if (segmentList.get(i).getStatistics().getAveragePace() == currentRun.getPaceAnalysis().getPaceMin()) {
                            paceModel.setDistanceString("Best");
                        }
                        paceModel.setTime(segmentList.get(i).getStatistics().getTime());
                        paceModel.setAveragePace(segmentList.get(i).getStatistics().getAveragePace());
                        String detailText = "第" + (i + 1) + "英里";
                        if (segmentList.get(i).getStatistics().getAverageCadence() > 50 && segmentList.get(i).getStatistics().getAverageStride() < 250) {
                            detailText +=
                                    "，平均步频/步幅" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageCadence()) +
                                            "/" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageStride());
                        }
                        if (segmentList.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detailText += "，平均心率" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailText);
                        allData.add(paceModel);
                    }
                    // Full marathon is inserted before half marathon on purpose. The half row goes
                    // in at index 13, which pushes the full row from 26 to 27, so it still follows
                    // the 26th mile row. If the half row were added first, the full row's index
                    // would need to be 27.
                    if (haftMarathonMoudle.size() >= 2) {
                        PaceModel fullMarathon = new PaceModel();
                        double mFullMarathonTime = haftMarathonMoudle.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(mFullMarathonTime / 42.195));
                        // The shown pace comes from the stop position's kilometre pace, not from
                        // the value logged above.
                        fullMarathon.setAveragePace(haftMarathonMoudle.get(1).getStopPosition().getKilometerPace());
                        fullMarathon.setTime(mFullMarathonTime);
                        fullMarathon.setDistance(42195);
                        fullMarathon.setDistanceString("全马");
                        // Index 26 puts the row after the 26th mile row. With 26 rows or fewer,
                        // appending lands in the same or nearest place.
                        if (allData.size() > 26) {
                            allData.add(26, fullMarathon);
                        } else {
                            allData.add(fullMarathon);
                        }
                    }

                    if (haftMarathonMoudle.size() >= 1) {
                        PaceModel halfMarathon = new PaceModel();
                        double mHalfMarathonTime = haftMarathonMoudle.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(mHalfMarathonTime / 21097.5 * 1000));
                        halfMarathon.setAveragePace(haftMarathonMoudle.get(0).getStopPosition().getKilometerPace());
                        halfMarathon.setTime(mHalfMarathonTime);
                        halfMarathon.setDistance(21097.5);
                        halfMarathon.setDistanceString("半马");
                        if (allData.size() > 13) {
                            allData.add(13, halfMarathon);
                        } else {
                            allData.add(halfMarathon);
                        }
                    }

                    if (segmentList.size() > 0) {
                        // a quarter mile (402.336 m) or more left over after the last full mile
                        if (Utils.getMmeters(allDistance) >= 402.336) {
                            PaceModel paceModel = new PaceModel();
                            // The remainder row carries the whole run's distance and time, not
                            // just the leftover part.
                            paceModel.setDistance(allDistance);
                            paceModel.setDistanceString(Utils.getMile(allDistance));
                            paceModel.setTime(allTime);
                            // The pace uses run totals minus the last segment's statistics.
                            // Utils.paceCal's result is then converted with milePace, whereas the
                            // kilometre branch uses it unchanged.
                            double segPace = Utils.paceCal(allDistance - segmentList.get(segmentList.size() - 1).getStatistics().getDistance(), allTime - segmentList.get(segmentList.size() - 1).getStatistics().getTime());
                            paceModel.setAveragePace(Utils.milePace(segPace));
                            allData.add(paceModel);
                        }
                    }
                }
            } else {
                if (Utils.isTaskInterval(currentRun.getRunTask())) {
                    List<Section> sections = currentRun.getRunTask().getSections();
                    int count = 1;
                    for (Section s : sections) {
                        if (s.getTarget().getDistance() > 0 && s.getCompletionRate() == 1 && s.getCompletionValue().getDistance() > 0 && s.getCompletionValue().getAveragePace() > 0) {
                            PaceModel paceModel = new PaceModel();
                            paceModel.setDistance(s.getCompletionValue().getDistance());
                            paceModel.setDistanceString(Utils.getKMU(s.getCompletionValue().getDistance()));
                            paceModel.setTime(s.getCompletionValue().getTime());
                            paceModel.setAveragePace(s.getCompletionValue().getAveragePace());
                            String detailText = "第" + count + "段";
                            if (s.getCompletionValue().getAverageCadence() > 50 && s.getCompletionValue().getAverageStride() < 250) {
                                detailText +=
                                        "，平均步频/步幅" + Utils.keepZero(s.getCompletionValue().getAverageCadence()) +
                                                "/" + Utils.keepZero(s.getCompletionValue().getAverageStride());
                            }
                            if (s.getCompletionValue().getAverageHeartRate() > 0) {
                                detailText += "，平均心率" + Utils.keepZero(s.getCompletionValue().getAverageHeartRate());
                            }
                            paceModel.setDetailStr(detailText);
                            allData.add(paceModel);
                            count++;
                        }
                    }
                } else {
                    for (int i = 0; i < segmentList.size(); i++) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(segmentList.get(i).getStatistics().getDistance());
                        paceModel.setDistanceString(i + 1 + "");
                        if (segmentList.get(i).getStatistics().getAveragePace() == currentRun.getPaceAnalysis().getPaceMin()) {
                            paceModel.setDistanceString("Best");
                        }
                        paceModel.setTime(segmentList.get(i).getStatistics().getTime());
                        paceModel.setAveragePace(segmentList.get(i).getStatistics().getAveragePace());
                        String detailText = "第" + (i + 1) + "公里";
                        if (segmentList.get(i).getStatistics().getAverageCadence() > 50 && segmentList.get(i).getStatistics().getAverageStride() < 250) {
                            detailText +=
                                    "，平均步频/步幅" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageCadence())
                                            + "/" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageStride());
                        }
                        if (segmentList.get(i).getStatistics().getAverageHeartRate() > 0) {
                            detailText += "，平均心率" + Utils.keepZero(segmentList.get(i).getStatistics().getAverageHeartRate());
                        }
                        paceModel.setDetailStr(detailText);
                        LogUtils.d(TAG,"平均心率测试打印:"+segmentList.get(i).getStatistics().getAverageHeartRate());
                        allData.add(paceModel);
                    }
                    // Same ordering rule as the mile branch. The full row goes in at 42 first, so
                    // the later half insert at 21 shifts it to 43, just after the 42nd kilometre
                    // row. Index 0 of the marathon segments is the half and index 1 is the full.
                    if (haftMarathonMoudle.size() >= 2) {
                        PaceModel fullMarathon = new PaceModel();
                        double mFullMarathonTime = haftMarathonMoudle.get(1).getTime();
                        LogUtils.i(TAG, "getItemView: ___全马配速:" + Utils.secondsToPace(mFullMarathonTime / 42.195));
                        fullMarathon.setAveragePace(haftMarathonMoudle.get(1).getStopPosition().getKilometerPace());
                        fullMarathon.setTime(mFullMarathonTime);
                        fullMarathon.setDistance(42195);
                        fullMarathon.setDistanceString("全马");
                        if (allData.size() > 42) {
                            allData.add(42, fullMarathon);
                        } else {
                            allData.add(fullMarathon);
                        }
                    }

                    if (haftMarathonMoudle.size() >= 1) {
                        PaceModel halfMarathon = new PaceModel();
                        double mHalfMarathonTime = haftMarathonMoudle.get(0).getTime();
                        LogUtils.i(TAG, "getItemView: ___半马配速:" + Utils.secondsToPace(mHalfMarathonTime / 21097.5 * 1000));
                        halfMarathon.setAveragePace(haftMarathonMoudle.get(0).getStopPosition().getKilometerPace());
                        halfMarathon.setTime(mHalfMarathonTime);
                        halfMarathon.setDistance(21097.5);
                        halfMarathon.setDistanceString("半马");
                        if (allData.size() > 21) {
                            allData.add(21, halfMarathon);
                        } else {
                            allData.add(halfMarathon);
                        }
                    }

                    // Adds a remainder row when at least 250 m lie beyond the whole kilometres.
                    // For example, 5320 m with 5 segments leaves 320 and adds the row, while 5200
                    // m leaves 200 and adds none.
                    if (allDistance - segmentList.size() * 1000 >= 250 && segmentList.size() > 0) {
                        PaceModel paceModel = new PaceModel();
                        paceModel.setDistance(allDistance);
                        paceModel.setDistanceString(Utils.getKM(allDistance));
                        paceModel.setTime(allTime);
                        double segPace = Utils.paceCal(allDistance - segmentList.get(segmentList.size() - 1).getStatistics().getDistance(), allTime - segmentList.get(segmentList.size() - 1).getStatistics().getTime());
                        paceModel.setAveragePace(segPace);
                        allData.add(paceModel);
                    }
                }
            }
        }
        return allData;
    }

    /**
     * Writes on a Realm background thread and inserts or replaces by primary key. Both callbacks
     * only log, so the caller is not told whether the write succeeded.
     */
    private void addRunRecord(final RunDataBean runDataBean) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(runDataBean);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG,"addRunRecord--realm--onSuccess");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.i(TAG,"addRunRecord--realm--onError: " +error.getMessage());
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked hides the task view and unchecked shows it. Calling setChecked with the state
        // the button already has does not fire this listener again, so there is no loop.
        if (compoundButton.getId() == R.id.tb_qrcode_result_task) {
            if (isChecked) {
                mCodeTaskSwitch.setChecked(true);
                mCodeTaskView.setVisibility(View.GONE);
            } else {
                mCodeTaskSwitch.setChecked(false);
                mCodeTaskView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        LogUtils.d(TAG, "GoogleMap初始化完成");
    }

    /**
     * Returns null for a null view. The view must already be laid out, because a zero width or
     * height makes Bitmap.createBitmap throw. ARGB_8888 uses 4 bytes per pixel, so 1080x1920 is
     * about 8.3 MB.
     */
    public Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Shifts by the scroll offset so the scrolled-to content is drawn at the bitmap's origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    /**
     * Fills the bottom summary panel. Swim modes show metres with swim pace, mile style shows
     * miles with mile pace, and otherwise kilometre pace is used. runMode must be set before this
     * is called, since it is read instead of currentRun.getRunMode().
     */
    private void initResultBottom(Run currentRun){
        LogUtils.d(TAG, "currentTask:" + currentRun.getRunTask());
        double allDistance = currentRun.getStatistics().getDistance();
        String taskToDetails = Utils.taskToDetails(currentRun.getRunTask());
        LogUtils.d(TAG, "initResultBottom--taskToDetails:" + taskToDetails);
        tv_result_bottom_run_type.setText(getResources().getString(R.string.app_name) + "®" +
                Utils.runTypeToString((int) currentRun.getType(),currentRun) + " ");
        // An empty task description leaves the detail view's existing text unchanged.
        if (!taskToDetails.equals("")) {
            cftv_result_bottom_run_type_task_detail.setText(taskToDetails);
        }
        cftv_result_bottom_alltime.setText(Utils.secondsToString(currentRun.getStatistics().getTime()));
        if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
            cftv_result_bottom_avg_pace.setText(Utils.secondsToPace(Utils.swimPace(currentRun.getStatistics().getAveragePace())));
            tv_result_bottom_run_value.setText(Utils.keepZero(allDistance));
            tv_result_bottom_run_value_kilometer.setText("M");
            cftv_result_bottom_first_pace.setText(Utils.secondsToPace(Utils.swimPace(currentRun.getFirstHalf().getAveragePace())));
            cftv_result_bottom_first_detail.setText(Utils.secondsToString(currentRun.getFirstHalf().getTime()));
            cftv_result_bottom_last_pace.setText(Utils.secondsToPace(Utils.swimPace(currentRun.getLastHalf().getAveragePace())));
            cftv_result_bottom_last_detail.setText(Utils.secondsToString(currentRun.getLastHalf().getTime()));
        } else {
            if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                cftv_result_bottom_avg_pace.setText(Utils.secondsToPace(Utils.milePace(currentRun.getStatistics().getAveragePace())));
                tv_result_bottom_run_value.setText(Utils.getMile(allDistance));
                tv_result_bottom_run_value_kilometer.setText("MILE");
                cftv_result_bottom_first_pace.setText(Utils.secondsToPace(Utils.milePace(currentRun.getFirstHalf().getAveragePace())));
                cftv_result_bottom_first_detail.setText(Utils.secondsToString(currentRun.getFirstHalf().getTime()));
                cftv_result_bottom_last_pace.setText(Utils.secondsToPace(Utils.milePace(currentRun.getLastHalf().getAveragePace())));
                cftv_result_bottom_last_detail.setText(Utils.secondsToString(currentRun.getLastHalf().getTime()));
            } else {
                cftv_result_bottom_avg_pace.setText(Utils.secondsToPace(currentRun.getStatistics().getAveragePace()));
                // getFriendlyLengthEngLish also receives the unit view, so here the unit text is
                // not set by this method. The second call below is used only for logging.
                tv_result_bottom_run_value.setText(Utils.getFriendlyLengthEngLish(allDistance, tv_result_bottom_run_value_kilometer));
                String s1 = Utils.getFriendlyLengthEngLish(allDistance, tv_result_bottom_run_value_kilometer);
                LogUtils.d(TAG,"friendlyLengthEngLish:"+s1);
                cftv_result_bottom_first_pace.setText(Utils.secondsToPace(currentRun.getFirstHalf().getAveragePace()));
                cftv_result_bottom_first_detail.setText(Utils.secondsToString(currentRun.getFirstHalf().getTime()));
                cftv_result_bottom_last_pace.setText(Utils.secondsToPace(currentRun.getLastHalf().getAveragePace()));
                cftv_result_bottom_last_detail.setText(Utils.secondsToString(currentRun.getLastHalf().getTime()));
            }
        }
        // These appends read the text set by whichever branch ran above, so they must stay after
        // the branches. Each view gets exactly one trailing space.
        cftv_result_bottom_avg_pace.setText(cftv_result_bottom_avg_pace.getText() + " ");
        cftv_result_bottom_alltime.setText(cftv_result_bottom_alltime.getText() + " ");
        tv_result_bottom_run_value.setText(tv_result_bottom_run_value.getText() + " ");
    }

    /**
     * Writes the one-line summary "distance，time，pace" using the same unit choice as the bottom
     * panel. Swim is in metres and mile style is in miles with mile pace.
     */
    private void updateSeekBarText(Run currentRun){
        String time = Utils.secondsToString(currentRun.getStatistics().getTime());
        double allDistance = currentRun.getStatistics().getDistance();
        String distance;
        String pace;
        if (runMode.equals("Swim") || runMode.equals("IndoorSwim")) {
            distance = Utils.keepZero(allDistance) + "米";
            pace = Utils.secondsToPace(Utils.swimPace(currentRun.getStatistics().getAveragePace()));
        } else {
            if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                distance = Utils.getMile(allDistance) + "英里";
                pace = Utils.secondsToPace(Utils.milePace(currentRun.getStatistics().getAveragePace()));
            } else {
                distance = Utils.getFriendlyLength(allDistance);
                pace = Utils.secondsToPace(currentRun.getStatistics().getAveragePace());
            }
        }
        tv_edit_track.setText(distance + "，" + time + "，" + pace);
    }
}
