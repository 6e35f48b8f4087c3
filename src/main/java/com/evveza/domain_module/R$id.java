/*
 * Publishes integer view-id constants for this module in a holder class that is never
 * instantiated. Each value follows the packed resource-id form 0xPPTTEEEE: 0x7f in the top byte,
 * 0x0a as the type byte shared by every field here, and an entry index in the low 16 bits. Two
 * groups share that space: the hex-named fields, listed in rising value order, and the mbridge_
 * fields, which form one unbroken run of entries. All fields are compile-time constants, so code
 * compiled against them copies the numbers in, and a changed value takes effect only where callers
 * are rebuilt.
 */
package com.evveza.domain_module;

/* Ids whose resource names were stripped are named after their hex id value. */
public final class R$id {
    /**
     * Worked check of the naming: 0x7f0a000c is 127·2^24 + 10·2^16 + 12 = 2130706432 + 655360 + 12
     * = 2131361804, which is the value assigned, so a field's name and value must be kept in step
     * if either is edited.
     */
    public static final int id_7f0a000c = 2131361804;
    /**
     * Entry numbers jump from 0x000c to 0x0015 here, a gap of 9 in value as well. The declared ids
     * are therefore not consecutive, and no code may derive one id by adding an offset to another.
     */
    public static final int id_7f0a0015 = 2131361813;
    public static final int id_7f0a0016 = 2131361814;
    public static final int id_7f0a0024 = 2131361828;
    /**
     * The entry index passes 0x0080 here, yet the value stays far below Integer.MAX_VALUE
     * (2147483647). The top byte 0x7f keeps the sign bit clear, so every id in this class is a
     * positive int.
     */
    public static final int id_7f0a0089 = 2131361929;
    public static final int id_7f0a0099 = 2131361945;
    public static final int id_7f0a009c = 2131361948;
    public static final int id_7f0a00b3 = 2131361971;
    public static final int id_7f0a00bd = 2131361981;
    public static final int id_7f0a00c2 = 2131361986;
    public static final int id_7f0a00e3 = 2131362019;
    public static final int id_7f0a00e7 = 2131362023;
    public static final int id_7f0a00e9 = 2131362025;
    public static final int id_7f0a00f4 = 2131362036;
    public static final int id_7f0a0115 = 2131362069;
    public static final int id_7f0a013f = 2131362111;
    public static final int id_7f0a014d = 2131362125;
    public static final int id_7f0a016c = 2131362156;
    public static final int id_7f0a0172 = 2131362162;
    public static final int id_7f0a01bd = 2131362237;
    public static final int id_7f0a01ca = 2131362250;
    public static final int id_7f0a01d1 = 2131362257;
    public static final int id_7f0a01d5 = 2131362261;
    public static final int id_7f0a01d7 = 2131362263;
    /**
     * From 0x0233 to 0x0239 the value rises from 2131362355 to 2131362361, a step of exactly 6.
     * The difference matches the hex difference because the entry index sits in the low bits
     * unshifted.
     */
    public static final int id_7f0a0233 = 2131362355;
    public static final int id_7f0a0239 = 2131362361;
    public static final int id_7f0a023e = 2131362366;
    public static final int id_7f0a0247 = 2131362375;
    /**
     * Entries 0x024a through 0x024d are four consecutive values, 2131362378 to 2131362381. Nothing
     * in this class ties them together beyond their adjacent numbers.
     */
    public static final int id_7f0a024a = 2131362378;
    public static final int id_7f0a024b = 2131362379;
    public static final int id_7f0a024c = 2131362380;
    public static final int id_7f0a024d = 2131362381;
    public static final int id_7f0a025b = 2131362395;
    public static final int id_7f0a025d = 2131362397;
    public static final int id_7f0a0264 = 2131362404;
    public static final int id_7f0a026a = 2131362410;
    public static final int id_7f0a026c = 2131362412;
    public static final int id_7f0a0270 = 2131362416;
    public static final int id_7f0a0271 = 2131362417;
    public static final int id_7f0a0276 = 2131362422;
    public static final int id_7f0a027b = 2131362427;
    public static final int id_7f0a0282 = 2131362434;
    public static final int id_7f0a0293 = 2131362451;
    public static final int id_7f0a029d = 2131362461;
    public static final int id_7f0a029f = 2131362463;
    public static final int id_7f0a02a0 = 2131362464;
    public static final int id_7f0a02a1 = 2131362465;
    public static final int id_7f0a02a5 = 2131362469;
    public static final int id_7f0a02ad = 2131362477;
    public static final int id_7f0a02ae = 2131362478;
    public static final int id_7f0a02be = 2131362494;
    public static final int id_7f0a02d1 = 2131362513;
    public static final int id_7f0a02d4 = 2131362516;
    public static final int id_7f0a02dd = 2131362525;
    public static final int id_7f0a02ef = 2131362543;
    public static final int id_7f0a02f0 = 2131362544;
    public static final int id_7f0a02fe = 2131362558;
    public static final int id_7f0a02ff = 2131362559;
    public static final int id_7f0a030b = 2131362571;
    public static final int id_7f0a0312 = 2131362578;
    public static final int id_7f0a0313 = 2131362579;
    public static final int id_7f0a0314 = 2131362580;
    public static final int id_7f0a031a = 2131362586;
    public static final int id_7f0a0321 = 2131362593;
    /**
     * This is the last hex-named field below the mbridge_ run. Its entry 0x0326 (2131362598) is
     * followed in value by mbridge_animation_click_view at entry 0x0348 (2131362632), even though
     * that field is declared much further down.
     */
    public static final int id_7f0a0326 = 2131362598;
    /**
     * Entry 0x03ff (2131362815) sits just above the last mbridge_ entry, 0x03f8 (2131362808). The
     * whole mbridge_ run therefore lies between this field and the previous one in value.
     * Declaration order has no effect at runtime, because callers use only the values.
     */
    public static final int id_7f0a03ff = 2131362815;
    /**
     * The step from 0x03ff to 0x047a skips 123 entries, from 2131362815 to 2131362938. The hex
     * difference and the decimal difference agree, as they do for every pair here.
     */
    public static final int id_7f0a047a = 2131362938;
    public static final int id_7f0a049e = 2131362974;
    public static final int id_7f0a04a0 = 2131362976;
    public static final int id_7f0a04ab = 2131362987;
    /**
     * Every field shares the same base, 2131361792, which is 0x7f0a0000. Subtracting it from any
     * value gives the entry index shown in the name: 2131363084 − 2131361792 = 1292 = 0x050c.
     */
    public static final int id_7f0a050c = 2131363084;
    public static final int id_7f0a0579 = 2131363193;
    public static final int id_7f0a057b = 2131363195;
    public static final int id_7f0a057c = 2131363196;
    public static final int id_7f0a05e3 = 2131363299;
    public static final int id_7f0a05ec = 2131363308;
    public static final int id_7f0a05ed = 2131363309;
    public static final int id_7f0a05ee = 2131363310;
    public static final int id_7f0a05fd = 2131363325;
    public static final int id_7f0a0601 = 2131363329;
    public static final int id_7f0a0602 = 2131363330;
    public static final int id_7f0a0608 = 2131363336;
    public static final int id_7f0a060a = 2131363338;
    public static final int id_7f0a060f = 2131363343;
    public static final int id_7f0a0610 = 2131363344;
    public static final int id_7f0a0616 = 2131363350;
    public static final int id_7f0a0617 = 2131363351;
    public static final int id_7f0a0619 = 2131363353;
    public static final int id_7f0a061e = 2131363358;
    public static final int id_7f0a061f = 2131363359;
    public static final int id_7f0a0622 = 2131363362;
    public static final int id_7f0a0623 = 2131363363;
    public static final int id_7f0a0624 = 2131363364;
    public static final int id_7f0a062c = 2131363372;
    public static final int id_7f0a062d = 2131363373;
    public static final int id_7f0a0637 = 2131363383;
    public static final int id_7f0a0643 = 2131363395;
    public static final int id_7f0a0644 = 2131363396;
    public static final int id_7f0a0647 = 2131363399;
    public static final int id_7f0a064f = 2131363407;
    public static final int id_7f0a0669 = 2131363433;
    public static final int id_7f0a066b = 2131363435;
    public static final int id_7f0a066d = 2131363437;
    public static final int id_7f0a067d = 2131363453;
    public static final int id_7f0a0688 = 2131363464;
    public static final int id_7f0a068d = 2131363469;
    public static final int id_7f0a069c = 2131363484;
    /**
     * Entries 0x06a6 to 0x06aa below are five consecutive values, 2131363494 to 2131363498. Entry
     * 0x06a5 is not declared here, so the sequence is broken just before them.
     */
    public static final int id_7f0a06a4 = 2131363492;
    public static final int id_7f0a06a6 = 2131363494;
    public static final int id_7f0a06a7 = 2131363495;
    public static final int id_7f0a06a8 = 2131363496;
    public static final int id_7f0a06a9 = 2131363497;
    public static final int id_7f0a06aa = 2131363498;
    public static final int id_7f0a06ac = 2131363500;
    public static final int id_7f0a06be = 2131363518;
    public static final int id_7f0a06c1 = 2131363521;
    public static final int id_7f0a06c2 = 2131363522;
    public static final int id_7f0a06c9 = 2131363529;
    public static final int id_7f0a06ca = 2131363530;
    /**
     * This is the highest value in the class: 2131363544 = 2131361792 + 1752 (0x06d8). All 120
     * hex-named fields lie between 2131361804 and this value, in rising order.
     */
    public static final int id_7f0a06d8 = 2131363544;
    /**
     * Start of the mbridge_ fields. There are 177 of them, running from 2131362632 to 2131362808
     * in steps of exactly one. Unlike the hex-named fields they are listed in ASCII name order,
     * and their values rise with that order.
     */
    public static final int mbridge_animation_click_view = 2131362632;
    public static final int mbridge_bottom_finger_bg = 2131362633;
    public static final int mbridge_bottom_icon_iv = 2131362634;
    public static final int mbridge_bottom_item_rl = 2131362635;
    public static final int mbridge_bottom_iv = 2131362636;
    public static final int mbridge_bottom_play_bg = 2131362637;
    public static final int mbridge_bottom_ration = 2131362638;
    public static final int mbridge_bottom_title_tv = 2131362639;
    public static final int mbridge_bt_container = 2131362640;
    public static final int mbridge_bt_container_root = 2131362641;
    public static final int mbridge_center_view = 2131362642;
    public static final int mbridge_choice_frl = 2131362643;
    public static final int mbridge_choice_one_countdown_tv = 2131362644;
    public static final int mbridge_cta_layout = 2131362645;
    public static final int mbridge_ec_layout_center = 2131362646;
    public static final int mbridge_ec_layout_top = 2131362647;
    public static final int mbridge_full_animation_content = 2131362648;
    public static final int mbridge_full_animation_player = 2131362649;
    public static final int mbridge_full_iv_close = 2131362650;
    public static final int mbridge_full_pb_loading = 2131362651;
    public static final int mbridge_full_player_parent = 2131362652;
    public static final int mbridge_full_rl_close = 2131362653;
    public static final int mbridge_full_rl_playcontainer = 2131362654;
    public static final int mbridge_full_tv_display_content = 2131362655;
    public static final int mbridge_full_tv_display_description = 2131362656;
    public static final int mbridge_full_tv_display_icon = 2131362657;
    public static final int mbridge_full_tv_display_title = 2131362658;
    public static final int mbridge_full_tv_feeds_star = 2131362659;
    public static final int mbridge_full_tv_install = 2131362660;
    public static final int mbridge_interstitial_pb = 2131362661;
    public static final int mbridge_iv_adbanner = 2131362662;
    public static final int mbridge_iv_adbanner_bg = 2131362663;
    public static final int mbridge_iv_appicon = 2131362664;
    public static final int mbridge_iv_close = 2131362665;
    /**
     * Inside the run, a field's value is 2131362632 plus its position in it. For example,
     * mbridge_iv_flag is 34 places in, which gives 2131362666, entry 0x036a.
     */
    public static final int mbridge_iv_flag = 2131362666;
    public static final int mbridge_iv_icon = 2131362667;
    public static final int mbridge_iv_iconbg = 2131362668;
    public static final int mbridge_iv_link = 2131362669;
    public static final int mbridge_iv_logo = 2131362670;
    public static final int mbridge_iv_pause = 2131362671;
    public static final int mbridge_iv_play = 2131362672;
    public static final int mbridge_iv_playend_pic = 2131362673;
    public static final int mbridge_iv_sound = 2131362674;
    public static final int mbridge_iv_sound_animation = 2131362675;
    public static final int mbridge_iv_vastclose = 2131362676;
    public static final int mbridge_iv_vastok = 2131362677;
    public static final int mbridge_layout_bottomLayout = 2131362678;
    public static final int mbridge_ll_loading = 2131362679;
    public static final int mbridge_ll_playerview_container = 2131362680;
    public static final int mbridge_lv_desc_tv = 2131362681;
    public static final int mbridge_lv_icon_iv = 2131362682;
    public static final int mbridge_lv_item_rl = 2131362683;
    public static final int mbridge_lv_iv = 2131362684;
    public static final int mbridge_lv_iv_bg = 2131362685;
    public static final int mbridge_lv_iv_burl = 2131362686;
    public static final int mbridge_lv_iv_cover = 2131362687;
    public static final int mbridge_lv_sv_starlevel = 2131362688;
    public static final int mbridge_lv_title_tv = 2131362689;
    public static final int mbridge_lv_tv_install = 2131362690;
    public static final int mbridge_more_offer_ll_item = 2131362691;
    public static final int mbridge_moreoffer_hls = 2131362692;
    public static final int mbridge_my_big_img = 2131362693;
    public static final int mbridge_native_ec_controller = 2131362694;
    public static final int mbridge_native_ec_layer_layout = 2131362695;
    public static final int mbridge_native_ec_layout = 2131362696;
    public static final int mbridge_native_endcard_feed_btn = 2131362697;
    public static final int mbridge_native_order_camp_controller = 2131362698;
    public static final int mbridge_native_order_camp_feed_btn = 2131362699;
    public static final int mbridge_native_pb = 2131362700;
    public static final int mbridge_native_rl_root = 2131362701;
    public static final int mbridge_nativex_webview_layout = 2131362702;
    public static final int mbridge_nativex_webview_layout_webview = 2131362703;
    public static final int mbridge_order_view_h_lv = 2131362704;
    public static final int mbridge_order_view_iv_close = 2131362705;
    public static final int mbridge_order_view_lv = 2131362706;
    public static final int mbridge_order_viewed_tv = 2131362707;
    public static final int mbridge_playercommon_ll_loading = 2131362708;
    public static final int mbridge_playercommon_ll_sur_container = 2131362709;
    public static final int mbridge_playercommon_rl_root = 2131362710;
    /**
     * These three names differ only in case and suffix, yet each has its own value: 2131362711,
     * 2131362712 and 2131362713. Ids are told apart by value, however alike their names look.
     */
    public static final int mbridge_progress = 2131362711;
    public static final int mbridge_progressBar = 2131362712;
    public static final int mbridge_progressBar1 = 2131362713;
    public static final int mbridge_reward_bottom_layout = 2131362714;
    public static final int mbridge_reward_bottom_widget = 2131362715;
    public static final int mbridge_reward_choice_one_like_iv = 2131362716;
    public static final int mbridge_reward_click_tv = 2131362717;
    public static final int mbridge_reward_cta_layout = 2131362718;
    public static final int mbridge_reward_desc_tv = 2131362719;
    public static final int mbridge_reward_end_card_item_iv = 2131362720;
    public static final int mbridge_reward_end_card_item_title_tv = 2131362721;
    public static final int mbridge_reward_end_card_like_tv = 2131362722;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131362723;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131362724;
    public static final int mbridge_reward_header_layout = 2131362725;
    public static final int mbridge_reward_icon_riv = 2131362726;
    public static final int mbridge_reward_logo_iv = 2131362727;
    public static final int mbridge_reward_popview = 2131362728;
    public static final int mbridge_reward_root_container = 2131362729;
    public static final int mbridge_reward_scale_webview_layout = 2131362730;
    public static final int mbridge_reward_segment_progressbar = 2131362731;
    public static final int mbridge_reward_stars_mllv = 2131362732;
    public static final int mbridge_reward_title_tv = 2131362733;
    public static final int mbridge_rl_content = 2131362734;
    public static final int mbridge_rl_mediaview_root = 2131362735;
    public static final int mbridge_rl_playing_close = 2131362736;
    public static final int mbridge_sound_switch = 2131362737;
    public static final int mbridge_splash_feedback = 2131362738;
    public static final int mbridge_splash_iv_foregroundimage = 2131362739;
    public static final int mbridge_splash_iv_icon = 2131362740;
    public static final int mbridge_splash_iv_image = 2131362741;
    public static final int mbridge_splash_iv_image_bg = 2131362742;
    public static final int mbridge_splash_iv_link = 2131362743;
    public static final int mbridge_splash_landscape_foreground = 2131362744;
    public static final int mbridge_splash_layout_appinfo = 2131362745;
    public static final int mbridge_splash_layout_foreground = 2131362746;
    public static final int mbridge_splash_topcontroller = 2131362747;
    public static final int mbridge_splash_tv_adcircle = 2131362748;
    public static final int mbridge_splash_tv_adrect = 2131362749;
    public static final int mbridge_splash_tv_app_desc = 2131362750;
    public static final int mbridge_splash_tv_appinfo = 2131362751;
    public static final int mbridge_splash_tv_click = 2131362752;
    public static final int mbridge_splash_tv_permission = 2131362753;
    public static final int mbridge_splash_tv_privacy = 2131362754;
    public static final int mbridge_splash_tv_skip = 2131362755;
    public static final int mbridge_splash_tv_title = 2131362756;
    public static final int mbridge_sv_starlevel = 2131362757;
    public static final int mbridge_tag_icon = 2131362758;
    public static final int mbridge_tag_title = 2131362759;
    public static final int mbridge_temp_container = 2131362760;
    public static final int mbridge_textView = 2131362761;
    public static final int mbridge_text_layout = 2131362762;
    public static final int mbridge_textureview = 2131362763;
    public static final int mbridge_title_layout = 2131362764;
    public static final int mbridge_top_control = 2131362765;
    public static final int mbridge_top_finger_bg = 2131362766;
    public static final int mbridge_top_icon_iv = 2131362767;
    public static final int mbridge_top_item_rl = 2131362768;
    public static final int mbridge_top_iv = 2131362769;
    public static final int mbridge_top_play_bg = 2131362770;
    public static final int mbridge_top_ration = 2131362771;
    public static final int mbridge_top_title_tv = 2131362772;
    public static final int mbridge_tv_appdesc = 2131362773;
    public static final int mbridge_tv_apptitle = 2131362774;
    public static final int mbridge_tv_count = 2131362775;
    public static final int mbridge_tv_cta = 2131362776;
    public static final int mbridge_tv_desc = 2131362777;
    public static final int mbridge_tv_flag = 2131362778;
    public static final int mbridge_tv_install = 2131362779;
    public static final int mbridge_tv_number = 2131362780;
    public static final int mbridge_tv_number_layout = 2131362781;
    public static final int mbridge_tv_reward_status = 2131362782;
    public static final int mbridge_tv_title = 2131362783;
    public static final int mbridge_tv_vasttag = 2131362784;
    public static final int mbridge_tv_vasttitle = 2131362785;
    public static final int mbridge_vec_btn = 2131362786;
    public static final int mbridge_vec_iv_close = 2131362787;
    public static final int mbridge_vec_iv_icon = 2131362788;
    public static final int mbridge_vec_tv_desc = 2131362789;
    public static final int mbridge_vec_tv_title = 2131362790;
    public static final int mbridge_vfpv = 2131362791;
    public static final int mbridge_vfpv_fl = 2131362792;
    /**
     * The six mbridge_video_common_alertview_ fields hold adjacent values, 2131362793 to
     * 2131362798. They are adjacent because they sort together by name, and values follow name
     * order in this run.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131362793;
    public static final int mbridge_video_common_alertview_confirm_button = 2131362794;
    public static final int mbridge_video_common_alertview_contentview = 2131362795;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362796;
    public static final int mbridge_video_common_alertview_private_action_button = 2131362797;
    public static final int mbridge_video_common_alertview_titleview = 2131362798;
    public static final int mbridge_video_progress_bar = 2131362799;
    public static final int mbridge_video_templete_container = 2131362800;
    public static final int mbridge_video_templete_progressbar = 2131362801;
    public static final int mbridge_video_templete_videoview = 2131362802;
    public static final int mbridge_video_templete_webview_parent = 2131362803;
    public static final int mbridge_videoview_bg = 2131362804;
    public static final int mbridge_view_cover = 2131362805;
    public static final int mbridge_viewgroup_ctaroot = 2131362806;
    public static final int mbridge_windwv_close = 2131362807;
    /**
     * The run ends here at entry 0x03f8 (2131362808 = 2131361792 + 1016). That is seven entries
     * short of id_7f0a03ff, and none of the entries between them is declared in this class.
     */
    public static final int mbridge_windwv_content_rl = 2131362808;

    /**
     * This is the class's only constructor, and it is private, so no instance can be made outside
     * the class. The fields are reached statically, as R$id.name.
     */
    private R$id() {
    }
}
