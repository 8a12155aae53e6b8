/*
 * Creates and recognizes a branch, named by BRANCH, that exists only on slave repositories as a
 * child of the reference branch. initializeInstance (at boot) and installD3Repository both skip
 * non-slave modes. Both end up in installSlaveReferenceIfNotExist, which creates the branch only
 * if lookupHome finds none. isChildOfSlaveReference tells whether a home's delivery dataspace sits
 * directly under this branch. The overrides allow any dataset to be created in the branch but
 * forbid archive import.
 */
package com.valbenia.d3;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpec_Reserved;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.ui.focus.FunctionalCategory;

@EBXInternalAPI
public final class D3HomeSpecForSlaveReference extends HomeSpec_Reserved {

  public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-d3-reference");

  /**
   * Early returns, in order: not a slave, branch already present, installation not allowed. Only
   * then is the branch installed, and an OperationException becomes a BootException.
   */
  public static final void initializeInstance(
    final CfRepository repository,
    final D3Repository.Mode d3Mode,
    final boolean canInstall)
    throws BootException {

    if (!d3Mode.isSlave()) {
      return;
    }

    AdaptationHome referenceBranch = repository.lookupHome(BRANCH);
    if (referenceBranch != null) {
      return;
    }

    // A slave that may not install and has no branch still boots, and no error is raised.
    if (!canInstall) {
      return;
    }

    try {
      D3HomeSpecForSlaveReference.installD3Repository(repository, d3Mode);

    } catch (final OperationException ex) {
      throw new BootException("Cannot install D3 slave reference.", ex);
    }
  }

  public static final void installD3Repository(
    final CfRepository repository,
    final D3Repository.Mode d3Mode)
    throws OperationException {

    if (!d3Mode.isSlave()) {
      return;
    }

    D3HomeSpecForSlaveReference
      .installSlaveReferenceIfNotExist(repository);
  }

  /**
   * Does nothing if the branch exists. Otherwise it creates it as an empty, administrator-owned
   * child of the reference branch under a system session. The created home is not returned.
   */
  protected static final void installSlaveReferenceIfNotExist(final Repository aRepository)
    throws OperationException {

    final AdaptationHome referenceBranch = aRepository.lookupHome(BRANCH);
    if (referenceBranch != null) {
      return;
    }

    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(D3HomeSpecForSlaveReference.BRANCH);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.ADMINISTRATOR);
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    spec.setLabel(CoreMessages.get_D3_Reference_Label());
    spec
      .setDescription(CoreMessages.get_D3_Reference_Description());

    final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    session.setTrackingInfo(
      _ProductInfo.getProductName(For.LOG) + ": d3 slave reference branch creation.");

    aRepository.createHome(spec, session);
  }

  @Override
  public HomeKey getHomeKey() {
    return D3HomeSpecForSlaveReference.BRANCH;
  }

  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_D3_Reference_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    return CoreMessages.get_D3_Reference_Description();
  }

  @Override
  protected FunctionalCategory getFunctionalCategoryOrNull() {
    return null;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return false;
  }

  /**
   * Unlike the configuration branch, any schema and dataset name may be created here.
   */
  @Override
  public boolean isForbiddenToCreateDataSet(
    final SchemaName aSchemaName,
    final AdaptationName anInstanceName) {
    return false;
  }

  @Override
  public boolean isForbiddenToImportArchive() {
    return true;
  }

  /**
   * Returns null when the repository is null or the branch does not exist; callers treat both
   * cases as "not a child".
   */
  private static AdaptationHome getSlaveReferenceBranch(final Repository aRepository) {

    if (aRepository == null) {
      return null;
    }

    return aRepository.lookupHome(D3HomeSpecForSlaveReference.BRANCH);
  }

  /**
   * First resolves the delivery dataspace: an initial version maps to its first branch child, a
   * branch to itself, and any other home to its parent. Returns true only if that dataspace's
   * parent branch has the BRANCH key. For example, a snapshot of dataspace X, where X sits under
   * this branch, resolves to X, whose parent matches, so the result is true. A dataspace one level
   * deeper resolves to a parent that is not this branch, so the result is false.
   */
  public static final boolean isChildOfSlaveReference(final AdaptationHome aHome) {

    if (aHome == null) {
      return false;
    }

    /* A home without parent cannot be a child of the slave reference */
    if (aHome.getParent() == null) {
      return false;
    }

    final AdaptationHome slaveReference = D3HomeSpecForSlaveReference
      .getSlaveReferenceBranch(aHome.getRepository());
    if (slaveReference == null) {
      /* Slave reference branch may not have been created yet */
      return false;
    }

    /* Resolve the delivery dataspace the home belongs to */
    AdaptationHome deliveryDataSpace;
    if (aHome.isInitialVersion()) {
      deliveryDataSpace = aHome.getBranchChildren().get(0);

    } else if (aHome.isBranch()) {
      deliveryDataSpace = aHome;

    } else {
      deliveryDataSpace = aHome.getParent();
    }

    final AdaptationHome parentDeliveryDataSpace = deliveryDataSpace.getParentBranch();
    if (parentDeliveryDataSpace == null) {
      return false;
    }

    if (D3HomeSpecForSlaveReference.isDedicatedBranch(parentDeliveryDataSpace.getKey())) {
      return true;
    }
    return false;
  }

  /**
   * Both overloads match by key equality only.
   */
  public static final boolean isDedicatedBranch(final AdaptationHome aHome) {
    return D3HomeSpecForSlaveReference.isDedicatedBranch(aHome.getKey());
  }

  public static final boolean isDedicatedBranch(final HomeKey aHomeKey) {
    return D3HomeSpecForSlaveReference.BRANCH.equals(aHomeKey);
  }
}
