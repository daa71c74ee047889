/*
 * Immutable holder pairing a name with an enabled flag and a long timeout value.
 */
package app.worker;

public final class ConfigEntry {
    public final String name;

    public final boolean enabled;

    public final long timeout;

    public ConfigEntry(String name, boolean enabled, long timeout) {
        this.name = name;
        this.enabled = enabled;
        this.timeout = timeout;
    }
}
