/*
 * Lets Glide read the same ByteBuffer again by moving its position back to zero on each rewind.
 * The nested Factory reports ByteBuffer as its data class, casts the incoming data and wraps it.
 * cleanup releases nothing.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

/**
 * Wraps a {@link ByteBuffer} in a {@link DataRewinder}.
 */
public class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public ByteBuffer rewindAndGet() {
        // Only the position is reset and the limit is kept, so a rewound read covers bytes 0 up to
        // the existing limit.
        buffer.position(0);
        return buffer;
    }

    public static class Factory implements DataRewinder.Factory {

        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object data) {
            return create((ByteBuffer) data);
        }

        public DataRewinder create(ByteBuffer buffer) {
            return new ByteBufferRewinder(buffer);
        }
    }

}
