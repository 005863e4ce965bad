import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the game's resources, which lie at the classpath root.
 */
public final class ResourceLoader {

    public static DataInputStream open(String name) throws FileNotFoundException {
        InputStream in = ResourceLoader.class.getResourceAsStream("/" + name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return new DataInputStream(in);
    }

    private ResourceLoader() { }
}
