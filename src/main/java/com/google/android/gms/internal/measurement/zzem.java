/*
 * Builder for zzeq with no setters, whose two constructors both start from zzeq.zza.
 */
package com.google.android.gms.internal.measurement;

public final class zzem extends zzjy<zzeq, zzem> implements zzlk {
  private zzem() {
    super(zzeq.zza);
  }

  zzem(c1_2 marker) {
    super(zzeq.zza);
  }
}
