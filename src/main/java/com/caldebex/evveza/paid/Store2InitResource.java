/*
 * Holds a resource record's public fields and derives a pack id, a never-null product id and a
 * paid flag from them.
 */
package com.caldebex.evveza.paid;

import com.caldebex.common.utils.INonProguard;

public class Store2InitResource implements INonProguard {

    public boolean enable;

    public String downloadUrl;
    public boolean needForceUpdate;

    public long createTime;

    public String productId;

    public boolean shopEnable;

    public int isPro;

    public String sceneColor;

    public String pkgCover;

    public long id;

    public long tid;

    public int versionCode;

    public String type;

    public long getPackId() {
        // tid wins when above zero, else id; tid 0 with id 7 gives 7.
        return tid > 0 ? tid : id;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public boolean isPaidResource() {
        return isPro == 1;
    }
}
