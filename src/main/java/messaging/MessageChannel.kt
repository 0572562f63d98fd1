package messaging

import codec.Messenger
import codec.ProxyApiCodec

// Sends messages on a named channel of the host's messenger, encoded with [codec].
class MessageChannel(val messenger: Messenger, val name: String, val codec: ProxyApiCodec, val taskQueue: Any?) {
    fun interface Reply {
        fun reply(reply: Any?)
    }

    fun send(message: Any?, reply: Reply) {
        // The reply is decoded with the same codec, so both ends must share its tags.
        messenger.send(name, codec.encodeMessage(message)) { bytes -> reply.reply(codec.decodeMessage(bytes)) }
    }
}
