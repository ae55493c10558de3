package com.velmerio.keeprunning.utils;

import android.content.Context;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;

import io.realm.Realm;
import io.realm.RealmQuery;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Utils {
    private static Context context;
    
    public static int daysOf(DateTime dt1, DateTime dt2) {
        // Both times are cut to the start of their day in their own zone. The gap in seconds is
        // divided by 86400 and truncated toward zero, and it is positive when dt1 is later. E.g.
        // 09:00 on day 3 and 23:00 on day 1 give 2.
        return  (int) (((dt1.millisOfDay().withMinimumValue().getMillis() - dt2.millisOfDay().withMinimumValue().getMillis()) / 1000) / (24 * 3600));
    }

    public static boolean isUserXiaohui(String user) {
        // The id must parse as a long, or Long.valueOf throws NumberFormatException. Any id up to
        // 10000 returns true, zero and negatives included.
        return Long.valueOf(user) <= 10000L;
    }

    public static String getIntervalTaskInfo(Task t) {
        String rst = "";

        String paceString = "";
        if (t.getPaceMin() != 0 || t.getPaceMax() != 0) {
            double averagePace = 0;
            double counter = 0;
            for (int i = 0; i < t.getSections().size(); i++) {
                // Even indexes are work sections and feed the pace average; odd indexes are breaks
                // and feed the interval average. Only sections with status above 1 are counted.
                if (i % 2 == 0 && t.getSections().get(i).getStatus() > 1) {
                    averagePace = averagePace + t.getSections().get(i).getCompletionValue().getAveragePace();
                    counter += 1;
                }
            }
            if (counter != 0) {
                paceString = "平均配速" + secondsToPace(averagePace / counter);
            }
        }

        String timeString = "";
        if (t.getBreakTime() != 0) {
            double averageTime = 0;
            double counter = 0;
            for (int i = 0; i < t.getSections().size(); i++) {
                if ((i+1) % 2 == 0 && t.getSections().get(i).getStatus() > 1) {
                    counter += 1;
                    averageTime = averageTime + t.getSections().get(i).getCompletionValue().getTime();
                }
            }
            if (counter != 0) {
                timeString = "平均间歇：" +secondsToStringMMSS(averageTime / counter);
            }
        }

        String repeatsString = "";
        if (t.getRepeats() != 0) {
            // Completed repeats are rounded half up, e.g. 8 × 0.7 = 5.6 + 0.5 gives 6.
            repeatsString = (int) (0.5 + t.getRepeats() * t.getCompletionRate()) + "";
        }

        if (isTaskPyramid(t)) {
            // The pyramid label shows the planned repeats, not the completed count.
            rst = "倒金字塔" + getKMU(t.getDistance()) + "," + t.getRepeats() + "层";
        } else {
            rst = getKMU(t.getDistance()) + "X" + repeatsString + "，" + paceString;
        }

        return rst;
    }

    public static Boolean isTaskPyramid(Task task) {
        // A null task is not a pyramid; the type is compared case-sensitively.
        if (task == null) return false;
        if (task.getTaskType().equals("Pyramid")) {
            return true;
        }
        return false;
    }

    public static Boolean isRun(double type) {
        // The bounds are inclusive and type is a double, so 2.5 counts as a run while 4 and 6 to 9
        // do not.
        if ((type >= 0 && type <= 3) || type == 5|| (type >=10 && type <= 16)) {
            return true;
        }
        return false;
    }

    public static String getKMString(double distance) {
        // A distance less than 0.5 m above a whole kilometre drops the decimals, e.g. 5000.3 gives
        // "5公里". 4999.8 leaves a remainder of 999.8 and goes to getKMU.
        if (distance%1000 < 0.5) {
            return (int)(distance/1000) + "公里";
        }
        return getKMU(distance);
    }

    /**
     * Names fall back in this order: self shows "我", then remark name, nickname and prefixed
     * huipaoName. Last comes the prefixed final three characters of the id, which must be at least
     * three long.
     */
    public static String displayName(SelfInfo info) {

        if (info.getUserId().equals(AppConfig.USER_ID)) {
            return "我";
        } else {
            String name = info.getRemarkName();
            if (name != null && !"".equals(name)) {
                return name;
            } else {
                String nickname = info.getNickName();
                if (nickname != null && !"".equals(nickname)) {
                    return nickname;
                } else {
                    String huipaoName = info.getHuipaoName();
                    if (huipaoName != null && !"".equals(huipaoName)) {
                        return context.getResources().getString(R.string.secret_user_name) + huipaoName;
                    } else {
                        return context.getResources().getString(R.string.secret_user_name) + info.getUserId().substring(info.getUserId().length() - 3, info.getUserId().length());
                    }
                }
            }
        }
    }

    public static String displayName(String id) {

        if (id.equals(AppConfig.USER_ID)) {
            return "我";
        } else {
            UserBasicInfo info;

            Realm realmUI = Realm.getDefaultInstance();
            RealmQuery<UserBasicInfo> infos = realmUI.where(UserBasicInfo.class).equalTo("userId", id);
            info = infos.findFirst();
            // The Realm instance is closed on this early return too, so each call releases the
            // instance it opened.
            if (info == null) {
                realmUI.close();
                return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
            }
            // The record is copied out before close because a managed Realm object can't be read
            // once its Realm is closed.
            UserBasicInfo info1 = realmUI.copyFromRealm(info);
            realmUI.close();

            String name = info1.getRemarkName();
            if (name != null && !"".equals(name)) {
                return name;
            } else {
                String nickname = info1.getNickName();
                if (nickname != null && !"".equals(nickname)) {
                    return nickname;
                } else {
                    String huipaoName = info1.getHuipaoName();
                    if (huipaoName != null && !"".equals(huipaoName)) {
                        return context.getResources().getString(R.string.secret_user_name) + huipaoName;
                    } else {
                        return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
                    }
                }
            }

        }

    }

    public static String displayName(String id, String nickname1) {

        if (id.equals(AppConfig.USER_ID)) {
            return "我";
        } else {
            UserBasicInfo info;

            Realm realmUI = Realm.getDefaultInstance();
            RealmQuery<UserBasicInfo> infos = realmUI.where(UserBasicInfo.class).equalTo("userId", id);
            info = infos.findFirst();
            if (info == null) {
                realmUI.close();
                // With no local record, nickname1 is returned as given unless it is exactly "", so
                // a null nickname1 comes back as null.
                if ("".equals(nickname1)) {
                    return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
                } else {
                    return nickname1;
                }
            }
            UserBasicInfo info1 = realmUI.copyFromRealm(info);
            realmUI.close();

            String name = info1.getRemarkName();
            if (name != null && !"".equals(name)) {
                return name;
            } else {
                String nickname = info1.getNickName();
                if (nickname != null && !"".equals(nickname)) {
                    return nickname;
                } else {
                    String huipaoName = info1.getHuipaoName();
                    if (huipaoName != null && !"".equals(huipaoName)) {
                        // This overload and displayNameFromModel prefix huipaoName with
                        // unsecret_user_name; the other two use secret_user_name.
                        return context.getResources().getString(R.string.unsecret_user_name) + huipaoName;
                    } else {
                        return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
                    }
                }
            }

        }

    }

    public static String displayNameFromModel(UserBasicInfo info) {
        String id = info.getUserId();
        if (id.equals(AppConfig.USER_ID)) {
            return "我";
        } else {
            String name = info.getRemarkName();
            if (name != null && !"".equals(name)) {
                return name;
            } else {
                String nickname = info.getNickName();
                if (nickname != null && !"".equals(nickname)) {
                    return nickname;
                } else {
                    String huipaoName = info.getHuipaoName();
                    if (huipaoName != null && !"".equals(huipaoName)) {
                        return context.getResources().getString(R.string.unsecret_user_name) + huipaoName;
                    } else {
                        return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
                    }
                }
            }
        }
    }

    public static String getMileIntervalString(double distance) {
        // The 0.1 m added lets a reading just under one mile, e.g. 1609.3, display in miles.
        if (0.1 + distance < 1609.344) {
            return keepZero(distance) + "米";
        } else {
            return getMileString(distance);
        }
    }

    public static String getMileString(double distance) {
        // A distance from about 0.1 m below to 0.4 m above a whole mile shows as whole miles. This
        // is tested before the marathon names.
        if ((0.1 + distance)%1609.344 < 0.5) {
            return getMiles(distance) + "英里";
        }
        if (Math.abs(21097.5 - distance) < 0.5){
            return "半马";
        }else if (Math.abs(42195-distance) < 0.5){
            return "全马";
        }else{
            return getMile(distance)+"英里";
        }
    }

    public static String getMile(double distance) {
        // There are 1609.344 m per mile, shown with two decimals under DecimalFormat's default
        // HALF_EVEN rounding and locale, e.g. 5000 gives "3.11".
        return new DecimalFormat("#0.00").format(distance/1609.344);
    }

    public static void changePaceIfMile(Task task) {

        // The task is changed in place and milePace is applied again on every call, so call this
        // once per task.
        if (task.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
            task.setPaceMax(milePace(task.getPaceMax()));
            task.setPaceMin(milePace(task.getPaceMin()));
            task.getTarget().setAveragePace(milePace(task.getTarget().getAveragePace()));
            task.getTarget().setPaceMax(milePace(task.getTarget().getPaceMax()));
            task.getTarget().setPaceMin(milePace(task.getTarget().getPaceMin()));
        }

    }

    public static void addTypeSegments(Run currentRun){

        List<Position> positions = new ArrayList<>();
        // Positions of all segments are flattened in order. With two or fewer there is nothing to
        // split and the run is left unchanged.
        if (currentRun.getSegments().isEmpty()){
            return;
        }else {
            for (Segment temps : currentRun.getSegments()) {
                for (Position p : temps.getPositions()) {
                    positions.add(p);
                }
            }
        }

        if (positions.size() <= 2){
            return;
        }

        double averagePace;
        // Distance and time on positions are cumulative, so the last point gives the whole-run
        // average pace.
        averagePace = paceCal(positions.get(positions.size() - 1).getDistance(), positions.get(positions.size() - 1).getTime());
        List<Fragment> typeGroups = new ArrayList<>();
        List<Integer> group = new ArrayList<>();

        // Run types 0 and 1 are split by pace against the run average; every other type uses the
        // type recorded on each point.
        if (currentRun.getType() != 0.0 && currentRun.getType() != 1.0) {
            //将点加入到对应的组里面
            double typeGroup = -1;
            for (int i = 0; i < positions.size(); i++) {
                // -1 marks that no group is open, so a point whose own type is negative can never
                // start one.
                if (typeGroup < 0) {
                    typeGroup = positions.get(i).getType();
                    group.clear();
                    group.add(i);
                } else {
                    if (positions.get(i).getType() == typeGroup) {
                        group.add(i);
                    } else if (positions.get(i).getTime() - positions.get(group.get(group.size() - 1)).getTime() > 30.0) {
                        if ((group.size() > 10) && (positions.get(group.get(group.size() - 1)).getDistance() - positions.get(group.get(0)).getDistance() > 90.0)){
                            Fragment segments = new Fragment();
                            segments.setStartPosition(positions.get(group.get(0)));
                            segments.setStopPosition(positions.get(group.get(group.size() - 1)));
                            segmentStatistics(segments);
                            segments.setType(typeGroup);
                            typeGroups.add(segments);
                        }

                        // Rewinding i to the group's last index makes the loop's i++ reseed the
                        // next group at the point right after it, so points skipped inside the 30
                        // s window are classified again rather than lost.
                        i = group.get(group.size() - 1);
                        group.clear();
                        typeGroup = -1;
                    }
                }
            }
            // Flush the group still open at the end, with the same 10-point and 90 m thresholds.
            if ((group.size() > 10) && (positions.get(group.get(group.size() - 1)).getDistance() - positions.get(group.get(0)).getDistance() > 90.0)){
                Fragment segments = new Fragment();
                segments.setStartPosition(positions.get(group.get(0)));
                segments.setStopPosition(positions.get(group.get(group.size() - 1)));
                segmentStatistics(segments);
                segments.setType(typeGroup);
                typeGroups.add(segments);
            }
        } else {
            // Same grouping as above, but each point's class comes from its pace against the run
            // average instead of its recorded type.
            typeGroups.clear();
            //将点加入到对应的组里面
            double typeGroup = -1;
            for (int i = 0; i < positions.size(); i++) {
                if (typeGroup < 0) {
                    typeGroup = getRunTypeByPace(positions.get(i).getPace(), averagePace);
                    group.clear();
                    group.add(i);
                } else {
                    if (getRunTypeByPace(positions.get(i).getPace(), averagePace) == typeGroup) {
                        group.add(i);
                    } else if (positions.get(i).getTime() - positions.get(group.get(group.size() - 1)).getTime() > 30.0) {
                        if ((group.size() > 10) && (positions.get(group.get(group.size() - 1)).getDistance() - positions.get(group.get(0)).getDistance() > 90.0)){
                            Fragment segments = new Fragment();
                            segments.setStartPosition(positions.get(group.get(0)));
                            segments.setStopPosition(positions.get(group.get(group.size() - 1)));
                            segmentStatistics(segments);
                            segments.setType(typeGroup);
                            typeGroups.add(segments);
                        }

                        i = group.get(group.size() - 1);
                        group.clear();
                        typeGroup = -1;
                    }
                }
            }
            if ((group.size() > 10) && (positions.get(group.get(group.size() - 1)).getDistance() - positions.get(group.get(0)).getDistance() > 90.0)){
                Fragment segments = new Fragment();
                segments.setStartPosition(positions.get(group.get(0)));
                segments.setStopPosition(positions.get(group.get(group.size() - 1)));
                segmentStatistics(segments);
                segments.setType(typeGroup);
                typeGroups.add(segments);
            }
        }

        LogUtils.i("devtest:","types count:" + typeGroups.size());


        List<Fragment> tempSegments = new ArrayList<>();

        // gaps between typed fragments are filled with type 9 fragments
        for (int i=0;i<typeGroups.size();i++){
            if (i == 0){
                // A fragment starting within 50 m and 15 s of the previous stop, or of the first
                // point, is stretched back to it instead of getting a filler. Both limits must
                // hold.
                if (typeGroups.get(i).getStartPosition().getDistance() - positions.get(0).getDistance()<50.0
                        && typeGroups.get(i).getStartPosition().getTime() - positions.get(0).getTime()<15.0){

                    typeGroups.get(i).setStartPosition(positions.get(0));
                }else {
                    Fragment ts = new Fragment();
                    ts.setStartPosition(positions.get(0));
                    ts.setStopPosition(typeGroups.get(i).getStartPosition());
                    ts.setType(9.0);
                    tempSegments.add(ts);
                }

            }else {
                if (typeGroups.get(i).getStartPosition().getDistance() - typeGroups.get(i-1).getStopPosition().getDistance()<50.0
                        && typeGroups.get(i).getStartPosition().getTime() - typeGroups.get(i-1).getStopPosition().getTime()<15.0){

                    typeGroups.get(i).setStartPosition(typeGroups.get(i-1).getStopPosition());
                }else {
                    Fragment ts = new Fragment();
                    ts.setStartPosition(typeGroups.get(i-1).getStopPosition());
                    ts.setStopPosition(typeGroups.get(i).getStartPosition());
                    ts.setType(9.0);
                    tempSegments.add(ts);
                }
            }
            // The fragment is added before the tail check, so a trailing filler lands after it.
            // Stretching its stop below alters the object already in the list.
            tempSegments.add(typeGroups.get(i));
            if (i == typeGroups.size() - 1){
                if (positions.get(positions.size()-1).getDistance() - typeGroups.get(i).getStopPosition().getDistance()<50.0
                        && positions.get(positions.size()-1).getTime() - typeGroups.get(i).getStopPosition().getTime()<15.0){

                    typeGroups.get(i).setStopPosition(positions.get(positions.size()-1));
                }else {
                    Fragment ts = new Fragment();
                    ts.setStartPosition(typeGroups.get(i).getStopPosition());
                    ts.setStopPosition(positions.get(positions.size()-1));
                    ts.setType(9.0);
                    tempSegments.add(ts);
                }
            }
        }

        typeGroups.clear();

        for (int i=0;i<tempSegments.size();i++){
            Fragment temp = tempSegments.get(i);
            // Statistics are recomputed for every fragment because starts and stops may have been
            // stretched above.
            segmentStatistics(temp);

            if (tempSegments.get(i).getType() == 9.0){
                if (currentRun.getType() != 0.0 && currentRun.getType() != 1.0){
                    if (isRun(currentRun.getType())) {
                        // A lower pace is faster. A filler faster than RunPaceMin keeps type 9.
                        // Otherwise, more than 1 m of ascent per 25 m makes it type 5 (e.g. 10 m
                        // up over 200 m: 250 > 200), else it follows the run's 0/2 or 1/3 pairing.
                        if (temp.getStatistics().getAveragePace() < AppConfig.SELFINFO.getRunPaceMin()) {
                            //do not change type
                        } else if (temp.getStatistics().getAveragePace() < AppConfig.SELFINFO.getRunPaceMax()) {
                            if (25 * temp.getStatistics().getAscent() > temp.getStatistics().getDistance()) {
                                temp.setType(5.0);
                            } else if (currentRun.getType() == 2.0) {
                                temp.setType(0.0);
                            } else if (currentRun.getType() == 3.0) {
                                temp.setType(1.0);
                            } else {
                                temp.setType(0.0);
                            }
                        } else {
                            if (25 * temp.getStatistics().getAscent() > temp.getStatistics().getDistance()) {
                                temp.setType(5.0);
                            } else if (currentRun.getType() == 2.0) {
                                temp.setType(2.0);
                            } else if (currentRun.getType() == 3.0) {
                                temp.setType(3.0);
                            } else {
                                temp.setType(2.0);
                            }
                        }
                    }else {
                        // Non-run types hand their own type to every filler.
                        temp.setType(currentRun.getType());
                    }
                }else {
                    temp.setType(getRunTypeByPace(temp.getStatistics().getAveragePace(), averagePace));
                }

            }
        }

        for (int i=0;i<tempSegments.size();i++){
            if (i<tempSegments.size()-1){
                // Adjacent fragments of equal type merge: the later one takes the earlier start
                // and is recomputed, so a stretch of equal types collapses into its last fragment.
                if(tempSegments.get(i).getType() != tempSegments.get(i+1).getType()){
                    typeGroups.add(tempSegments.get(i));
                }else {
                    tempSegments.get(i+1).setStartPosition(tempSegments.get(i).getStartPosition());
                    segmentStatistics(tempSegments.get(i+1));
                }
            }else {
                typeGroups.add(tempSegments.get(i));
            }
        }

        // Only when there is more than one fragment are 13 or 14 at the start rewritten to 10, and
        // at the end to 16.
        if (typeGroups.size() > 1){
            if (typeGroups.get(0).getType() == 13.0 || typeGroups.get(0).getType() == 14.0){
                typeGroups.get(0).setType(10.0);
            }

            if (typeGroups.get(typeGroups.size()-1).getType() == 13.0 || typeGroups.get(typeGroups.size()-1).getType() == 14.0){
                typeGroups.get(typeGroups.size()-1).setType(16.0);
            }
        }

        // This is reached only when no group met the thresholds, since any kept group yields at
        // least one fragment after merging.
        if (typeGroups.size() <= 0){
            Fragment segment = new Fragment();
            segment.setStartPosition(positions.get(0));
            segment.setStopPosition(positions.get(positions.size()-1));
            segment.setType(currentRun.getType());
            typeGroups.add(segment);
        }

        currentRun.setTypeSegments(typeGroups);

        double durationEasy = 0;
        double durationMarathon = 0;
        double durationNormal = 0;
        double durationInterval = 0;
        double durationLong = 0;
        double intensity = 0;
        double durationWalk = 0;
        double totalDistance = 0;
        double totalDuration = 0;

        // Only run types count, so fillers that kept type 9 add no time, distance or intensity.
        for (Fragment t : typeGroups){
            if (isRun(t.getType())){
                double pace = t.getStatistics().getAveragePace();
                totalDistance += t.getStatistics().getDistance();
                totalDuration += t.getStatistics().getTime();

                // Zones are tested from the slowest pace down. Each zone adds weight × time ×
                // threshold / pace, e.g. easy, 600 s at pace 360 with EPaceMin 330: 2 × 600 × 330
                // / 360 = 1100.
                if (pace >= AppConfig.SELFINFO.getWalkPaceMin()){
                    durationWalk += t.getStatistics().getTime();
                    intensity += 1.0 * t.getStatistics().getTime() * AppConfig.SELFINFO.getWalkPaceMin() / pace;
                } else if (pace >= AppConfig.SELFINFO.getEPaceMin()){
                    durationEasy += t.getStatistics().getTime();
                    intensity += 2.0 * t.getStatistics().getTime() * AppConfig.SELFINFO.getEPaceMin() / pace;
                }else if (pace >= AppConfig.SELFINFO.getLSDPaceMin()){
                    durationLong += t.getStatistics().getTime();
                    intensity += 3.0 * t.getStatistics().getTime() * AppConfig.SELFINFO.getLSDPaceMin() / pace;
                }else if (pace >= (AppConfig.SELFINFO.getMPaceMin() + AppConfig.SELFINFO.getTPaceMin())/2){
                    durationMarathon += t.getStatistics().getTime();
                    intensity += 4.0 * t.getStatistics().getTime() * (AppConfig.SELFINFO.getMPaceMin() + AppConfig.SELFINFO.getTPaceMin())/2 / pace;
                }else if (pace > AppConfig.SELFINFO.getI1000Pace()){
                    durationNormal += t.getStatistics().getTime();
                    intensity += 5.0 * t.getStatistics().getTime() * AppConfig.SELFINFO.getTPaceMin() / pace;
                }else {
                    durationInterval += t.getStatistics().getTime();
                    // Faster than the I1000 pace, the weight grows exponentially. A pace 10 %
                    // faster (ratio 1.1) doubles it to 6 × time × 2.
                    intensity += 6.0 * t.getStatistics().getTime() * Math.pow(2.0,(AppConfig.SELFINFO.getI1000Pace() / pace -1) * 10.0);
                }
            }
        }

        currentRun.getStatistics().setWalkTime(durationWalk);
        currentRun.getStatistics().setEPaceTime(durationEasy);
        currentRun.getStatistics().setLPaceTime(durationLong);
        currentRun.getStatistics().setMPaceTime(durationMarathon);
        // The zone summed as durationNormal is stored as T pace time, and durationLong as L pace
        // time.
        currentRun.getStatistics().setTPaceTime(durationNormal);
        currentRun.getStatistics().setIPaceTime(durationInterval);

        //calculate suggest rest time
        if (totalDuration > 0){

            // The stored intensity is the time-weighted average weight. The suggested rest below
            // uses the unaveraged sum.
            currentRun.getStatistics().setIntensity(intensity / totalDuration);

            if (AppConfig.SELFINFO.getLongestDistanceLast3Weeks()>0){
                // A run as long as the longest distance of the last three weeks doubles the sum.
                // With no such distance the factor is a flat 6.
                currentRun.getStatistics().setSuggestRestTime( Math.pow(2.0,totalDistance/AppConfig.SELFINFO.getLongestDistanceLast3Weeks())*intensity);
            }else {
                currentRun.getStatistics().setSuggestRestTime(6.0*intensity);
            }
        }
    }
}
