/*
 * Static helpers for a run-tracking app. They format distances, durations and paces as display
 * text, classify the sport type from pace, cadence, stride, climb and per-position type
 * histograms, and rebuild a Run from cumulative positions into splits, laps, marathon marks, type
 * fragments and half statistics. positionsToRun feeds each position through setKilometerSegment,
 * setMarathonSegment and setLapSegment, then calls analisysRuntype, lineCalculate and
 * setHalfStatistics in that order, because each step reads what the one before stored on the Run.
 * The static context set by init is read directly by lineCalculate, displayName, getHuiPaoRandomAd
 * and setLapSegment, so init must run first. uploadRunResultToService saves a record before
 * uploadPersistedRunResult posts it, and AppConfig.runRecordUploadStateMap stops the same record
 * from being uploaded twice at once.
 */
package com.velmerio.keeprunning.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.session.RunRecordStore;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.AdvertisementBean;
import com.velmerio.keeprunning.bean.AdvertisementsBean;
import com.velmerio.keeprunning.bean.BatteryBean;
import com.velmerio.keeprunning.bean.RunRoute;
import com.velmerio.keeprunning.bean.RunRouteSegment;
import com.velmerio.keeprunning.bean.RunRouteStatistics;
import com.velmerio.keeprunning.jetpack.database.entity.RunWithRecordEntity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Fragment;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.Segment;
import com.velmerio.keeprunning.runModel.runModels.PaceAnalysis;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. The private constructor throws, so even a reflective call cannot
 * produce an instance.
 */
public class Utils {


    private static final String TAG = "Utils";
	/**
	 * The single toast shared by toastMessage, toastMessageLong and toastCancel. Because all three
	 * replace or clear this one field, they should run on the main thread, as their own comments
	 * say.
	 */
	private static Toast mToast;
    /**
     * 私有构造方法，不能new Utils
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * Application context stored by init. getContext checks it, but several methods below
     * dereference the field directly and throw NullPointerException if init was never called.
     */
    private static Context context;

    /**
     * 初始化工具类
     * @param context  上下文
     */
    public static void init(Context context) {
        // Storing getApplicationContext rather than the argument keeps a passed-in Activity from
        // being held by this static field after it is destroyed.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }
	
	/**
	 * 通过省市区名获取省市名
	 * @param city
	 * @return
	 */
	public static String getReplaceCity(String city) {
		// replace removes every occurrence anywhere in the string, not only a trailing suffix. The
		// order matters: the three-character region word is stripped before the single district
		// character, otherwise the longer word would be cut in half and leave two characters
		// behind.
		return city.replace("省", "").replace("自治区", "").replace("市", "").replace("盟", "").replace("区", "");
	}

    /**
     * 判断手机号码是否正确(严格)
     */
    public static boolean regexMobile(String mobile){
        boolean result = true;
        // Null, empty and whitespace-only input all return false before the regex runs. trim is
        // used only for this test; the unmodified string is what gets matched.
        if (mobile==null||mobile.trim().equals("")){
            result = false;
        }else{
            // matches() must cover the whole string: eleven digits, the first being 1 and the
            // second 3 to 9. For example "13812345678" passes, while "12812345678" and "
            // 13812345678" (leading space) fail.
            Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
            Matcher matcher = pattern.matcher(mobile);
            result = matcher.matches();
        }
        return result;
    }
	//	登录密码长度必须在6～20位之间
	public static boolean regexPassword(String pwd) {
		boolean result = true;
		if (pwd==null||pwd.trim().equals("")){
			result = false;
		}else{
			// Only ASCII letters and digits, 6 to 20 of them. "abc123" passes, "abc12" (five
			// characters) fails, and any space or punctuation fails.
			Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,20}$");
			Matcher matcher = pattern.matcher(pwd);
			result = matcher.matches();
		}
		return result;
	}


	/**
	 * activity提示toast
	 * 必须在主线程里面运行
	 * @param activity   Activity引用
	 * @param message
	 *            信息
	 */
	public static void toastMessage(final Context activity,
                                    final String message) {
		try {
			// Cancelling and dropping the previous toast first makes rapid calls replace the
			// visible message rather than queue behind it.
			if (mToast != null){
				mToast.cancel();
				mToast = null;
			}
			mToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
		} catch (Exception e) {
			LogUtils.d(TAG, "toastMessage--e:" + e.getMessage());
		}
	}


	/**
	 * activity提示toast
	 * 必须在主线程里面运行
	 * @param activity   Activity引用
	 * @param message
	 *            信息
	 */
	public static void toastMessageLong(final Context activity,
                                    final String message) {
		try {
			// Same replace-then-show sequence as toastMessage, only with the long duration.
			if (mToast != null){
				mToast.cancel();
				mToast = null;
			}
			mToast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
		} catch (Exception e) {
			LogUtils.d(TAG, "toastMessage--e:" + e.getMessage());
		}
	}

	/**
	 * 取消当前显示的toast
	 */
	public static void toastCancel() {
		try {
			// Safe to call when nothing is showing: a null field is simply skipped.
			if (mToast != null){
				mToast.cancel();
				mToast = null;
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "toastMessage--e:" + e.getMessage());
		}
	}

	/*
     * 从assets 文件夹中获取文件并读取数据
     */
	public static String jsonToStringFromAssetFolder(String fileName, Context context) throws IOException {
		// The buffer is sized from available() and filled by a single read call, and the bytes are
		// decoded as UTF-8. An IOException from open or read propagates to the caller.
		String result = "";
        InputStream is =  context.getAssets().open(fileName);
        //获取文件的字节数
        int lenght = is.available();
        //创建byte数组
        byte[]  buffer = new byte[lenght];
        //将文件中的数据读到byte数组中
        is.read(buffer);
        is.close();
        result = new String(buffer,"utf8"); 
        return result;
    }
    /**
     * 通过长度获得可读的长度
     * @param lenMeter 米
     * @return
     */
	public static String getFriendlyLength(int lenMeter) {
		// Strictly greater than 1000, so exactly 1000 m returns "1000" in meters, while 1500 m
		// returns "1.50" in km. No unit is appended either way.
		if (lenMeter > 1000) {
			double dis = lenMeter / 1000.0;
			DecimalFormat fnum = new DecimalFormat("#0.00");
			return fnum.format(dis) + "";
		}

		return String.valueOf(lenMeter);
	}
    /**
     * 处理历史里面要保留的位数
     * @param lenMeter
     * @return
     */
	public static String getHistoryLength(double lenMeter) {
		String ss = "";
		// Precision shrinks as the kilometer value grows: under 100 km two decimals, under 1000 km
		// one, otherwise none. For example 5234 m gives "5.23" and 123456 m gives "123.5".
		if (lenMeter/1000 < 100){
			ss = keepTwo(lenMeter/1000);
		}else{
			if (lenMeter/1000 < 1000){
				ss = keepOne(lenMeter/1000);

			}else{
				ss = keepZero(lenMeter/1000);

			}

		}
		return ss;
	}
    /**
     * 通过长度获得可读的距离文本
     * @param lenMeter 米
     * @return
     */
    public static String getConvertLength(double lenMeter) {
        // Above 1000 m the result is in km with two decimals, e.g. 2346 m gives "2.35公里". At or
        // below 1000 m the value is truncated by the int cast, not rounded, so 999.9 m gives
        // "999米".
        if (lenMeter > 1000) {
            double dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("#0.00");
            return fnum.format(dis) + "公里";
        }

        return (int)lenMeter + "米";
    }

    /**
     * 获得可读的长度
     * @param lenMeter
     * @param range
     * @return
     */
    public static String getFriendlyLength(double lenMeter, TextView range) {
        // Besides returning the number, this writes the unit into the given TextView, so it must
        // be called on the UI thread. Short distances are rounded through keepZero, unlike
        // getConvertLength, which truncates.
        if (lenMeter > 1000) {
            double dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("#0.00");
            range.setText("公里");
            return fnum.format(dis) + "";

        }
        range.setText("米");
        return String.valueOf(keepZero(lenMeter));
    }

    /**
     * 格式化距离
     * @param lenMeter
     * @param range
     * @return
     */
    public static String getFriendlyLengthEngLish(double lenMeter,
                                                  TextView range) {
        // Same as the previous overload, but the unit label written to the TextView is the Latin
        // "KM" or "M".
        if (lenMeter > 1000) {
            double dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("#0.00");
            range.setText("KM");
            return fnum.format(dis);

        }
        range.setText("M");
        return String.valueOf(keepZero(lenMeter));

    }
    /**
     * 格式化距离 带单位
     * @param distance
     * @return
     */
    public static String getFriendlyLength(double distance){
        String ss = "";

        // Combines the 1000 m unit switch with the precision bands of getHistoryLength. For
        // example 1500 m gives "1.50公里", 150000 m gives "150.0公里", and 800.4 m gives "800米".
        if (distance>1000){
            if (distance/1000 < 100){
                ss = keepTwo(distance/1000);
                return  ss + "公里";
            }else{
                if (distance/1000 < 1000){
                    ss = keepOne(distance/1000);
                    return  ss + "公里";
                }else{
                    ss = keepZero(distance/1000);
                    return  ss + "公里";
                }

            }

        }else{
            ss = keepZero(distance);
            return  ss + "米";
        }

    }
    /**
     * 格式化距离 带单位
     * @param distance
     * @return
     */
    public static String getTaskDis(double distance){
        // Produces exactly the same output as getFriendlyLength(double) for every input.
        String ss = "";
        if (distance>1000){
            if (distance/1000 < 100){
                ss = keepTwo(distance/1000);
                return  ss + "公里";
            }else{
                if (distance/1000 < 1000){
                    ss = keepOne(distance/1000);
                    return  ss + "公里";
                }else{
                    ss = keepZero(distance/1000);
                    return  ss + "公里";
                }
            }
        }else{
            ss = keepZero(distance);
            return  ss + "米";
        }
    }
    /**
     * 保留0位有效数字
     * @param num
     * @return
     */
    public static String keepZero(double num){
        // DecimalFormat rounds HALF_EVEN by default and this pattern has no grouping separator, so
        // 2.5 gives "2", 3.5 gives "4" and 12345.6 gives "12346".
        DecimalFormat fnum = new DecimalFormat("#0");
        return fnum.format(num);
    }

    /**
     * 保留1位有效数字
     * @param num
     * @return
     */
    public static String keepOne(double num){
        // One fixed decimal with HALF_EVEN rounding; the "#0" integer part keeps at least one
        // digit, so 0.04 gives "0.0".
        DecimalFormat fnum = new DecimalFormat("#0.0");
        return fnum.format(num);
    }

    /**
     * 保留2位有效数字
     * @param num
     * @return
     */
    public static String keepTwo(double num){
        // Two fixed decimals with HALF_EVEN rounding, used for most kilometer displays in this
        // class.
        DecimalFormat fnum = new DecimalFormat("#0.00");
        return fnum.format(num);
    }
    /**
     * 米转公里，按大小保留位数，为0时返回"0.00"
     */
    public static String  judgeNumberStringShow(double  number){
        String num;
        // Only an exact zero takes this branch; negative values fall into the next branch because
        // they are below 100.
        if (number/1000 == 0){
            num = "0.00";
        }else if (number/1000<100){
            // Same precision bands as getHistoryLength: two decimals under 100 km, one under 1000
            // km, none above.
            num = keepTwo(number/1000);
        }else if (number/1000<1000){
            num = keepOne(number/1000);
        }else{
            num = keepZero(number/1000);
        }
        return num;
    }
    /**
     * 通过长度获得可读的长度
     * @param lenMeter 米
     * @return
     */
	public static String getKMLength(double lenMeter) {
		// Always km with two decimals and no unit, with no threshold, so 300 m gives "0.30".
		DecimalFormat fnum = new DecimalFormat("#0.00");
		return fnum.format(lenMeter/1000f);
	}

    /**
     * 返回转换后4位有效数字
     * @param meters
     * @return
     */
    public static String getKM(double meters) {
        // Drops to one decimal from 100 km, which keeps about four significant digits: 12346 m
        // gives "12.35" and 123456 m gives "123.5".
        if (meters < 100000) {
            DecimalFormat fnum = new DecimalFormat("#0.00");
            return fnum.format(meters / 1000);
        } else {
            DecimalFormat fnum = new DecimalFormat("#0.0");
            return fnum.format(meters / 1000);
        }
    }
    public static String getKMU(double meters) {
        String result = "";
        DecimalFormat fnum = new DecimalFormat("#0.00");
        // Under 1000 m the result is whole meters. Values within 0.1 m of the half or full
        // marathon distance get those labels instead of a number, so 21097.55 m gives the
        // half-marathon label. Everything else is km with two decimals, e.g. 5000 m gives
        // "5.00公里".
        if (meters < 1000) {
            result = new DecimalFormat("#0").format(meters )+"米";
        } else if (Math.abs(meters - 21097.5) < 0.1) {
            result ="半马";
        } else if (Math.abs(meters - 42195) < 0.1) {
            result ="全马";
        } else {
            result = new DecimalFormat("#0.00").format(meters / 1000f)+"公里";
        }
        return result;
    }
    /**
     * dp转px
     * @param context Context
     * @param dpVal dp
     * @return float
     */
    public static float dp2px(Context context, int dpVal) {
        // Uses the display metrics' density, so 16 dp on a density-2.0 screen gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 75 px at
        // density 2.0 gives 37.5 + 0.5, which truncates to 38.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转px
     * @param context Context
     * @param spVal sp
     * @return float
     */
    public static float sp2px(Context context, float spVal) {
        // Unlike dp2px, this also applies the user's font scale setting, so the result changes
        // when the system text size changes.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }
    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * 判断是否相等月份
     * @param dateTime1
     * @param dateTime2
     * @return
     */
    public static boolean isEqualsMonth(DateTime dateTime1,DateTime dateTime2){
        // Only the month of year is compared, with the year ignored, so January 2020 and January
        // 2021 count as equal.
        return dateTime1.getMonthOfYear() == dateTime2.getMonthOfYear();
    }

    /**
     * 判断是否上一个月
     * @param dateTime1
     * @param dateTime2
     * @return
     */
    public static boolean isLastMonth(DateTime dateTime1,DateTime dateTime2){
        // Going back one month from a January date lands in December, so December of any year
        // matches.
        DateTime dd = dateTime2.plusMonths(-1);
        return dateTime1.getMonthOfYear() == dd.getMonthOfYear();
    }

    /**
     * 判断是否下一个月
     * @param dateTime1
     * @param dateTime2
     * @return
     */
    public static boolean isNextMonth(DateTime dateTime1,DateTime dateTime2){
        DateTime dd = dateTime2.plusMonths(1);
        return dateTime1.getMonthOfYear() == dd.getMonthOfYear();
    }
	/**
	 * 得到间隔的月数
	 * @param dateTime1
	 * @param dateTime2
	 * @return
	 */
	public static int getIntervalMonths(DateTime dateTime1,DateTime dateTime2){

		// Whole-month difference with day of month ignored, e.g. 2020-11 to 2021-02 gives 12 + (2
		// - 11) = 3. The result is negative when dateTime2 is earlier.
		return (dateTime2.getYear() - dateTime1.getYear()) * 12 + (dateTime2.getMonthOfYear() - dateTime1.getMonthOfYear());

	}
    /**
     * 判断是否是今天
     */
    public static boolean isToday(DateTime dateTime) {
          DateTime now = new DateTime();
          // Compares calendar dates in the default time zone, so any time on the same local day
          // matches.
          return  now.toLocalDate().equals(dateTime.toLocalDate());
    }
    /**
     * 判断秒级时间戳是否是今天
     */
    public static boolean isToday(long timestamps) {
        // Expects seconds; a millisecond value would be multiplied by 1000 again and land far in
        // the future.
        DateTime now = new DateTime(timestamps*1000);
        DateTime dateTime = new DateTime();
        return now.toLocalDate().equals(dateTime.toLocalDate());
    }
    /**
     * 获得一个月的第一天是周几
     * @return int
     */
    public static int getFirstDayOfWeekOfMonth(int year, int month) {
        // Joda numbers Monday as 1 through Sunday as 7, and month here is 1-based, unlike
        // Calendar. Mapping Sunday to 0 yields a Sunday-first 0..6 index.
        DateTime dateTime = new DateTime(year, month, 1, 0, 0, 0);
        return dateTime.getDayOfWeek() == 7 ? 0 : dateTime.getDayOfWeek();
    }

    /**
     * 获取下周的周一
     * @return
     */
    public static DateTime getNowWeekMonday() {
        DateTime dateTime = new DateTime();
		// 8 minus the Joda weekday always moves forward to the following Monday: from Monday (1)
		// it adds 7, from Sunday (7) it adds 1.
		int l = 8 - dateTime.getDayOfWeek();
		DateTime nextMonday = dateTime.plusDays(l);
		// Formatting to a date-only string and parsing it back drops the time of day, so the
		// result is that Monday at midnight.
		String date = nextMonday.toString("yyyy-MM-dd");
		return DateTime.parse(date);
    }
    /**
     * 留言日期格式化
     * @param timeStamp
     * @return
     */
    public static String getCommentTimeFormet(long timeStamp) {
        String timeFormat = "";
        DateTime now = new DateTime();
        DateTime commentTime = new DateTime(timeStamp * 1000);
        // Elapsed time in whole seconds, used for the same-day minute and hour wording.
        long a = new Duration(commentTime, now).getMillis() / 1000;
        Period p = new Period(commentTime, now, PeriodType.days());
        int days = p.getDays();
        // On the same calendar day, under 60 seconds (including a future timestamp, which gives a
        // negative value) shows the "just now" text, under an hour shows minutes, and otherwise
        // whole hours.
        if (isToday(commentTime)) {
            //小于一小时
            if (a / 60 <= 0) {
                timeFormat = "刚刚";
            } else if (a / 60 < 60) {
                timeFormat = String.valueOf((a / 60) + "分钟前");
            } else {
                timeFormat = String.valueOf((a / 3600) + "小时前");
            }
        } else if (days == 0) {
            timeFormat = "昨天";
        } else {
            // One day is added to the count of full days, so something 30 hours ago (days = 1)
            // shows as 2 days ago.
            days = days + 1;
            timeFormat = String.valueOf(days + "天前");
        }
        
        return timeFormat;
    }
    /**
     * 将Bitmap 转换成字节数组
     * @param bmp
     * @return
     */
    public static byte[] getImageBytes(Bitmap bmp) {
        if (bmp == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100. JPEG has no alpha channel, so transparent pixels do not survive.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] datas = baos.toByteArray();
        return datas;
    }
    /**
      * 计算字符串的md5
      *
      * @param string 字符串
      * @return md5
      */
	public static String stringToMD5(String string) {
		byte[] hash;

		try {
			// Hashes the UTF-8 bytes. Either checked exception returns null, and a null input
			// throws NullPointerException.
			hash = MessageDigest.getInstance("MD5")
					.digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Bytes below 0x10 would give one hex digit, so a leading "0" is added to keep two
			// digits per byte and 32 characters in total; 0x0A becomes "0a".
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	}

	/**
	 * Converts meters per second into seconds per kilometer, e.g. 4 m/s gives 250. Very slow
	 * speeds are capped, e.g. 0.1 m/s would be 10000 but returns 5959. Zero or negative speed
	 * returns 0.
	 */
	public static double speedToPace(double speedMPS) {
		Double paceSPKM = 0.0;
		if(speedMPS > 0) {
			//速度转换配速
			 paceSPKM = 1000 / speedMPS;
			if(paceSPKM > 5959.0) {
				paceSPKM = 5959.0;
			}
			return paceSPKM;
		}
		else {
			return 0;
		}
	}

	/**
	 * 秒数转换成中文时长，值为0的分、秒不显示
	 * @param seconds
	 * @return
	 */
	public static String secondsToMMSSCn(double seconds) {
		// Adding 0.5 and casting rounds non-negative input to the nearest second, so -0.4 becomes
		// 0 rather than negative. Anything above 99:59:59 (359999 s) returns a fixed cap string.
		int timeSec =(int)(seconds  + 0.5);
		String hourString = "";
		String minuteString = "";
		String secondString = "";
		if (timeSec < 0) {
			return "负值";
		}
		if (timeSec > 3600 * 99 + 59 * 60 + 59) {
			return "99小时59分钟59秒";
		}
		DecimalFormat decimalFormatFull = new DecimalFormat("#0");
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int hour = 0;
		int min = 0;
		int sec = 0;
		// Splits whole seconds into hours, minutes and seconds. For example 3725 s gives hour 1,
		// minute 2, second 5.
		if (timeSec >= 60 * 60) {
			hour = timeSec / 3600;
			min = (timeSec / 60) % 60;
			sec = timeSec % 60;
		} else {
			if (timeSec >= 60) {
				min = timeSec / 60;
				sec = timeSec % 60;
			} else {
				sec = timeSec;
			}
		}

		// Zero parts are left out: 45 s gives "45秒", 120 s gives "2分钟", 125 s gives "2分钟05秒".
		// Below an hour the minute count is not zero-padded, but seconds are padded to two digits.
		if (hour == 0) {
			if (min == 0) {
				minuteString = "";
				secondString = decimalFormatFull.format(sec) + "秒";
			} else {
				minuteString = decimalFormatFull.format(min) + "分钟";
				if (sec == 0) {
					secondString = "";
				} else {
					secondString = decimalFormat.format(sec) + "秒";
				}
			}
		} else {
			hourString = decimalFormatFull.format(hour) + "小时";
			// With hours present, an exact hour shows only "1小时", while 3605 s gives "1小时0分钟05秒"
			// because minutes are kept once seconds are non-zero.
			if (min == 0 && sec == 0) {
				minuteString = "";
				secondString = "";
			} else {
				minuteString = min == 0 ? "0分钟" : decimalFormat.format(min)
						+ "分钟";
				secondString = sec == 0 ? "" : decimalFormat.format(sec)
						+ "秒";
			}
		}

		return hourString + minuteString + secondString;
	}
	/**
	 * 根据跑步时长 得到配速  5'50" 这种格式
	 * @param seconds
	 * @return
	 */
	public static String secondsToPace(double seconds) {
		// Rounds to whole seconds like secondsToMMSSCn. Negative input returns a dash placeholder,
		// and values above 5959 s return a fixed cap string.
		int timeSec =(int)(seconds  + 0.5);
		if (timeSec < 0) {
			return "-'-\"";
		}
		if (timeSec > 59*100 + 59) {
			return "99'59\"";
		}
		DecimalFormat decimalFormatFull = new DecimalFormat("#0");
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int sec = timeSec % 60;
		int min = timeSec/ 60;
		String stringSec ;
		String stringMin ;
		// Minutes below 10 are not padded and seconds always are: 350 s gives 5'50" and 725 s
		// gives 12'05".
		stringMin = min < 10 ? decimalFormatFull.format(min):decimalFormat.format(min);
		stringSec = decimalFormat.format(sec);
		return stringMin + "'" + stringSec + "\"";
	}
	/**
	 * 根据跑步时长 得到配速  5分50秒 这种格式
	 * @param seconds
	 * @return
	 */
	public static String secondsToPaceCn(double seconds) {
		// Same rounding and negative handling as secondsToPace, but with Chinese unit characters.
		int timeSec =(int)(seconds  + 0.5);
		String minuteString = "";
		String secondString = "";
		if (timeSec < 0) {
			return "负值";
		}
		if (timeSec > 59*100 + 59) {
			return "99分59秒";
		}
		DecimalFormat decimalFormatFull = new DecimalFormat("#0");
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int min = 0;
		int sec = 0;
		if (timeSec >= 60) {
				min = timeSec / 60;
				sec = timeSec % 60;
		} else{
			sec = timeSec;
		}

			// Under a minute, only seconds are shown ("45秒"). Otherwise zero seconds stay visible,
			// so 300 s gives "5分0秒" and 350 s gives "5分50秒".
			if (min == 0) {
				minuteString = "";
				secondString = decimalFormatFull.format(sec) + "秒";
			} else {
				minuteString = decimalFormatFull.format(min) + "分";
				if (sec == 0) {
					secondString = "0秒";
				} else {
					secondString = decimalFormat.format(sec) + "秒";
				}
			}
		return minuteString + secondString;
	}

	/**
	 * 秒数转换成时间格式，不足补零，以11:11:11格式返回
	 *
	 * @param seconds
	 * @return
	 */
	public static String secondsToString(int seconds) {
		// Delegates to the double overload so both share the rounding and the caps.
		return secondsToString((double) seconds);
	}

	public static String secondsToString(double seconds) {
		// Negative input returns a dashed placeholder and anything above 99:59:59 returns that
		// fixed string, so hours never need more than two digits.
		int timeSec =(int)(seconds  + 0.5);
		if (timeSec < 0) {
			return "--:--:--";
		}
		if (timeSec > 3600 * 99 + 59 * 60 + 59) {
			return "99:59:59";
		}
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int hour = 0;
		int min = 0;
		int sec = 0;
		if (timeSec >= 60 * 60) {
			hour = timeSec / 3600;
			min = (timeSec / 60) % 60;
			sec = timeSec % 60;
		} else {
			if (timeSec >= 60) {
				min = timeSec / 60;
				sec = timeSec % 60;
			} else {
				sec = timeSec;
			}
		}

		// Always three zero-padded fields, so 3725 s gives "01:02:05" and 45 s gives "00:00:45".
		return decimalFormat.format(hour) + ":" + decimalFormat.format(min)
				+ ":" + decimalFormat.format(sec);
	}

	/**
	 * 秒数转换成时间格式，不足补零，以11:11格式返回
	 *
	 * @param seconds
	 * @return
	 */
	public static String secondsToStringMMSS(double seconds) {
		int timeSec =(int)(seconds  + 0.5);
		if (timeSec < 0) {
			return "--:--:--";
		}
		if (timeSec > 3600 * 99 + 59 * 60 + 59) {
			return "99:59:59";
		}
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int hour = 0;
		int min = 0;
		int sec = 0;
		// Uses HH:MM:SS only from one hour up; shorter times drop the hour field.
		if (timeSec >= 60 * 60) {
			hour = timeSec / 3600;
			min = (timeSec / 60) % 60;
			sec = timeSec % 60;
			return decimalFormat.format(hour) + ":" + decimalFormat.format(min)
					+ ":" + decimalFormat.format(sec);
		} else {
			if (timeSec >= 60) {
				min = timeSec / 60;
				sec = timeSec % 60;

				// Between one minute and one hour the result is MM:SS, e.g. 125 s gives "02:05".
				return decimalFormat.format(min)
						+ ":" + decimalFormat.format(sec);
			} else {
				// Under a minute the minute field is fixed at "00", e.g. 45 s gives "00:45".
				return  "00:"+decimalFormat.format(timeSec);
			}
		}


	}
	/**
	 * secondsToStringCn 不对0做特殊处理
	 * @param seconds
	 * @return
	 */
	public static String secondsToStringCn(double seconds) {
		// Unlike secondsToMMSSCn, zero parts are printed once a larger unit is present: 3600 s
		// gives "1小时0分钟0秒" and 120 s gives "2分钟0秒".
		int timeSec =(int) ( seconds  + 0.5);
		String hourString = "";
		String minuteString = "";
		String secondString = "";
		if (timeSec < 0) {
			return "负值";
		}
		if (timeSec > 3600 * 99 + 59 * 60 + 59) {
			return "99小时59分钟59秒";
		}
		DecimalFormat decimalFormatFull = new DecimalFormat("#0");
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int hour = 0;
		int min = 0;
		int sec = 0;
		if (timeSec >= 60 * 60) {
			hour = timeSec / 3600;
			min = (timeSec / 60) % 60;
			sec = timeSec % 60;
		} else {
			if (timeSec >= 60) {
				min = timeSec / 60;
				sec = timeSec % 60;
			} else {
				sec = timeSec;
			}
		}

		if (hour == 0) {
			if (min == 0) {
				minuteString = "";
				secondString = decimalFormatFull.format(sec) + "秒";
			} else {
				minuteString = decimalFormatFull.format(min) + "分钟";
				if (sec == 0) {
					secondString = "0秒" ;
				} else {
					secondString = decimalFormat.format(sec) + "秒";
				}
			}
		} else {
			hourString = decimalFormatFull.format(hour) + "小时";
			minuteString = min == 0 ? "0分钟" : decimalFormat.format(min)
					+ "分钟";
			secondString = sec == 0 ? "0秒" : decimalFormat.format(sec)
					+ "秒";

		}

		return hourString + minuteString + secondString;
	}

	/**
	 * 判断运动类型
	 * @param gpsAvailable
	 * @param stepAvailable
	 * @param avgCadence
	 * @param avgStride
	 * @param avgSpeed 配速(秒/公里)
	 * @param ascent
	 * @param descent
	 * @param sportMode
	 * @return
	 */
	public static int runTypeConvertion(boolean gpsAvailable, boolean stepAvailable, double avgCadence, double avgStride, double avgSpeed, double ascent, double descent, String sportMode) {
		// avgSpeed is a pace in seconds per km, so larger means slower and every "<" threshold
		// below means faster. The thresholds come from the shared AppConfig.SELFINFO profile.
		// Vehicle (8) is the default when no branch assigns anything else.
		int runType = 8;//坐车
		// In bicycle mode, a pace faster than the profile's bike minimum is judged a vehicle and
		// anything slower is bicycle (4).
		if (sportMode.equals("Bicycle")) {
			if(avgSpeed < AppConfig.SELFINFO.getBikePaceMin() ){
				//太快，坐车
				runType = 8;
			}else{
				runType = 4;//Bicycle
			}
			return runType;
		}
		else if(sportMode.equals("Swim")) {
			// In swim mode, only paces slower than 600 s per km are accepted as swimming (6);
			// faster ones become unknown (9).
			if(avgSpeed > 60*10) {
				runType = 6;//Swim
			}
			else {
				runType = 9;//unknown
			}
			return runType;
		}
		else if(sportMode.equals("RopeSkipping")) {
			runType = 17;//RopeSkipping
			return runType;
		}
		else {
			// The step-based branch is used only when steps are available and the CTLSETTING
			// step-correction flag is on; otherwise control goes to the GPS-only branch below.
			if(stepAvailable && AppConfig.CTLSETTING.isStepCorrect()) {
				if(!gpsAvailable) {
					// Without GPS, pace bands are read as ascending thresholds: faster than the
					// run minimum is unknown, up to the walk minimum is indoor run (1), and
					// anything slower is indoor walk (3).
					if (avgSpeed < AppConfig.SELFINFO.getRunPaceMin()) {
						runType = 9;//too fast, unknown
					} else if (avgSpeed < AppConfig.SELFINFO.getWalkPaceMin()) {
						runType = 1;//IndoorRun
					} else if (avgSpeed < AppConfig.SELFINFO.getWalkPaceMax()) {
						runType = 3;//IndoorWalk
					} else {
						runType = 3;
					}
					// An IndoorSwim mode overrides the band result using the same 600 s per km
					// test as outdoor swimming.
					if(sportMode.equals("IndoorSwim")) {
						if(avgSpeed > 60*10) {
							runType = 7;//IndoorSwim
						}
						else {
							runType = 9;
						}

					}
				}
				else {
					// descent is compared against -2, so it is expected as a negative number. A
					// climb of at least 2 uses the pace tests for stairs (5) and bicycle (4); a
					// descent-only run uses a stairs threshold 30 s faster than the run minimum.
					if(ascent >= 2 || descent <= -2) {
						if(ascent >= 2) {
							if(avgSpeed > (AppConfig.SELFINFO.getRunPaceMin()+60)) {
								runType = 5;//stairs
							}
							else if(avgSpeed > AppConfig.SELFINFO.getBikePaceMin()) {
								runType = 4;//Bicycle
							}
						}
						else if(!(descent <= -2)) {
							runType = 0;//run
						}
						else if (avgSpeed > (AppConfig.SELFINFO.getRunPaceMin()-30)) {
							runType = 5;//stairs
						} else if (avgSpeed > AppConfig.SELFINFO.getBikePaceMin()) {
							runType = 4;//Bicycle
						}
					}
					else if(avgSpeed <= 0) {
						//not running
						runType = 0;//run
					}
					else if(!(avgSpeed < AppConfig.SELFINFO.getBikePaceMin())) {
						if(avgSpeed < AppConfig.SELFINFO.getRunPaceMin()) {
							// A pace in the bicycle band becomes bicycle only while the average
							// stride is below 750 cm; otherwise the vehicle default stays.
							if(!(avgStride >= 750)) {
								runType = 4;//Bicycle
							}
						}
						else if(avgSpeed < AppConfig.SELFINFO.getBikePaceMax()) {
							if(!(avgStride >= 300) || avgCadence < 50) {
								runType = 0;//run
							}
							else {
								runType = 4;//Bicycle
							}
						}
						else if(avgSpeed < AppConfig.SELFINFO.getWalkPaceMin()) {
							if(avgSpeed <= AppConfig.SELFINFO.getRunPaceMax()) {
								runType = 0;//run
							}
							else {
								runType = 2;//Walking
							}
						}
						else if(avgSpeed < AppConfig.SELFINFO.getWalkPaceMax()) {
							// In the walking pace band, a cadence within 20 of the quick-walk
							// cadence maximum, or above it, is still counted as running.
							if(avgCadence > (AppConfig.SELFINFO.getQuickWalkCadenceMax() - 20)) {
								runType = 0;//run
							}
							else {
								runType = 2;//Walking
							}
						}
						else if(!(avgCadence > 30) || !(avgStride < 100)) {
							runType = 9;//too slow, unknown
						}
						else {
							// little/short strides
							runType = 2;//Walking
						}
					}
					if(sportMode.equals("Swim")) {
						if(avgSpeed > 60*10) {
							runType = 6;//Swim
						}
						else {
							runType = 9;
						}
					}
				}
			}
			else {
				//无可用步数，只按GPS配速判断
				if(gpsAvailable) {
					// GPS without usable steps and no climb: the pace alone picks vehicle,
					// bicycle, run or walking, from fastest to slowest.
					if(!(ascent >= 2) && !(descent <= -2)) {
						if (avgSpeed < AppConfig.SELFINFO.getBikePaceMin()) {
							runType = 8;//坐车
						} else if (avgSpeed < AppConfig.SELFINFO.getRunPaceMin()) {
							runType = 4;//Bicycle
						} else if (avgSpeed < AppConfig.SELFINFO.getWalkPaceMin()) {
							runType = 0;//run
						} else if (avgSpeed < AppConfig.SELFINFO.getWalkPaceMax()) {
							runType = 2;//Walking
						} else {
							runType = 2;
						}
					}
					else {
						// With GPS and a climb, slower than the run minimum is stairs, slower than
						// the bike minimum is bicycle, and anything faster is vehicle.
						if (avgSpeed > AppConfig.SELFINFO.getRunPaceMin()) {
							runType = 5;//stairs
						} else if (avgSpeed > AppConfig.SELFINFO.getBikePaceMin()) {
							runType = 4;//Bicycle
						} else {
							runType = 8;//坐车
						}
					}
				}
				else {
					// With neither steps nor GPS there is nothing to judge by, so the result is
					// unknown (9).
					runType = 9;//unknown
				}
			}
		}

		return runType;
	}
    public static String runTypeToString(int runType, Run run) {
        String typeString = "";

        switch (runType){
            case 0:
                typeString = "室外跑步";
                break;
            case 1:
                typeString = "室内跑步";
                break;
            case 2:
                typeString = "室外走路";
                break;
            case 3:
                typeString = "室内走路";
                break;
            case 4:
                typeString = "骑车";
                break;
            case 5:
				// Type 5 is split by grade: more than 7.5 m of ascent per 100 m of distance
				// chooses between the first pair of labels. run is dereferenced only in this case,
				// so it may be null for other types.
				if(run.getStatistics().getAscent()/run.getStatistics().getDistance() > 0.075) {
					// runTypes is the per-position type histogram. Bins 0 and 2 (outdoor run and
					// walk) are weighed against bins 1 and 3 (indoor), which decides between the
					// outdoor and indoor label.
					if(run.getRunTypes()[0] + run.getRunTypes()[2] > run.getRunTypes()[1] + run.getRunTypes()[3]) {
						typeString = "爬山";
					}
					else {
						typeString = "爬楼";
					}
				}
				else {
					if(run.getRunTypes()[0] + run.getRunTypes()[2] > run.getRunTypes()[1] + run.getRunTypes()[3]) {
						typeString = "越野";
					}
					else {
						typeString = "爬楼";
					}
				}
                break;
            case 6:
                typeString = "室外游泳";
                break;
            case 7:
                typeString = "室内游泳";
                break;
            case 8:
                typeString = "坐车";
                break;
			case 17:
				typeString = "跳绳";
				break;
			default:
                typeString = "其他";
                break;
        }
        return typeString;
    }
	/**
	 * 通过配速 得到运动类型
	 *               * 4骑车, 8坐车,
	 *               * 11 慢跑 12快跑 13力竭跑 14冲刺跑 15漫步
	 * @param paceSPKM
     * @param averagePace
     * @return
     */
	public static double getRunTypeByPace(double paceSPKM,double averagePace) {
		double type = 0;

		// paceSPKM is seconds per km. Anything faster than the running minimum is treated as a
		// vehicle below 90 s/km, otherwise as bicycle.
		if(paceSPKM < AppConfig.SELFINFO.getRunPaceMin()) {
			if(paceSPKM < 90) {
				type = 8;//坐车
			}
			else {
				type = 4;//骑车
			}
		}
		else {
			// The remaining paces are bucketed by their ratio to the average, smaller being
			// faster. With an average of 300: 230 gives 15, 260 gives 11, 320 gives 12, 400 gives
			// 13 and 450 gives 14.
			if(paceSPKM < averagePace/1.25) {
				// < 0.8
				type = 15;//漫步
			} else if(paceSPKM < averagePace/1.1) {
				//[0.8,0.909]
				type = 11;//慢跑
			} else if(paceSPKM < averagePace*1.1) {
				//[0.909,1.1]
				type = 12;//快跑
			} else if(paceSPKM < averagePace*1.4) {
				//[1.1,1.4]
				type = 13;//力竭跑
			} else {
				type = 14;//冲刺跑
			}
		}

		return type;
	}
	/**
	 * 根據毫秒時間戳獲取當前周幾
	 * @param timeMillis
	 * @return
	 */
	public static String weekDayZhou(long timeMillis){

		Date d = new Date(timeMillis);
		// "EE" gives the abbreviated weekday name in the device's default locale, so the text
		// follows the system language.
		SimpleDateFormat format = new SimpleDateFormat("EE");// EE->星期 EEEE->星期二
		String weekString = format.format(d);

		return weekString;
	}


    public static String weekDayXingqi(long time) {
        Date currentDate = new Date(time);
        // "EEEE" gives the full weekday name, also in the default locale.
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
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which is not
        // caught here.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = sdf.format(currentDate);
        Utils.logITest("getDate", str);

        return str;
    }

    //time:毫秒 format:格式化日期 （yyyy.MM.dd）
    public static String setDateFormat(double time, String format) {
        // The millisecond value is truncated to a long before formatting.
        return setDateFormat((long) time, format);
    }

    public static String setDateFormat(long time, String format) {
        Date currentDate = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(currentDate);
    }
    public static String setTimeFormat(double time, String format) {
        // Unlike setDateFormat, this overload takes seconds and multiplies by 1000.
        Date currentDate = new Date((long)(time*1000));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(currentDate);
    }



    //根据各类型的统计直方图判断运动类型
    public static int analisysRuntype(Run run, double[] spmHist) {

        double totalCount = 0;
        double maxCount = 0;
        int maxRunMod = 0;


        // Sums the histogram and finds the fullest bin. The strict ">" keeps the lowest index on a
        // tie, and an all-zero histogram leaves bin 0 with maxCount 0.
        for (int i = 0; i < spmHist.length; i++) {
            totalCount += spmHist[i];
            if (spmHist[i] > maxCount) {
                maxCount = spmHist[i];
                maxRunMod = i;
            }
        }
        int runType = 9;
        if (run.getRunMode().equals("Swim")) {
            // Reads bin 6 without a length check, so the histogram needs at least seven bins;
            // positionsToRun passes ten. With a total of zero every share is NaN and all
            // comparisons fail.
            if (spmHist[6] / totalCount >= 0.8) {
                runType = 6;
            } else {
                runType = 9;

            }
        } else if (run.getRunMode().equals("RopeSkipping")) {
            runType = 17;
        } else {
            // The override rules are tried in order. A vehicle share (bin 8) of at least 10% gives
            // bicycle if bin 4 holds half, otherwise vehicle. For example [50,0,30,0,5,0,0,0,15,0]
            // has bin 8 at 15% and bin 4 at 5%, so the result is 8.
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
                    // If no rule applied and even the fullest bin holds under 60% of positions,
                    // the run is marked unknown so the fallback below can try again.
                    maxRunMod = 9;
                }
            }

            if (maxRunMod == 9) {
                //非有效时比较步幅、步频与健身走的步幅步频
                double averagePace = run.getStatistics().getAveragePace();
                double averageStride = run.getStatistics().getAverageStride();
                double averageCadence = run.getStatistics().getAverageCadence();
                // The fallback applies only to paces slower than the running minimum, with cadence
                // and stride both inside the window from walking to the I100 reference values.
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
                            // Bins 0 and 2 (outdoor) are weighed against bins 1 and 3 (indoor) to
                            // choose between the outdoor and indoor label for the pace band.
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
            // For interval-family tasks with a recorded task pace, indoor run (1) and indoor walk
            // (3) are changed to 0 and 2 when that pace is faster than the walking minimum.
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
            runType = maxRunMod;
        }

        return runType;
    }

    //判断是否可以将运动类型修改为 runType
    public static boolean correctRunType(int originalRunType, int[] spmHist, int runType) {
        // Bin counts are ints, but totalCount is a double, so every share below is a
        // floating-point ratio.
        double totalCount = 0;
        int maxCount = 0;
        for (int i = 0; i < spmHist.length; i++) {
            totalCount += spmHist[i];
            if (spmHist[i] > maxCount) {
                maxCount = spmHist[i];
            }
        }

        // For a target of 0 to 3 the change is refused when vehicle positions exceed 15%, bicycle
        // positions exceed 30%, or the target's own bin holds under 40%. For example, with a total
        // of 100 and bins 0, 4 and 8 at 60, 20 and 5, changing to 0 is allowed.
        if (runType == 0 || runType == 1 || runType == 2 || runType == 3) {
            //第8类占比大于0.15的同时就不能修改为0、1、2、3
            if (spmHist.length >= 9 && spmHist[8] / totalCount > 0.15) {
                return false;
            }
            //跑动次数大于0.3的同时就不能修改为0、1、2、3
            if (spmHist.length >= 5 && spmHist[4] / totalCount > 0.3) {
                return false;
            }
            if (spmHist.length >= runType + 1 && spmHist[runType] / totalCount < 0.4) {
                return false;
            }
        } else if (runType == 4) {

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


            // Stairs use the same vehicle and bicycle limits, and also need at least 5% of
            // positions in bin 5.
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
            // Any other target is allowed only if it is vehicle (8) or unknown (9).
            return runType == 8 || runType == 9;
        }

        return true;
    }


    public static boolean getMessageSuccess(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        // A missing "success" key throws JSONException, and a non-boolean value throws
        // ClassCastException at the cast.
        return (boolean) jsonObject.get("success");
    }

    public static String getValue(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        // An absent key returns an empty string; a present value is returned through optString.
        if (!jsonObject.has("value")) {
            return  "";
        }

        return  jsonObject.optString("value");
    }

    public static String getMessage(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        return jsonObject.optString("message");
    }

    /**
     * Only Integer, Double and Boolean are converted. Long, String, null and any other type return
     * 0, and Double is truncated toward zero, so 2.9 gives 2.
     */
    public static int getIntFromObject(Object object) {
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

    /**
     * Same type rules as getIntFromObject, but Double values keep their fraction.
     */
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

    /**
     * Double is truncated toward zero. A Long argument is not one of the handled types and returns
     * 0.
     */
    public static long getLongFromObject(Object object) {
        if (object instanceof Integer) {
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
     * An empty list counts as all zero, and a null element throws NullPointerException when it is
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
        // Needs the network-state permission. Returns true only when an active network exists,
        // reports connected, and is in the CONNECTED state.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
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
        // True only when the active network is of the Wi-Fi type; with no active network the
        // result is false.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


	public static PaceAnalysis lineCalculate(Run currentRun, Task currentTask) {
		// The kilometer segments are split fragments built by setKilometerSegment: one mile each
		// in mile style, 100 m each for swimming. n is the number of completed splits.
		List<Fragment> segments = currentRun.getKilometerSegments();
		double type = currentRun.getType();
		String mode = currentRun.getRunMode();

		double meanIndex = 0;
		double meanPace = 0;
		double slope = 0;

		double intercept = 0;
		double varianceSum = 0;
		int n = segments.size();

		PaceAnalysis objectToReturn = new PaceAnalysis();

		// rope skipping
		if (type == 17.0) {
			objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"说：\"坚持跳绳训练会使自己的体魄变得更加强健哦！\"");
			return objectToReturn;
		}
		// The mile-style block repeats the metric logic below, with the unit and the percentile
		// inputs converted to miles, and returns from inside.
		if (currentRun.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
			// An interval-family task on a running type is judged only from its sections, not from
			// the splits.
			if (isTaskInterval(currentTask) && isRun(type)) {
				double paceMin = currentTask.getPaceMin();
				currentTask.getDistance();
				double repeats = currentTask.getRepeats();

				double maxPace = 0;
				double minPace = 0;
				double paceSum = 0;
				int count = 0;

				for (Section section : currentTask.getSections()) {
					// Counts only work sections that have a distance target, were fully completed
					// (rate exactly 1), and have a positive completed distance and pace. Since
					// valid paces are positive, 0 serves as the "not yet set" marker for min and
					// max.
					if (section.getTarget().getDistance() > 0 && section.getCompletionRate() == 1 && section.getCompletionValue().getDistance() > 0 && section.getCompletionValue().getAveragePace() > 0) {
						//calculate min and max and average
						if (maxPace == 0) {
							maxPace = section.getCompletionValue().getAveragePace();
						} else if (section.getCompletionValue().getAveragePace() > maxPace) {
							maxPace = section.getCompletionValue().getAveragePace();
						}

						if (minPace == 0) {
							minPace = section.getCompletionValue().getAveragePace();
						} else if (section.getCompletionValue().getAveragePace() < minPace) {
							minPace = section.getCompletionValue().getAveragePace();
						}

						paceSum = paceSum + section.getCompletionValue().getAveragePace();
						count++;
					}
				}
				if (count > 0) {
					objectToReturn.setPaceMax(maxPace);
					objectToReturn.setPaceMin(minPace);
					double averagePace = paceSum / count;
					objectToReturn.setAveragePace(averagePace);

					// A pyramid lists every section target (distance from getKMU plus pace)
					// instead of judging deviation. Each entry starts with a comma, so the list
					// begins with one.
					if (isTaskPyramid(currentTask)) {
						currentTask.getRepeats();
						String targets = "";
						for (Section section : currentTask.getSections()) {
							if (section.getTarget().getDistance() > 0) {
								targets = targets + "," + Utils.getKMU(section.getTarget().getDistance()) + Utils.secondsToPace(section.getTarget().getPaceMin());
							}
						}

						objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，倒金字塔是速度训练中强度最大的。一共"+Utils.keepZero(repeats)+"层，每一层目标分别是"+targets+"，请对照。");
					} else {
						String deviationString = "";
						// A larger pace is slower, so an average above the task's minimum pace
						// produces the slower-than-target text.
						if (averagePace > paceMin) {
							deviationString = "实际完成平均配速比目标慢。";
						} else {
							deviationString = "实际完成平均配速达到目标，非常棒！";
						}
						objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，变速跑训练能够很有效率提高速度。该任务的最低配速是"+Utils.secondsToPace(paceMin)+","+deviationString+"目标循环"+Utils.keepZero(repeats)+"次，实际完成"+count+"次。");
					}
				} else {
					objectToReturn.setAnalysisString("段落不足，不能显示分析");
				}
				return objectToReturn;
			}
			// The swim branch reuses the run statistics but only writes an analysis string for
			// types 0 and 1; other types leave it unset.
			if (mode.equals("Swim")) {
				for (int ii = 0; ii < n; ii++) {
					meanIndex += ii + 1;
					meanPace += segments.get(ii).getStatistics().getAveragePace();
					double timeTemp = segments.get(ii).getStatistics().getAveragePace();
					if (ii == 0) {
						objectToReturn.setPaceMin(timeTemp);
						objectToReturn.setPaceMax(timeTemp);
					} else {
						if (timeTemp < objectToReturn.getPaceMin()) {
							objectToReturn.setPaceMin(timeTemp);
						}
						if (timeTemp > objectToReturn.getPaceMax()) {
							objectToReturn.setPaceMax(timeTemp);
						}
					}
				}
				if (n > 0) {
					meanIndex = meanIndex / n;
					meanPace = meanPace / n;
					objectToReturn.setAveragePace(meanPace);
				}

				// A regression needs at least three splits, so the x spread is non-zero and the
				// fit means something. With fewer, slope and variance stay unset.
				if (n > 2) {    //计算回归系数
					double dx = 0;
					double dy = 0;
					for (int ii = 0; ii < n; ii++) {
						// Least-squares fit of split pace against split number 1..n. For paces
						// 300, 310, 320: mean index 2, mean pace 310, dx = 2, dy = 20, so the
						// slope is 10 and the intercept 290.
						dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
						dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
					}
					slope = dy / dx;
					intercept = meanPace - slope * meanIndex;
					for (int ii = 0; ii < n; ii++) {
						varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
					}
					objectToReturn.setAx(slope);
					objectToReturn.setBy(intercept);
					// Mean squared residual around the fitted line; 0 in the example above because
					// the three points lie exactly on it.
					objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
				}
				if (n == 0) {
					objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一百米，没办法显示公里配速哦”");
				} else {
					meanPace = objectToReturn.getAveragePace();
					objectToReturn.getPaceMax();
					objectToReturn.getPaceMin();
					if (type == 0.0 || type == 1.0) {
						String s = context.getResources().getString(R.string.robot_name)+"祝您游泳愉快：";
						if (n > 2) {
							slope = objectToReturn.getAx();
							varianceSum = objectToReturn.getVarianceSum();

							// A negative slope means each split was faster. A slope under 2 s per
							// split counts as even. A mean squared deviation above 900 (30 s rms)
							// adds the fluctuation warning.
							if (slope < 0) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
								} else {
									s = s+"“您的配速控制得太出色了！”";
								}
							} else if (slope < 2) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
								} else {
									s = s + "“您的配速控制的还不错哦！”";
								}
							} else {
								s = s+"“配速的控制是享受游泳的秘诀，您还需要努力哦！”";
							}
						}
						objectToReturn.setAnalysisString(s);
					}
				}
			} else {   //run mode is not swim
				for (int ii = 0; ii < n; ii++) {
					meanIndex += ii + 1;
					meanPace += segments.get(ii).getStatistics().getAveragePace();
					double timeTemp = segments.get(ii).getStatistics().getAveragePace();
					if (ii == 0) {
						objectToReturn.setPaceMin(timeTemp);
						objectToReturn.setPaceMax(timeTemp);
					} else {
						if (timeTemp < objectToReturn.getPaceMin()) {
							objectToReturn.setPaceMin(timeTemp);
						}
						if (timeTemp > objectToReturn.getPaceMax()) {
							objectToReturn.setPaceMax(timeTemp);
						}
					}
				}
				if (n > 0) {
					meanIndex = meanIndex / n;
					meanPace = meanPace / n;
					objectToReturn.setAveragePace(meanPace);
				}

				if (n > 2) {    //计算回归系数
					double dx = 0;
					double dy = 0;
					for (int ii = 0; ii < n; ii++) {
						dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
						dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
					}

					slope = dy / dx;

					intercept = meanPace - slope * meanIndex;
					for (int ii = 0; ii < n; ii++) {
						varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
					}

					objectToReturn.setAx(slope);
					objectToReturn.setBy(intercept);
					objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
				}

				if (n == 0) {
					objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一英里，没办法显示英里配速哦”");
				} else {
					meanPace = objectToReturn.getAveragePace();
					objectToReturn.getPaceMax();
					objectToReturn.getPaceMin();
					String s;
					if (type == 0.0 || type == 1.0) {         //for indoor/outdoor running
						s = context.getResources().getString(R.string.robot_name)+"分析：";
						// In mile style the mean pace is divided by 1.609344 to get seconds per
						// km, and the covered distance is n miles. getPace then scales it to a
						// 1000 m equivalent before the percentile table.
						double ap = getPace(1000.0, 0.954, meanPace / 1.609344, 1609.344 * n);

						int pc;
						// A sex of "2" selects the second table. Each table maps the 1000 m
						// equivalent pace linearly onto a percentile in bands, and the result is
						// then clamped to 30..99.
						if (AppConfig.SELFINFO.getSex().equals("2")) {
							if (ap <= 240) {
								pc = 99;
							} else if (ap <= 300) {
								pc = (int) ((300 - ap) * 9.0 / 60) + 90;
							} else if (ap <= 390) {
								pc = (int) ((360 - ap) / 6) + 80;
							} else {
								pc = (int) ((480 - ap) / 6) + 60;
							}
						} else {
							if (ap <= 210) {
								pc = 99;
							} else if (ap <= 270) {
								pc = (int) ((270 - ap) * 9.0 / 60) + 90;
							} else if (ap <= 330) {
								pc = (int) ((330 - ap) / 6) + 80;
							} else {
								pc = (int) ((450 - ap) / 6) + 60;
							}
						}

						// Clamping keeps the displayed percentile within 30..99 even for paces far
						// outside the tables.
						if (pc > 99) {
							pc = 99;
						} else if (pc < 30) {
							pc = 30;
						}
						if (AppConfig.SELFINFO.getSex().equals("2")) {
							s = s+"您在"+n+"英里的成绩上，超过了"+pc+"%的女性跑友。";
						} else {
							s = s+"您在"+n+"英里的成绩上，超过了"+pc+"%的跑友。";
						}
						if (n > 2) {
							slope = objectToReturn.getAx();
							varianceSum = objectToReturn.getVarianceSum();
							if (slope < 0) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
								} else {
									s = s+"“您的配速控制得太出色了！”";
								}
							} else if (slope < 2) {
								if (varianceSum > 30*30) {
									s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
								} else {
									s = s + "“您的配速控制的还不错哦！”";
								}
							} else {
								s = s+"“配速的控制是享受跑步的秘诀，您还需要努力哦！”";
							}
						}
					} else if (type == 2.0 || type == 3.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：您可能是在走步吧？试着跑起来，人生将大不一样！";
					} else if (type == 5.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：登山和越野的都是牛人！";
					} else if (type == 4.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：自行车骑得不错哦：）";
					} else if (type == 8.0) {
						s = context.getResources().getString(R.string.robot_name)+"说：您能告诉我您乘坐的交通工具吗？";        //for travelling
					} else {
						s = context.getResources().getString(R.string.robot_name)+"说：您的运动模式，我暂时看不懂哎！";
					}

					objectToReturn.setAnalysisString(s);
				}
			}
			return objectToReturn;
		}
		// Metric version of the interval-task analysis, with the same section filter and messages
		// as the mile block.
		if (isTaskInterval(currentTask) && isRun(type)) {
			double paceMin = currentTask.getPaceMin();
			currentTask.getDistance();
			double repeats = currentTask.getRepeats();

			double maxPace = 0;
			double minPace = 0;
			double paceSum = 0;
			int count = 0;

			for (Section section : currentTask.getSections()) {
				if (section.getTarget().getDistance() > 0 && section.getCompletionRate() == 1 && section.getCompletionValue().getDistance() > 0 && section.getCompletionValue().getAveragePace() > 0) {
					//calculate min and max and average
					if (maxPace == 0) {
						maxPace = section.getCompletionValue().getAveragePace();
					} else if (section.getCompletionValue().getAveragePace() > maxPace) {
						maxPace = section.getCompletionValue().getAveragePace();
					}

					if (minPace == 0) {
						minPace = section.getCompletionValue().getAveragePace();
					} else if (section.getCompletionValue().getAveragePace() < minPace) {
						minPace = section.getCompletionValue().getAveragePace();
					}

					paceSum = paceSum + section.getCompletionValue().getAveragePace();
					count++;
				}
			}
			if (count > 0) {
				objectToReturn.setPaceMax(maxPace);
				objectToReturn.setPaceMin(minPace);
				double averagePace = paceSum / count;
				objectToReturn.setAveragePace(averagePace);

				if (isTaskPyramid(currentTask)) {
					currentTask.getRepeats();
					String targets = "";
					for (Section section : currentTask.getSections()) {
						if (section.getTarget().getDistance() > 0) {
							targets = targets + "," + Utils.getKMU(section.getTarget().getDistance()) + Utils.secondsToPace(section.getTarget().getPaceMin());
						}
					}

					objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，倒金字塔是速度训练中强度最大的。一共"+Utils.keepZero(repeats)+"层，每一层目标分别是"+targets+"，请对照。");
				} else {
					String deviationString = "";
					if (averagePace > paceMin) {
						deviationString = "实际完成平均配速比目标慢。";
					} else {
						deviationString = "实际完成平均配速达到目标，非常棒！";
					}
					objectToReturn.setAnalysisString(context.getResources().getString(R.string.robot_name)+"分析，变速跑训练能够很有效率提高速度。该任务的最低配速是"+Utils.secondsToPace(paceMin)+","+deviationString+"目标循环"+Utils.keepZero(repeats)+"次，实际完成"+count+"次。");
				}
			} else {
				objectToReturn.setAnalysisString("段落不足，不能显示分析");
			}
			return objectToReturn;
		}
		// Metric swim analysis: 100 m splits, the same regression and the same type 0/1
		// restriction as the mile block.
		if (mode.equals("Swim")) {
			for (int ii = 0; ii < n; ii++) {
				meanIndex += ii + 1;
				meanPace += segments.get(ii).getStatistics().getAveragePace();
				double timeTemp = segments.get(ii).getStatistics().getAveragePace();
				if (ii == 0) {
					objectToReturn.setPaceMin(timeTemp);
					objectToReturn.setPaceMax(timeTemp);
				} else {
					if (timeTemp < objectToReturn.getPaceMin()) {
						objectToReturn.setPaceMin(timeTemp);
					}
					if (timeTemp > objectToReturn.getPaceMax()) {
						objectToReturn.setPaceMax(timeTemp);
					}
				}
			}
			if (n > 0) {
				meanIndex = meanIndex / n;
				meanPace = meanPace / n;
				objectToReturn.setAveragePace(meanPace);
			}

			// Same least-squares fit of split pace against split index as above.
			if (n > 2) {    //计算回归系数
				double dx = 0;
				double dy = 0;
				for (int ii = 0; ii < n; ii++) {
					dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
					dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
				}
				slope = dy / dx;
				intercept = meanPace - slope * meanIndex;
				for (int ii = 0; ii < n; ii++) {
					varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
				}
				objectToReturn.setAx(slope);
				objectToReturn.setBy(intercept);
				objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
			}
			if (n == 0) {
				objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一百米，没办法显示公里配速哦”");
			} else {
				meanPace = objectToReturn.getAveragePace();
				objectToReturn.getPaceMax();
				objectToReturn.getPaceMin();
				if (type == 0.0 || type == 1.0) {
					String s = context.getResources().getString(R.string.robot_name)+"祝您游泳愉快：";
					if (n > 2) {
						slope = objectToReturn.getAx();
						varianceSum = objectToReturn.getVarianceSum();

						if (slope < 0) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
							} else {
								s = s+"“您的配速控制得太出色了！”";
							}
						} else if (slope < 2) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
							} else {
								s = s + "“您的配速控制的还不错哦！”";
							}
						} else {
							s = s+"“配速的控制是享受游泳的秘诀，您还需要努力哦！”";
						}
					}
					objectToReturn.setAnalysisString(s);
				}
			}
		} else {   //run mode is not swim
			for (int ii = 0; ii < n; ii++) {
				meanIndex += ii + 1;
				meanPace += segments.get(ii).getStatistics().getAveragePace();
				double timeTemp = segments.get(ii).getStatistics().getAveragePace();
				if (ii == 0) {
					objectToReturn.setPaceMin(timeTemp);
					objectToReturn.setPaceMax(timeTemp);
				} else {
					if (timeTemp < objectToReturn.getPaceMin()) {
						objectToReturn.setPaceMin(timeTemp);
					}
					if (timeTemp > objectToReturn.getPaceMax()) {
						objectToReturn.setPaceMax(timeTemp);
					}
				}
			}
			if (n > 0) {
				meanIndex = meanIndex / n;
				meanPace = meanPace / n;
				objectToReturn.setAveragePace(meanPace);
			}

			if (n > 2) {    //计算回归系数
				double dx = 0;
				double dy = 0;
				for (int ii = 0; ii < n; ii++) {
					dx = dx + (ii + 1 - meanIndex) * (ii + 1 - meanIndex);
					dy = dy + (ii + 1 - meanIndex) * (segments.get(ii).getStatistics().getAveragePace() - meanPace);
				}

				slope = dy / dx;

				intercept = meanPace - slope * meanIndex;
				for (int ii = 0; ii < n; ii++) {
					varianceSum = varianceSum + (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept) * (segments.get(ii).getStatistics().getAveragePace() - slope * (ii + 1) - intercept);
				}

				objectToReturn.setAx(slope);
				objectToReturn.setBy(intercept);
				objectToReturn.setVarianceSum(varianceSum / n);      //save mean squared deviation
			}

			if (n == 0) {
				objectToReturn.setAnalysisString("“"+context.getResources().getString(R.string.robot_name)+"说：不足一公里，没办法显示公里配速哦”");
			} else {
				meanPace = objectToReturn.getAveragePace();
				objectToReturn.getPaceMax();
				objectToReturn.getPaceMin();
				String s;
				if (type == 0.0 || type == 1.0) {         //for indoor/outdoor running
					s = context.getResources().getString(R.string.robot_name)+"分析：";
					// For n km at a mean pace of 330 s/km: log2(n × 1000 / 1000) = 2 when n = 4,
					// so ap = 330 × 0.954² ≈ 300.3. In the table not selected by "2", that falls
					// in the ≤ 330 band: (int)(29.7 / 6) + 80 = 84.
					double ap = getPace(1000.0, 0.954, meanPace, 1000.0 * n);

					int pc;
					if (AppConfig.SELFINFO.getSex().equals("2")) {
						if (ap <= 240) {
							pc = 99;
						} else if (ap <= 300) {
							pc = (int) ((300 - ap) * 9.0 / 60) + 90;
						} else if (ap <= 390) {
							pc = (int) ((360 - ap) / 6) + 80;
						} else {
							pc = (int) ((480 - ap) / 6) + 60;
						}
					} else {
						if (ap <= 210) {
							pc = 99;
						} else if (ap <= 270) {
							pc = (int) ((270 - ap) * 9.0 / 60) + 90;
						} else if (ap <= 330) {
							pc = (int) ((330 - ap) / 6) + 80;
						} else {
							pc = (int) ((450 - ap) / 6) + 60;
						}
					}

					// The result is limited to 30..99 percent before it is shown.
					if (pc > 99) {
						pc = 99;
					} else if (pc < 30) {
						pc = 30;
					}
					if (AppConfig.SELFINFO.getSex().equals("2")) {
						s = s+"您在"+n+"公里的成绩上，超过了"+pc+"%的女性跑友。";
					} else {
						s = s+"您在"+n+"公里的成绩上，超过了"+pc+"%的跑友。";
					}
					if (n > 2) {
						slope = objectToReturn.getAx();
						varianceSum = objectToReturn.getVarianceSum();
						if (slope < 0) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制得很不错，但要注意控制配速波动！”";
							} else {
								s = s+"“您的配速控制得太出色了！”";
							}
						} else if (slope < 2) {
							if (varianceSum > 30*30) {
								s = s+"“您的配速控制的还不错哦！,但要注意控制配速波动”";
							} else {
								s = s + "“您的配速控制的还不错哦！”";
							}
						} else {
							s = s+"“配速的控制是享受跑步的秘诀，您还需要努力哦！”";
						}
					}
				} else if (type == 2.0 || type == 3.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：您可能是在走步吧？试着跑起来，人生将大不一样！";
				} else if (type == 5.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：登山和越野的都是牛人！";
				} else if (type == 4.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：自行车骑得不错哦：）";
				} else if (type == 8.0) {
					s = context.getResources().getString(R.string.robot_name)+"说：您能告诉我您乘坐的交通工具吗？";        //for travelling
				} else {
					s = context.getResources().getString(R.string.robot_name)+"说：您的运动模式，我暂时看不懂哎！";
				}

				objectToReturn.setAnalysisString(s);
			}
		}
		return objectToReturn;
	}

    /**
     * 字节数格式化，输出带单位的字符串
     *
     * @param size 字节数
     * @return
     */
    public static String getFormatSize(int size) {
        // 注意：此处为整数除法
        int kiloByte = size / 1024;
        // size / 1024 is integer division, so kilobyte values are whole numbers before scaling:
        // 1536 bytes gives kiloByte 1 and "1.00KB", and 5242880 bytes gives "5.00MB". Zero or
        // negative sizes take this first branch.
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            // BigDecimal with HALF_UP rounds to two decimals and prints without exponent notation.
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
        // Null or blank input returns 0 without parsing.
        if (target == null || target.trim().equals("")) {
            return 0;
        }
        long second = 0;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The date is parsed as local midnight in the default zone and converted to epoch
            // seconds. A ParseException is only printed, and the result stays 0.
            Date d = fmt.parse(target);
            second = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    public static void editRequestFocus(EditText input_name) {
        // Both flags are set first so requestFocus can succeed on an EditText that was made
        // non-focusable earlier.
        input_name.setFocusable(true);
        input_name.setFocusableInTouchMode(true);
        input_name.requestFocus();
    }

    public static boolean gpsIsOpen(Context context) {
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
        Map<String, String> params = new HashMap<>();
        String versionName = "";
        try {
            // A failed version lookup leaves appVersion as an empty string instead of aborting.
            versionName = VersionUtils.getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The values come from the static AppConfig session fields, so this reflects whichever
        // account is logged in at call time. A null value is stored in the map as null.
        params.put("userId", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        params.put("machineCode", AppConfig.USER_MACHINECODE);
        params.put("platform", "Android");
        params.put("device", android.os.Build.BRAND + "/" + android.os.Build.MODEL + "/Version" + Build.VERSION.RELEASE);
        params.put("appVersion", versionName);
        params.put("timezoneOffset", getTimeZone());
        // Coordinates are included only when a location is known; otherwise the keys are absent.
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
        // org.json's put with a null value removes the key, so a null session field is left out of
        // the JSON even though getBaseParams keeps it as a null entry.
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
        // ZONE_OFFSET is the raw zone offset without the daylight-saving part, returned in
        // seconds, e.g. a UTC+8 zone gives "28800".
        return String.valueOf((calendar.get(Calendar.ZONE_OFFSET)) / 1000);
    }

    /**
     * 获取当前月天数
     *
     * @param month 0 - 11
     * @return 返回月天数
     */
    public static int getDaysInMonth(int month, int year) {
        // month uses Calendar's 0-based constants, not 1-based numbers. Any value outside 0..11
        // throws IllegalArgumentException.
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
                // Gregorian leap rule: 2024 and 2000 give 29, 1900 gives 28.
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
        // Builds key:value pairs joined by "&". If the version lookup fails, that field is simply
        // skipped.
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
            // The entry is copied out before the Realm is closed, because managed objects cannot
            // be read after close. Each branch closes the instance exactly once.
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
        // With no cached titles, sixteen local slogans built around the app_name resource are
        // used. Math.random() × 16 truncated gives an index from 0 to 15.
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

            int randomNumber = (int) (Math.random() * 16);

            ad = termsRandomB[randomNumber];
        } else {  //如果不为空，则从存储里读取
            LogUtils.d("Utils", "从存储读取啦");
            // Picks a cached title uniformly; the list is non-empty here, so the index is always
            // valid.
            int randomNumber = (int) (Math.random() * listAd.size());
            ad = listAd.get(randomNumber);
        }

        return ad;
    }

    public static double getPace(double distance, double iPaceAttenuation, double i1000Pace, double baseDistance) {
        // 衰减系数限制在 0.88 ~ 0.98 之间
        double tempPaceAttenuation;
        // Clamps the decay factor to 0.88..0.98 so extreme profile values cannot distort the
        // prediction.
        if (iPaceAttenuation < 0.88) {
            tempPaceAttenuation = 0.88;
        } else if (iPaceAttenuation > 0.98) {
            tempPaceAttenuation = 0.98;
        } else {
            tempPaceAttenuation = iPaceAttenuation;
        }
        double paceResult;
        if (distance < 100) {
            // Distances under 100 m return a fixed 300 rather than an extrapolation.
            paceResult = 300;
        } else {
            // Each doubling of distance over baseDistance multiplies the pace by 1/attenuation.
            // For example, with 0.95, 240 s/km at 1000 m and a 4000 m target: log2(0.25) = -2, so
            // 240 / 0.9025 ≈ 265.9. A 500 m target gives 240 × 0.95 = 228.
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

        double distanceHalf = run.getStatistics().getDistance() / 2;
        double halfLinght = 0;
        double haerRate = 0;
        double heartRateNo = 0;
        Position positionChoose = new Position();
        for (Segment segment : run.getSegments()) {
            for (Position position : segment.getPositions()) {
                // Position distances are cumulative. While below the midpoint, each position
                // becomes the candidate, and halfLinght holds its gap to the midpoint. Heart rate
                // is averaged only over positive readings.
                if (position.getDistance() < distanceHalf) {
                    halfLinght = distanceHalf - position.getDistance();
                    positionChoose = position;
                    if (position.getHeartRate() > 0) {
                        haerRate += position.getHeartRate();
                        heartRateNo += 1;
                    }
                } else {
                    // The first position at or past the midpoint replaces the candidate only if it
                    // is closer than the last one before it. break leaves only the current
                    // segment, so the first position of each later segment is compared again.
                    if ((position.getDistance() - distanceHalf) < halfLinght) {
                        positionChoose = position;
                        if (position.getHeartRate() > 0) {
                            haerRate += position.getHeartRate();
                            heartRateNo += 1;
                        }
                    }
                    break;
                }
            }
        }

        // If no position sits strictly between the start and the full distance, totals are split
        // evenly and the averages are copied to both halves.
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
            // The first half is scaled by the ratio of the half distance to the chosen point's
            // distance. With a 10000 m total and the chosen point at 5010 m and 1503 s, the time
            // is 1503 × 5000 / 5010 ≈ 1500 s.
            run.getFirstHalf().setTime(positionChoose.getTime() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setSteps(positionChoose.getSteps() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setAscent(positionChoose.getAscent() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setDescent(positionChoose.getDescent() * (distanceHalf / positionChoose.getDistance()));
            run.getFirstHalf().setAveragePace(Utils.paceCal(run.getFirstHalf().getDistance(), run.getFirstHalf().getTime()));
            run.getFirstHalf().setAverageStride(Utils.strideCal(run.getFirstHalf().getDistance(), run.getFirstHalf().getSteps()));
            run.getFirstHalf().setAverageCadence(Utils.cadenceCal(run.getFirstHalf().getSteps(), run.getFirstHalf().getTime()));

            run.getLastHalf().setDistance(run.getStatistics().getDistance() / 2);
            // The second half gets the totals minus the first half, so the two halves always add
            // up to the run totals.
            run.getLastHalf().setTime(run.getStatistics().getTime() - run.getFirstHalf().getTime());
            run.getLastHalf().setSteps(run.getStatistics().getSteps() - run.getFirstHalf().getSteps());
            run.getLastHalf().setAscent(run.getStatistics().getAscent() - run.getFirstHalf().getAscent());
            run.getLastHalf().setDescent((run.getStatistics().getDescent()) - run.getFirstHalf().getDescent());
            run.getLastHalf().setAveragePace(Utils.paceCal(run.getLastHalf().getDistance(), run.getLastHalf().getTime()));
            run.getLastHalf().setAverageStride(Utils.strideCal(run.getLastHalf().getDistance(), run.getLastHalf().getSteps()));
            run.getLastHalf().setAverageCadence(Utils.cadenceCal(run.getLastHalf().getSteps(), run.getLastHalf().getTime()));

            if (heartRateNo > 0) {
                run.getFirstHalf().setAverageHeartRate(haerRate / heartRateNo);
                // Assumes the overall average is the mean of the two halves: an overall 150 and a
                // first half of 145 give a second half of 155.
                run.getLastHalf().setAverageHeartRate(run.getStatistics().getAverageHeartRate() * 2 - run.getFirstHalf().getAverageHeartRate());
            } else {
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
            // An empty string means "no warning". A low running value skips all checks.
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
                // Last month's distance / 28 × 4 equals last month / 7. For 140000 m that is 20000
                // > 5000, so the warning fires only above 40000 m; a smaller base warns at 10000 m
                // or more.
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
                // The tempo pace is predicted from the profile's T pace at 10000 m for the target
                // distance, and converted to per mile when the task is in miles.
                tPace = Utils.getPace(task.getTarget().getDistance(), selfInfo.getiPaceAttenuation(), selfInfo.getTPaceMin(), 10000);
                if (task.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)) {
                    tPace = Utils.milePace(tPace);
                }

                // Paces are seconds per unit, so a target below 90% of the prediction is too fast
                // and above 110% too slow. Distance is checked only when the pace is inside that
                // range.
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

                // Predicted finish time = predicted pace × km. With a prediction of 1500 s against
                // a 1800 s target, 1500 < 1620, so the target is reported as too slow for this
                // person.
                double dd = Utils.getPace(task.getTarget().getDistance(), selfInfo.getiPaceAttenuation(), selfInfo.getI1000Pace(), 1000) * task.getTarget().getDistance() / 1000;

                if (dd < task.getTarget().getTime() * 0.9) {
                    return ("此成绩对" + who + "来说可能过慢了。");
                } else if (dd > task.getTarget().getTime() * 1.1) {
                    return ("此成绩对" + who + "来说可能过快了。");
                }
                break;
            case "Pickup":
            case "Interval":
                // For interval-style tasks, task.getDistance is the repeat distance. Only the pace
                // is checked, and this case returns without a distance check.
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
                if (task.getTarget().getPaceMin() < paceMin * 0.9) {
                    return "长距离慢跑需要设置较慢的速度，这个速度对" + who + "来说偏快了。";
                }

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
                // Achievement is the only type whose label depends on trainLevel: positive gives
                // the plain label, otherwise the specific one. Unknown types return an empty
                // string.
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
            default:
                typeString = "";
                break;
        }
        return typeString;
    }

    public static Boolean isTaskInterval(Task currentTask) {
        Boolean isRun = false;
        // A null task is never an interval. The four type names are compared case-sensitively
        // here, while isTaskTempo ignores case.
        if (currentTask == null) {
            return isRun;
        }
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
        if (currentTask.getTaskType().equalsIgnoreCase("Tempo")) {
            isRun = true;
        } else {
            isRun = false;
        }
        return isRun;
    }

    /**
     * Groups the distance-target task types. A task may match both this and isTaskTempo.
     */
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

    /**
     * Groups the time-target types, Time and Easy.
     */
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
    
    public static int daysOf(DateTime dt1, DateTime dt2) {
        // Takes the start of each day, subtracts, and divides by 86400 seconds with truncation
        // toward zero. The result is positive when dt1 falls on a later day.
        return  (int) (((dt1.millisOfDay().withMinimumValue().getMillis() - dt2.millisOfDay().withMinimumValue().getMillis()) / 1000) / (24 * 3600));
    }

    public static boolean isUserXiaohui(String user) {
        // Long.valueOf throws NumberFormatException for a non-numeric id. Ids up to 10000 return
        // true.
        return Long.valueOf(user) <= 10000L;
    }

    public static String getIntervalTaskInfo(Task t) {
        String rst = "";

        String paceString = "";
        if (t.getPaceMin() != 0 || t.getPaceMax() != 0) {
            double averagePace = 0;
            double counter = 0;
            for (int i = 0; i < t.getSections().size(); i++) {
                // Even-indexed sections are averaged for pace and odd-indexed ones for break time,
                // and only sections with status above 1 count.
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
            // Completed repeats are rounded to nearest: 6 repeats at a completion rate of 0.5 give
            // (int)(0.5 + 3) = 3.
            repeatsString = (int) (0.5 + t.getRepeats() * t.getCompletionRate()) + "";
        }

        // A pyramid shows its distance and layer count; other types show distance × completed
        // repeats followed by the pace text.
        if (isTaskPyramid(t)) {
            rst = "倒金字塔" + getKMU(t.getDistance()) + "," + t.getRepeats() + "层";
        } else {
            rst = getKMU(t.getDistance()) + "X" + repeatsString + "，" + paceString;
        }

        return rst;
    }

    public static Boolean isTaskPyramid(Task task) {
        if (task == null) return false;
        if (task.getTaskType().equals("Pyramid")) {
            return true;
        }
        return false;
    }

    public static Boolean isRun(double type) {
        // Running types are 0 to 3, 5 and the pace sub-types 10 to 16. Bicycle, swim, vehicle,
        // unknown and rope skipping return false.
        if ((type >= 0 && type <= 3) || type == 5|| (type >=10 && type <= 16)) {
            return true;
        }
        return false;
    }

    public static String getKMString(double distance) {
        // A remainder under 0.5 m shows whole km as an integer, e.g. 5000.3 m gives "5公里";
        // anything else goes to getKMU.
        if (distance%1000 < 0.5) {
            return (int)(distance/1000) + "公里";
        }
        return getKMU(distance);
    }

    public static String displayName(SelfInfo info) {

        // Name priority: the current user gets the fixed self label, then remark name, nickname,
        // the prefixed huipaoName, and finally the prefix plus the last three characters of the
        // id. An id shorter than three characters throws StringIndexOutOfBoundsException.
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

            // Reads the cached profile from the default Realm on the calling thread. With no
            // cached record, it falls back to the id suffix.
            Realm realmUI = Realm.getDefaultInstance();
            RealmQuery<UserBasicInfo> infos = realmUI.where(UserBasicInfo.class).equalTo("userId", id);
            info = infos.findFirst();
            if (info == null) {
                realmUI.close();
                return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
            }
            // Copied before close so its fields stay readable after the Realm instance is closed.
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
                // With no cached record, the given nickname is used unless it is empty. A null
                // nickname1 is not equal to "", so it is returned as null.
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
                        // For huipaoName this variant uses the unsecret_user_name prefix, while
                        // displayName(String) uses secret_user_name.
                        return context.getResources().getString(R.string.unsecret_user_name) + huipaoName;
                    } else {
                        return context.getResources().getString(R.string.secret_user_name) + id.substring(id.length() - 3, id.length());
                    }
                }
            }

        }

    }

    public static String displayNameFromModel(UserBasicInfo info) {
        // Same priority as the Realm-backed variants, applied to a model already in hand, with no
        // database access.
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
        // Adding 0.1 lets a value a hair under one mile count as a full mile. Shorter distances
        // are shown in whole meters.
        if (0.1 + distance < 1609.344) {
            return keepZero(distance) + "米";
        } else {
            return getMileString(distance);
        }
    }

    public static String getMileString(double distance) {
        // Exact multiples of a mile, within 0.5 m after the 0.1 m nudge, show a whole count:
        // 3218.6 m gives "2英里". Marathon labels are checked next, and anything else shows two
        // decimals.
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
        return new DecimalFormat("#0.00").format(distance/1609.344);
    }

    public static void changePaceIfMile(Task task) {

        // Converts every pace on the task from per km to per mile in place. Calling it twice would
        // multiply by 1.609344 twice.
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
        // Flattens all segments into one position list. The grouping below needs more than two
        // positions.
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
        // The overall average pace comes from the last position, since distance and time are
        // cumulative.
        averagePace = paceCal(positions.get(positions.size() - 1).getDistance(), positions.get(positions.size() - 1).getTime());
        List<Fragment> typeGroups = new ArrayList<>();
        List<Integer> group = new ArrayList<>();

        // Runs other than outdoor or indoor running (0/1) group positions by their stored type.
        // Running runs group them by getRunTypeByPace relative to the run average.
        if (currentRun.getType() != 0.0 && currentRun.getType() != 1.0) {
            //将点加入到对应的组里面
            double typeGroup = -1;
            for (int i = 0; i < positions.size(); i++) {
                if (typeGroup < 0) {
                    typeGroup = positions.get(i).getType();
                    group.clear();
                    group.add(i);
                } else {
                    if (positions.get(i).getType() == typeGroup) {
                        group.add(i);
                    } else if (positions.get(i).getTime() - positions.get(group.get(group.size() - 1)).getTime() > 30.0) {
                        // A closed group becomes a fragment only if it has more than 10 positions
                        // and covers more than 90 m.
                        if ((group.size() > 10) && (positions.get(group.get(group.size() - 1)).getDistance() - positions.get(group.get(0)).getDistance() > 90.0)){
                            Fragment segments = new Fragment();
                            segments.setStartPosition(positions.get(group.get(0)));
                            segments.setStopPosition(positions.get(group.get(group.size() - 1)));
                            segmentStatistics(segments);
                            segments.setType(typeGroup);
                            typeGroups.add(segments);
                        }

                        // Rewinds to the last grouped position; after the loop increment, the
                        // skipped positions start the next group.
                        i = group.get(group.size() - 1);
                        group.clear();
                        typeGroup = -1;
                    }
                }
            }
            // Closes the group still open when the loop ends, with the same size and distance
            // rules.
            if ((group.size() > 10) && (positions.get(group.get(group.size() - 1)).getDistance() - positions.get(group.get(0)).getDistance() > 90.0)){
                Fragment segments = new Fragment();
                segments.setStartPosition(positions.get(group.get(0)));
                segments.setStopPosition(positions.get(group.get(group.size() - 1)));
                segmentStatistics(segments);
                segments.setType(typeGroup);
                typeGroups.add(segments);
            }
        } else {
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
                // A gap under 50 m and 15 s is absorbed by pulling the fragment start back. Larger
                // gaps get a filler fragment of type 9, and the same applies to the start and end
                // of the run.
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
            tempSegments.add(typeGroups.get(i));
            if (i == typeGroups.size() - 1){
                if (positions.get(positions.size()-1).getDistance() - typeGroups.get(i).getStopPosition().getDistance()<50.0
                        && positions.get(positions.size()-1).getTime() - typeGroups.get(i).getStopPosition().getTime()<15.0){

                    // The last fragment was already added to tempSegments, and that same object is
                    // updated here, so the extended stop shows up in the list.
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
            // Statistics are computed for every fragment, because fillers have only start and stop
            // positions.
            segmentStatistics(temp);

            if (tempSegments.get(i).getType() == 9.0){
                if (currentRun.getType() != 0.0 && currentRun.getType() != 1.0){
                    if (isRun(currentRun.getType())) {
                        // Fillers in a running run of another type are relabelled by pace: faster
                        // than the run minimum stays unknown. Otherwise more than a 4% grade (25 ×
                        // ascent > distance) is climbing, and the rest takes the run or walk label
                        // matching the run.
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
                        // In a non-running run, fillers simply take the run's own type.
                        temp.setType(currentRun.getType());
                    }
                }else {
                    // In outdoor or indoor running, fillers are classified by getRunTypeByPace
                    // like the grouped positions.
                    temp.setType(getRunTypeByPace(temp.getStatistics().getAveragePace(), averagePace));
                }

            }
        }

        for (int i=0;i<tempSegments.size();i++){
            if (i<tempSegments.size()-1){
                // Adjacent fragments of equal type are merged by moving the next fragment's start
                // back and recomputing it. Only the last fragment of each equal-type stretch is
                // kept.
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

        if (typeGroups.size() > 1){
            // With more than one fragment, a first fragment of type 13 or 14 becomes 10, and a
            // last one becomes 16.
            if (typeGroups.get(0).getType() == 13.0 || typeGroups.get(0).getType() == 14.0){
                typeGroups.get(0).setType(10.0);
            }

            if (typeGroups.get(typeGroups.size()-1).getType() == 13.0 || typeGroups.get(typeGroups.size()-1).getType() == 14.0){
                typeGroups.get(typeGroups.size()-1).setType(16.0);
            }
        }

        if (typeGroups.size() <= 0){
            // If nothing survived, one fragment spanning the whole run is stored with the run's
            // type.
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

        for (Fragment t : typeGroups){
            if (isRun(t.getType())){
                double pace = t.getStatistics().getAveragePace();
                totalDistance += t.getStatistics().getDistance();
                totalDuration += t.getStatistics().getTime();

                // Zones go from slowest to fastest pace thresholds with weights 1 to 6. Each
                // running fragment adds time × weight × threshold / pace, so a fragment exactly at
                // its threshold adds time × weight.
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
                    // In the fastest zone the factor grows exponentially with speed. With an I1000
                    // of 240 and a pace of 228: 240/228 - 1 = 0.0526, × 10 gives 0.526, 2^0.526 ≈
                    // 1.44, and each second adds 6 × 1.44 ≈ 8.6.
                    intensity += 6.0 * t.getStatistics().getTime() * Math.pow(2.0,(AppConfig.SELFINFO.getI1000Pace() / pace -1) * 10.0);
                }
            }
        }

        currentRun.getStatistics().setWalkTime(durationWalk);
        currentRun.getStatistics().setEPaceTime(durationEasy);
        currentRun.getStatistics().setLPaceTime(durationLong);
        currentRun.getStatistics().setMPaceTime(durationMarathon);
        currentRun.getStatistics().setTPaceTime(durationNormal);
        currentRun.getStatistics().setIPaceTime(durationInterval);

        //calculate suggest rest time
        if (totalDuration > 0){

            // Stored intensity is the time-weighted average per second of running, only when some
            // running time exists.
            currentRun.getStatistics().setIntensity(intensity / totalDuration);

            if (AppConfig.SELFINFO.getLongestDistanceLast3Weeks()>0){
                // Suggested rest scales total intensity by 2^(distance / longest distance in the
                // last three weeks), so matching the longest distance doubles it. With no history,
                // a factor of 6 is used.
                currentRun.getStatistics().setSuggestRestTime( Math.pow(2.0,totalDistance/AppConfig.SELFINFO.getLongestDistanceLast3Weeks())*intensity);
            }else {
                currentRun.getStatistics().setSuggestRestTime(6.0*intensity);
            }
        }
    }


    public static void segmentStatistics(Fragment segment){
        // Every figure is the difference of cumulative fields between the stop and start
        // positions, so both must be set and come from the same cumulative track.
        double distance = segment.getStopPosition().getDistance()-segment.getStartPosition().getDistance();
        double time = segment.getStopPosition().getTime()-segment.getStartPosition().getTime();
        double steps = segment.getStopPosition().getSteps()-segment.getStartPosition().getSteps();
        double ascent = segment.getStopPosition().getAscent()-segment.getStartPosition().getAscent();
        double descent = segment.getStopPosition().getDescent()-segment.getStartPosition().getDescent();
        double calories = segment.getStopPosition().getCalories()-segment.getStartPosition().getCalories();
        double pace = paceCal(distance, time);
        double heartbeats = segment.getStopPosition().getHeartBeats()-segment.getStartPosition().getHeartBeats();
        double touchDownTimeTotal1 = segment.getStopPosition().getTouchDownTimeTotal();
        double touchDownTimeTotal2 = segment.getStartPosition().getTouchDownTimeTotal();
        double verticalSwingTotal1 = segment.getStopPosition().getVerticalSwingTotal();
        double verticalSwingTotal2 = segment.getStartPosition().getVerticalSwingTotal();
        double touchdownTimeTotal = touchDownTimeTotal1-touchDownTimeTotal2;
        double stanceTimeBalanceTotal1 = segment.getStopPosition().getStanceTimeBalanceTotal();
        double stanceTimeBalanceTotal2 = segment.getStartPosition().getStanceTimeBalanceTotal();
        double verticalSwingTotal = verticalSwingTotal1-verticalSwingTotal2;
        double stanceTimePercentTotal1 = segment.getStopPosition().getStanceTimePercentTotal();
        double stanceTimePercentTotal2 = segment.getStartPosition().getStanceTimePercentTotal();
        double stanceTimeBalanceTotal = stanceTimeBalanceTotal1-stanceTimeBalanceTotal2;
        double verticalRatioTotal1 = segment.getStopPosition().getVerticalRatioTotal();
        double verticalRatioTotal2 = segment.getStartPosition().getVerticalRatioTotal();
        double stanceTimePercentTotal = stanceTimePercentTotal1-stanceTimePercentTotal2;
        double temperatureTotal1 = segment.getStopPosition().getTemperatureTotal();
        double temperatureTotal2 = segment.getStartPosition().getTemperatureTotal();
        double verticalRatioTotal = verticalRatioTotal1-verticalRatioTotal2;
        double intensityTotal1 = segment.getStopPosition().getIntensityTotal();
        double intensityTotal2 = segment.getStartPosition().getIntensityTotal();
        double temperatureTotal = temperatureTotal1-temperatureTotal2;
        double intensityTotal = intensityTotal1-intensityTotal2;

        segment.getStatistics().setDistance(distance);
        segment.getStatistics().setTime(time);
        segment.getStatistics().setSteps(steps);
        segment.getStatistics().setCalories(calories);
        segment.getStatistics().setAveragePace(pace);
        segment.getStatistics().setAverageStride(strideCal(distance,steps));
        segment.getStatistics().setAverageCadence(cadenceCal(steps,time));
        segment.getStatistics().setAscent(ascent);
        segment.getStatistics().setDescent(descent);
        segment.getStatistics().setAverageHeartRate(hrCal(heartbeats,time));
        // averageCal turns each sensor total into a per-second average, and returns 0 when time is
        // not positive or the total went negative.
        segment.getStatistics().setAverageVerticalSwing(averageCal(verticalSwingTotal,time));
        segment.getStatistics().setAverageTouchDownTime(averageCal(touchdownTimeTotal,time));
        segment.getStatistics().setAverageStancetimeBalance(averageCal(stanceTimeBalanceTotal,time));
        segment.getStatistics().setAverageStancetimePercent(averageCal(stanceTimePercentTotal,time));
        segment.getStatistics().setAverageVerticalRatio(averageCal(verticalRatioTotal,time));
        segment.getStatistics().setAverageTemperature(averageCal(temperatureTotal,time));
        segment.getStatistics().setIntensity(averageCal(intensityTotal,time));
    }


    public static Run positionsToRun(Run oldRun, List<Position> positions){
        Run run = new Run();
        Segment segment = new Segment();
        Position stopgpsPosition = new Position();
        Position lastgpsPosition = new Position();
        Position lapStartPosition = new Position();
        Position startPosition = new Position();
        List<Segment> SegmentList = new ArrayList<Segment>();
        Position nextPosition = new Position();
        // An empty list returns a Run with nothing filled in.
        if(positions.size()>0){
            // The first position's cumulative values are the zero point, and every position below
            // is rebased against them.
            startPosition.setDistance(positions.get(0).getDistance());
            startPosition.setTime(positions.get(0).getTime());
            startPosition.setWholeTime(positions.get(0).getWholeTime());
            startPosition.setSteps(positions.get(0).getSteps());
            startPosition.setWholeSteps(positions.get(0).getWholeSteps());
            startPosition.setDescent(positions.get(0).getDescent());
            startPosition.setAscent(positions.get(0).getAscent());
            startPosition.setCalories(positions.get(0).getCalories());
            startPosition.setHeartBeats(positions.get(0).getHeartBeats());

            double[] runTypes = new double[10];

            double paceMin = 0;
            double strideMax = 0;
            double cadenceMax = 0;
            double heartRateMax = 0;
            double altitudeMax = 0;
            double altitudeMin = 0;
            double heartRateAverage = 0;
            double heartRateTotal = 0;
            double heartCount = 0;
            for(Position position:positions){
                Position position1 = Position.fromAarray(position.toArray());
                position1.setDistance(position1.getDistance()-startPosition.getDistance());
                position1.setTime(position1.getTime()-startPosition.getTime());
                position1.setSteps(position1.getSteps()-startPosition.getSteps());
                position1.setWholeTime(position1.getWholeTime()-startPosition.getWholeTime());
                position1.setWholeSteps(position1.getWholeSteps()-startPosition.getWholeSteps());
                position1.setCalories(position1.getCalories()-startPosition.getCalories());
                position1.setDescent(position1.getDescent()-startPosition.getDescent());
                position1.setAscent(position1.getAscent()-startPosition.getAscent());
                position1.setHeartBeats(position1.getHeartBeats()-startPosition.getHeartBeats());
                // a repeated timestamp starts a new segment
                if(segment.getPositions().size()>0&&position1.getTime()==(segment.getPositions().get(segment.getPositions().size()-1).getTime())){
                    SegmentList.add(segment);
                    segment = new Segment();
                    stopgpsPosition = new Position();
                }
                segment.getPositions().add(position1);
                if(position1.getGPSGood()>0){
                    if(stopgpsPosition.getGPSGood()>0){
                        lastgpsPosition=stopgpsPosition;
                    }
                    stopgpsPosition=position1;
                }
                // Splits, marathon marks and laps are updated per position in track order, because
                // each reads what earlier calls added to the Run.
                setKilometerSegment(run, position1);

                setMarathonSegment(run, position1);


                // The first position with good GPS becomes the lap reference point and is never
                // moved again here. Later good positions are tested against it as lap closures.
                if(lapStartPosition.getGPSGood()>0){
                    if(position1.getGPSGood()>0){
                        setLapSegment(position1, lapStartPosition, run);
                    }
                }else if(position1.getGPSGood()>0){
                    lapStartPosition = position1;
                }

                // Zero pace means no reading, so it never becomes the minimum.
                if(position1.getPace()>0&&(paceMin==0||position1.getPace()<paceMin)){
                    paceMin = position1.getPace();
                }
                if(position1.getStride()>strideMax){
                    strideMax = position1.getStride();
                }
                if(position1.getCadence()>cadenceMax){
                    cadenceMax = position1.getCadence();
                }
                if(position1.getHeartRate()>heartRateMax){
                    heartRateMax = position1.getHeartRate();
                }
                // An altitude of exactly 0 is treated as missing and ignored for both the maximum
                // and the minimum.
                if(position1.getAltitude()!=0){
                    if(position1.getAltitude()>altitudeMax){
                        altitudeMax = position1.getAltitude();
                    }
                    if(altitudeMin==0||position1.getAltitude()<altitudeMin){
                        altitudeMin = position1.getAltitude();
                    }
                }
                // Type codes up to 9 are counted into the ten-bin histogram used by
                // analisysRuntype. Higher codes are not counted.
                if((int) position1.getType()<=9){
                    int type = (int) position1.getType();
                    runTypes[type]++;
                }
                if(position1.getHeartRate()>0){
                    heartRateTotal+=position1.getHeartRate();
                    heartCount++;
                }
            }
            if(!segment.getPositions().isEmpty()){
                SegmentList.add(segment);
            }

            int i = SegmentList.size();
            if(i>0){
                // Totals come from the final position of the final segment, since its fields are
                // cumulative from the start.
                int j = SegmentList.get(i-1).getPositions().size();
                Position position = SegmentList.get(i-1).getPositions().get(j-1);
                run.getStatistics().setDistance(position.getDistance());
                run.getStatistics().setTime(position.getTime());
                double pace = paceCal(position.getDistance(), position.getTime());
                run.getStatistics().setAveragePace(pace);
                run.getStatistics().setAverageStride(strideCal(position.getDistance(), position.getSteps()));
                run.getStatistics().setAverageCadence(cadenceCal(position.getSteps(), position.getTime()));
                run.getStatistics().setSteps(position.getSteps());
                run.getStatistics().setCalories(position.getCalories());
                run.getStatistics().setAscent(position.getAscent());
                run.getStatistics().setDescent(position.getDescent());
                run.getStatistics().setWholeDistance(position.getWholeDistance());
                run.getStatistics().setWholeSteps(position.getWholeSteps());
                run.getStatistics().setWholeTime(position.getWholeTime());
                // The histogram must be stored before analisysRuntype reads it, and the type set
                // before lineCalculate uses it. The split analysis uses the task of oldRun.
                run.setRunTypes(runTypes);
                run.setType(analisysRuntype(run, runTypes));
                run.setPaceAnalysis(lineCalculate(run, oldRun.getRunTask()));
                run.getStatistics().setPaceMin(paceMin);
                run.getStatistics().setStrideMax(strideMax);
                run.getStatistics().setCadenceMax(cadenceMax);
                run.getStatistics().setHeartRateMax(heartRateMax);
                run.getStatistics().setAltitudeMax(altitudeMax);
                run.getStatistics().setAltitudeMin(altitudeMin);
                // Calories are halved for bicycle (4) and zeroed for vehicle (8), after the totals
                // above were set.
                if(run.getType()==4){
                    run.getStatistics().setCalories(run.getStatistics().getCalories()/2);
                }else if (run.getType()==8){
                    run.getStatistics().setCalories(0);
                }
                if(heartCount!=0){
                    heartRateAverage = heartRateTotal/heartCount;
                    run.getStatistics().setAverageHeartRate(heartRateAverage);
                }else{
                    run.getStatistics().setAverageHeartRate(0);
                }
                // Segments are stored before setHalfStatistics, which returns early when the run
                // has none.
                if(!SegmentList.isEmpty()){
                    run.setSegments(SegmentList);
                }
                // Half statistics need the totals and segments stored above, so this stays last.
                setHalfStatistics(run);
            }
        }

        return run;
    }

    public static void setKilometerSegment(Run run, Position position1) {
        String runMode = run.getRunMode();
        // Four branches: mile units for non-swim, 100 m units for swim in either style, and 1000 m
        // units for metric non-swim. Split statistics store cumulative distance and time at the
        // end of each split.
        boolean mileStyle = run.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE);
        if(mileStyle){
            if(!runMode.equals("Swim")){
                int z = run.getKilometerSegments().size();
                double distance;
                double time ;
                if(z==0){
                    distance = position1.getDistance();
                    time = position1.getTime();
                }else{
                    // Distance and time since the last split boundary. The boundary is an exact
                    // multiple of the unit, so overshoot past it counts toward the next split.
                    distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                    time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
                }
                double pace ;
                // The live pace shown on the position needs more than 50 m of the current split.
                // Until then it repeats the last split's pace, or 0 for the first.
                if(distance>50){
                    pace = paceCal(distance, time);
                    pace = milePace(pace);
                }else if(z!=0){
                    pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
                }else {
                    pace = 0;
                }
                position1.setKilometerPace(pace);

                // 1601.29728 is 99.5% of a mile, so a split closes up to about 8 m early. Its time
                // is scaled to exactly one mile.
                if (distance >= 1601.29728) {
                    Fragment fragment = new Fragment();
                    fragment.setStopPosition(position1);
                    time = time*(1609.344/distance);
                    if (z == 0) {
                        fragment.getStatistics().setDistance(1609.344);
                        fragment.getStatistics().setTime(time);
                    } else {
                        fragment.getStatistics().setDistance(run.getKilometerSegments().get(z - 1).getStatistics().getDistance() + 1609.344);
                        fragment.getStatistics().setTime(run.getKilometerSegments().get(z - 1).getStatistics().getTime() + time);
                    }
                    // averagePace is the time for exactly one unit, so it is already seconds per
                    // mile here.
                    fragment.getStatistics().setAveragePace(time);
                    Position tempPosition = new Position();
                    if (run.getKilometerSegments().size() > 0) {
                        tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size() - 1).getStopPosition();
                    }
                    // Steps, stride and cadence come from the previous split's stop position; for
                    // the first split that is a blank position.
                    fragment.getStatistics().setSteps(position1.getSteps() - tempPosition.getSteps());
                    fragment.getStatistics().setAverageStride(strideCal(position1.getDistance() - tempPosition.getDistance(),
                            position1.getSteps() - tempPosition.getSteps()));
                    fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps() - tempPosition.getSteps(),
                            position1.getTime() - tempPosition.getTime()));
                    run.getKilometerSegments().add(fragment);
                }
            }else {
                int z = run.getKilometerSegments().size();
                double distance;
                double time;
                if(z==0){
                    distance = position1.getDistance();
                    time = position1.getTime();
                }else{
                    distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                    time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
                }
                double pace ;
                // Swimming needs only 5 m before a live pace is shown. swimPace turns seconds per
                // km into seconds per 100 m.
                if(distance>5){
                    pace = paceCal(distance, time);
                    pace = swimPace(pace);
                }else if(z!=0){
                    pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
                }else {
                    pace = 0;
                }
                position1.setKilometerPace(pace);

                // A 100 m split closes at 99.5 m. For example 101 m in 121 s is stored as 121 ×
                // 100 / 101 ≈ 119.8 s.
                if(distance>=99.5){
                    Fragment fragment = new Fragment();
                    fragment.setStopPosition(position1);
                    time= time*(100/distance);
                    if(z==0){
                        fragment.getStatistics().setDistance(100);
                        fragment.getStatistics().setTime(time);
                    }else{
                        fragment.getStatistics().setDistance(run.getKilometerSegments().get(z-1).getStatistics().getDistance()+100);
                        fragment.getStatistics().setTime(run.getKilometerSegments().get(z-1).getStatistics().getTime()+time);
                    }
                    fragment.getStatistics().setAveragePace(time);
                    Position tempPosition = new Position();
                    if(run.getKilometerSegments().size()>0){
                        tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size()-1).getStopPosition();
                    }
                    fragment.getStatistics().setSteps(position1.getSteps()-tempPosition.getSteps());
                    fragment.getStatistics().setAverageStride(strideCal(position1.getDistance()-tempPosition.getDistance(),
                            position1.getSteps()-tempPosition.getSteps()));
                    fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps()-tempPosition.getSteps(),
                            position1.getTime()-tempPosition.getTime()));
                    run.getKilometerSegments().add(fragment);

                }
            }
        }else if (!runMode.equals("Swim")){
            int z = run.getKilometerSegments().size();
            double distance;
            double time;
            if(z==0){
                distance = position1.getDistance();
                time = position1.getTime();
            }else{
                distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
            }
            double pace ;
            if(distance>50){
                pace = paceCal(distance, time);
            }else if(z!=0){
                pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
            }else {
                pace = 0;
            }
            position1.setKilometerPace(pace);

            // A kilometer closes at 995 m. For example 1003 m in 301 s since the last boundary is
            // stored as 301 × 1000 / 1003 ≈ 300.1 s.
            if(distance>=995){
                Fragment fragment = new Fragment();
                fragment.setStopPosition(position1);
                time= time*(1000/distance);
                if(z==0){
                    fragment.getStatistics().setDistance(1000);
                    fragment.getStatistics().setTime(time);
                }else{
                    fragment.getStatistics().setDistance(run.getKilometerSegments().get(z-1).getStatistics().getDistance()+1000);
                    fragment.getStatistics().setTime(run.getKilometerSegments().get(z-1).getStatistics().getTime()+time);
                }
                fragment.getStatistics().setAveragePace(time);
                Position tempPosition = new Position();
                if(run.getKilometerSegments().size()>0){
                    tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size()-1).getStopPosition();
                }
                fragment.getStatistics().setSteps(position1.getSteps()-tempPosition.getSteps());
                fragment.getStatistics().setAverageStride(strideCal(position1.getDistance()-tempPosition.getDistance(),
                        position1.getSteps()-tempPosition.getSteps()));
                fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps()-tempPosition.getSteps(),
                        position1.getTime()-tempPosition.getTime()));
                run.getKilometerSegments().add(fragment);

            }
        }else {
            int z = run.getKilometerSegments().size();
            double distance;
            double time;
            if(z==0){
                distance = position1.getDistance();
                time = position1.getTime();
            }else{
                distance = position1.getDistance()-run.getKilometerSegments().get(z-1).getStatistics().getDistance();
                time = position1.getTime()-run.getKilometerSegments().get(z-1).getStatistics().getTime();
            }
            double pace ;
            if(distance>5){
                pace = paceCal(distance, time);
                pace = swimPace(pace);
            }else if(z!=0){
                pace = run.getKilometerSegments().get(z-1).getStatistics().getAveragePace();
            }else {
                pace = 0;
            }
            position1.setKilometerPace(pace);

            // The metric swim branch uses the same 100 m rules as the mile swim branch.
            if(distance>=99.5){
                Fragment fragment = new Fragment();
                fragment.setStopPosition(position1);
                time= time*(100/distance);
                if(z==0){
                    fragment.getStatistics().setDistance(100);
                    fragment.getStatistics().setTime(time);
                }else{
                    fragment.getStatistics().setDistance(run.getKilometerSegments().get(z-1).getStatistics().getDistance()+100);
                    fragment.getStatistics().setTime(run.getKilometerSegments().get(z-1).getStatistics().getTime()+time);
                }
                fragment.getStatistics().setAveragePace(time);
                Position tempPosition = new Position();
                if(run.getKilometerSegments().size()>0){
                    tempPosition = run.getKilometerSegments().get(run.getKilometerSegments().size()-1).getStopPosition();
                }
                fragment.getStatistics().setSteps(position1.getSteps()-tempPosition.getSteps());
                fragment.getStatistics().setAverageStride(strideCal(position1.getDistance()-tempPosition.getDistance(),
                        position1.getSteps()-tempPosition.getSteps()));
                fragment.getStatistics().setAverageCadence(cadenceCal(position1.getSteps()-tempPosition.getSteps(),
                        position1.getTime()-tempPosition.getTime()));
                run.getKilometerSegments().add(fragment);

            }
        }
    }

    public static void setMarathonSegment(Run run, Position position1) {
        // Records the half-marathon mark once the position reaches 21092.5 m. It reads the last
        // kilometer split, so at least one split must already exist.
        if (position1.getDistance() >= 21000+92.5) {
            if (run.getMarathonSegments().isEmpty()) {
                Fragment marathonSegment = new Fragment();
                marathonSegment.setStopPosition(position1);
                int a = run.getKilometerSegments().size();
                // interpolate the half marathon time from the last kilometer split
                double time = (position1.getTime() - run.getKilometerSegments().get(a - 1).getStatistics().getTime())
                        * 97.5 / (position1.getDistance() - 21000) + run.getKilometerSegments().get(a - 1).getStatistics().getTime();
                marathonSegment.setTime(time);
                run.getMarathonSegments().add(marathonSegment);
            } else if (position1.getDistance() >= 42190 && run.getMarathonSegments().size() == 1) {
                Fragment marathonSegment = new Fragment();
                marathonSegment.setStopPosition(position1);
                int a = run.getKilometerSegments().size();
                // interpolate the full marathon time from the last kilometer split
                double time = (position1.getTime() - run.getKilometerSegments().get(a - 1).getStatistics().getTime())
                        * 195 / (position1.getDistance() - 42000) + run.getKilometerSegments().get(a - 1).getStatistics().getTime();
                marathonSegment.setTime(time);
                run.getMarathonSegments().add(marathonSegment);
            }
        }
    }

    public static void setLapSegment(Position position1, Position lapStartPosition, Run run) {
        Fragment segment = new Fragment();

        // distanceFrom gives the straight-line distance from the lap reference point, using the
        // static context. Under 40 m counts as back at the start.
        double distance = position1.distanceFrom(context, lapStartPosition);
        boolean b = false;
        if (distance < 40) {
            if (run.getLapSegments().isEmpty()) {
                // The first lap needs more than 180 m travelled since the reference point, which
                // stops a lap from closing just after starting.
                if (position1.getDistance() - lapStartPosition.getDistance() > 180) {
                    b = true;
                    segment.setStartPosition(lapStartPosition);
                    segment.setStopPosition(position1);
                    run.getLapSegments().add(segment);
                }
            } else if (position1.getDistance() - run.getLapSegments().get(run.getLapSegments().size() - 1).getStopPosition().getDistance() > 180) {
                b = true;
                segment.setStartPosition(run.getLapSegments().get(run.getLapSegments().size() - 1).getStopPosition());
                segment.setStopPosition(position1);
                run.getLapSegments().add(segment);
            } else {
                // Within 180 m of the last lap end, a position nearer the reference point moves
                // that lap's stop, so the lap end settles at the closest approach.
                if (distance < run.getLapSegments().get(run.getLapSegments().size() - 1).getStopPosition().distanceFrom(context, lapStartPosition)) {
                    b = true;
                    run.getLapSegments().get(run.getLapSegments().size() - 1).setStopPosition(position1);
                }
            }
        }
        if (b) {
            Fragment lastLap = run.getLapSegments().get(run.getLapSegments().size() - 1);
            segmentStatistics(lastLap);
            // After recomputing, lap pace is converted to seconds per 100 m for swimming or per
            // mile in mile style.
            if (run.getRunMode().equalsIgnoreCase("swim")) {
                lastLap.getStatistics().setAveragePace(swimPace(lastLap.getStatistics().getAveragePace()));
            } else if (run.getDistanceStyle().equalsIgnoreCase("mile")) {
                lastLap.getStatistics().setAveragePace(milePace(lastLap.getStatistics().getAveragePace()));
            }
        }

    }
    public static RunRoute runToRunRoute(Run run) {
        RunRoute model_route = new RunRoute();
        // The lap count, city and route statistics come from the Run. The provider name is read
        // from the cached profile of the run's owner.
        model_route.setLaps(run.getLapSegments().size());
        model_route.setCity(run.getCity());
        Realm realm = Realm.getDefaultInstance();
        UserBasicInfo userbasicinfo = realm.where(UserBasicInfo.class).equalTo("userId",run.getUserId()).findFirst();
        if (userbasicinfo != null){
            UserBasicInfo temp = realm.copyFromRealm(userbasicinfo);
            model_route.setProvider(temp.getNickName());
        }
        realm.close();
        RunRouteStatistics statistics = new RunRouteStatistics();
        statistics.setDistance(run.getStatistics().getDistance());
        statistics.setAscent(run.getStatistics().getAscent());
        statistics.setDescent(run.getStatistics().getDescent());
        model_route.setStatistics(statistics);
        for (Segment segment : run.getSegments()) {
        }
        new RunRouteSegment();

        return model_route;
    }


    public  static void uploadRunResultToService(Activity activity, Run run, boolean isCopyToRealm, boolean isTempRunDataUpload, boolean isShowToast) {
        final String currentUserID = run.getUserId();
        // A record owned by another account is neither saved nor uploaded.
        if (currentUserID == null || !currentUserID.equals(AppConfig.USER_ID)) {
            LogUtils.e("Utils", "uploadRunResultToService: record belongs to another account");
            return;
        }
        final RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();
        try {
            // The record is saved before any network work. If saving fails, the method returns so
            // nothing is sent that was not kept locally.
            RunRecordStore.persist(realmConfiguration, run, isTempRunDataUpload);
        } catch (RuntimeException persistError) {
            LogUtils.e("Utils", "uploadRunResultToService: durable save failed: " + persistError);
            if (isShowToast) {
                toastMessage(activity, "记录保存失败，原始数据已保留，请重试");
            }
            return;
        }
        uploadPersistedRunResult(activity, run, isShowToast);
    }

    public static void uploadPersistedRunResult(final Activity activity, final Run run, final boolean isShowToast) {
        final String currentUserID = run.getUserId();
        if (currentUserID == null || !currentUserID.equals(AppConfig.USER_ID)) {
            LogUtils.e("Utils", "uploadPersistedRunResult: record belongs to another account");
            return;
        }
        final RealmConfiguration realmConfiguration = Realm.getDefaultConfiguration();
        // A run that already has a server id is not posted again; only the report upload is
        // triggered.
        if (run.getId() != null && !run.getId().isEmpty()) {
            UtilsKtKt.autoUploadSportReport(activity.getApplicationContext(), run.getId(), String.valueOf((long) run.getStartTime()));
            return;
        }
        // Uploads are tracked per user and start time. false means in flight, true means failed
        // and retryable, and a missing key means no attempt is pending.
        final String recordKey = currentUserID + ":" + run.getStartTime();
        if (AppConfig.runRecordUploadStateMap.containsKey(recordKey) && !AppConfig.runRecordUploadStateMap.get(recordKey)) {
            LogUtils.e("Utils", "startTime:" + recordKey + "--该条跑步记录已经上传，或正在上传，不需要重复上传！");
            return;
        }
        AppConfig.runRecordUploadStateMap.put(recordKey, false);
        // Looks up the companion-user record from the database on the calling thread. Its list is
        // attached only when its start time matches the run exactly.
        RunWithRecordEntity recordEntity = VelmerioApplication.appDatabase.runWithRecordEntityDao().getRecordEntity(AppConfig.USER_ID, (long) run.getStartTime());
        Analytics.onEvent(activity, "uploadRunResultToService", getBaiduEventLabel() + "&startTime:" + recordKey + "&调用上传跑步数据方法");
        Map<String, Object> runData = run.toDict();
        if (runData.size() != 0) {
            try {
                JSONObject jsonObject = getBaseJsonObj();
                // The serialized payload is kept so acknowledge receives exactly what was sent
                // together with the response body.
                final String rawDataString = JSON.toJSONString(runData);
                jsonObject.put("rawData", rawDataString);
                if (recordEntity != null) {
                    if (!recordEntity.getRunWithUsers().isEmpty()) {
                        if (recordEntity.getRunStartTime() == run.getStartTime()) {
                            String runWithUser = UtilsKtKt.useGsonToJson(recordEntity.getRunWithUsers());
                            jsonObject.put("runWithUser", runWithUser);
                        }
                    }
                } else {
                    LogUtils.d("Utils", "查询失败-userId:" + AppConfig.USER_ID + "-startTime:" + (long) run.getStartTime());
                }
                new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/stepCalculation/saveRunningData", jsonObject, response -> {
                    LogUtils.d("Utils", "uploadRunResultToService--response:" + response.toString());
                    try {
                        JSONObject jsonObjectResponse = new JSONObject(response.getResponseBody());
                        // Only when acknowledge returns true is the entry cleared and the next
                        // pending newer record uploaded, silently, with no toast.
                        if (RunRecordStore.acknowledge(realmConfiguration, run, response.getResponseBody(), rawDataString)) {
                            AppConfig.runRecordUploadStateMap.remove(recordKey);
                            Run next = RunRecordStore.pendingNewer(realmConfiguration, run);
                            if (next != null) uploadPersistedRunResult(activity, next, false);
                            if (isShowToast) {
                                toastMessage(activity, "跑步记录上传成功！");
                            }
                            HpSportLog log = new HpSportLog((long) run.getStartTime());
                            BatteryBean batteryBean = UtilsKtKt.getBatteryDataCompanion(activity);
                            log.v("上传跑步记录--" +
                                    "当前电量比:" + batteryBean.getBatteryPct() +
                                    "--当前电量:" + batteryBean.getChangeCounter() +
                                    "微安时--当前平均耗电量:" + batteryBean.getCurrentAverage() +
                                    "微安时--瞬时电流:" + batteryBean.getPropertyCurrentNow());
                            String id = jsonObjectResponse.optString("value");
                            run.setId(id);
                            UtilsKtKt.autoUploadSportReport(activity.getApplicationContext(), id, String.valueOf((long) run.getStartTime()));
                            Analytics.onEvent(activity, "uploadRunResultToService", getBaiduEventLabel() + "&上传跑步数据成功&id:" + id);

                            Intent uploadRunRecordIntent = new Intent();
                            uploadRunRecordIntent.setAction("com.velmerio.uploadRunRecord.success");
                            uploadRunRecordIntent.putExtra("upload", true);
                            uploadRunRecordIntent.putExtra("id", id);
                            uploadRunRecordIntent.putExtra("startTime", run.getStartTime());

                            LocalBroadcastManager.getInstance(activity).sendBroadcast(uploadRunRecordIntent);

                            // After 5 s the profile is refreshed, but only if the same account is
                            // still logged in.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentUserID.equals(AppConfig.USER_ID)) {
                                        getUserInfo(activity);
                                    }
                                }
                            }, 5000);
                        } else {
                            // Rejection, parse failure, network error and request-building failure
                            // all mark the key true, so a later call can retry the saved record.
                            AppConfig.runRecordUploadStateMap.put(recordKey, true);
                            if (isShowToast) {
                                toastMessage(activity, "跑步记录上传失败，数据已保存到本地！");
                            }
                            String message = jsonObjectResponse.optString("message");
                            Analytics.onEvent(activity, "uploadRunResultToService", "upload rejected: " + message);
                        }
                    } catch (JSONException | RuntimeException parseError) {
                        AppConfig.runRecordUploadStateMap.put(recordKey, true);
                        LogUtils.e("Utils", "upload acknowledgement failed; durable record retained: " + parseError);
                        if (isShowToast) toastMessage(activity, "上传结果保存失败，记录已保留，请稍后重试");
                    }
                }, error -> {
                    LogUtils.d("Utils", "uploadRunResultToService--error:" + error.getMessage());
                    Analytics.onEvent(activity, "uploadRunResultToService", getBaiduEventLabel() + "&startTime:" + recordKey + "&上传跑步数据失败&error:" + String.valueOf(error));
                    //跑步数据上传失败
                    AppConfig.runRecordUploadStateMap.put(recordKey, true);
                    if (isShowToast) {
                        toastMessage(activity, "跑步记录上传失败，数据已保存到本地！");
                    }
                });
            } catch (JSONException | RuntimeException requestError) {
                AppConfig.runRecordUploadStateMap.put(recordKey, true);
                LogUtils.e("Utils", "upload request failed; durable record retained: " + requestError);
            }
        } else {
            // An empty payload is not sent and is marked retryable like a failure.
            AppConfig.runRecordUploadStateMap.put(recordKey, true);
        }
    }

    /**
     * 同步用户信息
     */
    public static void getUserInfo(Activity activity) {
        // The loading dialog is closed in both callbacks. On success it closes before parsing, so
        // a parse error cannot leave it open.
        LoadingDialogUtils.showLoadingDialog(activity);
        Map<String, String> requestParams = getBaseParams();
        // A lastUpdateTime of "0" asks for the full profile, not only changes.
        requestParams.put("lastUpdateTime", "0");
        LogUtils.d("Utils", "getUserInfo--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d("Utils", "getUserInfo--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (jsonObject.optBoolean("success")) { //同步成功
                                JSONObject value = jsonObject.getJSONObject("value");
                                long lastUpdateTime = value.optLong("lastUpdateTime", 0);
                                SPUtils.put(activity, "sp_user_lastUpdateTime", lastUpdateTime);
                                AppConfig.USER_LASTUPDATETIME = lastUpdateTime;
                                Gson gson = new Gson();

                                // The same value object is parsed into both profile models and
                                // each is written to Realm. A missing "value" throws
                                // JSONException, which is caught below.
                                SelfInfo selfInfo = gson.fromJson(String.valueOf(value), SelfInfo.class);
                                UserBasicInfo userBasicinfo = gson.fromJson(String.valueOf(value), UserBasicInfo.class);

                                RealmUtils.copyOrUpdateSelfInfo(selfInfo);
                                RealmUtils.copyOrUpdateUserBasicInfo(userBasicinfo);

                            } else {//同步失败
                                LogUtils.d("Utils", "getUserInfo--success:false");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d("Utils", "getUserInfo--JSONException:" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d("Utils", "getUserInfo--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    public static boolean regexCredential(int type, String credentialNumber) {
        // Null or blank numbers are rejected before any pattern runs.
        if (credentialNumber == null || credentialNumber.trim().equals("")) {

            return false;
        }
        switch (type) {
            case 0:
                // matches() must cover the whole string, so type 3 accepts either a letter plus
                // seven digits or exactly eight digits. Unlisted types return false.
                return credentialNumber.matches("(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)");
            case 3:
                return credentialNumber.matches("^[a-zA-Z]\\d{7}$|\\d{8}$");
            case 1:
                return credentialNumber.matches("^([a-zA-Z]|[0-9]){9}$");
            case 2:
                return credentialNumber.matches("^[HM]\\d{10}$|^[HM]\\d{8}$");
            default:
                return false;
        }
    }

    /**
     * 判读点击坐标是否在目标View控件以内
     */
    public static boolean isMotionEventInRegion(List<View> views, MotionEvent ev) {
        boolean isInViewRegion = false;
        for (View view : views) {
            int location[] = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            // Event coordinates are compared with each view's window-relative bounds. Borders are
            // excluded by the strict inequalities, and the loop stops at the first hit.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                isInViewRegion = true;
            } else {
                isInViewRegion = false;
            }
            if (isInViewRegion) {
                break;
            }
        }
        return isInViewRegion;
    }

    public static String taskToDetails(Task task) {
        Map<String, String> taskDetailsMap = new HashMap<>();
        taskDetailsMap.put("Tempo", "Tempo");
        taskDetailsMap.put("Interval", "Interval");
        taskDetailsMap.put("LSD", "LSD");
        taskDetailsMap.put("Distance", "距离跑");
        taskDetailsMap.put("Time", "时间跑");
        taskDetailsMap.put("Achievement", "成绩跑");
        taskDetailsMap.put("Stride", "步频步幅跑");
        taskDetailsMap.put("Hill", "爬坡跑");
        taskDetailsMap.put("Pickup", "Pickup");
        taskDetailsMap.put("Easy", "Easy");
        taskDetailsMap.put("Rest", "休息");
        taskDetailsMap.put("Custom", "自定义");
        taskDetailsMap.put("Pyramid", "倒金字塔跑");
        taskDetailsMap.put("Yasso", "亚索跑");
        String trainingTask = "";
        // A null task or empty type returns an empty string.
        String taskType = task != null ? task.getTaskType() : "";
        if (task != null && !taskType.equals("")) {
            if (taskType.contains("Interval") || taskType.contains("Yasso") || taskType.contains("Pyramid") || taskType.contains("Pickup")) {
                int sectionCount = 0;
                double sectionPaceTotal = 0;
                double sectionPaceAverage = 0;
                for (int i = 0; i < task.getSections().size(); i++) {
                    // Only fully completed sections with a distance target and a positive pace
                    // count toward the average.
                    if (task.getSections().get(i).getCompletionRate() == 1
                            && task.getSections().get(i).getTarget().getDistance() > 0
                            && task.getSections().get(i).getCompletionValue().getAveragePace() > 0) {
                        sectionPaceTotal += task.getSections().get(i).getCompletionValue().getAveragePace();
                        sectionCount++;
                    } else {
                        continue;
                    }
                }
                if (sectionCount != 0) {
                    if ("Pyramid".equalsIgnoreCase(taskType)) {
                        sectionPaceAverage = sectionPaceTotal / (double) sectionCount;
                        // The distance is truncated to whole meters before getKMString, which then
                        // decides between whole-km and two-decimal text.
                        trainingTask = "倒金字塔" + getKMString((long) task.getDistance()) + "," + task.getRepeats() + "层";
                    } else {
                        sectionPaceAverage = sectionPaceTotal / (double) sectionCount;
                        trainingTask = (int) task.getDistance() + "米X" + sectionCount + ", " + secondsToPace(sectionPaceAverage);
                        if ("Yasso".equalsIgnoreCase(taskType)) {
                            trainingTask = "亚索" + trainingTask;
                        } else if ("Pickup".equalsIgnoreCase(taskType)) {
                            trainingTask = "Pickup" + trainingTask;
                        } else if ("Interval".equalsIgnoreCase(taskType)) {
                            trainingTask = "Interval" + trainingTask;
                        }
                    }
                } else {
                    // With no qualifying section the plain type label is used. map.get returns
                    // null for a type that is not in the table.
                    trainingTask = taskDetailsMap.get(taskType);
                }
            } else {
                trainingTask = taskDetailsMap.get(taskType);
            }
        }
        LogUtils.d("ResultActivity", "taskDetail:" + trainingTask);
        return trainingTask;
    }

    public static double averageCal(double ascent, double dist) {

        // Divides a total by elapsed time. A negative total or a non-positive divisor returns 0.
        if (dist > 0) {
            if (ascent < 0) {
                return 0;
            } else {
                return ascent / dist;
            }
        }
        return 0;

    }

    public static double cadenceCal(double step, double time_elapsed) {    //spm(strides per min)
        if (time_elapsed > 0) {
            if (step < 0) {
                return 0;
            }
            // Steps per minute: 900 steps over 300 s gives 180. Results are capped at 300.
            double number = step * 60 / time_elapsed;
            if (number > 300) {
                return 300;
            }
            return number;
        }
        return 0;
    }

    public static double calorisCal(double dist, double weight, double ascent, double descent) {
        // Distance part: meters × kg × 1.036 / 1000, so 10000 m at 60 kg gives 621.6. Climbing
        // adds weight × (ascent - descent/3) × 5/428. Results of a million or more return 0.
        double calorie = (dist * weight * 1.036 / 1000) + weight * (ascent - descent / 3) * 5 / 428;
        if (calorie < 1000000) {
            return calorie;
        } else {
            return 0;
        }
    }


    public static int getMiles(double meters) {
        // The 0.1 m nudge makes 1609.3 m count as one whole mile.
        return (int) ((meters + 0.1) / 1609.344);
    }

    public static double getMmeters(double meters) {
        // Meters left after whole miles. Because of the nudge the remainder can dip just below
        // zero, e.g. 1609.3 m, and is clamped to 0.
        double res = meters - ((int) ((meters + 0.1) / 1609.344)) * 1609.344;
        if (res < 0) {
            return 0.0;
        }
        return res;
    }

    public static String getRunTypeString(double race_type) {
        // The code is truncated to int. Codes 9, 17 and any unlisted value fall through to the
        // mixed-sport label.
        switch ((int) race_type) {
            case 0:
                return "室外跑步";
            case 1:
                return "室内跑步";
            case 2:
                return "室外走路";
            case 3:
                return "室内走路";
            case 4:
                return "骑车运动";
            case 5:
                return "登山运动";
            case 6:
                return "室外游泳";
            case 7:
                return "室内游泳";
            case 8:
                return "坐车运动";
            case 10:
                return "热身";
            case 11:
                return "提速";
            case 12:
                return "匀速跑";
            case 13:
                return "慢跑";
            case 14:
                return "走";
            case 15:
                return "冲刺";
            case 16:
                return "CoolDown";
        }
        return "混合运动";
    }

    public static double hrCal(double beat, double time_elapsed) {    //bpm
        if (time_elapsed > 0) {
            if (beat < 0) {
                return 0;
            }
            // Beats per minute from a beat count over seconds: 300 beats in 120 s gives 150.
            return 60 * beat / time_elapsed;
        }
        return 0;
    }

    public static int kmmTom(int kilometer, int meters) {
        return kilometer * 1000 + meters;
    }

    public static double milePace(double meterPace) {
        // Seconds per km to seconds per mile: 300 gives about 482.8.
        return meterPace * 1.609344;
    }

    public static double paceCal(double dist, double time_elapsed) {//sec
        if (dist > 0) {
            // Seconds per km = time × 1000 / distance, e.g. 300 s over 1000 m gives 300. Results
            // of 5959 or more, or time with no distance, return 5999 as a marker. Zero time with
            // no distance returns 0.
            if ((time_elapsed * 1000 / dist) >= 5959) {
                return 5999;//用不存在的Pace标记
            }
            return time_elapsed * 1000 / dist;
        } else {
            if (time_elapsed == 0) {
                return 0;
            } else {
                return 5999;//用不存在的Pace标记
            }
        }
    }

    public static int paceToSeconds(int min, int sec) {
        return min * 60 + sec;
    }


    public static double paceToSpeed(double pace) {
        if (pace > 0) {
            // Seconds per km to meters per second: 250 gives 4.
            return 1000 / pace;
        } else {
            return 0.0;
        }
    }

    public static double paceToSpeedMPH(double pace) {
        // 3600 / pace gives km/h, then the conversion turns it into mph: a pace of 300 gives 12
        // km/h, about 7.46 mph. A zero pace yields Infinity.
        return 3600 / pace * 1000 / 1609.344;

    }

    public static double speedCal(double dist, double time_elapsed) {    //km/h
        // km/h from meters over seconds: 1000 m in 300 s gives 12. Under one second returns 0, and
        // results are capped at 1000.
        if (time_elapsed >= 1) {
            double sp = dist * 3.6 / time_elapsed;
            if (sp > 1000) {
                return 1000.0;
            } else {
                return sp;
            }
        } else {
            return 0;
        }
    }

    public static double strideCal(double distance, double step) {//cm
        if (step > 0) {
            // Centimeters per step. Values above 1000 return 1000, above 750 return 750, above 300
            // return 300, so 5 m over one step (500 cm) returns 300.
            double number = distance * 100 / (step);
            if (number > 1000) {
                return 1000.0;
            }
            if (number > 750) {
                return 750.0;
            }
            if (number > 300) {
                return 300.0;
            }
            return number;
        } else {
            // Zero steps return 0 with no distance, otherwise 1000.
            if (distance == 0) {
                return 0;
            }
            return 1000.0;
        }
    }

    public static int timeToSeconds(int hour, int min, int sec) {
        return hour * 3600 + min * 60 + sec;
    }

    public static double swimPace(double pace) {
        // Seconds per km to seconds per 100 m: 1200 gives 120.
        return pace / 10;
    }
}
