package app.data.converters;

import androidx.room.t_2;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.models.SleepSession;
import com.velvetor.health.companion.data.models.User;

import java.time.Instant;

// Insert-or-replace adapter: variant 0 binds a SleepSession, any other variant binds a User.
public final class SessionUserUpsertAdapter extends t_2 {
    public final int variant;
    public final Object dao;

    public SessionUserUpsertAdapter(Object dao, AppDatabase_Impl appDatabase_Impl, int i) {
        super(appDatabase_Impl, 0);
        this.variant = i;
        this.dao = dao;
    }

    /**
     * Positions follow the column list in createQuery one for one: 1 to 20 for sessions and 1 to 9
     * for users. Moving a column there means moving its bind here. The cast of obj depends on
     * variant, so a variant 0 adapter given a User throws ClassCastException.
     */
    public final void bind(x0.g_2 statement, Object obj) {
        switch (this.variant) {
            case 0:
                SleepSessionDaoImpl sleepSessionDaoImpl;
                SleepSession sleepSession = (SleepSession) obj;
                // Each nullable property is checked before it is bound. A null value takes its own
                // branch and is never unboxed or passed on.
                if (sleepSession.getSessionId() == null) {
                    statement.n(1);
                } else {
                    statement.k(1, sleepSession.getSessionId());
                }
                if (sleepSession.getSourceApp() == null) {
                    statement.n(2);
                } else {
                    statement.k(2, sleepSession.getSourceApp());
                }
                // Instants are turned into Long through the dao's converters. The null check is on
                // the converted value, not on the Instant.
                Long fromInstant = ((SleepSessionDaoImpl) this.dao).converters.fromInstant(sleepSession.getStartTime());
                if (fromInstant == null) {
                    statement.n(3);
                } else {
                    statement.t(3, fromInstant.longValue());
                }
                Instant endTime = sleepSession.getEndTime();
                sleepSessionDaoImpl = (SleepSessionDaoImpl) this.dao;
                Long fromInstant2 = sleepSessionDaoImpl.converters.fromInstant(endTime);
                if (fromInstant2 == null) {
                    statement.n(4);
                } else {
                    statement.t(4, fromInstant2.longValue());
                }
                // The minute counts are read as primitives and widened to long, so they have no
                // null branch.
                statement.t(5, (long) sleepSession.getTotalMinutes());
                statement.t(6, (long) sleepSession.getSleepMinutes());
                statement.t(7, (long) sleepSession.getAwakeMinutes());
                String fromSleepStages = sleepSessionDaoImpl.converters.fromSleepStages(sleepSession.getStages());
                if (fromSleepStages == null) {
                    statement.n(8);
                } else {
                    statement.k(8, fromSleepStages);
                }
                fromSleepStages = sleepSessionDaoImpl.converters.fromStagePercentages(sleepSession.getStagePercentages());
                if (fromSleepStages == null) {
                    statement.n(9);
                } else {
                    statement.k(9, fromSleepStages);
                }
                // sleepEfficiency is bound without a null check, so its getter must never yield
                // null here.
                statement.o(10, sleepSession.getSleepEfficiency());
                if (sleepSession.getSleepLatencyMinutes() == null) {
                    statement.n(11);
                } else {
                    // intValue() is called only after the null check above, which keeps the
                    // unboxing from throwing.
                    statement.t(11, (long) sleepSession.getSleepLatencyMinutes().intValue());
                }
                if (sleepSession.getWasoMinutes() == null) {
                    statement.n(12);
                } else {
                    statement.t(12, (long) sleepSession.getWasoMinutes().intValue());
                }
                if (sleepSession.getNumAwakenings() == null) {
                    statement.n(13);
                } else {
                    statement.t(13, (long) sleepSession.getNumAwakenings().intValue());
                }
                if (sleepSession.getQualityScore() == null) {
                    statement.n(14);
                } else {
                    statement.t(14, (long) sleepSession.getQualityScore().intValue());
                }
                if (sleepSession.getQualityCategory() == null) {
                    statement.n(15);
                } else {
                    statement.k(15, sleepSession.getQualityCategory());
                }
                if (sleepSession.getRestingHeartRate() == null) {
                    statement.n(16);
                } else {
                    statement.t(16, (long) sleepSession.getRestingHeartRate().intValue());
                }
                String fromDeviceInfo = sleepSessionDaoImpl.converters.fromDeviceInfo(sleepSession.getDeviceInfo());
                if (fromDeviceInfo == null) {
                    statement.n(17);
                } else {
                    statement.k(17, fromDeviceInfo);
                }
                fromDeviceInfo = sleepSessionDaoImpl.converters.fromSyncStatus(sleepSession.getSyncStatus());
                if (fromDeviceInfo == null) {
                    statement.n(18);
                } else {
                    statement.k(18, fromDeviceInfo);
                }
                Long fromInstant3 = sleepSessionDaoImpl.converters.fromInstant(sleepSession.getSyncTimestamp());
                if (fromInstant3 == null) {
                    statement.n(19);
                } else {
                    statement.t(19, fromInstant3.longValue());
                }
                Long fromInstant4 = sleepSessionDaoImpl.converters.fromInstant(sleepSession.getCreatedAt());
                if (fromInstant4 == null) {
                    statement.n(20);
                    // Both branches return, so control never falls through into the User case
                    // below.
                    return;
                } else {
                    statement.t(20, fromInstant4.longValue());
                    return;
                }
            default:
                // Every variant other than 0 lands here, including negative or unexpected values.
                User user = (User) obj;
                if (user.getUserId() == null) {
                    statement.n(1);
                } else {
                    statement.k(1, user.getUserId());
                }
                if (user.getEmail() == null) {
                    statement.n(2);
                } else {
                    statement.k(2, user.getEmail());
                }
                if (user.getDisplayName() == null) {
                    statement.n(3);
                } else {
                    statement.k(3, user.getDisplayName());
                }
                if (user.getPhotoUrl() == null) {
                    statement.n(4);
                } else {
                    statement.k(4, user.getPhotoUrl());
                }
                if (user.getAuthToken() == null) {
                    statement.n(5);
                } else {
                    statement.k(5, user.getAuthToken());
                }
                if (user.getRefreshToken() == null) {
                    statement.n(6);
                } else {
                    statement.k(6, user.getRefreshToken());
                }
                // Casting this.dao to UserDaoImpl fails if a SleepSessionDaoImpl built this
                // adapter with a non-zero variant.
                UserDaoImpl userDaoImpl = (UserDaoImpl) this.dao;
                Long fromInstant5 = userDaoImpl.converters.fromInstant(user.getTokenExpiresAt());
                if (fromInstant5 == null) {
                    statement.n(7);
                } else {
                    statement.t(7, fromInstant5.longValue());
                }
                Instant createdAt = user.getCreatedAt();
                UserDaoImpl userDaoImpl2 = (UserDaoImpl) this.dao;
                Long fromInstant6 = userDaoImpl2.converters.fromInstant(createdAt);
                if (fromInstant6 == null) {
                    statement.n(8);
                } else {
                    statement.t(8, fromInstant6.longValue());
                }
                Long fromInstant7 = userDaoImpl2.converters.fromInstant(user.getLastSyncAt());
                if (fromInstant7 == null) {
                    statement.n(9);
                    return;
                } else {
                    statement.t(9, fromInstant7.longValue());
                    return;
                }
        }
    }

    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // REPLACE removes any row whose unique key conflicts and inserts this one in its
                // place. The 20 placeholders must match the 20 positions bound above.
                return "INSERT OR REPLACE INTO `sleep_sessions` (`sessionId`,`sourceApp`,`startTime`,`endTime`,`totalMinutes`,`sleepMinutes`,`awakeMinutes`,`stages`,`stagePercentages`,`sleepEfficiency`,`sleepLatencyMinutes`,`wasoMinutes`,`numAwakenings`,`qualityScore`,`qualityCategory`,`restingHeartRate`,`deviceInfo`,`syncStatus`,`syncTimestamp`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // Nine columns and nine placeholders, matching positions 1 to 9 in the User branch
                // of bind.
                return "INSERT OR REPLACE INTO `user` (`userId`,`email`,`displayName`,`photoUrl`,`authToken`,`refreshToken`,`tokenExpiresAt`,`createdAt`,`lastSyncAt`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }
}
