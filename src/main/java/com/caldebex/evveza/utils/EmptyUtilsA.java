/*
 * Declares an empty final class with no fields or methods.
 */
package com.caldebex.evveza.utils;

public final class EmptyUtilsA {
}
