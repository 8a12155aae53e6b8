/*
 * Keeps the outcome of a find between calls: the matching branch paths, a cursor into them, and
 * the criteria or predicate that produced them. next moves forward and wraps to the first path
 * after the last one; previous moves back but stops at the first path. getCurrentPath reads the
 * path at the cursor without moving it. The set and previous flags are only stored here; the
 * caller uses them to choose between reusing results and searching again, and between moving
 * forward and moving back.
 */
package com.valbenia.cce.view.hierarchy.finder;

import com.daldador.boot.VM;
import com.valbenia.hierarchy.MemberPath;

import java.util.ArrayList;
import java.util.List;

public final class FinderState
{
  /**
   * Swapped for a new list by reset and setBranchPaths rather than cleared.
   */
  private List<MemberPath> branchPaths = new ArrayList<>(); // Not null

  /**
   * -1 means no path is selected yet, so getCurrentPath returns null until next is called.
   */
  private int bufferIndex = -1;

  private String criteria;

  private String predicate;

  /**
   * Starts at 0 on construction, while reset sets it to -1.
   */
  private int levelIndex;

  private boolean set;
  
  private boolean previous;

  public FinderState()
  {
    super();
  }

  public void reset()
  {
    branchPaths = new ArrayList<MemberPath>();

    bufferIndex = -1;

    criteria = null;

    predicate = null;

    levelIndex = -1;

    set = false;
    
    previous = false;

  }

  public void setBranchPaths(List<MemberPath> aBranchPaths)
  {
    branchPaths = aBranchPaths;

    if (VM.properties.getLogSettings().isLogEnabledForHierarchy())
    {
      VM.log.kernelInfo("Find size : " + branchPaths.size());
    }
  }

  public String getCriteria()
  {
    return criteria;
  }

  public String getPredicate()
  {
    return predicate;
  }

  public int getLevelIndex()
  {
    return levelIndex;
  }

  public void setCriteria(String aCriteria)
  {
    criteria = aCriteria;
  }

  public void setPredicate(String aPredicate, int aLevelIndex)
  {
    predicate = aPredicate;
    levelIndex = aLevelIndex;
  }

  public boolean isSet()
  {
    return set;
  }

  public void setSet(boolean aSet)
  {
    set = aSet;
  }

  public MemberPath previous()
  {
    // At the first path, or at -1 before any next, the cursor stays put, so previous never wraps.
    if (bufferIndex > 0)
    {
      bufferIndex--;

    }
    
    // Set even when the cursor did not move, so the next find keeps going backward.
    previous = true;
    
    return getCurrentPath();
  }

  public MemberPath next()
  {
    previous = false;
    
    // An empty result rewinds the cursor to -1 and returns null.
    if (isEmpty())
    {
      bufferIndex = -1;
      return null;
    }

    bufferIndex++;

    // Wraps around: with 3 paths and the cursor on 2, next moves to 3, which is reset to 0, giving
    // the first path again.
    if (bufferIndex >= branchPaths.size())
    {
      bufferIndex = 0;
    }

    final MemberPath memberPath = branchPaths.get(bufferIndex);

    if (VM.properties.getLogSettings().isLogEnabledForHierarchy())
    {
      VM.log.kernelInfo("Find next : " + memberPath.format());
    }

    return memberPath;
  }

  public MemberPath getCurrentPath()
  {
    if (bufferIndex == -1 || isEmpty())
    {
      return null;
    }

    return branchPaths.get(bufferIndex);
  }

  public boolean isPrevious()
  {
    return previous;
  }

  public boolean isEmpty()
  {
    return branchPaths.size() == 0;
  }

  public void setPrevious(boolean previous)
  {
    this.previous = previous;
  }

  public List<MemberPath> getBranchPaths()
  {
    return branchPaths;
  }
}
