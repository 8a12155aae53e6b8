/*
 * Exposes one window of a shared value list: members are built on demand for indexes from
 * pageFirstRowIndex up to pageSize rows later, clipped to the list's end. The first and last flags
 * come from the start index and list size alone, with no lookup.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination.page;

import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.navigation.HMemberValue;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.hierarchy.Page;

import java.util.ArrayList;
import java.util.List;

public final class HPageByValues implements Page
{
  private final Hierarchy hierarchy;
  private final List<MemberValue> values;
  private final int pageFirstRowIndex;
  private final int pageSize;
  private final Member parent;
  private final DimensionLevel targetLevel;

  public HPageByValues(final Hierarchy hierarchy, final Member parent, final DimensionLevel targetLevel, final List<MemberValue> aValues, final int aPageFirstRowIndex, final int aPageSize) {
    this.hierarchy = hierarchy;
    this.parent = parent;
    this.targetLevel = targetLevel;
    this.values = aValues;
    this.pageFirstRowIndex = aPageFirstRowIndex;
    this.pageSize = aPageSize;
  }

  @Override
  public List<Member> getMembers() {
    final int size = this.values.size();
    // With 25 values, a start of 20 and a size of 10, max 30 is clipped to 25, giving rows 20 to
    // 24.
    int max = this.pageFirstRowIndex + this.pageSize;
    if (max > size) max = size;

    final List<Member> members = new ArrayList<>();

    for (int i = this.pageFirstRowIndex; i < max; i++) {
      final MemberValue value = this.values.get(i);
      final Member member = ((HHierarchy) this.hierarchy).getMemberBuilder().buildMember(this.parent, value, this.targetLevel);
      members.add(member);
    }

    return members;
  }

  @Override
  public boolean isFirstPage() {
    return this.pageFirstRowIndex == 0;
  }

  @Override
  public boolean isLastPage() {
    final int size = this.values.size();
    // With 25 values and size 10, a start of 15 is last (15 >= 15) but 10 is not; a list of 8 is
    // always last.
    return size <= this.pageSize || this.pageFirstRowIndex >= size - this.pageSize;
  }

  @Override
  public boolean isEmpty() {
    // Refers to the whole list, not the window, so a start past the end still reports non-empty.
    return this.values.size() == 0;
  }

  @Override
  public int getRowsSize() {
    final int size = this.values.size();
    int max = this.pageFirstRowIndex + this.pageSize;
    if (max > size) max = size;
    return max - this.pageFirstRowIndex;
  }

  @Override
  public boolean containsValue(final MemberValue value)
  {
      // A value that is not an HMemberValue throws ClassCastException; the whole list is searched,
      // not just this window.
      final HMemberValue v = (HMemberValue) value;
      return this.values.contains(v);
  }

  @Override
  public boolean containsMember(final MemberPath aMemberInPage) {
    throw new IllegalAccessError("Not implemented here");
  }

  @Override
  public boolean mustDisplayPageInfo() {
	  return !isEmpty() && (!isFirstPage() || !isLastPage());
  }
  
  @Override
  public String toString()
  {
	return values.toString();
  }

}
