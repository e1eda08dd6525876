/*
 * Reads the tag and value of one 8-byte entry in a 32-bit ELF dynamic table, in the file's byte
 * order.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Dynamic32Structure extends Elf.DynamicStructure {
    public Dynamic32Structure(ElfParser parser, Elf.Header header, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Index 3 from base 100 puts the tag at 124 and the value at 128.
        long entryOffset = base + index * 8;
        this.tag = parser.readWord(buffer, entryOffset);
        this.val = parser.readWord(buffer, entryOffset + 4);
    }
}
