/*
 * Console logger that prints to Android's Log only while enabled and only at or above a minimum
 * level. Every logX overload funnels into logFull, which gates the message, adds any Throwable's
 * message and stack trace, and prints under the tag wrapped as "===tag===" so that a logcat filter
 * can pick it out. The settings are static and shared by every caller, and logging is off until
 * setEnabled(true) is called.
 */
package com.solrevik.express.util;

import android.util.Log;

/**
 * A simple Debug Console
 * <p/>
 * 调试控制台，为Debug而生，可以设置输出全部Debug信息，也可以只输出指定Level的debug信息。
 * 输出TAG为：===tag===,所以可以配合对应的过滤器一起使用。
 * 不要使用调试控制列调试发布包，发布前应该把调试关闭，或者随着日志的级别发布。
 */
public class DebugLog {
    private static final String messageFormat = "\n%1$s\n%2$s";
    /**
     * Compared against Log's level constants, VERBOSE 2 up to ERROR 6, so VERBOSE as the default
     * lets every level through.
     */
    private static int minLevel = Log.VERBOSE;
    private static boolean enabled = false;
    private static String tag = "Example.toolkit.Debug";

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return DebugLog.enabled;
    }

    public static void setMinLevel(int minLogLevel) {
        DebugLog.minLevel = minLogLevel;
    }

    public static void setTag(String tag) {
        DebugLog.tag = tag;
    }

    public static void logVerbose(String func, String msg) {
        logFull(Log.VERBOSE, null, func, msg);
    }

    public static void logVerbose(String func, String msg, Throwable throwable) {
        logFull(Log.VERBOSE, throwable, func, msg);
    }

    public static void logDebug(String func, String msg) {
        logFull(Log.DEBUG, null, func, msg);
    }

    public static void logDebug(String func, String msg, Throwable throwable) {
        logFull(Log.DEBUG, throwable, func, msg);
    }

    public static void logInfo(String func, String msg) {
        logFull(Log.INFO, null, func, msg);
    }

    public static void logInfo(String func, String msg, Throwable throwable) {
        logFull(Log.INFO, throwable, func, msg);
    }

    public static void logWarn(String func, String msg) {
        logFull(Log.WARN, null, func, msg);
    }

    public static void logWarn(String func, String msg, Throwable throwable) {
        logFull(Log.WARN, throwable, func, msg);
    }

    public static void logError(String func, String msg) {
        logFull(Log.ERROR, null, func, msg);
    }

    public static void logError(String func, String msg, Throwable throwable) {
        logFull(Log.ERROR, throwable, func, msg);
    }

    public static void log(int type, String func, String msg) {
        logFull(type, null, func, msg);
    }

    /**
     * Drops the message when disabled or below minLevel; with minLevel set to Log.WARN, a logInfo
     * call (level 4) is dropped and a logError call (level 6) prints. Without a Throwable,
     * throwableString stays empty and the line is just func, an arrow marker and msg.
     */
    public static void logFull(int level, Throwable throwable, String func, String msg) {
        if (!enabled || level < minLevel)
            return;

        String throwableString = "";
        if (throwable != null)
            throwableString = String.format(messageFormat, throwable.getMessage(), Log.getStackTraceString(throwable));

        Log.println(level, "===" + tag + "===", func + " +++++++>>>>> " + msg + throwableString);
    }
}
