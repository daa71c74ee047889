/*
 * Holds what is needed to bind to a named service: the context, bind intent, callbacks, a handler
 * holder made once from the service name, a zzbi built around this object, and the current binder
 * and connected flag. Work reaches the handler only through postToHandler, which wraps each
 * runnable in a zzbg. zzd and zze both go through it, posting zzbf and zzbd objects built around
 * this instance. Listeners added with zzc each get zzr called on them by notifyListeners.
 */
package hsdp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IInterface;

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.gms.internal.playcore_hsdp.zzj;
import com.google.android.play.core.hsdp.service.zzba;
import com.google.android.play.core.hsdp.service.zzbb;
import com.google.android.play.core.hsdp.service.zzbc;
import com.google.android.play.core.hsdp.service.zzbd;
import com.google.android.play.core.hsdp.service.zzbf;
import com.google.android.play.core.hsdp.service.zzbg;
import com.google.android.play.core.hsdp.service.zzbh;
import com.google.android.play.core.hsdp.service.zzbi;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HsdpServiceConnector implements zzbc {

    public ServiceListener listener;

    public final ArrayList pendingTasks;
    public final Context context;
    public final String serviceName;
    public final Intent bindIntent;
    public final zzba stateCallbacks;
    public final zzg handlerHolder;
    /**
     * Copy-on-write, so notifyListeners loops over a snapshot: a listener added during the loop
     * does not disturb it and is not called in that pass.
     */
    public final CopyOnWriteArrayList<zzbb> listeners;

    public final zzbi connection;

    /**
     * Starts null, and zzb returns it as is, so callers can receive null.
     */
    public IInterface binder;
    public boolean connected;

    public HsdpServiceConnector(Context context, String serviceName, Intent bindIntent,
                                zzba stateCallbacks) {
        this.pendingTasks = new ArrayList<>();
        this.listeners = new CopyOnWriteArrayList<>();
        this.context = context;
        this.serviceName = serviceName;
        this.bindIntent = bindIntent;
        this.stateCallbacks = stateCallbacks;
        this.handlerHolder =
                zzj.zza(new zzbh(serviceName));
        this.connection = new zzbi(this);
    }

    public final void notifyListeners() {
        for (zzbb listener : this.listeners) {
            listener.zzr();
        }
    }

    public final void postToHandler(Runnable runnable) {
        this.zza().post(new zzbg(runnable));
    }

    @Override
    public final Handler zza() {
        // The cast requires the holder to yield a Handler; any other type throws
        // ClassCastException.
        return (Handler) this.handlerHolder.zza();
    }

    @Override
    public final IInterface zzb() {
        return this.binder;
    }

    @Override
    public final void zzc(zzbb listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void zzd(Runnable runnable) {
        this.postToHandler(new zzbf(this, runnable));
    }

    @Override
    public final void zze() {
        this.postToHandler(new zzbd(this));
    }
}
