package com.garsavan

/** Receives the result of [GarsavanSdk.initialize]. */
fun interface GarsavanInitCallback {
    fun onInit(response: GarsavanInitResponse)
}
