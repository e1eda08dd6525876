package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class h extends c.c_2 {
    /**
     * Reads one ELF64 program header; type stays 4 bytes but the fields after it are 8.
     */
    public h(ElfParser parser, c.b header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.zyd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entryOffset = header.Ayd + (header.Cyd * index);
        this.type = parser.e(buffer, entryOffset);
        // Offset is at 8, past the 4-byte type and 4-byte flags.
        parser.read(buffer, 8 + entryOffset, 8);
        this.offset = buffer.getLong();
        parser.read(buffer, 16 + entryOffset, 8);
        this.Fyd = buffer.getLong();
        // Memory size is at 40; physical address and file size are skipped.
        parser.read(buffer, entryOffset + 40, 8);
        this.Gyd = buffer.getLong();
    }
}
