/*
 * Parses the fixed fields of a 32-bit ELF file header in the file's byte order. It then serves as
 * the factory for that file's program headers, dynamic entries and section headers, each reading
 * through the same parser. The entry readers take phoff, phentsize and shoff from this object, so
 * the constructor's reads must finish before any getter is used.
 */
package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32Header extends Elf.Header {
    public final ElfParser parser;

    public Elf32Header(boolean bigEndian, ElfParser parser) throws IOException {
        this.bigEndian = bigEndian;
        this.parser = parser;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        parser.read(buffer, 16, 2);
        buffer.getShort();
        // In the 32-bit layout the program and section header table offsets are 4-byte words at
        // offsets 28 and 32.
        this.phoff = parser.readWord(buffer, 28L);
        this.shoff = parser.readWord(buffer, 32L);
        parser.read(buffer, 42L, 2);
        // Masking with 65535 yields the unsigned value of the 2-byte field, so a stored 0xFFFF
        // gives 65535 rather than -1.
        this.phentsize = buffer.getShort() & 65535;
        parser.read(buffer, 44L, 2);
        this.phnum = 65535 & buffer.getShort();
        parser.read(buffer, 46L, 2);
        this.shentsize = buffer.getShort() & 65535;
        parser.read(buffer, 48L, 2);
        buffer.getShort();
        parser.read(buffer, 50L, 2);
        buffer.getShort();
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long index) throws IOException {
        return new Program32Header(this.parser, this, index);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long base, int index) throws IOException {
        return new Dynamic32Structure(this.parser, this, base, index);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index) throws IOException {
        return new Section32Header(this.parser, this, index);
    }
}
