// Stand-in for the TradPlus ad SDK (loads no ad): an ad error and its message.
package com.tradplus.ads.base.common;

public class TPError {
    private final String errorMsg;

    public TPError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error code as the events report it. */
    public static String parseErrorCode(int code) {
        return String.valueOf(code);
    }
}
