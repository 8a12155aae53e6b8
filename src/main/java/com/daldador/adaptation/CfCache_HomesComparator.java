package com.daldador.adaptation;

import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;

import java.util.Comparator;

/**
 * Provides a <code>Comparator</code> ordering homes for data model compilation: registry data
 * space, history data space, reserved branches, reference branch, other branches, snapshots, then
 * by name.
 */
public final class CfCache_HomesComparator implements Comparator<AdaptationHome> {

  public static final Comparator<AdaptationHome> SINGLETON =
      new CfCache_HomesComparator();

  private CfCache_HomesComparator() {}

  @Override
  public int compare(AdaptationHome aHome1, AdaptationHome aHome2) {
    // This identity shortcut makes compare(h, h) return 0. Without it, the checks below test key1
    // first and would return -1.
    if (aHome1 == aHome2) {
      return 0;
    }

    HomeKey key1 = aHome1.getKey();
    HomeKey key2 = aHome2.getKey();

    // 1) Data spaces holding data for the registry are in first place.
    if (RtaDataSpacesHomeSpec.BRANCH.equals(key1)) {
      return -1; // first: /rtaDspaces
    }
    if (RtaDataSpacesHomeSpec.BRANCH.equals(key2)) {
      return 1; // /rtaDspaces is first
    }

    // History data space comes right after.
    if (HvmHomeSpec.BRANCH.equals(key1)) {
      return -1;
    }
    if (HvmHomeSpec.BRANCH.equals(key2)) {
      return 1; // /hvmDspace is first appearing right after /rtaDspaces
    }

    // 2) Data spaces with reserved branch names are high priority for compilation.
    boolean reservedBranch1 = HomeSpecs.SINGLETON.isReservedBranch(key1);
    boolean reservedBranch2 = HomeSpecs.SINGLETON.isReservedBranch(key2);
    if (reservedBranch1 && !reservedBranch2) {
      return -1; // 1 is first as reserved
    }
    if (reservedBranch2 && !reservedBranch1) {
      return 1; // 2 is first as reserved (and 1 not)
    }

    // 3) remaining dataspaces comparison
    BranchKey referenceBranchKey =
        ((CfRepository) aHome1.getRepository()).getFactory().getKeyForReferenceBranch();
    if (referenceBranchKey.equals(key1)) {
      return -1; // reference branch comes next
    }
    if (referenceBranchKey.equals(key2)) {
      return 1; // reference branch comes next
    }
    // Reached only when neither home is the reference branch. A branch sorts before a snapshot.
    if (key1.isBranch() != key2.isBranch()) {
      // 4) snapshots are in last place
      return key1.isBranch() ? -1 : 1;
    }

    // 5) string comparison by name (this is a fallback comparison)
    return key1.getName().compareTo(key2.getName());
  }
}
