package com.velmerio.keeprunning.utils;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.runModel.Run;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class Utils {


    private static final String TAG = "Utils";
	private static Toast mToast;
    /**
     * 私有构造方法，不能new Utils
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    private static Context context;

    /**
     * 初始化工具类
     * @param context  上下文
     */
    public static void init(Context context) {
        // The application context is kept so this static field never holds an Activity.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     * @return ApplicationContext
     */
    public static Context getContext() {
        if (context != null) return context;
        // init must have been called before this.
        throw new NullPointerException("u should init first");
    }
	
	/**
	 * 通过省市区名获取省市名
	 * @param city
	 * @return
	 */
	public static String getReplaceCity(String city) {
		// "自治区" must be removed before "区", or "内蒙古自治区" would leave "内蒙古自治". Each token is removed
		// anywhere in the text, not only at the end.
		return city.replace("省", "").replace("自治区", "").replace("市", "").replace("盟", "").replace("区", "");
	}

    /**
     * 判断手机号码是否正确(严格)
     */
    public static boolean regexMobile(String mobile){
        boolean result = true;
        if (mobile==null||mobile.trim().equals("")){
            result = false;
        }else{
            // 11 digits in total, starting with 1 and then 3 to 9. The blank check trims, but
            // matching uses the untrimmed text, so surrounding spaces fail.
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
			// Letters and digits only, 6 to 20 characters.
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
			// One shared toast is cancelled first, so rapid calls replace each other instead of
			// queueing. Errors are logged and swallowed.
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
		String result = "";
        InputStream is =  context.getAssets().open(fileName);
        //获取文件的字节数
        int lenght = is.available();
        //创建byte数组
        byte[]  buffer = new byte[lenght];
        //将文件中的数据读到byte数组中
        is.read(buffer);
        is.close();
        // The bytes are decoded as UTF-8.
        result = new String(buffer,"utf8"); 
        return result;
    }
    /**
     * 通过长度获得可读的长度
     * @param lenMeter 米
     * @return
     */
	public static String getFriendlyLength(int lenMeter) {
		// The threshold is strict, so 1000 stays in metres as "1000", while 1500 gives "1.50". No
		// unit is appended. Dividing by 1000.0 avoids integer division.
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
		// Fewer decimals as the kilometre value grows: below 100 km two, below 1000 km one,
		// otherwise none. For example, 150000 m gives "150.0".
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
        if (lenMeter > 1000) {
            double dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("#0.00");
            return fnum.format(dis) + "公里";
        }

        // The cast truncates, so 999.9 shows "999米".
        return (int)lenMeter + "米";
    }

    /**
     * 获得可读的长度
     * @param lenMeter
     * @param range
     * @return
     */
    public static String getFriendlyLength(double lenMeter, TextView range) {
        if (lenMeter > 1000) {
            double dis = lenMeter / 1000f;
            DecimalFormat fnum = new DecimalFormat("#0.00");
            // The unit label goes into the given TextView as a side effect, so this must run on
            // the main thread.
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
        DecimalFormat fnum = new DecimalFormat("#0");
        return fnum.format(num);
    }

    /**
     * 保留1位有效数字
     * @param num
     * @return
     */
    public static String keepOne(double num){
        DecimalFormat fnum = new DecimalFormat("#0.0");
        return fnum.format(num);
    }

    /**
     * 保留2位有效数字
     * @param num
     * @return
     */
    public static String keepTwo(double num){
        DecimalFormat fnum = new DecimalFormat("#0.00");
        return fnum.format(num);
    }
    /**
     * 米转公里，按大小保留位数，为0时返回"0.00"
     */
    public static String  judgeNumberStringShow(double  number){
        String num;
        // Only an exact zero takes this path.
        if (number/1000 == 0){
            num = "0.00";
        }else if (number/1000<100){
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
		DecimalFormat fnum = new DecimalFormat("#0.00");
		return fnum.format(lenMeter/1000f);
	}

    /**
     * 返回转换后4位有效数字
     * @param meters
     * @return
     */
    public static String getKM(double meters) {
        // Below 100 km two decimals are kept, above that one. For example, 123456 m gives "123.5".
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
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest. At density 3, 101 px gives 33.67 + 0.5, which is 34 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转px
     * @param context Context
     * @param spVal sp
     * @return float
     */
    public static float sp2px(Context context, float spVal) {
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
        // Only month-of-year is compared. The year takes no part, so the same month in different
        // years matches.
        return dateTime1.getMonthOfYear() == dateTime2.getMonthOfYear();
    }

    /**
     * 判断是否上一个月
     * @param dateTime1
     * @param dateTime2
     * @return
     */
    public static boolean isLastMonth(DateTime dateTime1,DateTime dateTime2){
        // plusMonths crosses the year boundary, so January compared against February passes here.
        // The year is still not compared.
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

		// Day of month is ignored. November to the following February gives 12 + (2 - 11) = 3, and
		// the result is negative when dateTime2 is earlier.
		return (dateTime2.getYear() - dateTime1.getYear()) * 12 + (dateTime2.getMonthOfYear() - dateTime1.getMonthOfYear());

	}
    /**
     * 判断是否是今天
     */
    public static boolean isToday(DateTime dateTime) {
          DateTime now = new DateTime();
          return  now.toLocalDate().equals(dateTime.toLocalDate());
    }
    /**
     * 判断秒级时间戳是否是今天
     */
    public static boolean isToday(long timestamps) {
        // Seconds are scaled to milliseconds. Both sides use the default time zone.
        DateTime now = new DateTime(timestamps*1000);
        DateTime dateTime = new DateTime();
        return now.toLocalDate().equals(dateTime.toLocalDate());
    }
    /**
     * 获得一个月的第一天是周几
     * @return int
     */
    public static int getFirstDayOfWeekOfMonth(int year, int month) {
        DateTime dateTime = new DateTime(year, month, 1, 0, 0, 0);
        // Sunday (Joda 7) maps to 0, and Monday through Saturday keep 1 to 6, for a Sunday-first
        // calendar grid.
        return dateTime.getDayOfWeek() == 7 ? 0 : dateTime.getDayOfWeek();
    }

    /**
     * 获取下周的周一
     * @return
     */
    public static DateTime getNowWeekMonday() {
        DateTime dateTime = new DateTime();
		// Joda numbers Monday 1 through Sunday 7, so this always moves 1 to 7 days ahead. A Monday
		// gives the following Monday, and a Sunday gives the next day.
		int l = 8 - dateTime.getDayOfWeek();
		DateTime nextMonday = dateTime.plusDays(l);
		// Formatting and then parsing the date drops the time of day, giving midnight in the
		// default zone.
		String date = nextMonday.toString("yyyy-MM-dd");
		DateTime dateTime1 = DateTime.parse(date);
		return dateTime1;
    }
    /**
     * 留言日期格式化
     * @param timeStamp
     * @return
     */
    public static String getCommentTimeFormet(long timeStamp) {
        String timeFormat = "";
        DateTime now = new DateTime();
        // timeStamp is in seconds. A future time that is still today gives a negative a and shows
        // "刚刚".
        DateTime commentTime = new DateTime(timeStamp * 1000);
        long a = new Duration(commentTime, now).getMillis() / 1000;
        Period p = new Period(commentTime, now, PeriodType.days());
        int days = p.getDays();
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
            // Whole elapsed days plus one, so 30 hours ago across two midnights shows "2天前".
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
        // JPEG at quality 100. A null bitmap gives null.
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
			// toHexString drops leading zeros, so a pad is added to keep two digits per byte. The
			// result is 32 lowercase hex characters, or null if the digest or encoding is
			// unavailable.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	}

	public static double speedToPace(double speedMPS) {
		Double paceSPKM = 0.0;
		if(speedMPS > 0) {
			//速度转换配速
			 paceSPKM = 1000 / speedMPS;
			// The pace is capped at 5959 s/km, the same bound secondsToPace and secondsToPaceCn
			// clip at. For example, 3 m/s gives about 333.3 s/km. Zero or negative speed returns
			// 0.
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
		// Adding 0.5 rounds to the nearest second, so a value like -0.3 still becomes 0 rather
		// than "负值". The cap is 359999 s, 99:59:59.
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

		// Zero minute and second parts are dropped: 60 gives "1分钟", 65 gives "1分钟05秒", 3600 gives
		// "1小时" and 3605 gives "1小时0分钟05秒".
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
		int timeSec =(int)(seconds  + 0.5);
		if (timeSec < 0) {
			return "-'-\"";
		}
		// Anything above 5959 s shows as 99'59". For example, 350 s gives 5'50".
		if (timeSec > 59*100 + 59) {
			return "99'59\"";
		}
		DecimalFormat decimalFormatFull = new DecimalFormat("#0");
		DecimalFormat decimalFormat = new DecimalFormat("#00");

		int sec = timeSec % 60;
		int min = timeSec/ 60;
		String stringSec ;
		String stringMin ;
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

			// 45 gives "45秒", 300 gives "5分0秒" and 350 gives "5分50秒".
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
	public static String secondsToString(double seconds) {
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

		// For example, 3725.4 s rounds to 3725 and gives "01:02:05".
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
		// The field count varies: HH:MM:SS at an hour or more, MM:SS below. For example, 45 gives
		// "00:45". The negative and capped results keep three fields.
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

				return decimalFormat.format(min)
						+ ":" + decimalFormat.format(sec);
			} else {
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

		// Unlike secondsToMMSSCn, zero parts after the leading unit are kept: 60 gives "1分钟0秒" and
		// 3600 gives "1小时0分钟0秒".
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
		// avgSpeed is a pace in seconds per kilometre, so a smaller value means faster; every "<
		// xxxPaceMin" test below means "faster than". Codes: 0 run, 1 indoor run, 2 walk, 3 indoor
		// walk, 4 bike, 5 stairs, 6 swim, 7 indoor swim, 8 vehicle, 9 unknown, 17 rope skipping,
		// as read by runTypeToString. sportMode must not be null.
		int runType = 8;//坐车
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
			// A pace above 600 s/km (slower than 10 minutes per kilometre) is taken as swimming;
			// anything faster is unknown.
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
			if(stepAvailable && AppConfig.CTLSETTING.isStepCorrect()) {
				if(!gpsAvailable) {
					if (avgSpeed < AppConfig.SELFINFO.getRunPaceMin()) {
						runType = 9;//too fast, unknown
					} else if (avgSpeed < AppConfig.SELFINFO.getWalkPaceMin()) {
						runType = 1;//IndoorRun
					} else if (avgSpeed < AppConfig.SELFINFO.getWalkPaceMax()) {
						runType = 3;//IndoorWalk
					} else {
						runType = 3;
					}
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
					// Climbing is ascent of at least 2 or descent of at most -2, so descent is
					// expected as a negative number. When no pace test inside matches, the default
					// 8 is kept.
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
					// This check runs after the pace rules and overrides whatever they chose.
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
				// More than 0.075 metres of ascent per metre of distance (7.5 m per 100 m) counts
				// as a climb. run is read only in this case, so the other cases do not touch it.
				if(run.getStatistics().getAscent()/run.getStatistics().getDistance() > 0.075) {
					// Indices 0 and 2 sum outdoor run and walk, while 1 and 3 sum the indoor
					// counterparts, matching the codes above. More outdoor time picks the outdoor
					// label.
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

		if(paceSPKM < AppConfig.SELFINFO.getRunPaceMin()) {
			// Paces under 90 s/km are treated as a vehicle before the bike label applies.
			if(paceSPKM < 90) {
				type = 8;//坐车
			}
			else {
				type = 4;//骑车
			}
		}
		else {
			// Thresholds scale with the average. For an average of 360 s/km they are 288, about
			// 327.3, 396 and 504.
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
		// The day name follows the device's default locale.
		SimpleDateFormat format = new SimpleDateFormat("EE");// EE->星期 EEEE->星期二
		String weekString = format.format(d);

		return weekString;
	}
}
