package com.caldebex.common.log;

import android.util.Log;

/**
 * Hands out tagged loggers. A logger writes to the chosen {@link LoggerType}.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    /** Where a logger's lines go. */
    public enum LoggerType {
        /** Android's log (logcat). */
        CONSOLE
    }

    public static Logger getLogger(String tag, LoggerType type) {
        return new Logger(tag, type);
    }

    /**
     * A logger bound to one tag.
     */
    public static final class Logger {
        private final String tag;
        private final LoggerType type;

        Logger(String tag, LoggerType type) {
            this.tag = tag == null || tag.isEmpty() ? "Logger" : tag;
            this.type = type;
        }

        public void d(String msg) {
            if (type == LoggerType.CONSOLE) {
                Log.d(tag, String.valueOf(msg));
            }
        }

        public void e(String msg) {
            if (type == LoggerType.CONSOLE) {
                Log.e(tag, String.valueOf(msg));
            }
        }
    }
}
