/*
 * Built-in script task that closes a named branch. The inherited executeScript runs the check
 * first, which rejects an empty name or one that resolves to no home. Execution then looks the
 * home up again and asks the repository to close it under the context's session. branchName, set
 * through the bean setter, is the only input.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ScriptTaskBeanContext;

/**
 * Built-in script task to close a branch.
 *
 */
@EBXReflection
public final class ScriptTaskCloseBranch extends ScriptTaskBuiltIn
{

  /**
   * Name of the branch to close; required by the check.
   */
  private String branchName;

  /** Constructor for reflection */
  public ScriptTaskCloseBranch()
  {
    // Left empty
  }

  public String getBranchName()
  {
    return branchName;
  }

  public void setBranchName(final String branchName)
  {
    this.branchName = branchName;
  }

  /**
   * Re-resolves the home instead of reusing the check's lookup, and relies on that check having
   * just confirmed it exists.
   */
  @Override
  protected void executeScriptBuiltIn(final ScriptTaskBeanContext aContext) throws OperationException
  {
    // Get inputs
    final AdaptationHome home = getHome(aContext);

    // Close branch
    final Repository repository = aContext.getRepository();
    // Uses the session the workflow context supplies, not the system session helper from the base
    // class.
    repository.closeHome(home, aContext.getSession());
  }

  @Override
  protected void checkInputParameters(final ScriptTaskBeanContext aContext) throws OperationException
  {
    if (StringUtils.isEmpty(branchName))
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Script_CloseBranch_Properties_BranchName_Label()));

    final AdaptationHome home = getHome(aContext);
    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Branch_NotFound(branchName));
  }

  /**
   * Same lookup as the inherited getHome(Repository, String), bound to this task's branchName.
   */
  private AdaptationHome getHome(final ScriptTaskBeanContext aContext)
  {
    return aContext.getRepository().lookupHome(HomeKey.forBranchName(branchName));
  }

}
