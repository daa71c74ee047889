/*
 * Returns a fixed warning that a RequestPermission task was run together with other tasks, with
 * one space joining its two sentences.
 */
package tasks.log

internal object PermissionTaskMessage : () -> String {
    override fun invoke(): String {
        val RequestPermissionTaskMustNotBeExecuted =
            "RequestPermission task must not be executed with other tasks!"
        val CheckIntegration = "Check integration!"
        val ONE_SPACE = " "
        return RequestPermissionTaskMustNotBeExecuted + ONE_SPACE + CheckIntegration
    }
}
