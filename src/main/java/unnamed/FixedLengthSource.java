/*
 * Limits reads from a wrapped source to a fixed byte count, counting bytesRemaining down and
 * calling release() once the count reaches zero or the stream fails. Each read is capped at what
 * remains, and if the delegate ends early a ProtocolException is thrown. Closing with bytes left
 * first tries Streams.discard with a limit of 100 and releases only if that fails.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource extends ForwardingSource {
    public final Source source;
    public long bytesRemaining;

    public FixedLengthSource(Source delegate, long length) {
        super(delegate);
        this.source = delegate;
        this.bytesRemaining = length;

        // A zero length means the body is already complete, so release happens at once and read
        // returns -1 from its first call.
        if (this.bytesRemaining == 0L) {
            release();
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Leftover bytes must be drained or the source released. A failed discard checks the
        // timeout first, which may throw, and then releases.
        if (this.bytesRemaining != 0) {
            byte[] empty = Streams.EMPTY;
            TimeUnit.MILLISECONDS.getClass();
            boolean discard;
            try {
                discard = Streams.discard(this, 100);
            } catch (Exception e) {
                // Only I/O failures count as "not discarded"; anything else propagates
                if (!(e instanceof IOException)) {
                    throw e;
                }
                discard = false;
            }
            if (!discard) {
                this.source.timeout.throwIfReached();
                release();
            }
        }
        this.closed = true;
    }

    @Override
    public final long read(long byteCount, Buffer sink) {
        sink.getClass();
        // Negative counts and reads after close are logged and return 0 instead of throwing.
        if (byteCount >= 0) {
            if (!this.closed) {
                if (this.bytesRemaining == 0) {
                    return -1L;
                }
                // Never asks the delegate for more than remains, so bytes past the length stay
                // unread. With 10 remaining and a byteCount of 8192, at most 10 bytes are read.
                long read = super.read(Math.min(this.bytesRemaining, byteCount), sink);
                // The delegate ran dry before the declared length was reached.
                if (read == -1) {
                    this.source.timeout.throwIfReached();
                    ProtocolException exception = new ProtocolException("unexpected end of stream");
                    release();
                    throw sneakyThrow(exception);
                }
                long remaining = this.bytesRemaining - read;
                this.bytesRemaining = remaining;
                if (remaining == 0) {
                    release();
                }
                return read;
            }
            Logger.warn("closed");
            return 0;
        }
        Logger.error(HashUtils.format("byteCount < 0: ", byteCount));
        return 0;
    }

    // Throws a checked exception without declaring it, as the overridden method has no throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
