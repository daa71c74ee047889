/*
 * Accepts every File unconditionally, as a predicate that always returns true.
 */
package app.files

import java.io.File

public object AcceptAllFilter : Function1<File, Boolean> {
  override fun invoke(it: File): Boolean = true
}
