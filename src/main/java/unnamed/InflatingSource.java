/*
 * Streams decompressed bytes from a buffered source into a sink using java.util.zip.Inflater. d
 * loops over readOrInflate, which feeds the source's head segment to the inflater, inflates into
 * the sink's tail segment, and skips the consumed input in the source. pendingBytes links these
 * steps by counting input that was handed over but not yet skipped. close ends the inflater and
 * closes the source only once.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflatingSource implements bf2 {
    public final hy1 source;
    public final Inflater inflater;
    public int pendingBytes;
    public boolean closed;

    public InflatingSource(hy1 source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final ep2 a() {
        return this.source.e.a();
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // The inflater is ended before the source is closed, and closed turns later calls into
        // no-ops.
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    @Override
    public final long d(long byteCount, mo sink) {
        try {
            if (byteCount < 0L) {
                Logger.invalidArgument(Texts.concat("byteCount < 0: ", byteCount));
                return 0L;
            }
            if (this.closed) {
                Logger.invalidState("closed");
                return 0L;
            }
            while (true) {
                long read = readOrInflate(byteCount, sink);
                // When nothing was produced, a finished stream or one needing a preset dictionary
                // returns -1, an exhausted source means truncated data, and otherwise the loop
                // retries with fresh input.
                if (read <= 0L) {
                    if (this.inflater.finished()) {
                        return -1L;
                    }
                    if (this.inflater.needsDictionary()) {
                        return -1L;
                    }
                    if (this.source.b()) {
                        throw new EOFException("source exhausted prematurely");
                    }
                } else {
                    return read;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as EOFException and IOException unchanged, without
            // declaring them.
            throw sneakyThrow(thrown);
        }
    }

    private long readOrInflate(long byteCount, mo sink) throws IOException {
        if (byteCount == 0L) {
            return 0L;
        }
        try {
            t72 tail = sink.u(1);
            // The room left in the 8192-byte segment caps the request: with tail.c at 8000, at
            // most 192 bytes are inflated.
            int toRead = (int) Math.min(byteCount, 8192 - tail.c);
            // New input is handed over only once the previous input is used up, so bytes the
            // inflater has not yet read are never replaced.
            if (this.inflater.needsInput() && !this.source.b()) {
                t72 head = this.source.f_2.e;
                int pos = head.b;
                this.pendingBytes = head.c - pos;
                this.inflater.setInput(head.a, pos, this.pendingBytes);
            }
            int inflated = this.inflater.inflate(tail.a, tail.c, toRead);
            // Skip the input bytes the inflater has consumed.
            if (this.pendingBytes != 0) {
                // With 100 bytes handed over and 30 remaining, 70 are skipped and pendingBytes
                // becomes 30.
                int consumed = this.pendingBytes - this.inflater.getRemaining();
                this.pendingBytes -= consumed;
                this.source.skip(consumed);
            }
            if (inflated > 0) {
                tail.c += inflated;
                sink.f_2 += inflated;
                return inflated;
            }
            // If the claimed tail segment received no bytes, sink.e takes tail.a() and the segment
            // is passed to w72.a.
            if (tail.b == tail.c) {
                sink.e = tail.a();
                w72.a(tail);
            }
            return 0L;
        } catch (DataFormatException e) {
            // Corrupt compressed data is reported as an IOException.
            throw new IOException(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
