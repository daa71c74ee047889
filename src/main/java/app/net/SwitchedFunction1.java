/*
 * Packs several one-argument lambdas that capture one long into a single Function1, choosing the
 * body by selector. Branches test cookie expiry against the operand, build HTTP timeout results,
 * store the operand in preferences, or return it.
 */
package app.net;

import androidx.datastore.preferences.core.MutablePreferences;

import prefs.PreferenceKeys;

import com.inmobi.media.f3_2;
import com.inmobi.media.r_2;

import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage;

import kotlin.jvm.functions.Function1;

public final class SwitchedFunction1 implements Function1 {
	public final int selector;
	public final long operand;

	/**
	 * Always fixes selector 0, the cookie-expiry branch.
	 */
	public SwitchedFunction1(AcceptAllCookiesStorage storage, long operand) {
		this.selector = 0;
		this.operand = operand;
	}

	@Override
	public final Object invoke(Object arg) {
		switch (this.selector) {
			case 0: {
				CookieWithTimestamp it = (CookieWithTimestamp)arg;
				Long expiry = AcceptAllCookiesStorage.a(it.cookie, it.createdAt);
				// True only if the cookie has an expiry before operand; expiry 1000 with operand
				// 2000 gives true, and a null expiry gives false.
				return expiry != null && expiry < this.operand;
			}
			case 1: {
				HttpTimeoutConfig request = (HttpTimeoutConfig)arg;
				return com.moloco.sdk.acm.http.f_2.a(this.operand, request);
			}
			case 2: {
				HttpTimeoutConfig request = (HttpTimeoutConfig)arg;
				return com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2.a(this.operand, request);
			}
			case 3: {
				((MutablePreferences)arg).set(PreferenceKeys.longValueKey, this.operand);
				return null;
			}
			case 4: {
				return r_2.a(this.operand, (f3_2)arg);
			}
			default:
				// Any selector other than 0–4 returns the operand itself, boxed.
				return this.operand;
		}
	}

	/**
	 * General constructor; note the argument order is operand first, then selector.
	 */
	public SwitchedFunction1(long operand, int selector) {
		this.selector = selector;
		this.operand = operand;
	}
}
