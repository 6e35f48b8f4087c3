/*
 * Holds no plurals resource constants and cannot be instantiated from outside.
 */
package com.evveza.domain_module;

public final class R$plurals {

    private R$plurals() {
    }
}
