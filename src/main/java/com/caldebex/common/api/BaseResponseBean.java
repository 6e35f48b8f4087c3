package com.caldebex.common.api;

import app.api.ErrorCodes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wrapper for single-object responses: {"status", "msg", "code", "data"}. Success is decided by
 * code through ErrorCodes alone, as in {@link BaseResponseListBean}.
 */
public class BaseResponseBean<T> implements Serializable {
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("msg")
    private String msg = new String();

    @Expose
    @SerializedName("code")
    private String code = new String();

    @Expose
    @SerializedName("data")
    private T data;

    public String getCode() {
        return this.code;
    }

    public T getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isStatus() {
        return this.status;
    }

    public boolean isSuccess() {
        return ErrorCodes.isSuccessCode(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
