/*
 * Deferred action run through onRun against an owner's u field, with action picking the call: 0
 * invokes b(value) and any other value invokes a(value). u is read when the action runs, not when
 * it is built, so the call reaches whatever u holds at that time and is skipped if u is null.
 * value is passed along as is, null included.
 */
package video.callbacks;

import io.bidmachine.rendering.internal.adform.video.a_2;
import io.bidmachine.rendering.internal.j_2;
import io.bidmachine.rendering.internal.m_2;

public final class VideoListenerAction implements j_2 {
    public final int action;
    public final a_2 owner;
    public final Integer value;

    public VideoListenerAction(a_2 videoAdElement, Integer num, int i) {
        this.action = i;
        this.owner = videoAdElement;
        this.value = num;
    }

    @Override // io.bidmachine.rendering.internal.j_2
    public final void onRun() {
        int i = this.action;
        Integer num = this.value;
        a_2 videoAdElement = this.owner;
        switch (i) {
            case 0:
                int i2 = a_2.w;
                m_2 player = videoAdElement.u;
                if (player != null) {
                    player.b(num);
                    return;
                }
                return;
            default:
                int i3 = a_2.w;
                m_2 player2 = videoAdElement.u;
                if (player2 != null) {
                    player2.a(num);
                    return;
                }
                return;
        }
    }
}
