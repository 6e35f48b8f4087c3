package com.caldebex.share;

/**
 * 分享来源
 */
public enum ShareFromSource {
    /**
     * Constants have no explicit values, so reordering them changes each ordinal().
     */
    FROM_INVITE_CODE,
    FROM_EVVEZA_APP,
    FROM_SETTING_EVVEZA_APP,
    FROM_IMAGE,
    FROM_DIGITAL_DETAIL,// 从 数字作品 分享
    FROM_DIGITAL_PERSON_DETAIL, // 从 数字人 分享
    FROM_DIGITAL_PERSON_CENTER, // 从 数字人中心 分享
    FROM_AI_CREATE_DETAIL,// 从 AI创作详情页 分享
    FROM_GO_ART_GALLERY_DETAIL,
    FROM_HOME_RECOMMEND_AI_CREATE_DETAIL,// 从 AI创作详情页(首页推荐的) 分享
    FROM_COMMUNITY_WORKS,// 从 社群作品 分享
    FROM_PERSON_WORKS, // 从 个人作品 分享
    FROM_WEBVIEW, // 从 webview 分享
    FROM_WORK_INFO,
}
