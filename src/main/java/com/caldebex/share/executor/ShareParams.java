/*
 * Carries the data for one share action and passes it between components as a Parcelable. The
 * share type is fixed at construction, and fileUri and contentUri can be set afterwards. In the
 * code shown, the other fields get values only when an instance is rebuilt from a Parcel.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order, or
 * values land in the wrong fields.
 */
package com.caldebex.share.executor;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareParams implements Parcelable {
    /**
     * The framework uses this to rebuild instances; createFromParcel hands off to the private
     * constructor.
     */
    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel source) {
            return new ShareParams(source);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };
    private Uri fileUri;
    private String imageThumbPath;
    private Uri contentUri;
    private String text;
    private String packageName;
    private String desc;
    private String url;
    private String title;
    private int type;
    private String androidDeepLink;
    private String iosDeepLink;
    private String webDeepLink;
    private int imageThumbResId;
    private String imageThumbUrl;

    public ShareParams(int shareType) {
        this.type = shareType;
    }

    /**
     * Reads in exactly the order writeToParcel writes, the two Uris first and then imageThumbPath.
     * A new field must therefore go at the same position in both methods.
     */
    private ShareParams(Parcel in) {
        this.fileUri = in.readParcelable(Uri.class.getClassLoader());
        this.contentUri = in.readParcelable(Uri.class.getClassLoader());
        this.imageThumbPath = in.readString();
        this.text = in.readString();
        this.packageName = in.readString();
        this.desc = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.androidDeepLink = in.readString();
        this.iosDeepLink = in.readString();
        this.webDeepLink = in.readString();
        this.imageThumbResId = in.readInt();
        this.imageThumbUrl = in.readString();
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public void setContentUri(Uri mContentUri) {
        this.contentUri = mContentUri;
    }

    public String getDesc() {
        return desc;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getImageThumbPath() {
        return imageThumbPath;
    }

    public String getPackage() {
        return this.packageName;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Needs fileUri to be set, since getScheme is called on it. Returns true only for a non-empty
     * scheme other than http and https. A file or content Uri gives true; an https Uri, or one
     * with no scheme, gives false.
     */
    public boolean isLocalImageUri() {
        String scheme = fileUri.getScheme();

        return !"http".equals(scheme) && !"https".equals(scheme) && !TextUtils.isEmpty(scheme);
    }

    public void setFileUri(Uri mFileUri) {
        this.fileUri = mFileUri;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public int getImageThumbResId() {
        return imageThumbResId;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested Uris are written with flags 0. They go out as fileUri then contentUri, which
        // differs from the order the fields are declared in.
        dest.writeParcelable(this.fileUri, 0);
        dest.writeParcelable(this.contentUri, 0);
        dest.writeString(this.imageThumbPath);
        dest.writeString(this.text);
        dest.writeString(this.packageName);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(androidDeepLink);
        dest.writeString(iosDeepLink);
        dest.writeString(webDeepLink);
        dest.writeInt(imageThumbResId);
        dest.writeString(imageThumbUrl);
    }
}
