/*
 * Routes a click to one of fourteen actions chosen by the integer kind, so one listener class can
 * serve many unrelated views. Each branch casts target to the type its kind expects, so a target
 * paired with the wrong kind throws ClassCastException on click. Kinds 0 to 12 have their own
 * branches, and every other value, negative ones included, takes the video-player closing branch.
 */
package app.clicks

import android.view.View
import com.draratix.android.sdk.activity.DraraTixBaseViewController
import com.draratix.android.sdk.activity.DraraTixNoOffersActivity
import com.draratix.android.sdk.activity.c0_2
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import io.bidmachine.PrivacySheetData
import io.bidmachine.core.Utils
import io.bidmachine.media3.common.util.Assertions
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.media3.ui.R
import io.bidmachine.media3.ui.c_2
import io.bidmachine.media3.ui.f_2
import io.bidmachine.media3.ui.i_2
import io.bidmachine.media3.ui.k_2
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.rendering.internal.view.privacy.b
import io.bidmachine.rendering.view.PrivacySheetDialog
import tasks.AdLoadTask

// Shared click listener; [kind] selects which target action runs.
class ClickRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    /**
     * Kinds 0, 2, 5 and 6 pass the clicked view on, and kinds 11 and 12 dereference it with !!, so
     * a null view throws NullPointerException only there; the other kinds ignore it.
     */
    override fun onClick(view: View?) {
        when (kind) {

            0 -> {
                val textView = target as ComponentTextView
                ComponentTextView.a(textView, view)
            }

            1 -> {
                val footer = target as UCSecondLayerFooter
                UCSecondLayerFooter.h(footer)
            }

            2 -> {
                val webView = target as ComponentWebView
                ComponentWebView.a(webView, view)
            }

            3 -> {
                val header = target as UCSecondLayerHeader
                header.G.onCloseButton()
            }

            4 -> {
                val banner = target as b
                banner.b_3.invoke()
            }

            5 -> {
                val activity = target as DraraTixNoOffersActivity
                DraraTixNoOffersActivity.a(activity, view)
            }

            6 -> {
                val controller = target as DraraTixBaseViewController
                c0_2.a(controller, view)
            }

            7 -> {
                val controlView = target as PlayerControlView
                // Sends the negation of m0 as read at click time, so m0 false sends true.
                controlView.updateIsFullscreen(
                    !controlView.m0
                )
            }

            8 -> {
                val settingsDialog = target as c_2
                val controlView = settingsDialog.k
                // When player is null or the command is unavailable, nothing in this branch runs,
                // including the final dismiss.
                val player = controlView.j0

                // 29: setting track selection parameters is allowed
                if (player != null && player.isCommandAvailable(29)) {
                    // buildUpon keeps every other setting, so only type 1 overrides are cleared
                    // and type 1 is re-enabled.
                    val trackSelectionParameters = controlView.j0.trackSelectionParameters

                    // Audio tracks go back to automatic selection
                    Util.castNonNull(controlView.j0).setTrackSelectionParameters(
                        trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    )

                    val settingsAdapter = controlView.f
                    val autoLabel = controlView.resources.getString(R.string.exo_track_selection_auto)
                    // Slot 1 of j gets the localized auto label, replacing whatever it held
                    // before.
                    settingsAdapter.j[1] = autoLabel

                    controlView.k.dismiss()
                }
            }

            9 -> {
                val qualityDialog = target as f_2
                val dialog = qualityDialog.f

                // Position 0 passes g and position 1 passes i; any other value, including -1 once
                // the holder is unbound, only dismisses k without calling c.
                val pos = qualityDialog.bindingAdapterPosition

                when (pos) {
                    0 -> {
                        // Assertions.checkNotNull throws when z is null, so a click before z is
                        // set fails instead of calling c.
                        dialog.c(
                            dialog.g,
                            Assertions.checkNotNull(dialog.z)
                        )
                    }

                    1 -> {
                        dialog.c(
                            dialog.i,
                            Assertions.checkNotNull(dialog.z)
                        )
                    }

                    else -> {
                        dialog.k.dismiss()
                    }
                }
            }

            10 -> {
                val helper = target as i_2
                val controlView = helper.k
                val player = controlView.j0

                // 29: setting track selection parameters is allowed
                if (player != null && player.isCommandAvailable(29)) {
                    val trackSelectionParameters = controlView.j0.trackSelectionParameters

                    // Text tracks are turned off
                    controlView.j0.setTrackSelectionParameters(
                        trackSelectionParameters.buildUpon().clearOverridesOfType(3)
                            .setIgnoredTextSelectionFlags(-3).setPreferredTextLanguage(null)
                            .setPreferredTextRoleFlags(0).build()
                    )

                    // Unlike kind 8, no label is written here; only the parameters change before k
                    // is dismissed.
                    controlView.k.dismiss()
                }
            }

            11 -> {
                val controller = target as k_2
                // g() runs on every click of this kind, even when the id matches neither button,
                // and it runs before view!! can throw on a null view.
                controller.g()

                when (view!!.id) {
                    R.id.exo_overflow_show -> {
                        controller.q.start()
                    }
                    R.id.exo_overflow_hide -> {
                        controller.r.start()
                    }
                }
            }

            12 -> {
                val data = target as PrivacySheetData

                val dialogContext = Utils.findDialogContext(view!!.context, view)

                PrivacySheetDialog.show(
                    dialogContext,
                    data.privacySheetParams
                )
            }

            else -> {
                val activity = target as VideoPlayerActivity

                val callback = activity.d

                // The callback is called only when d is set, but clearing e, running the task and
                // finishing happen either way.
                if (callback != null) {
                    // A position is reported only while c is playing, so a player paused at 5000
                    // ms and a null c both report 0.
                    val position = activity.c?.let {
                        if (it.isPlaying) it.currentPosition else 0
                    } ?: 0

                    callback.videoPlayerActivityClosed(
                        position,
                        false
                    )
                }

                VideoPlayerActivity.e = null
                // On the UI thread, where View clicks arrive, runOnUiThread runs AdLoadTask
                // immediately, before finish().
                activity.runOnUiThread(AdLoadTask(activity, 7))
                activity.finish()
            }
        }
    }
}
