/*
 * One page of a member's children, flagged as the first or last page.
 */
package com.valbenia.view.hierarchy.stateless;

import java.util.List;

public interface Page {
    List<Member> getMembers();
    boolean isFirstPage();
    boolean isLastPage();
}
