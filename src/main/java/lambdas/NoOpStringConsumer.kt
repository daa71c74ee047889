/*
 * A one-argument function object that takes a String and returns Unit.
 */
package lambdas

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NoOpStringConsumer : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Intentionally ignores the value.
    }
}
