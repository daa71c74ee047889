/*
 * Runs one of many unrelated deferred actions, chosen by the integer type fixed at construction,
 * on the object held in payload. Callers build an instance and hand it to whatever schedules
 * Runnables. run() casts payload to the class its case expects, so a type paired with the wrong
 * payload class fails with ClassCastException only when it runs. Most cases act once and return.
 * The auto-scroll case reposts this same instance on each animation frame, and case 8 clears
 * payload so its work happens at most once.
 */
package app.events.tracking;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoScrollHelper;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.LiveData;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import mediacompat.ServiceCallbacks;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.g4_2;
import com.google.common.util.concurrent.h4_2;
import com.google.common.util.concurrent.j1_2;
import com.google.common.util.concurrent.v2_2;
import com.ironsource.nh_2;
import com.tiktok.appevents.edp.EDPConfig;
import com.tiktok.appevents.edp.TTActivityLifecycleCallbacks;
import com.tiktok.appevents.edp.TTEDPEventTrack;

import actionbar.BuilderCallback;
import actionbar.PresenterCallback;

import widgets.HoverListView;

import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;
import io.bidmachine.TrackEventType;
import io.bidmachine.core.Utils;
import io.bidmachine.e2_2;
import io.bidmachine.g3_2;
import io.bidmachine.h3;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidView;
import io.bidmachine.iab.mraid.MraidViewListener;
import io.bidmachine.iab.mraid.MraidViewState;
import io.bidmachine.utils.BMError;

import java.lang.ref.WeakReference;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.android.HandlerDispatcherKt;

import scrolling.ScrollerState;

import app.analytics.AnalyticsHelper;
import app.analytics.CacheRefreshCoroutine;
import app.analytics.ServiceTask;

public final class LifecycleRunnable implements Runnable {
	// selects which action run() performs
	public final int type;
	/**
	 * Target of the action; its class depends on type. For type 24 it holds a WeakReference, and
	 * case 8 sets it to null after its first effective run.
	 */
	public Object payload;

	/**
	 * The loader is held weakly, so it can be collected before run() executes, in which case type
	 * 24 does nothing.
	 */
	public LifecycleRunnable(h3 loader) {
		type = 24;
		payload = new WeakReference<>(loader);
	}

	/**
	 * General constructor: the caller must pair type with the payload class that its case casts
	 * to. Any type not listed, above 28 or negative, falls to the default case, which expects a
	 * ServiceConnectionRunnable.
	 */
	public LifecycleRunnable(Object object, int type) {
		this.type = type;
		payload = object;
	}

	/**
	 * Builds a type 8 runnable with a null payload; run() returns at once until payload is later
	 * assigned.
	 */
	public LifecycleRunnable(){
		type = 8;
	}

	/**
	 * The flag argument is ignored; only the helper and type 27 are kept.
	 */
	public LifecycleRunnable(AnalyticsHelper helper, boolean flag){
		type = 27;
		this.payload =helper;
	}
	@Override
	public final void run() {
		switch (type){
			case 0:
				TTActivityLifecycleCallbacks acc = (TTActivityLifecycleCallbacks) this.payload;
				// Both config switches must be on. The referrer and intent data are read from the
				// activity returned by acc.d.get().
				if (EDPConfig.enable_sdk) {
					if (EDPConfig.enable_app_launch_track) {
						try {
							// getReferrer() can return null, and then toString() throws; the catch
							// below swallows that along with any other failure, so no launch event
							// is sent.
							String referrerUrl =((Activity)acc.d.get()).getReferrer().toString();
							// Stays empty when the launching intent carries no data URI.
							String landingPageUrl = "";
							if (((Activity)acc.d.get()).getIntent() != null && ((Activity)acc.d.get()).getIntent().getData() != null) {
								landingPageUrl = ((Activity)acc.d.get()).getIntent().getData().toString();
							}
							TTEDPEventTrack.trackAppLaunch(referrerUrl,landingPageUrl);
						} catch (Throwable th) {
							// tracking errors are ignored
						}
					}
				}
				return;
			case 1:
				ComponentActivity componentActivity = (ComponentActivity) this.payload ;
				try {
					// An IllegalStateException is swallowed only if its message equals the
					// post-onSaveInstanceState text exactly; any other one is rethrown to the
					// caller.
					ComponentActivity.access$001(componentActivity);
				} catch (IllegalStateException e) {
					if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
						throw e;
					}
				}
				return;
			case 2:
				Object obj1;
				LiveData mLiveData = (LiveData) this.payload;
				// Taking f and resetting it to LiveData.k while holding a_5 means each pending
				// value is handed out once even if another thread writes f at the same moment.
				// setValue is called after the lock is released.
				synchronized (mLiveData.a_5) {
					obj1 = mLiveData.f;
					mLiveData.f = LiveData.k;
				}
				mLiveData.setValue(obj1);
				return;
			case 3:
				ViewPager viewPager = (ViewPager) this.payload ;
				// Scroll state 0 is idle, and it is set before populate() rebuilds the pages.
				viewPager.setScrollState(0);
				viewPager.populate();
				return;
			case 4:
				FragmentStateAdapter fragmentStateAdapter = (FragmentStateAdapter) this.payload ;
				fragmentStateAdapter.o = false;
				fragmentStateAdapter.b();
				return;
			case 5:
				androidx.media.h_2 mediaConnection = (androidx.media.h_2) this.payload;
				mediaConnection.i.d.remove(((ServiceCallbacks) mediaConnection.f).remote.getBinder());
				return;
			case 6:
				MediaView mediaView = (MediaView) this.payload;
				// The old child views and component API are dropped first. A new media view API is
				// then created from the constructor context, attached, and initialized with the
				// same constructor params, in that order.
				mediaView.removeAllViews();
				mediaView.mAdComponentViewApi = null;
				mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
				mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
				mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
				return;
			case 7:
				ClosingFuture closingFuture = (ClosingFuture) this.payload;
				j1_2 state = j1_2.WILL_CLOSE;
				j1_2 closing = j1_2.CLOSING;
				v2_2 logger = ClosingFuture.d;
				// If closingFuture.d returns false for either state pair, checkState throws
				// IllegalStateException. A failure on the first pair skips b() and the second
				// step.
				Preconditions.checkState(closingFuture.d(state, closing), "Expected state to be %s, but it was %s", state, closing);
				closingFuture.b();
				j1_2 closed = j1_2.CLOSED;
				Preconditions.checkState(closingFuture.d(closing, closed), "Expected state to be %s, but it was %s", closing, closed);
				return;
			case 8:
				// timeout fired: fail the future with a timeout message and cancel the delegate
				h4_2 timeoutFuture = (h4_2) this.payload;
				// Both payload and its a field must be non-null, otherwise nothing happens.
				if (timeoutFuture != null) {
					ListenableFuture listenableFuture = timeoutFuture.a;
					if (listenableFuture != null) {
						// Clearing payload makes any later run of this instance return at once.
						this.payload = null;
						// An already finished future has its outcome passed on through setFuture,
						// and no timeout is reported.
						if (listenableFuture.isDone()) {
							timeoutFuture.setFuture(listenableFuture);
							return;
						}
						try {
							Delayed delayed = timeoutFuture.b;
							timeoutFuture.b = null;
							String str = "Timed out";
							String message;
							try {
								if (delayed != null) {
									// getDelay is negative once the scheduled time has passed, so
									// the absolute value is how late this run is. For example, -25
									// ms gives "timeout delayed by 25 ms", while 10 ms or less
									// keeps the plain text.
									long abs = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
									if (abs > 10) {
										str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
									}
								}
								message = str + ": " + listenableFuture;
							} catch (Throwable th) {
								timeoutFuture.setException(new g4_2(str));
								throw th;
							}
							timeoutFuture.setException(new g4_2(message));
							return;
						} finally {
							// Runs on every path after the future was found not done, including
							// when building the message throws, so the future is always cancelled
							// with interruption.
							listenableFuture.cancel(true);
						}
					}
				}
				return;
			case 9:
				androidx.appcompat.app.d_2 delegate = (androidx.appcompat.app.d_2) this.payload;
				// Bit 1 of U triggers i(0) and bit 4096 triggers i(108), and both can run in one
				// pass. Afterwards T and U are reset so later requests start from zero.
				if ((delegate.U & 1) != 0) {
					delegate.i(0);
				}
				if ((delegate.U & 4096) != 0) {
					delegate.i(108);
				}
				delegate.T = false;
				delegate.U = 0;
				return;
			case 10:
				androidx.appcompat.app.f_2 actionBar = (androidx.appcompat.app.f_2) this.payload;
				Window.Callback callback = actionBar.b;
				DecorToolbar decorToolbar = actionBar.a;
				// Menu callbacks are installed only on the first run; e records that this has
				// happened.
				if (!actionBar.e) {
					decorToolbar.setMenuCallbacks(new PresenterCallback(actionBar), new BuilderCallback(actionBar));
					actionBar.e = true;
				}
				Menu menu = decorToolbar.getMenu();
				MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
				// Item-change dispatch is suspended while the menu is rebuilt. The finally block
				// restores it even if a callback throws, so listeners are not told about each
				// intermediate change.
				if (menuBuilder != null) {
					menuBuilder.stopDispatchingItemsChanged();
				}
				try {
					menu.clear();
					// If either callback returns false the menu is left empty. onPreparePanel is
					// not called when onCreatePanelMenu already returned false.
					if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
						menu.clear();
					}
					return;
				} finally {
					if (menuBuilder != null) {
						menuBuilder.startDispatchingItemsChanged();
					}
				}
			case 11:
				AutoScrollHelper autoScrollHelper = (AutoScrollHelper) this.payload;
				View view = autoScrollHelper.c;
				ScrollerState scroller = autoScrollHelper.a;
				// Nothing runs unless o is set. Clearing o below ends the repost loop.
				if (autoScrollHelper.o) {
					// On the first frame after m is set, the ramp restarts at the current time
					// with no stop time.
					if (autoScrollHelper.m) {
						autoScrollHelper.m = false;
						long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
						scroller.startTime = currentAnimationTimeMillis;
						scroller.stopTime = -1;
						scroller.deltaTime = currentAnimationTimeMillis;
						scroller.stopValue = 0.5f;
					}
					// Scrolling continues while no stop time is set, or the ramp-down period after
					// it has not passed, and e() also returns true. Otherwise o is cleared.
					if ((scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) && autoScrollHelper.e()) {
						// A single cancel event (action 3) is sent to the view, once, so any
						// gesture it was tracking is dropped before auto-scroll moves it.
						if (autoScrollHelper.n) {
							autoScrollHelper.n = false;
							long uptimeMillis = SystemClock.uptimeMillis();
							MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
							view.onTouchEvent(obtain);
							obtain.recycle();
						}
						// deltaTime is zero only if the ramp start was never recorded. In that
						// case nh_2.x is called with the message and nothing scrolls.
						if (scroller.deltaTime != 0) {
							long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
							float value = scroller.valueAt(currentAnimationTimeMillis2);
							long elapsed = currentAnimationTimeMillis2 - scroller.deltaTime;
							scroller.deltaTime = currentAnimationTimeMillis2;
							// 4v - 4v² is 0 at v of 0 or 1 and peaks at 1 when v is 0.5. For
							// example, v = 0.25 over 16 elapsed ms gives 16 × 0.75 = 12, which
							// scales both velocities before they are truncated to int.
							float scale = elapsed * ((value * 4.0f) + ((-4.0f) * value * value));
							autoScrollHelper.scrollTargetBy((int) (scroller.velocityX * scale), (int) (scale * scroller.velocityY));
							// The same instance is reposted for the next animation frame, so this
							// case repeats until the condition above fails.
							ViewCompat.postOnAnimation(view, this);
							return;
						}
						nh_2.x("Cannot compute scroll delta before calling start()");
						return;
					}
					autoScrollHelper.o = false;
					return;
				}
				return;
			case 12:
				AnimatedStateListDrawableCompat animatedStateListDrawableCompat = (AnimatedStateListDrawableCompat) this.payload;
				animatedStateListDrawableCompat.a(true);
				animatedStateListDrawableCompat.invalidateSelf();
				return;
			case 13:
				HandlerDispatcherKt._access$updateChoreographerAndPostFrameCallback((CancellableContinuationImpl) this.payload);
				return;
			case 14:
				((ActionBarContextView) this.payload).showOverflowMenu();
				return;
			case 15:
				HoverListView listView = (HoverListView) this.payload;
				listView.hoverResolver = null;
				listView.drawableStateChanged();
				return;
			case 16:
				((Toolbar) this.payload).showOverflowMenu();
				return;
			case 17:
				((ViewDragHelper) this.payload).k(0);
				return;
			case 18:
				((EditTextPreferenceDialogFragmentCompat) this.payload).e();
				return;
			case 19:
				// The container passes itself to its own focusableViewAvailable; case 20 does the
				// same for the compat fragment's container.
				ViewGroup preferenceContainer = ((PreferenceFragment) this.payload).c;
				preferenceContainer.focusableViewAvailable(preferenceContainer);
				return;
			case 20:
				ViewGroup compatContainer = ((PreferenceFragmentCompat) this.payload).c;
				compatContainer.focusableViewAvailable(compatContainer);
				return;
			case 21:
				synchronized (this) {
					((PreferenceGroup) this.payload).R_2.clear();
				}
				return;
			case 22:
				((PreferenceGroupAdapter) this.payload).d();
				return;
			case 23:
				e2_2 instance = e2_2.a();
				AdRequest adRequest = (AdRequest) this.payload;
				// A non-null response from e2_2.a().d for the request parameters completes the
				// request. A null result reports TimeoutError without a retry flag, then cancels
				// the request.
				AdResponse response = instance.d(adRequest.adRequestParameters);
				if (response != null) {
					adRequest.processApiRequestSuccess(response);
					return;
				}
				adRequest.processApiRequestFail(BMError.TimeoutError, false);
				adRequest.cancel();
				return;
			case 24:
				h3 loader = (h3) ((WeakReference) this.payload).get();
				if (loader != null) {
					// The InitLoading event is recorded on the calling thread before the g3_2 task
					// is handed to a background thread.
					loader.c.eventStart(TrackEventType.InitLoading, null);
					Utils.onBackgroundThread(new g3_2(loader));
					return;
				}
				return;
			case 25:
				MraidView mraidView = (MraidView) this.payload;
				MraidAdView mraidAdView = mraidView.i;
				MraidViewState mraidViewState = mraidAdView.getMraidViewState();
				// Only one branch runs: a resized view undoes the resize, and an expanded view
				// undoes the expansion. An interstitial in any other state closes and notifies
				// listener o; any other state does nothing.
				if (mraidViewState == MraidViewState.RESIZED) {
					MraidView.d(mraidView.j);
					mraidView.j = null;
					mraidAdView.closeResized();
					return;
				} else if (mraidViewState == MraidViewState.EXPANDED) {
					MraidView.d(mraidView.k);
					mraidView.k = null;
					Activity peekActivity = mraidView.peekActivity();
					if (peekActivity != null) {
						// J is cleared after it is applied so the orientation is restored once. If
						// no activity is available, J is kept.
						Integer num = mraidView.J;
						if (num != null) {
							peekActivity.setRequestedOrientation(num.intValue());
							mraidView.J = null;
						}
					}
					mraidAdView.closeExpanded();
					return;
				} else if (mraidAdView.isInterstitial()) {
					mraidAdView.close();
					MraidViewListener mraidViewListener2 = mraidView.o;
					if (mraidViewListener2 != null) {
						mraidViewListener2.onClose(mraidView);
						return;
					}
					return;
				} else {
					return;
				}
			case 26:
				CacheRefreshCoroutine store = (CacheRefreshCoroutine) this.payload;
				try {
					SQLiteDatabase database = store.getDatabase();
					ContentValues contentValues = new ContentValues();
					// The null where clause matches all rows, so elapsed_time becomes 0 in every
					// raw_events row. A SQLiteException is logged through a_5 and not rethrown.
					contentValues.put("elapsed_time", (Long) 0L);
					database.update("raw_events", contentValues, null, null);
					return;
				} catch (SQLiteException e) {
					store.a_5.zzaW().zzb().zzb("Failed to remove elapsed times from raw events table",e);
					return;
				}
			case 27:
				((AnalyticsHelper) this.payload).owner.refresh();
				return;
			case 28:
				zznl client = ((zznf) this.payload).c;
				zzic host = client.a_5;
				Context context = host.zzaZ();
				host.zzaV();
				client.e(new ComponentName(context,"com.google.android.gms.measurement.AppMeasurementService"));
				return;
			default:
				// Reached for any type without its own case. payload must then be a
				// ServiceConnectionRunnable whose connection is a zznf.
				zznl service =((zznf)((ServiceConnectionRunnable)this.payload).connection).c;
				service.a_5.zzaX().zzj(new ServiceTask(service, 0));
				return;
		}

	}
}
