/*
 * Holds the description of an app update and implements Parcelable so it can be passed between
 * Android components. writeToParcel, the Parcel constructor and readFromParcel all use the same
 * field order. A new field must go at the same position in all three, or every later field will be
 * read from the wrong bytes.
 */
package com.caldebex.setting.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.common.utils.INonProguard;

public class UpdateInfo implements INonProguard, Parcelable {
    public String appVersion;//最新版本号
    public int appCode;
    public boolean isUpdate;    //是否更新
    public int force;//是否强制更新
    public String updateContent; //更新说明

    public String title;//更新标题
    public String appstoreUrl; //更新链接

    public UpdateInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel dest) {
        this.appVersion = dest.readString();
        this.appCode = dest.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.isUpdate = dest.readByte() != 0;
        this.force = dest.readInt();
        this.updateContent = dest.readString();
        this.title = dest.readString();
        this.appstoreUrl = dest.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        dest.writeInt(this.appCode);
        dest.writeByte(this.isUpdate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.force);
        dest.writeString(this.updateContent);
        dest.writeString(this.title);
        dest.writeString(this.appstoreUrl);
    }

    protected UpdateInfo(Parcel in) {
        this.appVersion = in.readString();
        this.appCode = in.readInt();
        this.isUpdate = in.readByte() != 0;
        this.force = in.readInt();
        this.updateContent = in.readString();
        this.title = in.readString();
        this.appstoreUrl = in.readString();
    }

    /**
     * Lets Android rebuild an instance from a Parcel through the protected constructor, and
     * allocate the typed array used when a Parcelable array is unparcelled.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
