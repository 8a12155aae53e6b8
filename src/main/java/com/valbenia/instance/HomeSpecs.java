/*
 * Keeps the registry that maps home keys to reserved home specs, and answers which spec,
 * functional category and documentation apply to a key or a home. registerKnownHomeSpecs fills the
 * registry through registerHomeSpec, which checks each spec and also files admin-category specs
 * into a second map; reset empties both maps. Key-based lookups use only the exact key, while
 * home-based lookups climb parent branches until a registered key is found. getHomeSpec and
 * lookupSpec fall back to HomeSpec_Default.SINGLETON. registerHomeSpec, reset and
 * getReservedHomeSpecOrNull synchronize on the one shared instance around the plain HashMap.
 */
package com.valbenia.instance;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.schema.descriptors.DmdHomeSpec;
import com.valbenia.ui.focus.FunctionalCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Homes of a Repository.
 *
 */
@EBXInternalAPI
public final class HomeSpecs {

  /**
   * The only instance, since the constructor is private; the registry state below is shared
   * through it.
   */
  public static final HomeSpecs SINGLETON = new HomeSpecs();

  /**
   * Every registered spec by key; a second registration under an equal key replaces the first,
   * because put overwrites.
   */
  private final Map<HomeKey, HomeSpec_Reserved> homeSpecsByKey = new HashMap<>();

  /**
   * Subset of registered specs whose category is admin, plus keys added through
   * registerAdminHomeSpec; getHomesReservedForAdministration lists homes from this map.
   */
  private final Map<HomeKey, HomeSpec_Reserved> homeSpecsByKey_adminOnly =
      new ConcurrentHashMap<>();

  private HomeSpecs() {
    // singleton
  }

  /**
   * Registers the built-in specs in sequence; calling it again re-puts the same keys, so the maps
   * end with the newer instances.
   */
  public void registerKnownHomeSpecs() {
    registerHomeSpec(new com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec());
    registerHomeSpec(new com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec());

    registerHomeSpec(new com.valbenia.addon.AddonsRegisterHomeSpec());

    registerHomeSpec(new com.valbenia.d3.D3HomeSpecForConfiguration());
    registerHomeSpec(new com.valbenia.d3.D3HomeSpecForSlaveReference());

    registerHomeSpec(new com.valbenia.history.repository.HvmHomeSpec());

    // The mapping-definition home is reserved only when relational mode is not disabled in the VM
    // feature settings.
    if (!VM.getFeaturesActivation().getRelationalModeActivation().isDisabled()) {
      registerHomeSpec(new com.valbenia.mappingDefinition.DmsHomeSpec());
    }

    registerHomeSpec(new com.valbenia.instance.DataLineageHomeSpec());

    registerHomeSpec(new com.valbenia.dma.DmaHomeSpec());

    registerHomeSpec(new com.valbenia.workflow.WorkflowDefinitionsHomeSpec());
    registerHomeSpec(new com.valbenia.workflow.WorkflowExecutionsHomeSpec());
    registerHomeSpec(new com.valbenia.workflow.WorkflowHistoryHomeSpec());
    registerHomeSpec(new com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeSpec());

    registerHomeSpec(new com.valbenia.interactions.InteractionHomeSpec());

    registerHomeSpec(new com.valbenia.models.publication.DmvHomeSpec());

    registerHomeSpec(new com.valbenia.permissions.SPRGlobalPermissionsHomeSpec());

    registerHomeSpec(new com.valbenia.service.directory.DirectoryDefaultHomeSpec());
    registerHomeSpec(new com.valbenia.service.preferences.UserPreferencesHomeSpec());

    registerHomeSpec(new com.valbenia.service.preferences.ViewsHomeSpec());

    registerHomeSpec(new com.valbenia.ui.ManagerHomeSpec());

    registerHomeSpec(new com.valbenia.scheduler.repository.SchedulerHomeSpec());
    registerHomeSpec(new com.valbenia.eventbroker.manager.EvbHomeSpec());
    registerHomeSpec(new com.valbenia.service.preferences.PpvPreferencesHomeSpec());

    // These two entries are shared constants, so repeated registration stores the same objects.
    registerHomeSpec(PvrRootHomeSpec.SPEC_BRANCH);
    registerHomeSpec(PvrRootHomeSpec.SPEC_SNAPSHOT_EMPTY_REPORT);
    registerHomeSpec(new com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec());
    registerHomeSpec(new DmdHomeSpec());

    registerHomeSpec(
        new com.valbenia.dsl.log.schema.ScriptLogSpec());

    registerHomeSpec(
        new com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec());

    registerHomeSpec(new com.valbenia.staging.StgHomeSpec());

    // The background-task home is reserved only when background tasks are enabled in the VM
    // settings.
    if (VM.getSettingsForBackgroundTask().isBackgroundTaskEnabled()) {
      registerHomeSpec(new com.valbenia.background.configuration.BackgroundTaskHomeSpec());
    }
  }

  public synchronized void registerHomeSpec(final HomeSpec_Reserved aHomeSpec) {

    final HomeKey homeKey = aHomeSpec.getHomeKey();

    // A null key is rejected before either map is touched.
    if (homeKey == null) {
      throw new IllegalStateException("Method HomeSpec.getHomeKey shall not return null.");
    }

    homeSpecsByKey.put(homeKey, aHomeSpec);

    final FunctionalCategory cat = aHomeSpec.getFunctionalCategoryOrNull();

    // A null category means an ordinary data home, so the spec stays only in the general map and
    // is not logged.
    if (cat == null) {
      return;
    }

    // Data must be expressed as null, so a spec that reports the data category explicitly is
    // refused.
    if (cat.isData()) {
      throw new IllegalStateException(
          "Method HomeSpec.getFunctionalCategoryOrNull shall return null instead of 'Data': "
              + aHomeSpec.toString());
    }

    VM.log.kernelDebug(
        "Registered homeSpec " + homeKey.getName() + " for functional category " + cat.format() + ".");

    // Non-admin, non-null categories are logged but kept only in the general map.
    if (cat.isAdmin()) {
      homeSpecsByKey_adminOnly.put(homeKey, aHomeSpec);
    }
  }

  /**
   * The key must already be registered, because ConcurrentHashMap refuses the null that get
   * returns for an unknown key.
   */
  public void registerAdminHomeSpec(final HomeKey aHomeKey) {
    // register this branch (with spec) to the ones for administration
    homeSpecsByKey_adminOnly.put(aHomeKey, homeSpecsByKey.get(aHomeKey));
  }

  /**
   * Only the admin listing changes; the spec stays reserved in the general map.
   */
  public void unregisterAdminHomeSpec(final HomeKey aHomeKey) {
    homeSpecsByKey_adminOnly.remove(aHomeKey);
  }

  /**
   * After this, no key is reserved until registerKnownHomeSpecs or registerHomeSpec runs again.
   */
  public synchronized void reset() {
    homeSpecsByKey.clear();
    homeSpecsByKey_adminOnly.clear();
  }

  /**
   * Exact-key match only; parent branches are not consulted.
   */
  public synchronized HomeSpec_Reserved getReservedHomeSpecOrNull(final HomeKey aHomeKey) {
    return homeSpecsByKey.get(aHomeKey);
  }

  // null is possible if all parent are not reserved
  private HomeSpec_Reserved lookupReservedHomeSpecOrNull(final AdaptationHome aHome) {

    // Tries the home's own key first, then recurses to the parent branch; for a home C under B
    // under registered A, C and B miss and A's spec is returned.
    final HomeSpec_Reserved spec = getReservedHomeSpecOrNull(aHome.getKey());

    if (spec != null) {
      return spec;
    }

    final AdaptationHome parentBranch = aHome.getParentBranch();

    // Reaching a branch without a parent means no ancestor is reserved.
    if (parentBranch == null) {
      return null;
    } else {
      return lookupReservedHomeSpecOrNull(parentBranch);
    }
  }

  // never null
  public HomeSpec getHomeSpec(final HomeKey aHomeKey) {
    // Exact key only, so a child of a reserved branch gets the default spec here but the parent's
    // spec through lookupSpec.
    final HomeSpec homeSpec = getReservedHomeSpecOrNull(aHomeKey);
    if (homeSpec != null) {
      return homeSpec;
    }
    return HomeSpec_Default.SINGLETON; // default home
  }

  // never null
  public HomeSpec lookupSpec(final AdaptationHome aHome) {
    final HomeSpec homeSpec = lookupReservedHomeSpecOrNull(aHome);
    if (homeSpec != null) {
      return homeSpec;
    } else {
      return HomeSpec_Default.SINGLETON; // default home
    }
  }

  /**
   * True only when the key itself is registered; a home inheriting a spec from its parent is not
   * reported as reserved.
   */
  public boolean isReservedBranch(final HomeKey aHomeKey) {
    final HomeSpec homeSpec = getReservedHomeSpecOrNull(aHomeKey);
    return homeSpec != null;
  }

  public boolean isReservedBranch(final AdaptationHome aHome) {
    return isReservedBranch(aHome.getKey());
  }

  /**
   * @param aHome
   *          Home whose key will be checked against PvrRootHomeSpec.BRANCH
   * @return true when the key of aHome is the root validation branch, false otherwise
   *         (including case when aHome is null).
   */
  public boolean isRootValidationBranch(final AdaptationHome aHome) {
    if (null == aHome) {
      return false;
    }
    return isRootValidationBranch(aHome.getKey());
  }

  public boolean isRootValidationBranch(final HomeKey aHomeKey) {
    // A null key compares unequal, so it yields false.
    return PvrRootHomeSpec.BRANCH.equals(aHomeKey);
  }

  public LabelDescription getHomeDocumentation(final HomeKey aHomeKey) {

    // Returns null when the key is not reserved or its spec has no label; the description is
    // passed along as the spec provides it.
    final HomeSpec_Reserved homeSpec = getReservedHomeSpecOrNull(aHomeKey);

    if (homeSpec == null) {
      return null; // no documentation
    }

    final UserMessage label = homeSpec.getHomeLabel();

    if (label == null) {
      return null; // no documentation
    }

    final LabelDescription doc = new LabelDescription();
    doc.setLocalizedDocumentationsForEBXLocales(label, homeSpec.getHomeDescription());
    return doc;
  }

  /**
   * Copies the admin map's values under the lock so the caller iterates a stable list.
   */
  private synchronized List<HomeSpec_Reserved> getHomeSpecsByKey_adminOnly() {
    return new ArrayList<>(this.homeSpecsByKey_adminOnly.values());
  }

  public List<DspDataspace> getHomesReservedForAdministration(
      final SessionImpl aSession, final CfRepository aRepository) {

    // The size only sizes the list; the result can be shorter after filtering.
    final List<DspDataspace> homes = new ArrayList<>(this.homeSpecsByKey_adminOnly.size());

    for (final HomeSpec_Reserved spec : getHomeSpecsByKey_adminOnly()) {
      // A registered admin spec whose home is absent from this repository is skipped.
      final DspDataspace home = aRepository.lookupHome(spec.getHomeKey());
      if (home == null) {
        continue;
      }
      // Homes the session's permissions mark as hidden are left out, so the result varies per
      // session.
      if (!aSession.getPermissions().getHomeAccessPermission(home).isHidden()) {
        homes.add(home);
      }
    }
    return homes;
  }

  public boolean isReservedForAdministration(final AdaptationHome aHome) {
    // Uses the inherited lookup, so a home under an admin branch counts as reserved for
    // administration.
    final HomeSpec spec = lookupSpec(aHome);
    final FunctionalCategory cat = spec.getFunctionalCategoryOrNull();
    if (cat == null) // default
    {
      return false; // it is not reserved for administration
    } else {
      return cat.isAdmin(); // specific
    }
  }

  /**
   * Key-based, exact-match lookup; the home-based overload below inherits from parent branches.
   */
  public FunctionalCategory getFunctionalCategoryOrNull(final HomeKey aHomeKey) {
    return getHomeSpec(aHomeKey).getFunctionalCategoryOrNull();
  }

  public FunctionalCategory getFunctionalCategoryOrNull(final AdaptationHome aHome) {
    return lookupSpec(aHome).getFunctionalCategoryOrNull();
  }
}
