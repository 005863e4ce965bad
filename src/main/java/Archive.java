/*
 * Maps each name to an Entry holding its value; get returns null for a name never put, and putting
 * a name already present replaces the earlier entry.
 */
import java.util.HashMap;

/**
 * The entries of a resource archive, by name.
 */
public final class Archive {
    private final HashMap<String, Entry> entries = new HashMap<>();

    public final Entry get(String name) {
        return this.entries.get(name);
    }

    final void put(String name, Object value) {
        this.entries.put(name, new Entry(value));
    }

    public static final class Entry {
        private final Object value;

        Entry(Object value) {
            this.value = value;
        }

        public final Object getValue() {
            return this.value;
        }
    }
}
