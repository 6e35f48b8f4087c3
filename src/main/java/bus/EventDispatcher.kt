package bus

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The subscriber mark of the app's bus: EventBus's own @Subscribe, so EventBus finds the method. */
typealias EventSubscribe = Subscribe

/** The app's event bus, under the names its callers use: the process-wide EventBus. */
typealias EventHub = EventDispatcher
typealias MessageBus = EventDispatcher

object EventDispatcher {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}
