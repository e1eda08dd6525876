package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class i extends c.d {
    /**
     * Reads only the info field of an ELF32 section header.
     */
    public i(ElfParser parser, c.b header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.zyd ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // info field of the section header
        this.info = parser.e(buffer, header.Byd + ((long) (header.Eyd * index)) + 28);
    }
}
