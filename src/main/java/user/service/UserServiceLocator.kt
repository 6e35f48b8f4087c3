package user.service

import com.blankj.utilcode.util.Utils
import com.caldebex.user.mine.service.UserServiceImpl
import com.caldebex.user_api.UserService

/**
 * The one UserService of the process (the tourist account), made on first use.
 */
object UserServiceLocator {
    @Volatile
    private var service: UserService? = null

    @JvmStatic
    fun getInstance(): UserService {
        service?.let { return it }
        synchronized(this) {
            return service ?: UserServiceImpl().also {
                it.init(Utils.getApp())
                service = it
            }
        }
    }

    val userService: UserService
        get() = getInstance()
}
