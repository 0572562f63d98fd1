package webview

import codec.Messenger
import codec.ProxyApiCodec
import java.util.IdentityHashMap

// Gives each object sent to the host an identifier, and holds the host's messenger.
class ProxyApiRegistrar(val messenger: Messenger) {
    /**
     * Keyed by identity, so equal but distinct objects get separate ids.
     */
    private val identifiers = IdentityHashMap<Any, Long>()
    private val instances = HashMap<Long, Any>()
    private val codec = ProxyApiCodec(this)

    fun getCodec(): ProxyApiCodec = codec

    /**
     * Ids count up from 0 in first-seen order; nothing is ever removed, so the map's size is
     * always an unused id.
     */
    @Synchronized
    fun identifierOf(instance: Any): Long =
        identifiers.getOrPut(instance) { identifiers.size.toLong().also { instances[it] = instance } }

    @Synchronized
    fun instanceOf(identifier: Long): Any? = instances[identifier]
}
