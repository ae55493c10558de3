/*
 * Turns workout events and measurements into spoken prompts. Each prompt is built as an ordered
 * list of text values, and getVoiceName maps each value to an audio file name through a static map
 * that initVoiceData fills from the VoiceContent constants. initVoiceData has to run before any
 * lookup, because until then every lookup returns null. The countdown, pause/resume and stop
 * builders return file names that are already mapped. The distance, time, speed, cadence and
 * heart-rate helpers return text values and leave the mapping to getVoiceNameList. The map and the
 * swim flag are static and shared by every instance and helper, while the speaker type belongs to
 * each instance and only picks a folder prefix.
 */
package cn.velmerio.sport.data;

import cn.velmerio.common.utils.NumericUtil;
import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.task.type.TaskTypes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * An instance holds only the speaker type. The lookup table and the swim flag belong to the class,
 * so the static helpers can be called without an instance. Even so, setIsSwim and initVoiceData
 * are instance methods that change state every static helper sees.
 */
public class MsgVoiceData {
    /**
     * Keys are VoiceContent text values and values are .mp3 file names. Because keys are text,
     * constants with equal text share one entry. INTEGER_10 to INTEGER_99 carry the same strings
     * as DECIMAL_10 to DECIMAL_99, and the DECIMAL puts come later in initVoiceData, so keys "10"
     * to "99" end up mapped to the decimal_ files.
     */
    private static final HashMap<String, String> msgVoiceMap = new HashMap<>();
    /**
     * Static although set through an instance setter, so the most recent call on any instance
     * decides it for all of them. It is read when getDistanceValuesByMeters converts to whole
     * units and when getDistanceUnitValue picks the unit text.
     */
    private static boolean isSwim;    // 判断是否游泳
    /**
     * Starts as the female standard voice. Within this class only getVoiceRootPath reads it.
     */
    private VoiceSpeakerType voiceSpeakerType = VoiceSpeakerType.FEMALE_STANDARD;

    /**
     * Writes the class-wide flag, so it changes the unit conversion and unit text for every caller
     * of the static distance helpers, not only for this instance.
     */
    public void setIsSwim(boolean isSwim) {
        MsgVoiceData.isSwim = isSwim;
    }

    /**
     * getVoiceRootPath switches on this value, and a Java switch on a null enum throws
     * NullPointerException, so null must not be passed here.
     */
    public void setVoiceSpeakerType(VoiceSpeakerType voiceSpeakerType) {
        this.voiceSpeakerType = voiceSpeakerType;
    }

    /**
     * Maps the speaker type to a folder prefix ending in a slash, femaleSpeakerStandard/ or
     * maleSpeakerStandard/. Neither current constant reaches the default branch; a constant
     * without a case there would get the empty string.
     */
    public String getVoiceRootPath() {
        String rootPath = "";
        switch (voiceSpeakerType) {
            case FEMALE_STANDARD:
                rootPath = "femaleSpeakerStandard/";
                break;
            case MALE_STANDARD:
                rootPath = "maleSpeakerStandard/";
                break;
            default:
                break;
        }
        return rootPath;
    }

    // 根据播报值获取对应语音
    public static List<String> getVoiceNameList(List<String> voiceContentValues) {
        // Maps each text value to its file name in input order, so the result has the same length
        // as the input. A value with no map entry gives a null element at its position, since
        // HashMap.get returns null for an absent key.
        System.out.println("getVoiceNameList voiceContentValues：" + Arrays.toString(voiceContentValues.toArray()));
        List<String> list = new ArrayList<>();
        for (String item : voiceContentValues) {
            list.add(getVoiceName(item));
        }
        return list;
    }

    /**
     * 根据播报内容获取对应的文件
     */
    public static String getVoiceName(String voiceContentValue) {
        // The lookup is exact and case-sensitive, so "5" finds integer_5.mp3 but "05" finds
        // decimal_05.mp3. No key "0" is ever put, so "0" gives null. Before initVoiceData runs,
        // every call returns null.
        System.out.println("getVoiceName voiceContentValue：" + voiceContentValue);
        return msgVoiceMap.get(voiceContentValue);
    }

    // 获取倒计时播报内容
    public List<CountdownVoiceInfo> getCountdownVoiceInfo(ControlSettings controlSettings, String runModeName, Task taskValue) {
        // Builds one entry per second from the countdown length down to zero inclusive, so a
        // 3-second countdown gives four entries for seconds 3, 2, 1 and 0. Each entry holds the
        // file names to play at that second.
        List<CountdownVoiceInfo> countdownVoiceInfosList = new ArrayList<>();
        // The settings default applies when no task is given. With a task, the countdown of the
        // task's type is used, and the default comes back only when that type returns null.
        Integer countdown = controlSettings.getDefaultCountdown();
        if (taskValue != null) {
            // Looks up the task type by the task's type name and reads its own countdown length.
            // The null check below catches a type that has no countdown of its own.
            countdown = TaskTypes.getByTypeName(taskValue.getTaskType()).getCountDownSeconds();
            if (countdown == null) {
                countdown = controlSettings.getDefaultCountdown();
            }
        }
        // The Integer countdown is unboxed here. Without a task, countdown 3 traces as 3 to
        // integer_3.mp3, 2 to integer_2.mp3, 1 to integer_1.mp3, and 0 to the start clip for the
        // run mode.
        for (int i = countdown; i >= 0; --i) {
            CountdownVoiceInfo info = new CountdownVoiceInfo();
            // The enclosing class may assign the nested class's private field directly, so this
            // skips the setter.
            info.second = i;
            // Seconds above zero get countdown speech. Zero is the moment the activity starts and
            // gets a start clip instead.
            if (i > 0) {
                // Without a task every second is spoken as its number, looked up as text. Only 1
                // to 100 and whole hundreds up to 900 have keys, so other values give null
                // elements.
                if (taskValue == null) {
                    // 播报当前秒数
                    String voiceName = getVoiceName(String.valueOf(i));
                    info.voiceNameList.add(voiceName);
                } else {
                    // With a task most seconds stay silent. Only 15, 9 and 5 down to 1 add a clip,
                    // so in a 20-second countdown the entries for seconds 20 to 16, 14 to 10 and 8
                    // to 6 have empty lists. Those entries are still added, so the list always
                    // holds countdown plus one items.
                    if (i == 15) {
                        // 剩余十五秒时单独处理
                        String voiceName = getVoiceName(VoiceContent.MESSAGE_COUNTDOWN_TASK_LEFT_15S.getValue());
                        info.voiceNameList.add(voiceName);
                    } else if (i == 9) {
                        // 剩余九秒时单独处理
                        String voiceName = getVoiceName(VoiceContent.MESSAGE_COUNTDOWN_TASK_LEFT_9S.getValue());
                        info.voiceNameList.add(voiceName);
                    } else {
                        // 最后5秒播报
                        if (i <= 5) {
                            // Seconds 1 to 5 resolve through the unpadded INTEGER keys "1" to "5".
                            String voiceName = getVoiceName(String.valueOf(i));
                            info.voiceNameList.add(voiceName);
                        }
                    }
                }
            } else {
                // 倒计时结束
                if (taskValue == null) {
                    // The run mode name picks the start clip, and an unknown or null name falls
                    // back to the generic one. See getSportStartVoiceName.
                    info.voiceNameList.add(getSportStartVoiceName(runModeName));
                } else {
                    // With a task the start clip is the same whatever the run mode.
                    String taskValueName = getVoiceName(VoiceContent.SPORT_START_TASK.getValue());
                    info.voiceNameList.add(taskValueName);
                }
            }
            // Runs for every second, including seconds whose list stayed empty, so callers can
            // index entries by position.
            countdownVoiceInfosList.add(info);
        }
        return countdownVoiceInfosList;
    }

    // 获取控制播报内容
    public List<MsgVoiceData.StatusChangedVoiceInfo> getStatusChangedVoiceInfo() {
        // Always returns two entries in a fixed order, paused first and then resuming, each
        // holding one file name.
        List<MsgVoiceData.StatusChangedVoiceInfo> voiceInfo = new ArrayList<>();
        MsgVoiceData.StatusChangedVoiceInfo infoPause = new MsgVoiceData.StatusChangedVoiceInfo();
        infoPause.sportStatus = SportStatus.PAUSED;
        // Lookups happen when this method is called, so calling it before initVoiceData gives
        // entries whose single element is null.
        String pauseVoiceName = getVoiceName(VoiceContent.MESSAGE_SPORT_PAUSED.getValue());
        infoPause.voiceNameList.add(pauseVoiceName);
        MsgVoiceData.StatusChangedVoiceInfo infoReStart = new MsgVoiceData.StatusChangedVoiceInfo();
        infoReStart.sportStatus = SportStatus.RESUMING;
        String reStartVoiceName = getVoiceName(VoiceContent.MESSAGE_SPORT_RESUMING.getValue());
        infoReStart.voiceNameList.add(reStartVoiceName);
        voiceInfo.add(infoPause);
        voiceInfo.add(infoReStart);
        return voiceInfo;
    }

    // 获取锻炼停止对应播报内容
    public List<String> getStoppedVoiceInfo(Run run) {
        // Builds text values first and maps them to file names at the end through
        // getVoiceNameList.
        List<String> values = new ArrayList<>();
        // The check compares text, so it matches whenever getRunTypeVoiceValue falls through to
        // its default branch.
        String runType = getRunTypeVoiceValue(run);
        // An unrecognized type gets one combined message instead of the four-part sentence.
        if (runType.equals(VoiceContent.RUN_TYPE_ELSE.getValue())) {
            values.add(VoiceContent.MESSAGE_SPORT_STOPPED_ELSE_TYPE.getValue());
        } else {
            // The order forms the spoken sentence: congratulations, the activity type, the end
            // word, then the stretching reminder. For type 0 the texts are 恭喜您, 室外跑步, 结束 and the
            // reminder.
            values.add(VoiceContent.MESSAGE_SPORT_STOPPED_CONGRATS.getValue());
            values.add(runType);
            values.add(VoiceContent.MESSAGE_SPORT_STOPPED.getValue());
            values.add(VoiceContent.MESSAGE_SPORT_STOPPED_STRETCHED_REMIND.getValue());
        }
        // The returned list holds file names: one element for an unrecognized type, otherwise
        // four.
        return MsgVoiceData.getVoiceNameList(values);
    }

    // 解析距离播报值
    public static List<String> getDistanceValuesByMeters(double meters, boolean metric) {
        // Returns text values only, and callers map them to files. The list is never empty,
        // because each branch adds at least one value.
        List<String> values = new ArrayList<>();
        // A distance within 5 m either side of a race-length constant is spoken as the race name
        // alone, with no number and no unit. The half marathon is tested first.
        if (Math.abs(RunConsts.DISTANCE_HALF_MARATHON - meters) < 5.0D) {
            values.add(VoiceContent.UNIT_DISTANCE_HALF_MARATHON.getValue());
        } else if (Math.abs(RunConsts.DISTANCE_MARATHON - meters) < 5.0D) {
            values.add(VoiceContent.UNIT_DISTANCE_MARATHON.getValue());
        } else {
            // The threshold is one distance unit computed with the swim flag passed as false,
            // while the conversion below passes isSwim. Below that threshold the distance is
            // spoken in meters.
            if (meters < RunCalculator.getMetersPerUnit(metric, false)) {
                // DecimalFormat rounds half-even by default, so 85.4 gives "85", 84.5 gives "84"
                // and 99.6 gives "100".
                DecimalFormat decimalFormat = new DecimalFormat("#0");
                if (meters > 100.0D) {
                    // The int cast binds to meters before the division. So 356.7 m gives 356 / 100
                    // * 100 = "300" and (int)(56.7) = "56", followed by the meter unit. A whole
                    // hundred such as 300.0 gives only "300". Exactly 100.0 fails the > 100
                    // test and is formatted whole below.
                    values.add(String.valueOf((int) meters / 100 * 100));
                    // The remainder is truncated, so 300.9 m yields "300" only and the fraction is
                    // dropped.
                    if ((int) (meters % 100.0) > 0) {
                        values.add(String.valueOf((int) (meters % 100.0)));
                    }
                } else {
                    // Short distances become one whole number, so 42.3 m gives "42" followed by
                    // the meter unit.
                    values.add(decimalFormat.format(meters));
                }
                // The meter unit follows both the single-number form and the hundreds-split form.
                values.add(VoiceContent.UNIT_DISTANCE_M.getValue());
            } else {
                // The value is rounded to two decimals and split into the whole part, the decimal
                // point text and a two-digit decimal part, which is left out when zero. With 1000 m
                // per unit, 5234 m gives "5", "点", "23" followed by the unit text.
                DecimalFormat decimalFormat = new DecimalFormat("#00");
                // Rounding happens on the hundredths, so a value just under a whole unit carries
                // over. With 1000 m per unit, 4999.6 m gives round(499.96) = 500, spoken as "5"
                // and the unit with no decimal part.
                long hundredths = Math.round(meters * 100.0D / RunCalculator.getMetersPerUnit(metric, isSwim));
                values.add(String.valueOf(hundredths / 100));
                // When the hundredths are a multiple of 100, the decimal point and fraction are
                // left out: 3000 m at 1000 m per unit gives "3" and the unit.
                if (hundredths % 100 != 0) {
                    values.add(VoiceContent.DECIMAL_POINT.getValue());
                    values.add(decimalFormat.format(hundredths % 100));
                }
                // The unit text comes from getDistanceUnitValue, so it also depends on the static
                // swim flag.
                values.add(getDistanceUnitValue(metric));
            }
        }
        return values;
    }

    // 解析时长为对应的播报值
    public static List<String> getHMSValuesBySeconds(double seconds) {
        // Produces number-and-unit pairs for hours, minutes and seconds, with each zero part after
        // the leading one left out.
        List<String> values = new ArrayList<>();
        // Adding 0.5 and then truncating rounds non-negative input to the nearest second, so 59.5
        // becomes 60 and 59.4 becomes 59. Negative input truncates toward zero, and the clamp
        // below turns any negative result into 0.
        int sec = (int) (seconds + 0.5D);
        // Clamped to 0 through 359999, which is 99 h 59 min 59 s, so the hour part never goes past
        // two digits.
        if (sec < 0) {
            sec = 0;
        } else if (sec > 359999) {
            sec = 359999;
        }

        // "#0" formats the leading number and "#00" formats the parts after it, so 3725 s reads 1
        // 小时 02 分 05 秒. The padded "02" and "05" resolve to the DECIMAL clips rather than to
        // INTEGER_2 and INTEGER_5.
        DecimalFormat decimalFormat = new DecimalFormat("#0");
        DecimalFormat decimalFormat2 = new DecimalFormat("#00");
        int hour = 0;
        int min = 0;
        // Minutes are reduced modulo 60 only in the hour branch. Below an hour, sec / 60 is
        // already under 60.
        if (sec >= 3600) {
            hour = sec / 3600;
            min = sec / 60 % 60;
            sec %= 60;
        } else if (sec >= 60) {
            min = sec / 60;
            sec %= 60;
        }

        // Without hours the seconds stand alone, or follow minutes when both are present.
        if (hour == 0) {
            if (min == 0) {
                // Below a minute the seconds are not padded, so 7 s reads "7" 秒 and 0 s reads "0"
                // 秒.
                values.add(decimalFormat.format(sec));
                values.add(VoiceContent.UNIT_TIME_S.getValue());
            } else {
                values.add(decimalFormat.format(min));
                values.add(VoiceContent.UNIT_TIME_M.getValue());
                // Seconds after minutes are padded and skipped when zero, so 61 s gives 1 分 01 秒
                // and 180 s gives 3 分.
                if (sec != 0) {
                    values.add(decimalFormat2.format(sec));
                    values.add(VoiceContent.UNIT_TIME_S.getValue());
                }
            }
        } else {
            values.add(decimalFormat.format(hour));
            values.add(VoiceContent.UNIT_TIME_H.getValue());
            // Minutes and seconds are tested separately, so each zero part drops on its own: 3660
            // s gives 1 小时 01 分 and 3605 s gives 1 小时 05 秒.
            if (min != 0) {
                values.add(decimalFormat2.format(min));
                values.add(VoiceContent.UNIT_TIME_M.getValue());
            }
            if (sec != 0) {
                values.add(decimalFormat2.format(sec));
                values.add(VoiceContent.UNIT_TIME_S.getValue());
            }
        }
        return values;
    }

    /**
     * Gives minutes and seconds for values under an hour. Rounding works as in
     * getHMSValuesBySeconds, but the cap is 3599 s, so 3600.2 s or more reads 59 分 59 秒 instead of
     * rolling into hours.
     */
    public static List<String> getMSValuesBySeconds(double seconds) {
        List<String> values = new ArrayList<>();
        int sec = (int) (seconds + 0.5D);
        if (sec < 0) {
            sec = 0;
        } else if (sec > (59 + 59 * 60)) {
            sec = 59 + 59 * 60;
        }
        // "#00" pads seconds that follow minutes, so 65 s gives 1 分 05 秒, while a lone seconds
        // value stays unpadded: 7 s gives "7" 秒.
        DecimalFormat decimalFormat = new DecimalFormat("#0");
        DecimalFormat decimalFormat2 = new DecimalFormat("#00");
        int min = 0;
        if (sec >= 60) {
            min = sec / 60;
            sec %= 60;
        }
        // As in the hour variant, zero seconds after minutes are skipped with their unit. So 120 s
        // gives "2", "分", and 125 s gives "2", "分", "05", "秒".
        if (min == 0) {
            values.add(decimalFormat.format(sec));
        } else {
            values.add(decimalFormat.format(min));
            values.add(VoiceContent.UNIT_TIME_M.getValue());
            if (sec != 0) {
                values.add(decimalFormat2.format(sec));
            }
        }
        // One check appends the seconds unit for both branches above. Only a whole number of
        // minutes ends without it.
        if (min == 0 || sec != 0) {
            values.add(VoiceContent.UNIT_TIME_S.getValue());
        }
        return values;
    }

    /**
     * Returns only the number parts of a speed. Unlike getDistanceValuesByMeters it adds no unit
     * and no decimal-point value, so the caller supplies those.
     */
    public static List<String> getSpeedValuesByPace(double pace) {
        List<String> values = new ArrayList<>();
        // 3600 / pace turns a pace counted in seconds into a per-hour figure, and the string
        // returned by NumericUtil.keepTwo is parsed back to a double. A pace of 360 gives 10.0 and
        // a pace of 400 gives 9.0.
        double speed = Double.parseDouble(NumericUtil.keepTwo(3600 / pace));
        int integerPart = (int) (speed);
        // 小数点后两位
        int decimalPart = (int) Math.round(speed * 100) - integerPart * 100;
        System.out.println("speed:" + speed + "  integerPart:" + integerPart + "  decimalPart:" + decimalPart);
        // A decimal part of 0 is left out, so 10.0 gives just "10", and 9.05 gives "9" and the
        // padded "05".
        values.add(String.valueOf(integerPart));
        if (decimalPart > 0) {
            values.add(new DecimalFormat("#00").format(decimalPart));
        }
        return values;
    }

    /**
     * Passes the class-wide swim flag to RunCalculator, so the same metric choice can give
     * different unit text after setIsSwim.
     */
    public static String getDistanceUnitValue(boolean isUseMetric) {
        return RunCalculator.getUnitDescription(isUseMetric, isSwim);
    }

    /**
     * Returns an empty list when cadence broadcasting is off or either average is out of range.
     * Otherwise it returns four values: the cadence label and number, then the stride label and
     * number.
     */
    public static List<String> getCadenceVoices(Fragment sportData, ControlSettings controlSettings) {
        List<String> values = new ArrayList<>();
        if (controlSettings.isBroadcastCadence()) {
            // Both averages are read from the fragment's statistics before the range test.
            double averageCadence = sportData.getStatistics().getAverageCadence();
            double averageStride = sportData.getStatistics().getAverageStride();

            // The bounds are exclusive: cadence must lie strictly between 150 and 250 and stride
            // strictly between 50 and 250, so a cadence of exactly 150 is skipped. Cadence 172.8
            // with stride 105.3 gives 步频, "172", 步幅, "105".
            if (averageCadence > 150 && averageCadence < 250 && averageStride < 250 && averageStride > 50) {
                values.add(VoiceContent.ACTUAL_CADENCE.getValue());
                // The int cast truncates rather than rounds, for both cadence and stride.
                values.add(String.valueOf((int) averageCadence));
                values.add(VoiceContent.ACTUAL_STRIDE.getValue());
                values.add(String.valueOf((int) averageStride));
            }
        }
        return values;
    }

    /**
     * A zero or negative heart rate gives an empty list, so a missing reading adds nothing to the
     * prompt. A rate of 148 gives 当前心率 and "148".
     */
    public static List<String> getHeartRateVoices(int heartRate) {
        List<String> values = new ArrayList<>();
        if (heartRate > 0) {
            values.add(VoiceContent.ACTUAL_HEART_RATE.getValue());
            values.add(String.valueOf(heartRate));
        }
        return values;
    }

    /**
     * Compares the run mode name, ignoring case, against each RunMode in turn and returns the file
     * name of the matching start clip. A null or unknown name falls through to the generic start
     * clip, because equalsIgnoreCase(null) returns false.
     */
    private String getSportStartVoiceName(String value) {
        if (RunMode.OUTDOOR.getRunModeName().equalsIgnoreCase(value)) {
            return getVoiceName(VoiceContent.SPORT_START_OUTDOOR.getValue());
        } else if (RunMode.INDOOR.getRunModeName().equalsIgnoreCase(value)) {
            return getVoiceName(VoiceContent.SPORT_START_INDOOR.getValue());
        } else if (RunMode.SWIM.getRunModeName().equalsIgnoreCase(value)) {
            return getVoiceName(VoiceContent.SPORT_START_SWIM.getValue());
        } else if (RunMode.BICYCLE.getRunModeName().equalsIgnoreCase(value)) {
            return getVoiceName(VoiceContent.SPORT_START_BICYCLE.getValue());
        } else if (RunMode.ROPE_SKIPPING.getRunModeName().equalsIgnoreCase(value)) {
            return getVoiceName(VoiceContent.SPORT_START_ROPE_SKIPPING.getValue());
        } else if (RunMode.RACE.getRunModeName().equalsIgnoreCase(value)) {
            return getVoiceName(VoiceContent.SPORT_START_RACE.getValue());
        } else {
            return getVoiceName(VoiceContent.SPORT_START_ELSE.getValue());
        }
    }

    /**
     * Returns text, not a file name; getStoppedVoiceInfo maps it later. Types 9 to 16 and any
     * other value not listed get RUN_TYPE_ELSE.
     */
    private String getRunTypeVoiceValue(Run run) {
        // The type is narrowed to int before the switch.
        int sportType = (int) run.getType();
        switch (sportType) {
            case 0:
                return VoiceContent.RUN_TYPE_0.getValue();
            case 1:
                return VoiceContent.RUN_TYPE_1.getValue();
            case 2:
                return VoiceContent.RUN_TYPE_2.getValue();
            case 3:
                return VoiceContent.RUN_TYPE_3.getValue();
            case 4:
                return VoiceContent.RUN_TYPE_4.getValue();
            case 5:
                // Type 5 is split by the climb ratio and by comparing the sum of run.getRunTypes()
                // entries 0 and 2 with the sum of entries 1 and 3. Ascent 90 over distance 1000
                // gives 0.09, which is above 0.075. With run types {3, 1, 2, 4} the sums tie at 5
                // and 5, and a tie picks RUN_TYPE_5_11 in either branch.
                double percent = run.getStatistics().getAscent() / run.getStatistics().getDistance();
                if (percent > 0.075D) {
                    // 总爬升高度/总距离>7.5%
                    return run.getRunTypes()[0] + run.getRunTypes()[2] > run.getRunTypes()[1] + run.getRunTypes()[3] ? VoiceContent.RUN_TYPE_5_01.getValue() : VoiceContent.RUN_TYPE_5_11.getValue();
                } else {
                    // Below the ratio a larger first-and-third sum gives RUN_TYPE_5_02 instead of
                    // 5_01. The other outcome is 5_11 either way.
                    return run.getRunTypes()[0] + run.getRunTypes()[2] > run.getRunTypes()[1] + run.getRunTypes()[3] ? VoiceContent.RUN_TYPE_5_02.getValue() : VoiceContent.RUN_TYPE_5_11.getValue();
                }
            case 6:
                return VoiceContent.RUN_TYPE_6.getValue();
            case 7:
                return VoiceContent.RUN_TYPE_7.getValue();
            case 8:
                return VoiceContent.RUN_TYPE_8.getValue();
            case 17:
                return VoiceContent.RUN_TYPE_17.getValue();
            default:
                return VoiceContent.RUN_TYPE_ELSE.getValue();
        }
    }

    /**
     * 初始化语音列表
     */
    public void initVoiceData() {
        // Fills the class-wide map. Calling this again puts the same pairs again, and a call on
        // any instance serves every static lookup. File names follow the constant name in lower
        // case plus .mp3.
        msgVoiceMap.put(VoiceContent.SPORT_START_OUTDOOR.getValue(), "sport_start_outdoor.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_INDOOR.getValue(), "sport_start_indoor.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_SWIM.getValue(), "sport_start_swim.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_BICYCLE.getValue(), "sport_start_bicycle.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_ROPE_SKIPPING.getValue(), "sport_start_rope_skipping.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_RACE.getValue(), "sport_start_race.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_ELSE.getValue(), "sport_start_else.mp3");
        msgVoiceMap.put(VoiceContent.SPORT_START_TASK.getValue(), "sport_start_task.mp3");

        // Task introduction, section, target and suggestion clips, each keyed by the text of its
        // constant.
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_ACHIEVEMENT.getValue(), "task_begin_achievement.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_SPECIAL_ACHIEVEMENT.getValue(), "task_begin_special_achievement.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_DISTANCE.getValue(), "task_begin_distance.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_EASY.getValue(), "task_begin_easy.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_HILL.getValue(), "task_begin_hill.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_INTERVAL.getValue(), "task_begin_interval.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_LSD.getValue(), "task_begin_lsd.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_PICKUP.getValue(), "task_begin_pickup.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_PYRAMID.getValue(), "task_begin_pyramid.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_STRIDE.getValue(), "task_begin_stride.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_TEMPO.getValue(), "task_begin_tempo.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_TIME.getValue(), "task_begin_time.mp3");
        msgVoiceMap.put(VoiceContent.TASK_BEGIN_YASSO.getValue(), "task_begin_yasso.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_BEGIN_TIME.getValue(), "section_begin_time.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_BEGIN_INTERVAL.getValue(), "section_begin_interval.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_BEGIN_INTERVAL_LAST.getValue(), "section_begin_interval_last.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_BEGIN_REST.getValue(), "section_begin_rest.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_BEGIN_REST_LAST.getValue(), "section_begin_rest_last.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_END_INTERVAL.getValue(), "section_end_interval.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_END_INTERVAL_LAST.getValue(), "section_end_interval_last.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_SORT_WHAT.getValue(), "section_sort_what.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_SECOND_REVERSE.getValue(), "section_second_reverse.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_FIRST.getValue(), "section_first.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_LAST_ONE.getValue(), "section_last_one.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_FINAL.getValue(), "section_final.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_RECENT.getValue(), "section_recent.mp3");
        msgVoiceMap.put(VoiceContent.SECTION_NEXT.getValue(), "section_next.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_PREDICTED.getValue(), "target_predicted.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_DISTANCE.getValue(), "target_distance.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_PACE.getValue(), "target_pace.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_PACE_RANGE.getValue(), "target_pace_range.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_TIME.getValue(), "target_time.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_ACHIEVEMENT.getValue(), "target_achievement.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_CADENCE.getValue(), "target_cadence.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_STRIDE.getValue(), "target_stride.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_ASCENT.getValue(), "target_ascent.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_DISTANCE_PACE_CHANGE.getValue(), "target_distance_pace_change.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_DISTANCE_PACE_UP.getValue(), "target_distance_pace_up.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_DISTANCE_PACE_MIN.getValue(), "target_distance_pace_min.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_REST.getValue(), "target_rest.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_REST_MAX.getValue(), "target_rest_max.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_REPEATS.getValue(), "target_repeats.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_DISTANCE_MAX.getValue(), "target_distance_max.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_DISTANCE_YASSO.getValue(), "target_distance_yasso.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_PYRAMID_LAYER.getValue(), "target_pyramid_layer.mp3");
        msgVoiceMap.put(VoiceContent.TARGET_TO.getValue(), "target_to.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_REST_INTERVAL_FIRST.getValue(), "suggest_rest_interval_first.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_REST_INTERVAL_SECOND.getValue(), "suggest_rest_interval_second.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_INTERVAL_FIRST.getValue(), "suggest_speed_interval_first.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_LSD_FIRST.getValue(), "suggest_speed_lsd_first.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_STEADY.getValue(), "suggest_speed_steady.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_SLOW.getValue(), "suggest_speed_slow.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_RELAXED.getValue(), "suggest_speed_relaxed.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_UP_MAX.getValue(), "suggest_speed_up_max.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_UP_MID.getValue(), "suggest_speed_up_mid.mp3");
        msgVoiceMap.put(VoiceContent.SUGGEST_SPEED_UP_MIN.getValue(), "suggest_speed_up_min.mp3");
        msgVoiceMap.put(VoiceContent.COMPLETION_RATE_50P_TASK.getValue(), "completion_rate_50p_task.mp3");
        msgVoiceMap.put(VoiceContent.COMPLETION_RATE_50P_INTERVAL.getValue(), "completion_rate_50p_interval.mp3");
        msgVoiceMap.put(VoiceContent.COMPLETION_RATE_80P_TASK.getValue(), "completion_rate_80p_task.mp3");
        msgVoiceMap.put(VoiceContent.COMPLETION_RATE_100P_TASK.getValue(), "completion_rate_100p_task.mp3");
        msgVoiceMap.put(VoiceContent.COMPLETION_RATE_100P_SPECIAL_ACHIEVEMENT.getValue(), "completion_rate_100p_special_achievement.mp3");
        msgVoiceMap.put(VoiceContent.COMPLETION_RATE_100P_TIME.getValue(), "completion_rate_100p_time.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_TIME_FINISHED.getValue(), "actual_time_finished.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_MARATHON_FINISHED.getValue(), "actual_marathon_finished.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_LAP_FINISHED.getValue(), "actual_lap_finished.mp3");

        // Clips for measured values. The labels used by getCadenceVoices and getHeartRateVoices
        // resolve through these entries.
        msgVoiceMap.put(VoiceContent.ACTUAL_FAST_THAN_TARGET.getValue(), "actual_fast_than_target.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_SLOWER_THAN_TARGET.getValue(), "actual_slower_than_target.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_HEART_RATE.getValue(), "actual_heart_rate.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_DISTANCE.getValue(), "actual_distance.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_PACE.getValue(), "actual_pace.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_SECTION_PACE.getValue(), "actual_section_pace.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_CURRENT_PACE.getValue(), "actual_current_pace.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_CURRENT_SPEED.getValue(), "actual_current_speed.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_CADENCE.getValue(), "actual_cadence.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_STRIDE.getValue(), "actual_stride.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_TIME.getValue(), "actual_time.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_AVERAGE_PACE.getValue(), "actual_average_pace.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_TOTAL_AVERAGE_PACE.getValue(), "actual_total_average_pace.mp3");
        msgVoiceMap.put(VoiceContent.ACTUAL_TOTAL_DISTANCE.getValue(), "actual_total_distance.mp3");

        // Unit clips for distance, time and counts. The time helpers depend on the seconds,
        // minutes and hours entries, and the meter entry follows short distances.
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_CM.getValue(), "unit_distance_cm.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_M.getValue(), "unit_distance_m.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_HM.getValue(), "unit_distance_hm.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_KM.getValue(), "unit_distance_km.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_MILE.getValue(), "unit_distance_mile.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_HALF_MARATHON.getValue(), "unit_distance_half_marathon.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_DISTANCE_MARATHON.getValue(), "unit_distance_marathon.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_TIME_S.getValue(), "unit_time_s.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_TIME_M.getValue(), "unit_time_m.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_TIME_MM.getValue(), "unit_time_mm.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_TIME_H.getValue(), "unit_time_h.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_COUNT.getValue(), "unit_count.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_REPEATS.getValue(), "unit_repeats.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_LAYER.getValue(), "unit_layer.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_SECTION.getValue(), "unit_section.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_LAP.getValue(), "unit_lap.mp3");
        msgVoiceMap.put(VoiceContent.UNIT_PER_HOUR.getValue(), "unit_per_hour.mp3");
        // Status messages. The countdown and pause/resume builders resolve their 15 s, 9 s, paused
        // and resuming keys here.
        msgVoiceMap.put(VoiceContent.MESSAGE_GPS_TIMEOUT_FIRST.getValue(), "message_gps_timeout_first.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_GPS_TIMEOUT_2M.getValue(), "message_gps_timeout_2m.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_GPS_TIMEOUT_3M.getValue(), "message_gps_timeout_3m.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_GPS_RECOVERY.getValue(), "message_gps_recovery.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_NEW_LOCATION_WHEN_PAUSED.getValue(), "message_new_location_when_paused.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_EASY.getValue(), "message_easy.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_DOPAMINE.getValue(), "message_dopamine.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_TASK_COMPLETED_NEARLY.getValue(), "message_task_completed_nearly.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SECTION_BEGIN_REMIND.getValue(), "message_section_begin_remind.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_DURATION_REMIND.getValue(), "message_sport_duration_remind.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_REPLENISH_WATER_REMIND.getValue(), "message_replenish_water_remind.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_CURRENT_SECTION_FINAL.getValue(), "message_current_section_final.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_COUNTDOWN_TASK_LEFT_15S.getValue(), "message_countdown_task_left_15s.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_COUNTDOWN_TASK_LEFT_9S.getValue(), "message_countdown_task_left_9s.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_PAUSED.getValue(), "message_sport_paused.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_RESUMING.getValue(), "message_sport_resuming.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_STOPPED.getValue(), "message_sport_stopped.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_STOPPED_CONGRATS.getValue(), "message_sport_stopped_congrats.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_STOPPED_STRETCHED_REMIND.getValue(), "message_sport_stopped_stretched_remind.mp3");
        msgVoiceMap.put(VoiceContent.MESSAGE_SPORT_STOPPED_ELSE_TYPE.getValue(), "message_sport_stopped_else_type.mp3");
        // Run type clips, keyed by the same text that getRunTypeVoiceValue returns, which is what
        // lets getStoppedVoiceInfo map its values.
        msgVoiceMap.put(VoiceContent.RUN_TYPE_0.getValue(), "run_type_0.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_1.getValue(), "run_type_1.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_2.getValue(), "run_type_2.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_3.getValue(), "run_type_3.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_4.getValue(), "run_type_4.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_5_01.getValue(), "run_type_5_01.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_5_02.getValue(), "run_type_5_02.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_5_11.getValue(), "run_type_5_11.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_6.getValue(), "run_type_6.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_7.getValue(), "run_type_7.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_8.getValue(), "run_type_8.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_17.getValue(), "run_type_17.mp3");
        msgVoiceMap.put(VoiceContent.RUN_TYPE_ELSE.getValue(), "run_type_else.mp3");
        // Number clips. Keys "1" to "9" stay unpadded, while "10" to "99" are replaced further
        // down by the DECIMAL entries that carry the same text.
        msgVoiceMap.put(VoiceContent.INTEGER_1.getValue(), "integer_1.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_2.getValue(), "integer_2.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_3.getValue(), "integer_3.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_4.getValue(), "integer_4.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_5.getValue(), "integer_5.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_6.getValue(), "integer_6.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_7.getValue(), "integer_7.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_8.getValue(), "integer_8.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_9.getValue(), "integer_9.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_10.getValue(), "integer_10.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_11.getValue(), "integer_11.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_12.getValue(), "integer_12.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_13.getValue(), "integer_13.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_14.getValue(), "integer_14.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_15.getValue(), "integer_15.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_16.getValue(), "integer_16.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_17.getValue(), "integer_17.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_18.getValue(), "integer_18.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_19.getValue(), "integer_19.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_20.getValue(), "integer_20.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_21.getValue(), "integer_21.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_22.getValue(), "integer_22.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_23.getValue(), "integer_23.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_24.getValue(), "integer_24.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_25.getValue(), "integer_25.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_26.getValue(), "integer_26.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_27.getValue(), "integer_27.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_28.getValue(), "integer_28.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_29.getValue(), "integer_29.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_30.getValue(), "integer_30.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_31.getValue(), "integer_31.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_32.getValue(), "integer_32.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_33.getValue(), "integer_33.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_34.getValue(), "integer_34.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_35.getValue(), "integer_35.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_36.getValue(), "integer_36.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_37.getValue(), "integer_37.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_38.getValue(), "integer_38.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_39.getValue(), "integer_39.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_40.getValue(), "integer_40.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_41.getValue(), "integer_41.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_42.getValue(), "integer_42.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_43.getValue(), "integer_43.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_44.getValue(), "integer_44.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_45.getValue(), "integer_45.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_46.getValue(), "integer_46.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_47.getValue(), "integer_47.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_48.getValue(), "integer_48.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_49.getValue(), "integer_49.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_50.getValue(), "integer_50.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_51.getValue(), "integer_51.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_52.getValue(), "integer_52.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_53.getValue(), "integer_53.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_54.getValue(), "integer_54.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_55.getValue(), "integer_55.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_56.getValue(), "integer_56.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_57.getValue(), "integer_57.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_58.getValue(), "integer_58.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_59.getValue(), "integer_59.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_60.getValue(), "integer_60.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_61.getValue(), "integer_61.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_62.getValue(), "integer_62.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_63.getValue(), "integer_63.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_64.getValue(), "integer_64.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_65.getValue(), "integer_65.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_66.getValue(), "integer_66.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_67.getValue(), "integer_67.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_68.getValue(), "integer_68.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_69.getValue(), "integer_69.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_70.getValue(), "integer_70.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_71.getValue(), "integer_71.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_72.getValue(), "integer_72.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_73.getValue(), "integer_73.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_74.getValue(), "integer_74.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_75.getValue(), "integer_75.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_76.getValue(), "integer_76.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_77.getValue(), "integer_77.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_78.getValue(), "integer_78.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_79.getValue(), "integer_79.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_80.getValue(), "integer_80.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_81.getValue(), "integer_81.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_82.getValue(), "integer_82.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_83.getValue(), "integer_83.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_84.getValue(), "integer_84.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_85.getValue(), "integer_85.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_86.getValue(), "integer_86.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_87.getValue(), "integer_87.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_88.getValue(), "integer_88.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_89.getValue(), "integer_89.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_90.getValue(), "integer_90.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_91.getValue(), "integer_91.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_92.getValue(), "integer_92.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_93.getValue(), "integer_93.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_94.getValue(), "integer_94.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_95.getValue(), "integer_95.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_96.getValue(), "integer_96.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_97.getValue(), "integer_97.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_98.getValue(), "integer_98.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_99.getValue(), "integer_99.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_100.getValue(), "integer_100.mp3");
        // Whole hundreds for the hundreds part built by getDistanceValuesByMeters. A value such as
        // "250" has no entry.
        msgVoiceMap.put(VoiceContent.INTEGER_200.getValue(), "integer_200.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_300.getValue(), "integer_300.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_400.getValue(), "integer_400.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_500.getValue(), "integer_500.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_600.getValue(), "integer_600.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_700.getValue(), "integer_700.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_800.getValue(), "integer_800.mp3");
        msgVoiceMap.put(VoiceContent.INTEGER_900.getValue(), "integer_900.mp3");
        // The decimal-point word and the two-digit fractions. The keys "01" to "09" exist only
        // here, and padded minute, second and fraction values resolve through them.
        msgVoiceMap.put(VoiceContent.DECIMAL_POINT.getValue(), "decimal_point.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_01.getValue(), "decimal_01.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_02.getValue(), "decimal_02.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_03.getValue(), "decimal_03.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_04.getValue(), "decimal_04.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_05.getValue(), "decimal_05.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_06.getValue(), "decimal_06.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_07.getValue(), "decimal_07.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_08.getValue(), "decimal_08.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_09.getValue(), "decimal_09.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_10.getValue(), "decimal_10.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_11.getValue(), "decimal_11.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_12.getValue(), "decimal_12.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_13.getValue(), "decimal_13.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_14.getValue(), "decimal_14.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_15.getValue(), "decimal_15.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_16.getValue(), "decimal_16.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_17.getValue(), "decimal_17.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_18.getValue(), "decimal_18.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_19.getValue(), "decimal_19.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_20.getValue(), "decimal_20.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_21.getValue(), "decimal_21.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_22.getValue(), "decimal_22.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_23.getValue(), "decimal_23.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_24.getValue(), "decimal_24.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_25.getValue(), "decimal_25.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_26.getValue(), "decimal_26.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_27.getValue(), "decimal_27.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_28.getValue(), "decimal_28.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_29.getValue(), "decimal_29.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_30.getValue(), "decimal_30.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_31.getValue(), "decimal_31.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_32.getValue(), "decimal_32.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_33.getValue(), "decimal_33.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_34.getValue(), "decimal_34.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_35.getValue(), "decimal_35.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_36.getValue(), "decimal_36.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_37.getValue(), "decimal_37.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_38.getValue(), "decimal_38.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_39.getValue(), "decimal_39.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_40.getValue(), "decimal_40.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_41.getValue(), "decimal_41.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_42.getValue(), "decimal_42.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_43.getValue(), "decimal_43.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_44.getValue(), "decimal_44.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_45.getValue(), "decimal_45.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_46.getValue(), "decimal_46.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_47.getValue(), "decimal_47.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_48.getValue(), "decimal_48.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_49.getValue(), "decimal_49.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_50.getValue(), "decimal_50.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_51.getValue(), "decimal_51.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_52.getValue(), "decimal_52.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_53.getValue(), "decimal_53.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_54.getValue(), "decimal_54.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_55.getValue(), "decimal_55.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_56.getValue(), "decimal_56.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_57.getValue(), "decimal_57.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_58.getValue(), "decimal_58.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_59.getValue(), "decimal_59.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_60.getValue(), "decimal_60.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_61.getValue(), "decimal_61.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_62.getValue(), "decimal_62.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_63.getValue(), "decimal_63.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_64.getValue(), "decimal_64.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_65.getValue(), "decimal_65.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_66.getValue(), "decimal_66.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_67.getValue(), "decimal_67.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_68.getValue(), "decimal_68.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_69.getValue(), "decimal_69.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_70.getValue(), "decimal_70.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_71.getValue(), "decimal_71.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_72.getValue(), "decimal_72.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_73.getValue(), "decimal_73.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_74.getValue(), "decimal_74.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_75.getValue(), "decimal_75.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_76.getValue(), "decimal_76.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_77.getValue(), "decimal_77.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_78.getValue(), "decimal_78.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_79.getValue(), "decimal_79.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_80.getValue(), "decimal_80.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_81.getValue(), "decimal_81.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_82.getValue(), "decimal_82.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_83.getValue(), "decimal_83.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_84.getValue(), "decimal_84.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_85.getValue(), "decimal_85.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_86.getValue(), "decimal_86.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_87.getValue(), "decimal_87.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_88.getValue(), "decimal_88.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_89.getValue(), "decimal_89.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_90.getValue(), "decimal_90.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_91.getValue(), "decimal_91.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_92.getValue(), "decimal_92.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_93.getValue(), "decimal_93.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_94.getValue(), "decimal_94.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_95.getValue(), "decimal_95.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_96.getValue(), "decimal_96.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_97.getValue(), "decimal_97.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_98.getValue(), "decimal_98.mp3");
        msgVoiceMap.put(VoiceContent.DECIMAL_99.getValue(), "decimal_99.mp3");
    }

    /**
     * Holds one second of the countdown and the clips to play at that second. The list starts
     * empty and stays empty for task seconds that have nothing to say.
     */
    public static class CountdownVoiceInfo {
        private int second;
        private List<String> voiceNameList = new ArrayList<>();

        /**
         * equals calls this on the other object, so a subclass that overrides it to require its
         * own type can refuse equality in both directions.
         */
        protected boolean canEqual(Object other) {
            return other instanceof CountdownVoiceInfo;
        }

        /**
         * Equal when each object accepts the other and both the second and the list match. Lists
         * compare element by element, with null elements included.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof CountdownVoiceInfo)) {
                return false;
            } else {
                CountdownVoiceInfo other = (CountdownVoiceInfo) o;
                if (!other.canEqual(this)) {
                    return false;
                } else if (this.getSecond() != other.getSecond()) {
                    return false;
                } else {
                    Object thisVoiceNameList = this.getVoiceNameList();
                    Object otherVoiceNameList = other.getVoiceNameList();
                    if (thisVoiceNameList == null) {
                        if (otherVoiceNameList != null) {
                            return false;
                        }
                    } else if (!thisVoiceNameList.equals(otherVoiceNameList)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        /**
         * Consistent with equals: the second and then the list are folded in with a factor of 59,
         * and 43 stands in for a null list. Second 3 with an empty list gives (1 * 59 + 3) * 59 +
         * 1 = 3659, because an empty list hashes to 1.
         */
        public int hashCode() {
            int result = 1;
            result = result * 59 + this.getSecond();
            Object voiceNameList = this.getVoiceNameList();
            result = result * 59 + (voiceNameList == null ? 43 : voiceNameList.hashCode());
            return result;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        /**
         * Keeps the caller's list object itself, so later changes made through either reference
         * show in both.
         */
        public void setVoiceNameList(List<String> voiceNameList) {
            this.voiceNameList = voiceNameList;
        }

        /**
         * Prints the second and the list, including any null file names from failed lookups.
         */
        public String toString() {
            return "MsgVoiceData.CountdownVoiceInfo(second=" + this.getSecond() + ", voiceNameList=" + this.getVoiceNameList() + ")";
        }

        public int getSecond() {
            return this.second;
        }

        /**
         * Returns the live list, not a copy, so callers that add to it change this entry.
         */
        public List<String> getVoiceNameList() {
            return this.voiceNameList;
        }
    }

    /**
     * Pairs a status code with the clips to play when the activity changes to that status.
     */
    public static class StatusChangedVoiceInfo {
        /**
         * An int code, filled by getStatusChangedVoiceInfo from the paused and resuming
         * SportStatus constants.
         */
        private int sportStatus;
        private List<String> voiceNameList = new ArrayList<>();

        protected boolean canEqual(Object other) {
            return other instanceof StatusChangedVoiceInfo;
        }

        /**
         * Follows the same scheme as CountdownVoiceInfo.equals, comparing the status code instead
         * of the second.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof StatusChangedVoiceInfo)) {
                return false;
            } else {
                StatusChangedVoiceInfo other = (StatusChangedVoiceInfo) o;
                if (!other.canEqual(this)) {
                    return false;
                } else if (this.getSportStatus() != other.getSportStatus()) {
                    return false;
                } else {
                    Object thisVoiceNameList = this.getVoiceNameList();
                    Object otherVoiceNameList = other.getVoiceNameList();
                    if (thisVoiceNameList == null) {
                        if (otherVoiceNameList != null) {
                            return false;
                        }
                    } else if (!thisVoiceNameList.equals(otherVoiceNameList)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        /**
         * Uses the same 59-factor scheme as CountdownVoiceInfo.hashCode, keyed on the status code,
         * with 43 for a null list.
         */
        public int hashCode() {
            int result = 1;
            result = result * 59 + this.getSportStatus();
            Object voiceNameList = this.getVoiceNameList();
            result = result * 59 + (voiceNameList == null ? 43 : voiceNameList.hashCode());
            return result;
        }

        public void setSportStatus(int sportStatus) {
            this.sportStatus = sportStatus;
        }

        public void setVoiceNameList(List<String> voiceNameList) {
            this.voiceNameList = voiceNameList;
        }

        public String toString() {
            return "MsgVoiceData.StatusChangedVoiceInfo(sportStatus=" + this.getSportStatus() + ", voiceNameList=" + this.getVoiceNameList() + ")";
        }

        /**
         * The no-argument constructor leaves the status at 0 and the list as a new empty list.
         */
        public StatusChangedVoiceInfo() {
        }

        public int getSportStatus() {
            return this.sportStatus;
        }

        public List<String> getVoiceNameList() {
            return this.voiceNameList;
        }
    }

    // 语音人类型
    public enum VoiceSpeakerType {
        /**
         * Each constant maps to its own folder in getVoiceRootPath. A new constant without a case
         * there would get the empty prefix.
         */
        FEMALE_STANDARD,
        MALE_STANDARD,
    }

    /**
     * Each constant carries the text to speak, and that same text is its key in the voice map.
     * Several constants share text, such as INTEGER_10 and DECIMAL_10, and so share one map entry.
     */
    public enum VoiceContent {
        /**
         * Start texts chosen by getSportStartVoiceName, plus SPORT_START_TASK, which
         * getCountdownVoiceInfo uses for every task.
         */
        SPORT_START_OUTDOOR("室外运动开始了"),
        SPORT_START_INDOOR("室内跑步模式开始，在该模式下，主要依赖手机传感器步数，记录的距离可能不很准确"),
        SPORT_START_SWIM("游泳模式开始了"),
        SPORT_START_BICYCLE("骑车模式开始了"),
        SPORT_START_ROPE_SKIPPING("跳绳模式开始了"),
        SPORT_START_RACE("赛事模式开始，暂停和自动暂停临时失效"),
        SPORT_START_ELSE("运动开始了"),
        SPORT_START_TASK("任务开始了"),

        TASK_BEGIN_ACHIEVEMENT("这是一个成绩跑任务"),
        TASK_BEGIN_SPECIAL_ACHIEVEMENT("这是一个特定成绩跑任务"),
        TASK_BEGIN_DISTANCE("这是一个距离跑任务"),
        TASK_BEGIN_EASY("这是一个放松跑任务"),
        TASK_BEGIN_HILL("这是爬坡跑任务"),
        TASK_BEGIN_INTERVAL("这是一个变速跑任务"),
        TASK_BEGIN_LSD("这是一个长距离慢跑任务"),
        TASK_BEGIN_PICKUP("这是一个提速跑任务"),
        TASK_BEGIN_PYRAMID("这是一个倒金字塔跑任务"),
        TASK_BEGIN_STRIDE("这是一个步幅步频训练任务"),
        TASK_BEGIN_TEMPO("这是一个节奏跑任务"),
        TASK_BEGIN_TIME("这是一个时间跑任务"),
        TASK_BEGIN_YASSO("这是一个亚索跑任务"),

        SECTION_BEGIN_TIME("个5分钟"),
        SECTION_BEGIN_INTERVAL("段变速跑开始"),
        SECTION_BEGIN_INTERVAL_LAST("最后一段变速跑开始"),
        SECTION_BEGIN_REST("休息开始"),
        SECTION_BEGIN_REST_LAST("最后一段休息开始"),
        SECTION_END_INTERVAL("段变速跑结束"),
        SECTION_END_INTERVAL_LAST("最后一段变速跑结束，太棒了！"),

        SECTION_SORT_WHAT("第"),
        SECTION_SECOND_REVERSE("倒数第二"),
        SECTION_FIRST("第一"),
        SECTION_LAST_ONE("最后一"),
        SECTION_FINAL("最后"),
        SECTION_RECENT("最近一"),
        SECTION_NEXT("下一段任务"),

        TARGET_PREDICTED("您的预计成绩为"),
        TARGET_DISTANCE("目标距离"),
        TARGET_PACE("目标配速"),
        TARGET_PACE_RANGE("配速区间"),
        TARGET_TIME("目标时间"),
        TARGET_ACHIEVEMENT("目标成绩"),
        TARGET_CADENCE("目标步频每分钟"),
        TARGET_STRIDE("目标步幅"),
        TARGET_ASCENT("目标累计爬升高度"),

        TARGET_DISTANCE_PACE_CHANGE("变速距离"),
        TARGET_DISTANCE_PACE_UP("提速距离"),
        TARGET_DISTANCE_PACE_MIN("最低配速"),
        TARGET_REST("休息"),
        TARGET_REST_MAX("最长休息"),
        TARGET_REPEATS("循环"),
        TARGET_DISTANCE_MAX("最远距离"),
        TARGET_DISTANCE_YASSO("亚索距离"),
        TARGET_PYRAMID_LAYER("塔级层数"),
        TARGET_TO("到"),

        SUGGEST_REST_INTERVAL_FIRST("请降速慢走，为下一次间歇跑做准备"),
        SUGGEST_REST_INTERVAL_SECOND("请充分休息降低心率，如果时间不足，可以按暂停键"),
        SUGGEST_SPEED_INTERVAL_FIRST("第一段变速跑注意速度不要过快"),
        SUGGEST_SPEED_LSD_FIRST("一开始一定要慢"),
        SUGGEST_SPEED_STEADY("控制配速稳定"),
        SUGGEST_SPEED_SLOW("速度要慢"),
        SUGGEST_SPEED_RELAXED("配速要轻松、要慢"),
        SUGGEST_SPEED_UP_MAX("可以全力冲刺"),
        SUGGEST_SPEED_UP_MID("可以适度冲刺"),
        SUGGEST_SPEED_UP_MIN("可以逐渐提速"),

        COMPLETION_RATE_50P_TASK("任务完成50%，非常棒，控制好节奏和呼吸，不要过快"),
        COMPLETION_RATE_50P_INTERVAL("任务完成50%，非常棒"),
        COMPLETION_RATE_80P_TASK("任务完成80%，加油"),
        COMPLETION_RATE_100P_TASK("恭喜您，总任务完成。您可以继续运动或点击结束"),
        COMPLETION_RATE_100P_SPECIAL_ACHIEVEMENT("恭喜您，特定成绩跑任务完成，软件已自动暂停，您可以点击继续或结束"),
        COMPLETION_RATE_100P_TIME("完成运动"),

        ACTUAL_TIME_FINISHED("成绩是"),
        ACTUAL_MARATHON_FINISHED("恭喜您，您完成了一次"),
        ACTUAL_LAP_FINISHED("你完成了第"),
        ACTUAL_FAST_THAN_TARGET("比目标成绩快"),
        ACTUAL_SLOWER_THAN_TARGET("比目标成绩慢"),
        ACTUAL_HEART_RATE("当前心率"),
        ACTUAL_DISTANCE("距离"),
        ACTUAL_PACE("配速"),
        ACTUAL_SECTION_PACE("段落配速"),
        ACTUAL_CURRENT_PACE("当前配速"),
        ACTUAL_CURRENT_SPEED("当前速度"),
        ACTUAL_CADENCE("步频"),
        ACTUAL_STRIDE("步幅"),
        ACTUAL_TIME("用时"),
        ACTUAL_AVERAGE_PACE("平均配速"),
        ACTUAL_TOTAL_AVERAGE_PACE("总平均配速"),
        ACTUAL_TOTAL_DISTANCE("运动总距离"),
        ACTUAL_SECONDS_LEFT("还有"),

        UNIT_DISTANCE_CM("厘米"),
        UNIT_DISTANCE_M("米"),
        UNIT_DISTANCE_HM("百米"),
        UNIT_DISTANCE_KM("公里"),
        UNIT_DISTANCE_MILE("英里"),
        UNIT_DISTANCE_HALF_MARATHON("半马"),
        UNIT_DISTANCE_MARATHON("全马"),
        UNIT_TIME_S("秒"),
        UNIT_TIME_M("分"),
        UNIT_TIME_MM("分钟"),
        UNIT_TIME_H("小时"),
        UNIT_COUNT("个"),
        UNIT_REPEATS("次"),
        UNIT_LAYER("层"),
        UNIT_SECTION("段"),
        UNIT_LAP("圈的跑步"),
        UNIT_PER_HOUR("每小时"),

        MESSAGE_GPS_TIMEOUT_FIRST("秒内没有获得信号或当前GPS信号较弱，自动进入室内跑步模式"),
        MESSAGE_GPS_TIMEOUT_2M("两分钟内没有获得位置更新信息或者GPS信号较弱，请到开阔地带或者暂停软件"),
        MESSAGE_GPS_TIMEOUT_3M("三分钟没有获得位置更新信息或者GPS信号较弱，自动进入室内跑步模式"),
        MESSAGE_GPS_RECOVERY("GPS信号恢复，重新切换室外跑步模式"),
        MESSAGE_NEW_LOCATION_WHEN_PAUSED("检测到跑步信息，但当前软件处于暂停状态，如需要继续跑步，请点击继续，或者结束跑步"),
        MESSAGE_EASY("您已经运动了10分钟，这一阶段可能会出现身体疲劳点，控制一下呼吸和配速，会让您顺利继续下去的！"),
        MESSAGE_DOPAMINE("您已经运动了超过30分钟，即将开始您的多巴胺时间，请尽情享受吧！"),
        MESSAGE_TASK_COMPLETED_NEARLY("总任务即将结束"),
        MESSAGE_SECTION_BEGIN_REMIND("下一段变速跑即将开始，请准备"),
        MESSAGE_SPORT_DURATION_REMIND("您已经运动了"),
        MESSAGE_REPLENISH_WATER_REMIND("请注意补充水分、盐分和能量"),
        MESSAGE_CURRENT_SECTION_FINAL("这一段最后"),
        /**
         * getCountdownVoiceInfo speaks the 15 s and 9 s entries at exactly those seconds of a task
         * countdown.
         */
        MESSAGE_COUNTDOWN_TASK_LEFT_15S("还有十五秒"),
        MESSAGE_COUNTDOWN_TASK_LEFT_9S("第一段跑步即将开始，请准备"),
        MESSAGE_SPORT_PAUSED("运动暂停"),
        MESSAGE_SPORT_RESUMING("运动继续"),
        MESSAGE_SPORT_STOPPED("结束"),
        MESSAGE_SPORT_STOPPED_CONGRATS("恭喜您"),
        MESSAGE_SPORT_STOPPED_STRETCHED_REMIND("请注意跑后拉伸！"),
        MESSAGE_SPORT_STOPPED_ELSE_TYPE("恭喜您运动结束，但我没看懂您的运动模式哦。"),

        /**
         * Run type texts returned by getRunTypeVoiceValue. The 5_01, 5_02 and 5_11 entries split
         * type 5 by climb ratio and run type sums.
         */
        RUN_TYPE_0("室外跑步"),
        RUN_TYPE_1("室内跑步"),
        RUN_TYPE_2("室外走路"),
        RUN_TYPE_3("室内走路"),
        RUN_TYPE_4("骑车"),
        RUN_TYPE_5_01("爬山"),
        RUN_TYPE_5_02("越野"),
        RUN_TYPE_5_11("爬楼"),
        RUN_TYPE_6("室外游泳"),
        RUN_TYPE_7("室内游泳"),
        RUN_TYPE_8("坐车"),
        RUN_TYPE_17("跳绳"),
        RUN_TYPE_ELSE("其他"),

        /**
         * The integers 1 to 100 and then whole hundreds up to 900, the numbers that the countdown
         * and distance helpers can resolve.
         */
        INTEGER_1("1"),
        INTEGER_2("2"),
        INTEGER_3("3"),
        INTEGER_4("4"),
        INTEGER_5("5"),
        INTEGER_6("6"),
        INTEGER_7("7"),
        INTEGER_8("8"),
        INTEGER_9("9"),
        INTEGER_10("10"),
        INTEGER_11("11"),
        INTEGER_12("12"),
        INTEGER_13("13"),
        INTEGER_14("14"),
        INTEGER_15("15"),
        INTEGER_16("16"),
        INTEGER_17("17"),
        INTEGER_18("18"),
        INTEGER_19("19"),
        INTEGER_20("20"),
        INTEGER_21("21"),
        INTEGER_22("22"),
        INTEGER_23("23"),
        INTEGER_24("24"),
        INTEGER_25("25"),
        INTEGER_26("26"),
        INTEGER_27("27"),
        INTEGER_28("28"),
        INTEGER_29("29"),
        INTEGER_30("30"),
        INTEGER_31("31"),
        INTEGER_32("32"),
        INTEGER_33("33"),
        INTEGER_34("34"),
        INTEGER_35("35"),
        INTEGER_36("36"),
        INTEGER_37("37"),
        INTEGER_38("38"),
        INTEGER_39("39"),
        INTEGER_40("40"),
        INTEGER_41("41"),
        INTEGER_42("42"),
        INTEGER_43("43"),
        INTEGER_44("44"),
        INTEGER_45("45"),
        INTEGER_46("46"),
        INTEGER_47("47"),
        INTEGER_48("48"),
        INTEGER_49("49"),
        INTEGER_50("50"),
        INTEGER_51("51"),
        INTEGER_52("52"),
        INTEGER_53("53"),
        INTEGER_54("54"),
        INTEGER_55("55"),
        INTEGER_56("56"),
        INTEGER_57("57"),
        INTEGER_58("58"),
        INTEGER_59("59"),
        INTEGER_60("60"),
        INTEGER_61("61"),
        INTEGER_62("62"),
        INTEGER_63("63"),
        INTEGER_64("64"),
        INTEGER_65("65"),
        INTEGER_66("66"),
        INTEGER_67("67"),
        INTEGER_68("68"),
        INTEGER_69("69"),
        INTEGER_70("70"),
        INTEGER_71("71"),
        INTEGER_72("72"),
        INTEGER_73("73"),
        INTEGER_74("74"),
        INTEGER_75("75"),
        INTEGER_76("76"),
        INTEGER_77("77"),
        INTEGER_78("78"),
        INTEGER_79("79"),
        INTEGER_80("80"),
        INTEGER_81("81"),
        INTEGER_82("82"),
        INTEGER_83("83"),
        INTEGER_84("84"),
        INTEGER_85("85"),
        INTEGER_86("86"),
        INTEGER_87("87"),
        INTEGER_88("88"),
        INTEGER_89("89"),
        INTEGER_90("90"),
        INTEGER_91("91"),
        INTEGER_92("92"),
        INTEGER_93("93"),
        INTEGER_94("94"),
        INTEGER_95("95"),
        INTEGER_96("96"),
        INTEGER_97("97"),
        INTEGER_98("98"),
        INTEGER_99("99"),
        INTEGER_100("100"),
        INTEGER_200("200"),
        INTEGER_300("300"),
        INTEGER_400("400"),
        INTEGER_500("500"),
        INTEGER_600("600"),
        INTEGER_700("700"),
        INTEGER_800("800"),
        INTEGER_900("900"),

        /**
         * getDistanceValuesByMeters inserts DECIMAL_POINT. DECIMAL_01 to DECIMAL_99 carry
         * two-digit text, the first nine with a leading zero.
         */
        DECIMAL_POINT("点"),
        DECIMAL_01("01"),
        DECIMAL_02("02"),
        DECIMAL_03("03"),
        DECIMAL_04("04"),
        DECIMAL_05("05"),
        DECIMAL_06("06"),
        DECIMAL_07("07"),
        DECIMAL_08("08"),
        DECIMAL_09("09"),
        DECIMAL_10("10"),
        DECIMAL_11("11"),
        DECIMAL_12("12"),
        DECIMAL_13("13"),
        DECIMAL_14("14"),
        DECIMAL_15("15"),
        DECIMAL_16("16"),
        DECIMAL_17("17"),
        DECIMAL_18("18"),
        DECIMAL_19("19"),
        DECIMAL_20("20"),
        DECIMAL_21("21"),
        DECIMAL_22("22"),
        DECIMAL_23("23"),
        DECIMAL_24("24"),
        DECIMAL_25("25"),
        DECIMAL_26("26"),
        DECIMAL_27("27"),
        DECIMAL_28("28"),
        DECIMAL_29("29"),
        DECIMAL_30("30"),
        DECIMAL_31("31"),
        DECIMAL_32("32"),
        DECIMAL_33("33"),
        DECIMAL_34("34"),
        DECIMAL_35("35"),
        DECIMAL_36("36"),
        DECIMAL_37("37"),
        DECIMAL_38("38"),
        DECIMAL_39("39"),
        DECIMAL_40("40"),
        DECIMAL_41("41"),
        DECIMAL_42("42"),
        DECIMAL_43("43"),
        DECIMAL_44("44"),
        DECIMAL_45("45"),
        DECIMAL_46("46"),
        DECIMAL_47("47"),
        DECIMAL_48("48"),
        DECIMAL_49("49"),
        DECIMAL_50("50"),
        DECIMAL_51("51"),
        DECIMAL_52("52"),
        DECIMAL_53("53"),
        DECIMAL_54("54"),
        DECIMAL_55("55"),
        DECIMAL_56("56"),
        DECIMAL_57("57"),
        DECIMAL_58("58"),
        DECIMAL_59("59"),
        DECIMAL_60("60"),
        DECIMAL_61("61"),
        DECIMAL_62("62"),
        DECIMAL_63("63"),
        DECIMAL_64("64"),
        DECIMAL_65("65"),
        DECIMAL_66("66"),
        DECIMAL_67("67"),
        DECIMAL_68("68"),
        DECIMAL_69("69"),
        DECIMAL_70("70"),
        DECIMAL_71("71"),
        DECIMAL_72("72"),
        DECIMAL_73("73"),
        DECIMAL_74("74"),
        DECIMAL_75("75"),
        DECIMAL_76("76"),
        DECIMAL_77("77"),
        DECIMAL_78("78"),
        DECIMAL_79("79"),
        DECIMAL_80("80"),
        DECIMAL_81("81"),
        DECIMAL_82("82"),
        DECIMAL_83("83"),
        DECIMAL_84("84"),
        DECIMAL_85("85"),
        DECIMAL_86("86"),
        DECIMAL_87("87"),
        DECIMAL_88("88"),
        DECIMAL_89("89"),
        DECIMAL_90("90"),
        DECIMAL_91("91"),
        DECIMAL_92("92"),
        DECIMAL_93("93"),
        DECIMAL_94("94"),
        DECIMAL_95("95"),
        DECIMAL_96("96"),
        DECIMAL_97("97"),
        DECIMAL_98("98"),
        DECIMAL_99("99");

        /**
         * The spoken text, also used as the map key. It is final, so a constant's key cannot
         * change after initVoiceData registers it.
         */
        private final String value;

        private VoiceContent(String value) {
            this.value = value;
        }

        /**
         * Serves both to build prompt lists and as the lookup key in the voice map, so the two
         * always agree.
         */
        public String getValue() {
            return this.value;
        }
    }
}
