package state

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

    /**
     * Reports a finished questionnaire as the credit activity [type]; [callback] gets true when
     * the backend accepted it, false after the service's retries failed. It runs off the main
     * thread.
     */
    fun submitQuestionnaire(type: String, callback: Consumer<Boolean>) {
        scope.launch {
            val result = try {
                UserServiceLocator.getInstance().finishTask(type)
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
