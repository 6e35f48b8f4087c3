/*
 * Holds no integer resource constants and cannot be instantiated from outside.
 */
package com.evveza.domain_module;

public final class R$integer {

    private R$integer() {
    }
}
