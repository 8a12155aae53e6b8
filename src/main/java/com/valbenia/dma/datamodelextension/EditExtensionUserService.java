/*
 * Edits a single node of an extension dataset in an embedded web component. initialize_core reads
 * the mandatory node path parameter and resolves it to a schema node of the extension dataset.
 * setupDisplay then uses the extension name as breadcrumb and the node's localized label and
 * description as title, and points the component at that node with the NODE scope. setupDisplay
 * depends on initialize_core having resolved the node.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.fsm.parameters.DMAParameterNames;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceInitializeContext;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;

@EBXInternalAPI
public final class EditExtensionUserService extends AbstractExtensionUserService
{
  /**
   * Null until initialize_core finds the node; setupDisplay dereferences it without a check.
   */
  private SchemaNode extensionNode;
  private Path nodePath;

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    UIFormLabelSpec extensionLabelSpec = new UIFormLabelSpec(getExtensionName());
    // Label and description are both taken in the session's locale; the label serves as
    // documentation title and as form label.
    String extensionNodeLabel = extensionNode.getLabel(aContext.getSession().getLocale());
    UIFormLabelSpec.DocumentationPane nodeExtensionDocumentationPane = new UIFormLabelSpec.DocumentationPane(extensionNodeLabel);
    nodeExtensionDocumentationPane.setDescription(extensionNode.getDescription(aContext.getSession().getLocale()));
    UIFormLabelSpec nodeLabel = new UIFormLabelSpec(nodeExtensionDocumentationPane, extensionNodeLabel);
    aConfigurator.setBreadcrumbs(extensionLabelSpec);
    aConfigurator.setTitle(nodeLabel);

    final Adaptation datamodel = aContext.getEntitySelection().getDataset();

    aConfigurator.setContent(new UserServicePane()
    {
      @Override
      public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
      {
        // Create a web component
        UIHttpManagerComponent httpManagerComponent = aWriter.createWebComponentForSubSession();
        // The data model's tree reference is handed to the component as the extension's container
        // before the node is selected.
        UIHttpManagerComponentBridge.setDataModelExtensionContainer(datamodel.getTreeReference(), httpManagerComponent);
        httpManagerComponent.select(datamodel.getHome().getKey(), getExtensionAdaptationName(), nodePath);
        // The scope is fixed to NODE here, while EditExtensionContentTypeUserService takes it from
        // a parameter.
        httpManagerComponent.setScope(UIHttpManagerComponent.Scope.NODE);
        httpManagerComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.TITLE);
        httpManagerComponent.hideViewFeature(UIHttpManagerComponent.ViewFeatures.TITLE);
        httpManagerComponent.hideDataSetFeature(UIHttpManagerComponent.DataSetFeatures.TITLE);
        UIHttpManagerComponentBridge.setWorkspaceCardStyle(httpManagerComponent, true);
        // Retrieve the URL of the web component
        String url = httpManagerComponent.getURIWithParameters();
        addJS_addResizeWorkspaceListener(url, aWriter);
      }

      @Override
      public boolean isPaddingEnabled()
      {
        return false;
      }
    });
  }

  @Override
  public UserServiceEventOutcome initialize_core(UserServiceInitializeContext<DatasetEntitySelection> aContext)
  {

    // A missing or empty path adds an error and stops before any schema lookup.
    String rawPath = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_NODE_PATH.getName());
    if (StringUtils.isEmpty(rawPath))
    {
      aContext.addError("A node must be selected in the data model extension.");
      return null;
    }

    this.nodePath = Path.parse(rawPath);
    // getNode returns null when the path does not exist in the extension's schema, which is
    // reported below.
    this.extensionNode = getExtensionDataset().getSchemaNode().getNode(nodePath);
    
    if(extensionNode == null)
    {
      aContext.addError("Node [" + rawPath + "] does not exist in extension [" + getExtensionName() + "] .");
      return null;
    }
    // Both success and failure return null; errors are reported only through addError.
    return null;
  }

  /**
   * Returns the node resolved by initialize_core, or null when that step failed or has not run.
   */
  final public SchemaNode getExtensionNode()
  {
    return extensionNode;
  }

}
