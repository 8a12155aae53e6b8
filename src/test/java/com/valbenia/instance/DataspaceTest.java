/*
 * Exercises dataspace life-cycle operations on the repository returned by TestRepository.get():
 * close and reopen, lock and unlock, merge of a child into its parent, and creation refused by the
 * licence. Each test gets an admin session in openSession. Updates and merges run as
 * ProgrammaticService procedures, and their failures are checked on the ProcedureResult rather
 * than caught as exceptions. Close and lock are undone within the same test. The merge test closes
 * its child dataspace, which stays closed afterwards.
 */
package com.valbenia.instance;

import static com.daldador.test.module.DataFeatureData.D_EMPTY_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_MERGE_CHILD;
import static com.daldador.test.module.DataFeatureData.D_MERGE_DATASET;
import static com.daldador.test.module.DataFeatureData.D_MERGE_PARENT;
import static com.daldador.test.module.DataFeatureData.D_SNAPSHOT;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.extensions.LockSpec;

import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Dataspace management through the repository API that the dataspace services call: close and
 * reopen, lock, merge into the parent, snapshots (data of {@link TestRepository}: dataspaces
 * {@code D4000}, {@code D4100} with its child {@code D4110} and its snapshot {@code D4120}).
 */
class DataspaceTest
{
  /**
   * Repository returned by TestRepository.get(); dataspaces are looked up through it again after a
   * change, so an assertion reads the state the repository now reports.
   */
  private Repository repository;
  /**
   * Admin session on whose behalf every close, lock, procedure and creation call is made.
   */
  private Session session;

  @BeforeEach
  void openSession()
  {
    this.repository = TestRepository.get();
    this.session = this.repository.createSessionFromLoginPassword("admin", "admin");
  }

  /**
   * Finds a product by its code in the merge dataset of the given dataspace. The code is parsed as
   * a one-field primary key, so 4101 becomes the key "4101". Called on parent and child, it reads
   * the same record as each dataspace sees it. A dataspace without that dataset makes getTable
   * throw NullPointerException.
   */
  private static Adaptation product(AdaptationHome aDataspace, int aCode)
  {
    return aDataspace.findAdaptationOrNull(D_MERGE_DATASET).getTable(PRODUCTS)
      .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(String.valueOf(aCode)));
  }

  @Test
  void closedDataspaceIsReopened() throws OperationException
  {
    final AdaptationHome dataspace = this.repository.lookupHome(D_EMPTY_DATASPACE);

    this.repository.closeHome(dataspace, this.session);
    // Looked up again instead of reusing dataspace, so the assertion sees the repository's current
    // state for that key.
    assertFalse(this.repository.lookupHome(D_EMPTY_DATASPACE).isOpen());

    this.repository.reopenHome(dataspace, this.session);
    assertTrue(this.repository.lookupHome(D_EMPTY_DATASPACE).isOpen());
  }

  @Test
  void lockedDataspaceIsUnlocked() throws OperationException
  {
    final AdaptationHome dataspace = this.repository.lookupHome(D_EMPTY_DATASPACE);
    final LockSpec lock = new LockSpec();

    // The lock is taken and released through the same LockSpec and session, which leaves the
    // dataspace unlocked for later tests.
    lock.lock(dataspace, this.session);
    assertTrue(dataspace.isLockedBranch());

    lock.unlock(dataspace, this.session);
    assertFalse(dataspace.isLockedBranch());
  }

  @Test
  void mergeBringsTheChangesOfTheChildIntoItsParentAndLeavesTheSnapshot()
  {
    final AdaptationHome parent = this.repository.lookupHome(D_MERGE_PARENT);
    final AdaptationHome child = this.repository.lookupHome(D_MERGE_CHILD);
    // Changes the label of product 4101 in the child only; the procedure runs on the child, so the
    // change is committed there.
    final ProcedureResult update = ProgrammaticService.createForSession(this.session, child).execute(aContext -> {
      final ValueContextForUpdate values = aContext.getContext(product(child, 4101).getAdaptationName());
      values.setValue("Pencil HB", PRODUCT_LABEL);
      aContext.doModifyContent(product(child, 4101), values);
    });
    // The message supplier is evaluated only when the assertion fails, and then gives the full
    // procedure error in English.
    assertFalse(update.hasFailed(), () -> update.getExceptionFullMessage(Locale.ENGLISH));
    // The parent still has the old label, so the child's change stays out of the parent until the
    // merge.
    assertEquals("Pencil", product(parent, 4101).getString(PRODUCT_LABEL));

    // The merge writes into the dataspace of its procedure: run on the child, it is refused.
    final ProcedureResult refused = ProgrammaticService.createForSession(this.session, child)
      .execute(aContext -> aContext.doMergeToParent(child));
    // The failure is recognised by part of its message. The child stays open and the parent
    // unchanged, so the refused merge had no effect.
    assertTrue(refused.getExceptionFullMessage(Locale.ENGLISH).contains("cannot be run in a procedure executing on"));
    assertTrue(child.isOpen());
    assertEquals("Pencil", product(parent, 4101).getString(PRODUCT_LABEL));

    // The same merge run on the parent is accepted.
    final ProcedureResult merge = ProgrammaticService.createForSession(this.session, parent)
      .execute(aContext -> aContext.doMergeToParent(child));

    assertFalse(merge.hasFailed(), () -> merge.getExceptionFullMessage(Locale.ENGLISH));
    assertEquals("Pencil HB", product(parent, 4101).getString(PRODUCT_LABEL));
    // A successful merge closes the child dataspace.
    assertFalse(child.isOpen());
    // The snapshot still shows the label from before the update, so the merge leaves it untouched.
    assertEquals("Pencil", product(this.repository.lookupHome(D_SNAPSHOT), 4101).getString(PRODUCT_LABEL));
  }

  @Test
  void dataspaceCreationIsRefusedByTheLicence()
  {
    // Spec for a branch named D4001 under the empty dataspace, owned by everyone; its creation
    // must fail the licence check.
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(HomeKey.forBranchName("D4001"));
    spec.setParent(this.repository.lookupHome(D_EMPTY_DATASPACE));
    spec.setOwner(Profile.EVERYONE);

    final OperationException ex = assertThrows(OperationException.class, () -> this.repository.createHome(spec, this.session));
    assertTrue(ex.getMessage().contains("not available for current license"), ex.getMessage());
    // The failed creation leaves no dataspace under that name.
    assertNull(this.repository.lookupHome(HomeKey.forBranchName("D4001")));
  }
}
