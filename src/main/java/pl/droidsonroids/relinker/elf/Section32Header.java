/*
 * Reads only the info word of one 32-bit ELF section header, in the file's byte order; with shoff
 * 1000 and 40-byte entries, index 2 reads at 1108.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Section32Header extends Elf.SectionHeader {
    public Section32Header(ElfParser parser, Elf.Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // info field of the section header
        this.info = parser.readWord(buffer, header.shoff + header.shentsize * index + 28);
    }
}
