/*
 * Checks the tree state through fresh Actors built on the shipped data, loaded once for the class.
 * Each test gets its own locked tree, but Item.held is static and shared across tests, so item
 * checks count from its size before unlocking.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs on the shipped data `st`. Tree 0: node 0 {attack +20}, node 1 needs 0 {defense +15, life
 * +10%, items 0 and 1}, node 2 needs 1 {item 2, then an empty place -1}, node 3 needs none. Tree 1
 * has 3 nodes.
 */
class SkillTreeStateTest {
    static final int[] BASE = {100, 50, 1000, 20, 10, 5, 10};

    @BeforeAll
    static void loadTrees() {
        SkillTreeState.loadSkillTrees();
    }

    @Test
    void loadsBothShippedTreesWithEveryNodeLockedAndTotalsZero() {
        // Node counts of trees 0 and 1; the index just past the last node must throw.
        int[] nodes = {4, 3};
        for (byte type = 0; type < 2; ++type) {
            SkillTreeState tree = new Actor(BASE, type).skillTree;
            for (int node = 0; node < nodes[type]; ++node) {
                assertTrue(tree.isLocked(node));
                assertTrue(tree.describe(node).startsWith("Cần" + tree.getCost(node, (byte)0) + "Vàng"));
            }
            final int past = nodes[type];
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> tree.isLocked(past));
            // Fourteen totals: seven flat ones, then seven percentages in the same stat order.
            assertArrayEquals(new int[14], tree.statTotals);
        }
    }

    @Test
    void describeShowsCostOrUnlockedNoteAndNonzeroBonuses() {
        SkillTreeState tree = new Actor(BASE, (byte)0).skillTree;
        assertEquals("Cần100Vàng, Tấn công +20", tree.describe(0));
        assertTrue(tree.describe(1).startsWith("Cần200Vàng, Defense +15, Cuộc sống +10%,"));
        tree.unlock(0);
        assertEquals("Đã được mở khóa, Tấn công +20", tree.describe(0));
    }

    @Test
    void canUnlockNeedsEveryRealPrerequisiteAndALockedNode() {
        SkillTreeState tree = new Actor(BASE, (byte)0).skillTree;
        assertFalse(tree.canUnlock(1));
        // Node 3 has no prerequisite, so it can be unlocked from the start.
        assertTrue(tree.canUnlock(3));
        tree.unlock(0);
        // An unlocked node can no longer be unlocked.
        assertFalse(tree.canUnlock(0));
        assertTrue(tree.canUnlock(1));
        // Node 2 needs node 1, so unlocking node 0 alone is not enough.
        assertFalse(tree.canUnlock(2));
        tree.unlock(1);
        assertTrue(tree.canUnlock(2));
    }

    @Test
    void unlockAddsFlatAndPercentTotalsOnce() {
        SkillTreeState tree = new Actor(BASE, (byte)0).skillTree;
        tree.unlock(1);
        // The second unlock must not add the bonuses again.
        tree.unlock(1);
        assertFalse(tree.isLocked(1));
        int[] expected = new int[14];
        expected[1] = 15;
        // Life is stat 2, so its percentage lands at index 2 + 7 = 9.
        expected[2 + 7] = 10;
        assertArrayEquals(expected, tree.statTotals);
    }

    @Test
    void unlockRefreshesTheOwnersStats() {
        Actor actor = new Actor(BASE, (byte)0);
        actor.skillTree.unlock(0);
        actor.skillTree.unlock(1);
        // Only life uses a percentage: 1000 + 1000 * 10 / 100 = 1100, while attack and defense add
        // flat 20 and 15.
        assertArrayEquals(new int[] {120, 65, 1100, 20, 10, 5, 10}, actor.stats);
    }

    @Test
    void unlockGrantsTheNodesItemsThatDescribeNames() {
        SkillTreeState tree = new Actor(BASE, (byte)0).skillTree;
        int held = Item.held.size();
        tree.unlock(1);
        List<Item> granted = Item.held.subList(held, Item.held.size());
        assertEquals(2, granted.size());
        assertEquals(0, granted.get(0).id);
        assertEquals(1, granted.get(1).id);
        assertTrue(tree.describe(1).endsWith("Mua lại“" + Item.getName((short)0) + "”“" + Item.getName((short)1) + "”"));
        tree.unlock(2);
        // Node 2 adds one item, id 2; its -1 place grants nothing, giving three in all.
        assertEquals(held + 3, Item.held.size());
        assertTrue(tree.describe(2).endsWith("Mua lại“" + Item.getName((short)2) + "”"));
    }
}
