/*
 * Holds no interpolator resource constants and cannot be instantiated from outside.
 */
package com.evveza.domain_module;

public final class R$interpolator {

    private R$interpolator() {
    }
}
