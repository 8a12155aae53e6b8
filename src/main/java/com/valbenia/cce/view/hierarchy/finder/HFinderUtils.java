/*
 * Runs the queries behind a find. Levels are walked from last to first; for each level with a
 * table, a request with the find filter is run, members are extracted and their branch paths kept
 * until the maximum is reached, then every path is sorted with HMemberBranchComparator. The
 * hierarchy's user filters are merged into the request where possible; otherwise they are disabled
 * while querying or left out, and each found branch is checked against the hierarchy afterwards.
 * Extraction reads records from the request result and turns each into members through
 * HMemberExtractor.
 */
package com.valbenia.cce.view.hierarchy.finder;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.HFilters;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.cce.view.hierarchy.dimension.HDimension;
import com.valbenia.cce.view.hierarchy.request.bottomup.HMemberExtractor;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.HierarchyHelper;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.schema.Path;
import com.valbenia.view.hierarchy.HierarchyFacade;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

public final class HFinderUtils
{
  private final Hierarchy hierarchy;

  public HFinderUtils(Hierarchy hierarchy)
  {
    this.hierarchy = hierarchy;
  }
  
  public List<MemberPath> getBranchesMatchingCriteriaForAllLevels(String aCriteria, int maximum) 
  {
    List<MemberPath> branchPaths = new ArrayList<MemberPath>();
    
    // The cast needs the configured dimension to be an HDimension; the iterator is walked backward
    // with hasPrevious and previous.
    ListIterator<DimensionLevel> iterator = (((HDimension)hierarchy.getConfiguration().getDimension()).getLevelIteratorForReverse());
    
    int count = 0;
    
    while (iterator.hasPrevious())
    {
      DimensionLevel level = iterator.previous();
      
      // A level without a table has nothing to query and is skipped.
      if (level.getTable() == null)
      {
        continue;
      }
      
      XPathFilter findFilter = new HierarchyHelper(hierarchy).buildFindFilter(aCriteria, level);
      
      // count is passed so the level only adds the room that is left: with maximum 50 and 45 paths
      // found, this level adds at most 5.
      List<MemberPath> branches = getUnorderedBranchesMatchingPredicate(level, findFilter, count, maximum);
      
      branchPaths.addAll(branches);
      
      count += branches.size();
      
      // A level never adds past maximum, so count reaches it exactly when the cap is full.
      if (count == maximum)
      {
        break;
      }
    }
    
    return sortMemberPaths(branchPaths);
    
  }
  
  public List<MemberPath> getBranchesMatchingFilter(XPathFilter findFilter, int levelIndex, int maximum)
  {
    List<MemberPath> branchPaths = new ArrayList<MemberPath>();
    
    ListIterator<DimensionLevel> iterator = (((HDimension)hierarchy.getConfiguration().getDimension()).getLevelIteratorForReverse());
    
    // A non-negative index searches only that level; a negative one searches every level in
    // reverse order.
    if (levelIndex >= 0)
    {
      DimensionLevel level = hierarchy.getConfiguration().getDimension().getLevel(levelIndex);
      
      List<MemberPath> branches = getBranchesForLevel(findFilter, level, 0, maximum);
      // Null means the level has no table or the filter does not fit its table; an empty list is
      // returned.
      if (branches == null)
      {
        return branchPaths;
      }
      
      branchPaths.addAll(branches);
      
      return sortMemberPaths(branchPaths);
    }
    
    int count = 0;
    
    while (iterator.hasPrevious())
    {
      DimensionLevel level = iterator.previous();
      
      List<MemberPath> branches = getBranchesForLevel(findFilter, level, count, maximum);
      if (branches == null)
      {
        continue;
      }
      
      branchPaths.addAll(branches);
      
      count += branches.size();
      
      if (count == maximum)
      {
        break;
      }
    }
    
    return sortMemberPaths(branchPaths);
  }
  
  private List<MemberPath> getBranchesForLevel(XPathFilter findFilter, DimensionLevel level, int count, int maximum)
  {
    if (level.getTable() == null)
    {
      return null;
    }
    
    try
    {
      // A predicate naming fields this table lacks makes only this level be skipped rather than
      // failing the whole search.
      findFilter.validateForTableNode(level.getTable().getTableNode());
    }
    catch (MalformedXPathPredicateException | IllegalArgumentException ex)
    {
      // The level does not contain the property, it will be ignored
      return null;
    }

    return getUnorderedBranchesMatchingPredicate(level, findFilter, count, maximum);
  }

  private List<MemberPath> getUnorderedBranchesMatchingPredicate(DimensionLevel level, XPathFilter findFilter,
      int lastCount, int maximum)
  {
    List<MemberPath> branchPaths = new ArrayList<MemberPath>();
    
    Configuration configuration = hierarchy.getConfiguration();
    
    // Check user filters
    HFilters specificFilters = (HFilters)hierarchy.getSpecificFilters();

    XPathFilter[] userFilters = specificFilters.getUserFilters();
    boolean userFilterApplied = specificFilters.isUserFilterApplied();
    
    boolean userFiltersMustBeRestored = false;
    
    boolean mustValidateBranch = false;

    Request request = level.getLevelRequest();
    
    boolean findOnTarget = level.isTarget();

    // On a recursive level the user filters are switched off while only the find filter is
    // queried, and every found branch is validated afterwards with the filters back on.
    if (level.isRecursive())
    {
      if (userFilterApplied)
      {
        specificFilters.disableUserFilters();
        userFiltersMustBeRestored = true;
        mustValidateBranch = true;
      }

      request.setXPathFilter(findFilter);
    }
    else
    {
      // The last user filter slot is treated as the target level's filter.
      int targetIndex = userFilters.length - 1;
      boolean nonTargetFiltered = userFilterApplied && userFilters[targetIndex] == null;
      boolean targetFiltered = userFilterApplied && userFilters[targetIndex] != null;

      String findFilterExpression = findFilter.getPredicateExpression();

      // Validation is needed when an applied filter cannot go into this request: on the target
      // level when user filters are applied but the target slot is empty, elsewhere when the
      // target slot holds a filter.
      mustValidateBranch = findOnTarget ? nonTargetFiltered : targetFiltered;

      // On the target with a target filter both predicates go into one request, as F and (U), so
      // no branch check is needed.
      if (findOnTarget && targetFiltered)
      {
        request.setXPathFilter(findFilterExpression + " and ("
            + userFilters[targetIndex].getPredicateExpression() + ")");
      }
      else
      {
        request.setXPathFilter(findFilterExpression);
      }
    }
    
    // stable order
    Path levelOrderingField = configuration.getLevelOrderingField(level.getIndex());

    if (levelOrderingField != null)
    {
      RequestSortCriteria s = new RequestSortCriteria();
      s.add(levelOrderingField);
      request.setSortCriteria(s);
    }

    List<Member> members;
    try
    {
      members = extractMembers(request);
    }
    catch (RuntimeException | Error e)
    {
      if (userFiltersMustBeRestored)
      {
        specificFilters.enableUserFilters();
      }
      throw e;
    }
    
    int count = lastCount;
    
    if (mustValidateBranch)
    {
      // restore user filters before validating the branches
      if (userFiltersMustBeRestored)
      {
        specificFilters.enableUserFilters();
      }

      for (Member m : members)
      {
        // The cast needs the hierarchy to be a HierarchyFacade; members whose branch fails the
        // check are dropped.
        boolean exists = ((HierarchyFacade)hierarchy).validBranch(m.getPath());

        if (exists)
        {
          // Checked only after validation, so dropped members do not use up the cap.
          if (count >= maximum)
          {
            break;
          }

          branchPaths.add(m.getPath());
          count++;
        }
      }
    }
    else
    {
      for (Member m : members)
      {
        if (count >= maximum)
        {
          break;
        }
        
        branchPaths.add(m.getPath());
        count++;
      }
    }

    return branchPaths;
  }
  
  private List<MemberPath> sortMemberPaths(List<MemberPath> branchPaths)
  {
    Comparator<MemberPath> comparator = HMemberBranchComparator.build(hierarchy);

    List<MemberPath> sortedBranchPaths;
    sortedBranchPaths = branchPaths.stream().sorted(comparator).collect(Collectors.toList());

    return sortedBranchPaths;
  }

  private List<Member> extractMembers(Request request)
  {
    List<Member> members = new ArrayList<>();

    // try-with-resources closes the result even when extraction throws.
    try (RequestResult requestResult = request.execute())
    {
      CfOccurrence record = (CfOccurrence)requestResult.nextAdaptation();

      int i = 0;

      // i is tested before it is incremented, so up to max+1 records are read: with a max of 2,
      // records are read at i 0, 1 and 2. Each record can yield several members.
      while (record != null && (i++ <= HConfiguration.getChildrenSizeMaxDisplay()))
      {
        List<Member> m = getMembers(record);
        members.addAll(m);

        record = (CfOccurrence)requestResult.nextAdaptation();
      }

    }
    return members;
  }

  public List<Member> getMembers(Adaptation record)
  {
    // The record must not be null, and the cast needs it to be a CfOccurrence.
    Not.Null(record);
    
    return new HMemberExtractor(hierarchy).getMembers((CfOccurrence)record);
  }
  
}
