/*
 * Returns a fixed warning that a RequestPermission task was run together with other tasks, with
 * one space joining its two sentences.
 */
package tasks.log

internal object PermissionTaskMessage : () -> String {
    override fun invoke(): String {
        return "RequestPermission task must not be executed with other tasks! Check integration!"
    }
}
