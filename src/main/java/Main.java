/*
 * Runs one session: prints a random tip, loads the tree data, builds an actor from fixed base
 * stats and the tree type in args[0], restores its tree from the save file if present, tries each
 * node argument in order, prints stats and items granted, then writes the tree back.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * The start: java -cp target/classes Main TREE_TYPE SAVE_FILE NODE...
 * Tries to unlock each NODE in order for an actor whose tree is kept in SAVE_FILE between runs.
 */
public final class Main {

    public static void main(String[] args) throws IOException {
        System.out.println("Tip: " + GameTips.tips[new Random().nextInt(GameTips.tips.length)]);
        SkillTreeState.loadSkillTrees();
        Actor actor = new Actor(new int[] {100, 50, 1000, 20, 10, 5, 10}, Byte.parseByte(args[0]));
        File save = new File(args[1]);
        if (save.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(save))) {
                actor.skillTree.load(in);
            }
            // The constructor computed stats before the load, so they are computed again from the
            // tree's totals after it, even if no node is unlocked this run.
            actor.refreshStats();
        }
        // Item.held is static and may already hold items, so only those added after this size are
        // reported as granted.
        int held = Item.held.size();
        for (int i = 2; i < args.length; ++i) {
            int node = Integer.parseInt(args[i]);
            System.out.println("Node " + node + ": " + actor.skillTree.describe(node));
            if (actor.skillTree.canUnlock(node)) {
                actor.skillTree.unlock(node);
                System.out.println("  unlocked");
            } else {
                System.out.println("  cannot be unlocked");
            }
        }
        System.out.println("Stats: " + Arrays.toString(actor.stats));
        StringBuilder granted = new StringBuilder("Items granted:");
        for (int i = held; i < Item.held.size(); ++i) {
            granted.append(" “").append(Item.getName(Item.held.get(i).id)).append("”");
        }
        System.out.println(granted);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(save))) {
            actor.skillTree.save(out);
        }
        System.out.println("Saved to " + save);
    }

    private Main() { }
}
