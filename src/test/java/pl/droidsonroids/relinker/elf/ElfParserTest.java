/*
 * Writes small ELF files into a temporary folder and reads them back through ElfParser and the 32-
 * and 64-bit readers. There is one test per layout and byte order, plus one truncated file. Each
 * fixture sets only the fields the readers pick up, at offsets worked out from its own header
 * values, so each assertion checks one read.
 */
package pl.droidsonroids.relinker.elf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ElfParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** ELF identification: magic, class (1 = 32-bit, 2 = 64-bit), data (1 = little, 2 = big endian). */
    private static ByteBuffer elf(int size, int elfClass, ByteOrder order) {
        // The buffer starts zero-filled, so every field a fixture never sets reads back as 0.
        ByteBuffer b = ByteBuffer.allocate(size).order(order);
        b.put(0, (byte) 0x7f).put(1, (byte) 'E').put(2, (byte) 'L').put(3, (byte) 'F');
        b.put(4, (byte) elfClass).put(5, (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1)).put(6, (byte) 1);
        b.putShort(16, (short) 3);
        return b;
    }

    /**
     * Writes the whole backing array, so the file is exactly as long as the size passed to elf.
     */
    private File write(ByteBuffer b) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), b.array());
        return file;
    }

    @Test
    public void readsElf64LittleEndian() throws Exception {
        // header 0..63, two program headers at 64, dynamic table at 176, two section headers at 208
        ByteBuffer b = elf(336, 2, ByteOrder.LITTLE_ENDIAN);
        b.putLong(32, 64).putLong(40, 208);
        b.putShort(54, (short) 56).putShort(56, (short) 2).putShort(58, (short) 64).putShort(60, (short) 2);
        // Program header 1 starts at 64 + 1 * 56 = 120, with type at 120, offset at 128, vaddr at
        // 136 and memsz at 160. The vaddr needs more than 32 bits, so a 4-byte read would fail it.
        b.putInt(120, 2).putLong(128, 176).putLong(136, 0x1000000B0L).putLong(160, 32);
        // Dynamic entry 1 starts at 176 + 1 * 16 = 192, with the tag there and the value at 200,
        // again wider than 32 bits.
        b.putLong(192, 1).putLong(200, 0x123456789L);
        // Section header 1 starts at 208 + 64 = 272, and its info field is 44 further on, at 316.
        b.putInt(316, 7);
        try (ElfParser parser = new ElfParser(write(b))) {
            Elf.Header header = new Elf64Header(false, parser);
            assertFalse(header.bigEndian);
            assertEquals(64, header.phoff);
            assertEquals(208, header.shoff);
            assertEquals(56, header.phentsize);
            assertEquals(2, header.phnum);
            assertEquals(64, header.shentsize);
            Elf.ProgramHeader ph = header.getProgramHeader(1);
            assertEquals(2, ph.type);
            assertEquals(176, ph.offset);
            assertEquals(0x1000000B0L, ph.vaddr);
            assertEquals(32, ph.memsz);
            Elf.DynamicStructure dyn = header.getDynamicStructure(ph.offset, 1);
            assertEquals(1, dyn.tag);
            assertEquals(0x123456789L, dyn.val);
            assertEquals(7, header.getSectionHeader(1).info);
        }
    }

    @Test
    public void readsElf32BigEndianAsUnsignedWords() throws Exception {
        // header 0..51, two program headers at 52, dynamic table at 116, two section headers at 132
        ByteBuffer b = elf(212, 1, ByteOrder.BIG_ENDIAN);
        b.putInt(28, 52).putInt(32, 132);
        b.putShort(42, (short) 32).putShort(44, (short) 2).putShort(46, (short) 40).putShort(48, (short) 2);
        // Program header 1 starts at 52 + 32 = 84. Its vaddr 0xF0001000 has the top bit set, so it
        // only comes back as a positive long if readWord treats the word as unsigned.
        b.putInt(84, 2).putInt(88, 116).putInt(92, 0xF0001000).putInt(104, 16);
        // Dynamic entry 1 is at 116 + 8 = 124, and its value at 128 also has the top bit set.
        b.putInt(124, 1).putInt(128, 0x80000001);
        // Section header 1's info is at 132 + 40 + 28 = 200.
        b.putInt(200, 9);
        try (ElfParser parser = new ElfParser(write(b))) {
            Elf.Header header = new Elf32Header(true, parser);
            assertTrue(header.bigEndian);
            assertEquals(52, header.phoff);
            assertEquals(132, header.shoff);
            assertEquals(32, header.phentsize);
            assertEquals(2, header.phnum);
            assertEquals(40, header.shentsize);
            Elf.ProgramHeader ph = header.getProgramHeader(1);
            assertEquals(2, ph.type);
            assertEquals(116, ph.offset);
            assertEquals(0xF0001000L, ph.vaddr);
            assertEquals(16, ph.memsz);
            Elf.DynamicStructure dyn = header.getDynamicStructure(ph.offset, 1);
            assertEquals(1, dyn.tag);
            assertEquals(0x80000001L, dyn.val);
            assertEquals(9, header.getSectionHeader(1).info);
        }
    }

    @Test(expected = EOFException.class)
    public void truncatedFileFailsAtItsEnd() throws Exception {
        // At 48 bytes, the reads at 16, 32 and 40 succeed, but the 2-byte read at 54 starts past
        // the end. The channel then returns -1 and ElfParser throws EOFException.
        ByteBuffer b = elf(48, 2, ByteOrder.LITTLE_ENDIAN);
        try (ElfParser parser = new ElfParser(write(b))) {
            new Elf64Header(false, parser);
        }
    }
}
