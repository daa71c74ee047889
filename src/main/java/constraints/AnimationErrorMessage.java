/*
 * One class serving three roles, selected by kind and effectName. get_2 builds an error message,
 * getInterpolation evaluates the Easing curve named by effectName, and then schedules an operation
 * carrying effectName on an OperationScheduler and runs pending work. The effectName field holds
 * the effect name, the gradient parameter or the operation argument, depending on which role the
 * instance serves.
 */
package constraints;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import io.bidmachine.utils.lazy.LazyValue;

import operations.OperationScheduler;
import operations.PendingOperation;

public final class AnimationErrorMessage implements Interpolator, SuccessContinuation, LazyValue {
    public final String effectName;
    public final int kind;

    public AnimationErrorMessage(String effectName, int kind) {
        this.kind = kind;
        this.effectName = effectName;
    }

    /**
     * Kinds 0, 1, 2 and any unknown kind give the unsupported-effect message. Kind 3 is gradient
     * type, 4 is gradient direction, 5 is missing duration and 6 is missing effect name. For
     * example, kind 4 with effectName "x" gives "Incorrect gradient direction parameter - x". A
     * null effectName makes concat throw a NullPointerException.
     */
    @Override
    public Object get_2() {
        String name;
        String message;
        switch (kind) {
            case 0:
                name = this.effectName;
                message = "Unsupported animation effect - ".concat(name);
                break;
            case 1:
                name = this.effectName;
                message = "Unsupported animation effect - ".concat(name);
                break;
            case 2:
                name = this.effectName;
                message = "Unsupported animation effect - ".concat(name);
                break;
            case 3:
                name = this.effectName;
                message = "Incorrect gradient type parameter - ".concat(name);
                break;
            case 4:
                name = this.effectName;
                message = "Incorrect gradient direction parameter - ".concat(name);
                break;
            case 5:
                name = this.effectName;
                message = "Animation duration don't found - ".concat(name);
                break;
            case 6:
                name = this.effectName;
                message = "Not found animation effect name - ".concat(name);
                break;
            default:
                name = this.effectName;
                message = "Unsupported animation effect - ".concat(name);
                break;
        }
        return message;
    }

    @Override
    public float getInterpolation(float fraction) {
        // The interpolator is looked up from the effectName string on every call, and the double
        // result is narrowed to float.
        return (float) Easing.getInterpolator(this.effectName).get((double) fraction);
    }

    /**
     * The result must be an OperationScheduler, or the cast throws ClassCastException. Kind 1
     * schedules with "S" and every other kind with "U". The returned Task comes from schedule,
     * which is called before runPending.
     */
    @Override
    public Task then(Object result) {
        Task task;
        switch (kind) {
            case 0: {
                OperationScheduler scheduler = (OperationScheduler) result;
                task = scheduler.schedule(new PendingOperation("U", this.effectName));

                scheduler.runPending();
                break;
            }
            case 1: {
                OperationScheduler scheduler = (OperationScheduler) result;
                task = scheduler.schedule(new PendingOperation("S", this.effectName));
                scheduler.runPending();
                break;
            }
            case 2: {
                OperationScheduler scheduler = (OperationScheduler) result;
                task = scheduler.schedule(new PendingOperation("U", this.effectName));
                scheduler.runPending();
                break;
            }
            default: {
                OperationScheduler scheduler = (OperationScheduler) result;
                task = scheduler.schedule(new PendingOperation("U", this.effectName));
                scheduler.runPending();
                break;
            }
        }

        return task;
    }
}
