package com.valbenia.service.comparison.merge;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.build.EBXInternalAPI;

/**
 * A helper class used to create a Merge specification.
 *
 */
@EBXInternalAPI
public final class MergeSpecHelper
{
  /**
   * Provides a 4-points merge spec: from branch in source (four parts) to parent branch in target (four parts).
   *
   * @param branchToMerge The branch to merge.
   *
   * @return The built merge specification.
   */
  public static FourPointsMergeSpec createBranchMergeToParent(AdaptationHome branchToMerge)
  {
    AdaptationHome workingBranch = branchToMerge;
    // A null branch throws NullPointerException here. Non-branches and reference branches are
    // rejected before the spec is built.
    if (!workingBranch.isBranch())
    {
      throw new IllegalArgumentException("Branch specified is not a branch.");
    }
    if (workingBranch.isBranchReference())
    {
      throw new IllegalArgumentException("Branch specified cannot be Reference branch.");
    }
    FourPointsMergeSpec spec = new FourPointsMergeSpec();
    AdaptationHome rootVersion = workingBranch.getParent(); // Both left parts are the parent of the branch.

    // Example: for branch B whose parent version is V, the source compares V with B and the target
    // compares V with V's parent.
    spec.setSourceLeftPart(rootVersion);
    spec.setSourceRightPart(workingBranch);
    spec.setTargetLeftPart(rootVersion);
    spec.setTargetRightPart(rootVersion.getParent()); // The target is the parent of that root version.
    return spec;
  }

  /**
   * Provides a 4-points merge spec: safe merge from branch in source (four parts) to parent branch in target (four parts).
   *
   * @param branchToMerge The branch to merge.
   *
   * @return The built merge specification.
   */
  public static FourPointsMergeSpec createBranchSafeMergeToParent(AdaptationHome branchToMerge)
  {
    AdaptationHome workingBranch = branchToMerge;
    if (!workingBranch.isBranch())
    {
      throw new IllegalArgumentException("Branch specified is not a branch.");
    }
    if (workingBranch.isBranchReference())
    {
      throw new IllegalArgumentException("Branch specified cannot be Reference branch.");
    }
    FourPointsMergeSpec spec = new FourPointsMergeSpec();

    spec.setSourceLeftPart(workingBranch.getParent());
    spec.setSourceRightPart(workingBranch);
    spec.setTargetLeftPart(workingBranch.getParent());
    // Unlike createBranchMergeToParent, the target right part is the branch's parent branch, taken
    // directly from the working branch.
    spec.setTargetRightPart(workingBranch.getParentBranch());
    spec.setSafeMerge();
    return spec;
  }

  /**
   * Provides a 4-points merge spec: safe merge from branch in source (four parts) to temporary branch in target (four parts).
   *
   * @param aBranchToMerge The branch to merge.
   * @param aTemporaryBranch The temporary branch on which we want to merge the other branch.
   *
   * @return The built merge specification.
   */
  public static FourPointsMergeSpec createBranchSafeMergeToTemporaryBranch(AdaptationHome aBranchToMerge,
      AdaptationHome aTemporaryBranch)
  {
    AdaptationHome workingBranch = aBranchToMerge;
    if (!workingBranch.isBranch())
    {
      throw new IllegalArgumentException("Branch specified is not a branch.");
    }
    if (workingBranch.isBranchReference())
    {
      throw new IllegalArgumentException("Branch specified cannot be Reference branch.");
    }
    FourPointsMergeSpec spec = new FourPointsMergeSpec();

    spec.setSourceLeftPart(workingBranch.getParent());
    spec.setSourceRightPart(workingBranch);

    // Target left and right are the same temporary branch, so the target side compares that branch
    // with itself. The temporary branch is not checked for null or branch type.
    spec.setTargetLeftPart(aTemporaryBranch);
    spec.setTargetRightPart(aTemporaryBranch);

    spec.setSafeMerge();
    return spec;
  }

  /**
   * Provides a 4-points merge spec to validate the merge: both left parts are empty, and only two parts are provided.
   *
   * @param src The source dataspace of the future merge
   * @param dst The target dataspace of the future merge
   * @return The merge spec for merge validation
   */
  public static FourPointsMergeSpec createMergeSpecForValidation(AdaptationHome src, AdaptationHome dst)
  {
    final FourPointsMergeSpec mergeSpec = new FourPointsMergeSpec();
    // Empty homes as left parts make each side's difference cover the full content of its right
    // part.
    mergeSpec.setSourceLeftPart(RepositoryBridge.getEmptyHome());
    mergeSpec.setSourceRightPart(src);
    mergeSpec.setTargetLeftPart(RepositoryBridge.getEmptyHome());
    mergeSpec.setTargetRightPart(dst);
    mergeSpec.setImportingArchive(false);
    // The source stays open after a validation merge.
    mergeSpec.setCloseSoure(false);
    return mergeSpec;
  }

}
