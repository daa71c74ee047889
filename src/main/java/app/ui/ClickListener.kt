/*
 * Forwards each click to one of many unrelated owner objects, with the branch fixed by the
 * methodId given at construction. Each branch casts owner to the type it expects, so a mismatched
 * owner and methodId throws ClassCastException on the first click. Some branches pass owner and
 * the clicked view to a static helper, and others read and change the owner's fields directly. The
 * listener keeps no state beyond its two constructor values.
 */
package app.ui

import app.tasks.UiThreadTask
import com.draratix.android.sdk.activity.DraraTixBaseViewController
import com.draratix.android.sdk.activity.DraraTixNoOffersActivity
import com.draratix.android.sdk.activity.c0_2
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.popup.LanguagePopup
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import com.vungle.ads.internal.o1_2
import com.vungle.ads.internal.ui.view.k
import com.vungle.ads.internal.ui.view.m_2
import io.bidmachine.PrivacySheetData
import io.bidmachine.core.Utils
import io.bidmachine.media3.common.util.Assertions
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.media3.ui.R
import io.bidmachine.media3.ui.f_2
import io.bidmachine.media3.ui.i_2
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.rendering.view.PrivacySheetDialog
import android.view.View

// Shared click listener; methodId selects how the click is forwarded to owner.
class ClickListener(
    private val owner: Any,
    private val methodId: Int,
    ) : View.OnClickListener {

    /**
     * Any methodId outside 0 to 15, negative values included, falls through to the last branch and
     * is treated as a DraraTixBaseViewController.
     */
    override fun onClick(view: View) {
        when (methodId) {
        0 -> { (owner as UCToggle).toggle() }
        1 -> { k.a(owner as o1_2, view) }
        2 -> { m_2.a(owner as m_2, view) }
        3 -> {
            val popup = owner as LanguagePopup
            popup.c.dismiss()
            // The popup is always dismissed first, and the callback runs only if the tag is a
            // String and d is set. For example, an Integer tag just closes the popup and selects
            // nothing.
            val tag = view.tag
            var language: String? = null
            if (tag is String) {
                language = tag
            }
            if (language != null) {
                val onSelected = popup.d
                if (onSelected != null) {
                    onSelected.invoke(language)
                }
            }
        }
        4 -> { UCSecondLayerFooter.h(owner as UCSecondLayerFooter) }
        5 -> {
            val header = owner as UCSecondLayerHeader
            val viewModel = header.G
                ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            viewModel.onCloseButton()
        }
        6 -> {
            val controlView = owner as PlayerControlView
            // Passing the inverse of m0 makes each click flip the fullscreen state.
            controlView.updateIsFullscreen(!controlView.m0)
        }
        7 -> {
            // Resets audio track selection to automatic (track type 1).
            val controlView = (owner as io.bidmachine.media3.ui.c_2).k
            val player = controlView.j0
            // If the player is null or command 29 is unavailable, the click does nothing and
            // dialog k stays open.
            if (player != null && player.isCommandAvailable(29)) {
                val trackSelectionParameters = controlView.j0.trackSelectionParameters
                // Starting from the current parameters with buildUpon keeps every setting except
                // the audio overrides and the disabled flag.
                Util.castNonNull(controlView.j0)
                    .setTrackSelectionParameters(trackSelectionParameters.buildUpon()
                        .clearOverridesOfType(1).setTrackTypeDisabled(1, false).build())
                val settingsAdapter = controlView.f
                val autoText = controlView.resources.getString(R.string.exo_track_selection_auto)
                // Index 1 of settingsAdapter.j is overwritten with the localized auto label.
                settingsAdapter.j[1] = autoText
                controlView.k.dismiss()
            }
        }
        8 -> {
            val holder = owner as f_2
            val controlView = holder.f
            val position = holder.bindingAdapterPosition
            val anchor = controlView.z
            // Positions 0 and 1 pass g or i to c, anchored at z, and checkNotNull throws if z is
            // null. Any other position, including RecyclerView's NO_POSITION of -1, only dismisses
            // k.
            if (position == 0) {
                controlView.c(controlView.g, Assertions.checkNotNull(anchor))
            } else if (position == 1) {
                controlView.c(controlView.i, Assertions.checkNotNull(anchor))
            } else {
                controlView.k.dismiss()
            }
        }
        9 -> {
            // Turns text tracks off (track type 3).
            val controlView = (owner as i_2).k
            val player = controlView.j0
            if (player != null && player.isCommandAvailable(29)) {
                val trackSelectionParameters = controlView.j0.trackSelectionParameters
                // The text overrides are cleared, the preferred language is set to null and the
                // role flags to 0, all in one rebuilt parameter set.
                controlView.j0.setTrackSelectionParameters(trackSelectionParameters.buildUpon().clearOverridesOfType(3)
                    .setIgnoredTextSelectionFlags(-3).setPreferredTextLanguage(null)
                    .setPreferredTextRoleFlags(0).build())
                controlView.k.dismiss()
            }
        }
        10 -> {
            val manager = owner as io.bidmachine.media3.ui.k
            // g() runs on every click, while an animation starts only for the show or hide
            // overflow ids. Clicks from other ids just run g().
            manager.g()
            if (view.id == R.id.exo_overflow_show) {
                manager.q.start()
            } else if (view.id == R.id.exo_overflow_hide) {
                manager.r.start()
            }
        }
        11 -> {
            val privacyView = owner as io.bidmachine.rendering.internal.view.privacy.b_2
            privacyView.b.invoke()
        }
        12 -> { ComponentWebView.a(owner as ComponentWebView, view) }
        13 -> {
            val data = owner as PrivacySheetData
            // The dialog is shown in the context found from the clicked view.
            val context = Utils.findDialogContext(view.context, view)
            PrivacySheetDialog.show(context, data.privacySheetParams)
        }
        14 -> {
            val activity = owner as VideoPlayerActivity
            val listener = activity.d
            if (listener != null) {
                val videoView = activity.c
                // The position is reported only when c exists and is playing; otherwise it is 0.
                // For example, a video paused at 5000 ms reports 0.
                listener.videoPlayerActivityClosed(
                    if (videoView != null && videoView.isPlaying) videoView.currentPosition else 0, false)
            }
            // The static e is cleared only after the listener has been notified, and the activity
            // finishes last.
            VideoPlayerActivity.e = null
            activity.runOnUiThread(UiThreadTask(activity, 5))
            activity.finish()
        }
        15 -> { DraraTixNoOffersActivity.a(owner as DraraTixNoOffersActivity, view) }
        else -> { c0_2.a(owner as DraraTixBaseViewController, view) }
    }
    }
}
