package com.valbenia.view.hierarchy;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.MemberPath;

import java.util.List;

/**
 * Selection expressed as hierarchy member paths.
 */
@EBXInternalAPI
public interface HierarchySelection extends Selection
{
  /**
   * Selecting leaves under a high member can make getSelectedMembers very large.
   */
  public void selectLeaves(MemberPath memberPath);
  
  public void unselectLeaves(MemberPath memberPath);
  
  /**
   * Returns a list of all selected members in the current hierarchy. The list might be a very large
   * if many leaf members were selected (by calling {@link #selectLeaves(MemberPath)}) or has been
   * selected a member at some high level of the tree.
   * 
   * @return the selected member in the current hierarchy
   */
  public List<MemberPath> getSelectedMembers();
  
}
