/*
 * Builds a DispatcherProvider from DispatcherProviderImpl; JvmName fixes its Java-visible class
 * name.
 */
@file:JvmName("DispatcherProviderKt")

package com.garsavan.internal.coroutines

import dispatch.DispatcherProviderImpl

public fun DispatcherProvider(): DispatcherProvider = DispatcherProviderImpl(5)
