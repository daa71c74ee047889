/*
 * Each call builds or fetches one object from the stored context, chosen by selector; the
 * constructing selectors return a new instance each time. Selectors 0 to 7 pick fixed results, and
 * any other value builds b with the context.
 */
package io.bidmachine

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.LinearLayoutCompat
import com.ironsource.nh_2
import com.usercentrics.sdk.services.deviceStorage.KeyValueStorageProvider
import com.usercentrics.sdk.v2.file.FileStorageResolver
import io.bidmachine.internal.g_2
import io.bidmachine.rendering.Rendering
import io.bidmachine.rendering.internal.view.privacy.b
import io.bidmachine.rendering.internal.view.privacy.c_2
import io.bidmachine.util.getLocation
import listeners.PrivacyClickListener

class k1_2(
    private val context: Context,
    private val selector: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (selector) {
        0 -> getLocation(context)

        1 -> LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
        }

        2 -> FileStorageResolver().buildFileStorage(context)
        3 -> KeyValueStorageProvider(context)

        // When the input method service is missing, this passes a message to nh_2.v and yields
        // null instead of throwing.
        4 -> context
            .getSystemService("input_method")
            ?.let { it as InputMethodManager }
            ?: run {
                nh_2.v("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
                null
            }

        5 -> g_2.a(context)

        6 -> c_2(context).apply {
            setOnClickListener(PrivacyClickListener())
        }

        // A new g_2.a value is created for the repository rather than reusing one from selector 5.
        7 -> Rendering.createRepository(
            g_2.a(context)
        )

        else -> b(context)
    }
}
