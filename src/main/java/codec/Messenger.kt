package codec

import java.nio.ByteBuffer

// The host's binary messenger: it sends a channel's encoded message and answers with the encoded
// reply, or null when nothing answers on that channel.
interface Messenger {
    /**
     * The signature allows a null message.
     */
    fun send(channel: String, message: ByteBuffer?, reply: (ByteBuffer?) -> Unit)
}
