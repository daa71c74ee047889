/*
 * Routes several unrelated callback and plugin interfaces onto one object, whose three untyped
 * slots (key, data and bundle) each method casts to the types it needs. The constructor decides
 * which methods can work. The prefix-and-Data form feeds the copy methods, which move values from
 * a WorkManager Data into a fresh Bundle. The queue-and-Ordering form feeds the heap helpers. The
 * three-argument form supplies state for the token, location, upload, redirect, plugin and RPC
 * callbacks. No slot is reassigned after construction, and a method called on an instance built
 * for another role fails at its first cast or dereference.
 */
package app.work.bridge;

import tracking.ServiceTask;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.work.Data;

import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.RpcCallback;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.auth.zzay;
import com.google.android.gms.internal.auth.zzf;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlr;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.bx;
import com.google.common.collect.MinMaxPriorityQueue;
import com.google.common.collect.Ordering;

import io.bidmachine.rendering.utils.UrlHandler;
import io.bidmachine.util.Executable;
import io.bidmachine.util.ProcessUrlResult;
import io.bidmachine.util.UiUtils;
import io.bidmachine.util.UrlUtilsKt;
import io.bidmachine.util.network.NetworkRequest;
import io.bidmachine.util.network.ResponseMetadata;
import io.ktor.client.HttpClient;
import io.ktor.client.plugins.api.ClientPlugin;
import io.ktor.client.plugins.api.ClientPluginInstance;
import io.ktor.util.AttributeKey;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import tasks.CacheRefreshCoroutine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import analytics.UploadCallback;
import analytics.BatchUploadCallback;

import logging.Logger2;

import assetpack.PackDataReader;

import text.LogMessages;

public final class WorkDataBridge implements ClientPlugin, RpcCallback, RemoteCall, UploadCallback, BatchUploadCallback, NetworkRequest.MetadataListener, accounts.AccountEventsSource, PackDataReader {

    // The meaning of these slots depends on the constructor and the interface in use.
    public Object key;
    /**
     * Second slot, cast per method: the Data to copy from, a string, a request, the
     * AtomicReference for upload results, an Executable, a prototype Message or a configuration
     * function.
     */
    public Object data;
    /**
     * Third slot, cast per method: the Bundle being filled, the queue, an options Bundle, a
     * PendingIntent, the upload row, the batch service, a Context, an AttributeKey or the delegate
     * RpcCallback.
     */
    public Object bundle;

    /**
     * Leaves all three slots null, and nothing here assigns them later.
     */
    public WorkDataBridge() {
    }

    /**
     * Arguments map straight onto key, data and bundle, so callers must pass them in the order the
     * target method casts them.
     */
    public WorkDataBridge(Object obj, Object obj2, Object obj3) {
        this.key = obj;
        this.data = obj2;
        this.bundle = obj3;
    }

    /**
     * Copy methods read Data under prefix plus name and write the Bundle under the bare name; with
     * prefix "p." and name "x", "p.x" is read and "x" is written.
     */
    public WorkDataBridge(String prefix, Data data) {
        this.bundle = new Bundle();
        this.key = prefix;
        this.data = data;
    }

    /**
     * Leaves data null; the heap helpers use only the queue in bundle and the Ordering in key.
     */
    public WorkDataBridge(MinMaxPriorityQueue queue, Ordering ordering) {
        this.bundle = queue;
        this.key = ordering;
    }

    /**
     * Requests a token with the Account in key, the string in data and the options Bundle in
     * bundle, and returns the TokenData under "tokenDetails" if present. Otherwise the "Error"
     * string decides the outcome. A user-recoverable status throws UserRecoverableAuthException
     * carrying the recovery Intent. Network, service-unavailable and internal-error statuses are
     * logged and return null. Any other status throws GoogleAuthException.
     */
    @Override
    public final Object getToken(IBinder binder) throws RemoteException, GoogleAuthException {
        Bundle result = zzf.zza(binder).zza((Account) key, (String) data, (Bundle) bundle);
        zzd.d(result);
        TokenData tokenData = TokenData.zza(result, "tokenDetails");
        if (tokenData != null) {
            return tokenData;
        }
        String string = result.getString("Error");
        // Read before the status check so it is at hand for the recoverable case; getParcelable
        // gives null when the service sent none.
        Intent intent = (Intent) result.getParcelable("userRecoveryIntent");
        zzay status = zzay.zzc(string);
        if (!zzay.zza(status)) {
            // These three statuses end in a null return rather than an exception.
            if (zzay.NETWORK_ERROR.equals(status) || zzay.SERVICE_UNAVAILABLE.equals(status) || zzay.INTNERNAL_ERROR.equals(status)) {
                Logger2.v(string);
                return null;
            }
            throw new GoogleAuthException(string);
        }
        zzd.c.w("GoogleAuthUtil", String.format(Locale.US, "isUserRecoverableError status: %s", status));
        throw new UserRecoverableAuthException(string, intent);
    }

    /**
     * Tags the request with the client's context attribution tag, then passes it, the
     * PendingIntent and a wrapper around the TaskCompletionSource to the location client.
     */
    @Override
    public final void accept(Object client, Object task) throws RemoteException {
        FusedLocationProviderClient fusedLocationProviderClient = (FusedLocationProviderClient) key;
        zzba request = (zzba) data;
        PendingIntent pendingIntent = (PendingIntent) bundle;
        zzaz locationClient = (zzaz) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) task;
        CacheRefreshCoroutine cacheRefreshCoroutine = new CacheRefreshCoroutine(taskCompletionSource, 1);
        request.zzc(fusedLocationProviderClient.getContextAttributionTag());
        locationClient.zzD(request, pendingIntent, cacheRefreshCoroutine);
    }

    /**
     * Defaults to false when Data lacks the prefixed key.
     */
    @Override
    public final void copyReconstructFlag() {
        String prefix = (String) this.key;
        ((Bundle) this.bundle).putBoolean("notification_intent_reconstruct_from_data", ((Data) this.data).getBoolean(prefix.concat("notification_intent_reconstruct_from_data"), false));
    }

    /**
     * Maps one upload response to SUCCESS, BACKOFF or FAILURE and records that status for the row
     * through the service. It then publishes the result into the AtomicReference in data and wakes
     * every waiter.
     */
    @Override
    public final void onUploadResult(int status, Throwable error, byte[] body) {
        zzlr result;
        zzlj uploader = (zzlj) key;
        uploader.zzg();
        zzom row = (zzom) bundle;
        // 200, 204 and 304 without an exception count as success.
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            uploader.a_5.zzaW().zzk().zzb("[sgtm] Upload succeeded for row_id", Long.valueOf(row.zza));
            result = zzlr.SUCCESS;
        } else {
            uploader.a_5.zzaW().zze().zzd("[sgtm] Upload failed for row_id. response, exception", Long.valueOf(row.zza), Integer.valueOf(status), error);
            // Each item must match the status text exactly, with no trimming: a list of "429, 503"
            // matches 429 but not 503, which then counts as FAILURE.
            if (Arrays.asList(((String) zzfy.zzt.zzb(null)).split(",")).contains(String.valueOf(status))) {
                result = zzlr.BACKOFF;
            } else {
                result = zzlr.FAILURE;
            }
        }
        AtomicReference atomicReference = (AtomicReference) data;
        zznl service = uploader.a_5.zzt();
        long rowId = row.zza;
        zzaf update = new zzaf(rowId, result.zza(), row.zzf);
        service.zzg();
        service.a();
        // If no metadata comes back this throws before the reference is set, so waiters are not
        // woken from here.
        zzr appMetadata = service.j(true);
        Preconditions.checkNotNull(appMetadata);
        service.h(new ServiceTask(service, appMetadata, update, false, 9));
        uploader.a_5.zzaW().zzk().zzc("[sgtm] Updated status for row_id", Long.valueOf(rowId), result);
        // Set and notifyAll run under the reference's own monitor, which a waiting thread must
        // also hold around its wait.
        synchronized (atomicReference) {
            atomicReference.set(result);
            atomicReference.notifyAll();
        }
    }

    /**
     * Handles one queued batch. A 200 or 204 with no error passes batch.zzc() to e(), then calls
     * o(appId) or H(). Unlike onUploadResult, 304 counts as failure here. Any failure logs the
     * response and passes the batch to j() before calling H().
     */
    @Override
    public final void onBatchUploaded(String str, int status, Throwable error, byte[] body, Map map) {
        zzpj batch = (zzpj) data;
        zzpg service = (zzpg) bundle;
        String appId = (String) key;
        service.zzaX().zzg();
        service.Y();
        try {
            // A null body becomes empty so the failure branch can still build a string from it.
            if (body == null) {
                body = new byte[0];
            }
            if ((status == 200 || status == 204) && error == null) {
                service.zzj().e(batch.zzc());
                service.zzaW().zzk().zzc("Successfully uploaded batch from upload queue. appId, status", appId, Integer.valueOf(status));
                // o(appId) runs only when both checks pass; otherwise H() is called.
                if (!service.zzi().zzb() || !service.zzj().zzD(appId)) {
                    service.H();
                } else {
                    service.o(appId);
                }
                return;
            }
            String response = new String(body, StandardCharsets.UTF_8);
            // A 100-character body keeps its first 32 characters; a 10-character body is kept
            // whole.
            String truncated = response.substring(0, Math.min(32, response.length()));
            // The body snippet is logged only when there is no exception; otherwise the exception
            // is logged in its place.
            service.zzaW().zzh().zzd("Network upload failed. Will retry later. appId, status, error", appId, Integer.valueOf(status), error == null ? truncated : error);
            service.zzj().j(batch.zzc());
            service.H();
        } finally {
            // Runs after the early success return as well as after failures.
            service.u = false;
            service.I();
        }
    }

    // Index of the parent node in the array-backed heap.
    public static int parentIndex(int i) {
        // Children 5 and 6 both give 2, and integer division makes 0 give 0.
        return (i - 1) / 2;
    }

    /**
     * Walks element up by grandparent steps, since a min-max heap alternates level kinds and two
     * levels keep it on the same kind. Each grandparent that compares greater is copied down into
     * slot i. The walk stops at one that compares less or equal, writes element at the final index
     * and returns that index. Indices 0 to 2 have no grandparent, hence i > 2.
     */
    public final int siftUp(int i, Object element) {
        MinMaxPriorityQueue minMaxPriorityQueue = (MinMaxPriorityQueue) bundle;
        while (i > 2) {
            // For i 9 the parent is 4 and the grandparent 1.
            int grandparentIndex = parentIndex(parentIndex(i));
            Object grandparent = minMaxPriorityQueue.c(grandparentIndex);
            if (((Ordering) key).compare(grandparent, element) <= 0) {
                break;
            }
            minMaxPriorityQueue.d[i] = grandparent;
            i = grandparentIndex;
        }
        minMaxPriorityQueue.d[i] = element;
        return i;
    }

    /**
     * Writes element at i or moves it one step toward the root. The candidate is the parent, or
     * the parent's sibling when that sibling is childless and compares smaller. If the candidate
     * compares less than element, the two swap and the candidate's index is returned.
     */
    public final int siftDown(int i, Object element) {
        Ordering ordering = (Ordering) key;
        MinMaxPriorityQueue minMaxPriorityQueue = (MinMaxPriorityQueue) bundle;
        // Index 0 has nothing above it, so element goes to the root.
        if (i == 0) {
            minMaxPriorityQueue.d[0] = element;
            return 0;
        }
        int parentIndex = parentIndex(i);
        Object parent = minMaxPriorityQueue.c(parentIndex);
        if (parentIndex != 0) {
            // For parentIndex 3 the grandparent is 1, so 1*2+2 gives 4; for parentIndex 4 this
            // gives 4 again, which the next check skips.
            int auntIndex = parentIndex(parentIndex) * 2 + 2;
            // Only a childless sibling counts: for index 4, the first child 9 must be at or past
            // e.
            if (auntIndex != parentIndex && auntIndex * 2 + 1 >= minMaxPriorityQueue.e) {
                Object aunt = minMaxPriorityQueue.c(auntIndex);
                if (ordering.compare(aunt, parent) < 0) {
                    parentIndex = auntIndex;
                    parent = aunt;
                }
            }
        }
        if (ordering.compare(parent, element) < 0) {
            Object[] objArr = minMaxPriorityQueue.d;
            objArr[i] = parent;
            objArr[parentIndex] = element;
            return parentIndex;
        }
        minMaxPriorityQueue.d[i] = element;
        return i;
    }

    /**
     * Scans up to length consecutive slots from i and returns the index whose element compares
     * least, keeping the earliest on ties, or -1 when i is at or past e. With e 10, i 7 and length
     * 4, the limit is min(7, 6) + 4 = 10, so slots 7, 8 and 9 are compared; the limit never passes
     * e.
     */
    public final int indexOfSmallestChild(int i, int length) {
        MinMaxPriorityQueue minMaxPriorityQueue = (MinMaxPriorityQueue) bundle;
        if (i >= minMaxPriorityQueue.e) {
            return -1;
        }
        // Index 0 is rejected with IllegalStateException, but only once i is below e.
        com.google.common.base.Preconditions.checkState(i > 0);
        int min = Math.min(i, minMaxPriorityQueue.e - length) + length;
        for (int j = i + 1; j < min; j++) {
            if (((Ordering) key).compare(minMaxPriorityQueue.c(j), minMaxPriorityQueue.c(i)) < 0) {
                i = j;
            }
        }
        return i;
    }

    /**
     * The same AttributeKey that prepare puts into each new plugin instance.
     */
    @Override
    public final AttributeKey getKey() {
        return (AttributeKey) bundle;
    }

    @Override
    public final void install(Object obj, HttpClient httpClient) {
        ClientPluginInstance clientPluginInstance = (ClientPluginInstance) obj;
        // getClass throws NullPointerException on a null argument before install runs.
        clientPluginInstance.getClass();
        httpClient.getClass();
        clientPluginInstance.install(httpClient);
    }

    /**
     * Picks the next step for a checked URL from its response metadata. No metadata, or a 204,
     * reports FAIL straight to the executable. A 400 to 599, or a Location header that parses to
     * null, reports FAIL to a fallback built from the context, the Uri in key and the executable.
     * Otherwise the Location URL is opened with that fallback, so a 302 with Location opens it and
     * a 404 goes to the fallback.
     */
    @Override
    public final void onReceived(ResponseMetadata responseMetadata) {
        Context context = (Context) bundle;
        Executable executable = (Executable) data;
        if (responseMetadata == null) {
            UiUtils.INSTANCE.onUiThreadWithArgSafely(ProcessUrlResult.Companion.getFAIL(), executable);
            return;
        }
        if (responseMetadata.getCode() == 204) {
            UiUtils.INSTANCE.onUiThreadWithArgSafely(ProcessUrlResult.Companion.getFAIL(), executable);
            return;
        }
        io.bidmachine.rendering.internal.deeplinkprocessor.a_2.e_2 fallback = new io.bidmachine.rendering.internal.deeplinkprocessor.a_2.e_2(context, (Uri) key, executable);
        int code = responseMetadata.getCode();
        // Half-open range: 600 and above fall through to the Location check.
        if (400 <= code && code < 600) {
            UiUtils.INSTANCE.onUiThreadWithArgSafely(ProcessUrlResult.Companion.getFAIL(), fallback);
            return;
        }
        String header = responseMetadata.getHeader("Location");
        Uri location = header != null ? UrlUtilsKt.parseUriSafely(header) : null;
        if (location == null) {
            UiUtils.INSTANCE.onUiThreadWithArgSafely(ProcessUrlResult.Companion.getFAIL(), fallback);
            return;
        }
        UrlHandler.openUrl(context, location, fallback);
    }

    /**
     * Builds the config from the factory in key and lets function1 change it in place; its return
     * value is ignored, so the config must be mutable. It then wraps the AttributeKey, the config
     * and the function in data into a new ClientPluginInstance.
     */
    @Override
    public final Object prepare(Function1 function1) {
        function1.getClass();
        Object config = ((Function0) key).invoke();
        function1.invoke(config);
        return new ClientPluginInstance((AttributeKey) bundle, config, (Function1) data);
    }

    @Override
    public final void run(Object obj) {
        Message message = (Message) obj;
        try {
            // A null message passes this cast and reaches the delegate as null.
            message = (Message) ((Class) key).cast(message);
        } catch (ClassCastException e) {
            // Not the expected type: rebuild it from the prototype.
            message = ((Message) data).newBuilderForType().mergeFrom(message).build();
        }
        ((RpcCallback) bundle).run(message);
    }

    /**
     * Reads prefix plus str, falling back to defaultValue when absent, and writes under the bare
     * str.
     */
    @Override
    public final void copyLong(long defaultValue, String str) {
        String prefix = (String) key;
        ((Bundle) bundle).putLong(str, ((Data) data).getLong(prefix.concat(str), defaultValue));
    }

    @Override
    public final void copyAssetPack(String str) {
        bx.a(this, str);
    }

    @Override
    public final void copyString(String str) {
        // A missing key yields null from Data, which is stored as a null string entry.
        String prefix = (String) key;
        ((Bundle) bundle).putString(str, ((Data) data).getString(prefix.concat(str)));
    }

    /**
     * A missing array returns a new empty list and leaves the Bundle untouched. Otherwise each
     * empty string becomes a null entry, so {"a", ""} becomes [a, null], and the list is both
     * stored and returned.
     */
    @Override
    public final ArrayList copyStringArrayList(String str) {
        String prefix = (String) key;
        String[] stringArray = ((Data) data).getStringArray(prefix.concat(str));
        if (stringArray == null) {
            return new ArrayList();
        }
        int length = stringArray.length;
        ArrayList arrayList = new ArrayList(length);
        for (int i = 0; i < stringArray.length; i++) {
            String item = stringArray[i];
            if (true == item.isEmpty()) {
                item = null;
            }
            arrayList.add(item);
        }
        ((Bundle) bundle).putStringArrayList(str, arrayList);
        return arrayList;
    }

    /**
     * Reads an array under a key that LogMessages.concat builds from the prefix, str and
     * ":intent_data". Each non-empty string becomes an Intent whose data is that parsed Uri, and
     * each empty one becomes null. The list goes under str, and a missing array stores nothing.
     */
    @Override
    public final void copyParcelableArrayList(String str) {
        String prefix = (String) key;
        String[] stringArray = ((Data) data).getStringArray(LogMessages.concat(prefix, str, new StringBuilder(), ":intent_data"));
        if (stringArray == null) {
            return;
        }
        ArrayList arrayList = new ArrayList(stringArray.length);
        for (int i = 0; i < stringArray.length; i++) {
            String item = stringArray[i];
            if (true == item.isEmpty()) {
                item = null;
            }
            arrayList.add(item == null ? null : new Intent().setData(Uri.parse(item)));
        }
        ((Bundle) bundle).putParcelableArrayList(str, arrayList);
    }

    /**
     * A missing key stores 0, so absence and a stored 0 look the same in the Bundle.
     */
    @Override
    public final void copyInt(String str) {
        String prefix = (String) key;
        ((Bundle) bundle).putInt(str, ((Data) data).getInt(prefix.concat(str), 0));
    }
}
