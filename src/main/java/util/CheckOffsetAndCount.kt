@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

/** Okio's range check: offset and byteCount must lie within size. */
fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) = okio.checkOffsetAndCount(size, offset, byteCount)
