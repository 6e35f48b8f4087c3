/*
 * Publishes layout resource constants for this module in a class that cannot be instantiated.
 * Every value uses type byte 0x0d under the 0x7f top byte, so subtracting 0x7f0d0000 (2131558400)
 * from a value gives its entry index. The hex-named fields rise in value in declaration order. The
 * mbridge_ fields form one unbroken run of 43 consecutive entries. As compile-time constants,
 * these values are copied into any class compiled against them.
 */
package com.evveza.domain_module;

/* Layouts whose resource names were stripped are named after their hex id value. */
public final class R$layout {
    /**
     * Worked check: 2131558400 + 0x3f (63) = 2131558463, which matches this field's name and
     * value.
     */
    public static final int layout_7f0d003f = 2131558463;
    public static final int layout_7f0d0049 = 2131558473;
    public static final int layout_7f0d004a = 2131558474;
    public static final int layout_7f0d0053 = 2131558483;
    public static final int layout_7f0d0064 = 2131558500;
    public static final int layout_7f0d0065 = 2131558501;
    public static final int layout_7f0d0066 = 2131558502;
    public static final int layout_7f0d006a = 2131558506;
    public static final int layout_7f0d0075 = 2131558517;
    public static final int layout_7f0d0076 = 2131558518;
    public static final int layout_7f0d0077 = 2131558519;
    public static final int layout_7f0d0078 = 2131558520;
    public static final int layout_7f0d0079 = 2131558521;
    public static final int layout_7f0d007c = 2131558524;
    public static final int layout_7f0d007e = 2131558526;
    public static final int layout_7f0d0081 = 2131558529;
    public static final int layout_7f0d00af = 2131558575;
    public static final int layout_7f0d00b2 = 2131558578;
    public static final int layout_7f0d00b3 = 2131558579;
    public static final int layout_7f0d00b4 = 2131558580;
    public static final int layout_7f0d00cc = 2131558604;
    public static final int layout_7f0d00ef = 2131558639;
    public static final int layout_7f0d00f5 = 2131558645;
    public static final int layout_7f0d00f6 = 2131558646;
    public static final int layout_7f0d00f7 = 2131558647;
    public static final int layout_7f0d00f8 = 2131558648;
    public static final int layout_7f0d00fc = 2131558652;
    public static final int layout_7f0d0101 = 2131558657;
    public static final int layout_7f0d0103 = 2131558659;
    /**
     * Entry 0x0111 (2131558673) is the last hex-named field below the mbridge_ run. The next
     * hex-named field, 0x0154, comes straight after that run ends.
     */
    public static final int layout_7f0d0111 = 2131558673;
    public static final int layout_7f0d0154 = 2131558740;
    public static final int layout_7f0d0189 = 2131558793;
    public static final int layout_7f0d0193 = 2131558803;
    /**
     * The mbridge_ run starts at entry 0x0129 (2131558697) and climbs by one per field, in ASCII
     * name order, up to 0x0153 (2131558739). A field's value is 2131558697 plus its position, so
     * mbridge_nativex_mbmediaview, 8 places in, is 2131558705.
     */
    public static final int mbridge_bt_container = 2131558697;
    public static final int mbridge_cm_alertview = 2131558698;
    public static final int mbridge_cm_feedback_notice_layout = 2131558699;
    public static final int mbridge_cm_feedbackview = 2131558700;
    public static final int mbridge_cm_loading_layout = 2131558701;
    public static final int mbridge_more_offer_activity = 2131558702;
    public static final int mbridge_nativex_fullbasescreen = 2131558703;
    public static final int mbridge_nativex_fullscreen_top = 2131558704;
    public static final int mbridge_nativex_mbmediaview = 2131558705;
    public static final int mbridge_nativex_playerview = 2131558706;
    public static final int mbridge_order_layout_item = 2131558707;
    public static final int mbridge_order_layout_list_landscape = 2131558708;
    public static final int mbridge_order_layout_list_portrait = 2131558709;
    public static final int mbridge_playercommon_player_view = 2131558710;
    public static final int mbridge_reward_activity_video_templete = 2131558711;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558712;
    public static final int mbridge_reward_clickable_cta = 2131558713;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558714;
    /**
     * Numeric suffixes such as _1302 are part of the names as given. Each suffixed variant still
     * has its own value, here 2131558715 against 2131558714 for the unsuffixed landscape layout
     * just above.
     */
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558715;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558716;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558717;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558718;
    public static final int mbridge_reward_endcard_h5 = 2131558719;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558720;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558721;
    public static final int mbridge_reward_endcard_native_hor = 2131558722;
    public static final int mbridge_reward_endcard_native_land = 2131558723;
    public static final int mbridge_reward_endcard_vast = 2131558724;
    public static final int mbridge_reward_layer_floor = 2131558725;
    public static final int mbridge_reward_layer_floor_302 = 2131558726;
    public static final int mbridge_reward_layer_floor_5002010 = 2131558727;
    public static final int mbridge_reward_layer_floor_802 = 2131558728;
    public static final int mbridge_reward_layer_floor_902 = 2131558729;
    public static final int mbridge_reward_layer_floor_904 = 2131558730;
    public static final int mbridge_reward_layer_floor_bottom = 2131558731;
    public static final int mbridge_reward_more_offer_view = 2131558732;
    public static final int mbridge_reward_videoend_cover = 2131558733;
    public static final int mbridge_reward_videoview_item = 2131558734;
    public static final int mbridge_reward_view_tag_item = 2131558735;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558736;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558737;
    public static final int mbridge_splash_landscape = 2131558738;
    /**
     * This is the last of the run, at 0x0153. Its value, 2131558739, is exactly one below
     * layout_7f0d0154's 2131558740. Together the mbridge_ entries and that field fill 0x0129
     * through 0x0154 with no gap.
     */
    public static final int mbridge_splash_portrait = 2131558739;

    /**
     * This is the only constructor, and it is private, so the class serves purely as a static
     * namespace for the constants.
     */
    private R$layout() {
    }
}
