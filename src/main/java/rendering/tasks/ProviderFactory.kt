/*
 * A factory function object that creates a new n_2 on each call and is exposed as a shared
 * instance.
 */
package rendering.tasks

import io.bidmachine.rendering.internal.meanbackground.n_2

internal class ProviderFactory : () -> n_2 {

    override fun invoke(): n_2 {
        return n_2()
    }

    companion object {
        val instance = ProviderFactory()
    }
}
