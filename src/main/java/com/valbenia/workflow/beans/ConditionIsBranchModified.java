/*
 * Workflow condition that is true when the named branch differs from its parent branch. The final
 * evaluateCondition inherited from ConditionBuiltIn runs checkInputParameters first, which rejects
 * an empty branchName or one that matches no home. evaluateConditionBuiltIn then resolves the same
 * home again and compares it with its parent. The branch name is the only state, set through the
 * bean setter before evaluation.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceHelper;
import com.valbenia.workflow.ConditionBeanContext;

/**
 * The simple built-in condition {@link ConditionIsBranchModified}.
 *
 */
@EBXInternalAPI
public final class ConditionIsBranchModified extends ConditionBuiltIn
{
  /** The name of the branch to evaluate modifications. */
  private String branchName;

  public ConditionIsBranchModified()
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
   * Returns true as soon as the comparison between the branch and its parent holds any difference,
   * and false when the difference set is empty.
   */
  @Override
  protected boolean evaluateConditionBuiltIn(final ConditionBeanContext aContext) throws OperationException
  {
    final AdaptationHome home = getHome(aContext);

    // Determine branch differences
    final DifferenceBetweenHomes diffBetweenBranches = DifferenceHelper.compareHomes(home, home.getParent(), false);

    return !diffBetweenBranches.isEmpty();
  }

  @Override
  protected void checkInputParameters(final ConditionBeanContext aContext) throws OperationException
  {
    // The empty-name test runs before the lookup, so the lookup below only ever receives a
    // non-empty branch name.
    if (StringUtils.isEmpty(branchName))
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Param_Required(BuiltInMessages
              .get_Library_Condition_IsBranchModified_Properties_BranchName_Label()));

    final AdaptationHome home = getHome(aContext);
    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_ScriptTask_Branch_NotFound(branchName));
  }

  /**
   * Shared by the check and the evaluation so both resolve the branch through the same repository
   * lookup keyed by branch name; a null result is reported by checkInputParameters as branch not
   * found.
   */
  private AdaptationHome getHome(final ConditionBeanContext aContext)
  {
    return aContext.getRepository().lookupHome(HomeKey.forBranchName(branchName));
  }

}
