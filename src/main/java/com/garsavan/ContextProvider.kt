package com.garsavan

import android.content.Context
import com.garsavan.internal.di.DependencyContainer

/** The application context that the SDK keeps once it is initialized. */
internal object ContextProvider {
    fun get(): Context = DependencyContainer.context
}
