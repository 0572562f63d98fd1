/*
 * Covers two DispatchTask selectors that complete a TaskCompletionSource. Selector 22 sets an
 * analytics user property and completes with null. Selector 23 makes a named app from an
 * OptionsMessage through CorePlugin and completes with an AppResponse. Each test reads the outcome
 * with Tasks.await.
 */
package app.tasks

import apps.AppInstance
import apps.AppOptions
import com.google.android.gms.internal.measurement.MeasurementClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import firebasecore.AppResponse
import firebasecore.CorePlugin
import firebasecore.OptionsMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.AnalyticsPlugin

@RunWith(RobolectricTestRunner::class)
class AppInitTest {
    private val plugin = CorePlugin(RuntimeEnvironment.getApplication())

    @Test
    fun setsAnAnalyticsUserProperty() {
        val measurement = MeasurementClient()
        val source = TaskCompletionSource<Any?>()
        // The analytics client is built on a MeasurementClient so that the property can be read
        // back from its userProperties map.
        DispatchTask(AnalyticsPlugin(FirebaseAnalytics(measurement)), "tier", "gold", source, 22).run()
        assertEquals("gold", measurement.userProperties["tier"])
        assertNull(Tasks.await(source.task))
    }

    @Test
    fun initialisesANamedAppFromItsOptions() {
        val options = OptionsMessage("key-1", "1:42:android:7", "42", "demo", "auth.demo.test")
        val source = TaskCompletionSource<AppResponse>()
        DispatchTask(plugin, options, "secondary", source, 23).run()
        // OptionsMessage gives the api key before the app id, while AppOptions takes the app id
        // first. The auth domain does not go into AppOptions; it is kept separately in
        // CorePlugin.customAuthDomains.
        val expected = AppOptions("1:42:android:7", "key-1", null, null, "42", null, "demo")
        assertEquals(AppResponse("secondary", expected), Tasks.await(source.task))
        assertEquals(expected, AppInstance.apps["secondary"]!!.options)
        assertEquals("auth.demo.test", CorePlugin.customAuthDomains["secondary"])
    }

    @Test
    fun failsWithoutAnApiKeyBeforeAnyAppIsMade() {
        val source = TaskCompletionSource<AppResponse>()
        // With a null api key the task fails with IllegalArgumentException and no app is
        // registered under the name, so the key is checked before the app is made.
        DispatchTask(plugin, OptionsMessage(null, "1:42:android:7"), "keyless", source, 23).run()
        val error = assertThrows(IllegalArgumentException::class.java) { Tasks.await(source.task) }
        assertEquals("ApiKey must be set.", error.message)
        assertFalse(AppInstance.apps.containsKey("keyless"))
    }
}
