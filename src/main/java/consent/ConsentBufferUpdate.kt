/*
 * Changes the consent buffer held in service.e for one save of consent data, running as a suspend
 * block whose dispatcher scope is never read. Each branch reads the current buffer, builds a new
 * list and writes a fresh ConsentsBuffer back instead of changing the old entries in place.
 */
package consent

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl

import java.util.ArrayList

// kind 0: добавляет запись в буфер согласий, если такой там ещё нет;
// иначе убирает из буфера все записи с той же меткой времени.
class ConsentBufferUpdate(
    private val service: ConsentsServiceImpl,
    private val data: SaveConsentsData,
    private val kind: Int,
) : suspend (DispatcherScope) -> Unit {
    override suspend fun invoke(scope: DispatcherScope) {
        when (kind) {
            0 -> {
                val buf = service.e.consentBuffer
                val entry = ConsentsBufferEntry(data.timestampInSeconds, data)
                // The duplicate check relies on ConsentsBufferEntry's equals. The entry is built
                // from data's own timestamp, so running again with the same data should leave the
                // buffer as it is.
                if (!buf.entries.contains(entry)) {
                    val list = buf.entries.toMutableList()
                    list.add(entry)
                    service.e.consentBuffer = ConsentsBuffer(list)
                }
            }
            else -> {
                val buf = service.e.consentBuffer
                val out = ArrayList<ConsentsBufferEntry>()
                for (entry in buf.entries) {
                    // Entries are filtered by timestamp alone, so an entry from other data saved
                    // in the same second is removed too. An empty buffer stays empty.
                    if (entry.timestampInSeconds != data.timestampInSeconds) out.add(entry)
                }
                service.e.consentBuffer = ConsentsBuffer(out)
            }
        }
    }
}
