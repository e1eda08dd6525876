package pl.droidsonroids.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ELF32 file header, read at construction with fixed ELF32 offsets.
 */
public class d extends c.b {
    public final ElfParser parser;

    public d(boolean bigEndian, ElfParser parser) throws IOException {
        this.zyd = bigEndian;
        this.parser = parser;
        // Four bytes is enough here, because no ELF32 header field read below is wider.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        parser.read(buffer, 16, 2);
        buffer.getShort();
        // In ELF32 the program header offset is at 28 and the section header offset is at 32.
        this.Ayd = parser.e(buffer, 28L);
        this.Byd = parser.e(buffer, 32L);
        parser.read(buffer, 42L, 2);
        // Masking with 65535 turns the signed short into its unsigned 0..65535 value.
        this.Cyd = buffer.getShort() & 65535;
        parser.read(buffer, 44L, 2);
        this.Dyd = 65535 & buffer.getShort();
        parser.read(buffer, 46L, 2);
        this.Eyd = buffer.getShort() & 65535;
        parser.read(buffer, 48L, 2);
        buffer.getShort();
        parser.read(buffer, 50L, 2);
        buffer.getShort();
    }

    @Override
    public c.c_2 ac(long index) throws IOException {
        // The entry objects made here use the 32-bit layouts, matching this header.
        return new g(this.parser, this, index);
    }

    @Override
    public c.a c(long base, int index) throws IOException {
        return new a(this.parser, this, base, index);
    }

    @Override
    public c.d si(int index) throws IOException {
        return new i(this.parser, this, index);
    }
}
