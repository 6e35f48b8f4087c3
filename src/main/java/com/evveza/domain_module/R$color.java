/*
 * Holds int identifier constants in a final class that cannot be instantiated. The named entries
 * are compile-time constants forming one unbroken run, each one greater than the one before.
 * Because they are constants, any class that reads them gets the number copied into its own code
 * and must be recompiled to see a change. A second group is declared without initialisers and
 * filled by the static block, so reads of those go through the field at run time. Each field in
 * that group is named after its own value in hex.
 */
package com.evveza.domain_module;

public final class R$color {
  /**
   * The run starts here at 0x7f06028f, which is below 0x7fffffff and so a positive int,
   * 2131100303. It ends at 0x7f0602c8 with mbridge_white, giving 58 entries in all.
   */
  public static final int mbridge_black = 0x7f06028f;

  public static final int mbridge_black_66 = 0x7f060290;

  public static final int mbridge_black_alpha_50 = 0x7f060291;

  public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060292;

  public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f060293;

  public static final int mbridge_color_999999 = 0x7f060294;

  public static final int mbridge_color_cc000000 = 0x7f060295;

  /**
   * Differs from mbridge_color_cc000000 only by a trailing 1 in the name, yet the two hold
   * distinct values, 0x7f060295 and 0x7f060296, so each name resolves to a different identifier.
   */
  public static final int mbridge_color_cc0000001 = 0x7f060296;

  public static final int mbridge_common_white = 0x7f060297;

  public static final int mbridge_cpb_blue = 0x7f060298;

  public static final int mbridge_cpb_blue_dark = 0x7f060299;

  public static final int mbridge_cpb_green = 0x7f06029a;

  public static final int mbridge_cpb_green_dark = 0x7f06029b;

  public static final int mbridge_cpb_grey = 0x7f06029c;

  public static final int mbridge_cpb_red = 0x7f06029d;

  public static final int mbridge_cpb_red_dark = 0x7f06029e;

  public static final int mbridge_cpb_white = 0x7f06029f;

  public static final int mbridge_dd_grey = 0x7f0602a0;

  public static final int mbridge_ee_grey = 0x7f0602a1;

  public static final int mbridge_more_offer_list_bg = 0x7f0602a2;

  public static final int mbridge_nativex_cta_txt_nor = 0x7f0602a3;

  public static final int mbridge_nativex_cta_txt_pre = 0x7f0602a4;

  public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0602a5;

  public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0602a6;

  public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0602a7;

  public static final int mbridge_nativex_sound_bg = 0x7f0602a8;

  public static final int mbridge_purple_200 = 0x7f0602a9;

  public static final int mbridge_purple_500 = 0x7f0602aa;

  public static final int mbridge_purple_700 = 0x7f0602ab;

  public static final int mbridge_reward_black = 0x7f0602ac;

  public static final int mbridge_reward_cta_bg = 0x7f0602ad;

  public static final int mbridge_reward_desc_textcolor = 0x7f0602ae;

  public static final int mbridge_reward_endcard_hor_bg = 0x7f0602af;

  public static final int mbridge_reward_endcard_land_bg = 0x7f0602b0;

  public static final int mbridge_reward_endcard_line_bg = 0x7f0602b1;

  public static final int mbridge_reward_endcard_vast_bg = 0x7f0602b2;

  public static final int mbridge_reward_kiloo_background = 0x7f0602b3;

  public static final int mbridge_reward_layer_text_bg = 0x7f0602b4;

  public static final int mbridge_reward_minicard_bg = 0x7f0602b5;

  public static final int mbridge_reward_six_black_transparent = 0x7f0602b6;

  public static final int mbridge_reward_six_black_transparent1 = 0x7f0602b7;

  public static final int mbridge_reward_six_black_transparent2 = 0x7f0602b8;

  public static final int mbridge_reward_title_textcolor = 0x7f0602b9;

  public static final int mbridge_reward_white = 0x7f0602ba;

  public static final int mbridge_splash_count_time_skip_text_color = 0x7f0602bb;

  public static final int mbridge_teal_200 = 0x7f0602bc;

  public static final int mbridge_teal_700 = 0x7f0602bd;

  public static final int mbridge_video_common_alertview_bg = 0x7f0602be;

  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0602bf;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0602c0;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0602c1;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0602c2;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0602c3;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0602c4;

  public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0602c5;

  public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f0602c6;

  public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0602c7;

  public static final int mbridge_white = 0x7f0602c8;

  /**
   * Declared final with no initialiser, so Java requires the static block to assign it exactly
   * once. Dropping or duplicating its assignment there is a compile error.
   */
  public static final int color_7f060028;

  public static final int color_7f06002a;

  public static final int color_7f060044;

  public static final int color_7f060049;

  public static final int color_7f060055;

  public static final int color_7f060059;

  public static final int color_7f06006b;

  public static final int color_7f06006f;

  public static final int color_7f060073;

  public static final int color_7f060323;

  public static final int color_7f06035c;

  // Assigned at class initialisation, so the values are not inlined as compile-time constants.
  static {
    // None of the fields set here is a constant expression, so unlike the named run above none can
    // serve as a switch case label or an annotation element value. The first read of any of them
    // from another class runs this class's static initialisation.
    color_7f060028 = 0x7f060028;
    color_7f06002a = 0x7f06002a;
    color_7f060044 = 0x7f060044;
    color_7f060049 = 0x7f060049;
    color_7f060055 = 0x7f060055;
    color_7f060059 = 0x7f060059;
    color_7f06006b = 0x7f06006b;
    color_7f06006f = 0x7f06006f;
    color_7f060073 = 0x7f060073;
    // The nine values before this one sit below the named run, and these last two sit above it.
    // That gives the class 69 distinct values with no overlap between the groups.
    color_7f060323 = 0x7f060323;
    color_7f06035c = 0x7f06035c;
  }

  /**
   * The constructor is private and the class is final, so it can be neither instantiated nor
   * subclassed, and the constants are reached only through the class name.
   */
  private R$color() {}
}
