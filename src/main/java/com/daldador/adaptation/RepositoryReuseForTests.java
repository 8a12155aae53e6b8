/*
 * Keeps one CfRepository alive across tests in a singleton, together with a map of values cached
 * per class, and decides whether to reuse it, wipe it or discard it. When a cleaned repository is
 * requested and at least 100 deletable dataspaces have piled up, the repository is shut down and
 * dropped so the caller builds a fresh one. cleanupRepository deletes non-kept dataspaces
 * bottom-up, truncates the auto-increment sequences table, resets validation persistence and
 * invalidates the query cache. Discarding shuts down the repository, resets many static singletons
 * and then notifies registered listeners.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.search.extension.DmeSearchSchemaBuilder;
import com.daldador.core.session.UserSessionHome;
import com.valbenia.addon.AddonAdaptationTableUtil;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.memory.MemorySupervisor;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.D3MasterConfMigrate;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.dataservices.impl.DscRegistry;
import com.valbenia.eventbroker.manager.EvbManagerUtils;
import com.valbenia.hierarchy.HierarchyFactory_Internal;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.TestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class RepositoryReuseForTests
{
  

  /**
   * Only REPOSITORY_AS_IS and KEEP_AFTER_EXCEPTION report isReusingAsIs; NEW and CLEANED do not.
   */
  public static enum RepositoryReuse
  {
    NEW_REPOSITORY, 
    CLEANED_REPOSITORY, 
    REPOSITORY_AS_IS, 
    KEEP_AFTER_EXCEPTION; 
    public boolean isReusingAsIs() {
      return (this == REPOSITORY_AS_IS) || (this == KEEP_AFTER_EXCEPTION);
    }
  }

  /**
   * One value per Class key: setting the same class again replaces the earlier value, and every
   * value is dropped whenever the repository is cleaned or discarded.
   */
  public static final class ReusedValues {
    private final Map<Class<?>, Object> map = new HashMap<>();

    public final void clear() { this.map.clear(); }

    public final Object get(Class<?> clazz) {
      return this.map.get(clazz);
    }

    public final void set(Object value, Class<?> clazz) {
      this.map.put(clazz, value);
    }
    /**
     * The cast is unchecked; the supplier runs only when the key is absent or mapped to null, and
     * a null result is not stored.
     */
    public final <T> T computeIfAbsent(Class<?> clazz, final Supplier<T> supplier) {
      return (T) this.map.computeIfAbsent(clazz, k -> supplier.get());
    }
  }

  


  public static final RepositoryReuseForTests INSTANCE = new RepositoryReuseForTests();

  public static ReusedValues getReusedValues() {
    return INSTANCE.reusedValues;
  }

  

  /**
   * Public mutable flag raised only while cleanupHomes runs and lowered in its finally block.
   */
  public static boolean DISABLE_CONSTRAINTS = false;

  private CfRepository repositoryForReuse;
  /**
   * Set by setRepositoryToBeReusedByCommonTests and cleared when an overfull repository is
   * discarded.
   */
  private boolean repositoryStorageHasBeenCreated;
  private final ReusedValues reusedValues = new ReusedValues();
  private List<Consumer<CfRepository>> listeners = new ArrayList<>();

  public boolean hasRepositoryStorageHasBeenCreated() {
    return this.repositoryStorageHasBeenCreated;
  }

  public CfRepository getRepositoryToBeReusedByCommonTests() {
    return this.repositoryForReuse;
  }

  /**
   * Example: with 100 deletable dataspaces under the reference branch, countHomes returns 100, the
   * repository is shut down, and null is returned so the caller creates a new one; with 40 the
   * existing repository is returned for cleaning.
   */
  public CfRepository getRepositoryToBeReusedByCommonTests(RepositoryReuse repositoryReuse) {
    if ((this.repositoryForReuse != null) && (repositoryReuse == RepositoryReuse.CLEANED_REPOSITORY)) {
      // Too many dataspaces to clean: start over with a new repository
      int limit = 100;
      int count = countHomes(this.repositoryForReuse.getReferenceBranch(), limit);
      if (count >= limit) {
        unsetRepositoryToBeReusedByCommonTests();
        this.repositoryStorageHasBeenCreated = false;
      }
    }
    return this.repositoryForReuse;
  }

  public boolean hasRepositoryToBeReusedByCommonTests() {
    return this.repositoryForReuse != null;
  }

  public void setRepositoryToBeReusedByCommonTests(CfRepository aRepositoryForReuse) {
    this.repositoryStorageHasBeenCreated = true;
    this.repositoryForReuse = aRepositoryForReuse;
  }

  /**
   * complete=true also resets static singletons tied to this repository, so the next repository
   * does not see stale state.
   */
  public static void shutdownRepositoryForCoreUnitTests(Repository aRepository, boolean complete) {
    CfRepository repositoryForReuse = (CfRepository) aRepository;
    TestHelper.shutdownRepository(true, repositoryForReuse);
    if (complete) {
      EvbManagerUtils.resetInstanceForTests(repositoryForReuse);
      DmeSearchSchemaBuilder.resetInstanceForTests(repositoryForReuse);
      AccessRightsSchemaDefinition.resetInstanceForTests();
      D3Repository.resetInstanceForTests(repositoryForReuse);
      D3MasterConfMigrate.resetInstanceForTests();
      MasterRepository.resetInstanceForTests();
      MemorySupervisor.resetForTests(repositoryForReuse);
      UserSessionHome.resetInstanceForTests();
      DscRegistry.getInstance().resetForTests(aRepository);
      HierarchyFactory_Internal.SINGLETON.resetForTests();
    }
  }

  /**
   * Listeners receive the already shut-down repository before the field is cleared; with no
   * repository set, only the cached values are cleared.
   */
  public void unsetRepositoryToBeReusedByCommonTests() {
    this.reusedValues.clear();
    if (this.repositoryForReuse != null) {
      shutdownRepositoryForCoreUnitTests(this.repositoryForReuse, true);
      for (Consumer<CfRepository> c : this.listeners) {
        c.accept(this.repositoryForReuse);
      }
    }
    this.repositoryForReuse = null;
  }

  /**
   * Order is dataspaces, then technical tables, then query cache; a repository must be set, since
   * the field is dereferenced.
   */
  public void cleanupRepository() {
    this.reusedValues.clear();
    cleanupHomes(this.repositoryForReuse);
    cleanupTechnicalTables(this.repositoryForReuse);
    this.repositoryForReuse.getQueryCache().invalidateAll();
  }

  private void cleanupTechnicalTables(CfRepository aRepositoryForReuse) {
    cleanupAutoIncrementTable(aRepositoryForReuse);
    cleanupValidationTables(aRepositoryForReuse);
  }

  private void cleanupAutoIncrementTable(CfRepository aRepository) {
    // Expects the auto-increment branch and its dataset to exist; their sequences table is
    // truncated.
    DspDataspace home = aRepository.lookupHome(RtaAutoIncrementHomeSpec.BRANCH);
    Adaptation dataset = home.findAdaptationOrNull(RtaAutoIncrementHomeSpec.INSTANCE);
    TblTable table = (TblTable) dataset.getTable(RtaRepositoryAdaptationPaths._sequencesPath);
    cleanupTable(table);
  }

  private void cleanupValidationTables(CfRepository aRepositoryForReuse) {
    DspDataspace home = RtaDataSpacesHomeSpec.getDedicatedBranch(aRepositoryForReuse);
    // Repositories without the dedicated dataspaces branch skip the validation reset entirely.
    if (home == null) return;
    
    PvrRepositoryManager.resetForRepositoryReuse(aRepositoryForReuse);
    DspDataspace reference = aRepositoryForReuse.getReferenceBranch();
    resetValidationManagerRecursively(reference);
  }

  private void resetValidationManagerRecursively(DspDataspace aHome)
  {
    List<DspDataspace> children = aHome.getChildren();
    for (DspDataspace child : children) {
      resetValidationManagerRecursively(child);
    }
  }

  private void cleanupTable(AdaptationTable aTable) {
    AddonAdaptationTableUtil.truncateTable(aTable);
  }

  /**
   * The flag is lowered in finally, so a failed deletion does not leave constraints disabled.
   */
  private int cleanupHomes(CfRepository aRepository) {
    DISABLE_CONSTRAINTS = true;
    try {
      Session session = SessionImpl.createSessionForSystem(aRepository);
      DspDataspace referenceBranch = aRepository.getReferenceBranch();
      return cleanupHomes_core(referenceBranch, session);
    } finally {
      DISABLE_CONSTRAINTS = false;
    }
  }

  /**
   * The reference branch and initial versions are always kept; DMA branches are deleted even when
   * technical; other technical branches are kept.
   */
  private boolean keepDataspace(DspDataspace aDataspace) {
    if ((aDataspace.isBranchReference()) || 
      (aDataspace.isInitialVersion())) {
      return true;
    }
    if (RepositoryConstants.isDMABranch(aDataspace.getKey())) {
      return false;
    }
    return aDataspace.isTechnicalBranch();
  }

  /**
   * Post-order walk: children are removed before their parent, and an open dataspace is closed
   * before deletion. Deletions go through repositoryForReuse, whatever repository the dataspace
   * belongs to, and an OperationException is rethrown unchecked. Returns the number of dataspaces
   * deleted.
   */
  public int cleanupHomes_core(DspDataspace aDataspace, Session aSession) {
    if (aDataspace == null) return 0;
    int count = 0;
    for (DspDataspace child : aDataspace.getChildren())
    {
      count += cleanupHomes_core(child, aSession);
    }
    if (keepDataspace(aDataspace)) return count;
    try {
      if (aDataspace.isOpen()) {
        HomeCloseSpec homeCloseSpec = new HomeCloseSpec(aSession, aDataspace);
        this.repositoryForReuse.closeHome(homeCloseSpec);
      }
      this.repositoryForReuse.deleteHome(aDataspace, aSession);
    } catch (OperationException exception) {
      throw ExceptionUtils.rethrowException(exception);
    }
    return count + 1;
  }

  /**
   * Counts what cleanupHomes_core would delete, using the same keep rule, but stops as soon as the
   * running total reaches the limit, so large trees are not fully walked.
   */
  private int countHomes(DspDataspace aDataspace, int limit) {
    if (aDataspace == null) return 0;
    int count = 0;
    for (DspDataspace child : aDataspace.getChildren())
    {
      count += countHomes(child, limit);
      if (count >= limit) {
        return count;
      }
    }
    if (keepDataspace(aDataspace)) return count;
    return count + 1;
  }

  /**
   * Listeners accumulate across repositories and run in registration order each time a repository
   * is discarded.
   */
  public void registerRepositoryDeleteListener(Consumer<CfRepository> listener)
  {
    this.listeners.add(listener);
  }
}
