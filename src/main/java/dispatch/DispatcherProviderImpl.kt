package dispatch

import com.garsavan.internal.coroutines.DispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The SDK's dispatchers: the standard ones, with IO work limited to [ioParallelism] coroutines
 * running at once.
 */
internal class DispatcherProviderImpl(private val ioParallelism: Int) : DispatcherProvider {
    override val main: CoroutineContext = Dispatchers.Main
    override val mainImmediate: CoroutineContext by lazy { Dispatchers.Main.immediate }
    override val io: CoroutineContext = Dispatchers.IO.limitedParallelism(ioParallelism)
    override val default: CoroutineContext = Dispatchers.Default
    override val unconfined: CoroutineContext = Dispatchers.Unconfined
}
