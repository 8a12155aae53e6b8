package com.valbenia.cce.cache.dataspace;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.valbenia.addon.AddonsRegisterHomeSpec;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.directory.DdeRoleHelper;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Validation report for a given dataspace.
 */
@EBXInternalAPI
public final class CfHomeValidationReport {

  /* -- INSTANCE VARIABLES -- */
  private final DspDataspace home;
  /**
   * Each counter counts datasets, not report items. A dataset with three errors adds one to
   * countErrors, and one with both errors and warnings adds to both counters. Atomic counters keep
   * increments and reads from different threads from losing updates.
   */
  private final AtomicInteger countErrors = new AtomicInteger();
  private final AtomicInteger countFatals = new AtomicInteger();
  private final AtomicInteger countWarnings = new AtomicInteger();

  /* -- CONSTRUCTOR -- */

  protected CfHomeValidationReport(DspDataspace aHome) {
    this.home = aHome;
  }

  /* -- GETTERS -- */

  private DspDataspace getHome() {
    return this.home;
  }

  /**
   * Returns the number of datasets with errors.
   *
   * @return the number of datasets with errors.
   */
  public int countErrors() {
    return this.countErrors.get();
  }

  /**
   * Returns the number of datasets with fatals.
   *
   * @return the number of datasets with fatals.
   */
  public int countFatals() {
    return this.countFatals.get();
  }

  /**
   * Returns the number of datasets with warnings.
   *
   * @return the number of datasets with warnings.
   */
  public int countWarnings() {
    return this.countWarnings.get();
  }

  private void resetCounters() {
    this.countErrors.set(0);
    this.countFatals.set(0);
    this.countWarnings.set(0);
  }

  /**
   * Computes the validation on all the datasets of the home.
   *
   * @param updateValidationReport <code>true</code> for dataspace update (an explicit validation
   *     will be performed), <code>false</code> otherwise (only the cache will be initialized).
   * @param logValidationResult If true (recommended), a summary of the validation reports is logged
   * @see #countErrors()
   * @see #countFatals()
   * @see #countWarnings()
   */
  void validateAllDatasets(boolean updateValidationReport, boolean logValidationResult) {
    // Counters start from zero on every call, so the getters report only the datasets seen in the
    // latest run.
    resetCounters();

    for (DstDataset instance : this.getHome()._findAllRootDatasets()) {
      // A root dataset and its whole subtree are validated when the dataspace is a branch
      // reference, the manager branch, or an add-on or scheduler dedicated branch. They are also
      // validated when the dataset is a directory dedicated instance with included roles defined,
      // or when it is not technical. Any other technical root is skipped together with all of its
      // children.
      if (this.getHome().isBranchReference()
          || RepositoryConstants.isManagerBranch(this.getHome().getKey())
          || AddonsRegisterHomeSpec.isDedicatedBranch(this.getHome())
          || SchedulerHomeSpec.isDedicatedBranch(this.getHome())
          || (DirectoryDefaultHomeSpec.isDedicatedInstance(instance)
              && DdeRoleHelper.isIncludedRolesDefined(instance))
          || !instance.isTechnical()) {
        validateRecursively(instance, updateValidationReport, logValidationResult);
      }
    }
  }

  /**
   * Counts this dataset, then recurses depth-first into its children, so every dataset in the tree
   * is counted exactly once.
   */
  private void validateRecursively(
      DstDataset instance, boolean performExplicitValidation, boolean logValidationResult) {
    ValidationReport report;

    if (performExplicitValidation) {
      ValidationSpec spec = new ValidationSpec();
      spec.setActivationEnsured(false);
      spec.setResultLogged(logValidationResult);
      report = instance.getValidationReport(spec);
    } else {
      // Without explicit validation, the informal report is read as it stands and the counters
      // reflect whatever it already holds.
      report = instance.vfrGetInformalReport();
    }

    if (report.hasItemsOfSeverity(Severity.ERROR)) {
      this.countErrors.incrementAndGet();
    }
    if (report.hasItemsOfSeverity(Severity.FATAL)) {
      this.countFatals.incrementAndGet();
    }
    if (report.hasItemsOfSeverity(Severity.WARNING)) {
      this.countWarnings.incrementAndGet();
    }

    for (DstDataset child : instance.getChildren()) {
      validateRecursively(child, performExplicitValidation, logValidationResult);
    }
  }

  /**
   * Format the instance to a readable string display.
   *
   * @return a String
   */
  @Override
  public String toString() {
    return new OToString(this).appendItem(this.home).finishWithHashCode();
  }
}
