package app.consent

import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.e
import androidx.compose.runtime.snapshots.lock
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsSDK
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException

/**
 * Mode 0 processes the [UsercentricsSDK] result returned after initializing the SDK and notifies
 * its [UsercentricsReadyStatus], or a [UsercentricsError] in case of failure. Mode 1 opens a
 * [MutableSnapshot] observed by both callbacks; any other mode passes the argument to both callbacks.
 */
public class SdkResultHandler(private val onReady: (Any?) -> Unit, private val onError: (Any?) -> Unit, private val mode: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = arg as Result<UsercentricsSDK>
                // A failure is cast to UsercentricsException, so any other throwable type throws
                // ClassCastException here.
                if (result.isSuccess) {
                    val sdk = result.getOrThrow()
                    // readyStatus may throw; that becomes an error, with an empty message when the
                    // throwable has none.
                    runCatching(sdk::readyStatus)
                        .onSuccess(onReady::invoke)
                        .onFailure { throwable -> onError(UsercentricsError(UsercentricsException(throwable.message ?: "",
                            throwable))) }
                }
                (result.exceptionOrNull() as UsercentricsException?)?.asError()?.let(onError::invoke)
                Unit
            }
            1 -> {
                val invalid = arg as SnapshotIdSet
                // takes the next snapshot id under the global snapshot lock
                val id = synchronized(lock) {
                    val current = e
                    // Returns the value before the increment, so ids never repeat: 5 is returned,
                    // 6 stored.
                    e = current + 1
                    current
                }
                MutableSnapshot(id, invalid, onReady, onError)
            }
            else -> {
                // Both callbacks get the same argument, onReady first.
                onReady(arg)
                onError(arg)
                Unit
            }
        }
    }
}
