/*
 * Covers selector 0, which schedules an event on the backend that a BackendContext names in
 * EventScheduler's backendRegistry. Also covers selector 1, which hands a media load to a
 * dispatcher together with a window index. Scheduling reports to the ScheduleCallback. It reports
 * null on success, after the event is stored with the backend's map attached. It reports an
 * exception when no backend is registered under that name.
 */
package app.tasks

import client.BackendClient
import media.LoadData
import media.MediaEventDispatcher
import media.PeriodId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playback.WindowInfo
import runtime.BackendContext
import runtime.EventRecord
import scheduling.ScheduleCallback
import store.LocalEventStore

@RunWith(RobolectricTestRunner::class)
class SchedulingTest {
    private val store = LocalEventStore()
    private val scheduler = EventScheduler(store)
    private val outcomes = mutableListOf<Exception?>()
    private val callback = ScheduleCallback { outcomes.add(it) }
    private val event = EventRecord("open", "{}")

    @Test
    fun schedulesTheDecoratedEventOnARegisteredBackend() {
        scheduler.backendRegistry["cct"] = BackendClient(mapOf("sdk" to "1"))
        DispatchTask(scheduler, BackendContext("cct"), callback, event, 0).run()
        // The stored event is the original with the backend client's map attached, here sdk to 1.
        assertEquals(listOf(EventRecord("open", "{}", mapOf("sdk" to "1"))), store.loadEvents("cct"))
        assertEquals(listOf<Exception?>(null), outcomes)
    }

    @Test
    fun reportsAnUnregisteredBackendToTheCallback() {
        DispatchTask(scheduler, BackendContext("nobody"), callback, event, 0).run()
        val error = outcomes.single() as IllegalArgumentException
        // The error message quotes the unknown backend name, and nothing is stored under that
        // name.
        assertTrue(error.message!!.contains("'nobody'"))
        assertTrue(store.loadEvents("nobody").isEmpty())
    }

    @Test
    fun handsAMediaLoadToItsListenerWithTheWindowIndex() {
        val received = mutableListOf<Any>()
        val dispatcher = object : MediaEventDispatcher {
            override fun dispatch(windowIndex: Int, periodId: PeriodId, loadData: LoadData) {
                received.addAll(listOf(windowIndex, periodId, loadData))
            }
        }
        val periodId = PeriodId()
        val loadData = LoadData()
        DispatchTask(WindowInfo(3), dispatcher, periodId, loadData, 1).run()
        // The window index 3 comes from the WindowInfo in the first slot. The period id and load
        // data must arrive as the very same instances.
        assertEquals(3, received[0])
        assertSame(periodId, received[1])
        assertSame(loadData, received[2])
    }
}
