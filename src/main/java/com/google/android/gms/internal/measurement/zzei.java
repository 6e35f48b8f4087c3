/*
 * Builder for zzej: zzb stores a string and sets bit 2 of zze, zzc replaces the zzel at an index,
 * and reads are passed to the message in zza.
 */
package com.google.android.gms.internal.measurement;

public final class zzei extends zzjy<zzej, zzei> implements zzlk {
  private zzei() {
    super(zzej.zza);
  }

  public final int zza() {
    return ((zzej) zza).zza();
  }

  public final zzei zzb(String str) {
    if (zzb) {
      zzaI();
      zzb = false;
    }

    zzej functionCall = (zzej) zza;
    functionCall.zze |= 2;
    functionCall.zzg = str;

    return this;
  }

  public final zzei zzc(int index, zzel builderForValue) {
    if (zzb) {
      zzaI();
      zzb = false;
    }

    zzej functionCall = (zzej) zza;
    // Unlike the setters in zzeg, the passed zzel is stored as given rather than built first; a
    // null argument throws before the list is changed.
    if (builderForValue != null) {
      zzkj<zzel> parameters = functionCall.zzh;
      if (!parameters.zzc()) {
        functionCall.zzh = zzkc.zzbH(parameters);
      }
      functionCall.zzh.set(index, builderForValue);
    } else {
      throw new NullPointerException();
    }

    return this;
  }

  public final zzel zzd(int index) {
    return ((zzej) zza).zze(index);
  }

  public final String zze() {
    return ((zzej) zza).zzg();
  }

  zzei(c1_2 marker) {
    super(zzej.zza);
  }
}
