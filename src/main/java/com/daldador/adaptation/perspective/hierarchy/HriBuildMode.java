/*
 * Pairs two flags, whether orphans are shown and whether the tree is pruned, into one mode, with
 * shared static instances for the usual combinations. toString names a mode by comparing its flags
 * with those instances.
 */
package com.daldador.adaptation.perspective.hierarchy;

public final class HriBuildMode {
    public static HriBuildMode CLASSIC = new HriBuildMode(true, false);
    public static HriBuildMode PRUNED = new HriBuildMode(true, true);
    public static HriBuildMode CLASSIC_NO_ORPHANS = new HriBuildMode(false, false);
    public static HriBuildMode PRUNED_NO_ORPHANS = new HriBuildMode(false, true);
    /**
     * Has the same flags as CLASSIC_NO_ORPHANS, so the two cannot be told apart by value.
     */
    public static HriBuildMode WORKFLOW = new HriBuildMode(false, false);
    private boolean orphanAware;
    private boolean pruned;
    private static final String[] placeholders = new String[]{HriBuildMode.decodeString(HriBuildMode.decodeChars("")), HriBuildMode.decodeString(HriBuildMode.decodeChars("")), HriBuildMode.decodeString(HriBuildMode.decodeChars("")), HriBuildMode.decodeString(HriBuildMode.decodeChars("")), HriBuildMode.decodeString(HriBuildMode.decodeChars(""))};

    public HriBuildMode(boolean orphanAware, boolean pruned) {
        this.orphanAware = orphanAware;
        this.pruned = pruned;
    }

    /**
     * The static modes are plain mutable instances, so a setter called on one of them changes it
     * for every user of that constant.
     */
    public void setOrphanAware(boolean orphanAware) {
        this.orphanAware = orphanAware;
    }

    public boolean isOrphanAware() {
        return this.orphanAware;
    }

    public boolean isPruned() {
        return this.pruned;
    }

    public void setPruned(boolean isPruned) {
        this.pruned = isPruned;
    }

    @Override
    public String toString() {
        // Matching is by flag values, checked in this order. CLASSIC_NO_ORPHANS therefore gets
        // WORKFLOW's label, and PRUNED_NO_ORPHANS falls through to the last line, which prints
        // both flags.
        if (this.orphanAware == CLASSIC.orphanAware && this.pruned == CLASSIC.pruned) {
            return placeholders[3];
        }
        if (this.orphanAware == PRUNED.orphanAware && this.pruned == PRUNED.pruned) {
            return placeholders[0];
        }
        if (this.orphanAware == WORKFLOW.orphanAware && this.pruned == WORKFLOW.pruned) {
            return placeholders[4];
        }
        return placeholders[1] + this.orphanAware + placeholders[2] + this.pruned;
    }

    private static char[] decodeChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length < 2) {
            char[] chars = charArray;
            chars[0] = (char)(chars[0] ^ 0x64);
        }
        return charArray;
    }

    // XORs each char with a repeating five-char key.
    private static String decodeString(char[] charArray) {
        int length = charArray.length;
        char[] chars = charArray;
        for (int i = 0; length > i; ++i) {
            int index = i;
            chars[index] = (char)(chars[index] ^ ":|z\\d".charAt(i % 5));
        }
        return new String(charArray).intern();
    }
}
