/*
 * Hands Glide a byte array that must not be null, with its size equal to the array length (2048
 * for a 2048-byte array); recycle leaves the array as it is.
 */
package app.data;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class BytesResource implements Resource<byte[]> {
    public final byte[] data;

    public BytesResource(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
