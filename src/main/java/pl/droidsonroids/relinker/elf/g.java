package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class g extends c.c_2 {
    /**
     * Reads one ELF32 program header. Type, offset and virtual address come from 0, 4 and 8.
     */
    public g(ElfParser parser, c.b header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.zyd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // With a program header table at 52, entries 32 bytes long and index 2, the entry starts
        // at 116.
        long entryOffset = header.Ayd + (header.Cyd * index);
        this.type = parser.e(buffer, entryOffset);
        this.offset = parser.e(buffer, entryOffset + 4);
        this.Fyd = parser.e(buffer, entryOffset + 8);
        // Memory size is at 20 in ELF32; file size at 16 is skipped.
        this.Gyd = parser.e(buffer, 20 + entryOffset);
    }
}
