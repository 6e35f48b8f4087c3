/*
 * Gson-mapped response envelope whose payload is a list. status, msg, code and data map to
 * same-named JSON keys. list is exposed under its field name because it has no SerializedName. The
 * initializers give empty strings and empty lists until deserialization or the setters replace
 * them.
 */
package com.caldebex.common.api;

import app.api.ErrorCodes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseResponseListBean<T> implements Serializable {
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
    private ArrayList<T> data = new ArrayList();

    @Expose
    private ArrayList<T> list = new ArrayList();

    public String getCode() {
        return this.code;
    }

    public ArrayList<T> getData() {
        return this.data;
    }

    public ArrayList<T> getList() {
        return this.list;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isStatus() {
        return this.status;
    }

    /**
     * Success depends on code alone, checked by ErrorCodes, not on the status flag.
     */
    public boolean isSuccess() {
        return ErrorCodes.isSuccessCode(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
