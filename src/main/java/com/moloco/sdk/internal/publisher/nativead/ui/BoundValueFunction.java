/*
 * Adapts one bound string into one of several one-argument functions, with classId, fixed at
 * construction, choosing the behaviour. invoke casts its argument to the type the chosen branch
 * expects, so a mismatched argument fails with ClassCastException. Branches 0 and 1 pass the
 * string and the argument to semantics and header helpers, 2 and 3 build strings, and every other
 * id writes the string into preferences.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.RequestHeaders;

import io.ktor.http.HeadersBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt__StringsKt;

/* Bodies of several one-argument lambdas bound to a string; classId selects the one to run. */
public final class BoundValueFunction implements Function1 {
    /**
     * Branch selector read on every invoke. Values 0 to 3 pick a specific branch. Any other value,
     * including the 4 set by the store constructor, falls through to the preferences write.
     */
    public final int classId;
    public final String value;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                return NativeAdSemantics.applySemantics(this.value, semantics);
            case 1:
                HeadersBuilder headers = (HeadersBuilder) obj;
                return RequestHeaders.append(this.value, headers);
            case 2: {
                String s = (String) obj;
                boolean blank = StringsKt__StringsKt.isBlank(s);
                String prefix = this.value;
                // A blank input is replaced by the prefix only when it is shorter. For prefix
                // "abc", two spaces become "abc", while four spaces are returned unchanged.
                if (blank) {
                    if (s.length() < prefix.length()) {
                        s = prefix;
                    }
                } else {
                    s = helpers.ComposeNodeHelper.concat(prefix, s);
                }
                return s;
            }
            case 3:
                return this.value.concat((String) obj);
            default:
                MutablePreferences transform = (MutablePreferences) obj;
                Preferences.Key<String> key = app.prefs.PreferenceStore.VALUE_KEY;
                String value = this.value;
                transform.set(key, value);
                app.prefs.PreferenceStore.applyValue(transform, value);
                // Returns null because this branch runs only for its effect on the preferences
                // object passed in.
                return null;
        }
    }

    public BoundValueFunction(String str, int i) {
        this.classId = i;
        this.value = str;
    }

    public BoundValueFunction(app.prefs.PreferenceStore store, String str) {
        this.classId = 4;
        this.value = str;
    }
}
