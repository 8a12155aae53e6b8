/*
 * Embeds another user service, chosen by the "service" parameter, inside this service's page so
 * that it runs on a data model extension's dataset. initialize_core parses and stores the service
 * key, adding an error when the parameter is empty. setupDisplay sets the extension name as title
 * when there is one and writes a pane that builds a sub-session web component. That component is
 * pointed at the extension dataset in the selected dataset's dataspace, given the stored key with
 * node scope and the container tree, has its titles hidden, and its URL is passed to a resize
 * listener. initialize_core must run before the pane is written, because the pane reads
 * serviceKey.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;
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

/**
 * This service allows to launch a service within a data model extension.
 *
 */
@EBXInternalAPI
public final class LaunchServiceOnExtensionUserService extends AbstractExtensionUserService {

  /**
   * Set by initialize_core from the "service" parameter; stays null when that parameter is empty.
   */
  private ServiceKey serviceKey;

  @Override
  public void setupDisplay(
      final UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      final UserServiceDisplayConfigurator aConfigurator) {

    // The title is set only when an extension name exists; otherwise no title is set here.
    if (StringUtils.isNotEmpty(this.getExtensionName())) {
      aConfigurator.setTitle(this.getExtensionName());
    }
    final Adaptation datamodel = aContext.getEntitySelection().getDataset();

    aConfigurator.setContent(
        new UserServicePane() {

          @Override
          public void writePane(
              final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter) {

            final UIHttpManagerComponent httpManagerComponent =
                aWriter.createWebComponentForSubSession();
            // Selects the extension dataset by its adaptation name inside the selected dataset's
            // home, not the selected dataset itself.
            httpManagerComponent.selectInstance(
                datamodel.getHome().getKey(), LaunchServiceOnExtensionUserService.this.getExtensionAdaptationName());
            UIHttpManagerComponentBridge.setFunctionalCategory(
                FunctionalCategory.getData(), httpManagerComponent);
            // Uses the key stored by initialize_core, so this pane relies on that method having
            // run first.
            httpManagerComponent.setService(LaunchServiceOnExtensionUserService.this.serviceKey);
            httpManagerComponent.setScope(UIHttpManagerComponent.Scope.NODE);
            // Records the selected dataset's tree as the extension container of the embedded
            // component.
            UIHttpManagerComponentBridge.setDataModelExtensionContainer(
                datamodel.getTreeReference(), httpManagerComponent);
            // Record, view and dataset titles are hidden in the embedded component, and card style
            // is turned on.
            httpManagerComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.TITLE);
            httpManagerComponent.hideViewFeature(UIHttpManagerComponent.ViewFeatures.TITLE);
            httpManagerComponent.hideDataSetFeature(UIHttpManagerComponent.DataSetFeatures.TITLE);
            UIHttpManagerComponentBridge.setWorkspaceCardStyle(httpManagerComponent, true);

            // The URL is built only after every setting above, so it carries all of them as
            // parameters.
            final String url = httpManagerComponent.getURIWithParameters();
            // The URL and the writer are passed to the inherited addJS_addResizeWorkspaceListener.
            LaunchServiceOnExtensionUserService.this.addJS_addResizeWorkspaceListener(url, aWriter);
          }

          @Override
          public boolean isPaddingEnabled() {
            // Returns false, so the pane is written without padding.
            return false;
          }
        });
  }

  @Override
  protected UserServiceEventOutcome initialize_core(
      final UserServiceInitializeContext<DatasetEntitySelection> aContext) {

    // Both branches return null; an empty parameter adds an error and leaves serviceKey unset.
    final String rawServiceKey = aContext.getParameter("service");
    if (StringUtils.isEmpty(rawServiceKey)) {
      aContext.addError("A service key must be defined.");
      return null;
    }

    this.serviceKey = ServiceKey.parse(rawServiceKey);
    return null;
  }
}
