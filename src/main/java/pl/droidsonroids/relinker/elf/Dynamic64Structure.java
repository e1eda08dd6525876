/*
 * Reads one 64-bit dynamic-section entry by decoding its tag and value, two 8-byte words, in the
 * header's byte order.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Dynamic64Structure extends Elf.DynamicStructure {
    public Dynamic64Structure(ElfParser parser, Elf.Header header, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is 16 bytes, so index 3 starts at base + 48, and its value sits 8 bytes later
        // at base + 56.
        long entryOffset = base + index * 16;
        parser.read(buffer, entryOffset, 8);
        this.tag = buffer.getLong();
        parser.read(buffer, entryOffset + 8, 8);
        this.val = buffer.getLong();
    }
}
