import java.util.ArrayList;

/**
 * An item that a skill node grants. Constructing one grants it to the player.
 */
public final class Item {
    private static final String[] names = new String[] {
         "Kiếm sắt",
         "Bình máu",
         "Giáp da",
         "Nhẫn bạc"
    };

    /** The items the player holds, in the order they were granted. */
    public static final ArrayList<Item> held = new ArrayList<>();
    public final short id;

    public Item(short id) {
        this.id = id;
        Item.held.add(this);
    }

    public static String getName(short id) {
        return Item.names[id];
    }
}
