/*
 * Handles any signal by doing nothing, so an installed signal is ignored.
 */
package support;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class InterruptSignalHandler implements SignalHandler {
    @Override
    public void handle(Signal signal) {
    }
}
