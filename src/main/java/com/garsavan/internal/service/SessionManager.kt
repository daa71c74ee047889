package com.garsavan.internal.service

import com.garsavan.internal.storage.LocalStorage
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SessionManager(
    private val storage: LocalStorage,
    private val timeProvider: TimeProvider,
) {
    /**
     * Serializes the read-modify-write of the stored keys, so two concurrent calls cannot both
     * start a session or lose a count increment.
     */
    private val mutex = Mutex()

    // Starts a new session when no activity is stored or the last activity is older than the session timeout
    suspend fun trackSession() {
        val now = timeProvider.currentTimeMillis()
        val lastActivity = storage.get(LAST_ACTIVITY_TIME, 0L)

        // Calculate elapsed time; a clock that went backwards counts as a timeout
        val elapsed =
            if (now < lastActivity) {
                SESSION_TIMEOUT_MS + 1
            } else {
                now - lastActivity
            }

        // A stored 0 means no activity was ever recorded, so the first call always starts a
        // session.
        val isNewSession = lastActivity == 0L || elapsed >= SESSION_TIMEOUT_MS

        if (isNewSession) {
            startNewSession(now, lastActivity)
        }
    }

    private suspend fun startNewSession(
        now: Long,
        lastActivity: Long,
    ) {
        // Calculate last session length if there was a previous session
        val currentSessionStartTime = storage.get(CURRENT_SESS_START_TIME, 0L)
        // Skipped on the first session, so no length is stored until a second one begins.
        if (currentSessionStartTime > 0 && lastActivity > 0) {
            // Start 1_000_000 and last activity 1_600_000 give 600 s; a negative span from clock
            // changes becomes 0.
            val lengthSec = ((lastActivity - currentSessionStartTime) / MS_TO_SEC).coerceAtLeast(0)
            storage.put(LAST_SESSION_LENGTH_SEC, lengthSec)
        }

        // Increment session count
        val count = storage.get(SESSION_COUNT, 0L) + 1
        storage.put(SESSION_COUNT, count)

        // Update session start and last activity times
        storage.put(CURRENT_SESS_START_TIME, now)
        storage.put(LAST_ACTIVITY_TIME, now)
    }

    suspend fun getLastSessionLength(): Long = storage.get(LAST_SESSION_LENGTH_SEC, 0L)

    /**
     * Reads 1 before any session is stored; the first session also stores 1.
     */
    suspend fun getSessionCount(): Long = storage.get(SESSION_COUNT, 1L)

    suspend fun refreshSession() =
        mutex.withLock {
            trackSession()
        }

    suspend fun updateActivityTime() =
        mutex.withLock {
            trackSession()
            // Stamped after the check, so the timeout compares against the previous activity.
            storage.put(LAST_ACTIVITY_TIME, timeProvider.currentTimeMillis())
        }

    companion object {
        private const val LAST_ACTIVITY_TIME = "garsavan_last_activity"
        private const val CURRENT_SESS_START_TIME = "garsavan_curr_sess_start"
        private const val LAST_SESSION_LENGTH_SEC = "garsavan_last_sess_len"
        private const val SESSION_COUNT = "garsavan_sess_count"
        /**
         * 30 minutes.
         */
        private const val SESSION_TIMEOUT_MS = 1_800_000L
        private const val MS_TO_SEC = 1000L
    }
}
