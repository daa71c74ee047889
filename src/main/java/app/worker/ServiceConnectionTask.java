/*
 * Finishes a service connection on the thread that runs it. Under the zznf's lock it clears
 * connection.a and, unless service.zzh() is true, logs, calls zzg(), stores the non-null zzgb in
 * service.d, then calls g() and i(). The non-zero kind also shuts down and nulls the scheduled
 * pool in service.g, the one TaskRunnable kind 2 creates, so a later error 7777 builds a new pool.
 */
package app.worker;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {
    public final int kind;
    public final zzgb response;
    public final zznf connection;

    public ServiceConnectionTask(zznf connection, zzgb response, int kind) {
        this.kind = kind;
        this.response = response;
        this.connection = connection;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                zznf connection = this.connection;
                synchronized (connection) {
                    connection.a = false;
                    zznl service = connection.c;
                    // When zzh() is true the response is ignored and service.d is left unchanged.
                    if (!service.zzh()) {
                        service.host.zzaW().zzk().zza("Connected to service");
                        zzgb remote = this.response;
                        service.zzg();
                        // A null response throws NullPointerException after zzg() has already run
                        // but before service.d is set.
                        Preconditions.checkNotNull(remote);

                        service.d = remote;
                        service.g();
                        service.i();
                    }
                }
                break;
            }

            default: {
                zznf connection = this.connection;
                synchronized (connection) {
                    connection.a = false;
                    zznl service = connection.c;
                    if (!service.zzh()) {
                        service.host.zzaW().zzj().zza("Connected to remote service");
                        zzgb remote = this.response;
                        service.zzg();
                        Preconditions.checkNotNull(remote);

                        service.d = remote;
                        service.g();
                        service.i();
                    }
                }

                // Runs after the lock is released, even when zzh() skipped the setup. shutdownNow
                // also drops any SwitchRunnable still waiting on the pool.
                zznl service = this.connection.c;
                ExecutorService exec = service.g;
                if (exec != null) {
                    exec.shutdownNow();
                    service.g = null;
                }
                break;
            }
        }
    }
}
