package com.caldebex.common.utils;

/**
 * Marker for classes whose names and fields must survive obfuscation (Gson models, JS bridges).
 */
public interface INonProguard {
}
