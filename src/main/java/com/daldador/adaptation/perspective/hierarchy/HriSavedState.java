package com.daldador.adaptation.perspective.hierarchy;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *
 * The HriSavedState class stores expand
 * states for the different paths of an hierarchical user interface.
 * <br><br>
 * Expand states are kept by path as SavedRows,
 * one entry holding the start rows of the paged views of the member.
 *
  */

public class HriSavedState
{

    private final LinkedHashMap<HriPath, SavedRows> statesByPath;
    private final boolean pruned;
    private final String dimensionReference;

    /**
     * Constructor.
     *
     * @param pruned the mode used in case it has changed since the state has been saved
     */
    public HriSavedState(final boolean pruned,final String dimensionReference)
    {
        super();
        this.statesByPath = new LinkedHashMap<HriPath, SavedRows>();
        this.pruned = pruned;
        this.dimensionReference = dimensionReference;
    }


    /**
     * Compare the saved state mode with a mode passed introducing a boolean.
     * This basically means to compare a boolean
     *
     * @param pruned a boolean to compare with the saved state
     * @return <code>true</code> if their is between the saved state
     * mode and a mode passed.
     */
    public boolean modeHasChanged(final boolean pruned)
    {
        return this.pruned!=pruned;
    }

    /**
     * Provide saved hierarchy dimension reference linked to this saved state
     *
     */

    public String getDimensionReference()
    {
        return this.dimensionReference;
    }

    /**
     * Saves the start rows of the paged views of an open member.
     *
     * @param member the member.
     */
    public void pushState(final HriMember member)
    {

        if (member == null || !member.isOpen()) {
            return;
        }

        if (member.isLeaf()) {
            return;
        }

        final HriPagedViewContainer container = member.getPagedViewContainer();

        final boolean multiLevel = container.isMultiLevel();

        final HriPagedView targetView = container.getTargetPagedView();
        final HriPagedView targetViewIndirectReferences;

        if (multiLevel) {
            targetViewIndirectReferences = container.getNonRecursiveTargetPagedView();
        } else {
            targetViewIndirectReferences = null;
        }

        final Object targetState;
        final Object indirectState;
        if (targetView != null) {
            targetState = targetView.getStartRow();
        } else {
            targetState = null;
        }
        if (targetViewIndirectReferences != null) {
            indirectState = targetViewIndirectReferences.getStartRow();
        } else {
            indirectState = null;
        }
        this.statesByPath.put(member.getPath(), new SavedRows(targetState, indirectState));

    }

    /**
     * Assumes the container has to be expanded
     * and expands it on the states induced from the data structure.
     *
     * @param member the member to pull state
     * @param memberIndex the members index to received members added
     */
    public void pullState(final HriMember member, final HriMemberIndex memberIndex)
    {

        if (member == null) {
            return;
        }

        if (!member.isOpen()) {
            member.open();
        }

        final HriPagedViewContainer container = member.getPagedViewContainer();
        if (container == null) {
            return;
        }

        final boolean multiLevel = container.isMultiLevel();

        final HriPagedView targetView = container.getTargetPagedView();
        final HriPagedView targetViewIndirectReferences;
        if (multiLevel) {
            targetViewIndirectReferences = container.getNonRecursiveTargetPagedView();
        } else {
            targetViewIndirectReferences = null;
        }

        final SavedRows state = this.statesByPath.get(member.getPath());
      if (state == null) {
            return;
        }

        final Object targetState = state.getRow1();
        final Object indirectState = state.getRow2();

        if (targetView != null) {
            if (targetState == null) {
                targetView.positionToFirstPage();
            } else {
            	if (targetView.hasPreviousPage() || targetView.hasNextPage()){
            		targetView.positionPageOnRowAtFirstPosition(targetState);
            	}
            }
        }

        if (targetViewIndirectReferences != null) {
            if (indirectState == null) {
                targetViewIndirectReferences.positionToFirstPage();
            } else{
            	if (targetViewIndirectReferences.hasPreviousPage() || targetViewIndirectReferences.hasNextPage()){
            		targetViewIndirectReferences.positionPageOnRowAtFirstPosition(indirectState);
            	}
            }
        }

        // note: we get the members in 2 separate steps in order to keep the members
        // ordering in the indirect view latter
        collectMembers(targetView, memberIndex);
        collectMembers(targetViewIndirectReferences, memberIndex);

    }

    private void collectMembers(final HriPagedView view, final HriMemberIndex memberIndex)
    {
        if (view == null) {
            return;
        }
         for (final HriMember member : view.getPageMembers()) {
            final HriPath path= member.getPath();
             if(this.statesByPath.get(path)!=null){
            	member.open();
            }
            memberIndex.addMember(path,member);
        }
    }

    /**
     * Removes all saved sates.
     */
    public void clear()
    {
        this.statesByPath.clear();
    }

    /**
     * Gets the save state iterator.
     *
     * @return an iterator over the paths
     */
    public Iterator<HriPath> getSaveStateIterator()
    {
        return this.statesByPath.keySet().iterator();
    }

    /**
     * The Class SavedRows.
     */
    private final static class SavedRows
    {
        private final Object row1;
        private final Object row2;

        /**
         * Constructor.
         *
         * @param row1 the row 1
         * @param row2 the row 2
         */
        public SavedRows(final Object row1, final Object row2)
        {
            super();
            this.row1 = row1;
            this.row2 = row2;
        }

        /**
         * Gets the row 1.
         *
         * @return the row 1
         */
        public Object getRow1()
        {
            return this.row1;
        }

        /**
         * Gets the row 2.
         *
         * @return the row 2
         */
        public Object getRow2()
        {
            return this.row2;
        }

    }

}
