/*
 * Generic response wrapper with public fields. isSuccess checks only code through ErrorCodes, and
 * isLegal checks only that data is non-null.
 */
package com.caldebex.common.api.pojo;

import app.api.ErrorCodes;

import com.caldebex.common.utils.INonProguard;

public class BaseModel<T> implements INonProguard {
    public boolean status;
    public String msg;
    public String code;
    public T data;

    /**
     * Subclasses override this to decide whether a null payload is still accepted.
     */
    public boolean isLegal() {
        return data != null;
    }

    public boolean isSuccess() {
        return ErrorCodes.isSuccessCode(this.code);
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
