/*
 * Builds the ad element that matches the element type in the given parameters. Every element gets
 * the same application context, repository, owner, listeners and broken-creative detector. Mraid
 * and Video elements also get a measurer built from the parameters' measurer factory and measurer
 * parameter list. Each entry is created through the factory, entries that throw or return null are
 * dropped, and the rest are wrapped in one composite measurer. A type with no case here is
 * reported to the failure reporter and yields null.
 */
package io.bidmachine.rendering.internal.adform;

import android.content.Context;

import io.bidmachine.rendering.Repository;
import io.bidmachine.rendering.internal.adform.countdown.CountdownAdElement;
import io.bidmachine.rendering.internal.adform.html.HtmlAdElement;
import io.bidmachine.rendering.internal.adform.image.ImageAdElement;
import io.bidmachine.rendering.internal.adform.label.TextAdElement;
import io.bidmachine.rendering.internal.adform.progress.ProgressAdElement;
import io.bidmachine.rendering.internal.adform.video.VideoAdElement;
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector;
import io.bidmachine.rendering.internal.event.EventListener2;
import io.bidmachine.rendering.measurer.CompositeHtmlMeasurer;
import io.bidmachine.rendering.measurer.CompositeVideoMeasurer;
import io.bidmachine.rendering.measurer.HtmlMeasurer;
import io.bidmachine.rendering.measurer.MeasurerFactory;
import io.bidmachine.rendering.measurer.VideoMeasurer;
import io.bidmachine.rendering.model.AdElementParams;
import io.bidmachine.rendering.model.AdElementType;
import io.bidmachine.rendering.model.MeasurerParams;

import errors.FailureReporter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public final class AdElementViewFactory {

    public final Repository repository;
    public final Context context;

    public AdElementViewFactory(Context context, Repository repository) {
        this.repository = repository;
        // Only the application context is kept, so neither the factory nor the elements and
        // measurers it creates hold the caller's context, such as an Activity.
        this.context = context.getApplicationContext();
    }

    // Returns null when the type falls to the default branch, so callers must handle a null
    // element. adElementParams and its type must not be null, because a switch on a null enum
    // throws a NullPointerException.
    public AdElement createView(Object owner,
                                AdElementParams adElementParams,
                                AdElementCallback adElementEventsListener,
                                EventListener2 eventListener,
                                BrokenCreativeDetector brokenCreativeDetector) {
        AdElementType adElement = adElementParams.getAdElementType();

        AdElement adElementView = null;
        switch (adElement) {
            case Mraid:
                // The measurer may be null when no measurement is configured or none could be
                // created; HtmlAdElement receives it as is, together with the scripts config.
                HtmlMeasurer htmlMeasurer = createHtmlMeasurer(
                        adElementParams.getMeasurerFactory(),
                        adElementParams.getMeasurerParamsList());
                adElementView = new HtmlAdElement(context, owner, repository, adElementParams,
                        adElementEventsListener, eventListener, brokenCreativeDetector,
                        htmlMeasurer,
                        adElementParams.getScriptsConfig());
                break;
            case Label:
                adElementView = new TextAdElement(context, owner, repository, adElementParams,
                        adElementEventsListener, eventListener, brokenCreativeDetector);
                break;
            case Image:
                adElementView = new ImageAdElement(context, owner, repository, adElementParams,
                        adElementEventsListener, eventListener, brokenCreativeDetector);
                break;
            case Video:
                VideoMeasurer videoMeasurer = createVideoMeasurer(
                        adElementParams.getMeasurerFactory(),
                        adElementParams.getMeasurerParamsList());
                adElementView = new VideoAdElement(context, owner, repository, adElementParams,
                        adElementEventsListener, eventListener, brokenCreativeDetector, videoMeasurer);
                break;
            case Countdown:
                adElementView = new CountdownAdElement(context, owner, repository, adElementParams,
                        adElementEventsListener, eventListener, brokenCreativeDetector);
                break;
            case Progress:
                adElementView = new ProgressAdElement(context, owner, repository, adElementParams,
                        adElementEventsListener, eventListener, brokenCreativeDetector);
                break;
            default:
                // adElementView is still null here, so an unhandled type is reported and null is
                // returned instead of an exception being thrown.
                FailureReporter.reportUnhandledType();
        }
        return adElementView;
    }

    // Returns null rather than an empty composite when the factory or list is missing, the list is
    // empty, or no measurer could be built. Example: for three params where the second call throws
    // and the third returns null, the composite wraps only the first measurer.
    public VideoMeasurer createVideoMeasurer(MeasurerFactory factory, List<MeasurerParams> measurerParamsList) {
        if (factory == null || measurerParamsList == null || measurerParamsList.isEmpty()) {
            return null;
        }
        List<VideoMeasurer> measurers = new ArrayList<>();
        for (MeasurerParams params : measurerParamsList) {
            VideoMeasurer measurer = null;
            // Any Throwable from one factory call is swallowed, so one failing measurer entry does
            // not stop the remaining entries or the element from being created.
            try {
                measurer = factory.createVideoMeasurer(context, params.getName(), params.getParameters());
            } catch (Throwable ignore) {
            }
            if (measurer != null) {
                measurers.add(measurer);
            }
        }
        return measurers.isEmpty() ? null : new CompositeVideoMeasurer(measurers);
    }

    // Follows the same null, empty and skip rules as createVideoMeasurer, but builds HTML
    // measurers and wraps them in a CompositeHtmlMeasurer.
    public HtmlMeasurer createHtmlMeasurer(MeasurerFactory factory, List<MeasurerParams> measurerParamsList) {
        if (factory == null || measurerParamsList == null || measurerParamsList.isEmpty()) {
            return null;
        }
        List<HtmlMeasurer> measurers = new ArrayList<>();
        for (MeasurerParams params : measurerParamsList) {
            HtmlMeasurer measurer = null;
            try {
                measurer = factory.createHtmlMeasurer(context, params.getName(), params.getParameters());
            } catch (Throwable ignore) {
            }
            if (measurer != null) {
                measurers.add(measurer);
            }
        }
        return measurers.isEmpty() ? null : new CompositeHtmlMeasurer(measurers);
    }

}
