/*
 * A final class with no fields, constructors or methods of its own.
 */
package com.caldebex.evveza.utils;

public final class EmptyHolder {

}
