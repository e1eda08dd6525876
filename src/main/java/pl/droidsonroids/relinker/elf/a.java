package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class a extends c.a {
    /**
     * Reads one 32-bit dynamic entry: tag and value are 4 bytes each.
     */
    public a(ElfParser parser, c.b header, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.zyd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // ELF32 dynamic entries are 8 bytes; base 1000, index 3 gives 1024.
        long entryOffset = base + ((long) (index * 8));
        this.tag = parser.e(buffer, entryOffset);
        this.yyd = parser.e(buffer, entryOffset + 4);
    }
}
