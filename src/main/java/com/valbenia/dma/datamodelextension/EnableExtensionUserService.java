/*
 * Offers a one-field form on a selected dataset where the user picks a data model extension key
 * and then creates that extension's dataset. setupObjectContext registers, on the initial display
 * only, a bean with one mandatory string element whose allowed values and widget come from the
 * DmeExtensionEnumeration classes. setupDisplay captures the dataset, binds a save-and-close
 * button and a close button, and sets ExtensionFormLayoutPane as content to render that element.
 * On submit the key is read back from the bean, checked for emptiness, resolved through
 * DataModelExtensionsManager and handed to enableExtension, which runs the creation in a
 * transaction and navigates back to the dataset when it succeeds. The bean must be registered
 * before the pane or the submit handler read EXTENSION_OBJECT.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.ui.UIButtonConfigurableLabel;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceEventOutcomeInternal;

final class EnableExtensionUserService implements UserService<DatasetEntitySelection> {

  /**
   * Outcome values SUBMIT and CLOSE, typed as UserServiceEventOutcome so they can be returned
   * where an event outcome is expected.
   */
  static enum Event implements UserServiceEventOutcome {
    SUBMIT,
    CLOSE
  }

  /**
   * Key under which the form bean is registered, and the key the pane and the submit handler use
   * to find it; all three places must use this same key.
   */
  private static final ObjectKey EXTENSION_OBJECT = ObjectKey.forName("datamodelExtension");

  /**
   * Path of the bean's only element, which holds the chosen extension key as a string.
   */
  private static final Path _Key = Path.parse("key");

  @Override
  public void setupObjectContext(
      final UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      final UserServiceObjectContextBuilder aBuilder) {

    // The bean is defined only on the first display; later calls skip this block, so the
    // definition is not registered a second time.
    if (aContext.isInitialDisplay()) {

      final BeanDefinition def = aBuilder.createBeanDefinition();
      aBuilder.registerBean(EXTENSION_OBJECT, def);

      final BeanElement extensionKey = def.createElement(_Key, SchemaTypeName.XS_STRING);
      // Min and max occurs of 1 make the key a single mandatory value; the min-occurs error
      // message set below is attached to the case where it is left empty.
      extensionKey.setMinOccurs(1);
      extensionKey.setMaxOccurs(1);
      extensionKey.setLabel(DMAMessages.get_Dma_Service_EnableExtension_Key_Label());
      extensionKey.setDescription(DMAMessages.get_Dma_Service_EnableExtension_Key_Description());
      // The facet constraint limits values to what DmeExtensionEnumeration allows, and the widget
      // factory renders that choice in the form.
      extensionKey.addFacetConstraint(DmeExtensionEnumeration.class);
      extensionKey.setWidget(DmeExtensionEnumerationWidgetFactory.class);
      extensionKey.setMinOccursErrorMessage(
          DMAMessages.get_Dma_Service_EnableExtension_MandatoryErrorMessage());
    }
  }

  @Override
  public void setupDisplay(
      final UserServiceSetupDisplayContext<DatasetEntitySelection> aContext,
      final UserServiceDisplayConfigurator aConfigurator) {

    // Captured here so both button handlers, which run later, can use it as the data model to
    // extend and as the target of the return URL.
    final Adaptation dataset = aContext.getEntitySelection().getDataset();

    final UIButtonSpecSubmit saveAndCloseButton =
        aConfigurator.newSaveCloseButton(
            new UserServiceEvent() {

              @Override
              public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext) {
                // The value context for the registered bean is where the user's input lives and
                // where validation messages are attached.
                final ValueContextForInputValidation valueContext =
                    aContext.getValueContext(EXTENSION_OBJECT);
                final String extensionKey = (String) valueContext.getValue(_Key);
                // An empty key adds the mandatory-field message to the bean and returns null
                // instead of a navigation outcome, so no creation is attempted.
                if (StringUtils.isEmpty(extensionKey)) {
                  valueContext.addMessage(CommonMessages.get_Adaptation_Node_Cardinality_Mandatory());
                  return null;
                }
                // The raw string is parsed into a DataModelExtensionKey and resolved to its
                // declaration through the singleton manager.
                final DataModelExtensionDeclaration extension =
                    DataModelExtensionsManager.SINGLETON.getExtension(
                        DataModelExtensionKey.parse(extensionKey));

                return enableExtension(extension, dataset, aContext);
              }
            });
    saveAndCloseButton.setLabel(DMAMessages.get_Dma_Service_EnableExtension_Button_Create_Label());
    // Made the form's default button, so it is the one the form treats as its primary action.
    saveAndCloseButton.setDefaultButton(true);

    final UIButtonSpecNavigation closeButton =
        aConfigurator.newActionButton(
            UIButtonConfigurableLabel.CLOSE,
            new UserServiceEvent() {

              @Override
              public UserServiceEventOutcome processEvent(final UserServiceEventContext aContext) {
                // Close navigates back to the selected dataset without creating anything.
                final String url = aContext.getURLForSelection(dataset);
                return UserServiceEventOutcomeInternal.nextURL(url);
              }
            });

    aConfigurator.setLeftButtons(saveAndCloseButton, closeButton);
    aConfigurator.setContent(new ExtensionFormLayoutPane());
  }

  /**
   * Renders the form: the registered bean is made the current object first, so that _Key in
   * addFormRow is resolved against that bean, and the key is written as one table form row.
   */
  static final class ExtensionFormLayoutPane implements UserServicePane {

    @Override
    public void writePane(final UserServicePaneContext aPaneContext, final UserServicePaneWriter aWriter) {
      aWriter.setCurrentObject(EXTENSION_OBJECT);
      aWriter.startTableFormRow();
      aWriter.addFormRow(_Key);
      aWriter.endTableFormRow();
    }
  }

  /**
   * No validation at this stage; the empty-key check is done in the submit handler instead.
   */
  @Override
  public void validate(final UserServiceValidateContext<DatasetEntitySelection> aContext) {}

  @Override
  public UserServiceEventOutcome processEventOutcome(
      final UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      final UserServiceEventOutcome anEventOutcome) {
    // Returns the event's outcome unchanged, so the handler's result, a navigation URL or null, is
    // the final outcome.
    return anEventOutcome;
  }

  /**
   * Wraps the creation of the extension's dataset in a Procedure, runs it through a transaction
   * made from the event context, and returns a navigation outcome to the data model's URL only
   * when the result has not failed; otherwise it returns null and no navigation happens.
   */
  private UserServiceEventOutcome enableExtension(
      final DataModelExtensionDeclaration extension,
      final Adaptation datamodel,
      final UserServiceEventContext aContext) {
    final Procedure procedure =
        new Procedure() {

          @Override
          public void execute(final ProcedureContext aContext) throws Exception {
            // The data model is opened for read through DmpFactory and handed, together with the
            // extension and the procedure context, to the helper that creates the extension's
            // dataset.
            DmeDMAExtensionHelper.createExtensionDataset(extension, DmpFactory.newModelForRead(datamodel), aContext);
          }
        };

    final UserServiceTransaction transaction = aContext.createTransaction();
    transaction.add(procedure);
    // The procedure runs only when execute is called; the result's hasFailed flag then decides the
    // outcome below.
    final ProcedureResult result = transaction.execute();

    if (result.hasFailed()) {
      return null;
    }
    final String url = aContext.getURLForSelection(datamodel);
    return UserServiceEventOutcomeInternal.nextURL(url);
  }
}
