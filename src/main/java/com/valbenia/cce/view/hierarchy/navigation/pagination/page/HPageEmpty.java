/*
 * A page with no members that reports itself as first, last and empty at once, with zero rows, no
 * page info and nothing contained. HPaginationEmpty and HPaginationByValues both hand out one
 * shared instance of it.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination.page;

import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.hierarchy.Page;

import java.util.Collections;
import java.util.List;

public final class HPageEmpty implements Page
{
  @Override
  public List<Member> getMembers()
  {
    return Collections.emptyList();
  }

  @Override
  public boolean isFirstPage()
  {
    return true;
  }

  @Override
  public boolean isLastPage()
  {
    return true;
  }

  @Override
  public boolean isEmpty()
  {
    return true;
  }

  @Override
  public int getRowsSize()
  {
    return 0;
  }

  @Override
  public boolean mustDisplayPageInfo()
  {
    // Being both first and last, there is never another page to point to.
    return false;
  }

  @Override
  public boolean containsValue(final MemberValue value)
  {
    return false;
  }

  @Override
  public boolean containsMember(final MemberPath aMemberInPage)
  {
	  return false;
  }

}
