package com.valbenia.cce.view.hierarchy.navigation.pagination.page;

import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.view.hierarchy.HierarchyFacade;

/**
 * A class that translates Page data into two pages data.<br/>
 * The UI manages two distinct pages: a bi-level page is split into the pages
 * of its two levels, any other page is provided as the only page.<br/>
 */
public final class PageUIAdapter {

  private final Page page;
  private final HierarchyFacade hierarchy;
  private final MemberPath memberPath;
  private final boolean isMultiLevel;

  public PageUIAdapter (final HierarchyFacade hierarchy, final MemberPath memberPath)
  {
    this.hierarchy = hierarchy;
    this.memberPath = memberPath;
    // The page is read once here; later navigation in the hierarchy is not reflected by this
    // adapter.
    this.page = hierarchy.getPage(memberPath);
    this.isMultiLevel = hierarchy.isBiTargetLevel(memberPath);
  }

  public Page getFirstOrOnlyPage()
  {
    // The page is split only when the path is bi-level and the page really is an HPageBiLevel.
    // getPage1 may return null.
    if (this.isMultiLevel && HPageBiLevel.class.isInstance(this.page)) {
      final HPageBiLevel pageBiLevel = (HPageBiLevel) this.page;
      return pageBiLevel.getPage1();
    }
    // A missing or empty page falls back to the first page for the path.
    return 
      (this.page == null || this.page.isEmpty()) ? 
        this.hierarchy.getFirstPage(this.memberPath) : this.page;
  }

  public Page getSecondPageIfAny()
  {
    if (this.isMultiLevel && HPageBiLevel.class.isInstance(this.page)) {
      final HPageBiLevel pageBiLevel = (HPageBiLevel) this.page;
      return pageBiLevel.getPage2();
    }
    // Null tells the UI to show a single page.
    return null;
  }

}
