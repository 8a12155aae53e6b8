/*
 * Turns one page of records from a RequestPagination.Page into hierarchy members, each built by
 * the hierarchy's member builder under the given parent and target level. The first and last flags
 * and the row count come straight from the wrapped page. The hierarchy must be an HHierarchy for
 * getMembers, and paths must be HMemberPath for containsMember. Members are rebuilt on each
 * getMembers call, including those made by containsValue and containsMember.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination.page;

import com.daldador.adaptation.RequestPagination;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.hierarchy.Page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HPageByRequest implements Page
{
  private final RequestPagination.Page page;
  private final Hierarchy hierarchy;
  private final Member parent;
  private final DimensionLevel targetLevel;

  public HPageByRequest(final Hierarchy hierarchy, final Member parent, final DimensionLevel targetLevel, final RequestPagination.Page aPage)
  {
    this.page = aPage;
    this.hierarchy = hierarchy;
    this.parent = parent;
    this.targetLevel = targetLevel;
  }

  @Override
  public List<Member> getMembers()
  {
    // A null page gives no members and counts as empty, but isFirstPage, isLastPage and
    // getRowsSize dereference it and would throw.
    if (this.page == null)
      return Collections.emptyList();

    @SuppressWarnings("deprecation")
    final List<com.daldador.adaptation.Adaptation> rows = this.page.getRows();
    final com.daldador.adaptation.Adaptation[] pageRecords = rows.toArray(new com.daldador.adaptation.Adaptation[rows.size()]);
    final int length = pageRecords.length;

    final List<Member> members = new ArrayList<>();

    for (short i = 0; i < length; i++)
    {
      final com.daldador.adaptation.Adaptation record = pageRecords[i];
      final Member member = ((HHierarchy) this.hierarchy).getMemberBuilder().buildMember(this.parent, record, this.targetLevel);
      members.add(member);
    }

    return members;
  }

  @Override
  public boolean isFirstPage()
  {
    return !this.page.hasPreviousPage();
  }

  @Override
  public boolean isLastPage()
  {
    return !this.page.hasNextPage();
  }

  @Override
  public boolean isEmpty()
  {
    return this.page == null || this.page.isEmpty();
  }

  @Override
  public int getRowsSize()
  {
    return this.page.getSize();
  }

  @Override
  public boolean mustDisplayPageInfo()
  {
    // Page info is shown only for a non-empty page that has a neighbour on either side.
    return !isEmpty() && (!isFirstPage() || !isLastPage());
  }

  @Override
  public boolean containsValue(final MemberValue value)
  {
    for (final Member m : getMembers())
    {
      if (m.getMemberValue().equals(value))
        return true;
    }

    return false;
  }

  @Override
  public boolean containsMember(final MemberPath aMemberInPage)
  {
    // Only the last step's value is compared, so members under different parents with the same
    // last step count as a match.
    final String containsRowExpression = ((HMemberPath) aMemberInPage).lastStep().getValue();
    for (final Member m : getMembers())
    {
      final String rowExpression = ((HMemberPath) m.getPath()).lastStep().getValue();
      if (rowExpression.equals(containsRowExpression))
        return true;
    }

    return false;
  }

}
