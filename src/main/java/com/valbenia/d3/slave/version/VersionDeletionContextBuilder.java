/*
 * Validates the wizard input and collects the versions of a delivery branch that may be deleted.
 * build runs four checks in order: the date range is not reversed, the branch exists, it is a
 * branch rather than a version, and it is a D3 slave branch. It throws an OperationException at
 * the first check that fails. It then keeps each child version created within the range, except
 * the initial version and the last broadcast version, sorts them, and returns their keys in a
 * VersionDeletionContext.
 */
package com.valbenia.d3.slave.version;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.cache.dataspace.DspSortPolicy;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.ui.utils.ComparatorUtils;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Represent the version deletion context builder.
 * </p>
 * Check if the parameters are correct, and fetches deletable versions in specified branch.
 */
final class VersionDeletionContextBuilder {

  private final Repository repository;
  private final String branchValue;
  private final Date startDate;
  private final Date endDate;
  /**
   * Handed to the sort comparator together with the label and creation sort policies.
   */
  private final DisplayPolicy displayPolicy;

  protected VersionDeletionContextBuilder(Repository aRepository, String branchValue, Date startDate, Date endDate, DisplayPolicy displayPolicy) {
    this.repository = aRepository;
    this.branchValue = branchValue;
    this.startDate = startDate;
    this.endDate = endDate;
    this.displayPolicy = displayPolicy;
  }

  protected VersionDeletionContext build() throws OperationException {
    // Equal dates pass, so a range of a single instant is accepted. Both dates must be non-null,
    // or compareTo throws NullPointerException.
    if (endDate.compareTo(startDate) < 0) {
      throw OperationException.createError(CoreMessages.get_D3_Error_Slave_VersionDeletion_Date());
    }

    final AdaptationHome branch = this.repository.lookupHome(BranchKey.forBranchName(branchValue));
    if (branch == null) {
      throw OperationException.createError(CoreMessages.get_D3_Error_Slave_VersionDeletion_DataSpace_Unfound(branchValue));
    }

    // This check must run before the key is cast to BranchKey below.
    if (branch.isVersion()) {
      throw OperationException.createError(CoreMessages.get_D3_Error_Slave_VersionDeletion_DataSpace_Version(branchValue));
    }

    final D3Repository d3Repository = D3Repository.getD3Repository();
    final BranchKey branchKey = (BranchKey) branch.getKey();
    if (!d3Repository.isD3SlaveBranch(branch)) {
      throw OperationException.createError(CoreMessages.get_D3_Error_Slave_VersionDeletion_DataSpace_NotD3Concerned(branchKey.getName()));
    }

    // Fetch last broadcast version to exclude it from versions deletable.
    final VersionKey lastBroadcastVK = d3Repository.getLastBroadcastVersion(true, branchKey);

    final List<AdaptationHome> retainedVersions = new LinkedList<>();

    final List<? extends AdaptationHome> allVersions = branch.getVersionChildren();
    for (final AdaptationHome version : allVersions) {
      // The initial version and the last broadcast version are never offered for deletion,
      // whatever their creation dates.
      if (version.isInitialVersion() || version.getKey().equals(lastBroadcastVK)) {
        continue;
      }
      final Date creationDate = version.getCreationDate();
      // Both bounds are inclusive. A version created exactly at startDate or endDate is kept,
      // since only strictly after or strictly before excludes it.
      if (creationDate.after(endDate) || creationDate.before(startDate)) {
        continue;
      }
      retainedVersions.add(version);
    }

    // Sorted with label ascending and creation ascending as the two policies, rendered through
    // displayPolicy. The returned key list keeps this order.
    Collections.sort(retainedVersions, ComparatorUtils.getComparatorHomeByPolicy(DspSortPolicy.SORT_BY_LABEL_ASC, DspSortPolicy.SORT_BY_CREATION_ASC, displayPolicy));

    return new VersionDeletionContext(startDate, endDate, branchKey, getVersionKeys(retainedVersions));
  }

  private List<VersionKey> getVersionKeys(List<AdaptationHome> versionHomes) {
    // Each home comes from getVersionChildren, which is what the cast to VersionKey depends on.
    final List<VersionKey> versionKeys = new LinkedList<>();
    for (final AdaptationHome versionHome : versionHomes) {
      versionKeys.add((VersionKey) versionHome.getKey());
    }

    return versionKeys;
  }
}
