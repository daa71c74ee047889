package app.ads.actions

object ThreadSleepAction : ((Number) -> Unit) {
    override fun invoke(millis: Number) {
        // Fractions are truncated by toLong; negative values make Thread.sleep throw.
        Thread.sleep(millis.toLong())
    }
}
