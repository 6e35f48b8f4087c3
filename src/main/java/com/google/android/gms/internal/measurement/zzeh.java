/*
 * Message holding a zzej list in zzh, a zzes list in zzg, an int and flag bits in zze; zzeg edits
 * the lists, and the static zza is the default instance.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzeh extends zzkc<zzeh, zzeg>
    implements zzlk {
  static final zzeh zza;
  private int zze;
  private boolean zzi;
  zzkj<zzej> zzh = zzkc.zzbG();
  private boolean zzj;
  private int zzf;
  zzkj<zzes> zzg = zzkc.zzbG();

  static {
    // The default instance is created and registered with zzkc once, when the class loads.
    zza = new zzeh();
    zzkc.zzbM(zzeh.class, zza);
  }

  private zzeh() {}

  public final int zza() {
    return zzf;
  }

  public final int zzb() {
    return zzh.size();
  }

  public final int zzc() {
    return zzg.size();
  }

  public final zzej zze(int index) {
    return (zzej) zzh.get(index);
  }

  public final zzes zzf(int index) {
    return (zzes) zzg.get(index);
  }

  /**
   * The names cross here: zzg() returns the zzh list and zzh() returns zzg, matching the counts
   * from zzb() and zzc().
   */
  public final List<zzej> zzg() {
    return zzh;
  }

  public final List<zzes> zzh() {
    return zzg;
  }

  public final boolean zzk() {
    return (zze & 1) != 0;
  }

  @Override
  protected final Object zzl(int what, Object arg1, Object arg2) {
    // The argument is shifted down by one, so what=1 yields the byte 1, what=4 a new empty zzeh,
    // what=5 a new zzeg builder and what=6 the default.
    switch (what - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {"", "", "", zzes.class, "", zzej.class, "", ""};
        return zzkc.zzbL(zza,
            "", objects);
      case 3:
        return new zzeh();
      case 4:
        return new zzeg((c1_2)null);
      case 5:
        return zza;
      default:
        return null;
    }
  }
}
