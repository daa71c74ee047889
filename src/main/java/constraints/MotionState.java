/*
 * A mutable holder grouping start, end and current frames and widgets with their Motion and
 * KeyCache. All fields are null until assigned.
 */
package constraints;

import androidx.constraintlayout.core.motion.Motion;
import androidx.constraintlayout.core.motion.MotionWidget;
import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.state.WidgetFrame;

public final class MotionState {
   public WidgetFrame currentFrame;
   public MotionWidget currentWidget;
   public WidgetFrame endFrame;
   public MotionWidget endWidget;
   public KeyCache keyCache;
   public Motion motion;
   public WidgetFrame startFrame;
   public MotionWidget startWidget;
}
