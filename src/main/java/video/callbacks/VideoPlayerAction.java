/*
 * Deferred command run through onRun against an owner's u field, with action picking the call: 0
 * play, 1 pause, 2 the owner's C(), 3 destroy, 4 d(), and any other value j(). u is read at run
 * time, and every branch except 2 does nothing when u is null.
 */
package video.callbacks;

import io.bidmachine.rendering.internal.adform.video.a_2;
import io.bidmachine.rendering.internal.adform.video.player.b;
import io.bidmachine.rendering.internal.j_2;
import io.bidmachine.rendering.internal.p_2;
import io.bidmachine.rendering.internal.s_2;

public final class VideoPlayerAction implements j_2 {
    /**
     * Fixed at construction, so one instance always runs the same branch.
     */
    public final int action;
    public final a_2 owner;

    public VideoPlayerAction(a_2 videoAdElement, int i) {
        this.action = i;
        this.owner = videoAdElement;
    }

    @Override // io.bidmachine.rendering.internal.j_2
    public final void onRun() {
        int i = this.action;
        a_2 videoAdElement = this.owner;
        switch (i) {
            case 0:
                int i2 = a_2.w;
                b videoPlayer = videoAdElement.u;
                if (videoPlayer != null) {
                    videoPlayer.play();
                    return;
                }
                return;
            case 1:
                int i3 = a_2.w;
                b videoPlayer2 = videoAdElement.u;
                if (videoPlayer2 != null) {
                    videoPlayer2.pause();
                    return;
                }
                return;
            case 2:
                int i4 = a_2.w;
                // Goes to the owner directly, so it runs even when u is null.
                videoAdElement.C();
                return;
            case 3:
                int i5 = a_2.w;
                b videoPlayer3 = videoAdElement.u;
                if (videoPlayer3 != null) {
                    videoPlayer3.destroy();
                }
                // Clearing u after destroy makes every later action on this owner, except case 2,
                // skip its player call.
                videoAdElement.u = null;
                return;
            case 4:
                int i6 = a_2.w;
                s_2 player = videoAdElement.u;
                if (player != null) {
                    player.d();
                    return;
                }
                return;
            default:
                int i7 = a_2.w;
                p_2 player2 = videoAdElement.u;
                if (player2 != null) {
                    player2.j();
                    return;
                }
                return;
        }
    }
}
