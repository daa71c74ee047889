/*
 * Builds a new repository object on every call. Kind 0 or 1 uses values read from repositories,
 * and any other value builds a SystemRepository.
 */
package adview

import io.bidmachine.rendering.internal.adform.b_2
import io.bidmachine.rendering.internal.controller.f_2
import io.bidmachine.rendering.internal.repository.a_2
import java.util.Objects

internal class RepositoryFactoryLambda(
    private val repositories: f_2,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> a_2(
                MediaFileCacheProviderLambda.INSTANCE,
                f_2.d(repositories),
                f_2.c(repositories)
            )
            1 -> {
                // A null context throws NullPointerException here instead of being passed to b_2.
                val context = Objects.requireNonNull(f_2.a(repositories))
                b_2(context, f_2.g(repositories))
            }
            else -> SystemRepository(Objects.requireNonNull(repositories.a("system")))
        }
    }
}
