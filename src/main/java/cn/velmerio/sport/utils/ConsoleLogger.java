package cn.velmerio.sport.utils;

import org.joda.time.DateTime;

/**
 * Logger that writes each call as one line to standard output: level, the current time from Joda's
 * DateTime.now() in ISO 8601 form, an optional tag, then the message.
 */
public class ConsoleLogger implements Logger {
    private static String LEVEL_ERR = "Error";
    private static String LEVEL_WARN = "Warn";
    private static String LEVEL_INFO = "Info";
    private static String LEVEL_VERB = "Verb";
    private static String LEVEL_DEBUG = "Debg";
    /**
     * Fields are joined by ", "; %n is the platform line separator, preceded by a space.
     */
    private static String LOG_FORMAT = "%s, %s, %s %n";
    /**
     * Same as LOG_FORMAT with the tag placed between timestamp and message.
     */
    private static String LOG_FORMAT_TAG = "%s, %s, %s, %s %n";

    /**
     * 以错误等级输出日志
     *
     * @param msg 日志消息
     */
    public void err(String msg) {
        // The timestamp is taken per call in the default time zone.
        String timestamp = DateTime.now().toString();
        // msg is passed as an argument, not as a format, so a % inside it prints literally.
        System.out.printf(LOG_FORMAT, LEVEL_ERR, timestamp, msg);
    }

    /**
     * 以告警等级输出日志
     *
     * @param msg 日志消息
     */
    public void warn(String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT, LEVEL_WARN, timestamp, msg);
    }

    /**
     * 以提示等级输出日志
     *
     * @param msg 日志消息
     */
    public void info(String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT, LEVEL_INFO, timestamp, msg);
    }

    /**
     * 以详细等级输出日志
     *
     * @param msg 日志消息
     */
    public void verbose(String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT, LEVEL_VERB, timestamp, msg);
    }

    /**
     * 以调试等级输出日志
     *
     * @param msg 日志消息
     */
    public void debug(String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT, LEVEL_DEBUG, timestamp, msg);
    }

    /**
     * 以错误等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void err(String format, Object... args) {
        String timestamp = DateTime.now().toString();
        // Formatting happens before printing, so a format that does not match its args throws
        // IllegalFormatException and nothing is printed.
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT, LEVEL_ERR, timestamp, msg);
    }

    /**
     * 以告警等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void warn(String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT, LEVEL_WARN, timestamp, msg);
    }

    /**
     * 以提示等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void info(String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT, LEVEL_INFO, timestamp, msg);
    }

    /**
     * 以详细等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void verbose(String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT, LEVEL_VERB, timestamp, msg);
    }

    /**
     * 以调试等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void debug(String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT, LEVEL_DEBUG, timestamp, msg);
    }

    /**
     * 以错误等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void errT(String tag, String msg) {
        String timestamp = DateTime.now().toString();
        // The tag is printed as given; a null tag prints "null".
        System.out.printf(LOG_FORMAT_TAG, LEVEL_ERR, timestamp, tag, msg);
    }

    /**
     * 以告警等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void warnT(String tag, String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT_TAG, LEVEL_WARN, timestamp, tag, msg);
    }

    /**
     * 以提示等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void infoT(String tag, String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT_TAG, LEVEL_INFO, timestamp, tag, msg);
    }

    /**
     * 以详细等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void verboseT(String tag, String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT_TAG, LEVEL_VERB, timestamp, tag, msg);
    }

    /**
     * 以调试等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void debugT(String tag, String msg) {
        String timestamp = DateTime.now().toString();
        System.out.printf(LOG_FORMAT_TAG, LEVEL_DEBUG, timestamp, tag, msg);
    }

    /**
     * 以错误等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void errT(String tag, String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        // Only the format is expanded with args; the tag goes in unformatted.
        System.out.printf(LOG_FORMAT_TAG, LEVEL_ERR, timestamp, tag, msg);
    }

    /**
     * 以告警等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void warnT(String tag, String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT_TAG, LEVEL_WARN, timestamp, tag, msg);
    }

    /**
     * 以提示等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void infoT(String tag, String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT_TAG, LEVEL_INFO, timestamp, tag, msg);
    }

    /**
     * 以详细等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void verboseT(String tag, String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT_TAG, LEVEL_VERB, timestamp, tag, msg);
    }

    /**
     * 以调试等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void debugT(String tag, String format, Object... args) {
        String timestamp = DateTime.now().toString();
        String msg = String.format(format, args);
        System.out.printf(LOG_FORMAT_TAG, LEVEL_DEBUG, timestamp, tag, msg);
    }
}
