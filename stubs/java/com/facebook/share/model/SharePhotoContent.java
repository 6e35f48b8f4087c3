// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent: photos to share.
package com.facebook.share.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    @Override
    public void fill(Intent intent) {
        intent.setType("image/*");
        if (!photos.isEmpty()) {
            // Only the first photo reaches the intent; the Facebook SDK shares every added photo.
            intent.putExtra(Intent.EXTRA_STREAM, photos.get(0).getImageUrl());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
