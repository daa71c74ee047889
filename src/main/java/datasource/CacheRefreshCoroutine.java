package datasource;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.PlaceholderDataSource;

/**
 * Every call returns the shared PlaceholderDataSource instance, whatever the caller needs.
 */
public final class CacheRefreshCoroutine implements DataSource.Factory {
    @Override // androidx.media3.datasource.DataSource.Factory
    public final DataSource createDataSource() {
        return PlaceholderDataSource.INSTANCE;
    }
}
