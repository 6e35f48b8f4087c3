/*
 * Message with a string, a boolean, optional zzex and zzeq values and presence bits in zze; zzek
 * sets the string, and the getters substitute defaults for unset values.
 */
package com.google.android.gms.internal.measurement;

public final class zzel extends zzkc<zzel, zzek> implements zzlk {
  static final zzel zza;
  int zze;
  private boolean zzh;
  String zzi = "";
  private zzex zzf;
  private zzeq zzg;

  static {
    zza = new zzel();
    zzkc.zzbM(zzel.class, zza);
  }

  private zzel() {}

  /**
   * Returns the shared default instance itself, not a new object.
   */
  public static zzel zzb() {
    return zza;
  }

  public final zzeq zzc() {
    // A null zzg is replaced by zzeq.zzb(), the same fallback that zzej.zzf() uses.
    zzeq value = this.zzg;
    if (value == null) {
      return zzeq.zzb();
    }
    return value;
  }

  public final zzex zzd() {
    zzex attributes = this.zzf;
    if (attributes == null) {
      return zzex.zzc();
    }
    return attributes;
  }

  public final String zze() {
    return zzi;
  }

  public final boolean zzg() {
    return zzh;
  }

  public final boolean zzh() {
    // Bits tested: zzk uses 1, zzi uses 2, zzh uses 4 and zzj uses 8, the bit that zzek.zza sets.
    return (zze & 4) != 0;
  }

  public final boolean zzi() {
    return (zze & 2) != 0;
  }

  public final boolean zzj() {
    return (zze & 8) != 0;
  }

  public final boolean zzk() {
    return (zze & 1) != 0;
  }

  @Override
  protected final Object zzl(int what, Object arg1, Object arg2) {
    switch (what - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {"", "", "", "", ""};
        return zzkc.zzbL(
            zza, "", objects);
      case 3:
        return new zzel();
      case 4:
        return new zzek((c1_2)null);
      case 5:
        return zza;
      default:
        return null;
    }
  }
}
