package com.evveza.domain_module;

/* The raw resource's name was stripped; it is named after its hex id value. */
public final class R$raw {
    /**
     * Value 0x7f10000d: package 0x7f, type byte 0x10, entry 13, giving 2131755021.
     */
    public static final int raw_7f10000d = 2131755021;

    private R$raw() {
    }
}
