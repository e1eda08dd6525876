package pl.droidsonroids.relinker.elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads bytes at given offsets of one ELF file for the header and entry readers of this package.
 */
public class ElfParser implements Closeable {
    private final FileInputStream input;
    private final FileChannel channel;

    public ElfParser(File file) throws IOException {
        this.input = new FileInputStream(file);
        this.channel = this.input.getChannel();
    }

    /**
     * Reads the 4-byte unsigned word at this file offset in the buffer's byte order.
     */
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /**
     * Fills the first length bytes of the buffer from this file offset and leaves it positioned at 0.
     */
    public void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long position = offset;
        while (buffer.hasRemaining()) {
            int count = this.channel.read(buffer, position);
            if (count == -1) {
                throw new EOFException("End of ELF file at offset " + position);
            }
            position += count;
        }
        buffer.position(0);
    }

    @Override
    public void close() throws IOException {
        this.input.close();
    }
}
