/*
 * Adapts an okio Buffer to the AbstractReadBuffer read interface, so each read removes bytes from
 * the front of that buffer. A -1 read or an okio EOFException is reported as
 * IndexOutOfBoundsException. The file-wide suppression lets the stream copy reach okio's internal
 * segment fields and SegmentPool directly. All reads on one instance consume the same buffer in
 * call order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package app.io

import buffers.AbstractReadBuffer
import java.io.EOFException
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlin.math.min
import okio.Buffer
import okio.SegmentPool
import okio.checkOffsetAndCount

/**
 * Read buffer backed by a segmented byte buffer; every read consumes the underlying bytes.
 */
class BufferByteSource(val buffer: Buffer) : AbstractReadBuffer() {
    override fun readBytes(buffer: ByteBuffer) {
        throw UnsupportedOperationException()
    }

    override fun readBytes(bs: ByteArray, offset: Int, length: Int) {
        var offset = offset
        var length = length
        // Buffer.read may return fewer bytes than asked, so the loop advances offset until length
        // reaches zero.
        while (length > 0) {
            val read = buffer.read(bs, offset, length)
            if (read == -1) {
                throw IndexOutOfBoundsException("EOF trying to read " + length + " bytes")
            }
            length -= read
            offset += read
        }
    }

    override fun readUnsignedByte(): Int {
        try {
            return buffer.readByte().toInt() and 0xff
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    override fun readableBytes(): Int {
        return buffer.size.toInt()
    }

    override fun skipBytes(byteCount: Int) {
        try {
            buffer.skip(byteCount.toLong())
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    override fun close() {
        // Skipping the whole size discards every unread byte.
        buffer.skip(buffer.size)
    }

    override fun readBytes(byteCount: Int): AbstractReadBuffer {
        val prefix = Buffer()
        // Moves exactly byteCount bytes out of this buffer, so the returned source owns them
        // alone.
        prefix.write(buffer, byteCount.toLong())
        return BufferByteSource(prefix)
    }

    // Writes straight from the segments, recycling each one once it is drained.
    override fun readBytes(stream: OutputStream, byteCount: Int) {
        var byteCount = byteCount.toLong()
        // Rejects a count larger than size before anything is written.
        checkOffsetAndCount(buffer.size, 0, byteCount)
        var s = buffer.head
        while (byteCount > 0) {
            // For example, with 10 bytes owed and 6 left in this segment, 6 are written now and 4
            // from the next segment.
            val toWrite: Int = min(byteCount, (s!!.limit - s.pos).toLong()).toInt()
            stream.write(s.data, s.pos, toWrite)

            s.pos += toWrite
            buffer.size -= toWrite.toLong()
            byteCount -= toWrite.toLong()

            if (s.pos == s.limit) {
                val toRecycle = s
                s = s.pop()
                // The head moves to the next segment before the drained one is returned to the
                // pool.
                buffer.head = s
                SegmentPool.recycle(toRecycle)
            }
        }
    }
}
