/*
 * Pages through an in-memory list of member values by holding the index of the current page's
 * first row and wrapping the list, that index and the hierarchy's page size in a new HPageByValues
 * on each navigation call. Navigation from a member path looks the member's value up in the list
 * with indexOf and derives the start index from its position. Each navigation method overwrites
 * the shared index before building, so only the most recent call decides where the next page
 * starts.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination;

import com.valbenia.cce.view.hierarchy.navigation.pagination.page.HPageByValues;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.hierarchy.Page;

import java.util.ArrayList;
import java.util.List;

public final class HPaginationByValues implements Pagination
{
  /**
   * The caller's list is kept as given, not copied, so the reordering done in the constructor is
   * visible to the caller and to every page built from it.
   */
  private final List<MemberValue> values;
  private int pageFirstRowIndex;
  private final Member parent;
  private final DimensionLevel targetLevel;
  private final Hierarchy hierarchy;
  private final int pageSize;

  HPaginationByValues(final Member parent, final DimensionLevel targetLevel, final List<MemberValue> memberValues, final Hierarchy hierarchy)
  {
    this.parent = parent;
    this.targetLevel = targetLevel;
    this.hierarchy = hierarchy;
    this.pageSize = this.hierarchy.getPageSize();

    if (memberValues == null)
      this.values = new ArrayList<MemberValue>();
    else
    {
      // a leading null value is moved to the end of the list
      if (memberValues.size() >= 1 && memberValues.get(0).getValue() == null)
      {
        // Only the first element is checked: [null, A, B] becomes [A, B, null], while a null
        // further along stays in place; the list must accept remove and add.
        memberValues.add(memberValues.remove(0));
      }

      this.values = memberValues;
    }
  }

  @Override
  public Page getFirstPage()
  {
    this.pageFirstRowIndex = 0;

    return buildPage();
  }

  private Page buildPage()
  {
    return new HPageByValues(this.hierarchy, this.parent, this.targetLevel, this.values, this.pageFirstRowIndex, this.pageSize);
  }

  @Override
  public Page getLastPage()
  {
    // With 25 values and a page size of 10 the last page starts at 15 and shows rows 15 to 24;
    // with 7 values the start would be -3, so the first page is returned.
    this.pageFirstRowIndex = this.values.size() - this.pageSize;
    if (this.pageFirstRowIndex < 0)
      return getFirstPage();

    return buildPage();
  }

  @Override
  public Page getNextPage(final MemberPath lastMemberInPage)
  {
    if (lastMemberInPage == null)
      return getFirstPage();

    final MemberValue memberValue = this.hierarchy.getMember(lastMemberInPage).getMemberValue();
    // A value not found gives -1 + 1 = 0, so the first page is built.
    final int _pageFirstRowIndex = this.values.indexOf(memberValue) + 1;
    this.pageFirstRowIndex = _pageFirstRowIndex;
    if (this.pageFirstRowIndex == -1)
      this.pageFirstRowIndex = 0;

    // When the last member was the final value, the start equals the size and the shared empty
    // page is returned.
    if (this.pageFirstRowIndex >= this.values.size())
      return HPaginationEmpty.emptyPage;

    return buildPage();
  }

  @Override
  public Page getPreviousPage(final MemberPath firstMemberInPage)
  {
    final MemberValue memberValue = this.hierarchy.getMember(firstMemberInPage).getMemberValue();
    this.pageFirstRowIndex = this.values.indexOf(memberValue);
    // A first member at index 12 with page size 10 gives a start of 2; an absent value gives 0.
    this.pageFirstRowIndex = this.pageFirstRowIndex == -1 ? 0 : this.pageFirstRowIndex - this.pageSize;
    if (this.pageFirstRowIndex < 0)
      this.pageFirstRowIndex = 0;

    return buildPage();
  }

  @Override
  public Page getPage(final MemberPath memberInPage)
  {
    final MemberValue memberValue = this.hierarchy.getMember(memberInPage).getMemberValue();
    // Integer division rounds down to a page boundary: index 23 with size 10 gives 20. An absent
    // value gives -1 / 10 = 0, but with page size 1 it gives -1 and the first page is returned. A
    // page size of zero throws ArithmeticException.
    this.pageFirstRowIndex = this.values.indexOf(memberValue) / this.pageSize * this.pageSize;

    if (this.pageFirstRowIndex < 0)
      return getFirstPage();
    if (this.pageFirstRowIndex >= this.values.size())
      return getLastPage();

    return buildPage();
  }

}
