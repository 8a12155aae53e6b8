package com.valbenia.cce.view.hierarchy.state;

import com.valbenia.cce.view.hierarchy.finder.FinderState;
import com.valbenia.hierarchy.MemberPath;

/**
 * Whole view state: finder state, member states and the user filter they were computed under.
 */
public final class State
{
    private final FinderState finderState  = new FinderState();
    private final MemberStates     memberStates = new MemberStates();

    /* Filter */
    private String userFilterExpression;

    public State()
    {
    }

    public FinderState getFinderState()
    {
        return finderState;
    }

    public MemberStates getMemberStates()
    {
        return memberStates;
    }

    public void storeMemberState(MemberPath memberPath)
    {
        memberStates.storeMemberState(memberPath);
    }

    public void restoreMemberState(MemberPath memberPath)
    {
        memberStates.restoreMemberState(memberPath);
    }

    public void clearStoredMemberState(MemberPath memberPath)
    {
        memberStates.clearStoredMemberState(memberPath);
    }

    /**
     * @param userFilterExpression the filterExpression to set
     */
    public void setUserFilter(final String userFilterExpression)
    {
        // Any change of filter, to or from null included, clears all member states and snapshots;
        // the same filter, or null twice, keeps them.
        if (this.userFilterExpression == null)
        {
            // Test the null reference first
            if (userFilterExpression == null)
            {
                // Nothing to do
                return;
            }
        }
        else
            if (this.userFilterExpression.equals(userFilterExpression))
            {
                // The same filter is already applied: nothing to do
                return;
            }

        // Ensure the cached member states are cleared
        getMemberStates().clear();

        // And take into account the new filter
        this.userFilterExpression = userFilterExpression;
    }

}
