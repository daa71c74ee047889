/*
 * Packs many unrelated callback, builder and value roles into one class. Each constructor stores
 * an integer kind plus up to three untyped slots, and each overridden interface method casts those
 * slots to the types its own constructor put there. The kind chosen at construction therefore
 * decides which methods may be called; a method written for another layout throws
 * ClassCastException when a slot holds a different type. Only equals, hashCode, toString,
 * onSuccess, zza_3 and onFailure branch on kind; the other methods assume one layout. Several
 * setters change secondary or tertiary and return this, so those holders are filled step by step
 * before their build method runs.
 */
@file:Suppress("UNCHECKED_CAST")

package reflect

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.RemoteException

import androidx.recyclerview.widget.v0_2
import androidx.window.layout.ExtensionInterfaceCompat
import androidx.window.layout.WindowLayoutInfo

import com.android.installreferrer.api.InstallReferrerClient
import com.explorestack.protobuf.Message
import com.explorestack.protobuf.RpcCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.client.zzu
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterscrollerAd
import com.google.android.gms.ads.nonagon.signalgeneration.zzat
import com.google.android.gms.ads.nonagon.signalgeneration.zzw
import com.google.android.gms.ads.nonagon.signalgeneration.zzx
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.games.internal.v2.resolution.zzc
import com.google.android.gms.internal.ads.f7_2
import com.google.android.gms.internal.ads.n0_2
import com.google.android.gms.internal.ads.n20
import com.google.android.gms.internal.ads.ob_2
import com.google.android.gms.internal.ads.ow
import com.google.android.gms.internal.ads.r10
import com.google.android.gms.internal.ads.sb_2
import com.google.android.gms.internal.ads.tz
import com.google.android.gms.internal.ads.ua_2
import com.google.android.gms.internal.ads.va_2
import com.google.android.gms.internal.ads.za
import com.google.android.gms.internal.ads.zzabt
import com.google.android.gms.internal.ads.zzabu
import com.google.android.gms.internal.ads.zzabv
import com.google.android.gms.internal.ads.zzacb
import com.google.android.gms.internal.ads.zzaoc
import com.google.android.gms.internal.ads.zzaps
import com.google.android.gms.internal.ads.zzbji
import com.google.android.gms.internal.ads.zzbjr
import com.google.android.gms.internal.ads.zzbll
import com.google.android.gms.internal.ads.zzbux
import com.google.android.gms.internal.ads.zzbuy
import com.google.android.gms.internal.ads.zzbwm
import com.google.android.gms.internal.ads.zzbwx
import com.google.android.gms.internal.ads.zzbxh
import com.google.android.gms.internal.ads.zzbxq
import com.google.android.gms.internal.ads.zzbys
import com.google.android.gms.internal.ads.zzcct
import com.google.android.gms.internal.ads.zzccu
import com.google.android.gms.internal.ads.zzche
import com.google.android.gms.internal.ads.zzcly
import com.google.android.gms.internal.ads.zzcnv
import com.google.android.gms.internal.ads.zzcoq
import com.google.android.gms.internal.ads.zzcox
import com.google.android.gms.internal.ads.zzcpn
import com.google.android.gms.internal.ads.zzcx
import com.google.android.gms.internal.ads.zzcy
import com.google.android.gms.internal.ads.zzdae
import com.google.android.gms.internal.ads.zzdch
import com.google.android.gms.internal.ads.zzddm
import com.google.android.gms.internal.ads.zzdep
import com.google.android.gms.internal.ads.zzdoy
import com.google.android.gms.internal.ads.zzdoz
import com.google.android.gms.internal.ads.zzdu
import com.google.android.gms.internal.ads.zzdvf
import com.google.android.gms.internal.ads.zzeaw
import com.google.android.gms.internal.ads.zzeb
import com.google.android.gms.internal.ads.zzebl
import com.google.android.gms.internal.ads.zzeiu
import com.google.android.gms.internal.ads.zzeiy
import com.google.android.gms.internal.ads.zzeiz
import com.google.android.gms.internal.ads.zzeja
import com.google.android.gms.internal.ads.zzeju
import com.google.android.gms.internal.ads.zzekc
import com.google.android.gms.internal.ads.zzelr
import com.google.android.gms.internal.ads.zzeng
import com.google.android.gms.internal.ads.zzepd
import com.google.android.gms.internal.ads.zzeqs
import com.google.android.gms.internal.ads.zzfgr
import com.google.android.gms.internal.ads.zzfgs
import com.google.android.gms.internal.ads.zzfiv
import com.google.android.gms.internal.ads.zzflq
import com.google.android.gms.internal.ads.zzfmq
import com.google.android.gms.internal.ads.zzfnh
import com.google.android.gms.internal.ads.zzfpl
import com.google.android.gms.internal.ads.zzfpr
import com.google.android.gms.internal.ads.zzfpv
import com.google.android.gms.internal.ads.zzfq
import com.google.android.gms.internal.ads.zzfrj
import com.google.android.gms.internal.ads.zzfrw
import com.google.android.gms.internal.ads.zzgvz
import com.google.android.gms.internal.ads.zzhof
import com.google.android.gms.internal.ads.zzipe
import com.google.android.gms.internal.ads.zzipn
import com.google.android.gms.internal.ads.zzipu
import com.google.android.gms.internal.ads.zzjj
import com.google.android.gms.internal.ads.zzjn
import com.google.android.gms.internal.ads.zznv
import com.google.android.gms.internal.ads.zznx
import com.google.android.gms.internal.ads.zzqn
import com.google.android.gms.internal.ads.zzth
import com.google.android.gms.internal.ads.zzv
import com.google.android.gms.internal.ads.zzxk
import com.google.android.gms.internal.ads.zzxp
import com.google.android.gms.internal.ads.zzxt
import com.google.android.gms.internal.ads.zzyd
import com.google.android.gms.internal.ads.zzye
import com.google.android.gms.internal.games_v2.zzap
import com.google.android.gms.internal.games_v2.zzau
import com.google.android.gms.internal.games_v2.zzbq
import com.google.android.gms.internal.games_v2.zzgm
import com.google.android.gms.internal.location.zzba
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList

import io.bidmachine.InstallInfoProvider
import io.bidmachine.rendering.utils.UrlHandler
import io.bidmachine.util.Executable
import io.bidmachine.util.ProcessUrlResult
import io.bidmachine.util.UiUtils
import io.bidmachine.util.parseUriSafely
import io.bidmachine.util.network.NetworkRequest
import io.bidmachine.util.network.ResponseMetadata

import gamesapi.GamesRemoteCall
import location.LocationState
import locationtask.LocationResultCallback
import network.ResponseCallback
import taskbridge.CompletionSourceCallback
import text.StringBuilders

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** Multi-purpose holder whose behaviour is selected by [kind]. */
class TaggedHolder : ExtensionInterfaceCompat.ExtensionCallbackInterface, SuccessContinuation<Any?, Any?>, zzap,
    RpcCallback<Message>, zzaoc, zzche, MediationAdLoadCallback<Any?, Any?>, zzfgr, zzeiu, zzw, zzcnv, zzfpv, zzdoz,
    zzfiv, zzabv, zzeb, zzdu, RemoteCall<Any?, Any?>, ResponseCallback, NetworkRequest.MetadataListener {
    /**
     * Selects the slot layout. Every constructor sets it, and the kind-switching methods read it
     * to pick a branch.
     */
    @JvmField
    var kind: Int
    /**
     * Fixed at construction. Depending on kind it holds an owner, a component, a list, a context
     * or a coordinate array.
     */
    @JvmField
    val primary: Any?
    @JvmField
    var secondary: Any? = null
    /**
     * Mutable like secondary. Builder-style setters and the JS-engine path write into these slots
     * after construction.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Generic constructor: each argument lands in the slot of the same name, with no checks.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 6: each entry's start and end times are laid out pairwise in secondary, and a sorted
     * copy goes to tertiary. Example: entries with times (5,9) and (2,4) give secondary [5,9,2,4]
     * and tertiary [2,4,5,9].
     */
    constructor(entries: ArrayList<*>) {
        kind = 6
        // The entries are copied before being wrapped, so later changes to the caller's list do
        // not reach zzc.
        primary = Collections.unmodifiableList(ArrayList(entries))
        val size = entries.size
        secondary = LongArray(size + size)
        for (i in 0 until entries.size) {
            val entry = entries[i] as zzaps
            val times = secondary as LongArray
            val startTime = entry.zzb
            val index = i + i
            times[index] = startTime
            times[index + 1] = entry.zzc
        }
        val times = secondary as LongArray
        // The sort runs on the copy only. secondary keeps the pairwise order that zzc depends on,
        // while zzb and zza read the sorted copy.
        val sortedTimes = Arrays.copyOf(times, times.size)
        tertiary = sortedTimes
        Arrays.sort(sortedTimes)
    }

    /**
     * Kind 18: wraps the player's zzacb source. The empty map pairs each zzabt handed out with the
     * zzqn it was issued under.
     */
    constructor(d: zzjn?, dVar: zzqn?) {
        kind = 18
        tertiary = d
        primary = HashMap<Any?, Any?>()
        secondary = dVar
    }

    /**
     * Kind 11: secondary points back at this holder, so zzb() can pass the holder itself into
     * ob_2, and tertiary caches the factory that zza_7 later reads.
     */
    constructor(za: za) {
        kind = 11
        secondary = this
        primary = za
        val signalsFactory: zzekc = zzekc.zzc(za.z0)
        tertiary = zzeju.zza(za.i, zzfpl.zza(), va_2.a, za.y0, signalsFactory, za.A0, ua_2.a, za.E, za.D)
    }

    /**
     * Kind is caller-chosen here; only primary is set, and secondary and tertiary stay null.
     */
    constructor(c_: za?, b: Int) {
        kind = b
        primary = c_
    }

    /**
     * Kind 20: registers r10 on d.a, with callbacks dispatched through an executor built on the
     * Handler from zzfq.zzd. The callback is kept in secondary so the same instance remains
     * reachable.
     */
    constructor(d: zzth) {
        kind = 20
        tertiary = d
        primary = zzfq.zzd(null)
        val callback = r10(this)
        secondary = callback
        val executor = com.google.android.gms.internal.ads.q_2(primary as Handler, 2, false)
        d.a.registerStreamEventCallback(executor, callback)
    }

    /**
     * Kind 4: the arguments are stored out of order (c in secondary, d in primary). zza(GoogleApi)
     * reads them back as secondary, primary, tertiary, so the call receives c, d, e in constructor
     * order.
     */
    constructor(c: String?, d: String?, e: String?) {
        kind = 4
        secondary = c
        primary = d
        tertiary = e
    }

    /**
     * Kind 27: the slots carry what onResponse forwards, namely the string as secondary, the list
     * as primary and the zzpg target as tertiary.
     */
    constructor(b: zzpg?, d: String?, map: ArrayList<*>?) {
        kind = 27
        secondary = d
        primary = map
        tertiary = b
    }

    /**
     * Kind 14: zza_6 later runs a task on store.b with the url and info kept here.
     */
    constructor(store: zzelr?, info: zzu?, url: String?) {
        kind = 14
        primary = store
        tertiary = info
        secondary = url
    }

    /**
     * Kind 28: the referrer client is built from the application context, so the holder never
     * keeps the passed-in context, which may be an Activity, alive.
     */
    constructor(builder: InstallInfoProvider?, ctx: Context) {
        kind = 28
        tertiary = builder
        val applicationContext: Context = ctx.applicationContext
        primary = applicationContext
        val client: InstallReferrerClient = InstallReferrerClient.newBuilder(primary as Context).build()
        secondary = client
    }

    /**
     * Arguments are rotated: the first goes to tertiary, the second to primary and the third to
     * secondary. Keep this mapping when adding call sites.
     */
    constructor(qSecond: Any?, qPrim: Any?, qTert: Any?, flag: Boolean, int: Int) {
        kind = int
        primary = qPrim
        secondary = qTert
        tertiary = qSecond
    }

    /**
     * Kind 17: three zeroed ten-long arrays that toBytes and combine treat as coordinates.
     */
    constructor() : this(17, LongArray(10), LongArray(10), LongArray(10))

    /**
     * Starts from the zeroed kind-17 arrays and overwrites all three through combine.
     */
    constructor(builder: ow) : this() {
        combine(builder, this)
    }

    /**
     * Deep-copies the three arrays, so later changes to the copy never alter other.
     */
    constructor(other: TaggedHolder) {
        kind = 17
        primary = Arrays.copyOf(other.primary as LongArray, 10)
        secondary = Arrays.copyOf(other.secondary as LongArray, 10)
        tertiary = Arrays.copyOf(other.tertiary as LongArray, 10)
    }

    /**
     * Kind 29: stores the Uri, the processor and the application context that onReceived uses.
     */
    constructor(ctx: Context, builder: Uri?, ctxE: Executable<*>?) {
        kind = 29
        primary = builder
        secondary = ctxE
        val applicationContext: Context = ctx.applicationContext
        tertiary = applicationContext
    }

    /**
     * Kind 24: starts with a fresh LocationState, beside the context and the manager.
     */
    constructor(ctx: Context?, locationManager: LocationManager?) {
        kind = 24
        tertiary = LocationState()
        primary = ctx
        secondary = locationManager
    }

    /**
     * Kind 1: the lock guards the weak map of the last layout seen per Activity. Weak keys let
     * destroyed Activities be collected.
     */
    constructor(consumer: ExtensionInterfaceCompat.ExtensionCallbackInterface) {
        kind = 1
        primary = consumer
        secondary = ReentrantLock()
        tertiary = WeakHashMap<Activity, WindowLayoutInfo>()
    }

    /**
     * Kind 0: a type variable whose bounds are checked and frozen in an ImmutableList. equals,
     * hashCode and toString use this layout.
     */
    constructor(ownerType: GenericDeclaration?, typeVariableName: String?, bounds: Array<Type>?) {
        kind = 0
        TypeChecks.checkTypes(bounds, "bound for type variable")
        primary = Preconditions.checkNotNull(ownerType)
        secondary = Preconditions.checkNotNull(typeVariableName)
        tertiary = ImmutableList.copyOf(bounds)
    }

    /**
     * Runs a location request. primary is the client, secondary an optional token and tertiary the
     * request; source must be the TaskCompletionSource that the result completes.
     */
    override fun accept(client: Any?, source: Any?) {
        val locationClient = primary as FusedLocationProviderClient
        val cancellationToken = secondary as CancellationToken?
        val request = tertiary as zzba?
        val completionSource = source as TaskCompletionSource<Any?>
        val callback = LocationResultCallback(locationClient, completionSource)
        // The token is optional. Without one, no cancel hook is registered and only the request's
        // own callbacks finish the completion source.
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(n20(16, locationClient, callback))
        }
        locationClient.a(request, callback, Looper.getMainLooper(), CompletionSourceCallback(completionSource, 7), 2437)
            .continueWithTask(CompletionSourceCallback(completionSource, 5))
    }

    /**
     * Kind 27: passes the network result on to zzpg.u with a constant true and the url and list
     * stored at construction. The url argument is not used.
     */
    override fun onResponse(url: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (tertiary as zzpg).u(true, status, error, body, secondary as String?, primary as ArrayList<*>?, headers)
    }

    /** Inverts the third coordinate and encodes the second one, carrying the low bit of the first in the top bit. */
    fun toBytes(): ByteArray {
        // Every buffer holds ten longs, the size the kind-17 arrays use. t0 and t1 are scratch
        // buffers that swap roles, because no f call here reads and writes the same array.
        val inverse = LongArray(10)
        val x = LongArray(10)
        val y = LongArray(10)
        val z2 = LongArray(10)
        val z9 = LongArray(10)
        val z11 = LongArray(10)
        val z2To5 = LongArray(10)
        val z2To10 = LongArray(10)
        val z2To20 = LongArray(10)
        val z2To50 = LongArray(10)
        val z2To100 = LongArray(10)
        val t0 = LongArray(10)
        val t1 = LongArray(10)
        val z = tertiary as LongArray
        // The first steps derive z2, z9 and z11 from z. Later steps reuse these named
        // intermediates, so reordering them changes the result.
        zzhof.f(z2, z)
        zzhof.f(t1, z2)
        zzhof.f(t0, t1)
        zzhof.e(z9, t0, z)
        zzhof.e(z11, z9, z2)
        zzhof.f(t0, z11)
        // From here the pattern repeats: a run of f calls alternating between t0 and t1, then one
        // e that combines the run's output with an earlier intermediate. The run lengths are 5,
        // 10, 20, 10, 50, 100, 50 and 5.
        zzhof.e(z2To5, t0, z9)
        zzhof.f(t0, z2To5)
        zzhof.f(t1, t0)
        zzhof.f(t0, t1)
        zzhof.f(t1, t0)
        zzhof.f(t0, t1)
        zzhof.e(z2To10, t0, z2To5)
        zzhof.f(t0, z2To10)
        zzhof.f(t1, t0)
        // Each iteration makes two f calls, so the 2 calls before the loop plus 4 iterations give
        // a run of 10 ending in t1, which is why the next e reads t1. Changing a count by one
        // leaves the output in the other buffer.
        for (step in 2 until 10 step 2) {
            zzhof.f(t0, t1)
            zzhof.f(t1, t0)
        }
        zzhof.e(z2To20, t1, z2To10)
        zzhof.f(t0, z2To20)
        zzhof.f(t1, t0)
        for (step in 2 until 20 step 2) {
            zzhof.f(t0, t1)
            zzhof.f(t1, t0)
        }
        // This e writes t0 rather than a named buffer, so the next run starts from t0, and the
        // loop body swaps its argument order to end in t0 as well.
        zzhof.e(t0, t1, z2To20)
        zzhof.f(t1, t0)
        zzhof.f(t0, t1)
        for (step in 2 until 10 step 2) {
            zzhof.f(t1, t0)
            zzhof.f(t0, t1)
        }
        zzhof.e(z2To50, t0, z2To10)
        zzhof.f(t0, z2To50)
        zzhof.f(t1, t0)
        for (step in 2 until 50 step 2) {
            zzhof.f(t0, t1)
            zzhof.f(t1, t0)
        }
        zzhof.e(z2To100, t1, z2To50)
        zzhof.f(t1, z2To100)
        zzhof.f(t0, t1)
        for (step in 2 until 100 step 2) {
            zzhof.f(t1, t0)
            zzhof.f(t0, t1)
        }
        zzhof.e(t1, t0, z2To100)
        zzhof.f(t0, t1)
        zzhof.f(t1, t0)
        for (step in 2 until 50 step 2) {
            zzhof.f(t0, t1)
            zzhof.f(t1, t0)
        }
        zzhof.e(t0, t1, z2To50)
        zzhof.f(t1, t0)
        zzhof.f(t0, t1)
        zzhof.f(t1, t0)
        zzhof.f(t0, t1)
        zzhof.f(t1, t0)
        // The final e joins the last five-call run with z11 to give inverse.
        zzhof.e(inverse, t1, z11)
        zzhof.e(x, primary as LongArray, inverse)
        zzhof.e(y, secondary as LongArray, inverse)
        // zzh(y) provides the output, which must have at least 32 bytes since index 31 is written.
        // Only bit 0 of zzh(x)[0] is kept, moved to bit 7 and xored into byte 31. Example: if
        // zzh(x)[0] is 3, byte 31 is xored with 0x80; if it is 2, byte 31 is unchanged.
        val bytes = zzhof.zzh(y)
        val last = bytes[31]
        bytes[31] = (((zzhof.zzh(x)[0].toInt() and 1) shl 7) xor last.toInt()).toByte()
        return bytes
    }

    /**
     * Reads the sorted time list. For kind 6, i runs from 0 to twice the entry count minus one.
     * Both bounds are passed to zzgvz.zza before indexing.
     */
    override fun zzb(i: Int): Long {
        zzgvz.zza(i >= 0)
        val times = tertiary as LongArray
        zzgvz.zza(i < times.size)
        return times[i]
    }

    /**
     * Only kind 0 has value equality; every other kind compares by identity through Any.equals.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                val ownerType = primary as GenericDeclaration
                val typeVariableName = secondary as String
                // In proxy mode, only proxies whose handler is a ProxyHandler can match. Name,
                // owner and bounds must all be equal.
                if (Config.useProxyEquality) {
                    if (other == null || !Proxy.isProxyClass(other.javaClass)
                        || Proxy.getInvocationHandler(other) !is ProxyHandler
                    ) {
                        return false
                    }
                    val otherHolder = (Proxy.getInvocationHandler(other) as ProxyHandler).typeVariable
                    if (typeVariableName != otherHolder.secondary as String
                        || ownerType != otherHolder.primary as GenericDeclaration
                        || tertiary as ImmutableList<*> != otherHolder.tertiary as ImmutableList<*>
                    ) {
                        return false
                    }
                } else {
                    // In plain mode, any TypeVariable with the same name and declaration matches,
                    // and bounds are ignored.
                    if (other !is TypeVariable<*>) {
                        return false
                    }
                    if (typeVariableName != other.name || ownerType != other.genericDeclaration) {
                        return false
                    }
                }
                return true
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Bounds are left out of the hash. Equal instances always share owner and name, so the hash
     * stays consistent with both equals branches.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> (primary as GenericDeclaration).hashCode() xor (secondary as String).hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            0 -> secondary as String
            else -> super.toString()
        }
    }

    /**
     * Kind 18: takes a zzabt from the source, records which zzqn it belongs to and increments that
     * format's counter. The method is synchronized on this holder so the map and the calls into
     * the source stay in step.
     */
    @Synchronized
    override fun zza_5(): zzabt {
        val player = tertiary as zzjn
        val source: zzacb = player.c
        val periods = primary as HashMap<Any?, Any?>
        val period = source.zza_5()
        val format = secondary as zzqn?
        periods[period] = format
        val counter = player.n.get(format) as tz?
        if (counter != null) {
            // The counter comes from the player's shared map and may be updated by other holders,
            // so it is changed under its own monitor rather than this holder's.
            synchronized(counter) {
                counter.d++
            }
        }
        return period
    }

    /**
     * Mirrors zza_5: removes the zzabt's entry and decrements the counter it raised. Each id
     * should be released exactly once, and only after zza_5 issued it. There is no synchronized of
     * its own, so callers hold the holder's monitor.
     */
    fun releaseRef(zzabt: zzabt?) {
        val format = (primary as HashMap<Any?, Any?>).remove(zzabt) as zzqn
        val counter = (tertiary as zzjn).n.get(format) as tz?
        if (counter != null) {
            synchronized(counter) {
                counter.d--
            }
        }
    }

    /**
     * Hands the id back to the source first, then drops the local bookkeeping.
     */
    @Synchronized
    override fun zzb(id: zzabt?) {
        (tertiary as zzjn).c.zzb(id)
        releaseRef(id)
    }

    /**
     * The whole chunk goes to the source in one call, but counters are released per node, by
     * walking zzd() and then zze() until null.
     */
    @Synchronized
    override fun zzc(chunk: zzabu?) {
        (tertiary as zzjn).c.zzc(chunk)
        var current = chunk
        while (current != null) {
            releaseRef(current.zzd())
            current = current.zze()
        }
    }

    /**
     * Kind 6: returns the cues whose interval contains l, with start inclusive and end exclusive.
     * With times (2,4) and (5,9), l=3 returns the first cue and l=9 returns none.
     */
    override fun zzc(l: Long): List<*> {
        val cues = ArrayList<Any?>()
        val pendingEntries = ArrayList<Any?>()
        var index = 0
        while (true) {
            val entries = primary as List<*>
            if (index >= entries.size) {
                break
            }
            val times = secondary as LongArray
            var timeIndex = index + index
            if (times[timeIndex] <= l) {
                timeIndex++
                if (l < times[timeIndex]) {
                    val entry = entries[index] as zzaps
                    val cue: zzcy = entry.zza
                    // Cues whose zze is exactly -Float.MAX_VALUE are kept aside. After sorting
                    // they are rebuilt with explicit values, while the others are returned as they
                    // are.
                    if (cue.zze == -3.4028235E38f) {
                        pendingEntries.add(entry)
                    } else {
                        cues.add(cue)
                    }
                }
            }
            index++
        }
        Collections.sort(pendingEntries, com.google.android.gms.internal.ads.a_2.q as Comparator<Any?>)
        for (i in 0 until pendingEntries.size) {
            val builder: zzcx = (pendingEntries[i] as zzaps).zza.zza()
            // The i-th pending entry after sorting gets -1-i: the first -1, the second -2, and so
            // on. Each one is added after all unchanged cues.
            builder.zzf((-1 - i).toFloat(), 1)
            cues.add(builder.zzr())
        }
        return cues
    }

    @Synchronized
    override fun zzd() {
        (tertiary as zzjn).c.zzd()
    }

    /**
     * Twice the entry count for kind 6, since each entry contributes a start and an end.
     */
    override fun zza(): Int {
        return (tertiary as LongArray).size
    }

    override fun zzb_3(): zzflq? {
        return secondary as zzflq?
    }

    /**
     * Kind 11: builds ob_2 from the component and this holder, which the constructor stored in
     * secondary.
     */
    override fun zzb(): zzeja {
        return ob_2(primary as za, secondary as TaggedHolder)
    }

    /**
     * Builder-style setters. They fill tertiary or secondary and return this so calls can be
     * chained before zza_4 or zza_8.
     */
    override fun zzb(p1: zzat?): zzw {
        tertiary = p1
        return this
    }

    override fun zzc(qNetwork: zzddm?): zzw {
        secondary = qNetwork
        return this
    }

    override fun zzc(dataState: Context): zzfgr {
        tertiary = dataState
        return this
    }

    override fun zzb(value: String): zzfgr {
        secondary = value
        return this
    }

    /**
     * Both values set through zzb(zzat) and zzc(zzddm) are passed to zzipn.zzc with their classes
     * before sb_2 is built, so the setters must run first.
     */
    override fun zza_4(): zzx {
        zzipn.zzc(secondary as zzddm?, zzddm::class.java)
        zzipn.zzc(tertiary as zzat?, zzat::class.java)
        val signals = tertiary as zzat?
        zzdae()
        val eventModule = zzdch()
        val reportingModule = zzebl()
        val configuration = secondary as zzddm?
        val component = primary as za?
        return sb_2(component, signals, eventModule, reportingModule, configuration)
    }

    /**
     * Kind 11: feeds the cached factory, two providers derived from component.b and this holder
     * into zzeiz.zza.
     */
    override fun zza_7(): zzeiy {
        val component = primary as za
        val provider: zzipu = component.r
        val base: zzcoq = component.b
        val factory = tertiary as zzeju?
        return zzeiz.zza(
            zzcox.zzd(base), zzfpr.zzc(), zzfpl.zzc(), zzipe.zzc(factory), zzcpn.zzd(base), this,
            provider.zzb() as zzeaw?
        )
    }

    /**
     * Expects zzc(Context) and zzb(String) to have filled tertiary and secondary. Both are passed
     * to zzipn.zzc before v0_2 is built.
     */
    override fun zza_8(): zzfgs {
        zzipn.zzc(tertiary as Context?, Context::class.java)
        zzipn.zzc(secondary as String?, String::class.java)
        return v0_2(primary as za?, tertiary as Context?, secondary as String?)
    }

    /**
     * Kind 4: runs GamesRemoteCall as a read with method key 6712, which tags the call in Play
     * services.
     */
    override fun zza(api: GoogleApi<*>): Task<*> {
        return api.doRead(
            TaskApiCall.builder<Api.AnyClient, Any?>()
                .run(
                    GamesRemoteCall(3, secondary as String?, primary as String?, tertiary as String?)
                        as RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>>
                )
                .setMethodKey(6712).build()
        )
    }

    /**
     * Kind 14: queues the database task on store.b and returns at once. The null return carries no
     * result; the work happens on that executor.
     */
    override fun zza_6(value: Any?): Any? {
        val store = primary as zzelr
        val database = value as SQLiteDatabase?
        val info = tertiary as zzu?
        val url = secondary as String?
        val task = n0_2(8, database, url, info)
        store.b.execute(task)
        return null
    }

    /**
     * Passes the message to the callback in tertiary, as an instance of the class in primary.
     */
    override fun run(conceal: Message?) {
        // If the message has another class, an equivalent one is rebuilt from the prototype in
        // secondary via newBuilderForType().mergeFrom. Class.cast lets null through unchanged.
        val converted: Message? = try {
            (primary as Class<*>).cast(conceal) as Message?
        } catch (e: ClassCastException) {
            (secondary as Message).newBuilderForType().mergeFrom(conceal).build()
        }
        (tertiary as RpcCallback<Message>).run(converted)
    }

    /**
     * Web view load result. On success the config is applied, if present, and completion.zzb runs;
     * on failure completion.zzd gets a zzeqs with a readable message.
     */
    override fun zza(success: Boolean, errorCode: Int, description: String?, failingUrl: String?) {
        val owner = primary as zzdvf
        val webView = secondary as zzcly
        val completion = tertiary as zzcgz
        if (success) {
            val config = owner.a.zza
            if (config != null && webView.zzh() != null) {
                webView.zzh().zzb(config)
            }
            completion.zzb()
            return
        }
        // The capacity adds the lengths of the fixed text: 48 for the first literal plus 15 for ",
        // Description: " gives 63, and 15 is for ", Failing URL: ". Each variable part is added as
        // its string length.
        val capacity = errorCode.toString().length + 63 + description.toString().length + 15 +
            failingUrl.toString().length
        val builder = StringBuilder(capacity)
        com.explorestack.protobuf.adcom.a_2.v(
            builder, "Html video Web View failed to load. Error code: ", errorCode,
            ", Description: ", description
        )
        val statusMessage = StringBuilders.appendAndBuild(builder, ", Failing URL: ", failingUrl)
        completion.zzd(zzeqs(1, statusMessage))
    }

    /**
     * Shows the ad. Clients whose clientJarVersion is below the flag's minimum take zzd() instead
     * of zze(context).
     */
    @Throws(zzdoy::class)
    override fun zza(immersive: Boolean, context: Context?, listener: zzdep?) {
        try {
            val adapter = (primary as zzeng).zzb as zzfnh
            adapter.zzs(immersive)
            val clientJarVersion = (tertiary as zzepd).c.clientJarVersion
            val minimumVersionFlag: zzbji = zzbjr.zzbA
            if (clientJarVersion
                < (com.google.android.gms.ads.internal.client.zzba.zzc().zzd(minimumVersionFlag) as Int)
            ) {
                adapter.zzd()
                return
            }
            adapter.zze(context)
        } catch (e: zzfmq) {
            @Suppress("UNUSED_VARIABLE")
            val level = zze.zza
            zzo.zzh("Cannot show interstitial.")
            throw zzdoy(e.cause)
        }
    }

    /**
     * Kind 1: forwards layout changes to primary and drops repeats. A layout equal to the last one
     * stored for the same Activity is ignored.
     */
    override fun onWindowLayoutChanged(
        activity: Activity,
        newLayoutInfo: WindowLayoutInfo
    ) {
        val lastKnownLayouts = tertiary as WeakHashMap<Activity, WindowLayoutInfo>
        val layoutCallbackLock: Lock = secondary as ReentrantLock
        layoutCallbackLock.lock()
        try {
            // The comparison and the store share one locked section, so checking and recording
            // never interleave. The consumer is called after unlock and so never runs under the
            // lock.
            if (newLayoutInfo == lastKnownLayouts[activity]) {
                return
            }
            lastKnownLayouts[activity] = newLayoutInfo
        } finally {
            layoutCallbackLock.unlock()
        }

        (primary as ExtensionInterfaceCompat.ExtensionCallbackInterface).onWindowLayoutChanged(
            activity,
            newLayoutInfo
        )
    }

    /**
     * Kind 29: turns the response into an action on the UI thread, following the status code and
     * the Location header.
     */
    override fun onReceived(responseMetadata: ResponseMetadata?) {
        val context = tertiary as Context
        val processor = secondary as Executable<ProcessUrlResult>
        // A missing response and a 204 both fail through the raw processor, before the wrapper
        // from a_2.e is created.
        if (responseMetadata == null) {
            UiUtils.onUiThreadWithArgSafely(ProcessUrlResult.FAIL, processor)
            return
        }
        if (responseMetadata.code == 204) {
            UiUtils.onUiThreadWithArgSafely(ProcessUrlResult.FAIL, processor)
            return
        }
        val callbackWrapper = io.bidmachine.rendering.internal.deeplinkprocessor.a_2.e(
            context, primary as Uri?, processor
        )
        val code: Int = responseMetadata.code
        // Every 4xx and 5xx code fails through the wrapper. Other codes fall through to the
        // redirect check.
        if (code in 400..599) {
            UiUtils.onUiThreadWithArgSafely(ProcessUrlResult.FAIL, callbackWrapper)
            return
        }
        val header = responseMetadata.getHeader("Location")
        // Without a parseable Location header the result is FAIL. Example: 302 with a Location
        // header opens it, while 200 with none fails.
        val location: Uri? = if (header != null) parseUriSafely(header) else null
        if (location == null) {
            UiUtils.onUiThreadWithArgSafely(ProcessUrlResult.FAIL, callbackWrapper)
            return
        }
        UrlHandler.openUrl(context, location, callbackWrapper)
    }

    /**
     * Kind 8 handles interscroller ads and any other kind handles app-open ads. A RemoteException
     * from a callback is logged, and the method still returns its result.
     */
    override fun onSuccess(p0: Any?): Any? {
        when (kind) {
            8 -> {
                val callback = primary as zzbwm
                val ad = p0 as MediationInterscrollerAd?
                try {
                    (tertiary as zzbxh).j = ad
                    callback.zzj()
                } catch (e: RemoteException) {
                    zzo.zzg("", e)
                }
                return zzbwx(callback)
            }
            else -> {
                val callback = primary as zzbxq
                val ad = p0 as MediationAppOpenAd?
                val result: f7_2?
                if (ad == null) {
                    // Only the app-open branch treats a null ad as failure and returns null. The
                    // interscroller branch stores whatever it gets.
                    zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
                    result = null
                    try {
                        callback.zzf("Adapter returned null.")
                    } catch (e: RemoteException) {
                        zzo.zzg("", e)
                    }
                } else {
                    try {
                        (tertiary as zzbys).d = ad
                        callback.zze()
                    } catch (e: RemoteException) {
                        zzo.zzg("", e)
                    }
                    result = f7_2(secondary as zzbwm?, 6)
                }
                return result
            }
        }
    }

    /**
     * Picks the id list to pass to call.zza, using zzgm.zzg() when zzc() on the result is false.
     */
    override fun then(cb: Any?): Task<Any?> {
        val client = primary as zzbq
        val ids = secondary as List<*>?
        val call = tertiary as zzau
        val list = if (!(cb as zzc).zzc()) zzgm.zzg() else ids
        return call.zza(client.e.get() as GoogleApi<*>?, list) as Task<Any?>
    }

    /**
     * kind 7 installs a new JS engine; kinds 16 and 19 forward the slots to the argument; every
     * other kind passes the zzyd's zzb format to zzak.
     */
    override fun zza_3(p0: Any?) {
        when (kind) {
            7 -> {
                zze.zza("loadNewJavascriptEngine (success): Trying to acquire lock")
                val engineHolder = tertiary as zzbuy
                // All engine fields change under engineHolder.a, so other users of that lock see i
                // reset and h replaced together.
                synchronized(engineHolder.a) {
                    zze.zza("loadNewJavascriptEngine (success): Lock acquired")
                    engineHolder.i = 0
                    val previous: zzbux? = engineHolder.h
                    // The check uses identity, so the previous engine has zzc called only when a
                    // different instance replaces it. Loading the same instance again leaves it
                    // alive.
                    if (previous != null && primary as zzbux? !== previous) {
                        zze.zza("New JS engine is loaded, marking previous one as destroyable.")
                        engineHolder.h.zzc()
                    }
                    engineHolder.h = primary as zzbux?
                    if (zzbll.zzd.zze() as Boolean) {
                        val reporter: zzfrw? = engineHolder.e
                        if (reporter != null) {
                            val span = secondary as zzfrj
                            span.zzd(true)
                            reporter.zzb(span.zzm())
                        }
                    }
                }
                zze.zza("loadNewJavascriptEngine (success): Lock released")
            }
            16 -> (p0 as zzccu).zze(primary as zzcct?, secondary as String?, tertiary as String?)
            19 -> (p0 as zznx).zzl(primary as zznv?, secondary as zzv?, tertiary as zzjj?)
            else -> {
                val format: zzxt = (primary as zzyd).zzb
                (p0 as zzye).zzak(0, format, secondary as zzxk?, tertiary as zzxp?)
            }
        }
    }

    /**
     * Kind 8 logs the error and reports it through three callbacks; any other kind forwards only
     * zzg.
     */
    override fun onFailure(error: AdError) {
        when (kind) {
            8 -> try {
                val canonicalName = (secondary as Adapter).javaClass.canonicalName
                val code = error.code
                val message = error.message
                val domain = error.domain
                // The constants 41, 17 and 16 are the lengths of the three literal labels appended
                // below.
                val capacity = canonicalName.toString().length + 41 + code.toString().length + 17 +
                    message.toString().length + 16 + domain.toString().length
                zzo.zzd(
                    java.lang.StringBuilder(capacity).append(canonicalName)
                        .append("failed to load mediation ad: ErrorCode = ").append(code)
                        .append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain)
                        .toString()
                )
                // All three calls share one try block, so a RemoteException from zzx skips zzw and
                // zzg.
                val callback = primary as zzbwm
                callback.zzx(error.zza())
                callback.zzw(error.code, error.message)
                callback.zzg(error.code)
            } catch (e: RemoteException) {
                zzo.zzg("", e)
            }
            else -> try {
                (primary as zzbxq).zzg(error.zza())
            } catch (e: RemoteException) {
                zzo.zzg("", e)
            }
        }
    }

    /**
     * instance is a mutable static slot shared by every caller; nothing in this class assigns it.
     */
    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Writes the three target arrays from point.a's arrays and point.b using e. Source arrays
         * are only read. The target must already hold ten-long arrays in all three slots, as the
         * kind-17 constructors give it.
         */
        @JvmStatic
        fun combine(point: ow, target: TaggedHolder) {
            val source = point.a
            val factor = point.b
            zzhof.e(target.primary as LongArray, source.primary as LongArray, factor)
            val sourceThird = source.tertiary as LongArray
            zzhof.e(target.secondary as LongArray, source.secondary as LongArray, sourceThird)
            zzhof.e(target.tertiary as LongArray, sourceThird, factor)
        }
    }
}
