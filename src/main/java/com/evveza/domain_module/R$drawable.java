/*
 * Holds int identifier constants in a final class that cannot be instantiated, split into two
 * groups. The 154 named entries are compile-time constants forming one unbroken run, each one
 * greater than the previous. As a result, entries that share a stem and differ only in a suffix
 * sit next to each other in value. Twelve more are blank finals filled by the static block at
 * class initialisation. Each of those is named after its own value in hex, and all of them fall
 * below the named run.
 */
package com.evveza.domain_module;

public final class R$drawable {
  /**
   * This is the first of the run: 0x7f08035a, a positive int, 2131231578. The last,
   * mbridge_video_common_half_star, is 0x7f0803f3, 153 above it.
   */
  public static final int mbridge_arrow_down_white = 0x7f08035a;

  public static final int mbridge_arrow_down_white_blackbg = 0x7f08035b;

  public static final int mbridge_arrow_up_black = 0x7f08035c;

  public static final int mbridge_arrow_up_white = 0x7f08035d;

  public static final int mbridge_banner_close = 0x7f08035e;

  public static final int mbridge_bottom_media_control = 0x7f08035f;

  public static final int mbridge_cm_alertview_bg = 0x7f080360;

  /**
   * The cm_alertview entries come as a base name followed by _nor and _pressed variants, so the
   * base sits just below its variants. For example, this cancel base is 0x7f080361, and its two
   * variants are 0x7f080362 and 0x7f080363.
   */
  public static final int mbridge_cm_alertview_cancel_bg = 0x7f080361;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080362;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080363;

  public static final int mbridge_cm_alertview_confirm_bg = 0x7f080364;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080365;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080366;

  /**
   * The backward, exits, forward and refresh groups follow the same base-then-variants layout.
   * Backward has three variants, disabled, nor and selected, which take 0x7f080368 to 0x7f08036a
   * after the base 0x7f080367.
   */
  public static final int mbridge_cm_backward = 0x7f080367;

  public static final int mbridge_cm_backward_disabled = 0x7f080368;

  public static final int mbridge_cm_backward_nor = 0x7f080369;

  public static final int mbridge_cm_backward_selected = 0x7f08036a;

  public static final int mbridge_cm_browser = 0x7f08036b;

  public static final int mbridge_cm_btn_shake = 0x7f08036c;

  public static final int mbridge_cm_circle_50black = 0x7f08036d;

  public static final int mbridge_cm_end_animation = 0x7f08036e;

  public static final int mbridge_cm_exits = 0x7f08036f;

  public static final int mbridge_cm_exits_nor = 0x7f080370;

  public static final int mbridge_cm_exits_selected = 0x7f080371;

  public static final int mbridge_cm_feedback_btn_bg = 0x7f080372;

  public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080373;

  public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080374;

  public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080375;

  public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080376;

  public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080377;

  public static final int mbridge_cm_forward = 0x7f080378;

  public static final int mbridge_cm_forward_disabled = 0x7f080379;

  public static final int mbridge_cm_forward_nor = 0x7f08037a;

  public static final int mbridge_cm_forward_selected = 0x7f08037b;

  public static final int mbridge_cm_head = 0x7f08037c;

  public static final int mbridge_cm_highlight = 0x7f08037d;

  public static final int mbridge_cm_progress = 0x7f08037e;

  public static final int mbridge_cm_progress_drawable = 0x7f08037f;

  public static final int mbridge_cm_progress_icon = 0x7f080380;

  public static final int mbridge_cm_refresh = 0x7f080381;

  public static final int mbridge_cm_refresh_nor = 0x7f080382;

  public static final int mbridge_cm_refresh_selected = 0x7f080383;

  public static final int mbridge_cm_tail = 0x7f080384;

  /**
   * demo_star_nor and demo_star_sel are adjacent, at 0x7f080385 and 0x7f080386. The
   * download_message pair that follows takes the next two values, with sel before nor.
   */
  public static final int mbridge_demo_star_nor = 0x7f080385;

  public static final int mbridge_demo_star_sel = 0x7f080386;

  public static final int mbridge_download_message_dialog_star_sel = 0x7f080387;

  public static final int mbridge_download_message_dilaog_star_nor = 0x7f080388;

  public static final int mbridge_finger_media_control = 0x7f080389;

  public static final int mbridge_icon_click_circle = 0x7f08038a;

  public static final int mbridge_icon_click_hand = 0x7f08038b;

  public static final int mbridge_icon_play_bg = 0x7f08038c;

  public static final int mbridge_native_advanced_close_icon = 0x7f08038d;

  public static final int mbridge_native_bg_loading_camera = 0x7f08038e;

  public static final int mbridge_nativex_close = 0x7f08038f;

  /**
   * These four cta entries pair _nor and _pre for land and then por, taking 0x7f080390 to
   * 0x7f080393 in that order.
   */
  public static final int mbridge_nativex_cta_land_nor = 0x7f080390;

  public static final int mbridge_nativex_cta_land_pre = 0x7f080391;

  public static final int mbridge_nativex_cta_por_nor = 0x7f080392;

  public static final int mbridge_nativex_cta_por_pre = 0x7f080393;

  public static final int mbridge_nativex_full_land_close = 0x7f080394;

  public static final int mbridge_nativex_full_protial_close = 0x7f080395;

  public static final int mbridge_nativex_fullview_background = 0x7f080396;

  public static final int mbridge_nativex_pause = 0x7f080397;

  public static final int mbridge_nativex_play = 0x7f080398;

  public static final int mbridge_nativex_play_bg = 0x7f080399;

  public static final int mbridge_nativex_play_progress = 0x7f08039a;

  /**
   * The numbered sound entries run from 1 to 8 over 0x7f08039b to 0x7f0803a2, so the entry
   * numbered n holds 0x7f08039a plus n; for n = 5 that gives 0x7f08039f.
   */
  public static final int mbridge_nativex_sound1 = 0x7f08039b;

  public static final int mbridge_nativex_sound2 = 0x7f08039c;

  public static final int mbridge_nativex_sound3 = 0x7f08039d;

  public static final int mbridge_nativex_sound4 = 0x7f08039e;

  public static final int mbridge_nativex_sound5 = 0x7f08039f;

  public static final int mbridge_nativex_sound6 = 0x7f0803a0;

  public static final int mbridge_nativex_sound7 = 0x7f0803a1;

  public static final int mbridge_nativex_sound8 = 0x7f0803a2;

  public static final int mbridge_nativex_sound_animation = 0x7f0803a3;

  public static final int mbridge_nativex_sound_bg = 0x7f0803a4;

  /**
   * sound_close and sound_open here (0x7f0803a5 and 0x7f0803a6) are separate constants from
   * reward_sound_close and reward_sound_open further down (0x7f0803bf and 0x7f0803c0).
   */
  public static final int mbridge_nativex_sound_close = 0x7f0803a5;

  public static final int mbridge_nativex_sound_open = 0x7f0803a6;

  public static final int mbridge_order_layout_list_bg = 0x7f0803a7;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0803a8;

  public static final int mbridge_reward_close = 0x7f0803a9;

  public static final int mbridge_reward_close_ec = 0x7f0803aa;

  public static final int mbridge_reward_end_card_shape_bg = 0x7f0803ab;

  public static final int mbridge_reward_end_close_shape_oval = 0x7f0803ac;

  public static final int mbridge_reward_end_land_shape = 0x7f0803ad;

  public static final int mbridge_reward_end_pager_logo = 0x7f0803ae;

  public static final int mbridge_reward_end_shape_oval = 0x7f0803af;

  public static final int mbridge_reward_flag_cn = 0x7f0803b0;

  public static final int mbridge_reward_flag_en = 0x7f0803b1;

  public static final int mbridge_reward_more_offer_default_bg = 0x7f0803b2;

  public static final int mbridge_reward_notice = 0x7f0803b3;

  public static final int mbridge_reward_popview_close = 0x7f0803b4;

  public static final int mbridge_reward_shape_choice = 0x7f0803b5;

  public static final int mbridge_reward_shape_choice_rl = 0x7f0803b6;

  public static final int mbridge_reward_shape_end_pager = 0x7f0803b7;

  public static final int mbridge_reward_shape_mf_selector = 0x7f0803b8;

  public static final int mbridge_reward_shape_mof_like_normal = 0x7f0803b9;

  public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0803ba;

  public static final int mbridge_reward_shape_order = 0x7f0803bb;

  public static final int mbridge_reward_shape_order_history = 0x7f0803bc;

  public static final int mbridge_reward_shape_progress = 0x7f0803bd;

  public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0803be;

  public static final int mbridge_reward_sound_close = 0x7f0803bf;

  public static final int mbridge_reward_sound_open = 0x7f0803c0;

  /**
   * The two_title entries cover seven suffixes with a _land and a _por form each, 14 values from
   * 0x7f0803c1 to 0x7f0803ce. They are followed by two zh entries at 0x7f0803cf and 0x7f0803d0
   * that have no land or por split.
   */
  public static final int mbridge_reward_two_title_arabia_land = 0x7f0803c1;

  public static final int mbridge_reward_two_title_arabia_por = 0x7f0803c2;

  public static final int mbridge_reward_two_title_en_land = 0x7f0803c3;

  public static final int mbridge_reward_two_title_en_por = 0x7f0803c4;

  public static final int mbridge_reward_two_title_france_land = 0x7f0803c5;

  public static final int mbridge_reward_two_title_france_por = 0x7f0803c6;

  public static final int mbridge_reward_two_title_germany_land = 0x7f0803c7;

  public static final int mbridge_reward_two_title_germany_por = 0x7f0803c8;

  public static final int mbridge_reward_two_title_japan_land = 0x7f0803c9;

  public static final int mbridge_reward_two_title_japan_por = 0x7f0803ca;

  public static final int mbridge_reward_two_title_korea_land = 0x7f0803cb;

  public static final int mbridge_reward_two_title_korea_por = 0x7f0803cc;

  public static final int mbridge_reward_two_title_russian_land = 0x7f0803cd;

  public static final int mbridge_reward_two_title_russian_por = 0x7f0803ce;

  public static final int mbridge_reward_two_title_zh = 0x7f0803cf;

  public static final int mbridge_reward_two_title_zh_trad = 0x7f0803d0;

  public static final int mbridge_reward_user = 0x7f0803d1;

  public static final int mbridge_reward_vast_end_close = 0x7f0803d2;

  public static final int mbridge_reward_vast_end_ok = 0x7f0803d3;

  public static final int mbridge_reward_video_icon = 0x7f0803d4;

  public static final int mbridge_reward_video_progress_bg = 0x7f0803d5;

  public static final int mbridge_reward_video_progressbar_bg = 0x7f0803d6;

  public static final int mbridge_reward_video_time_count_num_bg = 0x7f0803d7;

  public static final int mbridge_shape_btn = 0x7f0803d8;

  public static final int mbridge_shape_corners_bg = 0x7f0803d9;

  public static final int mbridge_shape_line = 0x7f0803da;

  /**
   * Entries with splash in the name span 0x7f0803db to 0x7f0803f0, with the two slide entries at
   * 0x7f0803de and 0x7f0803df falling in between.
   */
  public static final int mbridge_shape_splash_circle_14 = 0x7f0803db;

  public static final int mbridge_shape_splash_corners_14 = 0x7f0803dc;

  public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0803dd;

  public static final int mbridge_slide_hand = 0x7f0803de;

  public static final int mbridge_slide_rightarrow = 0x7f0803df;

  /**
   * This pair, and the pop_ad pair further down, differ only in a trailing suffix and sit on
   * adjacent values: 0x7f0803e0 and 0x7f0803e1 here, and 0x7f0803ed and 0x7f0803ee there.
   */
  public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0803e0;

  public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0803e1;

  public static final int mbridge_splash_btn_arrow_right = 0x7f0803e2;

  public static final int mbridge_splash_btn_circle = 0x7f0803e3;

  public static final int mbridge_splash_btn_finger = 0x7f0803e4;

  public static final int mbridge_splash_btn_go = 0x7f0803e5;

  public static final int mbridge_splash_btn_light = 0x7f0803e6;

  public static final int mbridge_splash_button_bg_gray = 0x7f0803e7;

  public static final int mbridge_splash_button_bg_gray_55 = 0x7f0803e8;

  public static final int mbridge_splash_button_bg_green = 0x7f0803e9;

  public static final int mbridge_splash_close_bg = 0x7f0803ea;

  public static final int mbridge_splash_m_circle = 0x7f0803eb;

  public static final int mbridge_splash_notice = 0x7f0803ec;

  public static final int mbridge_splash_pop_ad = 0x7f0803ed;

  public static final int mbridge_splash_pop_ad_en = 0x7f0803ee;

  public static final int mbridge_splash_popview_close = 0x7f0803ef;

  public static final int mbridge_splash_popview_default = 0x7f0803f0;

  /**
   * The three star entries close the named run, from 0x7f0803f1 to 0x7f0803f3.
   */
  public static final int mbridge_video_common_full_star = 0x7f0803f1;

  public static final int mbridge_video_common_full_while_star = 0x7f0803f2;

  public static final int mbridge_video_common_half_star = 0x7f0803f3;

  /**
   * Blank final, so the static block must assign it exactly once. A read from another class first
   * runs this class's static initialisation, so the reader sees the assigned value.
   */
  public static final int drawable_7f080220;

  public static final int drawable_7f080230;

  public static final int drawable_7f080232;

  public static final int drawable_7f080236;

  public static final int drawable_7f08023b;

  public static final int drawable_7f080257;

  public static final int drawable_7f080260;

  public static final int drawable_7f080261;

  public static final int drawable_7f0802a5;

  public static final int drawable_7f0802b0;

  public static final int drawable_7f0802bd;

  public static final int drawable_7f08030f;

  // Assigned at class initialisation, so the values are not inlined as compile-time constants.
  static {
    // Each assignment repeats the hex digits of its field name, so the twelve values ascend with
    // gaps from 0x7f080220 to 0x7f08030f. Because they are not constant expressions, none can be
    // used as a switch case label.
    drawable_7f080220 = 0x7f080220;
    drawable_7f080230 = 0x7f080230;
    drawable_7f080232 = 0x7f080232;
    drawable_7f080236 = 0x7f080236;
    drawable_7f08023b = 0x7f08023b;
    drawable_7f080257 = 0x7f080257;
    drawable_7f080260 = 0x7f080260;
    drawable_7f080261 = 0x7f080261;
    drawable_7f0802a5 = 0x7f0802a5;
    drawable_7f0802b0 = 0x7f0802b0;
    drawable_7f0802bd = 0x7f0802bd;
    // This is the highest of the twelve, 0x7f08030f, still 0x4b (75) below the named run's start
    // at 0x7f08035a, so the two groups never share a value.
    drawable_7f08030f = 0x7f08030f;
  }

  /**
   * The constructor is private on a final class, so there are no instances or subclasses, and
   * every member is read through the class name.
   */
  private R$drawable() {}
}
