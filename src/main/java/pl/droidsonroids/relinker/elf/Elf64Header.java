/*
 * Parses the fixed fields of a 64-bit ELF file header in the file's byte order. It then hands out
 * 64-bit program headers, dynamic entries and section headers that read through the same parser.
 * Those readers locate their entries from phoff, phentsize and shoff set here, so the constructor
 * must complete first.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends Elf.Header {
    public final ElfParser parser;

    public Elf64Header(boolean bigEndian, ElfParser parser) throws IOException {
        this.bigEndian = bigEndian;
        this.parser = parser;
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        parser.read(buffer, 16, 2);
        buffer.getShort();
        // In the 64-bit layout phoff and shoff are 8-byte values at offsets 32 and 40, which moves
        // the 2-byte size and count fields to offsets 54 through 62.
        parser.read(buffer, 32L, 8);
        this.phoff = buffer.getLong();
        parser.read(buffer, 40L, 8);
        this.shoff = buffer.getLong();
        parser.read(buffer, 54L, 2);
        this.phentsize = buffer.getShort() & 65535;
        parser.read(buffer, 56L, 2);
        // The mask keeps the count unsigned, so a file with 40000 headers is not read as a
        // negative number.
        this.phnum = 65535 & buffer.getShort();
        parser.read(buffer, 58L, 2);
        this.shentsize = buffer.getShort() & 65535;
        parser.read(buffer, 60L, 2);
        buffer.getShort();
        parser.read(buffer, 62L, 2);
        buffer.getShort();
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long index) throws IOException {
        return new Program64Header(this.parser, this, index);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long base, int index) throws IOException {
        return new Dynamic64Structure(this.parser, this, base, index);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index) throws IOException {
        return new Section64Header(this.parser, this, index);
    }
}
