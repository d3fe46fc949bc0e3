@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package segments

/** Okio's pool of unused segments. */
object SegmentPool {
    fun recycle(segment: okio.Segment) = okio.SegmentPool.recycle(segment)
}
