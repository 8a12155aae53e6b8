/*
 * Runs staging procedures against a session, either at once through execute or queued by async to
 * run later. Queued procedures are grouped per dataspace in insertion order; executeAsyncTasks,
 * also called from close, runs each dataspace's group inside a single procedure and then empties
 * the queue. Every import overload ends in async after building or adjusting an ImportSpec, and
 * every archive overload hands an import spec's importAttachments to async or execute.
 * asSystemUser and setImportOptions change state that later executions read.
 */
package com.valbenia.staging.domain;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ExternalImportBridge;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.Repository;
import com.valbenia.service.ImportResult;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.staging.StgConstants;
import com.valbenia.staging.exception.StagingException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Asynchronous procedure executor on the provided adaptation.
 *
 * @see StagingImportHandler
 */
public final class StagingProceduresExecutorImpl implements StagingProceduresExecutor, AutoCloseable
{
  private final boolean hasAllPrivileges;
  private final Repository repository;
  private final boolean isBlockingConstraintsDisabled;
  private Session session;
  private StagingImportOptions importOptions;

  /**
   * Maps each dataspace to its queued procedures; the LinkedHashMap keeps dataspaces in
   * first-queued order, which is the order executeAsyncTasks runs them in.
   */
  private final AtomicReference<Map<AdaptationHome, List<Procedure>>> proceduresMap;

  public StagingProceduresExecutorImpl(Repository repository, Session session, boolean hasAllPrivileges, boolean isBlockingConstraintsDisabled)
  {
    this.repository = repository;
    this.session = session;
    this.hasAllPrivileges = hasAllPrivileges;
    this.isBlockingConstraintsDisabled = isBlockingConstraintsDisabled;
    this.proceduresMap = new AtomicReference<>(new LinkedHashMap<>());
    // Empty options make trigger activation default to true when queued tasks run.
    this.importOptions = new StagingImportOptions(Collections.emptyMap());
  }

  @Override
  public StagingProceduresExecutor asSystemUser()
  {
    // Replaces the session on this same object rather than creating a new executor, so procedures
    // already queued also run as the system user when flushed.
    this.session = SessionImpl.createSessionForSystem(repository);
    return this;
  }

  @Override
  public void async(AdaptationHome adaptationHome, Procedure procedure)
  {
    // Procedures for a dataspace keep the order they were queued in.
    if (proceduresMap.get().containsKey(adaptationHome))
    {
      proceduresMap.get().get(adaptationHome).add(procedure);
    }
    else
    {
      List<Procedure> procedures = new ArrayList<>();
      procedures.add(procedure);
      proceduresMap.get().put(adaptationHome, procedures);
    }
  }

  @Override
  public void execute(AdaptationHome adaptationHome, Procedure procedure)
  {
    // Wraps the caller's procedure so it runs with this executor's privilege and constraint flags;
    // trigger activation is not set here.
    Procedure proc = (ctx) -> {
      ctx.setAllPrivileges(this.hasAllPrivileges);
      ctx.setBlockingConstraintsDisabled(this.isBlockingConstraintsDisabled);
      procedure.execute(ctx);
    };
    ProcedureResult result = ProgrammaticService.createForSession(session, adaptationHome).execute(proc);
    // A failed procedure result surfaces as an unchecked StagingException carrying its exception.
    if (result.hasFailed())
    {
      throw new StagingException(result.getException());
    }
  }

  @Override
  public void asyncImport(StagingAttachment attachment, AdaptationTable adaptationTable)
  {
    asyncImport(attachment.getInputStream(), adaptationTable);
  }

  @Override
  public void asyncImport(StagingAttachment attachment, AdaptationTable adaptationTable, ImportResult importResult)
  {
    asyncImport(attachment.getInputStream(), adaptationTable, importResult);
  }

  @Override
  public void asyncImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace, DataspaceImportSpecForStaging dataspacePushSpec)
  {
    StgDataspaceImportSpecForStagingImpl impl = (StgDataspaceImportSpecForStagingImpl)dataspacePushSpec;
    // Only queues the import; the archive is built and imported when the queue is flushed.
    this.async(dataspace, (ctx) -> impl.importAttachments(ctx, subAttachments));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void executeImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace, DataspaceImportSpecForStaging dataspacePushSpec)
  {
    StgDataspaceImportSpecForStagingImpl impl = (StgDataspaceImportSpecForStagingImpl)dataspacePushSpec;
    this.execute(dataspace, (ctx) -> impl.importAttachments(ctx, subAttachments));
  }

  @Override
  public void asyncImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace)
  {
    // A fresh default spec with no datasets added, so the whole archive is imported.
    StgDataspaceImportSpecForStagingImpl impl = (StgDataspaceImportSpecForStagingImpl)DataspaceImportSpecForStaging.create();
    this.async(dataspace, ctx -> impl.importAttachments(ctx, subAttachments));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void executeImportArchive(StagingAttachments subAttachments, AdaptationHome dataspace)
  {
    StgDataspaceImportSpecForStagingImpl impl = (StgDataspaceImportSpecForStagingImpl)DataspaceImportSpecForStaging.create();
    this.execute(dataspace, ctx -> impl.importAttachments(ctx, subAttachments));
  }

  @Override
  public void asyncImport(InputStream anInputStream, AdaptationTable adaptationTable)
  {
    this.asyncImport(anInputStream, adaptationTable, ExternalImportBridge.createImportResult(false));
  }

  @Override
  public void asyncImport(InputStream anInputStream, AdaptationTable adaptationTable, ImportResult importResult)
  {
    ImportSpec importSpec = new ImportSpec();
    // Delta import with computed values excluded; the dataspace is the one holding the target
    // table's dataset.
    importSpec.setByDelta(true);
    importSpec.setTargetAdaptationTable(adaptationTable);
    importSpec.setSourceStream(anInputStream);
    importSpec.setComputedValuesIncluded(false);
    AdaptationHome adaptationHome = adaptationTable.getContainerAdaptation().getHome();

    this.asyncImport(importSpec, adaptationHome, importResult);
  }

  @Override
  public void asyncImport(ImportSpec importSpec, AdaptationHome adaptationHome)
  {
    // Import mode and stream closing are set on the caller's spec object itself, and the import
    // closes the source stream once it finishes.
    importSpec.setImportMode(StgConstants.DEFAULT_IMPORT_MODE);
    importSpec.setCloseStreamWhenFinished(true);
    // This overload keeps its own result object, so the caller cannot read the import status; the
    // overload taking an ImportResult exposes it.
    ImportResult result = ExternalImportBridge.createImportResult(false);

    this.async(adaptationHome, c -> ExternalImportBridge.doImportWithResultIgnoringUnmatchedNodes(importSpec, result, (ProcedureContextImpl)c));
  }

  @Override
  public void asyncImport(ImportSpec importSpec, AdaptationHome adaptationHome, ImportResult importResult)
  {
    importSpec.setImportMode(StgConstants.DEFAULT_IMPORT_MODE);
    importSpec.setCloseStreamWhenFinished(true);

    this.async(adaptationHome, c -> ExternalImportBridge.doImportWithResultIgnoringUnmatchedNodes(importSpec, importResult, (ProcedureContextImpl)c));
  }

  @Override
  public boolean hasAllPrivilege()
  {
    return this.hasAllPrivileges;
  }

  @Override
  public boolean isBlockingConstraintsDisabled()
  {
    return this.isBlockingConstraintsDisabled;
  }

  /**
   * Execute all queued procedures, in one procedure per dataspace, then clear the queue.
   */
  public void executeAsyncTasks()
  {
    this.getProceduresMap().forEach((home, procedures) -> {
      Procedure proc = (ctx) -> {
        // Queued work always runs with all privileges, whatever hasAllPrivileges holds, unlike
        // execute.
        ctx.setAllPrivileges(true);
        ctx.setBlockingConstraintsDisabled(this.isBlockingConstraintsDisabled);
        // Trigger activation is read from the options at flush time and is true when the key is
        // absent.
        ctx.setTriggerActivation(importOptions.getBoolean(StagingImportOptions.TRIGGER_ACTIVATION_KEY, Boolean.TRUE));

        // All procedures of one dataspace run in one execution and report one result; a failure
        // stops the remaining dataspaces.
        for (Procedure procedure : procedures)
        {
          procedure.execute(ctx);
        }
      };
      ProcedureResult result = ProgrammaticService.createForSession(session, home).execute(proc);
      if (result.hasFailed())
      {
        throw new StagingException(result.getException());
      }
    });
    // Reached only if every dataspace succeeded; after a failure the queue keeps all its entries,
    // including those of dataspaces that already ran.
    this.proceduresMap.set(new LinkedHashMap<>());
  }

  public void setImportOptions(StagingImportOptions importOptions){
    this.importOptions = importOptions;
  }

  /**
   * Returns the queued procedures per dataspace.
   */
  Map<AdaptationHome, List<Procedure>> getProceduresMap()
  {
    return proceduresMap.get();
  }

  /**
   * Automatically executes any remaining procedures.
   */
  @Override
  public void close() throws Exception
  {
    // Lets try-with-resources flush pending procedures; a failure there propagates from close.
    this.executeAsyncTasks();
  }
}
