/*
 * Defers a call to one of two static ConfigManager.a overloads so it can run on whichever thread
 * executes this Runnable; the constructor's parameter order fixes the mode and so the overload.
 */
package app.tasks;

import com.vungle.ads.internal.ConfigManager;
import com.vungle.ads.internal.downloader.t_2;

import java.util.Map;

/**
 * Passes {@code downloader} and {@code params} to {@link ConfigManager}; {@code mode} selects the overload.
 */
public final class ConfigLoadTask implements Runnable {
    public final t_2 downloader;
    public final Map params;
    public final int mode;

    public ConfigLoadTask(t_2 downloader, Map params) {
        this.mode = 0;
        this.downloader = downloader;
        this.params = params;
    }

    public ConfigLoadTask(Map params, t_2 downloader) {
        this.mode = 1;
        this.params = params;
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        // Mode 0 passes downloader first and mode 1 passes params first, mirroring the constructor
        // that set it.
        switch (this.mode) {
            case 0:
                ConfigManager.a(this.downloader, this.params);
                break;
            default:
                ConfigManager.a(this.params, this.downloader);
        }
    }
}
