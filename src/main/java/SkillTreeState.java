/*
 * Holds one actor's progress through a skill tree whose node data is shared statically.
 * loadSkillTrees must run first to fill the table that the private constructor and every query
 * index by tree type and node. create builds a state with every node locked and all totals zero.
 * canUnlock checks prerequisites, and unlock clears a node's lock, adds its bonuses to statTotals,
 * creates its reward items and asks the owner to refresh. describe builds display text from the
 * same table, while save and load write and read the mutable fields in one fixed order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/*
 * Per node, slots 0-6 hold stat bonuses: Short.MAX_VALUE in the first entry
 * means the second entry is a percentage bonus instead of a flat one.
 */
public final class SkillTreeState {
    /**
     * Indexed as [tree type][node][slot][entry]. Besides the bonus slots, slot 7 lists reward item
     * ids, slot 8 holds values read by getValue, slot 9 holds the cost in entry 0 and slot 10
     * lists prerequisite node ids; negative ids are ignored.
     */
    private static short[][][][] skillTrees;
    /**
     * Starts at -1 and is only written and read by save and load here.
     */
    private int selected = -1;
    private Actor owner;
    private byte treeType;
    /**
     * One flag per node of this tree; true means the node has not been unlocked.
     */
    private boolean[] locked;
    /**
     * Entries 0-6 sum the flat bonuses of slots 0-6 and entries 7-13 sum their percentage bonuses,
     * so slot k feeds entry k or k + 7.
     */
    public int[] statTotals = new int[14];

    public static void loadSkillTrees() {
        // Reads the archive resource and takes tree types 0 and 1 from its named entries; any
        // exception is printed and not rethrown.
        try (DataInputStream in = ResourceLoader.open("st")) {
            Archive archive = ArchiveReader.read(in);
            SkillTreeState.skillTrees = new short[3][][][];
            SkillTreeState.skillTrees[0] = (short[][][])archive.get("skill_tree_0").getValue();
            SkillTreeState.skillTrees[1] = (short[][][])archive.get("skill_tree_1").getValue();
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    /**
     * Must follow loadSkillTrees, since the constructor sizes locked from the loaded table for
     * treeType.
     */
    public static SkillTreeState create(Actor owner, byte treeType) {
        SkillTreeState tree = new SkillTreeState(owner, treeType);
        for (int i = 0; i < tree.locked.length; ++i) {
            tree.locked[i] = true;
        }
        for (int i = 0; i < tree.statTotals.length; ++i) {
            tree.statTotals[i] = 0;
        }
        return tree;
    }

    private SkillTreeState(Actor owner, byte treeType) {
        this.owner = owner;
        this.treeType = treeType;
        this.locked = new boolean[SkillTreeState.skillTrees[treeType].length];
    }

    /**
     * Reads the cost from entry 0 of the node's slot 9.
     */
    public final short getCost(int node, byte nb) {
        return SkillTreeState.skillTrees[this.treeType][node][9][0];
    }

    public final boolean isLocked(int node) {
        return this.locked[node];
    }

    /**
     * Starts with the cost while the node is locked, or an unlocked note otherwise, then appends
     * one phrase for each of slots 0-5. A flat value is appended only when nonzero, while a
     * percentage is always appended; for example, slot 0 holding {Short.MAX_VALUE, 20} adds the
     * attack label followed by +20%.
     */
    public final String describe(int node) {
        short percent;
        short cost = SkillTreeState.skillTrees[this.treeType][node][9][0];
        String des = this.locked[node] ? new StringBuffer().append("Cần").append(cost).append("Vàng").toString() : "Đã được mở khóa";
        short flat;
        if ((flat = SkillTreeState.skillTrees[this.treeType][node][0][0]) != Short.MAX_VALUE) {
            if (Math.abs(flat) > 0) {
                des = new StringBuffer().append(des).append(", Tấn công +").append(flat).toString();
            }
        } else {
            percent = SkillTreeState.skillTrees[this.treeType][node][0][1];
            des = new StringBuffer().append(des).append(", Tấn công +").append(percent).append("%").toString();
        }
        if ((flat = SkillTreeState.skillTrees[this.treeType][node][1][0]) != Short.MAX_VALUE) {
            if (Math.abs(flat) > 0) {
                des = new StringBuffer().append(des).append(", Defense +").append(flat).toString();
            }
        } else {
            percent = SkillTreeState.skillTrees[this.treeType][node][1][1];
            des = new StringBuffer().append(des).append(", Defense +").append(percent).append("%").toString();
        }
        if ((flat = SkillTreeState.skillTrees[this.treeType][node][2][0]) != Short.MAX_VALUE) {
            if (Math.abs(flat) > 0) {
                des = new StringBuffer().append(des).append(", Cuộc sống +").append(flat).toString();
            }
        } else {
            percent = SkillTreeState.skillTrees[this.treeType][node][2][1];
            des = new StringBuffer().append(des).append(", Cuộc sống +").append(percent).append("%").toString();
        }
        if ((flat = SkillTreeState.skillTrees[this.treeType][node][3][0]) != Short.MAX_VALUE) {
            if (Math.abs(flat) > 0) {
                des = new StringBuffer().append(des).append(", Khí nén").append(flat).toString();
            }
        } else {
            percent = SkillTreeState.skillTrees[this.treeType][node][3][1];
            des = new StringBuffer().append(des).append(", Air lực lượng +").append(percent).append("%").toString();
        }
        if ((flat = SkillTreeState.skillTrees[this.treeType][node][4][0]) != Short.MAX_VALUE) {
            if (Math.abs(flat) > 0) {
                des = new StringBuffer().append(des).append(", Ne\u0301 +").append(flat).toString();
            }
        } else {
            percent = SkillTreeState.skillTrees[this.treeType][node][4][1];
            des = new StringBuffer().append(des).append(", Ne\u0301 +").append(percent).append("%").toString();
        }
        if ((flat = SkillTreeState.skillTrees[this.treeType][node][5][0]) != Short.MAX_VALUE) {
            if (Math.abs(flat) > 0) {
                des = new StringBuffer().append(des).append(", Crit +").append(flat).toString();
            }
        } else {
            percent = SkillTreeState.skillTrees[this.treeType][node][5][1];
            des = new StringBuffer().append(des).append(", Crit +").append(percent).append("%").toString();
        }
        // Reward ids come from slot 7, the same slot unlock reads to create items.
        short[] rewards = SkillTreeState.skillTrees[this.treeType][node][7];
        // Items are named only when the first id is non-negative, and negative ids are skipped.
        if (rewards.length > 0 && rewards[0] >= 0) {
            des = new StringBuffer().append(des).append(", Mua lại").toString();
            for (int i = 0; i < rewards.length; ++i) {
                if (rewards[i] < 0) continue;
                des = new StringBuffer().append(des).append("“").append(Item.getName(rewards[i])).append("”").toString();
            }
        }
        return des;
    }

    /**
     * Fails for a node already unlocked; otherwise every non-negative prerequisite id in slot 10
     * must name an unlocked node. With prerequisites {2, -1}, the -1 is skipped and the result is
     * true only once node 2 is unlocked.
     */
    public final boolean canUnlock(int node) {
        if (!this.locked[node]) {
            return false;
        }
        for (int i = 0; i < SkillTreeState.skillTrees[this.treeType][node][10].length; ++i) {
            short prev;
            if ((prev = SkillTreeState.skillTrees[this.treeType][node][10][i]) < 0 || !this.locked[prev]) continue;
            return false;
        }
        return true;
    }

    /**
     * Does nothing for an unlocked node, so a repeated call cannot add bonuses twice.
     */
    public final void unlock(int node) {
        if (!this.locked[node]) {
            return;
        }
        this.locked[node] = false;
        // Each slot k from 0 to 6 adds its flat value to statTotals[k], or, when entry 0 is
        // Short.MAX_VALUE, adds entry 1 to statTotals[k + 7]; slot 1 holding {Short.MAX_VALUE, 15}
        // adds 15 to statTotals[8].
        if (SkillTreeState.skillTrees[this.treeType][node][0][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][0];
            this.statTotals[0] = this.statTotals[0] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][0];
            this.statTotals[7] = this.statTotals[7] + bonus[1];
        }
        if (SkillTreeState.skillTrees[this.treeType][node][1][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][1];
            this.statTotals[1] = this.statTotals[1] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][1];
            this.statTotals[8] = this.statTotals[8] + bonus[1];
        }
        if (SkillTreeState.skillTrees[this.treeType][node][2][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][2];
            this.statTotals[2] = this.statTotals[2] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][2];
            this.statTotals[9] = this.statTotals[9] + bonus[1];
        }
        if (SkillTreeState.skillTrees[this.treeType][node][3][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][3];
            this.statTotals[3] = this.statTotals[3] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][3];
            this.statTotals[10] = this.statTotals[10] + bonus[1];
        }
        if (SkillTreeState.skillTrees[this.treeType][node][4][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][4];
            this.statTotals[4] = this.statTotals[4] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][4];
            this.statTotals[11] = this.statTotals[11] + bonus[1];
        }
        if (SkillTreeState.skillTrees[this.treeType][node][5][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][5];
            this.statTotals[5] = this.statTotals[5] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][5];
            this.statTotals[12] = this.statTotals[12] + bonus[1];
        }
        if (SkillTreeState.skillTrees[this.treeType][node][6][0] != Short.MAX_VALUE) {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][6];
            this.statTotals[6] = this.statTotals[6] + bonus[0];
        } else {
            short[] bonus = SkillTreeState.skillTrees[this.treeType][node][6];
            this.statTotals[13] = this.statTotals[13] + bonus[1];
        }
        // Constructs an Item for each non-negative id in slot 7; negative ids are skipped.
        for (int i = 0; i < SkillTreeState.skillTrees[this.treeType][node][7].length; ++i) {
            short itemId;
            if ((itemId = SkillTreeState.skillTrees[this.treeType][node][7][i]) < 0) continue;
            new Item(itemId);
        }
        // Called after all totals are updated so the owner reads the new sums.
        this.owner.refreshStats();
    }

    /**
     * Returns entry type of the node's slot 8, widened to int.
     */
    public final int getValue(int node, int type) {
        return SkillTreeState.skillTrees[this.treeType][node][8][type];
    }

    /**
     * Writes the tree type, the node count, selected, one boolean per node, then the totals length
     * and each total; load must read in this exact order.
     */
    public final void save(DataOutputStream os) throws IOException {
        os.writeByte(this.treeType);
        os.writeShort(this.locked.length);
        os.writeInt(this.selected);
        for (int i = 0; i < this.locked.length; ++i) {
            os.writeBoolean(this.locked[i]);
        }
        os.writeInt(this.statTotals.length);
        for (int i = 0; i < this.statTotals.length; ++i) {
            os.writeInt(this.statTotals[i]);
        }
    }

    /**
     * Sizes locked and statTotals from the counts in the stream rather than from the loaded table,
     * and leaves owner unchanged.
     */
    public final void load(DataInputStream is) throws IOException {
        this.treeType = is.readByte();
        this.locked = new boolean[is.readShort()];
        this.selected = is.readInt();
        for (int i = 0; i < this.locked.length; ++i) {
            this.locked[i] = is.readBoolean();
        }
        this.statTotals = new int[is.readInt()];
        for (int i = 0; i < this.statTotals.length; ++i) {
            this.statTotals[i] = is.readInt();
        }
    }
}
