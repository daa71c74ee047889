/*
 * Pairs a UrlRequest with an a_2 instance in two final fields that the constructor sets once.
 */
package datasource;

import android.net.http.UrlRequest;

public final class RequestHolder {
    public final androidx.media3.datasource.a_2 dataSource;
    public final UrlRequest request;

    public RequestHolder(UrlRequest urlRequest, androidx.media3.datasource.a_2 dataSource) {
        this.request = urlRequest;
        this.dataSource = dataSource;
    }
}
