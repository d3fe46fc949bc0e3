/*
 * Publishes a Health Connect system service under Robolectric and builds the records it serves.
 * install registers a HealthConnectService binder holding the records. It makes the app's package
 * request the required permissions, ungranted except for the given set. grant and remove change
 * that state later. The record builders give each record a random id and its source package; a
 * sleep record also gets a watch device when a manufacturer or model is given.
 */
package com.velvetor.health.companion

import android.content.Context
import android.content.pm.PackageInfo
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.Device
import android.health.connect.datatypes.HeartRateRecord
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.RestingHeartRateRecord
import android.health.connect.datatypes.SleepSessionRecord
import app.health.HealthConnectManager
import host.HealthConnectService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import java.time.Instant
import java.util.UUID

/** The host's side of Health Connect: its service stand-in, the records it holds and the grants. */
object HealthConnectHost {
    private const val SERVICE = "healthconnect"

    /** Publishes the service with these records; of the app's required permissions, these are granted. */
    fun install(context: Context, records: List<Record>, granted: Set<String> = emptySet()): HealthConnectService {
        val service = HealthConnectService(context, records)
        ShadowServiceManager.addBinderService(SERVICE, IHealthConnectService::class.java, service)
        ShadowServiceManager.setServiceAvailability(SERVICE, true)
        // The package info is edited in place, so this permission list and these flags are what
        // the package manager reports to the app.
        val info: PackageInfo = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        info.requestedPermissions = HealthConnectManager.REQUIRED_PERMISSIONS.toTypedArray()
        // A fresh zero array starts every requested permission ungranted before the granted set is
        // applied.
        info.requestedPermissionsFlags = IntArray(info.requestedPermissions!!.size)
        grant(context, granted)
        return service
    }

    /** Takes Health Connect away, as on a device without it. */
    fun remove() = ShadowServiceManager.setServiceAvailability(SERVICE, false)

    /** The user grants these permissions in the host's dialog or settings, or revokes them. */
    fun grant(context: Context, permissions: Set<String>, granted: Boolean = true) {
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        // Only permissions in the requested list can change, and other names are ignored. Each
        // flag is replaced rather than combined, so revoking clears it to 0.
        info.requestedPermissions!!.forEachIndexed { i, permission ->
            if (permission in permissions) info.requestedPermissionsFlags!![i] = if (granted) PackageInfo.REQUESTED_PERMISSION_GRANTED else 0
        }
    }

    private fun metadata(app: String, manufacturer: String?, model: String?) = Metadata.Builder()
        .setId(UUID.randomUUID().toString())
        .setDataOrigin(DataOrigin.Builder().setPackageName(app).build())
        .apply {
            // A device is attached only when the manufacturer or the model is non-null. Heart-rate
            // records always pass nulls and so carry none.
            if (manufacturer != null || model != null) {
                setDevice(Device.Builder().setManufacturer(manufacturer).setModel(model).setType(Device.DEVICE_TYPE_WATCH).build())
            }
        }
        .build()

    /** A night of sleep; each stage is (type, minutes), one after the other from the start. */
    fun sleep(
        start: Instant, minutes: Long, stages: List<Pair<Int, Long>> = emptyList(),
        app: String = "com.sec.android.app.shealth", manufacturer: String? = "Samsung", model: String? = "Galaxy Watch6"
    ): SleepSessionRecord {
        var at = start
        // Stages run back to back as the variable at moves to each stage's end. From 22:00,
        // (light, 30) then (deep, 45) cover 22:00 to 22:30 and 22:30 to 23:15. Their total is not
        // checked against minutes.
        val stageList = stages.map { (type, length) -> SleepSessionRecord.Stage(at, at.plusSeconds(length * 60), type).also { at = it.endTime } }
        return SleepSessionRecord.Builder(metadata(app, manufacturer, model), start, start.plusSeconds(minutes * 60))
            .setStages(stageList).build()
    }

    /**
     * Gives one sample per minute from at. The record ends one minute per sample later, so three
     * values span three minutes.
     */
    fun heartRate(at: Instant, vararg bpm: Long, app: String = "com.sec.android.app.shealth") =
        HeartRateRecord.Builder(metadata(app, null, null), at, at.plusSeconds(60L * bpm.size),
            bpm.mapIndexed { i, value -> HeartRateRecord.HeartRateSample(value, at.plusSeconds(60L * i)) }).build()

    fun restingHeartRate(at: Instant, bpm: Long, app: String = "com.sec.android.app.shealth") =
        RestingHeartRateRecord.Builder(metadata(app, null, null), at, bpm).build()
}
