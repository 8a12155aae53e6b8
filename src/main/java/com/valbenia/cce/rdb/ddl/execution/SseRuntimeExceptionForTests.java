/*
 * Injects a deliberate failure into a secured DDL script for tests, driven by static switches that
 * every thread and script share. A test arms it with
 * enableScriptFailureSimulationForUpgradeScript, which names a patch id, an operation id and a
 * side, or with enableScriptFailureSimulationForMappedTableScript, which only raises the flag.
 * allocateOperationWhichWillFailIfSpecifiedForTest can then draw an operation id when none is set.
 * throwExceptionIfSpecifiedForTest is called around operations and throws only when every switch
 * matches.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.daldador.boot.VM;
import com.valbenia.cce.rdb.ddl.DdlScript;

/**
 * Automated tests
 * may call enableScriptFailureSimulationForUpgradeScript() to simulate a failure at different location
 * in a secured script.
 */
public final class SseRuntimeExceptionForTests
  extends RuntimeException
  { 
  private static boolean MUST_FAIL = false;
  private static String  PATCH_ID_WHICH_MUST_FAIL;
  private static int     OPERATION_ID_WHICH_MUST_FAIL = -1;
  private static boolean MUST_FAIL_BEFORE_OPERATION = true;

  public static void enableScriptFailureSimulationForUpgradeScript(
    String    aRepositoryPatchId,
    int       operationId,
    boolean   mustFailBefore)
    {
    SseRuntimeExceptionForTests.MUST_FAIL = true;
    SseRuntimeExceptionForTests.PATCH_ID_WHICH_MUST_FAIL = aRepositoryPatchId;
    SseRuntimeExceptionForTests.OPERATION_ID_WHICH_MUST_FAIL = operationId;
    SseRuntimeExceptionForTests.MUST_FAIL_BEFORE_OPERATION = mustFailBefore;
    }

  public static void disableScriptFailureSimulation()
    {
    SseRuntimeExceptionForTests.MUST_FAIL = false;
    SseRuntimeExceptionForTests.PATCH_ID_WHICH_MUST_FAIL = null;
    SseRuntimeExceptionForTests.OPERATION_ID_WHICH_MUST_FAIL = -1;
    }

  public static void enableScriptFailureSimulationForMappedTableScript()
    { 
    MUST_FAIL = true;    
    }
    
  protected static void allocateOperationWhichWillFailIfSpecifiedForTest(int aLineNumber)
    {
    if (!MUST_FAIL)
      return;
    
    // An id is drawn only once. After the first draw, or after an id was set explicitly, later
    // calls keep it until disableScriptFailureSimulation restores -1.
    if (OPERATION_ID_WHICH_MUST_FAIL!=-1)
      return;
    
    if (VM.randomGenerator.nextBoolean())    
      MUST_FAIL_BEFORE_OPERATION = true;
    
    int maxLineNumber = aLineNumber;    
    // The id is one plus the generator's nextInt result, so for aLineNumber 5 a result of 3 picks
    // operation 4.
    OPERATION_ID_WHICH_MUST_FAIL = VM.randomGenerator.nextInt(maxLineNumber)+1;
    }
    
  protected static void throwExceptionIfSpecifiedForTest(
    boolean         isBeforeOperation,
    SseDdlOperation anOperation,
    DdlScript       aScript)
    {
    if (!MUST_FAIL)
      return;
    
    if (!PATCH_ID_WHICH_MUST_FAIL.equals(aScript.getRepositoryPatchId()))
      return;
    
    int operationId = anOperation.getOperationId();
    if (operationId!=OPERATION_ID_WHICH_MUST_FAIL)
      return; 
    
    // The failure fires on one side only: with MUST_FAIL_BEFORE_OPERATION true, the call made
    // after the operation returns without throwing.
    if (isBeforeOperation != MUST_FAIL_BEFORE_OPERATION)
      return; 

    throwException(isBeforeOperation, operationId);
    }

  private static void throwException(
    boolean aStatementBefore, 
    int aLineNumber)
    {    
    String when;
    if (aStatementBefore)
      when = "before";
    else
      when = "after";    
    
    throw new SseRuntimeExceptionForTests("EXPECTED TEST ERROR IN SECURED SCRIPT, "+when+" DDL statement "+aLineNumber+".");
    }

  private SseRuntimeExceptionForTests(String aMessage)
    {
    super(aMessage);
    }
  }
