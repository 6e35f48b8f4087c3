/*
 * Provides one shared instance through SingletonHolder, holding an untyped item list and a current
 * position that starts at -1.
 */
package com.caldebex.face.utils

import com.caldebex.common.utils.SingletonHolder

class TemplateListPlayManager {
    companion object : SingletonHolder<TemplateListPlayManager>({
        TemplateListPlayManager()
    })

    private var items = ArrayList<Any>()

    private var currentPosition = -1

}
