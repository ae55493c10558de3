package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Run;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {


    public static String weekDayXingqi(long time) {
        Date currentDate = new Date(time);
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");


        return format.format(currentDate);

    }

    public static void logITest(String str, String content) {
        String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
    }

    public static void logDTest(String str, String content) {
        String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
    }

    public static void logETest(String str, String content) {
        String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
    }

    /**
     * 按给定格式获取当前日期
     */
    public static String getDate(String format) {
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = sdf.format(currentDate);
        Utils.logITest("getDate", str);

        return str;
    }

    //time:毫秒 format:格式化日期 （yyyy.MM.dd）
    public static String setDateFormat(long time, String format) {
        Date currentDate = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = sdf.format(currentDate);
        return str;
    }
    public static String setTimeFormat(double time, String format) {
        // time is in seconds and is multiplied into milliseconds, so 1.5 becomes 1500 ms.
        // Fractions below a millisecond are dropped.
        Date currentDate = new Date((long)(time*1000));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = sdf.format(currentDate);
        return str;
    }



    //根据各类型的统计直方图判断运动类型
    public static int analisysRuntype(Run run, double[] spmHist) {

        // With an all-zero histogram every ratio is NaN, so every threshold test below fails.
        double totalCount = 0;
        double maxCount = 0;
        int maxRunMod = 0;


        // Because the comparison is strict, a tie keeps the lowest index. If every count is zero,
        // maxRunMod stays 0.
        for (int i = 0; i < spmHist.length; i++) {
            totalCount += spmHist[i];
            if (spmHist[i] > maxCount) {
                maxCount = spmHist[i];
                maxRunMod = i;
            }
        }
        int runType = 9;
        if (run.getRunMode().equals("Swim")) {
            // A Swim run needs spmHist of at least 7 buckets, since index 6 is read directly. Swim
            // becomes type 6 only when bucket 6 holds at least 80% of all samples, otherwise 9.
            if (spmHist[6] / totalCount >= 0.8) {
                runType = 6;
            } else {
                runType = 9;

            }
        } else if (run.getRunMode().equals("RopeSkipping")) {
            runType = 17;
        } else {
            // The checks run in priority order and the first match wins. For example, bucket 8 at
            // 12% with bucket 4 at 55% gives 4; bucket 8 at 12% with bucket 4 at 30% gives 8.
            if (spmHist.length >= 9 && spmHist[8] / totalCount >= 0.1) {
                if (spmHist[4] / totalCount >= 0.5) {
                    maxRunMod = 4;
                } else {
                    maxRunMod = 8;
                }

            } else if (spmHist.length >= 5 && spmHist[4] / totalCount >= 0.4) {
                maxRunMod = 4;
            } else if ((run.getStatistics().getAscent()* 25 >= run.getStatistics().getDistance()
                    && run.getStatistics().getAveragePace() > 180) ||
                    (spmHist.length >= 6 && spmHist[5] / totalCount > 0.15)) {
                maxRunMod = 5;
            } else if (spmHist.length >= 6 && (spmHist[0] + spmHist[1] + spmHist[2] + spmHist[3] + spmHist[5]) / totalCount >= 0.8) {
                //慢跑、 中速耐力、变速跑、距离跑为慢跑
            } else {
                //如果各个类型百分比均低于60%，判断为无效
                if ((maxCount / totalCount) < 0.6) {
                    maxRunMod = 9;
                }
            }

            // An invalid result is reclassified only when pace, cadence and stride all fall inside
            // the SELFINFO windows. Otherwise it stays 9.
            if (maxRunMod == 9) {
                //非有效时比较步幅、步频与健身走的步幅步频
                double averagePace = run.getStatistics().getAveragePace();
                double averageStride = run.getStatistics().getAverageStride();
                double averageCadence = run.getStatistics().getAverageCadence();
                if (averagePace > AppConfig.SELFINFO.getRunPaceMin()) {
                    //相反，则如果大于系统定义的慢跑配速，则仍然认为是健身走
                    if (averageCadence > (AppConfig.SELFINFO.getWalkCadenceMax() - 20) &&
                            averageCadence < AppConfig.SELFINFO.getI100Cadence() &&
                            averageStride > AppConfig.SELFINFO.getWalkStrideMin() &&
                            averageStride < AppConfig.SELFINFO.getI100Stride()) {
                        if (run.getStatistics().getAscent() * 25 >= run.getStatistics().getDistance()
                                && run.getStatistics().getAveragePace() > 180) {
                            maxRunMod = 5;
                        } else if (averagePace < AppConfig.SELFINFO.getWalkPaceMin()) {
                            // Buckets 0 and 2 are weighed against buckets 1 and 3. A tie goes to
                            // the odd type.
                            if (spmHist[0] + spmHist[2] > spmHist[1] + spmHist[3]) {
                                maxRunMod = 0;
                            } else {
                                maxRunMod = 1;
                            }
                        } else {

                            if (spmHist[0] + spmHist[2] > spmHist[1] + spmHist[3]) {
                                maxRunMod = 2;
                            } else {
                                maxRunMod = 3;
                            }
                        }
                    }
                    if (run.getStatistics().getAverageCadence() > (AppConfig.SELFINFO.getWalkCadenceMax() - 20) &&
                            run.getStatistics().getAverageCadence() < AppConfig.SELFINFO.getI100Cadence() &&
                            run.getStatistics().getAverageStride() > AppConfig.SELFINFO.getWalkStrideMin() &&
                            run.getStatistics().getAverageStride() > AppConfig.SELFINFO.getWalkStrideMin()) {

                    }

                }

            }
            // For an interval task with a recorded pace, a pace below getWalkPaceMin moves type 1
            // to 0 and type 3 to 2.
            if (isTaskInterval(run.getRunTask()) &&
                    run.getRunTask().getCompletionValue().getAveragePace() > 0) {
                if (maxRunMod == 1) {
                    if (run.getRunTask().getCompletionValue().getAveragePace() < AppConfig.SELFINFO.getWalkPaceMin()) {
                        maxRunMod = 0;
                    }
                } else if (maxRunMod == 3) {
                    if (run.getRunTask().getCompletionValue().getAveragePace() < AppConfig.SELFINFO.getWalkPaceMin()) {
                        maxRunMod = 2;
                    }
                }
            }
            // Every path except Swim and RopeSkipping returns maxRunMod, which lies in 0..9 for a
            // histogram of at most 10 buckets.
            runType = maxRunMod;
        }

        return runType;
    }

    //判断是否可以将运动类型修改为 runType
    public static boolean correctRunType(int originalRunType, int[] spmHist, int runType) {
        // totalCount is a double, so an int bucket divided by it gives a fraction. For example, 3
        // / 10.0 gives 0.3, not 0.
        double totalCount = 0;
        int maxCount = 0;
        for (int i = 0; i < spmHist.length; i++) {
            totalCount += spmHist[i];
            if (spmHist[i] > maxCount) {
                maxCount = spmHist[i];
            }
        }

        if (runType == 0 || runType == 1 || runType == 2 || runType == 3) {
            //第8类占比大于0.15的同时就不能修改为0、1、2、3
            if (spmHist.length >= 9 && spmHist[8] / totalCount > 0.15) {
                return false;
            }
            //跑动次数大于0.3的同时就不能修改为0、1、2、3
            if (spmHist.length >= 5 && spmHist[4] / totalCount > 0.3) {
                return false;
            }
            // The target type must hold at least 40% of the samples. When the array is shorter
            // than runType + 1, this check is skipped and the change is allowed.
            if (spmHist.length >= runType + 1 && spmHist[runType] / totalCount < 0.4) {
                return false;
            }
        } else if (runType == 4) {

            // Type 4 never replaces 8. It replaces 9 only when bucket 4 exceeds 30%, and replaces
            // any other original type.
            if (originalRunType == 8) {
                return false;
            } else if(originalRunType==9) {
                if (spmHist.length >= 5 && spmHist[4] / totalCount > 0.3) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return true;
            }

        } else if (runType == 5) {


            if (spmHist.length >= 9 && spmHist[8] / totalCount > 0.15) {
                return false;
            }

            if (spmHist.length >= 5 && spmHist[4] / totalCount > 0.3) {
                return false;
            }
            if (spmHist.length >= 6 && spmHist[5] / totalCount < 0.05) {
                return false;
            }
        } else {
            // Types 6, 7 and anything beyond 9 are always refused. Types 8 and 9 are accepted
            // without any ratio check.
            return runType == 8 || runType == 9;
        }

        return true;
    }


    public static boolean getMessageSuccess(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        // If "success" is missing this throws JSONException. If it is present but not a JSON
        // boolean, it throws ClassCastException.
        return (boolean) jsonObject.get("success");
    }

    public static String getValue(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        if (!jsonObject.has("value")) {
            return  "";
        }

        return  jsonObject.optString("value");
    }

    public static String getMessage(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        return jsonObject.optString("message");
    }

    public static int getIntFromObject(Object object) {
        // A Double is truncated toward zero, so 2.9 gives 2 and -2.9 gives -2. Long, Float, String
        // and null all give 0.
        if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof Double) {
            return (int) ((double) object);
        } else if (object instanceof Boolean) {
            if ((boolean) object) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static double getDoubleFromObject(Object object) {
        if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof Double) {
            return (double) object;
        } else if (object instanceof Boolean) {
            if ((boolean) object) {
                return 1.0;
            } else {
                return 0.0;
            }
        } else {
            return 0.0;
        }
    }

    public static long getLongFromObject(Object object) {
        if (object instanceof Integer) {
            // Only Integer and Double are converted, so a Long value falls through and returns 0.
            return (int) object;
        } else if (object instanceof Double) {
            return (long) ((double) object);
        } else if (object instanceof Boolean) {
            if ((boolean) object) {
                return (long) 1;
            } else {
                return (long) 0;
            }
        } else {
            return (long) 0;
        }
    }


    /**
     * An empty list counts as all zero. A null element throws NullPointerException when it is
     * unboxed.
     */
    public static boolean isZero(List<Float> items) {
        for (float i : items) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }
    /**
     * 判断是否有网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // A network counts only when isConnected() is true and its state is exactly
                // CONNECTED.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 判断当前是否是WiFi网络
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only the network type is checked here, not whether the network is connected.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

}
