/*
 * Merges the branch named by branchName into its parent branch. checkInputParameters requires the
 * name and that the branch exists. executeScriptBuiltIn opens a procedure on the parent branch
 * with the task session, grants all privileges and calls doMergeToParent with the child branch. If
 * the procedure failed, its exception is rethrown.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.ScriptTaskBeanContext;

@EBXInternalAPI
public final class ScriptTaskMergeBranch extends ScriptTaskBuiltIn
{
  public ScriptTaskMergeBranch()
  {
    super();
  }


  private String branchName;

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

    // On recupere la branche que l'on souhaite merger
    final AdaptationHome home = this.getHome(aContext);

    // Lancement du service de merge
    final ProgrammaticService progService = ProgrammaticService.createForSession(aContext.getSession(),
        home.getParentBranch());
    // The procedure runs against the parent branch, which receives the merge, not against the
    // branch being merged; the child is captured from the enclosing method.
    final ProcedureResult result = progService.execute(new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        // Accreditation :
        aContext.setAllPrivileges(true);

        // Execution du service
        aContext.doMergeToParent(home);

      }
    });

    // Thrown as it is; given the throws clause, its type is OperationException or an unchecked
    // subtype.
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
          .get_Library_Script_MergeBranch_Properties_BranchName_Label()));

    // Execution calls getParentBranch on this lookup without a null test, so it depends on this
    // existence check having passed.
    final AdaptationHome home = this.getHome(aContext);

    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages
        .get_Workflow_ScriptTask_Branch_NotFound(this.branchName));

  }

  @SuppressWarnings("deprecation")
  private AdaptationHome getHome(ScriptTaskBeanContext aContext)
  {
    // Returns null when no branch has this name.
    return aContext.getRepository().lookupHome(HomeKey.forBranchName(this.branchName));
  }

}
