/*
 * Message with a string, a zzel list, an optional zzeq and flags; zzc() obtains a zzei builder
 * from the shared default instance, and the presence checks read bits of zze.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzej extends zzkc<zzej, zzei> implements zzlk {
  static final zzej zza;
  int zze;
  private boolean zzk;
  private boolean zzi;
  private int zzf;
  private boolean zzl;
  private boolean zzm;
  String zzg = "";
  zzkj<zzel> zzh = zzkc.zzbG();
  private zzeq zzj;

  static {
    zza = new zzej();
    zzkc.zzbM(zzej.class, zza);
  }

  private zzej() {}

  public static zzei zzc() {
    return (zzei) zza.zzbA();
  }

  public final int zza() {
    return zzh.size();
  }

  public final int zzb() {
    return zzf;
  }

  public final zzel zze(int index) {
    return (zzel) zzh.get(index);
  }

  public final zzeq zzf() {
    zzeq settings = zzj;
    // A null zzj never reaches callers, because zzeq.zzb() is returned in its place.
    return settings == null ? zzeq.zzb() : settings;
  }

  public final String zzg() {
    return zzg;
  }

  public final List<zzel> zzh() {
    return zzh;
  }

  public final boolean zzk() {
    return zzk;
  }

  @Override
  protected final Object zzl(int what, Object arg1, Object arg2) {
    // Same dispatch as in zzeh: what=4 gives a new zzej, what=5 a new zzei builder and what=6 the
    // default instance.
    switch (what - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {"", "", "", "", zzel.class, "", "", "", "", ""};
        return zzkc.zzbL(zza,
            "", objects);
      case 3:
        return new zzej();
      case 4:
        return new zzei((c1_2)null);
      case 5:
        return zza;
      default:
        return null;
    }
  }

  public final boolean zzm() {
    return zzl;
  }

  public final boolean zzn() {
    return zzm;
  }

  public final boolean zzo() {
    // Presence bits: zzp tests 1, zzo tests 8 and zzq tests 64, while zzei.zzb sets bit 2 together
    // with the string.
    return (zze & 8) != 0;
  }

  public final boolean zzp() {
    return (zze & 1) != 0;
  }

  public final boolean zzq() {
    return (zze & 64) != 0;
  }
}
