package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CompositeFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.selection.TrsSelectionOnHierarchy;
import com.daldador.adaptation.xpath.QuickSearchFilter;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.boot.VM;
import com.daldador.core.thread.ProcessContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.actions.HActionManager;
import com.valbenia.cce.view.hierarchy.cache.HCacheElement;
import com.valbenia.cce.view.hierarchy.cache.HUid;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeTree;
import com.valbenia.cce.view.hierarchy.finder.HFinder;
import com.valbenia.cce.view.hierarchy.finder.HFinderUtils;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.pagination.page.PageUIAdapter;
import com.valbenia.cce.view.hierarchy.state.MemberState;
import com.valbenia.cce.view.hierarchy.state.State;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.cce.view.hierarchy.utils.SiliconeUtils;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Facade over HHierarchy whose selection, time tree, member states and finder state all live in
 * the cache element found through huid, not in fields of this object.
 */
@EBXInternalAPI
@SuppressWarnings(
{"unchecked", "rawtypes"})
public class HierarchyFacade extends HHierarchy
{
  private final HUid            huid;
  // Once set by doNotUseIsLeaveState() it is never cleared, so isLeaf ignores stored leaf states
  // from then on and recomputes.
  private boolean               doNotUseIsLeaveState;
  // Expand Hierarchy functionality related
  private boolean               isExpandAllMode = false;
  
  // Remaining number of members that expand-all mode may open; set by setExpandAllMode and
  // consumed by decrementMemberLimit.
  private int                   left            = 0;         /* limit of member to open */
  
  public HierarchyFacade(Configuration configuration, DstDatasetWithContentType dataset,
      Session session)
  {
    super(configuration, dataset.getDataspace(), session);
    HierarchyFactory_Internal factory = HierarchyFactory_Internal.SINGLETON;
    this.huid = factory.getUniqueId(configuration.getDimension().format(), dataset, session);
    // Drops the cached element when it is stale for the configured time dimension expression,
    // before any state is read.
    refreshIfNeeded();
  }
  
  public static Hierarchy getHierarchy(Member member)
  {
    return ((HMember) member).getHierarchy();
  }
  
  public HierarchySelection getSelection()
  {
    return getCache().getSelection(this);
  }
  
  public void setSelection(TrsSelectionOnHierarchy selection)
  {
    getCache().setSelection(selection);
  }
  
  public TimeTree getTimeTree()
  {
    return getCache().getTimeTree(this);
  }
  
  public void setTimeTree(TimeTree timeTree)
  {
    getCache().setTimeTree(timeTree);
  }
  
  // True when the member has a second target level; isLeaf then checks both levels for emptiness.
  public boolean isBiTargetLevel(MemberPath memberPath)
  {
    Member member = getMember(memberPath);
    return member.getAlternateTargetLevel() != null;
  }
  
  public boolean isOpen(MemberPath memberPath)
  {
    return (getMemberState(memberPath).isOpen());
  }
  
  public boolean isLeaf(MemberPath memberPath)
  {
    // Leaf states are invalidated only when the root is asked, so a changed level table is noticed
    // once per root rendering.
    if (memberPath.isRoot())
    {
      // refresh leaf states when the level tables have changed
      setLeavesUnknownIfTablesHaveChanged();
    }
    
    Member member = getMember(memberPath);
    DimensionLevel targetLevel = member.getTargetLevel();
    
    if (memberPath.isRoot() && !targetLevel.isRecursive())
    {
      return false;
    }
    
    if (member.isOrphansParent())
    {
      // Orphans parent MUST be non leaf
      return false;
    }
    
    // A stored leaf flag is trusted before the loop test; a stored non-leaf flag falls through to
    // the checks below.
    if (!doNotUseIsLeaveState && getMemberState(memberPath).isLeaf())
    {
      return true;
    }
    
    if (member.isLooping())
    {
      // Loop member MUST be leaf to avoid infinite loops
      return true;
    }
    
    boolean recursive = member.isRecursive();
    boolean target = member.isTarget();
    // On a non-recursive level, a pruned non-target member is reported as non-leaf without
    // querying its level.
    if (!recursive)
    {
      if (target)
      {
        // target does not have children MEMBERS, as they will be siblings in case of non
        // recursive level
        return true;
      }
      if (isPruned())
      {
        return false;
      }
    }
    
    // With leaf detection off, every member that reached here is shown as expandable.
    if (!getConfiguration().isLeafDetection())
    {
      return false;
    }
    
    // Let's check whether possible level is empty
    boolean isLeaf = false;
    // Levels are queried only when the state is unknown or stored states are ignored; otherwise
    // isLeaf stays false and false is stored.
    if (doNotUseIsLeaveState || getMemberState(memberPath).isLeafUnknown())
    {
      DimensionLevel alternateTargetLevel = member.getAlternateTargetLevel();
      boolean isMonoLevel = (alternateTargetLevel == null);
      if (member.isOrphansParent() && !targetLevel.isTarget())
      {
        return false;
      }
      
      isLeaf = isEmpty(member, targetLevel);
      // With an alternate target level, the member is a leaf only if both levels are empty for it.
      if (isLeaf && !isMonoLevel)
      {
        isLeaf = isEmpty(member, alternateTargetLevel);
      }
    }
    
    // Caches the result so later calls return early at the stored-leaf check.
    getMemberState(memberPath).setLeaf(isLeaf);
    return isLeaf;
  }
  
  /**
   * Checks whether the given member path corresponds to an existing, valid position in the
   * hierarchy. This method respects the current hierarchy filters and user filters, if any.
   * 
   * @param branchPath
   *          MemberPath of the member
   * @return true if and only if the path is valid
   */
  public boolean validBranch(MemberPath branchPath)
  {
    return openBranch(branchPath, false);
  }
  
  /**
   * To expand the tree at the member path provided.
   * 
   * @param branchPath
   *          The path of requested member
   * @return <b>true</b> if expand has been done successfully otherwise <b>false</b>.
   */
  public boolean openBranch(MemberPath branchPath)
  {
    return openBranch(branchPath, true);
  }
  
  // With setMemberStates false nothing is opened, so this only validates the path against current
  // filters.
  public boolean openBranch(MemberPath branchPath, boolean setMemberStates)
  {
    // checking all the ancestor nodes of the node to be expanded
    MemberPath p, parentPath = MemberPath.getRoot();
    // parentPath trails one step behind p, so each member is looked up in its parent's page.
    for (Iterator<MemberPath> it = branchPath.iterator(); it.hasNext();)
    {
      p = it.next();
      
      Member member = getMember(p);
      
      // The requested member itself and leaves are not opened; only ancestors are.
      if (!isOpen(p) && setMemberStates && !isLeaf(p) && !p.equals(branchPath))
      { // Then no need to open leaf member.
        // the branch path will be open after by an other action.
        open(member.getPath());
      }
      
      // the check is skipped at root and orphans parent nodes;
      // otherwise the member must be found in its parent's page
      if (!member.isRoot() && !member.isOrphansParent())
      {
        MemberPath absolutePath = MemberPath.parse(p.format());
        Page page = getPageContaining(parentPath, absolutePath);
        // getPageContaining falls back to the first page, so an empty page means the parent has no
        // visible children.
        if (page.isEmpty())
        {
          return false;
        }
        
        boolean found = false;
        for (Member m : page.getMembers())
        {
          if (m.getPath().equals(absolutePath))
          {
            found = true;
            break;
          }
        }
        if (!found)
        {
          return false;
        }
      }
      // Advances parentPath to this member for the next step.
      parentPath = member.getPath();
    }
    return true;
  }
  
  /**
   * position the hierarchy view, if a valid search result was executed
   */
  public void positionHierarchyOnFindMember()
  {
    MemberPath memberPath = null;
    MemberPath firstPath = null;
    Finder finder = getFinder();
    // Paths not valid under current filters are skipped; the loop ends when a find yields a valid
    // branch, yields no result, repeats the last path (previous stops at the first result) or
    // comes back to the first path found (next wraps around).
    do
    {
      MemberPath lastPath = memberPath;
      memberPath = finder.find();
      if (memberPath == null || memberPath.equals(firstPath) || memberPath.equals(lastPath))
      {
        return;
      }
      if (firstPath == null)
      {
        firstPath = memberPath;
      }
    }
    while (!validBranch(memberPath));
    
    openBranch(memberPath);
  }
  
  private MemberPath getPageCursorPath(MemberPath parentMemberPath, boolean forward)
  {
    MemberState memberState = getMemberState(parentMemberPath);
    MemberState.PageState pageState = memberState.getPageState();
    if (pageState == null)
    {
      return null;
    }
    return pageState.getCursor(forward);
  }
  
  /**
   * The function returns the page of a member. This is the first page for a member unless there
   * are first/last/forward/backward/containing actions.
   * 
   * @param parentMemberPath
   *          The member for which page is needed.
   * @return Page.
   */
  public Page getPage(MemberPath parentMemberPath)
  {
    MemberState memberState = getMemberState(parentMemberPath);
    MemberState.PageState pageState = memberState.getPageState();
    if (pageState != null)
    {
      if (pageState.isFirstAction())
      {
        return getFirstPage(parentMemberPath);
      }
      if (pageState.isLastAction())
      {
        return getLastPage(parentMemberPath);
      }
      if (pageState.isForwardAction())
      {
        return getNextPage(parentMemberPath, pageState.getCursor());
      }
      if (pageState.isBackwardAction())
      {
        return getPreviousPage(parentMemberPath, pageState.getCursor());
      }
      // Any other action is treated as a request for the page containing the cursor.
      return getPageContaining(parentMemberPath, pageState.getCursor());
    }
    return getFirstPage(parentMemberPath);
  }
  
  public void refreshIfNeeded()
  {
    boolean needRefresh = getCache().needRefresh(getConfiguration().getTimeDimensionExpression());
    if (needRefresh)
    {
      reset();
    }
  }
  
  public void reset()
  {
    // the cached hierarchy is removed
    HierarchyFactory_Internal.SINGLETON.removeCache(this.huid);
  }
  
  private void setLeavesUnknownIfTablesHaveChanged()
  {
    for (DimensionLevel level : getConfiguration().getDimension().getLevels())
    {
      // isObsoleteAndUpdateViewCount is called for every level, even after one has already reset
      // the leaf states.
      if (((HDimensionLevel) level).isObsoleteAndUpdateViewCount())
      {
        getState().getMemberStates().setLeavesUnknown();
      }
    }
  }
  
  public void resetMemberStates()
  {
    getState().getMemberStates().clear();
  }
  
  /**
   * To set the member as leaf.
   * 
   * @param memberPath
   *          the member path
   */
  public void setLeaf(MemberPath memberPath, boolean isLeaf)
  {
    getMemberState(memberPath).setLeaf(isLeaf);
  }
  
  /**
   * To open(Expand) the member at the specified memberPath.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void open(MemberPath memberPath)
  {
    MemberState memberState = getMemberState(memberPath);
    // Opening records the member as open together with the count returned for memberPath; it does
    // not load a page.
    memberState.setOpen(true, getCount(memberPath, -1));
  }
  
  /**
   * To set First page for the member reached at the specified memberPath.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void setFirstPageAction(MemberPath memberPath)
  {
    open(memberPath);
    MemberState memberState = getMemberState(memberPath);
    memberState.first();
  }
  
  /**
   * To set Last page for the member reached at the specified memberPath.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void setLastPageAction(MemberPath memberPath)
  {
    open(memberPath);
    MemberState memberState = getMemberState(memberPath);
    memberState.last();
  }
  
  /**
   * To set Previous page for the member reached at the specified memberPath.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void setPreviousPageAction(MemberPath memberPath)
  {
    open(memberPath);
    // Cursor is read before previous() changes the page state; null when no page has been loaded
    // yet.
    MemberPath cursorPath = getPageCursorPath(memberPath, false);
    MemberState memberState = getMemberState(memberPath);
    memberState.previous(cursorPath);
  }
  
  /**
   * To set Next page for the member reached at the specified memberPath.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void setNextPageAction(MemberPath memberPath)
  {
    open(memberPath);
    // Cursor is read before next() changes the page state; null when no page has been loaded yet.
    MemberPath cursorPath = getPageCursorPath(memberPath, true);
    MemberState memberState = getMemberState(memberPath);
    memberState.next(cursorPath);
  }
  
  /**
   * Affecte le contient page action au level state
   */
  public void setContainsPageAction(MemberPath memberPath, MemberPath cursorPath)
  {
    open(memberPath);
    MemberState memberState = getMemberState(memberPath);
    memberState.containing(cursorPath);
  }
  
  /**
   * To close(collapse) the member at the specified memberPath.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void close(MemberPath memberPath)
  {
    MemberState memberState = getMemberState(memberPath);
    memberState.close();
  }
  
  public void collapse(MemberPath memberPath)
  {
    MemberState memberState = getMemberState(memberPath);
    memberState.close();
  }
  
  /**
   * To close the branch(member and its children) recursively.
   * 
   * @param memberPath
   *          The path of requested member
   */
  public void collapseRecursively(MemberPath memberPath)
  {
    HMember member = (HMember) getMember(memberPath);
    // Looping members stop the recursion, which would otherwise not end.
    if (member.isLooping())
    {
      return;
    }
    
    close(member.getPath());
    
    // Only members on the first page are collapsed; members on later pages keep their state.
    List<Member> listMember = getFirstPage(member.getPath()).getMembers();
    for (Member m : listMember)
    {
      collapseRecursively(m.getPath());
    }
  }
  
  /**
   * To expand the branch(member and its children) recursively.
   * 
   * @param parentMemberPath
   *          The path of requested member
   */
  public void expand(MemberPath parentMemberPath)
  {
    HMember member = (HMember) getMember(parentMemberPath);
    expandRecursively(member);
  }
  
  /**
   * To expand all the members recursive of a selected node.
   * 
   * @param member
   *          getting expanded
   * 
   */
  private void expandRecursively(Member member)
  {
    // While a find is active, recursive expansion is skipped entirely.
    if (getFinder().isSet())
    {
      VM.log.kernelInfo(" ======= finder is set so we do not expandRecursively ");
      return;
    }
    
    // Expand recursively is not supported if the selected member
    // is target and it's not recursive(self-recursive), or if it is looping
    if ((member.isTarget() && !member.isRecursive()) || member.isLooping())
    {
      return;
    }
    
    // Opening comes before loading the first page so the page state attaches to an open member.
    open(member.getPath());
    Page firstPage = getFirstPage(member.getPath());
    // Null means the process was cancelled during page loading.
    if (firstPage == null)
    {
      return;
    }
    List<Member> listMember = firstPage.getMembers();
    for (Member m : listMember)
    {
      expandRecursively(m);
    }
  }
  
  /**
   * To find the member(s) related to presented adaptation record through HFinderUtils.
   * 
   * @param record
   *          The record of requested member
   * @return the members related to the provided adaptation record.
   */
  public List<Member> getMembers(Adaptation record)
  {
    Not.Null(record);
    return new HFinderUtils(this).getMembers(record);
  }
  
  // Returns the member state's value, which may be an unknown marker when no page has been loaded.
  public int getPageRowIndexOrUnknown(MemberPath parentMemberPath)
  {
    MemberState memberState = getMemberState(parentMemberPath);
    return memberState.getFirstRowIndex();
  }
  
  public int getPageFullSizeOrUnknown(MemberPath parentMemberPath)
  {
    MemberState memberState = getMemberState(parentMemberPath);
    return memberState.getPageFullSizeOrUnknown();
  }
  
  @Override
  public Page getFirstPage(MemberPath parentMemberPath)
  {
    SiliconeUtils siliconeUtils = null;
    if (VM.properties.getLogSettings().isLogEnabledForHierarchy())
    {
      siliconeUtils = new SiliconeUtils();
    }
    if (siliconeUtils != null)
    {
      siliconeUtils.logStart(parentMemberPath.format());
    }
    Page page = super.getFirstPage(parentMemberPath);
    // On cancellation null is returned and the member state keeps its previous page.
    if (ProcessContext.forCurrentProcess().isCancelled())
    {
      return null;
    }
    MemberState memberState = getMemberState(parentMemberPath);
    int pageSize = getPageSize();
    memberState.setFirstPage(page, pageSize);
    if (siliconeUtils != null)
    {
      siliconeUtils.logEnd(parentMemberPath.format());
    }
    return page;
  }
  
  @Override
  public Page getLastPage(MemberPath parentMemberPath)
  {
    Page page = super.getLastPage(parentMemberPath);
    if (ProcessContext.forCurrentProcess().isCancelled())
    {
      return null;
    }
    MemberState memberState = getMemberState(parentMemberPath);
    MemberState.PageState pageState = memberState.getPageState();
    // Full size is 0 when no page has been loaded for this member yet.
    int size = pageState == null ? 0 : memberState.getPageFullSizeOrUnknown();
    memberState.setLastPage(page, getPageSize(), size);
    return page;
  }
  
  @Override
  public Page getNextPage(MemberPath parentMemberPath, MemberPath cursorPath)
  {
    Page page = super.getNextPage(parentMemberPath, cursorPath);
    if (ProcessContext.forCurrentProcess().isCancelled())
    {
      return null;
    }
    MemberState memberState = getMemberState(parentMemberPath);
    // Row index is read before setNextPage replaces it, so the new index can be derived from the
    // previous page.
    int firstRowIndex = memberState.getFirstRowIndex();
    memberState.setNextPage(cursorPath, page, getPageSize(), firstRowIndex);
    return page;
  }
  
  @Override
  public Page getPreviousPage(MemberPath parentMemberPath, MemberPath cursorPath)
  {
    Page page = super.getPreviousPage(parentMemberPath, cursorPath);
    if (ProcessContext.forCurrentProcess().isCancelled())
    {
      return null;
    }
    MemberState memberState = getMemberState(parentMemberPath);
    int firstRowIndex = memberState.getFirstRowIndex();
    memberState.setPreviousPage(cursorPath, page, getPageSize(), firstRowIndex);
    return page;
  }
  
  @Override
  public Page getPageContaining(MemberPath parentMemberPath, MemberPath aMemberInPage)
  {
    MemberState memberState = getMemberState(parentMemberPath);
    Page page = super.getPageContaining(parentMemberPath, aMemberInPage);
    // An empty result falls back to the first page, whose state replaces the containing-page
    // state.
    if (page.isEmpty())
    {
      return getFirstPage(parentMemberPath);
    }
    memberState.setContainingPage(aMemberInPage, page, getPageSize());
    return page;
  }
  
  public Finder getFinder()
  {
    // A new finder is built on each call, but all of them share the finder state in the cache.
    return new HFinder(getState().getFinderState(), this);
  }
  
  public String getCreatePredicateExpressionForCreation(MemberPath memberPath, DimensionLevel dl)
  {
    HActionManager actionManager = (HActionManager) getActionManager();
    return actionManager.getCreatePredicateExpressionForCreation(memberPath, dl);
  }
  
  private State getState()
  {
    return getCache().getState();
  }
  
  @Override
  public String toString()
  {
    return getCache().getState().getMemberStates().format(false);
  }
  
  public Page getFirstOrOnlyPage(MemberPath memberPath)
  {
    PageUIAdapter pageUIAdapter = new PageUIAdapter(this, memberPath);
    return pageUIAdapter.getFirstOrOnlyPage();
  }
  
  public Page getSecondPageIfAny(MemberPath memberPath)
  {
    PageUIAdapter pageUIAdapter = new PageUIAdapter(this, memberPath);
    return pageUIAdapter.getSecondPageIfAny();
  }
  
  public boolean isLinkTableFieldsEditable(DimensionLevel aSourceLevel,
      DimensionLevel aTargetLevel, DimensionLink aLink, CfContent aCurrentInstance,
      SessionImpl aSession)
  {
    return ((HDimensionLink) aLink).isLinkTableFieldsEditable(aSourceLevel, aTargetLevel,
        aCurrentInstance, aSession);
  }
  
  public String getLinkTablePredicateForCreation(DimensionLink aLink, Member aParentMember,
      DimensionLevel aTargetLevel, String aChildXPathExpression)
  {
    return ((HDimensionLink) aLink).getLinkTablePredicateForCreation(aParentMember, aTargetLevel,
        aChildXPathExpression);
  }
  
  public String getLinkTablePredicateForModification(DimensionLink aLink, Member aMember)
  {
    return ((HDimensionLink) aLink).getLinkTablePredicateForModification(aMember);
  }
  
  public HomeKey getLinkDataspaceReference(DimensionLink aLink)
  {
    return ((HDimensionLink) aLink).getLinkDataspaceReference();
  }
  
  public AdaptationName getLinkDatasetReference(DimensionLink aLink)
  {
    return ((HDimensionLink) aLink).getLinkDatasetReference();
  }
  
  public void doNotUseIsLeaveState()
  {
    this.doNotUseIsLeaveState = true;
  }
  
  public void storeMemberState(MemberPath memberPath)
  {
    getState().storeMemberState(memberPath);
  }
  
  public void restoreMemberState(MemberPath memberPath)
  {
    getState().restoreMemberState(memberPath);
  }
  
  public void clearStoredMemberState(MemberPath memberPath)
  {
    getState().clearStoredMemberState(memberPath);
  }
  
  /**
   * @return the isExpandAllMode
   */
  public boolean isExpandAllMode()
  {
    return this.isExpandAllMode;
  }
  
  /**
   * To set Expand All Mode based on the flag received and number
   */
  public void setExpandAllMode(boolean iExpandAllMode, int max)
  {
    this.isExpandAllMode = iExpandAllMode;
    this.left = max;
  }
  
  /**
   * Decrement the number
   */
  public void decrementMemberLimit()
  {
    // Negative values are raised to 0 before decrementing, so repeated calls settle at -1;
    // isLeftToOpen treats 0 and below as exhausted.
    if (this.left <= 0)
    {
      this.left = 0;
    }
    this.left--;
  }
  
  /**
   * Check if we can expand member. Check if open members below upperbound
   * 
   * @return Boolean
   */
  public boolean isLeftToOpen()
  {
    if (this.left <= 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  public List<HierarchyNode> getSelectedHierarchyNodes()
  {
    
    List<HierarchyNode> selectedHierarchyNode = new ArrayList<HierarchyNode>();
    
    Request request = getSelection().getRequestOnSelectedRecords();
    RequestResult result = request.execute();
    // The result is closed in the finally block even if member lookup throws.
    try
    {
      Adaptation record = null;
      List<Member> members = null;
      
      while ((record = result.nextAdaptation()) != null)
      {
        members = getMembers(record);
        
        /**
         * Each record from the request result can be related to zero, one, or more members in the
         * hierarchy.
         */
        for (Member m : members)
        {
          // Every member returned for a record is cast to HierarchyNode.
          selectedHierarchyNode.add((HierarchyNode) m);
        }
      }
    }
    finally
    {
      result.close();
    }
    return selectedHierarchyNode;
  }
  
  public boolean applyUserFilter(AdaptationFilter filter)
  {
    // calculate the XPath filter (if any)
    String userFilterXPath = null;
    // Only one of the XPath user filter and the adaptation filter is kept; the other is cleared
    // below.
    if (filter == null)
    {
      userFilterXPath = null;
    }
    else if (hasQuickSearchFilterThatCannotBeResolvedOnLucene(filter))
    {
      userFilterXPath = null;
    }
    else if (filter instanceof XPathPredicateFilter)
    {
      XPathPredicateFilter complex = (XPathPredicateFilter) filter;
      userFilterXPath = complex.toXPathExpression();
    }
    else
    {
      // filter cannot be converted to XPath expression...
      // fall-back on the adaptation filter
      userFilterXPath = null;
    }
    
    if (userFilterXPath != null)
    {
      getSpecificFilters().setAdaptationFilter(null);
      getSpecificFilters().setUserFilter(XPathFilter.newFilter(userFilterXPath));
      setPruned(true);
    }
    else
    {
      getSpecificFilters().setAdaptationFilter(filter);
      getSpecificFilters().setUserFilter(null);
      // Removing the filter restores the configured pruned mode; any filter forces pruning.
      if (filter == null)
      {
        setPruned(getConfiguration().isPrunedModeSet());
      }
      else
      {
        setPruned(true);
      }
    }
    
    getState().setUserFilter(userFilterXPath);
    // The time tree is cleared on every filter change, including removal.
    setTimeTree(null);
    
    return isPruned();
  }
  
  @Override
  public void setPruned(boolean pruned)
  {
    // No-op when unchanged; otherwise member states are cleared because open, leaf and page states
    // were computed under the other mode.
    if (isPruned() == pruned)
    {
      return;
    }
    super.setPruned(pruned);
    resetMemberStates();
  }
  
  /**
   * This method is used in {@link #applyUserFilter}
   */
  private static boolean hasQuickSearchFilterThatCannotBeResolvedOnLucene(AdaptationFilter filter)
  {
    if (filter instanceof QuickSearchFilter)
    {
      QuickSearchFilter quickSearchFilter = (QuickSearchFilter) filter;
      return quickSearchFilter.cannotBeResolvedOnLuceneIndex();
    }
    // Searches both sides of composite filters recursively; other filter types yield false.
    if (filter instanceof CompositeFilter)
    {
      CompositeFilter compositeFilter = (CompositeFilter) filter;
      if (hasQuickSearchFilterThatCannotBeResolvedOnLucene(compositeFilter.getLeftFilter()))
      {
        return true;
      }
      if (hasQuickSearchFilterThatCannotBeResolvedOnLucene(compositeFilter.getRightFilter()))
      {
        return true;
      }
    }
    return false;
  }
  
  public void setCachedCyclePredicate(String cyclePredicate, AdaptationTable table,
      Object contextValueIfAny)
  {
    getCache().setCachedCyclePredicate(cyclePredicate, table, contextValueIfAny);
  }
  
  public String getCachedCyclePredicate(AdaptationTable table, Object contextValueIfAny)
  {
    return getCache().getCachedCyclePredicate(table, contextValueIfAny);
  }
  
  private HCacheElement getCache()
  {
    HierarchyFactory_Internal factory = HierarchyFactory_Internal.SINGLETON;
    // Looked up on every call rather than kept, so after reset the factory's current element for
    // huid is used.
    return factory.getCache(huid);
  }
  
  private MemberState getMemberState(MemberPath memberPath)
  {
    return getState().getMemberStates().get(memberPath);
  }
  
}
