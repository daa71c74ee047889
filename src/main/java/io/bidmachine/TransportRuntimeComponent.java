/*
 * Builds a TransportComponentBuilder by creating the Google datatransport runtime's Dagger
 * factories and wiring them to one another around the context field, and also supplies a user
 * agent for that same context. The context must be assigned before build or getUserAgent is
 * called. Providers wrapped in DoubleCheck.provider keep the first instance they create, while the
 * plain factories create a new object on each get. Each provider is assigned before any later line
 * passes it on, so statements can only be reordered along those dependencies.
 */
package io.bidmachine;

import android.content.Context;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import transport.TransportComponentBuilder;

import io.bidmachine.rendering.utils.UserAgentProvider;

import javax.inject.Provider;

public final class TransportRuntimeComponent implements UserAgentProvider {
    
    /**
     * Shared input of both methods; build wraps it as the single instance that every
     * context-taking factory receives.
     */
    public Context context;

    // Wires the transport runtime providers around the given context.
    public TransportComponentBuilder build() {
        // Stops the build with an exception while context is still null, before any provider is
        // made.
        Preconditions.checkBuilderRequirement(context, Context.class);
        TransportComponentBuilder component = new TransportComponentBuilder();
        // One cached executor is shared by the scheduler, uploader and work initializer.
        component.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
        component.contextFactory = InstanceFactory.create(context);
        // Not stored on the component; it only feeds the backend registry.
        CreationContextFactory_Factory creationContextFactory = CreationContextFactory_Factory.create(
                component.contextFactory, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
        component.backendRegistryProvider = DoubleCheck.provider(
                MetadataBackendRegistry_Factory.create(component.contextFactory, creationContextFactory));
        // Left unwrapped, so each get yields a new schema manager, while the event store that
        // receives it is cached.
        component.schemaManagerProvider = SchemaManager_Factory.create(component.contextFactory,
                EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
        component.packageNameProvider = DoubleCheck.provider(
                EventStoreModule_PackageNameFactory.create(component.contextFactory));
        // This cached store is the one instance later passed to the scheduler, uploader and work
        // initializer, several of which take it in more than one argument slot.
        component.eventStoreProvider = DoubleCheck.provider(SQLiteEventStore_Factory.create(
                TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(),
                EventStoreModule_StoreConfigFactory.create(), component.schemaManagerProvider,
                component.packageNameProvider));
        // The scheduling config is built here and used only by the work scheduler factory.
        SchedulingConfigModule_ConfigFactory configFactory =
                SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
        component.workSchedulerFactory = SchedulingModule_WorkSchedulerFactory.create(component.contextFactory,
                component.eventStoreProvider, configFactory, TimeModule_UptimeClockFactory.create());
        // Takes the event store in two slots and the work scheduler from the line above, so that
        // scheduler must be assigned first.
        component.schedulerProvider = DefaultScheduler_Factory.create(component.executorProvider,
                component.backendRegistryProvider, component.workSchedulerFactory, component.eventStoreProvider,
                component.eventStoreProvider);
        component.uploaderProvider = Uploader_Factory.create(component.contextFactory,
                component.backendRegistryProvider, component.eventStoreProvider, component.workSchedulerFactory,
                component.executorProvider, component.eventStoreProvider, TimeModule_EventClockFactory.create(),
                TimeModule_UptimeClockFactory.create(), component.eventStoreProvider);
        component.workInitializerProvider = WorkInitializer_Factory.create(component.executorProvider,
                component.eventStoreProvider, component.workSchedulerFactory, component.eventStoreProvider);
        // The runtime is the outermost cached object; it receives the scheduler, uploader and work
        // initializer along with new clock factories.
        component.transportRuntimeProvider = DoubleCheck.provider(TransportRuntime_Factory.create(
                TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(),
                (Provider) component.schedulerProvider, component.uploaderProvider,
                component.workInitializerProvider));
        return component;
    }

    @Override
    public String getUserAgent() {
        // Reads the same context field as build, so it also needs context to be set first.
        return UserAgentManager.getUserAgent(context);
    }
}
