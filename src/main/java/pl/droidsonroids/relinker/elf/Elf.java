package pl.droidsonroids.relinker.elf;

import java.io.IOException;

/**
 * Contract for reading one ELF file in either 32- or 64-bit layout; each nested type holds fields
 * already read, so no file access happens after construction.
 */
public interface Elf {
    /**
     * One section header, reduced to its info field.
     */
    abstract class SectionHeader {
        public long info;
    }

    /**
     * One dynamic-section entry: a tag and its value.
     */
    abstract class DynamicStructure {
        public long tag;
        // value of the dynamic entry
        public long val;
    }

    /**
     * One program header: type, file offset, virtual address and memory size.
     */
    abstract class ProgramHeader {
        public long type;
        public long offset;
        // virtual address of the segment
        public long vaddr;
        // size of the segment in memory
        public long memsz;
    }

    /**
     * The ELF file header, plus factories that read entries from the tables it locates.
     */
    abstract class Header {
        // true for big-endian files
        public boolean bigEndian;
        // offset of the section header table
        public long shoff;
        // offset of the program header table
        public long phoff;
        // size of one section header
        public int shentsize;
        // size of one program header
        public int phentsize;
        // number of program headers
        public int phnum;
        /**
         * Reads the program header at this zero-based table index.
         */
        public abstract ProgramHeader getProgramHeader(long index) throws IOException;

        /**
         * Reads the dynamic entry at this index in the table starting at file offset base.
         */
        public abstract DynamicStructure getDynamicStructure(long base, int index) throws IOException;

        public abstract SectionHeader getSectionHeader(int index) throws IOException;
    }
}
