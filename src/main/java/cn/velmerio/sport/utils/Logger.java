package cn.velmerio.sport.utils;

/**
 * Logging contract with five levels in four forms: plain message, format with args, tag with
 * message, and tag with format and args. A call with only strings binds to the non-varargs
 * overload, so err("a") is err(String) and errT("t", "m") is errT(String, String).
 */
public interface Logger {
    /**
     * 以错误等级输出日志
     *
     * @param msg 日志消息
     */
    void err(String msg);

    /**
     * 以告警等级输出日志
     *
     * @param msg 日志消息
     */
    void warn(String msg);

    /**
     * 以提示等级输出日志
     *
     * @param msg 日志消息
     */
    void info(String msg);

    /**
     * 以详细等级输出日志
     *
     * @param msg 日志消息
     */
    void verbose(String msg);

    /**
     * 以调试等级输出日志
     *
     * @param msg 日志消息
     */
    void debug(String msg);

    /**
     * 以错误等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void err(String format, Object... args);

    /**
     * 以告警等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void warn(String format, Object... args);

    /**
     * 以提示等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void info(String format, Object... args);

    /**
     * 以详细等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void verbose(String format, Object... args);

    /**
     * 以调试等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void debug(String format, Object... args);

    /**
     * 以错误等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    void errT(String tag, String msg);

    /**
     * 以告警等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    void warnT(String tag, String msg);

    /**
     * 以提示等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    void infoT(String tag, String msg);

    /**
     * 以详细等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    void verboseT(String tag, String msg);

    /**
     * 以调试等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    void debugT(String tag, String msg);

    /**
     * 以错误等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void errT(String tag, String format, Object... args);

    /**
     * 以告警等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void warnT(String tag, String format, Object... args);

    /**
     * 以提示等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void infoT(String tag, String format, Object... args);

    /**
     * 以详细等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void verboseT(String tag, String format, Object... args);

    /**
     * 以调试等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    void debugT(String tag, String format, Object... args);
}
