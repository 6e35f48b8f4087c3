package com.caldebex.user_api

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so implementations are obtained through ARouter.
 */
interface UserService:IProvider {
    fun isLoggedIn():Boolean
    fun getUid():String
    fun resetCreateCount()
    fun getCreateCount():Long
    fun getCreateCountLiveData(): LiveData<Long>
    fun registerDevice()
    /**
     * Returns false on any failure.
     */
    suspend fun loginTourist():Boolean

    fun uploadFireBaseId(fireBaseId:String)
}
