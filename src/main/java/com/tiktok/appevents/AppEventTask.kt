/*
 * Carries the arguments of either of two unrelated jobs in shared untyped fields, so one Runnable
 * can do both. For the event job, run builds a TTAppEvent if none was given. It adds the event to
 * the EDP queue or the regular queue under that queue's class lock and persists it, then asks the
 * logger to flush once both queues together exceed 100 events. For the work-spec job, run carries
 * runtime state from the old spec into the new one, stores it with a higher generation, replaces
 * its tags and, unless told to keep the schedule, clears scheduling and progress.
 */
package com.tiktok.appevents

import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.model.WorkTagDao
import androidx.work.impl.utils.wrapInConstraintTrackingWorkerIfNeeded

import com.tiktok.TikTokBusinessSdk
import com.tiktok.util.JSON
import com.tiktok.util.TTUtil

import org.json.JSONObject

// kind 0 tracks an app event, kind 1 updates a stored work spec
class AppEventTask : Runnable {
    /**
     * Every field's meaning depends on kind, so run casts each one to match the constructor that
     * set it; key is the event name for kind 0 and the work spec id for kind 1.
     */
    val key: String
    val owner: Any
    val current: Any?
    val data: Any?
    val flag: Boolean
    val type: Any
    val extra: Any?
    val kind: Int

    /**
     * Stores oldSpec, newSpec, schedulers and tags in current, data, type and extra, and
     * keepSchedule in flag.
     */
    constructor(
        database: WorkDatabase,
        oldSpec: WorkSpec,
        newSpec: WorkSpec,
        schedulers: List<Scheduler>,
        workSpecId: String,
        tags: Set<String>,
        keepSchedule: Boolean
    ) {
        this.kind = 1
        this.owner = database
        this.current = oldSpec
        this.data = newSpec
        this.type = schedulers
        this.key = workSpecId
        this.extra = tags
        this.flag = keepSchedule
    }

    /**
     * event may be null; run then builds one from eventType, eventName, properties and eventId.
     */
    constructor(
        logger: TTAppEventLogger,
        event: TTAppEvent?,
        isEdp: Boolean,
        properties: JSONObject?,
        eventType: TTAppEvent.TTAppEventType,
        eventName: String,
        eventId: String
    ) {
        this.kind = 0
        this.owner = logger
        this.current = event
        this.flag = isEdp
        this.data = properties
        this.type = eventType
        this.key = eventName
        this.extra = eventId
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                try {
                    var appEvent = this.current as TTAppEvent?
                    if (appEvent == null) {
                        // For EDP events, track_source edp is put into the properties before they
                        // are turned into the event's string.
                        if (this.flag) {
                            JSON.putObject(
                                data as JSONObject?,
                                "track_source",
                                "edp"
                            )
                        }
                        // Null properties give an empty string rather than the text null.
                        val json = data as JSONObject?
                        appEvent = TTAppEvent(
                            type as TTAppEvent.TTAppEventType,
                            key,
                            json?.toString() ?: "",
                            extra as String?,
                            TikTokBusinessSdk.getTTAppIds()
                        )
                    }
                    // The add and the persist happen together while holding the chosen queue's
                    // class lock.
                    if (this.flag) {
                        synchronized(EdpAppEventQueue::class.java) {
                            TTUtil.checkThread("TTEdpAppEventsQueue")
                            EdpAppEventQueue.pendingEdpEvents.add(appEvent)
                            EdpAppEventQueue.persistToDisk()
                        }
                    } else {
                        synchronized(AppEventQueue::class.java) {
                            TTUtil.checkThread("TTAppEventsQueue")
                            AppEventQueue.pendingEvents.add(appEvent)
                            AppEventQueue.persistToDisk()
                        }
                    }
                    // The count spans both queues: 60 regular plus 41 EDP gives 101 and triggers a
                    // THRESHOLD flush, while exactly 100 does not.
                    val totalEventCount =
                        AppEventQueue.getTotalEventCount() + EdpAppEventQueue.getTotalEventCount()
                    if (totalEventCount > 100) {
                        (this.owner as TTAppEventLogger).flush(TTAppEventLogger.FlushReason.THRESHOLD)
                    }
                } catch (ignored: Throwable) {
                }
            }

            else -> {
                val workDatabase = this.owner as WorkDatabase
                val oldSpec = this.current as WorkSpec
                val newSpec = this.data as WorkSpec
                val schedulers = this.type as List<Scheduler>
                val workSpecId = this.key
                val tags = this.extra as Set<String>
                val workSpecDao: WorkSpecDao = workDatabase.workSpecDao()
                val workTagDao: WorkTagDao = workDatabase.workTagDao()
                // Keeps the new spec's definition but takes state, attempt count, enqueue time,
                // period count and override fields from oldSpec; generation 3 becomes 4.
                var updatedSpec =
                    newSpec.copy(
                        state = oldSpec.state,
                        runAttemptCount = oldSpec.runAttemptCount,
                        lastEnqueueTime = oldSpec.lastEnqueueTime,
                        periodCount = oldSpec.periodCount,
                        generation = oldSpec.generation + 1,
                        nextScheduleTimeOverride = oldSpec.nextScheduleTimeOverride,
                        nextScheduleTimeOverrideGeneration = oldSpec.nextScheduleTimeOverrideGeneration
                    )
                // When the new spec's override generation is 1, its override time replaces the
                // carried one and the carried generation goes up by one, so 5 becomes 6.
                if (newSpec.nextScheduleTimeOverrideGeneration == 1) {
                    updatedSpec.nextScheduleTimeOverride = newSpec.nextScheduleTimeOverride
                    updatedSpec.nextScheduleTimeOverrideGeneration += 1
                }
                workSpecDao.updateWorkSpec(wrapInConstraintTrackingWorkerIfNeeded(schedulers, updatedSpec))
                // Old tags are removed first so the stored tags are exactly this set.
                workTagDao.deleteByWorkSpecId(workSpecId)
                workTagDao.insertTags(workSpecId, tags)
                // Without keepSchedule, the spec's schedule marker is set to -1 and its stored
                // progress is deleted.
                if (!this.flag) {
                    workSpecDao.markWorkSpecScheduled(workSpecId, -1)
                    workDatabase.workProgressDao().delete(workSpecId)
                }
            }
        }
    }
}
