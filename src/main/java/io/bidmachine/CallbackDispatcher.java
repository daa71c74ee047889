/*
 * Packs many unrelated single-method callbacks into one class: the constructor stores a mode and
 * two captured objects, and whichever interface method the caller invokes casts first and second
 * to the types that callback needs and forwards them. For get, then, execute() and invoke(Object),
 * mode picks the branch; the other methods ignore mode and assume fixed types. The instance holds
 * no state beyond these three final fields, so it can be invoked repeatedly, but a mode paired
 * with objects of the wrong types fails with ClassCastException at the first cast.
 */
package io.bidmachine;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.explorestack.protobuf.MessageOrBuilder;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient;

import io.bidmachine.iab.script.ScriptInjector;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;
import io.bidmachine.rendering.internal.controller.ControllerEventBridge;
import io.bidmachine.rendering.internal.controller.ControllerState;
import io.bidmachine.util.viewabilitytracker.model.ActionEvent;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import callbacks.CursorFunction;

import eventstore.EventMetadata;
import eventstore.EventStoreSettings;
import eventstore.StoreFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Shared implementation of many callbacks; {@code mode} selects what the overloaded methods do.
 */
public final class CallbackDispatcher implements LazyValue,
        WebViewCompat.WebMessageListener,
        Continuation,
        io.bidmachine.util.Executable,
        ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        SynchronizationGuard.CriticalSection,
        Consumer,
        StoreFunction,
        Deferred.DeferredHandler {

    /**
     * Branch selector; values outside a method's listed cases fall to its default branch, so an
     * unexpected mode silently runs the default.
     */
    public final int mode;
    /**
     * Captured arguments whose types depend on mode and on which callback method is called; never
     * reassigned after construction.
     */
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets the same fields as the other constructor but takes the object before the string, giving
     * call sites a separate overload; first still ends up holding the string.
     */
    public CallbackDispatcher(int mode, Object second, String first) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }

    /**
     * Builds a descriptive string: mode 0 prefixes the printed protobuf message with the bracketed
     * tag, modes 1 to 7 hand the pair to the matching describe helper, and any other mode
     * describes a BidMachineAd.
     */
    @Override
    public Object get() {
        switch (mode) {
            case 0:
                // For first "auction" the result is "[auction] " followed by the printed form of
                // second.
                return String.format("[%s] %s", (String) first, ProtobufPrinter.print((MessageOrBuilder) second));
            case 1:
                return AdRequest.describeNetworkConfig((NetworkConfig) second, (String) first);
            case 2:
                {
                    String text = (String) first;
                    return AdRequest.describePrice((Double) second, text);
                }
            case 3:
                return AdResponseAdProcessCallback.describeError((ActionEvent) first, (BMError) second);
            case 4:
                return AdResponseAdProcessCallback.describeResponse((ActionEvent) first, (AdResponse) second);
            case 5:
                return AdResponseAdProcessCallback.describeProcessing((AdResponseAdProcessCallback) first, (AdResponse) second);
            case 6:
                return ApiRequest.describeFailure((Throwable) first, (URLConnection) second);
            case 7:
                return BidMachine.describeList((String) first, (List) second);
            default:
                return BidMachineAd.describe((BidMachineAd) second, (String) first);
        }
    }

    /**
     * Continuation for remote config tasks: mode 10 defers to the fetch handler, mode 11 records
     * the fetch outcome in preferences, and any other mode handles the result of opening the
     * realtime HTTP connection.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (mode) {
            case 10:
                // Passes the task on with a zero argument and the captured map; the returned value
                // becomes the continuation's result.
                return ((ConfigFetchHandler) first).b(task, 0L, (HashMap) second);
            case 11:
                {
                    ConfigFetchHandler handler = (ConfigFetchHandler) first;
                    Date fetchTime = (Date) second;
                    // Success stores status -1 together with the captured fetch time; a throttled
                    // failure stores 2, any other failure stores 1, and a failed task without an
                    // exception leaves preferences untouched.
                    if (task.isSuccessful()) {
                        ConfigSharedPrefsClient prefsClient = handler.h;
                        // Edits are made while holding prefsClient.b so concurrent writers to the
                        // same preferences do not interleave.
                        synchronized (prefsClient.b) {
                            prefsClient.a.edit().putInt("last_fetch_status", -1)
                                    .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                        }
                    } else {
                        Exception exception = task.getException();
                        if (exception != null) {
                            boolean throttled = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                            ConfigSharedPrefsClient prefsClient = handler.h;
                            if (throttled) {
                                synchronized (prefsClient.b) {
                                    prefsClient.a.edit().putInt("last_fetch_status", 2).apply();
                                }
                            } else {
                                synchronized (prefsClient.b) {
                                    prefsClient.a.edit().putInt("last_fetch_status", 1).apply();
                                }
                            }
                        }
                    }
                    // Returns the incoming task unchanged so later continuations still see the
                    // original success or failure.
                    return task;
                }
            default:
                {
                    ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) first;
                    Task connectionTask = (Task) second;
                    Clock clock = client.p;
                    InputStream inputStream = null;
                    InputStream errorStream = null;
                    Integer responseCode = null;
                    try {
                        // Turning a failed connection task into an IOException routes it through
                        // the same catch block as stream errors.
                        if (!connectionTask.isSuccessful()) {
                            throw new IOException(connectionTask.getException());
                        }
                        client.f = (HttpURLConnection) connectionTask.getResult();
                        inputStream = client.f.getInputStream();
                        errorStream = client.f.getErrorStream();
                        responseCode = client.f.getResponseCode();
                        // Only a 200 response starts the update stream; other codes fall through
                        // to the finally block with responseCode set.
                        if (responseCode == 200) {
                            // Field c is changed only while synchronized on the client.
                            synchronized (client) {
                                client.c = 8;
                            }
                            client.q.c(0, ConfigSharedPrefsClient.g);
                            client.g = client.startAutoFetch(client.f);
                            client.g.listenForNotifications();
                        }
                    } catch (IOException e) {
                        // When client.e is set the failure is recorded in state instead of logged,
                        // and the finally block then treats it as not retryable.
                        if (client.e) {
                            synchronized (client) {
                                client.c = 8;
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig",
                                    "Exception connecting to real-time RC backend. Retrying the connection...",
                                    e);
                        }
                    } finally {
                        // Runs on every path: streams are closed and flag b is cleared before
                        // deciding whether to reconnect.
                        client.closeRealtimeHttpConnection(inputStream, errorStream);
                        synchronized (client) {
                            client.b = false;
                        }
                        // Retryable when client.e is false and either no response code was
                        // obtained or ConfigRealtimeHttpClient.c accepts the code; for example an
                        // IOException before any response, with e false, gives retryable true.
                        boolean retryable = !(client.e
                                || responseCode != null && !ConfigRealtimeHttpClient.c(responseCode));
                        if (retryable) {
                            // Passes the current clock time to client.g before the backoff retry
                            // is scheduled.
                            client.g(new Date(clock.currentTimeMillis()));
                        }
                        // A 200 also schedules a reconnect once its stream ends; every other
                        // non-retryable outcome with a response code is reported to client.f as a
                        // stream error instead.
                        if (retryable || responseCode != null && responseCode == 200) {
                            client.retryHttpConnectionWhenBackoffEnds();
                        } else if (responseCode != null) {
                            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                    responseCode);
                            // For 403 the generic message is replaced by the text read from the
                            // connection's error stream.
                            if (responseCode == 403) {
                                message = ConfigRealtimeHttpClient.e(client.f.getErrorStream());
                            }
                            client.f(new FirebaseRemoteConfigServerException(responseCode, message,
                                    FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR));
                        }
                    }
                    // Drops the connection and stream handler references so the next attempt
                    // starts from null.
                    client.f = null;
                    client.g = null;
                    // The continuation always completes successfully with a null result; failures
                    // are reported only through the client.
                    return Tasks.forResult(null);
                }
        }
    }

    /**
     * Critical section run under the synchronization guard: mode 25 records a successful upload of
     * the captured events, and any other mode reports dropped events.
     */
    @Override
    public Object execute() {
        switch (mode) {
            case 25:
                {
                    Uploader uploader = (Uploader) first;
                    Iterable events = (Iterable) second;
                    uploader.c.recordSuccess(events);
                    return null;
                }
            default:
                {
                    Uploader uploader = (Uploader) first;
                    HashMap<String, Integer> hashMap = (HashMap<String, Integer>) second;
                    // Each entry maps a key to a count; an entry with key "k" and value 3 records
                    // 3 drops with reason INVALID_PAYLOD for "k".
                    for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                        uploader.i.recordLogEventDropped(entry.getValue().intValue(),
                                LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
                    }
                    return null;
                }
        }
    }

    /**
     * Called once per registered listener; every listener gets the dispatcher's window index and
     * media period id with the same load data.
     */
    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) first;
        MediaLoadData mediaLoadData = (MediaLoadData) second;
        ((MediaSourceEventListener) listener).onDownstreamFormatChanged(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, mediaLoadData);
    }

    /**
     * Loads one batch of persisted events for the captured transport context from the given
     * database and returns them with their metadata attached.
     */
    @Override
    public Object apply(Object value) {
        SQLiteEventStore sqLiteEventStore = (SQLiteEventStore) first;
        TransportContext transportContext = (TransportContext) second;
        SQLiteDatabase database = (SQLiteDatabase) value;
        EventStoreSettings settings = (EventStoreSettings) sqLiteEventStore.d;
        // Events of the context's own priority are taken first, up to the full batch size.
        ArrayList events = sqLiteEventStore.k(database, transportContext, settings.loadBatchSize);
        // Fill the remaining batch capacity with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.getPriority()) {
                // With loadBatchSize 200 and 150 events already loaded, the next priority may add
                // at most 50; once the batch is full the loop stops.
                int remaining = settings.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(sqLiteEventStore.k(database, transportContext.withPriority(priority), remaining));
            }
        }
        HashMap metadata = new HashMap<>();
        // Builds a comma-separated id list, so events with ids 3 and 7 give event_id IN (3,7).
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            selection.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        // Queries name and value rows for those ids; the map is read below as event id to a set of
        // EventMetadata.
        SQLiteEventStore.m(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                selection.toString(), null, null, null, null), new CursorFunction(metadata, 10));
        // Attach the loaded metadata to the matching events
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();
            // Events without metadata rows keep their original object.
            if (!metadata.containsKey(event.getId())) {
                continue;
            }
            EventInternal.Builder eventBuilder = event.getEvent().toBuilder();
            for (EventMetadata entry : (Set<EventMetadata>) metadata.get(event.getId())) {
                eventBuilder.addMetadata(entry.key, entry.value);
            }
            // Replacing through the iterator keeps the batch order and swaps in a rebuilt event
            // carrying the same id and transport context.
            iterator.set(PersistedEvent.create(event.getId(), event.getTransportContext(), eventBuilder.build()));
        }
        return events;
    }

    /**
     * Forwards a web message together with the captured holder name; the view, origin, frame flag
     * and reply proxy are not used.
     */
    @Override
    public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        ScriptInjector injector = (ScriptInjector) second;
        String xHolderName = (String) first;
        ScriptInjector.MessageReceiver messageReceiver = injector.messageReceiver;
        // With no receiver set, the message is dropped.
        if (messageReceiver != null) {
            messageReceiver.onMessage(xHolderName, message);
        }
    }

    /**
     * Dispatches one analytics event to a listener; modes 14 to 23 pick the callback, and mode 16
     * or any unlisted mode reaches the default branch, which reports track selection parameters.
     */
    @Override
    public void invoke(Object listener) {
        switch (mode) {
            case 14:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    PlaybackParameters playbackParameters = (PlaybackParameters) second;
                    ((AnalyticsListener) listener).onPlaybackParametersChanged(eventTime, playbackParameters);
                    return;
                }
            case 15:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    Player.Commands commands = (Player.Commands) second;
                    ((AnalyticsListener) listener).onAvailableCommandsChanged(eventTime, commands);
                    return;
                }
            case 17:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    AudioAttributes audioAttributes = (AudioAttributes) second;
                    ((AnalyticsListener) listener).onAudioAttributesChanged(eventTime, audioAttributes);
                    return;
                }
            case 18:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    Metadata metadata = (Metadata) second;
                    ((AnalyticsListener) listener).onMetadata(eventTime, metadata);
                    return;
                }
            case 19:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    Tracks tracks = (Tracks) second;
                    ((AnalyticsListener) listener).onTracksChanged(eventTime, tracks);
                    return;
                }
            case 20:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    List cues = (List) second;
                    ((AnalyticsListener) listener).onCues(eventTime, cues);
                    return;
                }
            case 21:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    androidx.media3.common.DeviceInfo deviceInfo = (androidx.media3.common.DeviceInfo) second;
                    ((AnalyticsListener) listener).onDeviceInfoChanged(eventTime, deviceInfo);
                    return;
                }
            case 22:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    VideoSize videoSize = (VideoSize) second;
                    AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                    analyticsListener.onVideoSizeChanged(eventTime, videoSize);
                    // Also calls the four-argument overload with the size fields, so listeners
                    // that override either form are notified.
                    analyticsListener.onVideoSizeChanged(eventTime, videoSize.width, videoSize.height,
                            videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
                    return;
                }
            case 23:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    CueGroup cueGroup = (CueGroup) second;
                    ((AnalyticsListener) listener).onCues(eventTime, cueGroup);
                    return;
                }
            default:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                    TrackSelectionParameters parameters = (TrackSelectionParameters) second;
                    ((AnalyticsListener) listener).onTrackSelectionParametersChanged(eventTime, parameters);
                    return;
                }
        }
    }

    /**
     * Iteration-finished callback: wraps the accumulated flags with the collector's e into an
     * Events object and passes it with the captured player.
     */
    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector analyticsCollector = (DefaultAnalyticsCollector) first;
        Player player = (Player) second;
        ((AnalyticsListener) listener).onEvents(player, new AnalyticsListener.Events(flags, analyticsCollector.e));
    }

    /**
     * Chains two deferred handlers; first always receives the provider before second, and an
     * exception from first stops second from running.
     */
    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) first;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) second;
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    /**
     * Forwards a rendering error with the captured controller state to the bridge's listener; the
     * value must be an Error.
     */
    @Override
    public void execute(Object value) {
        ControllerEventBridge bridge = (ControllerEventBridge) first;
        ControllerState state = (ControllerState) second;
        io.bidmachine.rendering.model.Error error = (io.bidmachine.rendering.model.Error) value;
        bridge.listener.onError(state, error);
    }
}
