/*
 * Adapts an Android database Cursor to the DownloadCursor interface. Counting, positioning and
 * closing go straight to the cursor, and the current row becomes a Download through
 * DefaultDownloadIndex.d. Closing the wrapper closes the underlying cursor.
 */
package offline;

import android.database.Cursor;

import io.bidmachine.media3.exoplayer.offline.DefaultDownloadIndex;
import io.bidmachine.media3.exoplayer.offline.Download;
import io.bidmachine.media3.exoplayer.offline.DownloadCursor;

public final class DownloadCursorWrapper implements DownloadCursor {
    public final Cursor cursor;

    public DownloadCursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final void close() {
        this.cursor.close();
    }

    @Override
    public final int getCount() {
        return this.cursor.getCount();
    }

    @Override
    public final Download getDownload() {
        Cursor cursor = this.cursor;
        // Reads the row at the cursor's current position, so the cursor must first be moved onto a
        // valid row with moveToPosition.
        return DefaultDownloadIndex.d(cursor);
    }

    @Override
    public final int getPosition() {
        return this.cursor.getPosition();
    }

    @Override
    public final boolean isClosed() {
        return this.cursor.isClosed();
    }

    @Override
    public final boolean moveToPosition(int i) {
        return this.cursor.moveToPosition(i);
    }
}
