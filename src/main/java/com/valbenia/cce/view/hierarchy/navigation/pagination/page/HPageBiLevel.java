/*
 * Joins a page from one level with a page from the next level into one page of at most pageSize
 * members. The HMemberPath.NULL sentinel on either start path selects a single-level case;
 * otherwise members are taken from page1 first, then from page2 until the size is used up. The
 * first and last checks combine the flags and row counts of both parts, and getPage1 and getPage2
 * let PageUIAdapter split the page back into its levels.
 */
package com.valbenia.cce.view.hierarchy.navigation.pagination.page;

import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.hierarchy.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * This class joins two pages of distinct levels into one page limited to the page size.<br/>
 */
public final class HPageBiLevel implements Page
{
  private final int pageSize;
  private final Page page1;
  private final Page page2;
  private final MemberPath startPath1;
  private final MemberPath startPath2;
  
  public HPageBiLevel(
    final Page aPage1, final Page aPage2, 
    final MemberPath aStartPath1, final MemberPath aStartPath2,
    final int pageSize
  ) {
    this.page1 = aPage1;
    this.page2 = aPage2;
    this.startPath1 = aStartPath1;
    this.startPath2 = aStartPath2;
    this.pageSize = pageSize;
  }

  @Override
  public List<Member> getMembers() {
    // Compared by identity with the sentinel; in the single-level cases the part's members are
    // returned whole, not capped at pageSize.
    if (this.startPath2 == HMemberPath.NULL) {
      // 1st level (has not begun using page 2)
      return this.page1.getMembers();
      
    } else if (this.startPath1 == HMemberPath.NULL) {
      // 2nd level only
      return this.page2.getMembers();
      
    }
    
    final List<Member> members = new ArrayList<>();
    if (this.page1 != null) {
      int left = this.pageSize;
      if (this.startPath1 != HMemberPath.NULL) {
        // left counts the free slots: with pageSize 10, if 6 members come from page1 then left is
        // 4 and 4 are taken from page2.
        left = pullMembersFromPage(members, this.page1, this.startPath1, left);
      }
      if (left != 0) {
        pullMembersFromPage(members, this.page2, this.startPath2, left);
      }
    }
    return members;

  }

  @Override
  public boolean isFirstPage()
  {
    if (this.page1 == null)
      return this.page2.isFirstPage();

    if (!this.page1.isFirstPage())
      return false;

    // -- lvl1 is the first page

    if (!this.page2.isFirstPage())
      return false;

    // -- lvl2 is the first page

    final int rowsSize1 = this.page1.getRowsSize();
    final int rowsSize2 = this.page2.getRowsSize();
    // either level can have fewer members / pageSize read has been done on page(s) and won't vary
    return rowsSize1 + rowsSize2 < this.pageSize;
  }

  @Override
  public boolean isLastPage()
  {
    if (this.page1 == null) {
      return this.page2.isLastPage();
    }

    if (!this.page1.isLastPage()) {
      return false;
    }

    // -- lvl1 is the last page

    if (this.page2 == null) {
      return false;
    }
    if (!this.page2.isLastPage()) {
      return false;
    }

    // -- lvl2 is the last page

    final int rowsSize2 = this.page2.getRowsSize();
    // The page is last when page2 has no rows, or when the rows of both parts fit together: 6 + 4
    // <= 10 is true.
    if (this.page1.isLastPage() && rowsSize2 == 0) {
      return true;
    }

    // either level can have fewer members / pageSize read has been done on page(s) and won't vary
    final int rowsSize = this.page1.getRowsSize();
    return rowsSize2 + rowsSize <= this.pageSize;
  }

  @Override
  public boolean isEmpty()
  {
    return (this.page1 == null || this.page1.isEmpty()) && (this.page2 == null || this.page2.isEmpty());
  }

  @Override
  public int getRowsSize() {
    // Only page1's count is reported when it exists; page2's rows are not added.
    if (this.page1 != null) {
      return this.page1.getRowsSize();
    }
    if (this.page2 != null) {
      return this.page2.getRowsSize();
    }
    return 0;
  }

  @Override
  public boolean mustDisplayPageInfo()
  {
    return 
      ( this.page1 != null || this.page2 != null ) && (
        (this.page1 != null && this.page1.mustDisplayPageInfo()) ||
        (this.page2 != null && this.page2.mustDisplayPageInfo()) );
  }

  @Override
  public boolean containsValue(final MemberValue value) {
    // Both parts are dereferenced, so a null part throws NullPointerException here and in
    // containsMember.
    return this.page1.containsValue(value) || this.page2.containsValue(value);
  }

  @Override
  public boolean containsMember(final MemberPath aMemberInPage)
  {
    return this.page1.containsMember(aMemberInPage) || this.page2.containsMember(aMemberInPage);
  }

  /**
   * Copies the page's members in order into members until left reaches zero and returns the slots
   * still free; since started begins true, copying starts at the page's first member.
   */
  private int pullMembersFromPage(final List<Member> members, final Page page, final MemberPath startPath, int left) {
    boolean started = true;
    for (final Member m : page.getMembers()) {
      if (!started) {
        started = m.getPath().format().equals(startPath.format());
        continue;
      }
      members.add(m);
      if (--left == 0) {
        break;
      }
    }
    return left;
  }
  
  Page getPage1() {
    return this.page1;
  }
  
  Page getPage2() {
    return this.page2;
  }

}
