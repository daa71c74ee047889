/*
 * Resolves every URI, whatever it is, to the one byte array given at construction, and returns
 * that array itself rather than a copy.
 */
package datasource;

import android.net.Uri;

import androidx.media3.datasource.ByteArrayDataSource;

public final class ByteArrayUriResolver implements ByteArrayDataSource.UriResolver {
    public final byte[] data;

    public ByteArrayUriResolver(byte[] data) {
        this.data = data;
    }

    @Override
    public final byte[] resolve(Uri uri) {
        return this.data;
    }
}
