/*
 * Models one directed link between a source record and a target record, identified by their keys,
 * together with the links that continue from it, so chains of links form a tree. Child links are
 * kept in a set ordered by HriBuLinkComparator. addTargetLink first searches the new child's
 * subtree, so a link cannot become its own descendant. validateBranch marks a link and its
 * descendants valid, and the builder reads that flag when indexing. Equality and hashing use only
 * the two keys, never the records.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RecordKeyComparator;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class HriBuLink {
    private final Adaptation source;
    private final Object sourceKey;
    private final Object targetKey;
    private final Adaptation target;
    /**
     * Child links in comparator order; a child equal to an existing one under that comparator is
     * dropped by the set.
     */
    private final Set<HriBuLink> targets;
    /**
     * Stays false until validateBranch reaches this link; nothing here resets it.
     */
    private boolean valid = false;
    private final RecordKeyComparator keyComparator;
    private static final String[] placeholders = new String[]{HriBuLink.decodeString(HriBuLink.decodeChars("")), HriBuLink.decodeString(HriBuLink.decodeChars(""))};

    public HriBuLink(Object sourceKey, Object targetKey, Adaptation source, Adaptation target, RecordKeyComparator keyComparator) {
        this.source = source;
        this.target = target;
        this.sourceKey = sourceKey;
        this.targetKey = targetKey;
        this.keyComparator = keyComparator;
        this.targets = new TreeSet<HriBuLink>(new HriBuLinkComparator(this.keyComparator));
    }

    /**
     * Returns the live set, so changes made by the caller alter this link's branch.
     */
    public Set<HriBuLink> getTargets() {
        return this.targets;
    }

    /**
     * Example: if L1 already has L2 among its targets, L2.addTargetLink(L1) asks L1 whether it
     * reaches L2. That check is true, so the call returns false and no L1→L2→L1 loop is formed.
     */
    public boolean addTargetLink(HriBuLink targetLink) {
        if (targetLink.containsLink(this)) {
            return false;
        }
        this.targets.add(targetLink);
        return true;
    }

    /**
     * Depth-first search through the subtrees of the targets; at each level the set's comparator,
     * not equals, decides membership.
     */
    private boolean containsLink(HriBuLink link) {
        boolean singlePass = HriDimensionLevel.singlePass;
        if (this.targets.contains(link)) {
            return true;
        }
        Iterator<HriBuLink> it = this.targets.iterator();
        while (it.hasNext()) {
            HriBuLink childLink = it.next();
            if (childLink.containsLink(link)) {
                return true;
            }
            if (singlePass) break;
        }
        return false;
    }

    public Adaptation getSource() {
        return this.source;
    }

    public Object getSourceKey() {
        return this.sourceKey;
    }

    public Object getTargetKey() {
        return this.targetKey;
    }

    public Adaptation getTarget() {
        return this.target;
    }

    public boolean isValid() {
        return this.valid;
    }

    /**
     * Sets this link valid, then recurses into every child, or only into the first when
     * HriDimensionLevel.singlePass is set.
     */
    public void validateBranch() {
        boolean singlePass = HriDimensionLevel.singlePass;
        this.valid = true;
        for (HriBuLink childLink : this.targets) {
            childLink.validateBranch();
            if (singlePass) break;
        }
    }

    @Override
    public int hashCode() {
        // Null keys count as 0, so a link with both keys null hashes to 0.
        int hashCode = 31 * (this.sourceKey == null ? 0 : this.sourceKey.hashCode()) + (this.targetKey == null ? 0 : this.targetKey.hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof HriBuLink)) {
            return false;
        }
        HriBuLink otherLink = (HriBuLink)other;
        // Both keys go through this link's comparator, so two links with different records but
        // equal keys are equal.
        return this.keyComparator.areEqual(otherLink.sourceKey, this.sourceKey) && this.keyComparator.areEqual(otherLink.targetKey, this.targetKey);
    }

    @Override
    public String toString() {
        String sourceString = this.keyToString(this.sourceKey);
        String targetString = this.targetKey == null ? placeholders[1] : this.keyToString(this.targetKey);
        return sourceString + "" + targetString;
    }

    private String keyToString(Object key) {
        if (key == null) {
            return placeholders[0];
        }
        // Array keys, as built for ternary joins, are shown by their first two elements.
        if (key instanceof Object[]) {
            Object[] t = (Object[])key;
            return "" + String.valueOf(t[0]) + "" + String.valueOf(t[1]) + "";
        }
        return "" + String.valueOf(key);
    }

    private static char[] decodeChars(String string) {
        char[] charArray = string.toCharArray();
        if (charArray.length < 2) {
            char[] chars = charArray;
            chars[0] = (char)(chars[0] ^ 0x5E);
        }
        return charArray;
    }

    // XORs each char with a repeating five-char key.
    private static String decodeString(char[] charArray) {
        int length = charArray.length;
        char[] chars = charArray;
        for (int i = 0; length > i; ++i) {
            int index = i;
            chars[index] = (char)(chars[index] ^ "\bQIy^".charAt(i % 5));
        }
        return new String(charArray).intern();
    }
}
