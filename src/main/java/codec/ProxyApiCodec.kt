/*
 * Turns a message into bytes and back. Each value is written as a one-byte type tag followed by
 * its data, and lists nest recursively. An object that is not one of the plain types goes out as
 * the registrar's long identifier and comes back as the instance that the registrar gives for that
 * identifier, so both ends need the same registrar. An Int decodes as a Long, and an unknown tag
 * throws.
 */
package codec

import webview.ProxyApiRegistrar
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

// Encodes messages of nulls, booleans, whole numbers, strings and lists; any other object goes as
// the identifier that the registrar gives it.
class ProxyApiCodec(val registrar: ProxyApiRegistrar) {
    fun encodeMessage(message: Any?): ByteBuffer {
        val bytes = ByteArrayOutputStream()
        write(DataOutputStream(bytes), message)
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    fun decodeMessage(message: ByteBuffer?): Any? {
        // A null buffer, which the messenger gives when nothing answers, decodes to null without
        // reading.
        if (message == null) return null
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return read(DataInputStream(bytes.inputStream()))
    }

    private fun write(out: DataOutputStream, value: Any?) {
        when (value) {
            null -> out.writeByte(NULL)
            is Boolean -> out.apply { writeByte(BOOLEAN) }.writeBoolean(value)
            is Int, is Long -> out.apply { writeByte(LONG) }.writeLong((value as Number).toLong())
            is String -> out.apply { writeByte(STRING) }.writeUTF(value)
            is List<*> -> {
                out.writeByte(LIST)
                // The size goes before the items so that read knows how many values to take.
                out.writeInt(value.size)
                value.forEach { write(out, it) }
            }
            else -> out.apply { writeByte(INSTANCE) }.writeLong(registrar.identifierOf(value))
        }
    }

    private fun read(input: DataInputStream): Any? =
        when (val type = input.readByte().toInt()) {
            NULL -> null
            BOOLEAN -> input.readBoolean()
            LONG -> input.readLong()
            STRING -> input.readUTF()
            LIST -> List(input.readInt()) { read(input) }
            INSTANCE -> registrar.instanceOf(input.readLong())
            else -> throw IllegalArgumentException("Unknown type $type")
        }

    private companion object {
        const val NULL = 0
        const val BOOLEAN = 1
        const val LONG = 2
        const val STRING = 3
        const val LIST = 4
        const val INSTANCE = 5
    }
}
