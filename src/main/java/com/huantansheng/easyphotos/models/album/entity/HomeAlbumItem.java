/*
 * Models one entry of a multi-type list that is either a photo (type 0) or one of the fixed action
 * tiles (types 1 to 7). Each static factory builds its tile with a null photo. getItemType returns
 * the same integer that the isX predicates compare against, so a factory and its predicate must
 * use matching constants.
 */
package com.huantansheng.easyphotos.models.album.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeAlbumItem implements MultiItemEntity {
    public int itemType;

    /**
     * No constructor sets resId, hasNew or closeResId, so they stay 0 or false until a caller
     * assigns them.
     */
    public int resId;
    /**
     * Null for every factory-built tile, so check isPhotoItem before reading it.
     */
    public Photo photo;
    public boolean hasNew;
    public int closeResId;

    /**
     * Defaults to type 0, so isPhotoItem returns true.
     */
    public HomeAlbumItem(Photo photo) {
        this.photo = photo;
        this.itemType = 0;
    }

    public HomeAlbumItem(Photo photo, int itemType) {
        this.photo = photo;
        this.itemType = itemType;
    }

    public static HomeAlbumItem cameraItem() {
        return new HomeAlbumItem(null, 1);
    }

    public static HomeAlbumItem albumItem() {
        return new HomeAlbumItem(null, 2);
    }

    public static HomeAlbumItem aiTextImgItem() {
        return new HomeAlbumItem(null, 3);
    }

    public static HomeAlbumItem noPermissionItem() {
        return new HomeAlbumItem(null, 4);
    }

    public static HomeAlbumItem galleryItem() {
        return new HomeAlbumItem(null, 5);
    }

    public static HomeAlbumItem aiImg2ImgItem() {
        return new HomeAlbumItem(null, 6);
    }

    public static HomeAlbumItem digitalListItem() {
        return new HomeAlbumItem(null, 7);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isAiTextImgItem() {
        return itemType == 3;
    }

    public boolean isAiImg2ImgItem() {
        return itemType == 6;
    }

    public boolean isCameraItem() {
        return itemType == 1;
    }

    public boolean isAlbumItem() {
        return itemType == 2;
    }

    public boolean isNoPermissionItem() {
        return itemType == 4;
    }

    public boolean isGalleryItem() {
        return itemType == 5;
    }

    public boolean isDigitalListItem() {
        return itemType == 7;
    }

    public boolean isPhotoItem() {
        return itemType == 0;
    }
}
