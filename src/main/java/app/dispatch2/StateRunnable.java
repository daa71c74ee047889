/*
 * Passes two flags, in order, to the PlaybackListener held by a PlaybackHolder: mode 0 calls
 * onPrimaryStateChanged and any other mode calls onSecondaryStateChanged. The holder is cast on
 * each run, so it must be a PlaybackHolder.
 */
package app.dispatch2;

/** Runnable that forwards two flags to the holder's playback listener. */
public final class StateRunnable implements Runnable {

  public final int mode;
  public final Object holder;
  public final boolean firstFlag;
  public final boolean secondFlag;

  public StateRunnable(int mode, Object holder, boolean firstFlag, boolean secondFlag) {
    this.mode = mode;
    this.holder = holder;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        ((PlaybackListener) ((PlaybackHolder) holder).listener).onPrimaryStateChanged(firstFlag, secondFlag);
        return;
      default:
        ((PlaybackListener) ((PlaybackHolder) holder).listener).onSecondaryStateChanged(firstFlag, secondFlag);
    }
  }
}
