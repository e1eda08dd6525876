/*
 * Reads only the 4-byte info word, 44 bytes into one 64-bit ELF section header; readWord sets the
 * limit to 4, so it fills only half of the 8-byte buffer.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Section64Header extends Elf.SectionHeader {
    public Section64Header(ElfParser parser, Elf.Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // info field of the section header
        this.info = parser.readWord(buffer, header.shoff + header.shentsize * index + 44);
    }
}
