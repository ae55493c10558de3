package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.widget.EditText;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.bean.AdvertisementBean;
import com.velmerio.keeprunning.bean.AdvertisementsBean;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;

import io.realm.Realm;
import io.realm.RealmList;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static Context context;

    /**
     * 字节数格式化，输出带单位的字符串
     *
     * @param size 字节数
     * @return
     */
    public static String getFormatSize(int size) {
        // 注意：此处为整数除法
        int kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static double getSecondsFromDate(String target) {
        // Null or blank input gives 0. A parse failure also gives 0, after the stack trace is
        // printed.
        if (target == null || target.trim().equals("")) {
            return 0;
        }
        long second = 0;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The date is read as midnight in the default time zone. parse(String) reads only the
            // leading "yyyy-MM-dd" and ignores any trailing text.
            Date d = fmt.parse(target);
            second = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    public static void editRequestFocus(EditText input_name) {
        // Both flags are set first because requestFocus does nothing on a view that is not
        // focusable in the current mode.
        input_name.setFocusable(true);
        input_name.setFocusableInTouchMode(true);
        input_name.requestFocus();
    }

    public static boolean gpsIsOpen(Context context) {
        // Only the GPS provider is checked; network location does not count.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * get base params
     *
     * @return
     */
    public static Map<String, String> getBaseParams() {
        // The keys must match getBaseJsonObj. appVersion falls back to "" if the package lookup
        // fails.
        Map<String, String> params = new HashMap<>();
        String versionName = "";
        try {
            versionName = VersionUtils.getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("userId", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        params.put("machineCode", AppConfig.USER_MACHINECODE);
        params.put("platform", "Android");
        params.put("device", android.os.Build.BRAND + "/" + android.os.Build.MODEL + "/Version" + Build.VERSION.RELEASE);
        params.put("appVersion", versionName);
        params.put("timezoneOffset", getTimeZone());
        // Latitude and longitude are sent only once a location is known.
        if (AppConfig.USER_LOCATION != null) {
            params.put("latitude", String.valueOf(AppConfig.USER_LOCATION.getLatitude()));
            params.put("longitude", String.valueOf(AppConfig.USER_LOCATION.getLongitude()));
        }
        return params;
    }

    /**
     * get base jsonObject
     *
     * @return
     * @throws JSONException
     */
    public static JSONObject getBaseJsonObj() throws JSONException {
        JSONObject params = new JSONObject();
        String versionName = "";
        try {
            versionName = VersionUtils.getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When a value here is null, the JSON put leaves the key out, unlike the HashMap version.
        params.put("userId", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        params.put("machineCode", AppConfig.USER_MACHINECODE);
        params.put("platform", "Android");
        params.put("device", android.os.Build.BRAND + "/" + android.os.Build.MODEL + "/Version" + Build.VERSION.RELEASE);
        params.put("appVersion", versionName);
        params.put("timezoneOffset", getTimeZone());
        if (AppConfig.USER_LOCATION != null) {
            params.put("latitude", String.valueOf(AppConfig.USER_LOCATION.getLatitude()));
            params.put("longitude", String.valueOf(AppConfig.USER_LOCATION.getLongitude()));
        }
        return params;
    }

    /**
     * get the timezone offset
     *
     * @return
     */
    public static String getTimeZone() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET is the raw offset in milliseconds, without daylight saving, and is returned
        // in seconds. For example, UTC+8 gives "28800".
        return String.valueOf((calendar.get(Calendar.ZONE_OFFSET)) / 1000);
    }

    /**
     * 获取当前月天数
     *
     * @param month 0 - 11
     * @return 返回月天数
     */
    public static int getDaysInMonth(int month, int year) {
        // Month uses the 0-based Calendar constants. Any other value throws.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Leap year rule: divisible by 4 but not by 100, or divisible by 400. For example,
                // 2000 is a leap year and 1900 is not.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * 生成百度LOG’事件里label字段,整合关键数据
     *
     * @return
     */
    public static String getBaiduEventLabel() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String eventTime = format.format(new Date());

        String businessMegLabel = "";
        // The label reads "hpName:..&userId:..&eventTime:..&appVersion:..&device:..".
        // AppConfig.SELFINFO must be set. The appVersion part is dropped if the lookup fails.
        businessMegLabel += "hpName:" + AppConfig.SELFINFO.getHuipaoName();
        businessMegLabel += "&userId:" + AppConfig.USER_ID;
        businessMegLabel += "&eventTime:" + eventTime;
        try {
            businessMegLabel += "&appVersion:" + VersionUtils.getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        businessMegLabel += "&device:" + android.os.Build.BRAND + "/" + android.os.Build.MODEL + "/Version" + Build.VERSION.RELEASE;

        return businessMegLabel;
    }

    public static String getHuiPaoRandomAd() {
        String ad = "";
        List<String> listAd = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();
        // Ads 为缓存广告的key值
        AdvertisementsBean advertisementsBean = realm.where(AdvertisementsBean.class).equalTo("key", "Ads").findFirst();
        if (advertisementsBean != null) {
            // The copy is detached from Realm, so its list can still be read after the close
            // below. The Realm instance is closed on both branches.
            AdvertisementsBean advertisements = realm.copyFromRealm(advertisementsBean);
            realm.close();
            RealmList<AdvertisementBean> list_AD = advertisements.getValue();
            for (int i = 0; i < list_AD.size(); i++) {
                listAd.add(list_AD.get(i).getTitle());
            }
        } else {
            realm.close();
        }

        String appName = context.getResources().getString(R.string.app_name);
        if (listAd.size() == 0) {//如果为空，则本地产生数组
            LogUtils.d("Utils", "原来的本地");
            String[] termsRandomB = new String[16];
            termsRandomB[0] = "智能运动，用" + appName;
            termsRandomB[1] = "科学训练，用" + appName;
            termsRandomB[2] = "不开心，用" + appName;
            termsRandomB[3] = appName + "，更懂你";
            termsRandomB[4] = "学习跑步，用" + appName;
            termsRandomB[5] = "人生，" + appName;
            termsRandomB[6] = "找到教练，用" + appName;
            termsRandomB[7] = "指导好友，用" + appName;
            termsRandomB[8] = "智能计划，用" + appName;
            termsRandomB[9] = "用" + appName + "，轻松马拉松";
            termsRandomB[10] = "快速PB，用" + appName;
            termsRandomB[11] = "避免受伤，用" + appName;
            termsRandomB[12] = "智能洞察，用" + appName;
            termsRandomB[13] = "挑战好友，用" + appName;
            termsRandomB[14] = "跑步直播，用" + appName;
            termsRandomB[15] = "丰富活动，用" + appName;

            // Math.random() is in [0, 1), so the index is always 0..15.
            int randomNumber = (int) (Math.random() * 16);

            ad = termsRandomB[randomNumber];
        } else {  //如果不为空，则从存储里读取
            LogUtils.d("Utils", "从存储读取啦");
            // A stored list is used only if it has at least one title.
            int randomNumber = (int) (Math.random() * listAd.size());
            ad = listAd.get(randomNumber);
        }

        return ad;
    }

    public static double getPace(double distance, double iPaceAttenuation, double i1000Pace, double baseDistance) {
        // 衰减系数限制在 0.88 ~ 0.98 之间
        double tempPaceAttenuation;
        // The clamp keeps the factor in 0.88..0.98 whatever the profile holds.
        if (iPaceAttenuation < 0.88) {
            tempPaceAttenuation = 0.88;
        } else if (iPaceAttenuation > 0.98) {
            tempPaceAttenuation = 0.98;
        } else {
            tempPaceAttenuation = iPaceAttenuation;
        }
        double paceResult;
        // Distances below 100, including 0, skip the formula and return a fixed 300.
        if (distance < 100) {
            paceResult = 300;
        } else {
            // log(baseDistance / distance) / log(2) counts the halvings from distance down to
            // baseDistance, and the pace changes by the attenuation factor per doubling. For
            // example, pace 240, factor 0.95, base 1000: distance 2000 gives 240 / 0.95 ≈ 252.6,
            // and distance 500 gives 228.
            paceResult = i1000Pace * Math.pow(tempPaceAttenuation, (Math.log(baseDistance / distance) / Math.log(2)));
        }
        return paceResult;
    }

    /**
     * 上半场下半场数据计算
     */
    public static void setHalfStatistics(Run run) {
        //如果距离为零或者没有定位点
        if (run.getStatistics().getDistance() <= 0 || run.getSegments().isEmpty()) {
            return;
        }

        // Positions are assumed to carry cumulative distance that rises across segments; the
        // midpoint is where the run is split into halves.
        double distanceHalf = run.getStatistics().getDistance() / 2;
        double halfLinght = 0;
        double haerRate = 0;
        double heartRateNo = 0;
        Position positionChoose = new Position();
        // The scan keeps the last position before the midpoint and the gap to it. The first
        // position at or past the midpoint replaces it only if it is closer. Heart rate is summed
        // only over positions up to the chosen one, and readings of 0 are skipped.
        for (Segment segment : run.getSegments()) {
            for (Position position : segment.getPositions()) {
                if (position.getDistance() < distanceHalf) {
                    halfLinght = distanceHalf - position.getDistance();
                    positionChoose = position;
                    if (position.getHeartRate() > 0) {
                        haerRate += position.getHeartRate();
                        heartRateNo += 1;
                    }
                } else {
                    if ((position.getDistance() - distanceHalf) < halfLinght) {
                        positionChoose = position;
                        if (position.getHeartRate() > 0) {
                            haerRate += position.getHeartRate();
                            heartRateNo += 1;
                        }
                    }
                    // This break leaves only the current segment; positions in later segments are
                    // still checked against the same gap.
                    break;
                }
            }
        }

        // When the chosen point sits at distance 0 or at the full distance it cannot be scaled
        // from. Totals are then halved, averages are copied, and the last half is set from the
        // first half object.
        if (positionChoose.getDistance() == 0 || positionChoose.getDistance() == run.getStatistics().getDistance()) {
            run.getFirstHalf().setDistance(run.getStatistics().getDistance() / 2);
            run.getFirstHalf().setTime(run.getStatistics().getTime() / 2);
            run.getFirstHalf().setAveragePace(run.getStatistics().getAveragePace());
            run.getFirstHalf().setAverageStride(run.getStatistics().getAverageStride());
            run.getFirstHalf().setAverageCadence(run.getStatistics().getAverageCadence());
            run.getFirstHalf().setSteps(run.getStatistics().getSteps() / 2);
            run.getFirstHalf().setAverageHeartRate(run.getStatistics().getAverageHeartRate());
            run.getFirstHalf().setAscent(run.getStatistics().getAscent() / 2);
            run.getFirstHalf().setDescent(run.getStatistics().getDescent() / 2);

            run.setLastHalf(run.getFirstHalf());
        } else {
            run.getFirstHalf().setDistance(run.getStatistics().getDistance() / 2);
            // First-half totals are scaled linearly from the chosen point to the exact midpoint.
            // For example, total 10000 gives half 5000; a point at 4900 with time 1470 gives 1470
            // * 5000 / 4900 = 1500.
            run.getFirstHalf().setTime(positionChoose.getTime() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setSteps(positionChoose.getSteps() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setAscent(positionChoose.getAscent() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setDescent(positionChoose.getDescent() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setAveragePace(Utils.paceCal(run.getFirstHalf().getDistance(), run.getFirstHalf().getTime()));
            run.getFirstHalf().setAverageStride(Utils.strideCal(run.getFirstHalf().getDistance(), run.getFirstHalf().getSteps()));
            run.getFirstHalf().setAverageCadence(Utils.cadenceCal(run.getFirstHalf().getSteps(), run.getFirstHalf().getTime()));

            run.getLastHalf().setDistance(run.getStatistics().getDistance() / 2);
            // The last half is the total minus the first half, so the two halves always add up to
            // the run totals.
            run.getLastHalf().setTime(run.getStatistics().getTime() - run.getFirstHalf().getTime());
            run.getLastHalf().setSteps(run.getStatistics().getSteps() - run.getFirstHalf().getSteps());
            run.getLastHalf().setAscent(run.getStatistics().getAscent() - run.getFirstHalf().getAscent());
            run.getLastHalf().setDescent((run.getStatistics().getDescent()) - run.getFirstHalf().getDescent());
            run.getLastHalf().setAveragePace(Utils.paceCal(run.getLastHalf().getDistance(), run.getLastHalf().getTime()));
            run.getLastHalf().setAverageStride(Utils.strideCal(run.getLastHalf().getDistance(), run.getLastHalf().getSteps()));
            run.getLastHalf().setAverageCadence(Utils.cadenceCal(run.getLastHalf().getSteps(), run.getLastHalf().getTime()));

            if (heartRateNo > 0) {
                run.getFirstHalf().setAverageHeartRate(haerRate / heartRateNo);
                // This assumes the overall average is the mean of the two halves. For example,
                // overall 150 and first half 145 give a last half of 155.
                run.getLastHalf().setAverageHeartRate(run.getStatistics().getAverageHeartRate() * 2 - run.getFirstHalf().getAverageHeartRate());
            } else {
                // With no heart-rate readings before the midpoint, the first half gets 0 and the
                // last half takes the overall average.
                run.getFirstHalf().setAverageHeartRate(0);
                run.getLastHalf().setAverageHeartRate(run.getStatistics().getAverageHeartRate());
            }

        }
    }

    /**
     * 任务是否可跑
     *
     * @param task
     * @param selfInfo
     * @return
     */
    public static String isTaskCanBeAct(Task task, SelfInfo selfInfo) {
        //跑量较低时，默认为能跑
        if (selfInfo.getHuipaoRunValue() <= 200) {
            return "";
        }

        String who = "";
        //是否是本人
        if (selfInfo.getUserId().equals(AppConfig.USER_ID)) {
            who = "您";
        } else {
            //是否女性
            who = selfInfo.getSex().equals("2") ? "她" : "他";
        }
        switch (task.getTaskType()) {
            case "Distance":
                // lastMonthDistance / 28 is a daily average, and * 4 is four days' worth. For
                // example, 42000 gives 6000, which is above 5000, so targets over 12000 are
                // flagged. The threshold is passed only when last month exceeds 35000.
                if (selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 4 > 5000) {//回泡有效跑量判断
                    if (task.getTarget().getDistance() > selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 4 * 2) {
                        return ("此距离对" + who + "来说可能有点多了。");
                    }
                } else {
                    if (task.getTarget().getDistance() >= 10000) {
                        return (who + "最近跑量不多，此距离可能有点多。");
                    }
                }
                break;
            case "Tempo":
                double tPace;
                // The predicted tempo pace uses a 10000 base and is converted when the task is set
                // in miles. A larger pace value is slower, so a target below 90% counts as too
                // fast.
                tPace = Utils.getPace(task.getTarget().getDistance(), selfInfo.getiPaceAttenuation(), selfInfo.getTPaceMin(), 10000);
                if (task.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                    tPace = Utils.milePace(tPace);
                }

                if (task.getTarget().getPaceMin() < 0.9 * tPace) {
                    return ("此配速对" + who + "来说可能过快了");
                } else if (task.getTarget().getPaceMin() > tPace * 1.1) {
                    return ("此配速对" + who + "来说可能过慢了");
                } else if (selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 2 > 3000) {//回泡有效跑量判断
                    if (task.getTarget().getDistance() > selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 2 * 2) {
                        return ("此距离对" + who + "来说可能有点多了。");
                    }
                } else {
                    if (task.getTarget().getDistance() >= 6000) {
                        return (who + "最近跑量不多，此距离可能有点多。");
                    }
                }
                break;
            case "Achievement":
                if (selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 4 > 5000) {//回泡有效跑量判断
                    if (task.getTarget().getDistance() > selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 4 * 2) {
                        return ("此距离对" + who + "来说可能有点多了。");
                    }
                } else {
                    if (task.getTarget().getDistance() >= 10000) {
                        return (who + "最近跑量不多，此距离可能有点多。");
                    }
                }

                // Predicted finish is pace per 1000 times distance in thousands. For example, pace
                // 300 over 5000 gives 1500. A prediction under 90% of the target time means the
                // target is too slow.
                double dd = Utils.getPace(task.getTarget().getDistance(), selfInfo.getiPaceAttenuation(), selfInfo.getI1000Pace(), 1000) * task.getTarget().getDistance() / 1000;

                if (dd < task.getTarget().getTime() * 0.9) {
                    return ("此成绩对" + who + "来说可能过慢了。");
                } else if (dd > task.getTarget().getTime() * 1.1) {
                    return ("此成绩对" + who + "来说可能过快了。");
                }
                break;
            case "Pickup":
            case "Interval":
                // Interval and Pickup read distance and pace from the task itself, not from its
                // target, and return without any distance check.
                double iPace = Utils.getPace(task.getDistance(), selfInfo.getiPaceAttenuation(), selfInfo.getI1000Pace(), 1000);
                if (task.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                    iPace = Utils.milePace(iPace);
                }
                if (task.getPaceMin() < 0.9 * iPace) {
                    return ("此配速对" + who + "来说可能过快了");
                } else if (task.getPaceMin() > iPace * 1.1) {
                    return ("此配速对" + who + "来说可能过慢了");
                }
                return "";
            case "LSD":
                double paceMin = selfInfo.getLSDPaceMin();
                if (task.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                    paceMin = Utils.milePace(paceMin);
                }

                // 配速快于LSD配速的90%时提示过快
                if (paceMin < selfInfo.getLSDPaceMin() * 0.9) {
                    return "长距离慢跑需要设置较慢的速度，这个速度对" + who + "来说偏快了。";
                }

                // The same four-day volume check as Distance tasks.
                if (selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 4 > 5000) {//回泡有效跑量判断
                    if (task.getTarget().getDistance() > selfInfo.getLastMonthDistance() / 4.0 / 7.0 * 4 * 2) {
                        return ("此距离对" + who + "来说可能有点多了。");
                    }
                } else {
                    if (task.getTarget().getDistance() >= 10000) {
                        return (who + "最近跑量不多，此距离可能有点多。");
                    }
                }
                break;
            // Other types, such as Easy, Time and Rest, are never warned.
            default:
                return "";
        }
        return "";
    }

    /**
     * 任务类型翻译输出
     *
     * @param type
     * @param trainLevel
     * @return
     */
    public static String taskTypeToString(String type, int trainLevel) {
        String typeString;
        switch (type) {
            case "Interval":
                typeString = "Interval";
                break;
            case "Pickup":
                typeString = "Pickup";
                break;
            case "Easy":
                typeString = "Easy";
                break;
            case "LSD":
                typeString = "LSD";
                break;
            case "Achievement":
                // Achievement gets a different label when trainLevel is 0 or less.
                typeString = trainLevel > 0 ? "成绩跑" : "特定成绩跑";
                break;
            case "Rest":
                typeString = "休息";
                break;
            case "Stride":
                typeString = "步频步幅跑";
                break;
            case "Hill":
                typeString = "爬坡跑";
                break;
            case "Yasso":
                typeString = "亚索跑";
                break;
            case "Pyramid":
                typeString = "倒金字塔跑";
                break;
            case "Time":
                typeString = "时间跑";
                break;
            case "Distance":
                typeString = "距离跑";
                break;
            case "Tempo":
                typeString = "Tempo";
                break;
            // Unknown types map to an empty string.
            default:
                typeString = "";
                break;
        }
        return typeString;
    }

    public static Boolean isTaskInterval(Task currentTask) {
        Boolean isRun = false;
        // A null task is never any of these kinds.
        if (currentTask == null) {
            return isRun;
        }
        // These names are matched case-sensitively, unlike isTaskTempo.
        if (currentTask.getTaskType().equals("Interval")
                || currentTask.getTaskType().equals("Pickup")
                || currentTask.getTaskType().equals("Yasso")
                || currentTask.getTaskType().equals("Pyramid")) {
            isRun = true;
        } else {
            isRun = false;
        }
        return isRun;
    }

    public static Boolean isTaskTempo(Task currentTask) {
        Boolean isRun = false;
        if (currentTask == null) {
            return isRun;
        }
        // Tempo is matched ignoring case.
        if (currentTask.getTaskType().equalsIgnoreCase("Tempo")) {
            isRun = true;
        } else {
            isRun = false;
        }
        return isRun;
    }

    public static Boolean isTaskDistance(Task currentTask) {
        Boolean isRun = false;
        if (currentTask == null) {
            return isRun;
        }
        if (currentTask.getTaskType().equals("LSD")
                || currentTask.getTaskType().equals("Tempo")
                || currentTask.getTaskType().equals("Distance")
                || currentTask.getTaskType().equals("Achievement")) {
            isRun = true;
        } else {
            isRun = false;
        }
        return isRun;
    }

    public static Boolean isTaskTime(Task currentTask) {
        Boolean isRun = false;
        if (currentTask == null) {
            return isRun;
        }
        if (currentTask.getTaskType().equals("Time")
                || currentTask.getTaskType().equals("Easy")) {
            isRun = true;
        } else {
            isRun = false;
        }
        return isRun;
    }
}
