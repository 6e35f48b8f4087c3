/*
 * Holds two int identifier constants with adjacent values, in a class that cannot be instantiated.
 */
package com.evveza.domain_module;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 0x7f010022;

  public static final int mbridge_reward_activity_stay = 0x7f010023;

  private R$anim() {}
}
