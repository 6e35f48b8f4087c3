/*
 * Response model that treats every response as legal, whatever its data field holds.
 */
package com.caldebex.common.api.pojo;

public class NullModel<T> extends BaseModel<T> {
    @Override
    public boolean isLegal() {
        // data为null时仍然处理数据，保证不进入错误处理。
        return true;
    }
}
