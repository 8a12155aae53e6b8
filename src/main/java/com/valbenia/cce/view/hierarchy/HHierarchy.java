/*
 * Entry point for reading hierarchy data: it turns member paths into members through a member
 * builder, and answers children, count and page requests by building a new pagination for the
 * parent member on every call. It owns the per-level filters, the pruned flag and the page size,
 * and keeps the chain of orphan parent members found from the root. The constructor needs
 * configuration set before it creates the action manager, because getTable reads it, and the
 * member builder ready before the orphan walk, which goes through getRoot. Page sizes are capped
 * at MAX_PAGE_SIZE on both write and read.
 */
package com.valbenia.cce.view.hierarchy;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.XPathFilter;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.view.hierarchy.actions.HActionManager;
import com.valbenia.cce.view.hierarchy.finder.HFinderUtils;
import com.valbenia.cce.view.hierarchy.navigation.HMemberBuilder;
import com.valbenia.cce.view.hierarchy.navigation.pagination.HPaginationBuilder;
import com.valbenia.cce.view.hierarchy.navigation.pagination.Pagination;
import com.valbenia.cce.view.hierarchy.request.HRequestFactory;
import com.valbenia.cce.view.hierarchy.utils.SiliconeUtils;
import com.valbenia.hierarchy.ActionManager;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Filters;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.hierarchy.Page;
import com.valbenia.service.ExportSpecToCSVForHierarchy;
import com.valbenia.service.Procedure;
import com.valbenia.service.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The HHierarchy class is the main class to use when accessing hierarchy data.
 */
@EBXReflection
public class HHierarchy implements Hierarchy
  {
    /**
     * The maximal page size.
     **/
    private static final int MAX_PAGE_SIZE = 1000;
    
    /**
     * The maximal list size.
     **/
    private static final int MAX_LIST_SIZE = 1000;

    // FIELDS

    private final Configuration configuration;
    private final Session session;
    private final HMemberBuilder memberBuilder;
    private final ActionManager actionManager;
    private final HFilters specificFilters;
    private boolean isPruned;
    private int pageSize;
    private final Member[] orphans;

    // CONSTRUCTORS

    public HHierarchy(Configuration aConfiguration, AdaptationHome aRepository, Session aSession)
    {
      configuration = aConfiguration;
      // getTable() reads configuration, so this line must follow the configuration assignment or
      // it would meet a null field.
      actionManager = new HActionManager(this,getTable(),aRepository,aSession);
      memberBuilder = new HMemberBuilder(this);
      session = aSession;
      specificFilters = new HFilters(aConfiguration, aSession);
      isPruned = aConfiguration.isPrunedModeSet();
      pageSize = aConfiguration.getPageSize();

      // Starting at the root, each step asks the previous member for its orphan parent and stops
      // at the first null, so orphans[i] is the i-th link of that chain; a root with no target
      // levels yields an empty array.
      List<Member> orphansMembers = new ArrayList<>();
      Member parent = getRoot();
      while ((parent = getOrphansParentMemberIfAny(parent)) != null)
      {
        orphansMembers.add(parent);
      }

      orphans = new Member[orphansMembers.size()];
      orphansMembers.toArray(orphans);
    }

    // INTERFACE

    @Override
    public final Member getRoot()
    {
      // The root is rebuilt through the member builder on each call, not cached.
      return getMember(MemberPath.getRoot());
    }

    @Override
    public final Member getMember(MemberPath aPath)
    {
      // A null path yields null instead of reaching the builder.
      if (aPath == null) { return null; }

      return memberBuilder.buildMember(aPath);
    }

    @Override
    public final Configuration getConfiguration()
    {
      return configuration;
    }
    
    @Override
    public final ActionManager getActionManager()
    {
      return actionManager;
    }

    @Override
    public final List<MemberPath> getBranchesMatchingFilter(XPathFilter aFilter, int aTargetTypeIndex, int aMaximumListSize)
    {
      final HFinderUtils finderUtils = new HFinderUtils(this);
      return finderUtils.getBranchesMatchingFilter(aFilter, aTargetTypeIndex, aMaximumListSize);
    }

    @Override
    public final List<Member> getChildren(MemberPath aPath, int aMaximumListSize)
    {
      Member parent = getMember(aPath);
      // A new pagination is built for each call, so no page state survives between calls.
      Pagination pagination = new HPaginationBuilder(this,parent).buildPagination();

      Page p = pagination.getFirstPage();
      List<Member> members = p.getMembers();

      // Pages are appended until the last page, but the loop returns early once the list is empty
      // or over aMaximumListSize, so the result can exceed the limit by up to one page: with limit
      // 100 and 60 members per page, two pages give 120 and the method returns them.
      do
      {
        int size = members.size();
        if (size == 0) { return members; }
        if (size > aMaximumListSize) { return members; }

        // The next page is located from the path of the last member gathered so far.
        MemberPath lastPath = members.get(size - 1).getPath();
        p = pagination.getNextPage(lastPath);
        members.addAll(p.getMembers());

      }
      while (!p.isLastPage());

      return members;
    }
    
    @Override
    public final int getCount(MemberPath aPath, int aLevelIndex)
    {
      return getCount(aPath, aLevelIndex, false);
    }
    
    
    public final int getCount(MemberPath aPath, int aLevelIndex, boolean aProceedCountDetectionIfDisabled)
    {
      // -1 means count detection is off in the configuration; the flag forces counting anyway.
      if (!aProceedCountDetectionIfDisabled && !configuration.isChildrenCountDetection()) { return -1; }

      Member parent = getMember(aPath);
      
      // A level index of -1 asks for the sum over every target level of the parent.
      if(aLevelIndex != -1)
      {
        return new HPaginationBuilder(this,parent).getCount(aLevelIndex, aProceedCountDetectionIfDisabled);
      }
      
      int totalCount = 0; 
      List<DimensionLevel> levels = parent.getTargetLevels();
      for(DimensionLevel dl : levels)
      {
        int countTmp = new HPaginationBuilder(this,parent).getCount(dl.getIndex());
        if(countTmp == -1) continue;
        // Levels answering -1 are left out of the sum, so counts of 5, -1 and 3 total 8.
        totalCount += countTmp;
      }
      
      return totalCount;
    }


    @Override
    public Page getFirstPage(MemberPath aPath)
    {
      Member parent = getMember(aPath);
      Pagination pagination = new HPaginationBuilder(this,parent).buildPagination();
      return pagination.getFirstPage();
    }

    @Override
    public Page getLastPage(MemberPath aPath)
    {
      Member parent = getMember(aPath);
      Pagination pagination = new HPaginationBuilder(this,parent).buildPagination();
      return pagination.getLastPage();
    }

    @Override
    public Page getNextPage(MemberPath aPath, MemberPath anyMemberInCurrentPagePath)
    {
      Member parent = getMember(aPath);
      Pagination pagination = new HPaginationBuilder(this,parent).buildPagination();
      return pagination.getNextPage(anyMemberInCurrentPagePath);
    }

    @Override
    public Page getPreviousPage(MemberPath aPath, MemberPath anyMemberInCurrentPagePath)
    {
      Member parent = getMember(aPath);
      Pagination pagination = new HPaginationBuilder(this,parent).buildPagination();
      // Unlike the other page methods, this one turns both a missing pagination and an empty
      // previous page into null, which callers see at the start of the list.
      if(pagination == null) return null;
      Page previousPage = pagination.getPreviousPage(anyMemberInCurrentPagePath);
      if(previousPage.isEmpty()) return null;
      return previousPage;
    }

    @Override
    public Page getPageContaining(MemberPath parentPath, MemberPath aMemberPath)
    {
      Member parent = getMember(parentPath);
      Pagination pagination = new HPaginationBuilder(this,parent).buildPagination();
      return pagination.getPage(aMemberPath);
    }


    @Override
    public final Filters getSpecificFilters()
    {
      return specificFilters;
    }

    @Override
    public final void setUserFilterAndPruneMode(int aIndexToShow, XPathFilter aFilter)
    {
      specificFilters.setUserFilter(aIndexToShow, aFilter);
      // Setting a user filter through this method always switches pruned mode on; setting it
      // through getSpecificFilters() leaves the mode as it was.
      setPruned(true);
    }

    @Override
    public final boolean isPruned()
    {
      return isPruned;
    }

    @Override
    public void setPruned(boolean isPruned) {
        this.isPruned = isPruned;
    }

    @Override
    public final int getPageSize()
    {
      // Capping on read also covers a size taken from the configuration, which the constructor
      // stores uncapped: a configured 2500 is reported as 1000.
      return Math.min(pageSize, MAX_PAGE_SIZE);
    }

    @Override
    public final void setPageSize(int aPageSize)
    {
      // A request of 5000 is stored as 1000; zero or negative values pass through unchanged.
      pageSize = Math.min(aPageSize, MAX_PAGE_SIZE);
    }

    @Override
    public final int getMaximumPageSize()
    {
      return MAX_PAGE_SIZE;
    }

    @Override
    public final int getMaximumListSize()
    {
      return MAX_LIST_SIZE;
    }

    @Override
    public final Member getOrphansParentMember(int anOrphanLevelIndex)
    {
      // An out-of-range index returns null rather than throwing.
      if (anOrphanLevelIndex < 0 || anOrphanLevelIndex >= orphans.length) { return null; }
      return orphans[anOrphanLevelIndex];
    }

    @Override
    public final int getOrphanLevelsCount()
    {
      return orphans.length;
    }

    @Override
    public final Session getSession()
    {
      return session;
    }


    // PACKAGES INTERFACE
    
    final public boolean isEmpty(Member aMember, DimensionLevel aTargetLevel)
    {
      
      // init a chrono
      final SiliconeUtils chrono = 
          VM.properties.getLogSettings().isLogEnabledForHierarchy() 
          ? new SiliconeUtils() 
          : null;
      
      // Timing happens only when hierarchy logging is enabled in the VM properties; otherwise
      // chrono is null and both log calls are skipped.
      if(chrono != null)
      {
        chrono.logStart(aMember.getPath().format());
      }
      
      // The emptiness test is delegated to HRequestFactory; the chrono measures only this call,
      // keyed by the member's formatted path.
      boolean result = HRequestFactory.isEmpty(this, aMember, aTargetLevel);
      
      if(chrono != null)
      {
        chrono.logEnd("isEmpty:"+ aMember.getPath().format());
      }
      return result;
    }

    // PRIVATE METHODS

    private Member getOrphansParentMemberIfAny(Member aMember)
    {
      DimensionLevel targetLevel = aMember.getTargetLevel();
      DimensionLevel nonRecursiveTargetLevel = aMember.getAlternateTargetLevel();

      // A member with neither a target level nor an alternate target level ends the orphan chain
      // walked by the constructor.
      if (targetLevel == null && nonRecursiveTargetLevel == null) { return null; }
      // When both levels exist, the alternate (non-recursive) one is used to build the orphan
      // parent.
      if (nonRecursiveTargetLevel != null) { return getMemberBuilder().buildOrphanParent(aMember,nonRecursiveTargetLevel); }
      return getMemberBuilder().buildOrphanParent(aMember,targetLevel);
    }

    private AdaptationTable getTable()
    {
      // The table always comes from the dimension's target level, whatever member is involved.
      return configuration.getDimension().getTargetLevel().getTable();
    }


    // UTILS

    final public boolean isOrderingSet(DimensionLevel aLevel)
    {
      Configuration conf = getConfiguration();
      int index = aLevel.getIndex();
      // A level counts as ordered when either a field ordering or a link ordering is configured
      // for its index.
      return conf.getLevelOrderingField(index) != null || conf.getLevelLinkOrderingField(index) != null;
    }
    
    final public Procedure exportChildren(Hierarchy aHierarchy, Member aMember, File aDestinationFile)
    {
      // The context is filled with aHierarchy, not necessarily this object, and with recursive
      // rows written as labels indented over several columns.
      ExportSpecToCSVForHierarchy exportCSVContext = new ExportSpecToCSVForHierarchy();
      exportCSVContext.setCurrentHierarchy(aHierarchy);
      exportCSVContext.setCurrentMember(aMember);
      exportCSVContext.setRequestSchemaNodes(null);
      exportCSVContext.setRecursiveMode(ExportSpecToCSVForHierarchy.RecursiveMode.LABEL_INDENTED_ON_SEVERAL_COLUMNS);
      exportCSVContext.setDestinationFile(aDestinationFile);
      
      // Nothing is exported here; the export runs only when the returned Procedure is executed
      // with a context.
      return aContext -> aContext.doExport(exportCSVContext);
    }
    
    /**
     * Gets the memberBuilder value.
     * @return the memberBuilder
     */
    public final HMemberBuilder getMemberBuilder()
    {
      return memberBuilder;
    }

  }
