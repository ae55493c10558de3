package cn.velmerio.sport.utils;

/**
 * Process-wide entry point for logging; every call forwards to the installed Logger and does
 * nothing until one is set.
 */
public class LoggingWrapper {
    /**
     * Created eagerly at class load, so instance() never returns null.
     */
    private static LoggingWrapper singleton = new LoggingWrapper();
    private Logger logger;

    public static LoggingWrapper instance() {
        return singleton;
    }

    /**
     * 设置日志输出处理类
     *
     * @param logger 日志输出处理类
     */
    public void setLogger(Logger logger) {
        // Replaces the target for all later calls; passing null turns logging off again.
        this.logger = logger;
    }

    /**
     * 以错误等级输出日志
     *
     * @param msg 日志消息
     */
    public void err(String msg) {
        // Without a logger the message is dropped and no exception is raised.
        if (this.logger != null) {
            this.logger.err(msg);
        }
    }

    /**
     * 以告警等级输出日志
     *
     * @param msg 日志消息
     */
    public void warn(String msg) {
        if (this.logger != null) {
            this.logger.warn(msg);
        }
    }

    /**
     * 以提示等级输出日志
     *
     * @param msg 日志消息
     */
    public void info(String msg) {
        if (this.logger != null) {
            this.logger.info(msg);
        }
    }

    /**
     * 以详细等级输出日志
     *
     * @param msg 日志消息
     */
    public void verbose(String msg) {
        if (this.logger != null) {
            this.logger.verbose(msg);
        }
    }

    /**
     * 以调试等级输出日志
     *
     * @param msg 日志消息
     */
    public void debug(String msg) {
        if (this.logger != null) {
            this.logger.debug(msg);
        }
    }

    /**
     * 以错误等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void err(String format, Object... args) {
        if (this.logger != null) {
            // args is handed on as the same array, not wrapped in another one. Format errors only
            // surface once a logger is set, since nothing is formatted before that.
            this.logger.err(format, args);
        }
    }

    /**
     * 以告警等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void warn(String format, Object... args) {
        if (this.logger != null) {
            this.logger.warn(format, args);
        }
    }

    /**
     * 以提示等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void info(String format, Object... args) {
        if (this.logger != null) {
            this.logger.info(format, args);
        }
    }

    /**
     * 以详细等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void verbose(String format, Object... args) {
        if (this.logger != null) {
            this.logger.verbose(format, args);
        }
    }

    /**
     * 以调试等级输出日志
     *
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void debug(String format, Object... args) {
        if (this.logger != null) {
            this.logger.debug(format, args);
        }
    }

    /**
     * 以错误等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void errT(String tag, String msg) {
        if (this.logger != null) {
            this.logger.errT(tag, msg);
        }
    }

    /**
     * 以告警等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void warnT(String tag, String msg) {
        if (this.logger != null) {
            this.logger.warnT(tag, msg);
        }
    }

    /**
     * 以提示等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void infoT(String tag, String msg) {
        if (this.logger != null) {
            this.logger.infoT(tag, msg);
        }
    }

    /**
     * 以详细等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void verboseT(String tag, String msg) {
        if (this.logger != null) {
            this.logger.verboseT(tag, msg);
        }
    }

    /**
     * 以调试等级输出日志
     *
     * @param tag 日志分类
     * @param msg 日志消息
     */
    public void debugT(String tag, String msg) {
        if (this.logger != null) {
            this.logger.debugT(tag, msg);
        }
    }

    /**
     * 以错误等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void errT(String tag, String format, Object... args) {
        if (this.logger != null) {
            this.logger.errT(tag, format, args);
        }
    }

    /**
     * 以告警等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void warnT(String tag, String format, Object... args) {
        if (this.logger != null) {
            this.logger.warnT(tag, format, args);
        }
    }

    /**
     * 以提示等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void infoT(String tag, String format, Object... args) {
        if (this.logger != null) {
            this.logger.infoT(tag, format, args);
        }
    }

    /**
     * 以详细等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void verboseT(String tag, String format, Object... args) {
        if (this.logger != null) {
            this.logger.verboseT(tag, format, args);
        }
    }

    /**
     * 以调试等级输出日志
     *
     * @param tag    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void debugT(String tag, String format, Object... args) {
        if (this.logger != null) {
            this.logger.debugT(tag, format, args);
        }
    }

    /**
     * 以错误等级输出日志
     *
     * @param cls 日志分类
     * @param msg 日志消息
     */
    public void errT(Object cls, String msg) {
        // A String first argument binds to the String overload instead and is used as the tag
        // itself; a null literal does too. A null held in an Object variable throws
        // NullPointerException here once a logger is set.
        if (this.logger != null) {
            // The tag is the simple name of cls's runtime class, so pass an instance such as this;
            // a Class object tags the line "Class", and an anonymous class gives an empty tag.
            String tag = cls.getClass().getSimpleName();
            this.logger.errT(tag, msg);
        }
    }

    /**
     * 以告警等级输出日志
     *
     * @param cls 日志分类
     * @param msg 日志消息
     */
    public void warnT(Object cls, String msg) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.warnT(tag, msg);
        }
    }

    /**
     * 以提示等级输出日志
     *
     * @param cls 日志分类
     * @param msg 日志消息
     */
    public void infoT(Object cls, String msg) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.infoT(tag, msg);
        }
    }

    /**
     * 以详细等级输出日志
     *
     * @param cls 日志分类
     * @param msg 日志消息
     */
    public void verboseT(Object cls, String msg) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.verboseT(tag, msg);
        }
    }

    /**
     * 以调试等级输出日志
     *
     * @param cls 日志分类
     * @param msg 日志消息
     */
    public void debugT(Object cls, String msg) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.debugT(tag, msg);
        }
    }

    /**
     * 以错误等级输出日志
     *
     * @param cls    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void errT(Object cls, String format, Object... args) {
        if (this.logger != null) {
            // Same tagging rule as the message form; format and args go through unchanged.
            String tag = cls.getClass().getSimpleName();
            this.logger.errT(tag, format, args);
        }
    }

    /**
     * 以告警等级输出日志
     *
     * @param cls    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void warnT(Object cls, String format, Object... args) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.warnT(tag, format, args);
        }
    }

    /**
     * 以提示等级输出日志
     *
     * @param cls    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void infoT(Object cls, String format, Object... args) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.infoT(tag, format, args);
        }
    }

    /**
     * 以详细等级输出日志
     *
     * @param cls    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void verboseT(Object cls, String format, Object... args) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.verboseT(tag, format, args);
        }
    }

    /**
     * 以调试等级输出日志
     *
     * @param cls    日志分类
     * @param format 日志输出格式
     * @param args   日志输出格式化参数
     */
    public void debugT(Object cls, String format, Object... args) {
        if (this.logger != null) {
            String tag = cls.getClass().getSimpleName();
            this.logger.debugT(tag, format, args);
        }
    }
}
