/*
 * Ktor logger that prints to standard output the string a helper builds from the message and an
 * "HttpClient: " label.
 */
package app.network.ktor;

import io.ktor.client.plugins.logging.Logger;

public final class ConsoleLogger implements Logger {

    public ConsoleLogger() {
    }

    @Override
    public void log(String message) {

        String message_2 = com.ironsource.sdk.controller.b0_2.m(message, "HttpClient: ", message);

        System.out.println((Object) message_2);

    }

}
