/*
 * Decodes a body sent in chunked transfer coding from the wrapped source. Each read either
 * forwards bytes of the current chunk, capped so it never crosses the chunk's end, or first parses
 * the next hexadecimal size line and its optional ";" extensions. A size of zero ends the body:
 * the trailer headers are then read and stored on the source, and the cookie jar receives them
 * with trailerSink. close drains unread chunks, and marks the connection for no new exchanges when
 * draining fails.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class ChunkedSource extends ForwardingSource {
    public final Headers trailerSink;
    public final Source source;
    /**
     * A value of -1 means no size line has been read yet. A value of 0 means the current chunk is
     * used up, so the separator line before the next size must be consumed first.
     */
    public long bytesRemainingInChunk;
    /**
     * Cleared only when the zero-size chunk arrives; from then on read returns -1 without touching
     * the stream.
     */
    public boolean hasMoreChunks;

    /**
     * Constructs a new chunked source pipe.
     *
     * @param source      The source to be piped.
     * @param trailerSink Passed along with the trailers once the last chunk has been read.
     */
    public ChunkedSource(Source source, Headers trailerSink) {
        super(source);

        this.source = source;
        this.trailerSink = trailerSink;

        bytesRemainingInChunk = -1L;
        hasMoreChunks = true;
    }

    /**
     * Closes this source.
     */
    @Override
    public final void close() {
        if (closed) { // already closed
            return;
        }

        // Util.skipAll is given a limit of 100. If it does not drain everything, or it throws, the
        // rest of this body is still pending on the connection, so the connection takes no new
        // exchanges.
        if (hasMoreChunks) {
            boolean discarded = false;
            try {
                discarded = Util.skipAll(this, 100);
            } catch (IOException ignored) {}

            if (!discarded) {
                source.connection.noNewExchanges();
                endOfInput();
            }
        }

        closed = true;
    }

    /**
     * Reads data into the provided sink.
     *
     * @param byteCount The number of bytes to read.
     * @param sink      The buffer into which the read data will be written.
     * @return The number of bytes read, or -1 if the end of the stream is reached.
     * @throws IOException If an I/O error occurs.
     */
    @Override
    public final long read(long byteCount, Buffer sink) throws IOException {
        BufferedSource input = source.bufferedSource;

        if (byteCount < 0) {
            CommonFunction.illegalArgument(StringConcat.concat("byteCount < 0: ", byteCount));

            return 0;
        }
        if (closed) {
            CommonFunction.illegalState("closed");

            return 0;
        }

        if (!hasMoreChunks) {
            return -1;
        }

        // Both -1 and 0 trigger parsing a size line. Only the first chunk skips the separator
        // read, because no chunk data comes before it.
        if (bytesRemainingInChunk == 0 || bytesRemainingInChunk == -1) {
            if (bytesRemainingInChunk != -1) {
                input.readUtf8LineStrict(); // Read the empty line between chunks.
            }
            try {
                // Example: the line "1a;name=x" leaves 26 bytes to read and extensions ";name=x",
                // which pass the check. Any non-empty remainder not starting with ";" is rejected.
                bytesRemainingInChunk = input.readHexadecimalUnsignedLong();

                String extensions = TextTrim.trim(input.readUtf8LineStrict()).toString();

                if (bytesRemainingInChunk < 0
                    || !extensions.isEmpty() && !TextMatch.startsWith(extensions, ";", false)
                ) {
                    throw new ProtocolException(
                        "expected chunk size and optional extensions"
                        + " but was \"" + bytesRemainingInChunk + extensions + "\""
                    );
                }
            } catch (NumberFormatException e) {
                // A size line that cannot be parsed surfaces as a ProtocolException rather than as
                // a number error.
                throw new ProtocolException(e.getMessage());
            }

            // After the terminating chunk, the trailers must be read before input is ended, so
            // that the source and trailerSink see them.
            if (bytesRemainingInChunk == 0) {
                hasMoreChunks = false;

                source.trailers = source.headersReader.readHeaders();

                HeaderReceiver.receiveHeaders(source.client.cookieJar, trailerSink, source.trailers);

                endOfInput();
            }

            if (!hasMoreChunks) {
                return -1;
            }
        }

        // The read is capped at the chunk's remaining bytes. For example, with 10 left and
        // byteCount 8192 at most 10 are read, and the next call parses the following size line.
        long read = super.read(Math.min(byteCount, bytesRemainingInChunk), sink);
        // The stream ended mid-chunk. The connection is barred from new exchanges and input is
        // ended before the exception propagates.
        if (read == -1) { // The server stream ended unexpectedly.
            source.connection.noNewExchanges();

            ProtocolException protocolException = new ProtocolException("unexpected end of stream");

            endOfInput();

            throw protocolException;
        }

        // Reaches 0 once the chunk has been fully read, which makes the next call parse a new
        // separator and size line.
        bytesRemainingInChunk -= read;

        return read;
    }
}
