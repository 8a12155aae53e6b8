/*
 * Creates a child branch under the branch named by initialBranch and writes the created branch's
 * name back into newHome. checkInputParameters runs the parent class checks, then checks the
 * optional branch to copy permissions from and the owner profile. executeScriptBuiltIn builds a
 * HomeCreationSpec from the bean properties: the key, the owner profile, validation-report
 * copying, the permission source and a localized label and description. After the repository
 * creates the branch, the branch may be registered with the workflow process instance for deletion
 * or closing when the workflow ends, and deletion takes precedence.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.ScriptTaskBeanContext;
import com.valbenia.workflow.impl.execution.ScriptTaskBeanContextImpl;

import java.util.Date;

@SuppressWarnings({"synthetic-access", "nls"})
@EBXReflection
public class ScriptTaskCreateBranchI18n extends ScriptTaskCreateHome
{

  // parseProfile treats an empty string the same as null; any other value must be accepted by
  // Profile.parse, or checkInputParameters reports the profile as not valid.
  private String owner; // Null means Everyone
  // Defaults to true, so permissions are copied unless this is turned off; they come from
  // branchNameForPermissionsCopy when it is set, otherwise from the initial branch.
  private boolean copyPermissionsFromParent = true;
  private String branchNameForPermissionsCopy;

  // Both termination flags default to false; if both are true, only deletion is registered,
  // because executeScriptBuiltIn tests deletion first.
  private boolean ensureBranchClosingOnWorkflowTermination = false;
  private boolean ensureBranchDeletionOnWorkflowTermination = false;

  public String getOwner()
  {
    return this.owner;
  }

  public void setOwner(String aOwner)
  {
    this.owner = aOwner;
  }

  public final boolean isCopyPermissionsFromParent()
  {
    return copyPermissionsFromParent;
  }

  /**
   * <i>(optional)</i> Returns the name of the branch used to copy permissions in the new branch (
   * <code>copyPermissionsFromParent</code> must be set to <code>true</code>). Default value is
   * <code>null</code> (copy permissions from it's parent branch).
   *
   * @return the name of the branch used to copy permissions in the new branch.
   */
  public String getBranchNameForPermissionsCopy()
  {
    return branchNameForPermissionsCopy;
  }

  /**
   * Sets the name of the branch used to copy permissions in the new branch.
   * <code>copyPermissionsFromParent</code> must be set to <code>true</code>. Default value is
   * <code>null</code> (copy permissions from it's parent branch).
   *
   */
  public void setBranchNameForPermissionsCopy(String aBranchNameForPermissionsCopy)
  {
    this.branchNameForPermissionsCopy = aBranchNameForPermissionsCopy;
  }

  public void setCopyPermissionsFromParent(boolean aCopyPermissionsFromParent)
  {
    this.copyPermissionsFromParent = aCopyPermissionsFromParent;
  }

  public final boolean isEnsureBranchClosingOnWorkflowTermination()
  {
    return ensureBranchClosingOnWorkflowTermination;
  }

  public final void setEnsureBranchClosingOnWorkflowTermination(
    boolean aEnsureBranchClosingOnWorkflowTermination)
  {
    this.ensureBranchClosingOnWorkflowTermination = aEnsureBranchClosingOnWorkflowTermination;
  }

  public final boolean isEnsureBranchDeletionOnWorkflowTermination()
  {
    return ensureBranchDeletionOnWorkflowTermination;
  }

  public final void setEnsureBranchDeletionOnWorkflowTermination(
    boolean aEnsureBranchDeletionOnWorkflowTermination)
  {
    this.ensureBranchDeletionOnWorkflowTermination = aEnsureBranchDeletionOnWorkflowTermination;
  }

  @Override
  protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
  {
    final Repository repository = aContext.getRepository();
    final HomeCreationSpec spec = new HomeCreationSpec();
    final AdaptationHome home = this.getHome(aContext);
    spec.setParent(home);
    final String newHomeName = this.getNewHome();
    // When newHome is null or empty, the branch name is the current date-time as formatted by
    // XsFormats; the real name is read back after creation in any case.
    spec.setKey(HomeKey
      .forBranchName(StringUtils.isEmpty(newHomeName) ? XsFormats.SINGLETON.formatDateTime(new Date())
        : newHomeName));

    // Profile.parse can throw IllegalArgumentException here; checkInputParameters has already
    // turned that case into an OperationException.
    spec.setOwner(this.parseProfile());
    spec.setCopyParentValidationReports(this.isCopyValidationReportsFromParent());

    // CopyPermissionFromParent : Ajout des permissions si leur copie est demandée:
    if (this.isCopyPermissionsFromParent())
    {
      // Returns null when no permission branch name is set, which falls back to the initial
      // branch; a name that resolves to no branch is rejected earlier by checkInputParameters.
      AdaptationHome homeForPermissionsCopy = this.getHomeForPermissionsCopy(aContext);
      if (homeForPermissionsCopy == null)
      {
        homeForPermissionsCopy = home;
      }

      spec.setHomeToCopyPermissionsFrom(homeForPermissionsCopy);
    }
    // Adds the label and description, when they are non-empty, to every configured locale.
    this.setLocales(spec);

    final AdaptationHome newBranch = repository.createHome(spec, aContext.getSession());
    // Overwrites newHome with the name the repository assigned, including a generated date-time
    // name, so later workflow steps can read the actual branch name.
    this.setNewHome(newBranch.getKey().getName());
    // The cast needs the concrete context implementation to reach the process instance; any other
    // ScriptTaskBeanContext implementation would throw ClassCastException.
    final ScriptTaskBeanContextImpl scriptTaskContext = (ScriptTaskBeanContextImpl)aContext;
    // The key is cast to BranchKey because the spec key was built with HomeKey.forBranchName.
    if (this.isEnsureBranchDeletionOnWorkflowTermination())
      scriptTaskContext.getWfiProcessInstance().registerBranchToDeleteOnTermination(
        (BranchKey)newBranch.getKey());
    else if (this.isEnsureBranchClosingOnWorkflowTermination())
      scriptTaskContext.getWfiProcessInstance().registerBranchToCloseOnTermination(
        (BranchKey)newBranch.getKey());
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // Protected Overrides methods
  //
  ///////////////////////////////////////////////////////////////////////

  @Override
  protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
  {
    // Runs the parent class checks first, so the initial branch is known to exist before any other
    // check here.
    super.checkInputParameters(aContext);

    // The lookup is done only when a name is given; an empty name means the permissions are copied
    // from the initial branch.
    if (!StringUtils.isEmpty(this.branchNameForPermissionsCopy))
    {
      final AdaptationHome branchForPermissionCopy = this.getHomeForPermissionsCopy(aContext);
      if (branchForPermissionCopy == null)
        throw OperationException
          .createError(WorkflowErrorMessages
            .get_Workflow_ScriptTask_Branch_NotFound(this.branchNameForPermissionsCopy));
    }

    try
    {
      // Called only to validate the owner; its result is discarded, and the profile is parsed
      // again during execution.
      this.parseProfile();
    }
    catch (final IllegalArgumentException ex)
    {
      throw OperationException.createError(WorkflowErrorMessages
        .get_Workflow_ScriptTask_ProfileNotValid(this.owner));
    }
  }

  // Maps a null or empty owner to Profile.EVERYONE; otherwise Profile.parse decides, and it may
  // throw IllegalArgumentException.
  private Profile parseProfile()
  {
    if (StringUtils.isEmpty(this.owner))
      return Profile.EVERYONE;
    return Profile.parse(this.owner);
  }

  // Returns null both when no name is configured and when no branch has that name; the caller
  // tells these cases apart by checking the name itself.
  private AdaptationHome getHomeForPermissionsCopy(ScriptTaskBeanContext aContext)
  {
    if (StringUtils.isEmpty(this.branchNameForPermissionsCopy))
      return null;

    return aContext.getRepository().lookupHome(HomeKey.forBranchName(this.branchNameForPermissionsCopy));
  }

}
