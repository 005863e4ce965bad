/*
 * Writes a two-entry archive into memory with a helper that mirrors the layout ArchiveReader
 * reads, reads it back and checks that each name yields a deeply equal short[][][].
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class ArchiveReaderTest {

    @Test
    void readsBackEveryEntryAsWritten() throws IOException {
        // The values include an empty innermost array, Short.MAX_VALUE, a negative number and one
        // above a byte, so zero lengths and signed shorts are checked.
        short[][][] first = {{{1, 2}, {Short.MAX_VALUE}}, {{}}};
        short[][][] second = {{{-1, 7, 300}}};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The count comes first and must equal the number of entries written, since the reader
        // loops exactly that many times.
        out.writeInt(2);
        write(out, "first", first);
        write(out, "second", second);
        Archive archive = ArchiveReader.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertArrayEquals(first, (short[][][])archive.get("first").getValue());
        assertArrayEquals(second, (short[][][])archive.get("second").getValue());
    }

    private static void write(DataOutputStream out, String name, short[][][] value) throws IOException {
        out.writeUTF(name);
        out.writeInt(value.length);
        for (short[][] node : value) {
            out.writeInt(node.length);
            for (short[] slot : node) {
                out.writeInt(slot.length);
                for (short entry : slot) {
                    out.writeShort(entry);
                }
            }
        }
    }
}
