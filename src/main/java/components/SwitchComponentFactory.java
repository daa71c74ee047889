/*
 * Produces one Firebase component instance per call, chosen by the type set at construction, with
 * registrar as the container that dependencies are read from. Types 0 to 8 delegate to a
 * registrar's factory method or build a DefaultUserAgentPublisher from the set of VersionEntry
 * components. Types 9 to 11 return values from lazily created executors held by
 * ExecutorsRegistrar. Any other type returns the shared UiExecutor.
 */
package components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import versions.VersionEntry;

public final class SwitchComponentFactory implements ComponentFactory {
    public final int type;
    
    public SwitchComponentFactory(int type) {
        this.type = type;
    }
    
    @Override
    public final Object create(final ComponentContainer registrar) {
        switch (type) {
            // Covers every type outside 0 to 11, negatives included.
            default: {
                // reading the field makes sure ExecutorsRegistrar is loaded
                Lazy executor = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            }
            case 3: {
                return FirebaseInstallationsRegistrar.a(registrar);
            }
            case 0: {
                return TransportRegistrar.c(registrar);
            }
            case 1: {
                return TransportRegistrar.b(registrar);
            }
            case 2: {
                return TransportRegistrar.a(registrar);
            }
            case 4: {
                return FirebaseMessagingRegistrar.a(registrar);
            }
            case 6: {
                return AbtRegistrar.a(registrar);
            }
            case 5: {
                return new DefaultUserAgentPublisher(registrar.setOf(VersionEntry.class), GlobalLibraryVersionRegistrar.getInstance());
            }
            case 8: {
                return FirebaseSessionsRegistrar.a(registrar);
            }
            case 7: {
                return FirebaseSessionsRegistrar.b(registrar);
            }
            case 9: {
                // Lazy.get() creates the value on its first call and returns the same object after
                // that, so repeated creates share one executor.
                return ExecutorsRegistrar.a.get();
            }
            case 10: {
                return ExecutorsRegistrar.c.get();
            }
            case 11: {
                return ExecutorsRegistrar.b.get();
            }
        }
    }
}
