/*
 * Performs one action on controller b for the object it is handed, with kind choosing the action.
 * The animating kinds pass the phase controller's e() to controller.e.a along with a
 * ControllerPhaseTask whose kind matches the direction. Kind 1 expects a Function0 supplying the
 * cache manager and uses the controller's tag a. The default kind expects an e_2 and removes it
 * from controller.g.
 */
package rendering;

import io.bidmachine.rendering.model.AnimationEventType;
import io.bidmachine.util.Executable;
import io.bidmachine.util.Utils;
import io.bidmachine.util.cache.MediaFileCacheManager;

import kotlin.jvm.functions.Function0;

public final class ControllerCallback implements Executable {
    // 0 and 2 animate a phase controller out and in, 1 releases held media files,
    // anything else forgets a phase controller.
    public final int kind;
    public final io.bidmachine.rendering.internal.controller.b controller;

    public ControllerCallback(io.bidmachine.rendering.internal.controller.b controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void execute(Object o) {
        switch (this.kind) {
            case 0: {
                io.bidmachine.rendering.internal.controller.b controller = this.controller;
                io.bidmachine.rendering.internal.controller.e_2 phaseController = (io.bidmachine.rendering.internal.controller.e_2) o;
                ControllerPhaseTask task = new ControllerPhaseTask(controller, phaseController, 1);
                // b(true) is set on the phase controller before the Disappear call, and the kind 1
                // task passed with it logs, removes and destroys that phase controller.
                phaseController.b(true);
                controller.e.a(phaseController.e(), AnimationEventType.Disappear, false, null, task);
                return;
            }
            case 1:
                ((MediaFileCacheManager) ((Function0) o).invoke()).unholdMediaFiles(this.controller.a);
                return;
            case 2: {
                io.bidmachine.rendering.internal.controller.b controller = this.controller;
                io.bidmachine.rendering.internal.controller.e_2 phaseController = (io.bidmachine.rendering.internal.controller.e_2) o;
                // Before the new phase appears, controller.n is passed through Utils.ifNotNull to
                // a kind 0 callback, so the phase controller held there goes down the disappear
                // path.
                Utils.ifNotNull(controller.n, new ControllerCallback(controller, 0));
                ControllerPhaseTask task = new ControllerPhaseTask(controller, phaseController, 0);
                // The kind 0 task handed over here calls c() on the new phase controller and
                // replays the state flags.
                controller.e.a(phaseController.e(), AnimationEventType.Appear, false, null, task);
                return;
            }
            default:
                this.controller.g.remove((io.bidmachine.rendering.internal.controller.e_2) o);
                return;
        }
    }
}
