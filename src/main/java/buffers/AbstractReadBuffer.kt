package buffers

import java.io.Closeable
import java.io.OutputStream
import java.nio.ByteBuffer

/** A buffer read from the front; every read consumes what it reads. */
abstract class AbstractReadBuffer : Closeable {
    abstract fun readBytes(buffer: ByteBuffer)

    abstract fun readBytes(bs: ByteArray, offset: Int, length: Int)

    abstract fun readUnsignedByte(): Int

    abstract fun readableBytes(): Int

    abstract fun skipBytes(byteCount: Int)

    abstract fun readBytes(byteCount: Int): AbstractReadBuffer

    abstract fun readBytes(stream: OutputStream, byteCount: Int)
}
