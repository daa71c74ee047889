/*
 * Function for Ktor response handling that returns the channel captured at construction, whatever
 * the response and mode.
 */
package app.network.ktor;

import io.ktor.client.plugins.BodyProgressKt;
import io.ktor.client.plugins.logging.LoggingKt;
import io.ktor.client.statement.HttpResponse;
import io.ktor.util.AttributeKey;
import io.ktor.utils.io.ByteReadChannel;

import kotlin.jvm.functions.Function1;

public final class ResponseChannelSelector implements Function1<HttpResponse, ByteReadChannel> {

    public ResponseChannelSelector(ByteReadChannel channel, int mode) {
        this.mode = mode;
        this.channel = channel;
    }

    public final int mode;
    public final ByteReadChannel channel;

    @Override
    public ByteReadChannel invoke(HttpResponse response) {

        // Every branch returns the constructor's channel, so the result depends on neither mode
        // nor response.
        switch (mode) {
            case 0:
                AttributeKey loggingResponseReadChannel = LoggingKt.a_5;
                return channel;
            case 1:
                return channel;
            case 2:
                return channel;
            case 3:
                return channel;
            default:
                AttributeKey key = BodyProgressKt.a;
                return channel;
        }

    }

}
