// Stand-in for the Health Connect system service, which the platform (here Robolectric, the host)
// does not publish. The real androidx connect-client and the platform's HealthConnectManager run on
// top of it unchanged; it answers record reads from the records it is given. Tests and the start
// register it as the "healthconnect" binder service.
package host

import android.content.AttributionSource
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IReadRecordsResponseCallback
import android.health.connect.aidl.ReadRecordsRequestParcel
import android.health.connect.aidl.ReadRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID

class HealthConnectService(private val records: List<Record>) : IHealthConnectService.Default() {
    override fun readRecords(source: AttributionSource, request: ReadRecordsRequestParcel, callback: IReadRecordsResponseCallback) {
        // A filter in local time arrives as wall-clock milliseconds: shift record times by their offsets.
        fun millis(time: Instant, offset: ZoneOffset) =
            time.toEpochMilli() + if (request.usesLocalTimeFilter()) offset.totalSeconds * 1000L else 0L
        val matches = records.filter { record ->
            val (start, end) = when (record) {
                is IntervalRecord -> millis(record.startTime, record.startZoneOffset) to millis(record.endTime, record.endZoneOffset)
                is InstantRecord -> millis(record.time, record.zoneOffset).let { it to it }
                else -> return@filter false
            }
            record.recordType == request.recordType && end >= request.startTime && start < request.endTime
        }
        // The service gives every record an id; the platform's conversion needs one.
        val parcels = matches.map { record -> record.toRecordInternal().also { if (it.uuid == null) it.setUuid(UUID.randomUUID()) } }
        callback.onResult(ReadRecordsResponseParcel(RecordsParcel(parcels), -1))
    }
}
