/*
 * Runs the single-row user SELECT and maps its first row to a User, or to null when no row comes
 * back. Kind 0 serves a one-shot read: it closes the cursor and releases the query when it
 * finishes. Any other kind serves the observed flow, which calls this again after each table
 * change, so it closes only the cursor and leaves the query to finalize. Column indexes are found
 * by name through CursorColumns.indexOrThrow, and the three time columns pass through
 * Converters.toInstant.
 */
package app.data.converters;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.velvetor.health.companion.data.local.AppDatabase_Impl;
import com.velvetor.health.companion.data.local.CursorColumns;
import com.velvetor.health.companion.data.models.User;

import java.time.Instant;
import java.util.concurrent.Callable;

public final class UserQuery implements Callable {
    /**
     * 0 marks a one-shot read that releases its query; any other value marks the flow read, whose
     * query lives until finalize.
     */
    public final int kind;
    public final UserDaoImpl dao;
    /**
     * Owned by this callable: released after a kind 0 read, or in finalize for kind 1.
     */
    public final RoomSQLiteQuery query;

    public UserQuery(UserDaoImpl userDaoImpl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = userDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Long lastSyncAt;
        User user;
        String userId;
        String email;
        String displayName;
        Long tokenExpiresAt;
        Long createdAt;
        String flowUserId;
        String flowEmail;
        switch (this.kind) {
            case 0: {
                UserDaoImpl userDaoImpl = this.dao;
                AppDatabase_Impl appDatabase = userDaoImpl.database;
                Converters converters = userDaoImpl.converters;
                RoomSQLiteQuery roomSQLiteQuery = this.query;
                Cursor cursor = DBUtil.query(appDatabase, roomSQLiteQuery, false);
                try {
                    // Indexes are resolved before moving the cursor, so the name lookups run even
                    // when the table is empty.
                    int userIdIndex = CursorColumns.indexOrThrow("userId", cursor);
                    int emailIndex = CursorColumns.indexOrThrow("email", cursor);
                    int displayNameIndex = CursorColumns.indexOrThrow("displayName", cursor);
                    int photoUrlIndex = CursorColumns.indexOrThrow("photoUrl", cursor);
                    int authTokenIndex = CursorColumns.indexOrThrow("authToken", cursor);
                    int refreshTokenIndex = CursorColumns.indexOrThrow("refreshToken", cursor);
                    int tokenExpiresAtIndex = CursorColumns.indexOrThrow("tokenExpiresAt", cursor);
                    int createdAtIndex = CursorColumns.indexOrThrow("createdAt", cursor);
                    int lastSyncAtIndex = CursorColumns.indexOrThrow("lastSyncAt", cursor);
                    // Only the first row is read, and LIMIT 1 allows at most one; an empty result
                    // yields null.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(userIdIndex)) {
                            userId = null;
                        } else {
                            userId = cursor.getString(userIdIndex);
                        }
                        if (cursor.isNull(emailIndex)) {
                            email = null;
                        } else {
                            email = cursor.getString(emailIndex);
                        }
                        if (cursor.isNull(displayNameIndex)) {
                            displayName = null;
                        } else {
                            displayName = cursor.getString(displayNameIndex);
                        }
                        String photoUrl = cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex);
                        String authToken = cursor.isNull(authTokenIndex) ? null : cursor.getString(authTokenIndex);
                        String refreshToken = cursor.isNull(refreshTokenIndex) ? null : cursor.getString(refreshTokenIndex);
                        // The value is boxed so that SQL NULL reaches toInstant as null rather
                        // than 0: a stored 0 gives Long 0, while NULL gives null.
                        if (cursor.isNull(tokenExpiresAtIndex)) {
                            tokenExpiresAt = null;
                        } else {
                            tokenExpiresAt = Long.valueOf(cursor.getLong(tokenExpiresAtIndex));
                        }
                        Instant tokenExpiresInstant = converters.toInstant(tokenExpiresAt);
                        if (cursor.isNull(createdAtIndex)) {
                            createdAt = null;
                        } else {
                            createdAt = Long.valueOf(cursor.getLong(createdAtIndex));
                        }
                        Instant createdInstant = converters.toInstant(createdAt);
                        if (cursor.isNull(lastSyncAtIndex)) {
                            lastSyncAt = null;
                        } else {
                            lastSyncAt = Long.valueOf(cursor.getLong(lastSyncAtIndex));
                        }
                        // The argument order must match User's constructor: id, email, display
                        // name, photo URL, auth token, refresh token, token expiry, creation time,
                        // last sync.
                        user = new User(userId, email, displayName, photoUrl, authToken, refreshToken, tokenExpiresInstant, createdInstant, converters.toInstant(lastSyncAt));
                    } else {
                        user = null;
                    }
                    return user;
                } finally {
                    // Both the close and the release sit in finally, so they run even if mapping
                    // throws; a released query can't be run again, which is why getUser acquires a
                    // new one each time.
                    cursor.close();
                    roomSQLiteQuery.release();
                }
            }
            // This is the same mapping as kind 0 written inline, but the query is kept because the
            // flow re-executes this callable on each invalidation of the user table.
            default: {
                UserDaoImpl userDaoImpl = this.dao;
                AppDatabase_Impl appDatabase = userDaoImpl.database;
                Converters converters = userDaoImpl.converters;
                Cursor cursor = DBUtil.query(appDatabase, this.query, false);
                try {
                    int userIdIndex = CursorColumns.indexOrThrow("userId", cursor);
                    int emailIndex = CursorColumns.indexOrThrow("email", cursor);
                    int displayNameIndex = CursorColumns.indexOrThrow("displayName", cursor);
                    int photoUrlIndex = CursorColumns.indexOrThrow("photoUrl", cursor);
                    int authTokenIndex = CursorColumns.indexOrThrow("authToken", cursor);
                    int refreshTokenIndex = CursorColumns.indexOrThrow("refreshToken", cursor);
                    int tokenExpiresAtIndex = CursorColumns.indexOrThrow("tokenExpiresAt", cursor);
                    int createdAtIndex = CursorColumns.indexOrThrow("createdAt", cursor);
                    int lastSyncAtIndex = CursorColumns.indexOrThrow("lastSyncAt", cursor);
                    // The value starts as null so that an empty table emits null into the flow.
                    User flowUser = null;
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(userIdIndex)) {
                            flowUserId = null;
                        } else {
                            flowUserId = cursor.getString(userIdIndex);
                        }
                        if (cursor.isNull(emailIndex)) {
                            flowEmail = null;
                        } else {
                            flowEmail = cursor.getString(emailIndex);
                        }
                        // This uses the same constructor order as the kind 0 branch; keep the two
                        // in step whenever User changes.
                        flowUser = new User(flowUserId, flowEmail, cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex), cursor.isNull(photoUrlIndex) ? null : cursor.getString(photoUrlIndex), cursor.isNull(authTokenIndex) ? null : cursor.getString(authTokenIndex), cursor.isNull(refreshTokenIndex) ? null : cursor.getString(refreshTokenIndex), converters.toInstant(cursor.isNull(tokenExpiresAtIndex) ? null : Long.valueOf(cursor.getLong(tokenExpiresAtIndex))), converters.toInstant(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))), converters.toInstant(cursor.isNull(lastSyncAtIndex) ? null : Long.valueOf(cursor.getLong(lastSyncAtIndex))));
                    }
                    return flowUser;
                } finally {
                    // Only the cursor is closed here, since releasing the query would break the
                    // next emission.
                    cursor.close();
                }
            }
        }
    }

    // The query of an observed flow is reused across calls and released only here.
    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
