/*
 * Decides, record by record, whether the session may reallocate a work item. It rebuilds the work
 * item from the selected record and builds a WfiJuridiction for the repository and session. That
 * object's reallocation permission is then converted into a service permission. A null record or a
 * null work item gives the disabled permission without consulting the WfiJuridiction.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.instance.Repository;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

final class WfServiceReallocateWorkItemPermissionRule implements ServicePermissionRule<RecordEntitySelection>
{
  @Override
  public UserServicePermission getPermission(ServicePermissionRuleContext<RecordEntitySelection> aContext)
  {
    Repository repository = aContext.getEntitySelection().getDataspace().getRepository();
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
    Adaptation adaptation = aContext.getEntitySelection().getRecord();
    // With no record selected there is nothing to reallocate, so the service is disabled before
    // any work item lookup.
    if (adaptation == null)
    {
      return UserServicePermission.getDisabled();
    }

    WfiJuridiction juridiction = new WfiJuridiction(workflowRepository, aContext.getSession());
    WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForAdaptation(adaptation);
    // If the helper cannot turn the record into a work item, the service is disabled rather than
    // asking the WfiJuridiction.
    if (workItem == null)
    {
      return UserServicePermission.getDisabled();
    }
    // PermissionUtils maps the WfiJuridiction's action permission onto the user service permission
    // model.
    return PermissionUtils.toUserServicePermission(juridiction.getActionPermissionToReallocate(workItem));
  }
}
