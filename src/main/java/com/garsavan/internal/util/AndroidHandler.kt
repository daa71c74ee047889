/*
 * Supplies a main-thread Handler and reads Android system properties through reflection, returning
 * null when a property is empty or cannot be read.
 */
package com.garsavan.internal.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

object AndroidHandler {
    /**
     * Each call builds a new Handler bound to the main looper.
     */
    fun createHandler(): Handler = Handler(Looper.getMainLooper())

    fun getAndroidSystemProperty(key: String): String? {
        // SystemProperties is a hidden API, so it is called through reflection
        return try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
            val value = getMethod.invoke(null, key) as? String
            value?.takeUnless { TextUtils.isEmpty(it) }
        } catch (e: Exception) {
            null
        }
    }
}
