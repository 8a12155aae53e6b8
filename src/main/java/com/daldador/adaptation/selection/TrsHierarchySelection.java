/*
 * Records a hierarchy selection as three collections: whole branches by member path, leaves picked
 * one by one, and leaves excluded one by one. selectLeaves treats a non-recursive target member as
 * a single record and expands it into member paths via HMemberExtractor; any other member becomes
 * a branch that absorbs the paths beneath it. The getters hand out the live collections, which
 * TrsSelectionOnHierarchy reads to build its plan and also edits in place.
 */
package com.daldador.adaptation.selection;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.navigation.HStep;
import com.valbenia.cce.view.hierarchy.request.bottomup.HMemberExtractor;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * {@link TrsHierarchySelection} mimics ICC hierarchy selection strategy.
 * </p>
 * <h3>Implementation Note</h3>
 * <p>
 * {@link Set} and {@link List} are used as backend structures to store
 * and to access selection.
 * </p>
 * 
 * @see HMemberPath
 * @see HStep
 */
public final class TrsHierarchySelection {

  private final Hierarchy hierarchy;
  /**
   * selectMember and unselectMember keep a path out of both leaf sets at once by removing the
   * opposite entry instead of adding a new one.
   */
  private final Set<MemberPath> selectedLeaves = new HashSet<MemberPath>();
  private final Set<MemberPath> unselectedLeaves = new HashSet<MemberPath>();
  private final List<MemberPath> selectedBranches = new ArrayList<MemberPath>();


  public TrsHierarchySelection(Hierarchy hierarchy) {
    this.hierarchy = hierarchy;
  }

  public Set<MemberPath> getSelectedLeaves() {
    return selectedLeaves;
  }

  public Set<MemberPath> getUnselectedLeaves() {
    return this.unselectedLeaves;
  }

  public List<MemberPath> getSelectedBranches() {
    return selectedBranches;
  }

  public boolean hasBranchSelected() {
    return !selectedBranches.isEmpty();
  }

  public boolean selectLeaves(MemberPath memberPath) {
    Member member = hierarchy.getMember(memberPath);
    // A non-recursive target member stands for a single record, so it is selected as a leaf and
    // false reports that no branch was recorded; any other member becomes a branch and the method
    // returns true.
    if (member.isTarget() && !member.isRecursive()) {
      select((CfOccurrence) member.getRecord());
      return false;
    }
    selectBranch(memberPath);
    return true;
  }

  private void selectBranch(MemberPath memberPath) {
    // Selecting the root wipes all three collections, since the root covers everything.
    if (memberPath.isRoot())
      this.clear();
    else
      // if the new selected branch covers others branches,
      // remove covered ones
      clearUnder(memberPath);
    // A branch under an already selected ancestor is not stored; e.g. with [A] selected, selecting
    // [A,B] clears what lies under [A,B] and then stops here, because [A] is a prefix of [A,B].
    if (!isInSelectedBranch(memberPath)) {
      this.selectedBranches.add(memberPath);
    }
  }

  private void selectMember(MemberPath memberPath) {
    // Selecting an excluded leaf only cancels the exclusion, so a leaf under a selected branch is
    // covered by that branch again.
    if (this.unselectedLeaves.contains(memberPath))
      this.unselectedLeaves.remove(memberPath);
    else
      this.selectedLeaves.add(memberPath);
  }

  /**
   * An explicitly selected leaf is simply dropped; any other path is stored as an exclusion, which
   * takes effect when it lies under a selected branch.
   */
  private void unselectMember(MemberPath memberPath) {
    if (this.selectedLeaves.contains(memberPath))
      this.selectedLeaves.remove(memberPath);
    else
      this.unselectedLeaves.add(memberPath);
  }

  private void clearUnder(MemberPath parentPath) {
    // Matching is by leading steps of the path, so the path itself is removed too.
    selectedLeaves.removeIf(mp -> isUnder(mp, parentPath));
    unselectedLeaves.removeIf(mp -> isUnder(mp, parentPath));
    selectedBranches.removeIf(mp -> isUnder(mp, parentPath));
  }

  /**
   * Prefix test on step values: [A,B] is under [A], and [A] is under itself, but [A] is not under
   * [A,B]. Both paths must be HMemberPath instances or the casts throw.
   */
  private static boolean isUnder(MemberPath path, MemberPath parentPath) {
    HStep[] steps = ((HMemberPath) path).getSteps();
    HStep[] parentSteps = ((HMemberPath) parentPath).getSteps();
    if (steps.length < parentSteps.length) {
      return false;
    }
    for (int i = 0; i < parentSteps.length; i++) {
      if (!parentSteps[i].getValue().equals(steps[i].getValue())) {
        return false;
      }
    }
    return true;
  }

  public void unselectLeaves(MemberPath memberPath) {
    if (memberPath.isRoot()) {
      unselectAll();
      return;
    }
    clearUnder(memberPath);
    if (this.selectedBranches.contains(memberPath))
      this.selectedBranches.remove(memberPath);
    else {
      Member member = hierarchy.getMember(memberPath);
      // Only target members reach unselectMember, which records an exclusion unless the path is
      // among the explicit leaves.
      if (member.isTarget()) {
        unselectMember(member.getPath());
      }
    }
  }

  public boolean select(CfOccurrence row) {
    List<Member> members = new HMemberExtractor(hierarchy).getMembers(row);
    for (Member m : members) {
      selectMember(m.getPath());
    }
    return true;
  }

  public boolean unselect(CfOccurrence row) {
    List<Member> members = new HMemberExtractor(hierarchy).getMembers(row);
    for (Member m : members) {
      unselectMember(m.getPath());
    }
    return true;
  }

  public void selectAll() {
    this.clear();
    selectLeaves(MemberPath.getRoot());
  }

  public void unselectAll() {
    this.clear();
  }

  private boolean isInSelectedBranch(MemberPath memberPath) {
    HStep[] newBranchSteps = ((HMemberPath) memberPath).getSteps();
    boolean isIn;
    int length = newBranchSteps.length;
    for (MemberPath branch : selectedBranches) {
      HStep[] branchSteps = ((HMemberPath) branch).getSteps();
      if (branchSteps.length > length) {
        continue;
      }
      isIn = true;
      {
        int i = 0;
        for (HStep step : branchSteps) {
          if (!step.getValue().equals(newBranchSteps[i++].getValue())) {
            isIn = false;
            break;
          }
        }
      }
      if (isIn) {
        return true;
      }

    }
    return false;
  }


  /**
   * Package-private reset of all three collections, used by TrsSelectionOnHierarchy when it
   * rebuilds the selection as explicit leaves.
   */
  void clear() {
    this.selectedLeaves.clear();
    this.unselectedLeaves.clear();
    this.selectedBranches.clear();
  }


}
