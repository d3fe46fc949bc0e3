/*
 * Runs one prepared Room query against the DAO's database and turns the cursor into a Java value
 * whose shape depends on kind. Kinds 0, 1 and 2 give a list of SleepSession built from every row,
 * and kind 3 gives one SleepSession from the first row. Kinds 4 and 5 give an Integer from the
 * first column, and any other kind gives an Instant from the first column. Each branch takes the
 * database and the Converters from the DAO held in access, opens a cursor with DBUtil.query, maps
 * it, and closes it in a finally block, so a converter that throws cannot leave the cursor open.
 * Kinds 1 through 5 and the default branch release the statement at the end of each call(). Kind 0
 * releases it only from finalize(), so its statement stays held between calls.
 */
package app.data.converters;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.local.CursorColumns;
import com.velvetor.health.companion.data.models.DeviceInfo;
import com.velvetor.health.companion.data.models.SleepSession;
import com.velvetor.health.companion.data.models.SleepStages;
import com.velvetor.health.companion.data.models.StagePercentages;
import com.velvetor.health.companion.data.models.SyncStatus;

import java.time.Instant;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of the sleep session queries; {@code kind} selects how the result is mapped.
 */
public final class SleepSessionLoader implements Callable {
    /**
     * Selects both the mapping in call() and the release path in finalize(). The values 0 through
     * 5 have their own branches; every other value, negative ones included, takes the default
     * branch and yields an Instant.
     */
    public final int kind;
    /**
     * The DAO this loader reads from. call() uses two of its members: database, which runs the
     * query, and converters, which turns stored longs and strings into Instant, SleepStages,
     * StagePercentages, DeviceInfo and SyncStatus values.
     */
    public final SleepSessionDaoImpl access;
    /**
     * The bound query to run. This loader releases it: at the end of call() for every kind except
     * 0, and in finalize() for kind 0.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores the three values as given, with no checks. A kind outside 0 through 5 is not rejected
     * here; it reaches the default Instant branch when call() runs.
     */
    public SleepSessionLoader(final SleepSessionDaoImpl access, final RoomSQLiteQuery statement, final int kind) {
        this.kind = kind;
        this.access = access;
        this.statement = statement;
    }

    /**
     * Runs the query once per invocation and returns an Instant, an Integer, a SleepSession, an
     * ArrayList of SleepSession, or null. The declared type is Object, so the caller must cast
     * according to the kind it chose. Every branch copies the fields into locals, opens the
     * cursor, maps it, and closes it in finally, whether mapping succeeds or a converter throws.
     */
    @Override
    public final Object call() {
        // The default label comes first, but Java matches the numbered cases wherever they stand,
        // so kinds 0 through 5 never reach it. Each block returns or throws from inside itself, so
        // control never falls through from one case into the next.
        switch (this.kind) {
            default: {
                final SleepSessionDaoImpl access = this.access;
                // The default branch needs only the database and, once a row is found, the
                // converters reached through access; it reads no columns by name.
                final AppDatabase_Impl database = access.database;
                final RoomSQLiteQuery statement = this.statement;
                // The new cursor sits before the first row, so nothing is read until moveToFirst
                // moves it onto row 0.
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // Only the first row and the first column count. Any further rows or columns
                    // are ignored, and an empty result skips the converter altogether.
                    if (cursor.moveToFirst()) {
                        Long millis;
                        // A SQL NULL is kept as a null Long instead of being read with getLong.
                        // This way toInstant receives null for a missing value rather than some
                        // number, and the converter alone decides what that becomes.
                        if (cursor.isNull(0)) {
                            millis = null;
                        } else {
                            millis = cursor.getLong(0);
                        }
                        // The boxed value goes to the converter unchanged. What comes back for
                        // null is whatever toInstant returns, so a row holding NULL does not by
                        // itself mean a null result.
                        return access.converters.toInstant(millis);
                    }
                    // An empty result returns null directly, without consulting the converter.
                    return null;
                } finally {
                    // The cursor is closed before the statement is released, so the statement goes
                    // back only after nothing is reading through the cursor. Both steps also run
                    // when toInstant throws.
                    cursor.close();
                    statement.release();
                }
            }
            // Kinds 5 and 4 run the same code. Each returns the first column of the first row as a
            // boxed Integer, or null.
            case 5: {
                final SleepSessionDaoImpl access = this.access;
                final AppDatabase_Impl database = access.database;
                final RoomSQLiteQuery statement = this.statement;
                // The result is opened the same way as in the other branches; no column names are
                // looked up, because only index 0 is read.
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    Integer value;
                    // The && short-circuits, so isNull is checked only once moveToFirst has found
                    // a row. An empty result and a SQL NULL in the first column both give null, so
                    // the caller cannot tell them apart, while a stored 42 gives Integer 42.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = cursor.getInt(0);
                    } else {
                        value = null;
                    }
                    // The value is already boxed, so null passes straight through to the caller
                    // without any converter.
                    return value;
                } finally {
                    // Same cleanup order as the other branches: cursor first, then statement, on
                    // normal return and on exception alike.
                    cursor.close();
                    statement.release();
                }
            }
            // Identical to kind 5 line for line. Changing the mapping here without changing it
            // there makes the two kinds return different things for the same query.
            case 4: {
                final SleepSessionDaoImpl access = this.access;
                final AppDatabase_Impl database = access.database;
                final RoomSQLiteQuery statement = this.statement;
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    Integer value;
                    // A SQL NULL and an empty result both produce null here, exactly as in kind 5.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = cursor.getInt(0);
                    } else {
                        value = null;
                    }
                    return value;
                } finally {
                    // The statement is released here, so this loader's statement is not held
                    // beyond a single call().
                    cursor.close();
                    statement.release();
                }
            }
            // Kind 3 maps the first row into one SleepSession using the same twenty-column mapping
            // as the list kinds. It returns null when the query produces no rows.
            case 3: {
                final SleepSessionDaoImpl access = this.access;
                final AppDatabase_Impl database = access.database;
                final Converters converters = access.converters;
                final RoomSQLiteQuery statement = this.statement;
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // Each of the twenty columns is located by name once, before any row is read.
                    // The mapping therefore follows the names in the result, not the order of the
                    // SELECT's columns.
                    final int sessionIdIndex = CursorColumns.indexOrThrow("sessionId", cursor);
                    final int sourceAppIndex = CursorColumns.indexOrThrow("sourceApp", cursor);
                    final int startTimeIndex = CursorColumns.indexOrThrow("startTime", cursor);
                    final int endTimeIndex = CursorColumns.indexOrThrow("endTime", cursor);
                    final int totalMinutesIndex = CursorColumns.indexOrThrow("totalMinutes", cursor);
                    final int sleepMinutesIndex = CursorColumns.indexOrThrow("sleepMinutes", cursor);
                    final int awakeMinutesIndex = CursorColumns.indexOrThrow("awakeMinutes", cursor);
                    final int stagesIndex = CursorColumns.indexOrThrow("stages", cursor);
                    final int stagePercentagesIndex = CursorColumns.indexOrThrow("stagePercentages", cursor);
                    final int sleepEfficiencyIndex = CursorColumns.indexOrThrow("sleepEfficiency", cursor);
                    final int sleepLatencyIndex = CursorColumns.indexOrThrow("sleepLatencyMinutes", cursor);
                    final int wasoIndex = CursorColumns.indexOrThrow("wasoMinutes", cursor);
                    final int numAwakeningsIndex = CursorColumns.indexOrThrow("numAwakenings", cursor);
                    final int qualityScoreIndex = CursorColumns.indexOrThrow("qualityScore", cursor);
                    final int qualityCategoryIndex = CursorColumns.indexOrThrow("qualityCategory", cursor);
                    final int restingHeartRateIndex = CursorColumns.indexOrThrow("restingHeartRate", cursor);
                    final int deviceInfoIndex = CursorColumns.indexOrThrow("deviceInfo", cursor);
                    final int syncStatusIndex = CursorColumns.indexOrThrow("syncStatus", cursor);
                    final int syncTimestampIndex = CursorColumns.indexOrThrow("syncTimestamp", cursor);
                    final int createdAtIndex = CursorColumns.indexOrThrow("createdAt", cursor);
                    // Only the first row is mapped; later rows are never looked at.
                    if (cursor.moveToFirst()) {
                        String sessionId;
                        // Each nullable column is tested with isNull before it is read. A SQL NULL
                        // therefore reaches SleepSession, or the converter, as Java null rather
                        // than as an empty or zero value.
                        if (cursor.isNull(sessionIdIndex)) {
                            sessionId = null;
                        } else {
                            sessionId = cursor.getString(sessionIdIndex);
                        }
                        String sourceApp;
                        if (cursor.isNull(sourceAppIndex)) {
                            sourceApp = null;
                        } else {
                            sourceApp = cursor.getString(sourceAppIndex);
                        }
                        Long startMillis;
                        if (cursor.isNull(startTimeIndex)) {
                            startMillis = null;
                        } else {
                            startMillis = cursor.getLong(startTimeIndex);
                        }
                        // The long stays boxed until it reaches the converter. A NULL startTime
                        // therefore reaches toInstant as null, and the converter decides the
                        // resulting Instant.
                        final Instant startTime = converters.toInstant(startMillis);
                        Long endMillis;
                        if (cursor.isNull(endTimeIndex)) {
                            endMillis = null;
                        } else {
                            endMillis = cursor.getLong(endTimeIndex);
                        }
                        final Instant endTime = converters.toInstant(endMillis);
                        // These three minute counts, and sleepEfficiency below, are read into
                        // primitives with no isNull check, so they cannot carry null. Whatever
                        // getInt or getDouble returns for a SQL NULL is what the session receives.
                        final int totalMinutes = cursor.getInt(totalMinutesIndex);
                        final int sleepMinutes = cursor.getInt(sleepMinutesIndex);
                        final int awakeMinutes = cursor.getInt(awakeMinutesIndex);
                        String stagesJson;
                        if (cursor.isNull(stagesIndex)) {
                            stagesJson = null;
                        } else {
                            stagesJson = cursor.getString(stagesIndex);
                        }
                        // The stages column is read as a string and handed to the converter, which
                        // builds the SleepStages object; a NULL column passes null through to it.
                        final SleepStages sleepStages = converters.toSleepStages(stagesJson);
                        String percentagesJson;
                        if (cursor.isNull(stagePercentagesIndex)) {
                            percentagesJson = null;
                        } else {
                            percentagesJson = cursor.getString(stagePercentagesIndex);
                        }
                        // The stage percentages are decoded from their own column by a separate
                        // converter method, independently of the stages parsed just above.
                        final StagePercentages stagePercentages = converters.toStagePercentages(percentagesJson);
                        // Read as a double, so a fractional stored value keeps its fraction
                        // instead of being truncated to an int.
                        final double sleepEfficiency = cursor.getDouble(sleepEfficiencyIndex);
                        // The four optional metrics are kept as Integer. For example, a session
                        // with no recorded latency gets sleepLatencyMinutes null, while one that
                        // stores 0 gets Integer 0.
                        Integer sleepLatencyMinutes;
                        if (cursor.isNull(sleepLatencyIndex)) {
                            sleepLatencyMinutes = null;
                        } else {
                            sleepLatencyMinutes = cursor.getInt(sleepLatencyIndex);
                        }
                        Integer wasoMinutes;
                        if (cursor.isNull(wasoIndex)) {
                            wasoMinutes = null;
                        } else {
                            wasoMinutes = cursor.getInt(wasoIndex);
                        }
                        Integer numAwakenings;
                        if (cursor.isNull(numAwakeningsIndex)) {
                            numAwakenings = null;
                        } else {
                            numAwakenings = cursor.getInt(numAwakeningsIndex);
                        }
                        Integer qualityScore;
                        if (cursor.isNull(qualityScoreIndex)) {
                            qualityScore = null;
                        } else {
                            qualityScore = cursor.getInt(qualityScoreIndex);
                        }
                        // The quality category is passed on as the raw string from the column; no
                        // converter is applied to it.
                        String qualityCategory;
                        if (cursor.isNull(qualityCategoryIndex)) {
                            qualityCategory = null;
                        } else {
                            qualityCategory = cursor.getString(qualityCategoryIndex);
                        }
                        Integer restingHeartRate;
                        if (cursor.isNull(restingHeartRateIndex)) {
                            restingHeartRate = null;
                        } else {
                            restingHeartRate = cursor.getInt(restingHeartRateIndex);
                        }
                        String deviceInfoJson;
                        if (cursor.isNull(deviceInfoIndex)) {
                            deviceInfoJson = null;
                        } else {
                            deviceInfoJson = cursor.getString(deviceInfoIndex);
                        }
                        // The device information comes from a string column and is turned into a
                        // DeviceInfo by the converter; a NULL column hands it null.
                        final DeviceInfo deviceInfo = converters.toDeviceInfo(deviceInfoJson);
                        String syncStatusValue;
                        if (cursor.isNull(syncStatusIndex)) {
                            syncStatusValue = null;
                        } else {
                            syncStatusValue = cursor.getString(syncStatusIndex);
                        }
                        // The sync status is stored as a string and turned into a SyncStatus by
                        // the converter.
                        final SyncStatus syncStatus = converters.toSyncStatus(syncStatusValue);
                        Long syncMillis;
                        if (cursor.isNull(syncTimestampIndex)) {
                            syncMillis = null;
                        } else {
                            syncMillis = cursor.getLong(syncTimestampIndex);
                        }
                        // The sync timestamp and createdAt use the same null-preserving
                        // long-to-Instant path as startTime and endTime.
                        final Instant syncTimestamp = converters.toInstant(syncMillis);
                        Long createdMillis;
                        if (cursor.isNull(createdAtIndex)) {
                            createdMillis = null;
                        } else {
                            createdMillis = cursor.getLong(createdAtIndex);
                        }
                        // The argument order must match the SleepSession constructor exactly, and
                        // createdAt is converted inline as the last argument. The three list
                        // branches build the same twenty-argument call, so any change to the
                        // constructor or to a column has to be made in all four places.
                        return new SleepSession(sessionId, sourceApp, startTime, endTime, totalMinutes, sleepMinutes, awakeMinutes, sleepStages, stagePercentages, sleepEfficiency, sleepLatencyMinutes, wasoMinutes, numAwakenings, qualityScore, qualityCategory, restingHeartRate, deviceInfo, syncStatus, syncTimestamp, converters.toInstant(createdMillis));
                    }
                    // No row means no session, and the caller gets null instead of an object with
                    // empty fields.
                    return null;
                } finally {
                    // Closes the cursor and releases the statement even when a converter throws
                    // partway through the row.
                    cursor.close();
                    statement.release();
                }
            }
            // Kind 2 maps every row into a SleepSession and returns them as a list. Its mapping is
            // identical to kinds 1 and 0.
            case 2: {
                final SleepSessionDaoImpl access = this.access;
                final AppDatabase_Impl database = access.database;
                final Converters converters = access.converters;
                final RoomSQLiteQuery statement = this.statement;
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // The indexes are found once, outside the loop, so each row is read by
                    // position without searching the column names again.
                    final int sessionIdIndex = CursorColumns.indexOrThrow("sessionId", cursor);
                    final int sourceAppIndex = CursorColumns.indexOrThrow("sourceApp", cursor);
                    final int startTimeIndex = CursorColumns.indexOrThrow("startTime", cursor);
                    final int endTimeIndex = CursorColumns.indexOrThrow("endTime", cursor);
                    final int totalMinutesIndex = CursorColumns.indexOrThrow("totalMinutes", cursor);
                    final int sleepMinutesIndex = CursorColumns.indexOrThrow("sleepMinutes", cursor);
                    final int awakeMinutesIndex = CursorColumns.indexOrThrow("awakeMinutes", cursor);
                    final int stagesIndex = CursorColumns.indexOrThrow("stages", cursor);
                    final int stagePercentagesIndex = CursorColumns.indexOrThrow("stagePercentages", cursor);
                    final int sleepEfficiencyIndex = CursorColumns.indexOrThrow("sleepEfficiency", cursor);
                    final int sleepLatencyIndex = CursorColumns.indexOrThrow("sleepLatencyMinutes", cursor);
                    final int wasoIndex = CursorColumns.indexOrThrow("wasoMinutes", cursor);
                    final int numAwakeningsIndex = CursorColumns.indexOrThrow("numAwakenings", cursor);
                    final int qualityScoreIndex = CursorColumns.indexOrThrow("qualityScore", cursor);
                    final int qualityCategoryIndex = CursorColumns.indexOrThrow("qualityCategory", cursor);
                    final int restingHeartRateIndex = CursorColumns.indexOrThrow("restingHeartRate", cursor);
                    final int deviceInfoIndex = CursorColumns.indexOrThrow("deviceInfo", cursor);
                    final int syncStatusIndex = CursorColumns.indexOrThrow("syncStatus", cursor);
                    final int syncTimestampIndex = CursorColumns.indexOrThrow("syncTimestamp", cursor);
                    final int createdAtIndex = CursorColumns.indexOrThrow("createdAt", cursor);
                    // The list is sized to getCount(). A result of 7 rows fills a list created
                    // with capacity 7, so add never has to grow it, and 0 rows gives an empty
                    // list, not null.
                    final ArrayList list = new ArrayList<SleepSession>(cursor.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0. The loop visits each row exactly once and stops when moveToNext
                    // returns false.
                    while (cursor.moveToNext()) {
                        String sessionId;
                        if (cursor.isNull(sessionIdIndex)) {
                            sessionId = null;
                        } else {
                            sessionId = cursor.getString(sessionIdIndex);
                        }
                        String sourceApp;
                        if (cursor.isNull(sourceAppIndex)) {
                            sourceApp = null;
                        } else {
                            sourceApp = cursor.getString(sourceAppIndex);
                        }
                        Long startMillis;
                        if (cursor.isNull(startTimeIndex)) {
                            startMillis = null;
                        } else {
                            startMillis = cursor.getLong(startTimeIndex);
                        }
                        final Instant startTime = converters.toInstant(startMillis);
                        Long endMillis;
                        if (cursor.isNull(endTimeIndex)) {
                            endMillis = null;
                        } else {
                            endMillis = cursor.getLong(endTimeIndex);
                        }
                        final Instant endTime = converters.toInstant(endMillis);
                        final int totalMinutes = cursor.getInt(totalMinutesIndex);
                        final int sleepMinutes = cursor.getInt(sleepMinutesIndex);
                        final int awakeMinutes = cursor.getInt(awakeMinutesIndex);
                        String stagesJson;
                        if (cursor.isNull(stagesIndex)) {
                            stagesJson = null;
                        } else {
                            stagesJson = cursor.getString(stagesIndex);
                        }
                        final SleepStages sleepStages = converters.toSleepStages(stagesJson);
                        String percentagesJson;
                        if (cursor.isNull(stagePercentagesIndex)) {
                            percentagesJson = null;
                        } else {
                            percentagesJson = cursor.getString(stagePercentagesIndex);
                        }
                        final StagePercentages stagePercentages = converters.toStagePercentages(percentagesJson);
                        final double sleepEfficiency = cursor.getDouble(sleepEfficiencyIndex);
                        Integer sleepLatencyMinutes;
                        if (cursor.isNull(sleepLatencyIndex)) {
                            sleepLatencyMinutes = null;
                        } else {
                            sleepLatencyMinutes = cursor.getInt(sleepLatencyIndex);
                        }
                        Integer wasoMinutes;
                        if (cursor.isNull(wasoIndex)) {
                            wasoMinutes = null;
                        } else {
                            wasoMinutes = cursor.getInt(wasoIndex);
                        }
                        Integer numAwakenings;
                        if (cursor.isNull(numAwakeningsIndex)) {
                            numAwakenings = null;
                        } else {
                            numAwakenings = cursor.getInt(numAwakeningsIndex);
                        }
                        Integer qualityScore;
                        if (cursor.isNull(qualityScoreIndex)) {
                            qualityScore = null;
                        } else {
                            qualityScore = cursor.getInt(qualityScoreIndex);
                        }
                        String qualityCategory;
                        if (cursor.isNull(qualityCategoryIndex)) {
                            qualityCategory = null;
                        } else {
                            qualityCategory = cursor.getString(qualityCategoryIndex);
                        }
                        Integer restingHeartRate;
                        if (cursor.isNull(restingHeartRateIndex)) {
                            restingHeartRate = null;
                        } else {
                            restingHeartRate = cursor.getInt(restingHeartRateIndex);
                        }
                        String deviceInfoJson;
                        if (cursor.isNull(deviceInfoIndex)) {
                            deviceInfoJson = null;
                        } else {
                            deviceInfoJson = cursor.getString(deviceInfoIndex);
                        }
                        final DeviceInfo deviceInfo = converters.toDeviceInfo(deviceInfoJson);
                        String syncStatusValue;
                        if (cursor.isNull(syncStatusIndex)) {
                            syncStatusValue = null;
                        } else {
                            syncStatusValue = cursor.getString(syncStatusIndex);
                        }
                        final SyncStatus syncStatus = converters.toSyncStatus(syncStatusValue);
                        Long syncMillis;
                        if (cursor.isNull(syncTimestampIndex)) {
                            syncMillis = null;
                        } else {
                            syncMillis = cursor.getLong(syncTimestampIndex);
                        }
                        final Instant syncTimestamp = converters.toInstant(syncMillis);
                        Long createdMillis;
                        if (cursor.isNull(createdAtIndex)) {
                            createdMillis = null;
                        } else {
                            createdMillis = cursor.getLong(createdAtIndex);
                        }
                        // Each row becomes a new SleepSession appended in cursor order, so the
                        // list keeps whatever ordering the query produced.
                        list.add(new SleepSession(sessionId, sourceApp, startTime, endTime, totalMinutes, sleepMinutes, awakeMinutes, sleepStages, stagePercentages, sleepEfficiency, sleepLatencyMinutes, wasoMinutes, numAwakenings, qualityScore, qualityCategory, restingHeartRate, deviceInfo, syncStatus, syncTimestamp, converters.toInstant(createdMillis)));
                    }
                    // Returns the ArrayList itself; when there are no rows, it is empty.
                    return list;
                } finally {
                    // Released on every exit from this branch, so this kind's statement is not
                    // kept after call() returns.
                    cursor.close();
                    statement.release();
                }
            }
            // Kind 1 uses the same list mapping as kinds 2 and 0. What sets kinds 1 and 2 apart
            // from 0 is that they release the statement inside call().
            case 1: {
                final SleepSessionDaoImpl access = this.access;
                final AppDatabase_Impl database = access.database;
                final Converters converters = access.converters;
                final RoomSQLiteQuery statement = this.statement;
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // Looks up the same twenty columns by name as the other SleepSession branches;
                    // the result's column order does not matter.
                    final int sessionIdIndex = CursorColumns.indexOrThrow("sessionId", cursor);
                    final int sourceAppIndex = CursorColumns.indexOrThrow("sourceApp", cursor);
                    final int startTimeIndex = CursorColumns.indexOrThrow("startTime", cursor);
                    final int endTimeIndex = CursorColumns.indexOrThrow("endTime", cursor);
                    final int totalMinutesIndex = CursorColumns.indexOrThrow("totalMinutes", cursor);
                    final int sleepMinutesIndex = CursorColumns.indexOrThrow("sleepMinutes", cursor);
                    final int awakeMinutesIndex = CursorColumns.indexOrThrow("awakeMinutes", cursor);
                    final int stagesIndex = CursorColumns.indexOrThrow("stages", cursor);
                    final int stagePercentagesIndex = CursorColumns.indexOrThrow("stagePercentages", cursor);
                    final int sleepEfficiencyIndex = CursorColumns.indexOrThrow("sleepEfficiency", cursor);
                    final int sleepLatencyIndex = CursorColumns.indexOrThrow("sleepLatencyMinutes", cursor);
                    final int wasoIndex = CursorColumns.indexOrThrow("wasoMinutes", cursor);
                    final int numAwakeningsIndex = CursorColumns.indexOrThrow("numAwakenings", cursor);
                    final int qualityScoreIndex = CursorColumns.indexOrThrow("qualityScore", cursor);
                    final int qualityCategoryIndex = CursorColumns.indexOrThrow("qualityCategory", cursor);
                    final int restingHeartRateIndex = CursorColumns.indexOrThrow("restingHeartRate", cursor);
                    final int deviceInfoIndex = CursorColumns.indexOrThrow("deviceInfo", cursor);
                    final int syncStatusIndex = CursorColumns.indexOrThrow("syncStatus", cursor);
                    final int syncTimestampIndex = CursorColumns.indexOrThrow("syncTimestamp", cursor);
                    final int createdAtIndex = CursorColumns.indexOrThrow("createdAt", cursor);
                    // Pre-sized to the row count; an empty result still returns an empty list.
                    final ArrayList list = new ArrayList<SleepSession>(cursor.getCount());
                    // Walks every row once, starting from the before-first position of the new
                    // cursor.
                    while (cursor.moveToNext()) {
                        String sessionId;
                        if (cursor.isNull(sessionIdIndex)) {
                            sessionId = null;
                        } else {
                            sessionId = cursor.getString(sessionIdIndex);
                        }
                        String sourceApp;
                        if (cursor.isNull(sourceAppIndex)) {
                            sourceApp = null;
                        } else {
                            sourceApp = cursor.getString(sourceAppIndex);
                        }
                        Long startMillis;
                        if (cursor.isNull(startTimeIndex)) {
                            startMillis = null;
                        } else {
                            startMillis = cursor.getLong(startTimeIndex);
                        }
                        final Instant startTime = converters.toInstant(startMillis);
                        Long endMillis;
                        if (cursor.isNull(endTimeIndex)) {
                            endMillis = null;
                        } else {
                            endMillis = cursor.getLong(endTimeIndex);
                        }
                        final Instant endTime = converters.toInstant(endMillis);
                        final int totalMinutes = cursor.getInt(totalMinutesIndex);
                        final int sleepMinutes = cursor.getInt(sleepMinutesIndex);
                        final int awakeMinutes = cursor.getInt(awakeMinutesIndex);
                        String stagesJson;
                        if (cursor.isNull(stagesIndex)) {
                            stagesJson = null;
                        } else {
                            stagesJson = cursor.getString(stagesIndex);
                        }
                        final SleepStages sleepStages = converters.toSleepStages(stagesJson);
                        String percentagesJson;
                        if (cursor.isNull(stagePercentagesIndex)) {
                            percentagesJson = null;
                        } else {
                            percentagesJson = cursor.getString(stagePercentagesIndex);
                        }
                        final StagePercentages stagePercentages = converters.toStagePercentages(percentagesJson);
                        final double sleepEfficiency = cursor.getDouble(sleepEfficiencyIndex);
                        Integer sleepLatencyMinutes;
                        if (cursor.isNull(sleepLatencyIndex)) {
                            sleepLatencyMinutes = null;
                        } else {
                            sleepLatencyMinutes = cursor.getInt(sleepLatencyIndex);
                        }
                        Integer wasoMinutes;
                        if (cursor.isNull(wasoIndex)) {
                            wasoMinutes = null;
                        } else {
                            wasoMinutes = cursor.getInt(wasoIndex);
                        }
                        Integer numAwakenings;
                        if (cursor.isNull(numAwakeningsIndex)) {
                            numAwakenings = null;
                        } else {
                            numAwakenings = cursor.getInt(numAwakeningsIndex);
                        }
                        Integer qualityScore;
                        if (cursor.isNull(qualityScoreIndex)) {
                            qualityScore = null;
                        } else {
                            qualityScore = cursor.getInt(qualityScoreIndex);
                        }
                        String qualityCategory;
                        if (cursor.isNull(qualityCategoryIndex)) {
                            qualityCategory = null;
                        } else {
                            qualityCategory = cursor.getString(qualityCategoryIndex);
                        }
                        Integer restingHeartRate;
                        if (cursor.isNull(restingHeartRateIndex)) {
                            restingHeartRate = null;
                        } else {
                            restingHeartRate = cursor.getInt(restingHeartRateIndex);
                        }
                        String deviceInfoJson;
                        if (cursor.isNull(deviceInfoIndex)) {
                            deviceInfoJson = null;
                        } else {
                            deviceInfoJson = cursor.getString(deviceInfoIndex);
                        }
                        final DeviceInfo deviceInfo = converters.toDeviceInfo(deviceInfoJson);
                        String syncStatusValue;
                        if (cursor.isNull(syncStatusIndex)) {
                            syncStatusValue = null;
                        } else {
                            syncStatusValue = cursor.getString(syncStatusIndex);
                        }
                        final SyncStatus syncStatus = converters.toSyncStatus(syncStatusValue);
                        Long syncMillis;
                        if (cursor.isNull(syncTimestampIndex)) {
                            syncMillis = null;
                        } else {
                            syncMillis = cursor.getLong(syncTimestampIndex);
                        }
                        final Instant syncTimestamp = converters.toInstant(syncMillis);
                        Long createdMillis;
                        if (cursor.isNull(createdAtIndex)) {
                            createdMillis = null;
                        } else {
                            createdMillis = cursor.getLong(createdAtIndex);
                        }
                        // Builds one session per row with the same argument order as the other
                        // three SleepSession builders.
                        list.add(new SleepSession(sessionId, sourceApp, startTime, endTime, totalMinutes, sleepMinutes, awakeMinutes, sleepStages, stagePercentages, sleepEfficiency, sleepLatencyMinutes, wasoMinutes, numAwakenings, qualityScore, qualityCategory, restingHeartRate, deviceInfo, syncStatus, syncTimestamp, converters.toInstant(createdMillis)));
                    }
                    // Returns all mapped rows; on an empty result the list is empty rather than
                    // null.
                    return list;
                } finally {
                    // The cursor is closed and the statement released on both normal return and
                    // exception.
                    cursor.close();
                    statement.release();
                }
            }
            // Kind 0 maps rows into a list exactly like kinds 1 and 2. The difference is that its
            // finally block only closes the cursor, so the statement survives call() and can be
            // queried again on the next call.
            case 0: {
                final SleepSessionDaoImpl access = this.access;
                final AppDatabase_Impl database = access.database;
                final Converters converters = access.converters;
                final RoomSQLiteQuery statement = this.statement;
                // Because the statement is not released in this branch, each call() opens a new
                // cursor over the same statement.
                final Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    final int sessionIdIndex = CursorColumns.indexOrThrow("sessionId", cursor);
                    final int sourceAppIndex = CursorColumns.indexOrThrow("sourceApp", cursor);
                    final int startTimeIndex = CursorColumns.indexOrThrow("startTime", cursor);
                    final int endTimeIndex = CursorColumns.indexOrThrow("endTime", cursor);
                    final int totalMinutesIndex = CursorColumns.indexOrThrow("totalMinutes", cursor);
                    final int sleepMinutesIndex = CursorColumns.indexOrThrow("sleepMinutes", cursor);
                    final int awakeMinutesIndex = CursorColumns.indexOrThrow("awakeMinutes", cursor);
                    final int stagesIndex = CursorColumns.indexOrThrow("stages", cursor);
                    final int stagePercentagesIndex = CursorColumns.indexOrThrow("stagePercentages", cursor);
                    final int sleepEfficiencyIndex = CursorColumns.indexOrThrow("sleepEfficiency", cursor);
                    final int sleepLatencyIndex = CursorColumns.indexOrThrow("sleepLatencyMinutes", cursor);
                    final int wasoIndex = CursorColumns.indexOrThrow("wasoMinutes", cursor);
                    final int numAwakeningsIndex = CursorColumns.indexOrThrow("numAwakenings", cursor);
                    final int qualityScoreIndex = CursorColumns.indexOrThrow("qualityScore", cursor);
                    final int qualityCategoryIndex = CursorColumns.indexOrThrow("qualityCategory", cursor);
                    final int restingHeartRateIndex = CursorColumns.indexOrThrow("restingHeartRate", cursor);
                    final int deviceInfoIndex = CursorColumns.indexOrThrow("deviceInfo", cursor);
                    final int syncStatusIndex = CursorColumns.indexOrThrow("syncStatus", cursor);
                    final int syncTimestampIndex = CursorColumns.indexOrThrow("syncTimestamp", cursor);
                    final int createdAtIndex = CursorColumns.indexOrThrow("createdAt", cursor);
                    // The list is created anew on every call, so the lists returned by successive
                    // calls do not share storage.
                    final ArrayList list = new ArrayList<SleepSession>(cursor.getCount());
                    // Moves from before the first row through to the last, mapping each one in
                    // turn.
                    while (cursor.moveToNext()) {
                        String sessionId;
                        if (cursor.isNull(sessionIdIndex)) {
                            sessionId = null;
                        } else {
                            sessionId = cursor.getString(sessionIdIndex);
                        }
                        String sourceApp;
                        if (cursor.isNull(sourceAppIndex)) {
                            sourceApp = null;
                        } else {
                            sourceApp = cursor.getString(sourceAppIndex);
                        }
                        Long startMillis;
                        if (cursor.isNull(startTimeIndex)) {
                            startMillis = null;
                        } else {
                            startMillis = cursor.getLong(startTimeIndex);
                        }
                        final Instant startTime = converters.toInstant(startMillis);
                        Long endMillis;
                        if (cursor.isNull(endTimeIndex)) {
                            endMillis = null;
                        } else {
                            endMillis = cursor.getLong(endTimeIndex);
                        }
                        final Instant endTime = converters.toInstant(endMillis);
                        final int totalMinutes = cursor.getInt(totalMinutesIndex);
                        final int sleepMinutes = cursor.getInt(sleepMinutesIndex);
                        final int awakeMinutes = cursor.getInt(awakeMinutesIndex);
                        String stagesJson;
                        if (cursor.isNull(stagesIndex)) {
                            stagesJson = null;
                        } else {
                            stagesJson = cursor.getString(stagesIndex);
                        }
                        final SleepStages sleepStages = converters.toSleepStages(stagesJson);
                        String percentagesJson;
                        if (cursor.isNull(stagePercentagesIndex)) {
                            percentagesJson = null;
                        } else {
                            percentagesJson = cursor.getString(stagePercentagesIndex);
                        }
                        final StagePercentages stagePercentages = converters.toStagePercentages(percentagesJson);
                        final double sleepEfficiency = cursor.getDouble(sleepEfficiencyIndex);
                        Integer sleepLatencyMinutes;
                        if (cursor.isNull(sleepLatencyIndex)) {
                            sleepLatencyMinutes = null;
                        } else {
                            sleepLatencyMinutes = cursor.getInt(sleepLatencyIndex);
                        }
                        Integer wasoMinutes;
                        if (cursor.isNull(wasoIndex)) {
                            wasoMinutes = null;
                        } else {
                            wasoMinutes = cursor.getInt(wasoIndex);
                        }
                        Integer numAwakenings;
                        if (cursor.isNull(numAwakeningsIndex)) {
                            numAwakenings = null;
                        } else {
                            numAwakenings = cursor.getInt(numAwakeningsIndex);
                        }
                        Integer qualityScore;
                        if (cursor.isNull(qualityScoreIndex)) {
                            qualityScore = null;
                        } else {
                            qualityScore = cursor.getInt(qualityScoreIndex);
                        }
                        String qualityCategory;
                        if (cursor.isNull(qualityCategoryIndex)) {
                            qualityCategory = null;
                        } else {
                            qualityCategory = cursor.getString(qualityCategoryIndex);
                        }
                        Integer restingHeartRate;
                        if (cursor.isNull(restingHeartRateIndex)) {
                            restingHeartRate = null;
                        } else {
                            restingHeartRate = cursor.getInt(restingHeartRateIndex);
                        }
                        String deviceInfoJson;
                        if (cursor.isNull(deviceInfoIndex)) {
                            deviceInfoJson = null;
                        } else {
                            deviceInfoJson = cursor.getString(deviceInfoIndex);
                        }
                        final DeviceInfo deviceInfo = converters.toDeviceInfo(deviceInfoJson);
                        String syncStatusValue;
                        if (cursor.isNull(syncStatusIndex)) {
                            syncStatusValue = null;
                        } else {
                            syncStatusValue = cursor.getString(syncStatusIndex);
                        }
                        final SyncStatus syncStatus = converters.toSyncStatus(syncStatusValue);
                        Long syncMillis;
                        if (cursor.isNull(syncTimestampIndex)) {
                            syncMillis = null;
                        } else {
                            syncMillis = cursor.getLong(syncTimestampIndex);
                        }
                        final Instant syncTimestamp = converters.toInstant(syncMillis);
                        Long createdMillis;
                        if (cursor.isNull(createdAtIndex)) {
                            createdMillis = null;
                        } else {
                            createdMillis = cursor.getLong(createdAtIndex);
                        }
                        // Same twenty-argument construction as the other SleepSession branches,
                        // with createdAt converted last.
                        list.add(new SleepSession(sessionId, sourceApp, startTime, endTime, totalMinutes, sleepMinutes, awakeMinutes, sleepStages, stagePercentages, sleepEfficiency, sleepLatencyMinutes, wasoMinutes, numAwakenings, qualityScore, qualityCategory, restingHeartRate, deviceInfo, syncStatus, syncTimestamp, converters.toInstant(createdMillis)));
                    }
                    // An empty result gives an empty list; the statement stays held for later
                    // calls.
                    return list;
                } finally {
                    // the statement of this kind is released in finalize()
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runs if and when the garbage collector finalizes this loader. Kind 0 releases the statement
     * it kept across calls. Every other kind already released its statement in call(), so it only
     * passes on to the superclass.
     */
    @Override
    public void finalize() throws Throwable {
        // Switches on the same kind as call(), so the release here matches the branch that skipped
        // releasing.
        switch (this.kind) {
            case 0: {
                // Returns right after releasing, so kind 0 does not go on to call super.finalize.
                this.statement.release();
                return;
            }
            default: {
                // Object.finalize does nothing, so for kinds other than 0 finalization leaves the
                // statement untouched.
                super.finalize();
                return;
            }
        }
    }
}
