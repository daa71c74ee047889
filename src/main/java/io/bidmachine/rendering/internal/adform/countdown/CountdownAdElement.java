/*
 * Wraps a CountdownTimerView as an ad element that reports itself loaded as soon as initialize is
 * called, with nothing to fetch first. It starts the timer only when startCountdown receives a
 * string that parses as an integer. Pause and resume are forwarded to the timer view: the view is
 * paused before the base element's handling and resumed after it. destroy releases the view.
 */
package io.bidmachine.rendering.internal.adform.countdown;

import callbacks.CountdownActions;

import android.content.Context;
import android.view.View;

import io.bidmachine.rendering.Repository;
import io.bidmachine.rendering.internal.InternalLogger;
import io.bidmachine.rendering.internal.adform.AdElement;
import io.bidmachine.rendering.internal.adform.AdElementCallback;
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector;
import io.bidmachine.rendering.internal.event.EventListener2;
import io.bidmachine.rendering.internal.view.CountdownTimerView;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.utils.Utils;

public final class CountdownAdElement extends AdElement {

    public final CountdownTimerView countdownView;

    public CountdownAdElement(Context context,
                              Object owner,
                              Repository repository,
                              AdElementParams adElementParams,
                              AdElementCallback adElementEventsListener,
                              EventListener2 eventListener,
                              BrokenCreativeDetector brokenCreativeDetector) {
        super(context, owner, repository, adElementParams, adElementEventsListener, eventListener, brokenCreativeDetector);
        CountdownTimerView countdownView = new CountdownTimerView(context);
        // The listener is built around this element so timer events can reach it. It is set before
        // the view can be obtained through getView.
        countdownView.setListener(new CountdownActions(this, 29));
        this.countdownView = countdownView;
    }

    @Override
    public void initialize() {
        listener.onLoaded(this);
    }

    @Override
    public void startCountdown(String showAfter) {
        // A null or non-numeric value is logged and the method returns, leaving the timer
        // unstarted. Otherwise the parsed value is used as the duration without scaling; for
        // example, "5000" sets a duration of 5000.
        Integer delay = Utils.toIntOrNull(showAfter);
        if (delay == null) {
            InternalLogger.log("Can't obtain time to start");
            return;
        }
        long delayMS = delay.longValue();
        countdownView.setDuration(delayMS);
        countdownView.start();
    }

    @Override
    public View getView() {
        return countdownView;
    }

    @Override
    public void pause() {
        countdownView.pause();
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        countdownView.resume();
    }


    @Override
    public final void destroy() {
        countdownView.release();
    }
}
