/*
 * Implements the view's Finder on a FinderState, which keeps results and the cursor between calls,
 * and on a Hierarchy, which runs the searches. A search starts from an XPath predicate with
 * setPredicate or from free text on every level with setDefaultSearchPredicateForAllLevels or set.
 * Each reruns the query only when its input differs from the stored one; otherwise it just marks
 * the state as set. Results are capped at maxSize, and find, next, previous and match then move
 * through and compare against the stored paths.
 */
package com.valbenia.cce.view.hierarchy.finder;

import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.XPathFilter;
import com.daldador.boot.VM;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.query.CteQueryNotImplementableException;
import com.valbenia.view.hierarchy.Finder;

import java.util.List;

public final class HFinder implements Finder
{
  /**
   * Default cap on the number of paths one search keeps.
   */
  private static final int MAX_FOUND = 50;

  private final FinderState state;

  private final Hierarchy hierarchy;

  private int maxSize = MAX_FOUND;

  public HFinder(FinderState state, Hierarchy hierarchy)
  {
    this.state = state;
    this.hierarchy = hierarchy;
  }

  @Override
  public boolean isActive()
  {
    // Active once a criteria or predicate is stored, even if nothing matched.
    return state.getCriteria() != null || state.getPredicate() != null;
  }

  @Override
  public boolean isSet()
  {
    return state.isSet();
  }

  @Override
  public void reset()
  {
    state.reset();
  }

  @Override
  public void unset()
  {
    state.setSet(false);
  }

  @Override
  public boolean match(MemberPath aPath)
  {
    if (aPath == null || !isActive())
    {
      return false;
    }

    MemberPath currentPath = getCurrentPath();

    // Only the path at the cursor matches; other found paths give false.
    return aPath.equals(currentPath);
  }

  @Override
  public void setMaxSize(int aMaxSize)
  {
    // Values outside 1 to 100 are ignored and the current limit stays.
    if (aMaxSize > 0 && aMaxSize <= 100)
    {
      maxSize = aMaxSize;
    }
  }

  @Override
  public void setPredicate(String aPredicate, int aLevelIndex)
  {
    // A stored predicate is compared by calling equals on aPredicate, so aPredicate must not be
    // null then. The level index is not compared, so the same predicate with another level index
    // reuses the earlier results.
    boolean obsolete = state.getPredicate() == null || (!aPredicate.equals(state.getPredicate()));

    if (!obsolete)
    {
      state.setSet(true);
      return;
    }

    // Stored before the query runs; if the expression is malformed, reset below clears it again
    // and isActive turns false.
    state.setPredicate(aPredicate, aLevelIndex);

    try
    {
      List<MemberPath> branchesMatchingPredicate =
          hierarchy.getBranchesMatchingFilter(XPathFilter.newFilter(aPredicate), aLevelIndex, maxSize);

      state.setBranchPaths(branchesMatchingPredicate);

      state.setSet(true);
    }
    catch (MalformedXPathExpressionException e)
    {
      VM.log.kernelError("Invalid XPath expression: the predicate " + aPredicate + " is invalid");

      // Clears the predicate together with the paths, so the next call runs the query again.
      state.reset();
    }
  }
  
  @Override
  public void setDefaultSearchPredicateForAllLevels(String aCriteria)
  {
    // As in setPredicate, aCriteria must not be null once a criteria is stored.
    boolean obsolete = state.getCriteria() == null || (!aCriteria.equals(state.getCriteria()));

    if (!obsolete)
    {
      state.setSet(true);
      return;
    }

    state.setCriteria(aCriteria);

    try
    {
      // Searches every level of the dimension, keeping at most maxSize paths in total.
      List<MemberPath> branches = new HFinderUtils(hierarchy).getBranchesMatchingCriteriaForAllLevels(aCriteria, maxSize);

      state.setBranchPaths(branches);

      state.setSet(true);
    }
    catch (MalformedXPathExpressionException e)
    {
      VM.log.kernelError("Invalid XPath expression: the criteria " + aCriteria + " is invalid");

      state.reset();
    }
    catch (CteQueryNotImplementableException ex)
    {
      VM.log.kernelError("The request cannot be resolved since a \"text search\" operator is inside an \"OR\" group (technical limitation).", ex);
      // State is cleared as for a malformed expression, so the finder becomes inactive.
      state.reset();

      return;
    }
  }

  @Override
  public void set(String aCriteria)
  {
    setDefaultSearchPredicateForAllLevels(aCriteria);
  }

  @Override
  public List<MemberPath> getMembers()
  {
    return state.getBranchPaths();
  }

  @Override
  public void setPrevious(boolean previous)
  {
    state.setPrevious(previous);
  }

  @Override
  public MemberPath find()
  {
    // Direction comes from the previous flag, which FinderState.previous sets, FinderState.next
    // clears and setPrevious changes directly.
    if (state.isPrevious())
    {
      return previous();
    }
    
    return next();
  }

  @Override
  public MemberPath previous()
  {
    return state.previous();
  }

  @Override
  public MemberPath next()
  {
    return state.next();
  }

  @Override
  public MemberPath getCurrentPath()
  {
    return state.getCurrentPath();
  }

  @Override
  public boolean isEmpty()
  {
    return state.isEmpty();
  }
}
