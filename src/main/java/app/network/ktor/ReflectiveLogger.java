/*
 * Ktor logger that forwards each message, tagged "Ktor Client", to a static i(String, String)
 * method found by reflection. It uses the fallback logger when that method is absent or its call
 * throws.
 */
package app.network.ktor;

import io.ktor.client.plugins.logging.Logger;

import java.lang.reflect.Method;

public final class ReflectiveLogger implements Logger {

    public ReflectiveLogger(Class loggerClass, Logger fallbackLogger) {

        this.fallbackLogger = fallbackLogger;

        Method logMethod;

        // Looks up a static i(String, String) method on the given class; falls back when missing.
        try {
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones.
            logMethod = loggerClass.getDeclaredMethod("i", String.class, String.class);
        } catch (Throwable t) {
            logMethod = null;
        }

        this.logMethod = logMethod;

    }

    public final Logger fallbackLogger;
    public final Method logMethod;

    @Override
    public void log(String message) {

        Logger fallbackLogger = this.fallbackLogger;

        Method logMethod = this.logMethod;

        if (logMethod == null) {
            fallbackLogger.log(message);
            return;
        }

        try {
            // The null receiver requires a static method. An instance method throws here, and the
            // message goes to the fallback.
            logMethod.invoke(null, "Ktor Client", message);
        } catch (Throwable t) {
            fallbackLogger.log(message);
        }

    }

}
