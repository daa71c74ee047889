package com.garsavan.ads.internal

import com.garsavan.internal.di.DependencyContainer

/** The consent choices the app has given the SDK through its privacy settings. */
internal object ConsentHelper {
    fun getSnapshot(): ConsentSnapshot = DependencyContainer.privacySettings.snapshot()
}
