/*
 * Executor that hands each command to a delegate whose handling is chosen by an integer mode fixed
 * at construction. Mode 0 posts the command through the c field of a WorkManagerTaskExecutor. Mode
 * 1 wraps it before passing it to another Executor. Any other mode goes through a chain of calls
 * on the delegate.
 */
package task.executor;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.measurement.internal.zzlj;
import com.google.common.util.concurrent.g3_2;

import java.util.concurrent.Executor;

public final class DelegatingExecutor implements Executor {
    /**
     * Its runtime type must match mode, or execute fails with ClassCastException.
     */
    public final Object delegate;

    public final int mode;

    public DelegatingExecutor(final Object delegate, final int mode) {
        super();
        this.mode = mode;
        this.delegate = delegate;
    }

    // The mode selects how the delegate object is used to run the command.
    @Override
    public final void execute(final Runnable command) {
        switch (this.mode) {
            case 0:
                ((WorkManagerTaskExecutor) this.delegate).c.post(command);
                break;
            case 1:
                ((Executor) this.delegate).execute(new g3_2(command, 1));
                break;
            default:
                ((zzlj) this.delegate).a_5.zzaX().zzj(command);
                break;
        }
    }
}
