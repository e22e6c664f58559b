/*
 * Wraps a stream so skip(n) keeps calling the underlying skip until n bytes are passed or a call
 * skips none, returning the total; decodeFileSafe decodes through it.
 */
package app.imageutil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullSkipInputStream extends FilterInputStream {

    protected FullSkipInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long skipped = in.skip(n - totalBytesSkipped);
            if (skipped == 0L) {
                break;
            }
            totalBytesSkipped += skipped;
        }
        return totalBytesSkipped;
    }
}
