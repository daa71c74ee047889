/*
 * Stores one crash per text file under filesDir and reads it back as a key-value map.
 * saveCrashToFile runs from the uncaught-exception handler. It writes four key=value lines:
 * session start, crash time, the exception's class and message, and the same for its cause.
 * parseCrash splits each line at the first '=' so CrashTracker can read the values.
 */
@file:JvmName("CrashTrackerKt")

package io.bidmachine

import io.bidmachine.util.file.createFile
import io.bidmachine.util.file.createSubDir
import android.content.Context
import java.io.File
import java.io.FileOutputStream

private const val CRASH_DIR_NAME = "bidmachine/crashes"
private const val CRASH_FILE_KEY_START_MS = "startMs"
private const val CRASH_FILE_KEY_FINISH_MS = "finishMs"
private const val CRASH_FILE_KEY_MESSAGE = "message"
private const val CRASH_FILE_KEY_EXTENDED_MESSAGE = "extendedMessage"
private const val CRASH_FILE_PARAMETER_DELIMITER = '='
private const val CRASH_DEFAULT_MESSAGE = "Exception"
private const val CRASH_DEFAULT_EXTENDED_MESSAGE = "Unknown"

fun Context.crashDir(): File = File(filesDir, CRASH_DIR_NAME)

internal fun Context.crashFiles(): Array<File> =
    crashDir().listFiles() ?: emptyArray()

/**
 * Lines without '=' are skipped. A value may itself contain '=', so "message=java.lang.X: a=b"
 * gives key message and value "java.lang.X: a=b". A message line broken by a newline loses its
 * continuation unless that continuation contains '='. With duplicate keys, the last one wins.
 */
internal fun String.parseCrash(): Map<String, String>? {
    return lineSequence()
        .mapNotNull { line ->
            val delimiterIndex = line.indexOf(CRASH_FILE_PARAMETER_DELIMITER)
            if (delimiterIndex < 0) {
                return@mapNotNull null
            }
            line.substring(0, delimiterIndex) to
                    line.substring(delimiterIndex + 1)
        }
        .toMap()
}
internal fun Throwable.saveCrashToFile(applicationContext: Context) {
    // If createSubDir returns null, no file is written.
    val dir = applicationContext.filesDir.createSubDir(CRASH_DIR_NAME) ?: return
    // The session start time and the crash time become startMs and finishMs in the report.
    val startMs = SessionManager.get().sessionStartTime
    val finishMs = System.currentTimeMillis()
    val message = this.toErrorMessage()
        ?.takeIf { it.isNotBlank() }
        ?: CRASH_DEFAULT_MESSAGE
    val extendedMessage = cause?.toErrorMessage()
        ?.takeIf { it.isNotBlank() }
        ?: CRASH_DEFAULT_EXTENDED_MESSAGE
    val content = buildString {
        append(CRASH_FILE_KEY_START_MS)
        append(CRASH_FILE_PARAMETER_DELIMITER)
        append(startMs)
        append('\n')
        append(CRASH_FILE_KEY_FINISH_MS)
        append(CRASH_FILE_PARAMETER_DELIMITER)
        append(finishMs)
        append('\n')
        append(CRASH_FILE_KEY_MESSAGE)
        append(CRASH_FILE_PARAMETER_DELIMITER)
        append(message)
        append('\n')
        append(CRASH_FILE_KEY_EXTENDED_MESSAGE)
        append(CRASH_FILE_PARAMETER_DELIMITER)
        append(extendedMessage)
        append('\n')
    }
    FileOutputStream(dir.createFile("crash_$finishMs.txt"))
        .use { output ->
            output.write(content.toByteArray())
        }
}

/**
 * Gives "ClassName: message", such as "java.io.IOException: disk", or the class name alone when
 * the message is null or empty. Returns null for a null receiver or on any failure.
 */
private fun Throwable?.toErrorMessage(): String? {
    return try {
        if (this == null) {
            return null
        }
        val builder = StringBuilder()
        builder.append(this.javaClass.name)
        if (!this.message.isNullOrEmpty()) {
            builder.append(": ").append(this.message)
        }
        builder.toString()
    } catch (t: Throwable) {
        null
    }
}
