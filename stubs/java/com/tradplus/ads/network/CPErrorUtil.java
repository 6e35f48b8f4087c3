// Stand-in for the TradPlus ad SDK (loads no ad): turns cross-promotion errors into ad errors.
package com.tradplus.ads.network;

import com.tradplus.ads.base.common.TPError;
import com.tradplus.crosspro.network.base.CPError;

public class CPErrorUtil {
    public static TPError getTradPlusErrorCode(CPError error) {
        return new TPError(error == null ? "" : error.getDesc());
    }

    public static TPError getErrorCode(int code, String message) {
        return new TPError(code + " " + message);
    }
}
