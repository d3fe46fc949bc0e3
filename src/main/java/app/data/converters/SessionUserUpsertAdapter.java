/*
 * Builds and binds INSERT OR REPLACE statements for a whole sleep session row (variant 0) or a
 * whole user row (any other variant). Room's insertion path takes the SQL from createQuery, then
 * for each entity calls bind and runs the insert. Non-primitive fields are encoded through the
 * converters of the dao it was built with, which is cast to SleepSessionDaoImpl or UserDaoImpl to
 * match the variant. Unlike the update statements there is no WHERE key, so bind stops at the last
 * column.
 */
package app.data.converters;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.models.SleepSession;
import com.velvetor.health.companion.data.models.User;

import java.time.Instant;

// Insert-or-replace adapter: variant 0 binds a SleepSession, any other variant binds a User.
public final class SessionUserUpsertAdapter extends EntityInsertionAdapter {
    /**
     * Chosen once in the constructor; it selects both the SQL text and the binding branch, which
     * keeps the two aligned.
     */
    public final int variant;
    /**
     * Owning DAO, held as Object and cast in each branch; only its converters field is read here.
     */
    public final Object dao;

    public SessionUserUpsertAdapter(Object dao, AppDatabase_Impl appDatabase_Impl, int variant) {
        super(appDatabase_Impl);
        this.variant = variant;
        this.dao = dao;
    }

    /**
     * Positions follow the column list in createQuery one for one: 1 to 20 for sessions and 1 to 9
     * for users. Moving a column there means moving its bind here. The cast of entity depends on
     * variant, so a variant 0 adapter given a User throws ClassCastException.
     */
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 0:
                SleepSessionDaoImpl sleepSessionDaoImpl;
                SleepSession sleepSession = (SleepSession) entity;
                // A null session id is bound as NULL rather than rejected here.
                if (sleepSession.getSessionId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sleepSession.getSessionId());
                }
                if (sleepSession.getSourceApp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sleepSession.getSourceApp());
                }
                // A converted value that comes back null is bound as NULL; a non-null result is
                // bound as its long value.
                Long fromInstant = ((SleepSessionDaoImpl) this.dao).converters.fromInstant(sleepSession.getStartTime());
                if (fromInstant == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, fromInstant.longValue());
                }
                Instant endTime = sleepSession.getEndTime();
                // The cast dao is held in a local from this point and reused for all later
                // converter calls in this branch.
                sleepSessionDaoImpl = (SleepSessionDaoImpl) this.dao;
                Long fromInstant2 = sleepSessionDaoImpl.converters.fromInstant(endTime);
                if (fromInstant2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, fromInstant2.longValue());
                }
                // Minute totals are primitives, widened to long and bound with no null branch.
                statement.bindLong(5, (long) sleepSession.getTotalMinutes());
                statement.bindLong(6, (long) sleepSession.getSleepMinutes());
                statement.bindLong(7, (long) sleepSession.getAwakeMinutes());
                String fromSleepStages = sleepSessionDaoImpl.converters.fromSleepStages(sleepSession.getStages());
                if (fromSleepStages == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, fromSleepStages);
                }
                // The stages local is reused for the encoded percentages at position 9.
                fromSleepStages = sleepSessionDaoImpl.converters.fromStagePercentages(sleepSession.getStagePercentages());
                if (fromSleepStages == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fromSleepStages);
                }
                // Efficiency goes in through bindDouble and has no null case.
                statement.bindDouble(10, sleepSession.getSleepEfficiency());
                // Nullable counts and scores bind NULL when missing; a value such as 3 awakenings
                // is bound as 3L.
                if (sleepSession.getSleepLatencyMinutes() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, (long) sleepSession.getSleepLatencyMinutes().intValue());
                }
                if (sleepSession.getWasoMinutes() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, (long) sleepSession.getWasoMinutes().intValue());
                }
                if (sleepSession.getNumAwakenings() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, (long) sleepSession.getNumAwakenings().intValue());
                }
                if (sleepSession.getQualityScore() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, (long) sleepSession.getQualityScore().intValue());
                }
                if (sleepSession.getQualityCategory() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, sleepSession.getQualityCategory());
                }
                if (sleepSession.getRestingHeartRate() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) sleepSession.getRestingHeartRate().intValue());
                }
                String fromDeviceInfo = sleepSessionDaoImpl.converters.fromDeviceInfo(sleepSession.getDeviceInfo());
                if (fromDeviceInfo == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, fromDeviceInfo);
                }
                // The same local is reused for the encoded sync status at position 18.
                fromDeviceInfo = sleepSessionDaoImpl.converters.fromSyncStatus(sleepSession.getSyncStatus());
                if (fromDeviceInfo == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, fromDeviceInfo);
                }
                Long fromInstant3 = sleepSessionDaoImpl.converters.fromInstant(sleepSession.getSyncTimestamp());
                if (fromInstant3 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, fromInstant3.longValue());
                }
                // createdAt is the last column, position 20, and both branches return, so the User
                // branch below is never reached for variant 0.
                Long fromInstant4 = sleepSessionDaoImpl.converters.fromInstant(sleepSession.getCreatedAt());
                if (fromInstant4 == null) {
                    statement.bindNull(20);
                    return;
                } else {
                    statement.bindLong(20, fromInstant4.longValue());
                    return;
                }
            default:
                // Any variant other than 0 lands here, so the adapter needs a User entity and a
                // UserDaoImpl dao.
                User user = (User) entity;
                if (user.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.getUserId());
                }
                if (user.getEmail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getEmail());
                }
                if (user.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getDisplayName());
                }
                if (user.getPhotoUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getPhotoUrl());
                }
                if (user.getAuthToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.getAuthToken());
                }
                if (user.getRefreshToken() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, user.getRefreshToken());
                }
                // Token expiry, creation and last sync times are converted through the user DAO's
                // converters; a null result becomes NULL.
                UserDaoImpl userDaoImpl = (UserDaoImpl) this.dao;
                Long fromInstant5 = userDaoImpl.converters.fromInstant(user.getTokenExpiresAt());
                if (fromInstant5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, fromInstant5.longValue());
                }
                Instant createdAt = user.getCreatedAt();
                UserDaoImpl userDaoImpl2 = (UserDaoImpl) this.dao;
                Long fromInstant6 = userDaoImpl2.converters.fromInstant(createdAt);
                if (fromInstant6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, fromInstant6.longValue());
                }
                // lastSyncAt fills the ninth and final placeholder, and returning from both
                // branches ends the bind.
                Long fromInstant7 = userDaoImpl2.converters.fromInstant(user.getLastSyncAt());
                if (fromInstant7 == null) {
                    statement.bindNull(9);
                    return;
                } else {
                    statement.bindLong(9, fromInstant7.longValue());
                    return;
                }
        }
    }

    /**
     * Returns the SQL for the same variant as bind; the column list order is the binding order.
     */
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // With OR REPLACE, a row that clashes with an existing row on a unique or primary
                // key replaces that row instead of failing, so inserting the same key twice leaves
                // one row holding the second values.
                return "INSERT OR REPLACE INTO `sleep_sessions` (`sessionId`,`sourceApp`,`startTime`,`endTime`,`totalMinutes`,`sleepMinutes`,`awakeMinutes`,`stages`,`stagePercentages`,`sleepEfficiency`,`sleepLatencyMinutes`,`wasoMinutes`,`numAwakenings`,`qualityScore`,`qualityCategory`,`restingHeartRate`,`deviceInfo`,`syncStatus`,`syncTimestamp`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `user` (`userId`,`email`,`displayName`,`photoUrl`,`authToken`,`refreshToken`,`tokenExpiresAt`,`createdAt`,`lastSyncAt`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }
}
