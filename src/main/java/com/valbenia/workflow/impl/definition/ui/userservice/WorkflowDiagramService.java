/*
 * Drives the workflow diagram user service for a table-view selection. setupObjectContext reads
 * the selected dataset, passes it to initParametersWithDataset, and then works out the access
 * mode. The mode starts as READ_WRITE and can only be narrowed. It becomes PRINT_ONLY when the
 * home key is a version; otherwise it becomes READ_ONLY when the dataset's default instance
 * permission or the workflow-definitions home permission is read-only. importJsLib keeps the
 * inherited script dependencies and adds one more.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.service.AccessPermission;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.workflow.WfRestHelper;
import com.valbenia.workflow.impl.WorkflowRepository;

final class WorkflowDiagramService extends AbstractWorkflowDiagramService<TableViewEntitySelection>
{

  @Override
  protected void importJsLib(UserServicePaneWriter aWriter)
  {
    super.importJsLib(aWriter);
    // The superclass registers its dependencies first, and this resource is then added to that
    // list.
    aWriter.addJavaScriptDependency(aWriter.getURLForResource(WfRestHelper.getResourcePDFKIT()));
  }

  @Override
  void accessModeConfiguration(UserServiceSetupObjectContext<TableViewEntitySelection> aContext)
  {
    SessionImpl session = (SessionImpl) aContext.getSession();
    WorkflowRepository repository = WorkflowRepository.getRepository(session.getRepository());

    // The repository was already resolved from the original session, but permissions are checked
    // against the parent session when the current one is a sub-session.
    if(session.isSubSession())
    {
      session = session.getParentSession();
    }

    AccessPermission accessPermissionForWfDefinitionDataspace = session.getPermissionsImpl()
            .getHomeAccessPermission(repository.getWorkflowDefinitionsHome());
    Adaptation currentModelAdaptation = aContext.getEntitySelection().getDataset();
    AccessPermission accessPermissionForWorkflow = session.getPermissionsImpl()
            .getInstanceDefaultAccessPermission(currentModelAdaptation);

    // READ_WRITE is the default, and the checks below only lower it. For example, a non-version
    // home whose workflow dataset is writable but whose definitions home is read-only ends as
    // READ_ONLY.
    setAccessMode(WorkflowDiagramConstants.AccessMode.READ_WRITE);

    // A version home overrides both permission checks: the result is PRINT_ONLY whatever the user
    // may write.
    if(getHomeKey().isVersion())
    {
      setAccessMode(WorkflowDiagramConstants.AccessMode.PRINT_ONLY);
    }
    else
    {
      if(accessPermissionForWorkflow.isReadOnly())
      {
        setAccessMode(WorkflowDiagramConstants.AccessMode.READ_ONLY);
      }
      else
      {
        if(accessPermissionForWfDefinitionDataspace.isReadOnly())
        {
          setAccessMode(WorkflowDiagramConstants.AccessMode.READ_ONLY);
        }
      }
    }
  }

  @Override
  public void setupObjectContext(
          UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
          UserServiceObjectContextBuilder aBuilder)
  {
    Adaptation currentModelAdaptation = aContext.getEntitySelection().getDataset();

    // accessModeConfiguration reads the dataset again from the same context, so both calls see the
    // same selection.
    initParametersWithDataset(currentModelAdaptation);
    accessModeConfiguration(aContext);
  }

}
