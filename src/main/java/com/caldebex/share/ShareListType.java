package com.caldebex.share;

/**
 * Which share targets a share sheet lists: a media file (image or video) or a web link.
 */
public enum ShareListType {
    MEDIA,
    LINK,
}
