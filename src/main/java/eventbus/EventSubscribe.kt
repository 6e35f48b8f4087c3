package eventbus

/** EventBus's own @Subscribe, under the name the profile tab uses. */
typealias EventSubscribe = org.greenrobot.eventbus.Subscribe
