import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the game's resource archive: an int entry count, then per entry its name (UTF) and a
 * short[][][] value, each level as an int length followed by its items.
 */
public final class ArchiveReader {

    public static Archive read(DataInputStream in) throws IOException {
        Archive archive = new Archive();
        int count = in.readInt();
        for (int i = 0; i < count; ++i) {
            String name = in.readUTF();
            short[][][] value = new short[in.readInt()][][];
            for (int j = 0; j < value.length; ++j) {
                value[j] = new short[in.readInt()][];
                for (int k = 0; k < value[j].length; ++k) {
                    value[j][k] = new short[in.readInt()];
                    for (int l = 0; l < value[j][k].length; ++l) {
                        value[j][k][l] = in.readShort();
                    }
                }
            }
            archive.put(name, value);
        }
        return archive;
    }

    private ArchiveReader() { }
}
