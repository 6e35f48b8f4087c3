/*
 * Holds eleven int identifier constants, consecutive from 0x7f0701c6 to 0x7f0701d0, in a final
 * class whose private constructor blocks instantiation. All are compile-time constants, so readers
 * have the numbers copied in when they are compiled and need recompiling if a value here changes.
 */
package com.evveza.domain_module;

public final class R$dimen {
  public static final int mbridge_video_common_alertview_bg_padding = 0x7f0701c6;

  public static final int mbridge_video_common_alertview_button_height = 0x7f0701c7;

  public static final int mbridge_video_common_alertview_button_margintop = 0x7f0701c8;

  public static final int mbridge_video_common_alertview_button_radius = 0x7f0701c9;

  public static final int mbridge_video_common_alertview_button_textsize = 0x7f0701ca;

  public static final int mbridge_video_common_alertview_button_width = 0x7f0701cb;

  public static final int mbridge_video_common_alertview_content_margintop = 0x7f0701cc;

  public static final int mbridge_video_common_alertview_content_size = 0x7f0701cd;

  public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0701ce;

  public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0701cf;

  public static final int mbridge_video_common_alertview_title_size = 0x7f0701d0;

  private R$dimen() {}
}
