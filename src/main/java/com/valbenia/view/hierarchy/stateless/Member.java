package com.valbenia.view.hierarchy.stateless;

import com.daldador.adaptation.Adaptation;

/**
 * A node of a Hierarchy whose children are served page by page rather than as one list.
 */
public interface Member {
    
    /**
     *
     * @return the {@link com.valbenia.view.hierarchy.stateless.MemberPath} corresponding to the current Member.
     */

	MemberPath getPath();
	Member getParent();
    Page getFirstPage();
    /**
     * Pages are requested relative to a member path taken from a page already obtained.
     */
    Page getNextPage(MemberPath previous);
    Page getPreviousPage(MemberPath next);
    Page getLastPage();
    String getLabel();
    /**
     *
     * @return the record in primary table of the current member.
     */
    Adaptation getRecord();
    /**
     *
     * @return the record on the link association which links the current member to its parent.
     */
    Adaptation getLinkRecord();
    boolean isRoot();
    boolean isLeaf();
}
