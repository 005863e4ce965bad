/**
 * A character of the game that owns a skill tree. Its 7 stats (attack, defense, life, air force,
 * dodge, crit and the stat of slot 6) are its base stats plus the tree's unlocked bonuses.
 */
public final class Actor {
    private final int[] base;
    public final int[] stats = new int[7];
    public final SkillTreeState skillTree;

    public Actor(int[] base, byte treeType) {
        this.base = base;
        this.skillTree = SkillTreeState.create(this, treeType);
        this.refreshStats();
    }

    /**
     * Flat totals stand in statTotals[0-6] and percentages of the base in statTotals[7-13].
     */
    public final void refreshStats() {
        int[] totals = this.skillTree.statTotals;
        for (int k = 0; k < this.stats.length; ++k) {
            this.stats[k] = this.base[k] + totals[k] + this.base[k] * totals[k + 7] / 100;
        }
    }
}
