package com.caldebex.evveza.utils

import android.content.Context

/** Something that can hand out a Context, e.g. a screen for helpers that outlive a call. */
interface ContextProvider {
    fun provideContext(): Context
}
