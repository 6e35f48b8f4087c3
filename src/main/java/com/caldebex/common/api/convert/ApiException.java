/*
 * Unchecked exception pairing a message with a mutable string code. Only the one-argument
 * constructor fills in the default code.
 */
package com.caldebex.common.api.convert;

/**
 * 默认异常状态码为-999
 */
public class ApiException extends RuntimeException{
    private String code;

    public ApiException(String strMsg) {
        super(strMsg);
        this.code="-999";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ApiException(String code,String strMsg) {
        super(strMsg);
        this.code=code;
    }
}
