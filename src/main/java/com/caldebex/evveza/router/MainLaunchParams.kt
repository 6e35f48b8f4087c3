package com.caldebex.evveza.router

import java.io.Serializable

/**
 * What MainActivity is opened with (its "launch_data" extra): the clipfly:// link the app was started with, or "".
 */
data class MainLaunchParams(val launchData: String = "") : Serializable
