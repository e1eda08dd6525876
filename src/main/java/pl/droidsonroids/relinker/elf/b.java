package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class b extends c.a {
    /**
     * Reads one 64-bit dynamic entry: tag and value are 8 bytes each.
     */
    public b(ElfParser parser, c.b header, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.zyd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // ELF64 dynamic entries are 16 bytes; base 1000, index 3 gives 1048.
        long entryOffset = base + ((long) (index * 16));
        parser.read(buffer, entryOffset, 8);
        this.tag = buffer.getLong();
        parser.read(buffer, entryOffset + 8, 8);
        this.yyd = buffer.getLong();
    }
}
