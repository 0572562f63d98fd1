/*
 * Turns a host reply into a Result for the callback. A reply that is not a list fails with
 * channel-error, naming the WebViewClient callback that the channel number picks. A longer list
 * fails with code, message and details read from its first three elements. Anything else succeeds.
 */
package webview

import messaging.MessageChannel

// Turns the host's reply on the channel that [channel] stands for into a result for [callback].
class ReplyHandler(val callback: (Result<Unit>) -> Unit, val channel: Int) : MessageChannel.Reply {
    class ChannelError(val code: String, message: String?, val details: Any?) : Exception(message)

    override fun reply(reply: Any?) {
        if (reply !is List<*>) {
            // Channel 22 gives onFormResubmission; any number other than 22, 23 or 19 falls to
            // onReceivedHttpError.
            val name = "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + when (channel) {
                22 -> "onFormResubmission"
                23 -> "onReceivedSslError"
                19 -> "onReceivedRequestError"
                else -> "onReceivedHttpError"
            }
            callback(Result.failure(ChannelError("channel-error", "Unable to establish connection on channel: '$name'.", "")))
        } else if (reply.size > 1) {
            callback(Result.failure(ChannelError(reply[0] as String, reply[1] as String?, reply[2])))
        } else {
            callback(Result.success(Unit))
        }
    }
}
