package app.ads.actions

import io.bidmachine.util.file.StorageSpaceMonitor

object StorageSpaceMonitorFactory : (() -> StorageSpaceMonitor) {
    override fun invoke(): StorageSpaceMonitor {
        // Every call returns a new StorageSpaceMonitor instance.
        return StorageSpaceMonitor()
    }
}
