/*
 * Stands in for a level with nothing to page: every navigation method ignores its argument and
 * returns one shared HPageEmpty.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.valbenia.cce.view.hierarchy.navigation.pagination.page.HPageEmpty;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;

public final class HPaginationEmpty implements Pagination
{
  /**
   * Package-visible so HPaginationByValues can return the same instance when a next page would
   * start past the end.
   */
  static final Page emptyPage = new HPageEmpty();

  @Override
  public Page getFirstPage()
  {
    return emptyPage;
  }

  @Override
  public Page getLastPage()
  {
    return emptyPage;
  }

  @Override
  public Page getNextPage(final MemberPath lastMemberInPage)
  {
    return emptyPage;
  }

  @Override
  public Page getPreviousPage(final MemberPath firstMemberInPage)
  {
    return emptyPage;
  }

  @Override
  public Page getPage(final MemberPath memberInPage)
  {
    return emptyPage;
  }

}
