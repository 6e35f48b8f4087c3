// Stand-in for the TradPlus ad SDK (loads no ad): a cross-promotion error's code and description.
package com.tradplus.crosspro.network.base;

public class CPError {
    private final String code;
    private final String desc;

    public CPError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
}
