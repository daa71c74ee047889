/*
 * Returns the cookie dialog's RecyclerView list from the given SDK view, searching again on every
 * invocation and yielding null if the id is not found.
 */
package qualador

import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Finds the list of the cookie dialog. */
public class QualaDorListView(public val view: UCSDKView) : Lambda<RecyclerView?>(0),
                                                                Function0<RecyclerView?> {
    override fun invoke(): RecyclerView? {
        return view.findViewById<RecyclerView?>(R.id.ucQualaDorList);
    }
}
