package app.dispatch2;

import androidx.media3.common.Timeline;

/**
 * Provides a {@link Timeline} and a uid.
 */
public interface TimelineProvider {

  Timeline getTimeline();

  /**
   * Uid paired with the timeline from getTimeline.
   */
  Object getUid();
}
