package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class j extends c.d {
    /**
     * Reads only the info field of an ELF64 section header.
     */
    public j(ElfParser parser, c.b header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.zyd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // info field of the section header
        this.info = parser.e(buffer, header.Byd + ((long) (header.Eyd * index)) + 44);
    }
}
