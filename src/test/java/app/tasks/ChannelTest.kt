/*
 * Tests the path from a WebView client callback to the host. A fake Messenger records each channel
 * and message sent and answers with whatever the answer lambda returns, so a test can change the
 * reply between calls. The registrar's codec decodes what was sent and encodes replies. Reply
 * errors are read back from the log under the WebViewClientProxy tag. A separate test checks that
 * ForwardingSink hands errors to its delegate only once the main looper runs.
 */
package app.tasks

import android.os.Looper
import android.os.Message
import android.webkit.WebView
import channels.ForwardingSink
import codec.Messenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import webview.ProxyApiRegistrar
import webview.ReplyHandler
import webview.WebViewClientApi
import webview.WebViewClientProxy
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    private val sent = mutableListOf<Pair<String, ByteBuffer?>>()
    /**
     * The answer starts as a null reply, which ReplyHandler treats as no list and so turns into
     * channel-error.
     */
    private var answer: (() -> ByteBuffer?) = { null }
    private val registrar = ProxyApiRegistrar(object : Messenger {
        override fun send(channel: String, message: ByteBuffer?, reply: (ByteBuffer?) -> Unit) {
            sent += channel to message
            // The reply is given inline, so each send finishes before DispatchTask.run returns,
            // and the tests need no waiting.
            reply(answer())
        }
    })
    private val proxy = WebViewClientProxy(WebViewClientApi(registrar))
    private val webView = WebView(RuntimeEnvironment.getApplication())

    @Test
    fun forwardsAnErrorToTheDelegateOnTheMainThread() {
        val received = mutableListOf<List<Any?>>()
        val callerSink = object : ForwardingSink(null) {
            override fun error(code: String, message: String?, details: Any?) {
                received.add(listOf(code, message, details))
            }
        }
        ForwardingSink(callerSink).error("E1", "boom", 42)
        // Nothing arrives until the main looper is idled, which shows that the error is posted
        // rather than called directly.
        assertTrue(received.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("E1", "boom", 42)), received)
    }

    @Test
    fun sendsTheCallbackArgumentsOnItsChannel() {
        val dontResend = Message.obtain()
        val resend = Message.obtain()
        DispatchTask(proxy, webView, dontResend, resend, 26).run()
        val (channel, message) = sent.single()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", channel)
        // The proxy itself is the first argument sent, ahead of the WebView and both messages.
        assertEquals(listOf(proxy, webView, dontResend, resend), registrar.getCodec().decodeMessage(message))
    }

    @Test
    fun aMissingOrErrorReplyIsLoggedAsAnError() {
        DispatchTask(proxy, webView, Message.obtain(), Message.obtain(), 26).run()
        // The reply list follows the code, message and details order that ReplyHandler reads from
        // indexes 0, 1 and 2.
        answer = { registrar.getCodec().encodeMessage(listOf("bad-args", "no such view", "details")) }
        DispatchTask(proxy, webView, Message.obtain(), Message.obtain(), 26).run()
        // Every logged entry must carry a ReplyHandler.ChannelError as its throwable; any other
        // type fails the cast.
        val errors = ShadowLog.getLogsForTag("WebViewClientProxy").map { it.throwable as ReplyHandler.ChannelError }
        assertEquals(listOf("channel-error", "bad-args"), errors.map { it.code })
        assertTrue(errors[0].message!!.contains("WebViewClient.onFormResubmission"))
        assertEquals(listOf("no such view", "details"), listOf(errors[1].message, errors[1].details))
    }
}
