/*
 * Builds a CMCD configuration for each media item from a fresh random session ID, the item's
 * mediaId as content ID and a new b_2 request config.
 */
package app.media3;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.exoplayer.upstream.CmcdConfiguration;

import java.util.UUID;

public final class CmcdConfigurationFactory implements CmcdConfiguration.Factory {

    @Override
    public CmcdConfiguration createCmcdConfiguration(final MediaItem mediaItem) {
        // A null mediaId becomes an empty content ID, and each call makes a new session ID, so two
        // calls for the same item differ.
        return new CmcdConfiguration(
            UUID.randomUUID().toString(),
            mediaItem.mediaId != null
                ? mediaItem.mediaId
                : "",
            new io.bidmachine.media3.exoplayer.upstream.b_2()
        );
    }

}
