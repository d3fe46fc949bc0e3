// Stand-in for the Health Connect system service, which the platform (here Robolectric, the host)
// does not publish. The real androidx connect-client and the platform's HealthConnectManager run on
// top of it unchanged; it answers record reads from the records it is given, to an app that holds
// the read permission of the record type, as the device's service does. Tests and the start register
// it as the "healthconnect" binder service.
package host

import android.content.AttributionSource
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.health.connect.HealthConnectException
import android.health.connect.HealthPermissions
import android.health.connect.aidl.HealthConnectExceptionParcel
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IReadRecordsResponseCallback
import android.health.connect.aidl.ReadRecordsRequestParcel
import android.health.connect.aidl.ReadRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.RecordTypeIdentifier
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID

class HealthConnectService(private val context: Context, private val records: List<Record>) : IHealthConnectService.Default() {
    /** While set, reads are refused as over the device's rate limit. */
    @Volatile
    var rateLimited = false

    override fun readRecords(source: AttributionSource, request: ReadRecordsRequestParcel, callback: IReadRecordsResponseCallback) {
        if (rateLimited) {
            return callback.onError(HealthConnectExceptionParcel(
                HealthConnectException(HealthConnectException.ERROR_RATE_LIMIT_EXCEEDED, "Rate limit exceeded")))
        }
        val permission = READ_PERMISSIONS[request.recordType]
        if (permission == null || !granted(source.packageName, permission)) {
            return callback.onError(HealthConnectExceptionParcel(
                HealthConnectException(HealthConnectException.ERROR_SECURITY, "Caller doesn't have $permission")))
        }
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

    private fun granted(packageName: String, permission: String): Boolean {
        val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        val index = info.requestedPermissions?.indexOf(permission) ?: -1
        return index >= 0 && info.requestedPermissionsFlags!![index] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
    }

    private companion object {
        val READ_PERMISSIONS = mapOf(
            RecordTypeIdentifier.RECORD_TYPE_SLEEP_SESSION to HealthPermissions.READ_SLEEP,
            RecordTypeIdentifier.RECORD_TYPE_HEART_RATE to HealthPermissions.READ_HEART_RATE,
            RecordTypeIdentifier.RECORD_TYPE_RESTING_HEART_RATE to HealthPermissions.READ_RESTING_HEART_RATE)
    }
}
