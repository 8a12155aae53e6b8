package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.ddl.DdlScript;

/**
 * Executes a {@link DdlScript} script.
 * <br/>
 * This is a singleton. 
 */
public final class SseDdlScriptRunner
  {  
  public static final SseDdlScriptRunner SINGLETON = new SseDdlScriptRunner();

  private SseDdlScriptRunner()
    {
    /* private */    
    }

  /**
   * Synchronized on the singleton, so at most one script runs or resumes through this runner at a
   * time in the VM.
   */
  public synchronized void executeScript(
    DdlScript                 aScript,
    SseDdlScriptExecution     anExecution) 
    throws Exception
    {        
    anExecution.executeDDLScript(aScript);
    }

  /**
   * Resumes the execution of the script into the anExecution object,
   * if ever an execution of it had been started at some time.
   */
  public synchronized void resumePendingExecutionIfAny(
    DdlScript                 aScript,
    SseDdlScriptExecution     anExecution) 
    throws Exception
    { 
    // Shares the runner's lock with executeScript, so a resume never overlaps a fresh execution.
    anExecution.resumePendingExecutionIfAny(aScript);
    }
  }
