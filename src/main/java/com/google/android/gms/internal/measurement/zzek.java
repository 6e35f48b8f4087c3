/*
 * Builder for zzel whose only setter, zza, stores a string in zzi and sets bit 8, which zzel.zzj()
 * then reports.
 */
package com.google.android.gms.internal.measurement;

public final class zzek extends zzjy<zzel, zzek>
    implements zzlk {
  private zzek() {
    super(zzel.zza);
  }

  public final zzek zza(String str) {
    if (zzb) {
      zzaI();
      zzb = false;
    }
    zzel parameter = (zzel) zza;
    parameter.zze |= 8;
    parameter.zzi = str;
    return this;
  }

  zzek(c1_2 marker) {
    super(zzel.zza);
  }
}
