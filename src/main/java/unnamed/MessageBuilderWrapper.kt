/*
 * Thin wrapper around BytesMessage.MessageBuilder that can be created only through wrap. setValue
 * forwards a protobuf ByteString to the builder, and build returns the finished message.
 */
package unnamed

import com.google.protobuf.ByteString

class MessageBuilderWrapper private constructor(private val builder: BytesMessage.MessageBuilder) {

    companion object {
        fun wrap(builder: BytesMessage.MessageBuilder): MessageBuilderWrapper {
            return MessageBuilderWrapper(builder)
        }
    }

    fun build(): BytesMessage {
        return builder.build()
    }

    fun setValue(value: ByteString) {
        builder.setValue(value)
    }

}
