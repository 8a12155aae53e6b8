package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;

/**
 * The Pagination is the manager of pages.<br/>
 * Each pagination involves a new strategy to read records.
 *
 */
public interface Pagination
{
  /**
   * Returns the first page from the list.
   * @return returns the first {@link Page}
   */
  public Page getFirstPage();

  /**
   * Returns the last page from the list.
   * @return returns the last {@link Page}
   */
  public Page getLastPage();

  /**
   * Returns the page that follows {@code lastMemberInPage}.<br/>
   * @param lastMemberInPage
   * @return returns the next {@link Page} relatively to the member
   */
  public Page getNextPage(final MemberPath lastMemberInPage);

  /**
   * Returns the page that precedes {@code firstMemberInPage}.<br/>
   * @param firstMemberInPage
   * @return returns the previous {@link Page} relatively to the member
   */
  public Page getPreviousPage(final MemberPath firstMemberInPage);

  /**
   * Returns the page that contains {@code memberInPage}.<br/>
   * @param memberInPage
   */
  public Page getPage(MemberPath memberInPage);
}
