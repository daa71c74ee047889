/*
 * Ties one registry key's result callback to a lifecycle owner. On start it puts the contract and
 * callback into the registry's keyed callback map, then delivers any result already waiting for
 * that key. On stop it removes the map entry, and on destroy it unregisters the key from the
 * registry. Other lifecycle events are ignored.
 */
package activityresult;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.os.BundleCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ResultLifecycleObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        ActivityResultRegistry registry = this.registry;
        Map keyToCallback = registry.e_3;
        String key = this.key;
        if (Lifecycle.Event.ON_START == event) {
            Bundle pendingResults = registry.g;
            LinkedHashMap parsedPendingResults = registry.f;
            // The callback is put into the map before any waiting result is delivered.
            keyToCallback.put(key, new RegisteredCallback(this.contract, this.callback));
            // Deliver a result that was already parsed while the owner was stopped
            if (parsedPendingResults.containsKey(key)) {
                // The entry is removed before the callback runs, so each parsed result is
                // delivered only once.
                Object parsedResult = parsedPendingResults.get(key);
                parsedPendingResults.remove(key);
                this.callback.onActivityResult(parsedResult);
            }

            // A raw ActivityResult waiting in the bundle is parsed through the contract. If both a
            // parsed and a raw result exist, the callback runs twice, with the parsed one first.
            ActivityResult pendingResult = BundleCompat.getParcelable(pendingResults, key, ActivityResult.class);
            if (pendingResult != null) {
                // The bundle entry is removed before delivery, so a later ON_START cannot deliver
                // it again.
                pendingResults.remove(key);
                this.callback.onActivityResult(this.contract.parseResult(pendingResult.getResultCode(), pendingResult.getData()));
                return;
            }
        } else {
            if (Lifecycle.Event.ON_STOP == event) {
                keyToCallback.remove(key);
                return;
            }

            if (Lifecycle.Event.ON_DESTROY == event) {
                // Unregistering drops the key entirely, whereas ON_STOP only removes the callback
                // entry.
                registry.unregister$activity_release(key);
            }
        }
    }
}
