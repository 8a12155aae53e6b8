/*
 * Shows an extension dataset inside an embedded web component, using a content type, a scope and
 * an optional node path taken from request parameters. initialize_core reads the parameters into
 * fields, and the pane built in setupDisplay reads those fields when it writes the component. With
 * a node path the component selects that node; without one it selects the whole extension dataset.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.fsm.parameters.DMAParameterNames;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceInitializeContext;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;

@EBXInternalAPI
public final class EditExtensionContentTypeUserService extends AbstractExtensionUserService
{

  /**
   * These three fields are set by initialize_core and read later by the pane; contentType and
   * scope are mandatory, nodePath is optional.
   */
  private CfContentType contentType;
  private UIHttpManagerComponent.Scope scope;
  private Path nodePath;

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    // The title is only set when the extension has a non-empty name.
    if (StringUtils.isNotEmpty(getExtensionName()))
    {
      aConfigurator.setTitle(getExtensionName());
    }

    final Adaptation datamodel = aContext.getEntitySelection().getDataset();

    aConfigurator.setContent(new UserServicePane()
    {
      @Override
      public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
      {
        // Create a web component
        UIHttpManagerComponent httpManagerComponent = aWriter.createWebComponentForSubSession();
        // nodePath is null when the node path parameter was absent or empty.
        if (nodePath != null)
        {
          httpManagerComponent.select(datamodel.getHome().getKey(), getExtensionAdaptationName(), nodePath);
        }
        else
        {
          httpManagerComponent.selectInstance(datamodel.getHome().getKey(), getExtensionAdaptationName());
        }
        httpManagerComponent.setScope(scope);
        UIHttpManagerComponentBridge.setContentType(contentType, httpManagerComponent);
        UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getData(), httpManagerComponent);

        // Dataset, view and record titles are hidden inside the embedded component.
        httpManagerComponent.hideDataSetFeature(UIHttpManagerComponent.DataSetFeatures.TITLE);
        httpManagerComponent.hideViewFeature(UIHttpManagerComponent.ViewFeatures.TITLE);
        httpManagerComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.TITLE);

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
  protected UserServiceEventOutcome initialize_core(UserServiceInitializeContext<DatasetEntitySelection> aContext)
  {
    // The content type is checked first; when it is missing the method returns before reading the
    // scope, so at most one error is added per call.
    String rawContentType = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_CONTENT_TYPE.getName());
    if (StringUtils.isEmpty(rawContentType))
    {
      aContext.addError("A content type must be defined to edit an extension.");
      return null;
    }
    this.contentType = CfContentType.parseFlag(rawContentType);

    String rawScope = aContext.getParameter("scope");
    if (StringUtils.isEmpty(rawScope))
    {
      aContext.addError("A scope must be defined to edit an extension.");
      return null;
    }
    this.scope = UIHttpManagerComponent.Scope.parse(rawScope);

    // The node path is optional, so an empty value adds no error and leaves nodePath null.
    String rawNodePath = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_NODE_PATH.getName());
    if (StringUtils.isNotEmpty(rawNodePath))
    {
      this.nodePath = Path.parse(rawNodePath);
    }

    // Every branch returns null; failures are signalled only through addError.
    return null;
  }
}
