package com.dalsaria.euthenia.util.cache.image;

/**
 * Where a cached picture's bytes are read into.
 */
public final class ImageSource {

    private ImageSource() {
    }

    /**
     * A reusable byte buffer with the offset and length of the picture in it.
     */
    public static class Buffer {
        private byte[] buffer;
        private int offset;
        private int length;

        public byte[] getBuffer() {
            return buffer;
        }

        public void setBuffer(byte[] buffer) {
            this.buffer = buffer;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }
}
