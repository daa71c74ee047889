/*
 * Public enum listing the two app store kinds this code distinguishes.
 */
package com.garsavan.internal.backend.model

enum class AppStoreType {
    AppStore,
    GooglePlayStore,
}
