package badge

import app.aisettings.AiPreferences
import bus.EventDispatcher
import bus.EventHub
import bus.EventSubscribe
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stores' rules (ad display times, prompt histories, the daily replace confirmation) and the bus facade. */
@RunWith(RobolectricTestRunner::class)
class StoresAndBusTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun storesKeepTheirRules() {
        // an ad never shown reads -1, then the time it was recorded
        assertEquals(-1L, BadgeStore.getLastDisplayTime("ad1"))
        val before = System.currentTimeMillis()
        BadgeStore.record("ad1")
        assertTrue(BadgeStore.getLastDisplayTime("ad1") >= before)
        assertEquals(-1L, BadgeStore.getLastDisplayTime("ad2"))

        // prompt histories keep their order and texts with commas, per tool
        BadgeStore.saveTexts("text2image", listOf("a cat, sleeping", "a dog"))
        assertEquals(listOf("a cat, sleeping", "a dog"), BadgeStore.loadTexts("text2image"))
        assertEquals(emptyList<String>(), BadgeStore.loadTexts("image2video"))

        // the replace confirmation is asked at most once a day
        assertTrue(AiPreferences.hasReplaceTime())
        AiPreferences.setAiSampleReplaceTime(System.currentTimeMillis())
        assertFalse(AiPreferences.hasReplaceTime())
        AiPreferences.setAiSampleReplaceTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L)
        assertTrue(AiPreferences.hasReplaceTime())
    }

    class Listener {
        val got = mutableListOf<String>()

        @EventSubscribe
        fun onEvent(event: String) {
            got.add(event)
        }
    }

    @Test
    fun busFacadeDeliversToSubscribers() {
        val listener = Listener()
        EventDispatcher.getDefault().register(listener)
        EventHub.getDefault().post("tab")
        EventDispatcher.getDefault().unregister(listener)
        EventDispatcher.getDefault().post("after")
        assertEquals(listOf("tab"), listener.got)
    }
}
