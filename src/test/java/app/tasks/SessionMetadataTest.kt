/*
 * Checks selector 20, which writes a session's user id, custom keys and rollouts to files in a
 * folder named by the session id, here s1, through a MetadataFileStore. The files live in a JUnit
 * temporary folder.
 */
package app.tasks

import metadata.FileStore
import metadata.MetadataFileStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionMetadata
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SessionMetadataTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * The store is lazy because TemporaryFolder creates its root only when the rule runs, and
     * reading root earlier throws.
     */
    private val store by lazy { MetadataFileStore(FileStore(folder.root)) }

    private fun file(name: String) = File(folder.root, "s1/$name")

    @Test
    fun writesUserIdKeysAndRollouts() {
        val session = SessionMetadata(store)
        // The user id is set on the session before the dispatch, and the dispatch still writes it
        // to user-data.
        session.userId.set("user-7", true)
        val rollouts = listOf(mapOf("rolloutId" to "r1"), mapOf("rolloutId" to "r2"))
        DispatchTask(session, "s1", mapOf("plan" to "pro", "level" to "3"), rollouts, 20).run()
        assertEquals("user-7", JSONObject(file("user-data").readText()).getString("userId"))
        val keys = JSONObject(file("keys").readText())
        assertEquals(listOf("pro", "3"), listOf(keys.getString("plan"), keys.getString("level")))
        val state = JSONObject(file("rollouts-state").readText()).getJSONArray("rolloutsState")
        assertEquals(listOf("r1", "r2"), (0 until state.length()).map { state.getJSONObject(it).getString("rolloutId") })
    }

    @Test
    fun emptyDataLeavesEarlierFilesAsTheyWere() {
        val names = listOf("user-data", "keys", "rollouts-state")
        // Each file is first given known text, so an empty key map, an empty rollout list and no
        // user id must leave all three untouched.
        names.forEach { file(it).apply { parentFile!!.mkdirs() }.writeText("earlier $it") }
        DispatchTask(SessionMetadata(store), "s1", emptyMap<String, String>(), emptyList<Any>(), 20).run()
        names.forEach { assertEquals("earlier $it", file(it).readText()) }
    }
}
