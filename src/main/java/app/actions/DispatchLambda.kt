/*
 * Packs several unrelated zero-argument actions into one Function0: the constructor fixes a
 * receiver and an integer kind, and each invoke casts the receiver to the type that kind expects
 * and makes one call on it. Instances share no state. A receiver of the wrong type for its kind
 * fails with ClassCastException only when invoke runs. Any kind outside 0 to 14 falls to the else
 * branch, which treats the receiver as a MediaView.
 */
package app.actions

import android.os.Parcelable
import android.util.SparseArray
import android.view.View

import androidx.compose.ui.graphics.vector.VectorComponent
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import androidx.compose.ui.window.PopupLayout

import com.usercentrics.sdk.ui.userAgent.UserAgentProvider
import com.usercentrics.sdk.unity.UsercentricsUnityBanner
import com.usercentrics.sdk.unity.provider.UnityMessageSenderImpl
import com.usercentrics.sdk.unreal.UsercentricsSyteRio

import io.bidmachine.nativead.view.MediaView
import io.bidmachine.rendering.Rendering
import io.bidmachine.rendering.view.PrivacySheetDialog
import io.bidmachine.util.cache.MediaFileCacheManager

import java.net.HttpURLConnection

import kotlin.jvm.internal.Lambda

/**
 * Function0 that performs one of several small actions on [receiver],
 * selected by [kind].
 */
class DispatchLambda(
        val receiver: Any?,
        val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The return type differs by kind, so a caller must know which kind it built to use the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        14 -> (receiver as VectorPainter).setDirty(true)
        13 -> (receiver as VectorComponent).doInvalidate()
        12 -> (receiver as PrivacySheetDialog).dismiss()
        11 -> (receiver as UsercentricsSyteRio).restoreStateOfStatusBar()
        10 -> (receiver as UnityMessageSenderImpl).let {
            // Finds the send-message method by the class and method names held on the sender, with
            // three String parameters; it only returns the Method without calling it, and throws
            // if either name cannot be resolved.
            Class.forName(it.unityPlayerClassName).getMethod(
                    it.unityPlayerSendMessageMethod,
                    String::class.java,
                    String::class.java,
                    String::class.java
            )
        }
        // Yields Unit whatever the close listener returns.
        9 -> {
            (receiver as io.bidmachine.rendering.internal.view.privacy.b).onCloseClickListener.invoke()
            Unit
        }
        8 -> (receiver as UsercentricsUnityBanner).restoreStateOfStatusBar()
        7 -> (receiver as HttpURLConnection).disconnect()
        6 -> (receiver as UserAgentProvider).predefinedUIVariant
        5 -> (receiver as PopupLayout).let {
            // True only when both the parent layout coordinates and the popup content size are
            // set; either one null gives false.
            it.parentLayoutCoordinates != null && it.popupContentSize != null
        }
        4 -> (receiver as io.bidmachine.rendering.internal.state.c_2).let {
            io.bidmachine.rendering.internal.state.b(it, it.q())
        }
        3 -> {
            val holder = receiver as ViewFactoryHolder<View>
            val view = holder.typedView
            // With no typed view the update block is skipped, and the branch still returns Unit.
            if (view != null) {
                holder.updateBlock(view)
            }
            Unit
        }
        2 -> {
            // A fresh array is filled and returned; if the holder has no typed view, it comes back
            // empty.
            val array = SparseArray<Parcelable>()
            val holder = (receiver as Ref<*>).value as ViewFactoryHolder<*>
            holder.typedView?.saveHierarchyState(array)
            array
        }
        1 -> (receiver as AndroidViewHolder).let {
            // Unit is returned whether or not the guarded call runs.
            if (it.d) {
                it.k.observeReads(it, it.onCommitAffectingUpdate, it.update)
            }
            Unit
        }
        // The invoked result is cast to MediaFileCacheManager, so any other result type throws
        // here.
        0 -> io.bidmachine.rendering.internal.repository.a_2.d(
                receiver as io.bidmachine.rendering.internal.repository.a_2
        ).invoke() as MediaFileCacheManager
        else -> io.bidmachine.internal.g_2.a((receiver as MediaView).context).let(Rendering::createRepository)
    }
}
