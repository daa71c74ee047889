/*
 * Bundles many zero-argument suppliers into one Function0 class, choosing which to run through the
 * selector fixed at construction. Branches return the current time, a debug-detector result, a
 * platform-aware logger, default ConsentSnapshot objects, the shared no-op RemoteDebugLog, or the
 * results of static methods on several ad and event model classes. Each invoke runs its branch
 * afresh, so the snapshot branches return a new instance on every call.
 */
package app.net;

import com.garsavan.ads.internal.ConsentSnapshot;
import com.garsavan.ads.internal.GarsavanAdsImpl;
import com.garsavan.ads.internal.adapter.AdInstanceManagerImpl;
import com.garsavan.ads.internal.adapter.applovin.ApplovinAdView;
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayAdView;
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayInitializer;
import com.garsavan.ads.internal.backend.model.AdFormatConfig;
import com.garsavan.ads.internal.backend.model.AdLimit;
import com.garsavan.ads.internal.backend.model.TimeUnit;
import com.garsavan.ads.internal.service.FullscreenAdLoader;
import com.garsavan.internal.backend.ConfigApiClient;
import com.garsavan.internal.backend.EventsApiClient;
import com.garsavan.internal.backend.model.AdClickedEvent;
import com.garsavan.internal.backend.model.AdEvent;
import com.garsavan.internal.backend.model.AdHiddenEvent;
import com.garsavan.internal.backend.model.AdReviewCreativeIdGeneratedEvent;
import com.garsavan.internal.backend.model.AdShowFailedEvent;
import com.garsavan.internal.backend.model.AdUnitsRegistered;
import com.garsavan.internal.backend.model.BaseEvent;
import com.garsavan.internal.backend.model.BidResponseEvent;
import com.garsavan.internal.backend.model.CoreEvent;
import com.garsavan.internal.backend.model.CustomEvent;
import com.garsavan.internal.debug.RemoteDebugLog;

import app.network.ktor.ReflectiveLogger;

import io.ktor.client.plugins.logging.Logger;
import io.ktor.client.plugins.logging.LoggerJvmKt;
import io.ktor.client.plugins.logging.MessageLengthLimitingLogger;
import io.ktor.util.date.DateJvmKt;
import io.ktor.util.debug.IntellijIdeaDebugDetector;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLoggerFactory;

public final class SwitchedFunction0 implements Function0 {
	/**
	 * Chooses the branch; values 0–28 have their own case and every other value, including
	 * negatives, reaches the default.
	 */
	public final int selector;

	public SwitchedFunction0(int selector) {
		this.selector = selector;
	}

	@Override
	public final Object invoke() {
		switch (this.selector) {
			case 0:
				// Time from Ktor's date helper, as opposed to case 3, which reads
				// System.currentTimeMillis directly.
				return DateJvmKt.getTimeMillis();
			case 1:
				return IntellijIdeaDebugDetector.a();
			case 2: {
				// The holder is read here, but the logger used below comes from getDEFAULT.
				Lazy defaultLoggerHolder = LoggerJvmKt.a;
				Logger logger = LoggerJvmKt.getDEFAULT(Logger.Companion_2);
				Class logClass;
				try {
					// Probes for android.util.Log; when it is absent, the default logger is
					// wrapped directly.
					logClass = Class.forName("android.util.Log");
				} catch (ClassNotFoundException e) {
					return new MessageLengthLimitingLogger(0, 0, logger, 3, null);
				}
				// Route through android.util.Log only when SLF4J has no real binding.
				return !(LoggerFactory.getILoggerFactory() instanceof NOPLoggerFactory)
						? new MessageLengthLimitingLogger(0, 0, logger, 3, null)
						: new MessageLengthLimitingLogger(0, 0, new ReflectiveLogger(logClass, logger), 3, null);
			}
			// Boxed into a Long, like case 0.
			case 3:
				return System.currentTimeMillis();
			case 4: {
				// Only the companion is touched; the result is a new snapshot with both flags
				// false, and cases 5, 7, 8 and 13 return the same kind of value.
				GarsavanAdsImpl.Companion companion = GarsavanAdsImpl.Companion;
				return new ConsentSnapshot(false, false, 3, null);
			}
			case 5: {
				AdInstanceManagerImpl.Companion companion = AdInstanceManagerImpl.Companion;
				return new ConsentSnapshot(false, false, 3, null);
			}
			case 6: {
				AdInstanceManagerImpl.Companion companion = AdInstanceManagerImpl.Companion;
				// Cases 6, 9, 14 and 15 all return this single shared no-op instance rather than a
				// new object.
				return RemoteDebugLog.Noop.INSTANCE;
			}
			case 7: {
				ApplovinAdView.Companion companion = ApplovinAdView.Companion;
				return new ConsentSnapshot(false, false, 3, null);
			}
			case 8: {
				LevelPlayAdView.Companion companion = LevelPlayAdView.Companion;
				return new ConsentSnapshot(false, false, 3, null);
			}
			case 9: {
				LevelPlayInitializer.Companion companion = LevelPlayInitializer.Companion;
				return RemoteDebugLog.Noop.INSTANCE;
			}
			case 10:
				// Cases 10 to 29 and above return whatever the named static method on each class
				// yields, with no further work.
				return AdFormatConfig.a();
			case 11:
				return AdLimit.a();
			case 12:
				return TimeUnit.d();
			case 13: {
				FullscreenAdLoader.Companion companion = FullscreenAdLoader.Companion;
				return new ConsentSnapshot(false, false, 3, null);
			}
			case 14: {
				ConfigApiClient.Companion companion = ConfigApiClient.Companion;
				return RemoteDebugLog.Noop.INSTANCE;
			}
			case 15: {
				EventsApiClient.Companion companion = EventsApiClient.Companion;
				return RemoteDebugLog.Noop.INSTANCE;
			}
			case 16:
				return AdClickedEvent.c();
			case 17:
				return AdEvent.b();
			case 18:
				return AdHiddenEvent.c();
			case 19:
				return AdReviewCreativeIdGeneratedEvent.c();
			case 20:
				return AdShowFailedEvent.c();
			case 21:
				return AdUnitsRegistered.b();
			// Selectors 21 to 25 all come from AdUnitsRegistered, each through a different static
			// method.
			case 22:
				return AdUnitsRegistered.a();
			case 23:
				return AdUnitsRegistered.e();
			case 24:
				return AdUnitsRegistered.d();
			case 25:
				return AdUnitsRegistered.c();
			case 26:
				return BaseEvent.a();
			case 27:
				return BidResponseEvent.c();
			case 28:
				return CoreEvent.b();
			// Also taken for any selector above 28 or below 0.
			default:
				return CustomEvent.c();
		}
	}
}
