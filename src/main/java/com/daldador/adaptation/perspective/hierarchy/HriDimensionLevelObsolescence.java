package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.AdaptationTableBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Used to check if a level linked to a table is obsolete.
 * <p>
 * A level is said to be obsolete if the view count of the table referenced by the level or the
 * join table linked to the level has changed since its creation.
 * <p>
 * A level is also obsolete if the table referenced by the level or the join table linked
 * to the level is a relational table.
 */
final class HriDimensionLevelObsolescence {

    /**
     * Holds one element per distinct table: the level's table and, if it is another object, the
     * table holding the link node. With no elements, the level is never obsolete.
     */
    private final List<ObsolescenceElement> elements;

    /**
     * Constructor.
     * 
     * @param level level for which instance of this class is created.
     */
    protected HriDimensionLevelObsolescence(HriDimensionLevel level) {

        this.elements = new ArrayList<ObsolescenceElement>();
        
        // Add table if present in this level
        AdaptationTable levelTable = level.getTable();
        if (levelTable != null) {
            addElement(levelTable);
        }

        // Add table containing the link node if different from previous
        AdaptationTable linkTable = HriDimensionLevelHelper.getTableContainingTheLinkNode(level);
        // This is a reference comparison, so the same table object is tracked only once.
        if (linkTable != null && linkTable != levelTable) {
            addElement(linkTable);
        }
        
        // Takes the current view counts as the baseline for the first isObsoleteAndUpdate call.
        update();
    }
    
    /**
     * Return <code>true</code> if the view count of the table referenced by the level or the join table linked to
     * the level has changed or if the table referenced by the level or the join table linked to the level
     * is a relational table.
     * 
     * @return <code>true</code> if the level is obsolete or not.
     */
    protected boolean isObsoleteAndUpdate() {
        boolean isObsolete = false;
        Iterator<ObsolescenceElement> it = elements.iterator();
        // The loop does not stop at the first obsolete element, so every element gets to
        // re-baseline its count in the same call.
        while (it.hasNext()) {
            ObsolescenceElement element = it.next();
            if (element.isObsoleteAndUpdate()) {
                // Must continue for update
                isObsolete = true;
            }
        }
        return isObsolete;
    }

    /**
     * Update the "state" of this class ; this will consider the current state as the not
     * obsolete state.
     * <p>
     * The next call to {@link HriDimensionLevelObsolescence#isObsoleteAndUpdate} will
     * return <code>false</code> if the view count of the table referenced by the level
     * or the join table linked to the level has not changed since now.
     */
    private void update() {
        Iterator<ObsolescenceElement> it = elements.iterator();
        while (it.hasNext()) {
            it.next().update();
        }
    }
    
    /**
     * Add an element for a table to the list of elements.
     * @param table table to be added to the list.
     */
    private void addElement(AdaptationTable table) {
        ObsolescenceElement element = new ObsolescenceElement(
                table);
        elements.add(element);
    }
    
    /**
     * Wrapper for a table and its view count.
     * <p>
     * A table is also obsolete if it is a relational table.
     * 
     * @see AdaptationTableBridge
     */
    private final static class ObsolescenceElement {

        private final AdaptationTable table;

        // Number of view calls on the table when last updated
        private int viewCount;

        /**
         * The baseline is taken at creation.
         */
        private ObsolescenceElement(AdaptationTable table) {
            this.table = table;
            update();
        }
        
        /**
         * Update, ie sets the view count to the value corresponding to the
         * current state.
         */
        private void update() {
            viewCount = AdaptationTableBridge.getViewCount(table);
        }

        /**
         * A table is also obsolete if it is a relational table.
         */
        private boolean isObsoleteAndUpdate() {
            // A relational table is reported obsolete on every call and its count is never
            // re-baselined.
            if (AdaptationTableBridge.isRelationalTable(table)) {
                return true;
            }

            // The new count becomes the baseline, so each change is reported once. For example, a
            // stored 4 and a current 5 return true and store 5; the next call with 5 returns
            // false.
            if (viewCount != AdaptationTableBridge.getViewCount(table)) {
                update();
                return true;
            }
            return false;
        }
    }
}
