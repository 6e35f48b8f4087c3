package com.evveza.domain_module;

public final class R$attr {
  /**
   * These are compile-time constants. Changing a value here does not affect callers until they are
   * recompiled.
   */
  public static final int mbridge_click = 0x7f040371;

  public static final int mbridge_data = 0x7f040372;

  public static final int mbridge_effect = 0x7f040373;

  public static final int mbridge_effect_strategy = 0x7f040374;

  public static final int mbridge_report = 0x7f040375;

  public static final int mbridge_strategy = 0x7f040376;

  /**
   * Blank final, so the static block below must assign it exactly once.
   */
  public static final int attr_7f040003;

  // Assigned at class initialisation, so the value is not inlined as a compile-time constant.
  static {
    attr_7f040003 = 0x7f040003;
  }

  private R$attr() {}
}
