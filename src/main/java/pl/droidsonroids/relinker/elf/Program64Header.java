/*
 * Reads one 64-bit program header entry and keeps its type, file offset, virtual address and
 * memory size, decoded in the header's byte order.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Program64Header extends Elf.ProgramHeader {
    public Program64Header(ElfParser parser, Elf.Header header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, with phoff 64 and phentsize 56, index 2 starts at byte 176.
        long entryOffset = header.phoff + (header.phentsize * index);
        this.type = parser.readWord(buffer, entryOffset);
        parser.read(buffer, 8 + entryOffset, 8);
        this.offset = buffer.getLong();
        parser.read(buffer, 16 + entryOffset, 8);
        this.vaddr = buffer.getLong();
        // Bytes 24 to 39 of the entry are skipped, so memsz is read at entry offset 40.
        parser.read(buffer, entryOffset + 40, 8);
        this.memsz = buffer.getLong();
    }
}
