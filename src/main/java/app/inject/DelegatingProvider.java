/*
 * Adapts a javax.inject Provider to the Firebase sessions dagger Provider interface by forwarding
 * every get call unchanged to the wrapped delegate.
 */
package app.inject;

import com.google.firebase.sessions.dagger.internal.Provider;

public final class DelegatingProvider implements Provider {

    public final javax.inject.Provider delegate;

    public DelegatingProvider(final javax.inject.Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }

}
