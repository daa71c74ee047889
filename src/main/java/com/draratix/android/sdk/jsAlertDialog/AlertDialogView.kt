/*
 * Builds a non-cancelable AlertDialog and maps up to three labels onto the positive, negative and
 * neutral buttons, in that order. Each button dismisses the dialog. If the presenter holds a
 * non-empty action under that label, the button then passes it to the presenter's interactor.
 * Showing the dialog and dismissing it are both reported to the view controller's alert events,
 * and dismissing also clears the held dialog. setPresenter must be called before show, because
 * presenter is lateinit and is read inside show and in the button listeners.
 */
package com.draratix.android.sdk.jsAlertDialog

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.draratix.android.sdk.activity.DraraTixBaseViewController
import com.draratix.android.sdk.utility.DialogButtonHolder

internal class AlertDialogView : AlertDialogContract.View {
    /**
     * Reading this before setPresenter throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AlertDialogContract.Presenter
    /**
     * Set when show runs and reset to null once the dialog is dismissed.
     */
    var dialog: AlertDialog? = null

    override fun show(
        activity: AppCompatActivity,
        title: String?,
        message: String,
        labels: List<String>
    ) {
        // Collected so that each holder can be attached to the dialog after it has been shown.
        val buttonHolders = ArrayList<DialogButtonHolder>()
        // The dialog is not cancelable, so it closes through its buttons rather than by back press
        // or an outside touch.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .create()
        this@AlertDialogView.dialog = dialog
        for (i in labels.indices) {
            val label = labels[i]
            // The index picks the button slot: labels [OK, Cancel] give OK as positive and Cancel
            // as negative, with no neutral button.
            when (i) {
                0 -> {
                    val listener = object : Function2<DialogInterface, Int, Unit> {
                        override fun invoke(p1: DialogInterface, p2: Int) {
                            p1.dismiss()
                            // Actions are looked up by label text, so two buttons with the same
                            // label share one action.
                            val buttonAction = presenter.buttonActions[label]
                            if (buttonAction?.isNotEmpty() == true) {
                                presenter.interactor.handleAction(buttonAction)
                            }
                        }
                    }
                    val holder = DialogButtonHolder(listener)
                    buttonHolders.add(holder)
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, label, holder)
                }
                1 -> {
                    val listener = object : Function2<DialogInterface, Int, Unit> {
                        override fun invoke(p1: DialogInterface, p2: Int) {
                            p1.dismiss()
                            val buttonAction = presenter.buttonActions[label]
                            if (buttonAction?.isNotEmpty() == true) {
                                presenter.interactor.handleAction(buttonAction)
                            }
                        }
                    }
                    val holder = DialogButtonHolder(listener)
                    buttonHolders.add(holder)
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, label, holder)
                }
                2 -> {
                    val listener = object : Function2<DialogInterface, Int, Unit> {
                        override fun invoke(p1: DialogInterface, p2: Int) {
                            p1.dismiss()
                            val buttonAction = presenter.buttonActions[label]
                            if (buttonAction?.isNotEmpty() == true) {
                                presenter.interactor.handleAction(buttonAction)
                            }
                        }
                    }
                    val holder = DialogButtonHolder(listener)
                    buttonHolders.add(holder)
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, label, holder)
                }
                else -> {
                    // Only the first three labels get a button.
                }
            }
        }
        // This runs after any button's dismiss. The view controller must be a
        // DraraTixBaseViewController, or the cast throws ClassCastException.
        dialog.setOnDismissListener {
            this@AlertDialogView.dialog = null
            (presenter.viewController as DraraTixBaseViewController).alertEvents.onAlertDismissed()
        }

        // The holders are attached only after show has been called.
        dialog.show()
        buttonHolders.forEach { it.attach(dialog) }

        (presenter.viewController as DraraTixBaseViewController).alertEvents.onAlertShown()
    }

    override fun setPresenter(presenter: AlertDialogContract.Presenter) {
        this.presenter = presenter
    }
}
