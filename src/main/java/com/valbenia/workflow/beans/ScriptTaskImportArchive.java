/*
 * Imports a named archive into an existing branch. checkInputParameters requires both names, that
 * the branch exists and that the archive's location exists as a file. executeScriptBuiltIn then
 * runs a procedure on that branch with the task session that resolves the archive by name and
 * imports it. On failure it throws the procedure's exception. Unlike the delete and merge tasks,
 * this procedure does not call setAllPrivileges, so the import runs with the session's own rights.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.ResourcesLocator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Archive;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.io.File;

/**
 * Import d'une archive dans une branche existante.
 */
@EBXInternalAPI
public final class ScriptTaskImportArchive extends ScriptTaskBuiltIn
{
  public ScriptTaskImportArchive()
  {
    super();
  }

  private String branchName;
  private String archiveName;

  public String getArchiveName()
  {
    return this.archiveName;
  }

  public void setArchiveName(String aArchiveName)
  {
    this.archiveName = aArchiveName;
  }

  public String getBranchName()
  {
    return this.branchName;
  }

  public void setBranchName(String aBranchName)
  {
    this.branchName = aBranchName;
  }

  @Override
  protected void executeScriptBuiltIn(final ScriptTaskBeanContext aContext)
    throws OperationException
  {
    // Targets the branch that checkInputParameters has confirmed exists.
    final ProgrammaticService progService = ProgrammaticService.createForSession(aContext.getSession(),
      this.getHome(aContext));

    final ProcedureResult result = progService.execute(new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // Reads the field from the enclosing task, because the procedure's parameter also has the
        // name aContext.
        final String archiveToImport = ScriptTaskImportArchive.this.archiveName;
        // The archive is resolved again by name inside the procedure; the file check during
        // validation used its own lookup.
        final Archive archive = ResourcesLocator.getArchive(archiveToImport);
        aContext.doImportArchive(archive);
      }
    });

    // The result's exception is thrown as it is; given the throws clause, its type is
    // OperationException or an unchecked subtype.
    if (result.hasFailed())
      throw result.getException();
  }

  @Override
  protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
  {
    // Vérification des paramètres :
    if (StringUtils.isEmpty(this.branchName))
      throw OperationException
        .createError(WorkflowErrorMessages
          .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
            .get_Library_Script_ImportArchive_Properties_BranchName_Label()));

    // Both names are checked before any lookup, branch name first, so a missing branch name is
    // reported even when the archive name is missing as well.
    if (StringUtils.isEmpty(this.archiveName))
      throw OperationException
        .createError(WorkflowErrorMessages
          .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
            .get_Library_Script_ImportArchive_Properties_ArchiveName_Label()));

    // la branche doit exister
    final AdaptationHome home = this.getHome(aContext);
    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages
        .get_Workflow_ScriptTask_Branch_NotFound(this.branchName));

    // getLocationInfo is read as a file system path; if no file is there, the task fails before
    // execution starts.
    final Archive archiveToImport = ResourcesLocator.getArchive(this.archiveName);
    final File fileArchive = new File(archiveToImport.getLocationInfo());
    if (!fileArchive.exists())
      throw OperationException.createError(WorkflowErrorMessages
        .get_Workflow_ScriptTask_Archive_NotFound(archiveToImport.getLocationInfo()));
  }

  @SuppressWarnings("deprecation")
  private AdaptationHome getHome(ScriptTaskBeanContext aContext)
  {
    // Returns null when no branch has this name.
    return aContext.getRepository().lookupHome(HomeKey.forBranchName(this.branchName));
  }

}
