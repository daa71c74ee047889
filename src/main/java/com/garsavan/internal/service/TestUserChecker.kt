/*
 * Reads a test user ID from an Android system property through AndroidHandler.
 */
package com.garsavan.internal.service

import androidx.annotation.VisibleForTesting
import com.garsavan.internal.util.AndroidHandler

internal class TestUserChecker {
    fun getTestUserId(): String? {
        val id = AndroidHandler.getAndroidSystemProperty(TEST_USER_ID_PROP)
        // Blank or whitespace-only values count as unset and return null.
        return id?.takeIf { it.isNotBlank() }
    }

    companion object {
        @VisibleForTesting
        internal const val TEST_USER_ID_PROP = "debug.garsavan.test_user_id"
    }
}
