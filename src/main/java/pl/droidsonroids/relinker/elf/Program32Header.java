/*
 * Reads the type, file offset, virtual address and memory size of one 32-bit ELF program header
 * entry, each as an unsigned 4-byte word.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Program32Header extends Elf.ProgramHeader {
    public Program32Header(ElfParser parser, Elf.Header header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entryOffset = header.phoff + (header.phentsize * index);
        this.type = parser.readWord(buffer, entryOffset);
        this.offset = parser.readWord(buffer, entryOffset + 4);
        this.vaddr = parser.readWord(buffer, entryOffset + 8);
        // Byte 20 holds the memory size, so the physical address at 12 and the file size at 16 are
        // skipped.
        this.memsz = parser.readWord(buffer, 20 + entryOffset);
    }
}
