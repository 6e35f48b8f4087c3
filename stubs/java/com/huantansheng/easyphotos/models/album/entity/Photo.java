// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.entity.Photo (the app's fork, with the unSelectable marks and the camera cell): one picture of the album.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    /** The type of the placeholder that stands for the camera cell at the head of the grid. */
    private static final String CAMERA_TYPE = "camera";

    public String name;
    public Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public int orientation;
    public long size;
    public long duration;
    public String type;
    public boolean selected;
    public boolean selectedOriginal;
    public boolean unSelectable;
    public String unSelectableReason;

    public Photo(String name, Uri uri, String path, long time, int width, int height, int orientation,
            long size, long duration, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    /** The camera cell put in front of the photos of the grid. */
    public static Photo createCameraItem() {
        return new Photo("", null, "", 0, 0, 0, 0, 0, 0, CAMERA_TYPE);
    }

    /** Two photos are the same when their paths are, as in the library. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        String other = ((Photo) o).path;
        return path == null ? other == null : path.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }

    protected Photo(Parcel in) {
        name = in.readString();
        String uriString = in.readString();
        uri = uriString == null ? null : Uri.parse(uriString);
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        type = in.readString();
        selected = in.readByte() != 0;
        selectedOriginal = in.readByte() != 0;
        unSelectable = in.readByte() != 0;
        unSelectableReason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uri == null ? null : uri.toString());
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (selectedOriginal ? 1 : 0));
        dest.writeByte((byte) (unSelectable ? 1 : 0));
        dest.writeString(unSelectableReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
