/*
 * Keeps one lazily created instance holding a cached "gaid" string, loaded through qs_2 when
 * empty; the getter uses double-checked locking on a volatile field.
 */
package com.com.bytedance.overseas.sdk.oUa;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.eB;
import com.bytedance.sdk.openadsdk.core.qs_2;

public class nz {
    private static volatile nz oUa = null;
    private String nz = "";

    private nz() {
    }

    public static nz nz(){
        if(oUa == null){
            synchronized (nz.class){
                if (oUa == null){
                    oUa = new nz();
                }
            }
        }
        return oUa;
    }

    public void oUa(String gaid) {
        this.nz = gaid;
    }

    public String oUa() {
        // When this check fails, the result is empty even if a value is cached.
        if(eB.Yu().RsM("gaid")){
            if(!TextUtils.isEmpty(nz)) {
                return this.nz;
            } else {
                this.nz = qs_2.nz(eB.nz()).oUa("gaid", "");
                return this.nz;
            }
        }
        return "";

    }

    public static void nz(String gaid){
        if(!TextUtils.isEmpty(gaid)){
            qs_2 cacheUtils = qs_2.nz(eB.nz());
            cacheUtils.nz("gaid", gaid);
        }
    }
}
