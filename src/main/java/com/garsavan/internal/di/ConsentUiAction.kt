/*
 * Wraps one zero-argument call on a held receiver as a function object that can be passed around
 * and run later; the index picks the receiver type and member.
 */
package com.garsavan.internal.di

import com.garsavan.ads.internal.ConsentSnapshotProvider
import com.usercentrics.sdk.UsercentricsDialog
import com.usercentrics.sdk.ui.components.cookie.UCCookiesDialog
import com.usercentrics.sdk.ui.components.sdk.UCSDKDialog
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerViewModelImpl

/** Invokes the bound member selected by [index] on [receiver]. */
internal class ConsentUiAction(private val index: Int, private val receiver: Any) : () -> Any? {

    override fun invoke(): Any? {
        // Indexes 0 to 4 each pick one cast and call, any other value (negatives included) goes to
        // the else branch, and a mismatched receiver throws ClassCastException.
        return when (index) {
            0 -> (receiver as ConsentSnapshotProvider).snapshot()
            1 -> (receiver as UCCookiesDialog).dismissDialog()
            2 -> (receiver as UsercentricsDialog).b()
            3 -> (receiver as UCSDKDialog).dismissDialog()
            4 -> (receiver as UCSecondLayerView).collapseHeader()
            else -> (receiver as UCSecondLayerViewModelImpl).onCopyControllerId()
        }
    }
}
