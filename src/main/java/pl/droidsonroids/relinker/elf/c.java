package pl.droidsonroids.relinker.elf;

import java.io.IOException;

/**
 * Contract for reading one ELF file in either 32- or 64-bit layout; each nested type holds fields
 * already read, so no file access happens after construction.
 */
public interface c {
    /**
     * One section header, reduced to its info field.
     */
    abstract class d {
        public long info;
    }

    /**
     * One dynamic-section entry: a tag and its value.
     */
    abstract class a {
        public long tag;
        // value of the dynamic entry
        public long yyd;
    }

    /**
     * One program header: type, file offset, virtual address and memory size.
     */
    abstract class c_2 {
        public long type;
        public long offset;
        // virtual address of the segment
        public long Fyd;
        // size of the segment in memory
        public long Gyd;
    }

    /**
     * The ELF file header, plus factories that read entries from the tables it locates.
     */
    abstract class b {
        // true for big-endian files
        public boolean zyd;
        // offset of the section header table
        public long Byd;
        // offset of the program header table
        public long Ayd;
        // size of one section header
        public int Eyd;
        // size of one program header
        public int Cyd;
        // number of program headers
        public int Dyd;
        /**
         * Reads the program header at this zero-based table index.
         */
        public abstract c_2 ac(long index) throws IOException;

        /**
         * Reads the dynamic entry at this index in the table starting at file offset base.
         */
        public abstract a c(long base, int index) throws IOException;

        public abstract d si(int index) throws IOException;
    }
}
