/*
 * Translates entity fields that Room cannot store directly into column values and back, in pairs.
 * The sync status enum is stored as its name and instants as epoch milliseconds, and three model
 * classes become JSON text through one shared Gson instance. Null passes unchanged through every
 * pair except the sync status pair.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.velvetor.health.companion.data.models.DeviceInfo
import com.velvetor.health.companion.data.models.SleepStages
import com.velvetor.health.companion.data.models.StagePercentages
import com.velvetor.health.companion.data.models.SyncStatus
import com.google.gson.Gson
import java.time.Instant

/**
 * Centralized type converters for Room
 */
class Converters {
    val gson = Gson()

    @TypeConverter
    fun toSyncStatus(name: String): SyncStatus {
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // names already persisted must stay valid constants.
        return SyncStatus.valueOf(name)
    }

    @TypeConverter
    fun fromSyncStatus(status: SyncStatus): String {
        return status.name
    }

    @TypeConverter
    fun toInstant(value: Long?): Instant? {
        return value?.let { Instant.ofEpochMilli(it) }
    }

    @TypeConverter
    fun fromInstant(instant: Instant?): Long? {
        // toEpochMilli drops sub-millisecond precision, so 1.5 ms past a second reads back as 1 ms
        // past it.
        return instant?.toEpochMilli()
    }

    @TypeConverter
    fun toSleepStages(value: String?): SleepStages? {
        // The JSON written by fromSleepStages is read back here, so its field names must still
        // match the class fields or those fields come back unset.
        return value?.let { gson.fromJson(it, SleepStages::class.java) as SleepStages }
    }

    @TypeConverter
    fun fromSleepStages(stages: SleepStages?): String? {
        return stages?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStagePercentages(value: String?): StagePercentages? {
        return value?.let { gson.fromJson(it, StagePercentages::class.java) as StagePercentages }
    }

    @TypeConverter
    fun fromStagePercentages(percentages: StagePercentages?): String? {
        return percentages?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toDeviceInfo(value: String?): DeviceInfo? {
        return value?.let { gson.fromJson(it, DeviceInfo::class.java) as DeviceInfo }
    }

    @TypeConverter
    fun fromDeviceInfo(deviceInfo: DeviceInfo?): String? {
        return deviceInfo?.let { gson.toJson(it) }
    }
}
