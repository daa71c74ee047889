/*
 * G subclass that forwards a and b, with their Integer argument, to the object returned by q(),
 * and answers r with that object's g(). The event source goes to G's constructor.
 */
package adview;

import io.bidmachine.rendering.internal.G;
import io.bidmachine.rendering.internal.event.a_2;

public final class AdEventBridge extends G {
    @Override
    public final void a(Integer num) {
        q().a(num);
    }

    @Override
    public final void b(Integer num) {
        q().b(num);
    }

    @Override
    public final String r() {
        return q().g();
    }

    public AdEventBridge(a_2 adEventSource) {
        super(adEventSource);
    }
}
