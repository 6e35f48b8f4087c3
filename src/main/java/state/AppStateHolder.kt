package state

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.caldebex.face.utils.AiTaskLooperHelper
import com.caldebex.user_api.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import user.service.UserServiceLocator
import java.util.function.Consumer

/**
 * App-wide state shared by screens that are not tied to one view model; account work goes
 * through the one UserService of the process.
 */
class AppStateHolder private constructor() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val userService: UserService
        get() = UserServiceLocator.getInstance()

    /** The signed-in account's id, empty before the tourist login. */
    val uid: String
        get() = userService.uid

    /** The credits balance last fetched from the backend. */
    fun getCredits(): Long = userService.getCreateCount()

    /** Fetches the credits balance again, after a task was paid or refused for lack of credits. */
    fun refreshCredits() = userService.resetCreateCount()

    /** A task was submitted: the task loop polls it until it is done. */
    fun refreshTasks() {
        AiTaskLooperHelper.setEnabled(true)
        AiTaskLooperHelper.startLooping()
    }

    /** The current time, once a second while anyone observes it; countdowns are drawn from it. */
    val serverTime: LiveData<Long> = object : LiveData<Long>() {
        private val handler = Handler(Looper.getMainLooper())
        private val tick = object : Runnable {
            override fun run() {
                value = System.currentTimeMillis()
                handler.postDelayed(this, 1000L)
            }
        }

        override fun onActive() = tick.run()

        override fun onInactive() = handler.removeCallbacks(tick)
    }

    /**
     * Reports a finished questionnaire as the credit activity [type]; [callback] gets true when
     * the backend accepted it, false after the service's retries failed. It runs off the main
     * thread.
     */
    fun submitQuestionnaire(type: String, callback: Consumer<Boolean>) {
        scope.launch {
            val result = try {
                userService.finishTask(type)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            callback.accept(result)
        }
    }

    companion object {
        private val holder by lazy { AppStateHolder() }

        @JvmStatic
        fun getInstance(): AppStateHolder = holder
    }
}
