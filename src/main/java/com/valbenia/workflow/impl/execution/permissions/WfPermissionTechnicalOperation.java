/*
 * Decides whether a technical workflow action is enabled for the selected record. serviceName
 * chooses which check applies, and authorizedOnTable governs targets that are not records.
 * getPermission first filters by target kind, by an empty name and by the admin category of the
 * session's selection. It then builds a WfiJuridiction for the session and hands off to one
 * private helper per known service. Each helper loads the workflow object behind the record (a
 * process instance, token, publication or work item) and lets the juridiction decide. Any
 * exception ends as a logged error and a disabled permission.
 */
package com.valbenia.workflow.impl.execution.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.Session;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

@EBXReflection
public final class WfPermissionTechnicalOperation implements ServicePermission{

  /**
   * Selects which check getPermission runs. An empty value enables the action on any record. A
   * name other than the five handled ones is enabled once the admin check passes.
   */
  private String serviceName;
  /**
   * Kept as text and compared exactly with "true". It defaults to "false", so targets that are not
   * records are disabled unless it is set.
   */
  private String authorizedOnTable = Boolean.FALSE.toString();

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getAuthorizedOnTable() {
    return authorizedOnTable;
  }

  public void setAuthorizedOnTable(String authorizedOnTable) {
    this.authorizedOnTable = authorizedOnTable;
  }

  /**
   * The comparison is case-sensitive: only "true" counts, so "TRUE" or null give false.
   */
  public boolean isAuthorizedOnTable() {
    return Boolean.TRUE.toString().equals(this.authorizedOnTable);
  }

  public ActionPermission getPermission(SchemaNode aNode, Adaptation anAdaptation,
      Session aSession){
    WorkflowRepository workflowRepository;
    AdaptationHome home;

    try{
      // Anything that is not a record never reaches the service checks. It is enabled only when
      // authorizedOnTable is "true".
      if (!anAdaptation.isTableOccurrence()){
        if (isAuthorizedOnTable()){
          // Should only be used on a Dataset, not on a table or a table occurrence
          return ActionPermission.getEnabled();
        }

        return ActionPermission.getDisabled();
      }

      if (StringUtils.isEmpty(serviceName)){
        return ActionPermission.getEnabled();
      }

      // Every service except terminateAndCleanProcessInstance requires the admin functional
      // category of the current selection. Because of the cast to SessionImpl, any other Session
      // type throws here, and the catch below turns that into disabled.
      if (!"terminateAndCleanProcessInstance".equals(serviceName)){
        if (!((SessionImpl)aSession).getCurrentSelection().getFunctionalCategory().isAdmin()){
          return ActionPermission.getDisabled();
        }
      }

      home = anAdaptation.getHome();
      Repository repository = home.getRepository();
      workflowRepository = WorkflowRepository.getRepository(repository);
      DirectoryHandler directory = DirectoryHandler.getInstance(repository);
      // The juridiction is built on each call from the repository and the session, so its rights
      // follow the current user. The directory handler is used only by the unpublish check.
      WfiJuridiction wfiJuridiction = new WfiJuridiction(workflowRepository, aSession);

      if ("terminateAndCleanProcessInstance".equals(serviceName)){
        return getPermissionForTerminateAndCleanProcessInstance(workflowRepository,
            wfiJuridiction, anAdaptation);
      }

      if ("terminateProcessInstance".equals(serviceName)){
        return getPermissionForTerminateProcessInstance(workflowRepository, wfiJuridiction,
            anAdaptation);
      }

      if ("restartToken".equals(serviceName)){
        return getPermissionForRestartToken(workflowRepository, wfiJuridiction, anAdaptation);
      }

      if ("unpublish".equals(serviceName)){
        return getPermissionForUnpublish(workflowRepository, directory, wfiJuridiction,
            anAdaptation);
      }

      if ("deallocateWorkItem".equals(serviceName)){
        return getPermissionForDeallocate(workflowRepository, wfiJuridiction, anAdaptation);
      }

      // A service name that matches none of the branches is enabled here.
      return ActionPermission.getEnabled();

    } catch(Throwable t){
      // Any Throwable, including one from a helper or from the cast, is logged, and the method
      // then falls through to the disabled result.
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "An unexpected error has occurred when evaluating servicePermission. Permission disabled has been automatically returned.",
          t);
      error.log();
    }
    return ActionPermission.getDisabled();
  }

  private ActionPermission getPermissionForTerminateAndCleanProcessInstance(
      WorkflowRepository repository, WfiJuridiction wfiJuridiction, Adaptation adaptation){
    WfiProcessInstance process = repository.getProcessInstanceHelper().newProcessInstanceForAdaptation(
        adaptation);
    return wfiJuridiction.getActionPermissionToTerminateAndCleanProcessInstance(process);
  }

  private ActionPermission getPermissionForTerminateProcessInstance(
      WorkflowRepository repository, WfiJuridiction wfiJuridiction, Adaptation adaptation){
    WfiProcessInstance process = repository.getProcessInstanceHelper().newProcessInstanceForAdaptation(
        adaptation);
    return wfiJuridiction.getActionPermissionToTerminateProcessInstance(process);
  }

  private ActionPermission getPermissionForRestartToken(WorkflowRepository repository,
      WfiJuridiction wfiJuridiction, Adaptation adaptation){
    // The record's primary key identifies the token. Restart rights are judged on the process
    // instance that owns the token, not on the token itself.
    WfiToken token = repository.getTokenHelper().newTokenForKey(
        adaptation.getOccurrencePrimaryKey());
    return wfiJuridiction.getActionPermissionToRestartToken(token.getProcessInstance());
  }

  private ActionPermission getPermissionForUnpublish(WorkflowRepository repository,
      DirectoryHandler directory, WfiJuridiction wfiJuridiction, Adaptation adaptation){
    WfiProcessPublication publication = repository.getProcessPublicationHelper().newProcessPublicationForAdaptation(
        adaptation);
    return wfiJuridiction.getActionPermissionToUnpublish(new WfiJuridiction.WfiJuridictionContext(publication));
  }

  /**
   * Unlike the other helpers, this one is public and declares OperationException. Inside
   * getPermission that exception is caught and becomes disabled.
   */
  public ActionPermission getPermissionForDeallocate(WorkflowRepository repository,
      WfiJuridiction wfiJuridiction, Adaptation adaptation) throws OperationException{
    WfiWorkItem workItem = repository.getWorkItemHelper().newWorkItemForAdaptation(adaptation);
    return wfiJuridiction.getActionPermissionToDeallocate(workItem);
  }

}
