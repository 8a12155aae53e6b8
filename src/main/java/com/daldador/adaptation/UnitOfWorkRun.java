/*
 * Runs one unit of work inside a repository transaction and records how it ended. execute takes
 * the cache read lock and registers the transaction manager on the thread. It then locks the
 * involved dataspaces in a deadlock-avoiding sequence and runs the unit within a transaction
 * context. The unit is committed through tx_commit, or on any throwable cancelled through
 * tx_cancel with the failure stored in exec_error. Sub-units run through executeAsSubUnit may
 * force intermediate commits once pending cache blocks reach the commit threshold. An instance
 * runs once: after the locked phase it is marked unusable, and later execution attempts throw.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.RecordUpdates;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.misc.thread.LockType;
import com.daldador.base.misc.thread.ReadWriteLockSequence;
import com.daldador.base.misc.thread.ReadWriteLockSequenceBuilder;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.test.TestEnvironment;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementProcedure;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.cache.table.TodoTransactions;
import com.valbenia.cce.cache.transactions.TxTransactionContextWriteable;
import com.valbenia.cce.history.HvmUnitOfWorkRun;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.resource.TxmTransactionManagerThreadLocal;
import com.valbenia.cce.rm.rp.RpUnitOfWorkRun;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.MultiHomeProcedure;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ReadOnlyProcedure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * This object is dedicated to support the execution of UnitOfWork in a specific transaction context.
 * </p>
 * 
 * @see UnitOfWork
 * 
 */
@EBXInternalAPI
public final class UnitOfWorkRun
{
 // --- Static constants ---

 private static final int COMMIT_FOR_TRUNCATE = -1;

 // --- Instance members ---
 private final UnitOfWork mainUnit;
 /**
  * Dataspace the unit runs on; its cache, repository, storage and locks are all reached through
  * it.
  */
 private final DspDataspace home;
 /**
  * Per-home answer to whether the home is locked by another user; a home never set reads as false
  * in isCheckLockedByAnotherUserForHome.
  */
 private final Map<HomeKey,Boolean> cacheLockedHomes = new HashMap<>();
 /**
  * Created lazily by exec_getActionId and then reused, so every date derived during one run is the
  * same.
  */
 private UUID exec_actionId;
 private final SessionImpl session;
 /**
  * Modification events kept only for records registered through registerSelectedRecord;
  * getRecordUpdates scans them to detect concurrent updates.
  */
 private final List<RecordUpdates.RecordUpdatesEvent> updatedParentRecords = new ArrayList<>();
 private final Set<CfOccurrence> recordsInParentSessions = new HashSet<>();
 /**
  * True only while the main unit's body executes in execute_mainUnitOfWork.
  */
 private boolean isRunning;
 /**
  * Null means success; set in the catch of execute_synchedOnRepository_level3 and read by logging
  * and the exec_ methods.
  */
 private UowError exec_error;
 private boolean isDetailedHistoryActivated = true;
 private boolean isHistoryActivatedToKernelLog = true;
 private TrgTriggersActivationState triggersActivationState = new TrgTriggersActivationState();
 private boolean isAutoIncrementActivation = true;
 /**
  * Set when a commit carries changes or through setHasSomethingToLog; logExecutionEnd uses it to
  * choose between logging with history recording and history clean-up.
  */
 private boolean hasSomethingToLog;
 private String executionInformation;
 private final TxmTransactionManager transactionManager;
 private final RpUnitOfWorkRun rpUnitOfWorkRun;
 private final HvmUnitOfWorkRun hvmUnitOfWorkRun;
  
 private boolean isAllPrivileges;
 private boolean isHistoryRestore;
 private boolean mergeOperationWithoutHumanDecision;
 private boolean isBlockingConstraintsDisabled;
 /**
  * Zero or below disables intermediate commits; a positive value is the number of pending cache
  * blocks that forces one.
  */
 private int commitThreshold;
 /**
  * Tables that receive before-commit or before-cancel trigger callbacks; cleared after every
  * commit so later callbacks only see tables touched since then.
  */
 private final Set<TblTable> updatedTables = new HashSet<>();
 private final UowHistoryRecorderForSubUnits uowHistoryRecorder;
 /**
  * Set in the finally of execute_synchedOnRepository_level2, so it is set whether the run
  * succeeded or failed.
  */
 private boolean isNoLongerUsable;
 private final TxHomeChanges changes = new TxHomeChanges();
 /**
  * Created lazily by getRtaAutoIncrementProcedure and set back to null by
  * handleTriggersBeforeCommit once increments are persisted.
  */
 private RtaAutoIncrementProcedure autoIncrementProcedure;
 
 private boolean readOnly;

 /**
  * Started when cleanup during a cancel itself throws.
  */
 private static final CfRepositoryShutdownThread EMERGENCY_SHUTDOWN_THREAD = CfRepositoryShutdownThread.newThread(); 
 // --- Constructors ---

 protected UnitOfWorkRun(UnitOfWork unitOfWork, SessionImpl aSession, DspDataspace aHome)
 {
  this.mainUnit = unitOfWork;
  this.home = aHome;
  this.session = aSession;
  // The null check runs after the fields are assigned but before the transaction manager and the
  // other helpers are created.
  if (this.session == null)
  {
   throw new IllegalArgumentException("This action has no session defined.");
  }
  
  this.hvmUnitOfWorkRun = new HvmUnitOfWorkRun(this.mainUnit);
           
  // One transaction manager per run, bound to this home's key and the repository's database.
  final DbmDatabase database = home.getRepository().getStorage().getDatabase();
  this.transactionManager = TxmTransactionManager.newTransactionManager(aHome.getKey(), database);
  // The recorder may be null; executeAsSubUnit, logExecutionEnd and recordIntoHistory each check
  // for it.
  this.uowHistoryRecorder = getCache().getRepository().getAuditTrailHistory().getRecorderForSubUnits(this);
  this.rpUnitOfWorkRun = RpUnitOfWorkRun.newRpUnitOfWork(this);
  
 }

 UowError exec_getError()
 {
  return this.exec_error;
 }

 protected void execute()
 { 
  this.checkUnitOfRunIsUsable();
  
  final CfCache cache = getCache();
  // The whole execution runs under the cache read lock, with level1 passed as the callback.
  cache.runWithReadLockOnCache(this::execute_synchedOnRepository_level1);
 }


 private void execute_synchedOnRepository_level1()
 {
  TodoTransactions.logComment("Should the TxmTransactionanager be part of the TransactionContext?");
  // Registered so that code running on this thread can reach this manager; the finally unregisters
  // it even when execution throws.
  TxmTransactionManagerThreadLocal.SINGLETON.registerTransactionManager(this.transactionManager); 
  try
  {
   execute_synchedOnRepository_level2();
  }
  finally
  {
   TxmTransactionManagerThreadLocal.SINGLETON.unregisterTransactionManager(this.transactionManager);
  }
 }
 
 private void execute_synchedOnRepository_level2()
 {
  getCache().ccy_assertThreadHoldsReadLock();
  // Read-only procedures get NO_LOCK; otherwise the home and any additional dataspaces are locked
  // in canonical order.
  final ReadWriteLockSequence lockSeq = createLockSequenceOnInvolvedHomes(); 
  lockSeq.lockAvoidingDeadLock();
  try
  {
   getCache().executeWithTransactionContext(this::execute_synchedOnRepository_level3);
  }
  finally
  {
   // Runs even if the transaction context throws; the dataspace is made ready before the locks are
   // released to other runs.
   this.isNoLongerUsable = true;  
   home.npa_ensureReadyAfterUnitOfWorkRun();
   lockSeq.unlock();
  }
  // Failures are normally only stored in exec_error; in internal test mode with the test flag set,
  // they are rethrown wrapped.
  if(VM.getMode().isServerless_TestInternal() 
    && this.exec_error != null  && TestEnvironment.UNIT_OF_WORK_EXECUTE_SHALL_THROW)
  {
   throw new EbxRuntimeException("UnitOfWork execution failed in test (see stack trace in 'kernel.log').", this.exec_error);
  }
 }

 private void execute_synchedOnRepository_level3()
 {
  home.npa_ensureReadyForRunningUnitOfWork(this.mainUnit);
  final TxmTransactionManager.State initialState = this.transactionManager.getState();
  try
  {
   // A manager already in write state is rejected; the exception lands in the catch below, which
   // cancels and stores it as a UowWrapperError.
   if (initialState.isWrite())
   {
    throw new IllegalStateException();
   }
   // The argument is true for a top-level session; this registration precedes the run, and
   // notifyUpdates follows a successful commit.
   this.session.registerParentRecordToNotify(!this.session.isSubSession(), this);
   this.logExecutionStartToKernel();
   execute_mainUnitOfWork();
   // Threshold 0 marks the final commit, so tx_commit treats it as non-intermediate and does not
   // reset the local transaction context.
   this.tx_commit(0);
  
   this.session.notifyUpdates(!this.session.isSubSession(), this);
   
  }
  catch (final Throwable e)
  {
   // Every Throwable, including Errors, is cancelled first and then stored in exec_error instead
   // of being rethrown.
   tx_cancel(e);
   if(e instanceof UowError)
   {
    this.exec_error = (UowError)e;
    return;
   }
   if(e instanceof IllegalContentException)
   {
    // IllegalContentException becomes a user-facing error carrying the exception's message.
    this.exec_error = new UowErrorWithUserMessage(UserMessage.createError(e.getMessage()));
    return;
   }
   this.exec_error = new UowWrapperError(e);
  }
  finally
  {
   // Batches close before the connection is restored to its initial state; logExecutionEnd runs
   // last so it sees the exec_error set above.
   this.hvmUnitOfWorkRun.closeBatches();
   this.rpUnitOfWorkRun.closeBatches();
   this.transactionManager.closeConnection(initialState);
   this.logExecutionEnd();
  }
 }
 
 private void execute_mainUnitOfWork() throws OperationException
 {
   checkUnitOfRunIsUsable();
   try
   {
     // Set inside try/finally so the flag drops back to false even when the unit throws.
     isRunning = true;
     this.mainUnit.basicExecuteInProtectedThread(home);
   } finally
   {
     isRunning = false;
   }
   
  }

 protected boolean isRunning() {
   return this.isRunning;
 }
 
 /**
  * Here we construct the lock of the unit of work which is to be acquired before 
  * starting the transaction. 
  * 
  * @return a sequence of locks in a canonical order, depending on the involved homes of the unit of work.
  */
 private ReadWriteLockSequence createLockSequenceOnInvolvedHomes()
 {
   // This local shadows the readOnly field and combines that field with the procedure type.
   boolean readOnly = this.isReadOnlyProcedure();
   
   if(readOnly)
     return ReadWriteLockSequence.NO_LOCK;
   
  ReadWriteLockSequenceBuilder builder = new ReadWriteLockSequenceBuilder();
  // Past the early return readOnly is false; this default type locks the main home, and a
  // MultiHomeProcedure's own type applies only to its additional dataspaces.
  LockType lockType = LockType.getType(readOnly); 
  
  //The main Home lock
  home.ccy_collectUnitOfWorkReadWriteLock(builder, lockType);
  
  // ... and other multihome procedure homes locks.
  final Procedure procedure = this.getProcedureOrNull();
  if(procedure instanceof MultiHomeProcedure)
  {
   final MultiHomeProcedure mhp = (MultiHomeProcedure)procedure;
   if(null != mhp.getLockType())
    lockType = mhp.getLockType();
   for(DspDataspace hom:mhp.getAdditionalDataspacesToLock())
    hom.ccy_collectUnitOfWorkReadWriteLock(builder, lockType);
  }
  return builder.newSequence();
 } 
 public Procedure getProcedureOrNull()
 {
  // Only UowCfProcedure units carry a Procedure; for any other unit isReadOnlyProcedure is false
  // unless setReadOnly was called.
  if (this.mainUnit instanceof UowCfProcedure)
  {
   return ((UowCfProcedure) this.mainUnit).getProcedure();
  }
  return null;
 }

 void setReadOnly(boolean aReadOnly)
 {
   this.readOnly = aReadOnly;
 }
 
 boolean isReadOnlyProcedure()
 {
   // The explicit flag takes precedence over the procedure's type.
   if (this.readOnly)
   {
     return true;
   }
   
   final Procedure procedure = this.getProcedureOrNull();
   if (procedure == null)
   {
     return false;
   }
   return procedure instanceof ReadOnlyProcedure;
 }

 protected void executeAsSubUnit(UnitOfWork aSubAction) throws OperationException
 {
  checkUnitOfRunIsUsable();
  try
  {
    
   // The sub-unit runs against the same home within the current transaction.
   aSubAction.basicExecuteInProtectedThread(this.getHome());
   // The sub-unit is recorded only when a recorder exists, detailed history is on, and either no
   // cache changes are pending or something was already flagged for logging.
   if (uowHistoryRecorder != null && isDetailedHistoryActivated && (!hasCacheChanges() || hasSomethingToLog))
   {
    uowHistoryRecorder.recordSubUnit(aSubAction);
   }
   // May commit intermediately after each sub-unit, depending on the commit threshold.
   this.ensureIntermediateCommitIfRequired();
  } catch (final UowError e)
  {
   // A UowError cancels the whole transaction and then propagates; other OperationExceptions
   // propagate without a cancel here.
   tx_cancel(e);
   throw e;
  }
 }
 
 // manage commit

 public void forceIntermediateCommit_onTruncate() throws OperationException
 {
  // -1 requests an intermediate commit regardless of the threshold; its log line reads
  // "threshold=truncate".
  this.tx_commit(COMMIT_FOR_TRUNCATE);
 }

 public void tx_cancel_forTruncateWithReplica(Throwable aReason)
 {
  this.tx_cancel(aReason);
 }
 
 private void tx_commit(int aThreshold) throws UowError
 {
  // For example, tx_commit(0) is the final commit, tx_commit(500) an intermediate one logged with
  // threshold=500, and tx_commit(-1) an intermediate one logged as truncate.
  final boolean isIntermediateCommit = aThreshold != 0;
  // Something is pending when the local cache context has changes or at least one operation was
  // counted on mapped tables.
  boolean hasSomethingToCommitInEbxRepository = this.hasCacheChanges() || this.changes.getOperationsCounterInExternalizedTables().getTotal()>0;
  if (hasSomethingToCommitInEbxRepository)
  {
   // With pending changes, the read-only checks throw before any trigger runs.
   this.checkNotReadOnlyMode();
   this.setHasSomethingToLog();
   this.handleTriggersBeforeCommit(isIntermediateCommit);
  }
  else
  {
     // With nothing in the repository, a read-only procedure with nothing to commit elsewhere
     // returns without calling the cache commit; every other case still commits.
     if (this.isReadOnlyProcedure()
             && this.changes.hasNothingToCommitOutsideEbxRepository())
     {
        return;
     }
  }

  final long time0 = System.currentTimeMillis();
  final CfCache cache = this.getCache();
  cache.uow_tx_commit(this.mainUnit);
  
  // Virtual repositories skip the log, e.g. "Committed 12 blocs modified in Java Cache at
  // transaction id: 7; intermediate (threshold=500); in 3 ms."
  if(!this.getHome().getRepository().isVirtual())
  {
   final long time1 = System.currentTimeMillis();
   String msg = "Committed "+cache.getBlkCache().getPendingCount()+" blocs modified in Java Cache ";
   msg = msg + "at transaction id: "+this.getMainUnit().getTimeUniqueId();
   msg = msg + "; ";
   if(this.changes.getOnDemandReplicationsCount() > 0)
    msg = msg + this.changes.getOnDemandReplicationsCount()+" onDemand replications; ";
   if(this.changes.getOperationsCounterInExternalizedTables().getTotal()>0)
    msg = msg + this.changes.getOperationsCounterInExternalizedTables().getTotal()+" changes in mapped tables ("+this.changes.getOperationsCounterInExternalizedTables().toStringDetail()+"); ";
   if(isIntermediateCommit)
    msg = msg + "intermediate (threshold="+(aThreshold!=COMMIT_FOR_TRUNCATE?Integer.toString(aThreshold):"truncate")+"); ";
   msg = msg + "in "+(time1 - time0)+" ms.";
   
   VM.log.persistenceInfo(msg);
  }
  // Only intermediate commits reset the local transaction context here, so the run can keep
  // working after the commit.
  if(isIntermediateCommit)
   cache.resetLocalTransactionContext(false);
  this.updatedTables.clear();
 }

 public void checkNotReadOnlyMode()
 {
     // The repository-level read-only check comes before the procedure-level one, and each throws
     // UnsupportedOperationException with its own message.
     if (getCache().getRepository().isReadOnlyForTest())
     {
         throw new UnsupportedOperationException("Cannot perform updates because the repository is specified for read-only.");
     }
     if (this.isReadOnlyProcedure())
     {
      throw new UnsupportedOperationException("Cannot perform updates in a ReadOnlyProcedure.");
     }
 }

 private void checkUnitOfRunIsUsable()
 {
  if(this.isNoLongerUsable)
   throw new IllegalStateException("A procedure context cannot be reused after the transaction has been committed or rolled back.");
 }
 
 protected void setCheckLockedByAnotherUserForHome(AdaptationHome aHome, boolean isLockedByAnotherUser)
 {
  final HomeKey hKey = aHome.getKey();
  this.cacheLockedHomes.put(hKey, isLockedByAnotherUser);
 }
 
 protected boolean isCheckLockedByAnotherUserForHome(AdaptationHome aHome)
 {
  // Boolean.TRUE.equals makes an unknown home read as false rather than failing on a null Boolean.
  return Boolean.TRUE.equals(this.cacheLockedHomes.get(aHome.getKey()));
 }

 protected void registerTableUpdateForTriggers(TblTableInTransaction aTable)
 {
  // Keyed by the adaptation table in a Set, so repeated updates to one table add a single entry.
  this.updatedTables.add(aTable.getAdaptationTable());
 }

 private void handleTriggersBeforeCancel()
 { 
  for(TblTable table:this.updatedTables)
  {
   final TrgTriggerSupport ts = table.getTableOccurrenceRootNode().getTriggerSupport();
   ts.handleBeforeTransactionCancel(this.mainUnit, table);
  }
 }

 
 private void handleTriggersBeforeCommit(boolean isIntermediateCommit) throws UowError
 {
  // The first trigger failure stops the loop, so later tables get no callback; the error is
  // wrapped with the table's name.
  for(TblTable table:this.updatedTables)
  {
   try
   {
    TrgTriggerSupport ts = table.getTableOccurrenceRootNode().getTriggerSupport();
    ts.handleBeforeTransactionCommit(this.mainUnit, table, isIntermediateCommit);
   } catch (OperationException ex)
   {
    throw new UowErrorWithUserMessage("Table "+table.toString()+": ", ex); 
   }
  }
  // Auto-increments are persisted after the triggers; the finally clears the procedure even on
  // failure, so the next use creates a fresh one.
  if(this.autoIncrementProcedure != null)
  {
   try
   {
    this.autoIncrementProcedure.txUpdateIncrements(this.mainUnit);
   } catch (OperationException ex)
   {
    throw new UowErrorWithUserMessage("Error persisting auto-increments ", ex);
   }
   finally
   {
    this.autoIncrementProcedure = null;
   }
  }
  
 }
 
 boolean hasCacheChanges()
 {
  // No local context means no changes.
  final TxTransactionContextWriteable local = getCache().getLocalTransactionContext();
  return (local!=null && local.hasChanges());
 }

 private void tx_cancel(Throwable aReason)
 {
  // Both flags are captured before the rollback; each is true when nothing is pending, because
  // cacheChange is the negation of hasCacheChanges.
  final boolean cacheChange = !hasCacheChanges();
  final boolean extChanges = this.changes.hasNothingToCommitInEbxRepository();
  final Logger logger = new Logger("Cancel unit of work " + mainUnit.toStringForLog(), false, false);
  logger.addLogMessage("Reason: " + aReason.toString());
  final CfCache cache = getCache();
  try

  { 
   logger.addLogMessage("Changes in cache: " + cacheChange + ", changes in mapped tables: " + extChanges);
   // Cancel triggers and the context reset run in the finally, so they happen even if the rollback
   // throws.
   tx_rollbackConnectionAndLog(logger);
  } finally
  {
   try
   {
     handleTriggersBeforeCancel();
     cache.resetLocalTransactionContext(true);
   }
   catch (Throwable cancelEx)
   {
     // A failure during cancel cleanup is not propagated; it starts the emergency shutdown thread
     // for the repository.
     EMERGENCY_SHUTDOWN_THREAD.startThread(cancelEx, cache.getRepository());
   }
  }
 }
 private void tx_rollbackConnectionAndLog(Logger aLogger)
 {
  final CfCache_StoreWrapper storage = getCache().getStorage();
  // When the rollback reports failure the connection is closed; the cancel log is written in
  // either case.
  final boolean success = storage.w_tx_rollback(transactionManager);
  if (!success)
  {
   this.transactionManager.closeConnection();
  }
  aLogger.log();
  
 }

 // execution ids -> for obtaining same dates at different places

 boolean exec_isSuccess()
 {
  return exec_error == null;
 }

 boolean exec_hasFailed()
 {
  return exec_error != null;
 }
 
 UUID exec_getActionId()
 {
  if (this.exec_actionId == null)
  {
   // Built from the current timestamp and the repository id on first use, then reused, so
   // exec_getDate returns the same date every time.
   this.exec_actionId = UUID.createFromCurrentTimeStamp(getCache().getRepositoryId());
  }
  return this.exec_actionId;
 }

 Date exec_getDate()
 {
  return exec_getActionId().getDate();
 }

 // assistants
 
 CfCache getCache()
 {
  return getHome().getCache();
 }
 
 public DspDataspace getHome()
 {
  return this.home;
 }

 public SessionImpl getSession()
 {
  return this.session;
 }

 public UnitOfWork getMainUnit()
 {
  return this.mainUnit;
 }

 public TxmTransactionManager getTxManager()
 {
  return this.transactionManager;
 }

 // Execution logging

 private void logExecutionStartToKernel()
 {
  // Start logging happens only when the log settings enable procedure-start logging.
  if(!VM.properties.getLogSettings().isLogEnabledForProcedureStart())
   return;
  final String msg = "Starting " + this.toStringForLog();
  VM.log.kernelInfo(msg);
 }

 private void logExecutionEndToKernel()
 {
  final long txId = getMainUnit().getTimeUniqueId();
  if (this.exec_error == null)
  {
   final String head = this.getHeaderMessageWithPrefix("Executed", txId);
   VM.log.kernelInfo(head);
  } else
  {
   final String head = this.getHeaderMessageWithPrefix("Error when executing", txId);
   // Constraint violations are logged at info level without a stack trace; other errors are logged
   // at error level, with a trace when getErrorToLog returns one.
   if(this.exec_error.getCause() instanceof ConstraintViolationException)
   {
    VM.log.kernelInfo(head);
    return;
   }
   final Throwable errorToLog = this.exec_error.getErrorToLog(this.mainUnit);
   if(errorToLog==null)
    VM.log.kernelError(head);
   else
    VM.log.kernelError(
      head+TextUtils.LINE_SEPARATOR+" Stack trace is:"+TextUtils.LINE_SEPARATOR, errorToLog);
  }
 }

 private String getHeaderMessageWithPrefix(String aPrefixMessage, long aTransactionId)
 {
  // Produces, e.g., "Executed the following action on home : <id> at transaction id=42", a line
  // separator, then the unit's printout.
  String head = " the following action on home : " + this.getHome()._toStringId();
  head += " at transaction id=" + aTransactionId;
  head += TextUtils.LINE_SEPARATOR;
  head += UowLogPrinter.getStringFor(this.mainUnit);
  return aPrefixMessage + head;
 }

 private void logExecutionEnd()
 {
  // check if there is something to log
  if (hasSomethingToLog || exec_hasFailed())
  {
   // A failure is logged even when kernel history logging is off.
   if (isHistoryActivatedToKernelLog || exec_hasFailed()) // log always on failure
   {
    logExecutionEndToKernel();
   }
   recordIntoHistory(this.mainUnit);
  } else if(uowHistoryRecorder!=null)
  {
    try
    {
      uowHistoryRecorder.cleanUp();
    }
    catch (IOException ex)
    {
      throw ExceptionUtils.rethrowException(ex);
    }
  }
 }

 
 private void recordIntoHistory(UnitOfWork uow)
 {
  if (uowHistoryRecorder == null)
  {
   return;
  }
  try
  {
   uowHistoryRecorder.recordMainUnit(uow);
  } catch (final Throwable e)
  {
   // History failures are logged, not propagated, so they do not replace the unit's own outcome.
   VM.log.kernelError("Failure when recording into history [" + uow.toStringForLog() + "].", e);
  }
 }

 private String toStringForLog()
 {
  // Formats "<detail> on <home>, user=<label>, entryId=<action id>."; at run start this call also
  // fixes the action id.
  final StringBuilder sb = new StringBuilder();
  this.mainUnit.toStringDetail(sb);
  sb.append(" on ");
  sb.append(this.getHome()._toStringId());
  sb.append(", user=");
  sb.append(this.session.getUserReference().getLabel());
  sb.append(", entryId=");
  sb.append(this.exec_getActionId().format());
  sb.append(".");
  return sb.toString();
 }

 // Execution info
 
 public boolean hasNothingToCommitInEbxRepository()
 {
   return this.changes.hasNothingToCommitInEbxRepository();
 }
 
 private void ensureIntermediateCommitIfRequired() throws UowError
{
  final int threshold = this.getCommitThreshold();
  // For example, threshold 1000 with 1200 pending blocks calls tx_commit(1000); with 800 pending
  // blocks nothing happens.
  if(threshold<=0)
   return;
  final int pendingBlocCount = this.getCache().getBlkCache().getPendingCount();
  if(threshold <= pendingBlocCount)
  {
    this.tx_commit(threshold);
  }
}

 protected final void registerOnDemandReplication()
 {
  this.changes.registerOnDemandReplication();
 }
 public final void registerOperationInMappedTable(TxAtomicOperationType anOperationType) throws UowError
 {
  // The threshold is checked before the new operation is counted, so an intermediate commit never
  // includes this operation in its count.
  this.ensureIntermediateCommitIfRequired();
  this.changes.registerOperationInExternalizedTable(anOperationType);
 }

 boolean isDetailedHistoryActivated()
 {
  return isDetailedHistoryActivated;
 }

 void setDetailedHistoryActivated(boolean b)
 {
  isDetailedHistoryActivated = b;
 }

 protected void setHasSomethingToLog()
 {
  hasSomethingToLog = true;
 }

 TrgTriggersActivationState getTriggerActivationState()
 {
   return triggersActivationState;
 }

 void setTriggerActivation(boolean isTriggerActivation)
 {
   triggersActivationState.setTriggerActivation(isTriggerActivation);
 }

 void setTriggerActivationState(TrgTriggersActivationState aState)
 {
   // Null is rejected; this setter replaces the state object, while the other setters modify the
   // current one.
   if (aState==null)
   {
     throw new IllegalArgumentException("A trigger activation state must be specified.");
   }
   triggersActivationState = aState;
 }

 protected void setTriggerActivationState(Class<?> aTrigger, boolean isActivated)
 {
   triggersActivationState.setTriggerActivationState(aTrigger, isActivated);
 }

 void setAutoIncrementActivation(boolean isAutoIncrementActivation)
 {
   this.isAutoIncrementActivation = isAutoIncrementActivation;
 }

 boolean isAutoIncrementActivation() {
   return this.isAutoIncrementActivation;
}

 void setExecutionInformation(String aString)
 {
  executionInformation = aString;
 }

 String getExecutionInformation()
 {
  return executionInformation;
 }

 public RpUnitOfWorkRun getRpUnitOfWorkRun()
 {
  return this.rpUnitOfWorkRun;
 }

 public HvmUnitOfWorkRun getHvmUnitOfWorkRun()
 {
  return this.hvmUnitOfWorkRun;
 }
 
 boolean isAllPrivileges()
 {
  return this.isAllPrivileges;
 }
 
 void setHistoryRestore(boolean isHistoryRestore)
 {
  this.isHistoryRestore = isHistoryRestore;
 }

 boolean isHistoryRestore()
 {
  return this.isHistoryRestore;
 }
 
 void setAllPrivileges(boolean isAllPrivileges)
 {
  this.isAllPrivileges = isAllPrivileges;
 }

protected void setMergeOperationWithoutHumanDecision(boolean aBoolean) {
    this.mergeOperationWithoutHumanDecision = aBoolean;
}

protected boolean isMergeOperationWithoutHumanDecision() {
    return this.mergeOperationWithoutHumanDecision;
}

protected void setBlockingConstraintsDisabled(boolean isEnabled) {
    this.isBlockingConstraintsDisabled = isEnabled;
}

protected boolean isBlockingConstraintsDisabled() {
    return this.isBlockingConstraintsDisabled;
}
  
 int getCommitThreshold()
 {
  return this.commitThreshold;
 }

 void setCommitThreshold(int commit_count)
 {
  if(this.commitThreshold < 0)
   throw new IllegalArgumentException("commitThreshold must be superior or equals to zero");
  this.commitThreshold = commit_count;
 }

 void setHistoryActivatedToKernelLog(boolean isHistoryActivatedToKernelLog)
 {
  this.isHistoryActivatedToKernelLog = isHistoryActivatedToKernelLog;
 }

 public RecordUpdates getRecordUpdates(CfSlotTimestamps aSessionTimeStamp, CfOccurrence aRecord) 
 {
   // Records of another home yield null; otherwise events are fed in order, stopping at the first
   // one that reports a concurrent update.
   if (!aRecord.getHome().getKey().equals(this.getHome().getKey()))
   {
     return null;
   }
   
   final RecordUpdates updates = new RecordUpdates(aSessionTimeStamp, aRecord);
   for (final RecordUpdates.RecordUpdatesEvent anEvent : this.updatedParentRecords)
   {
     final boolean concurrentUpdate = anEvent.feedUpdates(updates);
     if (concurrentUpdate) // we know enough
     {
       updates.setConcurrentUpdate();
       break;
     }
   }
   return updates;
 }

 protected void registerRecordModification(long timeBeforeModification, CfOccurrence aTarget, CfnChangeSet aChangeSet)
 {
   // Only records registered through registerSelectedRecord produce events; any other modification
   // is ignored.
   if (this.recordsInParentSessions.isEmpty() || !this.recordsInParentSessions.contains(aTarget)) 
   {
     return;
   }
   final RecordUpdates.RecordUpdatesEvent event = new RecordUpdates.RecordUpdatesEvent(timeBeforeModification, aTarget, aChangeSet);
   this.updatedParentRecords.add(event);
 }
 
 public void registerSelectedRecord(CfOccurrence aRecord)
 {
   this.recordsInParentSessions.add(aRecord);
 }

public RtaAutoIncrementProcedure getRtaAutoIncrementProcedure()
{
 // Created on first request; handleTriggersBeforeCommit sets it back to null, so a later request
 // after a commit creates a new one.
 if(null == this.autoIncrementProcedure)
  this.autoIncrementProcedure = new RtaAutoIncrementProcedure();
 return this.autoIncrementProcedure;
}
 
}
