/*
 * Completion handler that counts the latch down once per call, letting a thread blocked in await
 * continue.
 */
package download

import java.util.concurrent.CountDownLatch

// Releases the latch once the observed work completes, whatever the outcome.
class CountDownLambda(val latch: CountDownLatch, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        latch.countDown()
    }
}
