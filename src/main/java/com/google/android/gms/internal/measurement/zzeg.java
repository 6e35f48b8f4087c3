/*
 * Builder that edits a zzeh message held in the inherited zza field: counts and indexed reads are
 * passed to that message, while zzc and zzd each replace one element of its zzej or zzes list.
 */
package com.google.android.gms.internal.measurement;

public final class zzeg extends zzjy<zzeh, zzeg>
    implements zzlk {
  private zzeg() {
    super(zzeh.zza);
  }

  public final int zza() {
    return ((zzeh) zza).zzb();
  }

  public final int zzb() {
    return ((zzeh) zza).zzc();
  }

  public final zzeg zzc(int index, zzei builderForValue) {
    // Each setter first runs zzaI() while zzb is set, then clears zzb so that later setters on
    // this builder skip that step.
    if (zzb) {
      zzaI();
      zzb = false;
    }
    zzeh container = (zzeh) zza;
    zzej function = (zzej) builderForValue.zzaE();
    if (function == null) {
      throw new NullPointerException();
    }
    zzkj<zzej> functions = container.zzh;
    // If zzc() reports false, the list is first replaced by zzkc.zzbH(list); set then overwrites
    // the element already at index, and a null built value has thrown before this point.
    if (!functions.zzc()) {
      container.zzh = zzkc.zzbH(functions);
    }
    container.zzh.set(index, function);
    return this;
  }

  public final zzeg zzd(int index, zzer builderForValue) {
    if (zzb) {
      zzaI();
      zzb = false;
    }
    zzeh container = (zzeh) zza;
    zzes rule = (zzes) builderForValue.zzaE();
    if (rule == null) {
      throw new NullPointerException();
    }
    zzkj<zzes> rules = container.zzg;
    if (!rules.zzc()) {
      container.zzg = zzkc.zzbH(rules);
    }
    container.zzg.set(index, rule);
    return this;
  }

  public final zzej zze(int index) {
    return ((zzeh) zza).zze(index);
  }

  public final zzes zzf(int index) {
    return ((zzeh) zza).zzf(index);
  }

  zzeg(c1_2 marker) {
    super(zzeh.zza);
  }
}
