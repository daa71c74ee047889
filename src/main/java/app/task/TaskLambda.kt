/*
 * Runs one of many unrelated one-shot actions, chosen by the integer type, on a target object that
 * it casts to the class that type expects. A target of the wrong class makes the cast throw a
 * ClassCastException, so callers must always pair each type with a matching object. Most branches
 * run only for their side effect and return Unit. The bitmap branch, the etag branch and the
 * SessionConfigs branch return a value the caller can use. Any type outside 0 to 15 treats the
 * target as a File and deletes it.
 */
package app.task

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.compose.foundation.PlatformMagnifier

import coil.disk.DiskLruCache
import coil.request.ViewTargetRequestManager

import com.google.firebase.sessions.settings.SessionConfigs
import com.usercentrics.sdk.core.application.MainApplication
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.services.tcf.TCF
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl
import com.usercentrics.sdk.v2.etag.cache.EtagCacheStorage

import io.bidmachine.nativead.tasks.DownloadImageTask
import io.bidmachine.nativead.tasks.DownloadVastVideoTask
import io.bidmachine.nativead.tasks.DownloadVideoTask
import io.bidmachine.rendering.internal.controller.f_2
import io.bidmachine.util.download.DownloadManagerImpl
import io.bidmachine.util.file.deleteChildFiles
import io.bidmachine.util.file.deleteFile
import io.ktor.utils.io.ByteWriteChannelSink

import java.io.File
import java.io.IOException

import km.Logger2

import okio.blackholeSink
import okio.buffer

/**
 * Decodes the whole array from offset 0. BitmapFactory returns null when the bytes are not a
 * decodable image.
 */
fun ByteArray.toBitmapOrNull(): Bitmap? {
    return BitmapFactory.decodeByteArray(
        this,
        0,
        this.size,
    )
}

class TaskLambda(private val target: Any, private val type: Int) {
    suspend fun invokeSuspend(): Any? {
        return when (type) {
            0 -> {
                val cache = target as DiskLruCache
                // Trims the cache and rewrites the journal when it has grown too large.
                synchronized(cache) {
                    // Returns Unit from invokeSuspend itself, because synchronized is inline. This
                    // skips all work on a cache that is not yet initialized or is already closed.
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        // A failed trim is only recorded, so the journal rewrite below is still
                        // attempted.
                        cache.mostRecentTrimFailed = true
                    }
                    try {
                        if (cache.journalRewriteRequired()) {
                            cache.writeJournal()
                        }
                    } catch (e: IOException) {
                        cache.mostRecentRebuildFailed = true
                        // After a failed rebuild, later journal writes go to a blackhole sink and
                        // are discarded instead of throwing.
                        cache.journalWriter = blackholeSink().buffer()
                    }
                }
                Unit
            }
            1 -> {
                val service = target as ConsentsServiceImpl
                // Saves the buffered consents, oldest first.
                for (entry in service.e.getConsentBuffer().entries.sortedBy { it.timestampInSeconds }) {
                    // sortedBy is stable, so entries with equal timestamps are saved in their
                    // buffer order.
                    service.doSaveConsents(entry.consents)
                }
                Unit
            }
            2 -> {
                var deletedFiles = 0
                val manager = target as DownloadManagerImpl
                // The lambda increments the counter each time deleteChildFiles invokes it. For
                // example, three invocations log "Deleted files: 3".
                manager.a.deleteChildFiles { deletedFiles++ }
                manager.d.d("DownloadManager") { "Deleted files: $deletedFiles" }
                Unit
            }
            // Returns the decoded Bitmap, or logs a warning and returns null.
            3 -> (target as ByteArray).toBitmapOrNull() ?: run {
                Logger2.w("Cannot decode the image byte array as a Bitmap")
                null
            }
            4 -> {
                val storage = target as EtagCacheStorage
                // When the listing is null, this branch returns null instead of Unit, so the
                // caller can tell that nothing was listed.
                val entries = storage.a_5.ls("")
                // Removes every cached entry except the current one.
                if (entries != null) {
                    // storage.a() is called again for each entry, and only entries unequal to its
                    // result are removed.
                    entries.filter { it != storage.a() }.forEach { storage.a_5.rmdir(it) }
                    Unit
                } else {
                    null
                }
            }
            5 -> {
                (target as ViewTargetRequestManager).setRequest(null)
                Unit
            }
            6 -> {
                val controller = target as f_2
                if (controller.v()) {
                    controller.w()
                    controller.x()
                }
                Unit
            }
            7 -> {
                (target as ByteWriteChannelSink).flush()
                Unit
            }
            8 -> {
                (target as MainApplication).fileStorage.value.rmAll()
                Unit
            }
            // Returns the target itself. The cast only checks its type.
            9 -> target as SessionConfigs
            10 -> {
                val task = target as DownloadImageTask
                task.c.onFail(task)
                Unit
            }
            11 -> {
                val task = target as DownloadVastVideoTask
                task.c.onVideoLoadingError(task)
                Unit
            }
            12 -> {
                val task = target as DownloadVideoTask
                task.c.onVideoLoadingError(task)
                Unit
            }
            13 -> {
                (target as PlatformMagnifier).updateContent()
                Unit
            }
            14 -> {
                // Only the erased function type is checked, and the invocation result is
                // discarded.
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
                Unit
            }
            15 -> {
                val tcf = target as TCF
                tcf.i.acquire()
                // The policy version is updated before the TC string is built, so the string
                // reflects it. The same string is then used for both the IAB keys and the stored
                // data.
                tcf.updatePolicyVersion()
                val tcString = tcf.getTCStringFromModel()
                tcf.updateIABTCFKeys(tcString)
                val storage = tcf.c
                storage.saveTCFData(StorageTCF(tcString, tcf.disclosedVendorsMap, tcf.f.getAcString()))
                tcf.w()
                Unit
            }
            else -> {
                (target as File).deleteFile()
                Unit
            }
        }
    }
}
