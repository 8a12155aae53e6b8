/*
 * Creates homes in the repository's dataspace cache for procedures that add homes, taking ids from
 * the LongSupplier given at construction. uowCreateHome checks the caller's lock and the parent's
 * state; for a branch key it first creates a version of the same name under the parent and then
 * the branch under that version. Each creation goes through uowCreateHome_basic, which rejects
 * keys already present in the repository and asks the cache for a dataspace with a fresh id and
 * the unit of work's time.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;

import java.util.function.LongSupplier;

/** Base operation to create home in repository. */
abstract class RtaAbtractCreateHomeProcedure extends RtaAbstractHomesTableUpdate {
  /**
   * Called once for each home created, so creating a branch uses two ids: one for its version and
   * one for the branch.
   */
  private final LongSupplier idGenerator;

  RtaAbtractCreateHomeProcedure(LongSupplier aIdGenerator) {
    idGenerator = aIdGenerator;
  }

  final LongSupplier getIdGenerator() {
    return idGenerator;
  }

  /**
   * Requires the caller to hold the dataspaces branch's unit-of-work write lock. A parent that is
   * not open or not available gives IllegalArgumentException; a parent that is a version gives a
   * user error whose message depends on whether a branch or a version was asked for.
   */
  final DspDataspace uowCreateHome(HomeCreationSpec aSpec, UnitOfWork work)
      throws OperationException {
    boolean startWithEmptyContent = HomeCreationSpecBridge.isStartWithEmptyContent(aSpec);
    HomeKey keyToCreate = aSpec.getKey();
    DspDataspace parentHome = (DspDataspace) aSpec.getParent();

    DspDataspace dataSpacesBranch = RtaDataSpacesHomeSpec.getDedicatedBranch(getRepository(work));
    dataSpacesBranch.ccy_assertThreadHoldsUnitOfWorkWriteLock();

    // Check state of parents
    if (!parentHome.isOpen()) {
      throw new IllegalArgumentException("Parent home [" + parentHome._toStringId() + "] is not open.");
    }
    if (!parentHome._getHomeState().isAvailable()) {
      throw new IllegalArgumentException("Parent branch [" + parentHome._toStringId() + "] is not available.");
    }

    boolean createBranch = keyToCreate.isBranch();
    // no home can be created under a version.
    if (parentHome.isVersion()) {
      if (createBranch) {
        throw new UowErrorWithUserMessage(
            CompilationMessages.get_Uow_CreateBranch_CannotPerformSinceUnderVersion(Severity.ERROR));
      }
      throw new UowErrorWithUserMessage(
          CompilationMessages.get_Uow_CreateVersion_CannotPerformSinceUnderVersion(
              Severity.ERROR));
    }

    // Example: for branch key "B" under parent P, a version for name "B" is created under P, then
    // branch B under that version, and the branch is returned.
    if (createBranch) {
      // a branch is created under a new version of the same name
      VersionKey versionKey = HomeKey.forVersionName(keyToCreate.getName());
      DspDataspace newVersion = uowCreateHome_basic(startWithEmptyContent, versionKey, parentHome, work);
      return uowCreateHome_basic(startWithEmptyContent, keyToCreate, newVersion, work);
    }
    return uowCreateHome_basic(startWithEmptyContent, keyToCreate, parentHome, work);
  }

  private CfRepository getRepository(UnitOfWork aUow) {
    return aUow.getHome().getRepository();
  }

  private DspDataspace uowCreateHome_basic(
      boolean startWithEmptyContent, HomeKey key, DspDataspace parentHome, UnitOfWork work)
      throws OperationException {
    // An existing key gives a user error naming the key, with a branch or version message to match
    // the key.
    if (getRepository(work).lookupHome(key) != null) {
      if (key.isBranch()) {
        throw new UowErrorWithUserMessage(
            CompilationMessages.get_Uow_CreateBranch_CannotPerformSinceAlreadyDefined(
                Severity.ERROR, key.getName()));
      }
      throw new UowErrorWithUserMessage(
          CompilationMessages.get_Uow_CreateVersion_CannotPerformSinceAlreadyDefined(
              Severity.ERROR, key.getName()));
    }

    long homeId = idGenerator.getAsLong();
    // The creation date is the unit of work's time, so every home created in the same unit of work
    // gets the same timestamp.
    long creationDate = work.getTimeToSet();

    DspCache dspCache = getRepository(work).getCache().getDspCache();
    DspDataspace parent = parentHome;
    return dspCache.createDataspace(homeId, key, parent, creationDate, -1L, startWithEmptyContent);
  }
}
