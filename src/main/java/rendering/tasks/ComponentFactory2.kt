/*
 * Builds one of three objects from the controller's accessors, chosen by the type fixed at
 * construction, and creates a new object on every call. Because invoke returns Any, callers must
 * cast the result to the type they expect.
 */
package rendering.tasks

import io.bidmachine.rendering.internal.f_2
import io.bidmachine.rendering.internal.meanbackground.g_2
import io.bidmachine.rendering.internal.meanbackground.l_2
import io.bidmachine.rendering.internal.meanbackground.o_2
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager

internal class ComponentFactory2(
    private val controller: g_2,
    private val type: Int
) : () -> Any {

    // type 0 and 1 pick a specific component, any other value the coroutine task manager
    override fun invoke(): Any = when (type) {
        0 -> l_2(g_2.d(controller))
        // The from and to bounds are the first and last of g_2.a(controller).d(), and that chain
        // is called once for each bound.
        1 -> o_2(
            o_2.a_2(
                from = g_2.a(controller).d().first,
                to = g_2.a(controller).d().last,
                mode = o_2.a_2.a_3.b.a
            ),
            f_2.i.a(),
            g_2.c(controller).getHandler()
        )
        else -> CoroutineTaskManager(g_2.b(controller))
    }
}
