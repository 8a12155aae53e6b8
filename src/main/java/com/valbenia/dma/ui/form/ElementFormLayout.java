/*
 * Lays out the record form for a data model element. On creation the body and the validation both
 * go through ElementCreationFormPane, and the bottom bar is rebuilt with cancel, create and
 * create-another buttons. definedBody_core builds a tabbed pane only when the model declares data
 * model extensions. That pane has a main tab of fixed properties, one tab per property group with
 * at least one visible child, and an extensions tab filled by each extension's information
 * provider. Each tab is an anonymous UIFormPane whose writePane runs later and reads the arrays,
 * lists and maps captured when the tab was built.
 */
package com.valbenia.dma.ui.form;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.extensions.DmeModelingContextImpl;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.AbstractDataModelContext;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.dma.fsm.events.DMAEventNames;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.i18n.xsdSchema.MetaModelMessages;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.script.function.ScriptFunctionDataModelExtensionDeclaration;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.ui.UIButtonSpecBridge;
import com.valbenia.ui.UIButtonSpecLink;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIExtensionWebComponent;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormBottomBar;
import com.valbenia.ui.form.UIFormBottomBarExtended;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormHeader;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWithTabs;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class ElementFormLayout extends EntityFormLayout
{
  /********************************************************************************************************************************************************/
  /** *** CREATION **************************************************************************************************************************************** */
  /********************************************************************************************************************************************************/

  @Override
  protected void displayFormForCreation(final UIFormBody aBody, final UIFormContext aContext)
  {
    // The pane is built around this layout, and validateForm builds another instance the same way,
    // so display and validation on creation go through the same pane class.
    final UIFormPane pane = new ElementCreationFormPane(this);
    aBody.setContent(pane);
  }

  /********************************************************************************************************************************************************/
  /** *** COMMON FORM PART ******************************************************************************************************************************** */
  /********************************************************************************************************************************************************/

  @Override
  public void definedBody_core(final UIFormBody aBody, final UIFormContext aContext)
  {
    final Adaptation dataset = aContext.getCurrentDataSet();
    final DmpModel model = DmpFactory.newModelForRead(dataset);
    final List<DmeExtensionHolder> dataModelExtensions = model.getDataModelExtensions();
    // Without any data model extension the method returns before setting content, so no tabbed
    // pane is built for the element.
    if (dataModelExtensions.isEmpty())
    {
      return;
    }

    /* Create an extended mode, with tabs */
    final Adaptation currentRecord = aContext.getCurrentRecord();
    final DmpElement element = DmpFactory.newElementForRead(currentRecord);
    // Elements under a named type also get no tabbed pane; the method returns before any tab is
    // created.
    if (element.isUnderNamedType())
    {
      // TODO anything with anonymous extension?
      return;
    }
    // Tabs appear in the order they are added: main properties, simple constraints, advanced
    // constraints, advanced properties, then extensions, each group tab only if it has something
    // visible.
    final UIFormPaneWithTabs paneWithTables = new UIFormPaneWithTabs();
    this.addMainTab(paneWithTables);
    // The three group nodes are looked up on the current table's node, so they describe the
    // metamodel properties of the record being edited.
    final SchemaNode constraintsSimpleNode = aContext.getCurrentTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._ConstraintsSimple);
    this.addTabForGroupOfProperties(constraintsSimpleNode, paneWithTables, aContext);
    final SchemaNode constraintsAdvancedNode = aContext.getCurrentTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._ConstraintsAdvanced);
    this.addTabForGroupOfProperties(constraintsAdvancedNode, paneWithTables, aContext);
    final SchemaNode propertiesAdvancedNode = aContext.getCurrentTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced);
    this.addTabForGroupOfProperties(propertiesAdvancedNode, paneWithTables, aContext);
    this.addExtensionsInformations(element, dataModelExtensions, paneWithTables, aContext);

    aBody.setContent(paneWithTables);
  }

  private void addExtensionsInformations(final DmpElement anElement,
                                         final List<DmeExtensionHolder> dataModelExtensions,
                                         final UIFormPaneWithTabs paneWithTables,
                                         final UIFormContext aContext)
  {
    // The element path is parsed once and serves both to locate the node in the merged tree and as
    // the path in every extension's modeling context.
    final Path nodePath = Path.parse(anElement.getPath());
    // retrieve the informations of the node
    final List<DataModelExtensionDeclaration> extensionsWithInfo = new ArrayList<>();
    final Map<DataModelExtensionDeclaration, DmeInformationAccessor> informations = new HashMap<>();
    // Stays null when there is no schema or no root TNode, and every extension context below is
    // then built with a null node.
    SchemaNode currentNode = null;
    // we get the internal context through the widget context, and from this - the model context
    final UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract)aContext);
    final AbstractManagerContext managerContext = builder.getManagerContext();
    final AbstractDataModelContext abstractDataModelContext = managerContext.getAbstractDataModelContext();
    final Schema schemaForMinimalUse = abstractDataModelContext.getSchemaForMinimalUse();
    // The schema and its tree are reached through the builder's manager context because the form
    // context does not expose them directly.
    if (schemaForMinimalUse != null)
    {
      // we use the internal merge of TNode trees to resolve association and prepare complex data model extensions
      final TNode rootNode = schemaForMinimalUse.getRootTNodeForMinimalUse(true);
      if (rootNode != null)
      {
        // now we crawl to the target node
        currentNode = rootNode.getNode(nodePath);
      }
    }
    final Adaptation datamodel = aContext.getCurrentDataSet();
    // Each extension gets its own modeling context pairing the element path and node with the data
    // model and that extension's dataset. Extensions without modeling settings or without an
    // information provider are skipped.
    for (final DmeExtensionHolder extensionHolder : dataModelExtensions)
    {
      final DataModelExtensionDeclaration declaration = extensionHolder.getDeclaration();
      final DmeModelingContextImpl dmeContext = new DmeModelingContextImpl(nodePath,
                                                                          currentNode,
                                                                          datamodel,
                                                                          extensionHolder
                                                                          .getDataset());
      final DataModelExtensionModelingSettings modelingSettings = declaration.getModelingSettings();
      if (modelingSettings == null)
      {
        continue;
      }
      final DataModelExtensionInformationProvider infos = modelingSettings.getInformationProvider(dmeContext);
      if (infos == null)
      {
        continue;
      }
      // The list keeps the model's extension order for rendering, while the map gives each kept
      // declaration its accessor.
      extensionsWithInfo.add(declaration);
      informations.put(declaration, new DmeInformationAccessor(infos, dmeContext));
    }
    // When no extension supplies information, no extensions tab is added.
    if (extensionsWithInfo.isEmpty())
    {
      return;
    }
    // we create an "extension" tab
    final UIFormPane extensionPane = new UIFormPane()
    {
      @Override
      public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
      {
        // The first step is to inject the model extension JavaScript methods objects and properties
        UIExtensionWebComponent.writeModelExtensionsSpecificJS(aWriter, aContext.getLocale());
        // The second step is to generate the informations
        for (final DataModelExtensionDeclaration dmeDeclaration : extensionsWithInfo)
        {
          final DmeInformationAccessor dmeInformation = informations.get(dmeDeclaration);
          dmeInformation.defineNodeInformations(aWriter);
        }
      }
    };

    // The tab's documentation pane has the extensions label as title, a description and a block
    // about saving.
    final UIFormLabelSpec.DocumentationPane documentationPane =
        new UIFormLabelSpec.DocumentationPane(MetaModelMessages.get_ComplexType_Extensions_Label());
    documentationPane.setDescription(UiMessages.get_ExtensionTab_DocumentationPane_Description());
    documentationPane.addBlock(UiMessages.get_ExtensionTab_DocumentationPane_SaveBlock());
    // The tab label shown in the tab strip is the tree-navigation extensions label, distinct from
    // the documentation pane title.
    final UIFormPaneWithTabs.Tab extensionTab = new UIFormPaneWithTabs.Tab(new UIFormLabelSpec(documentationPane,
        DMAMessages.get_DataModel_Tree_Navigation_Extensions_Label()),
        extensionPane);
    paneWithTables.addTab(extensionTab);
  }

  private void addMainTab(final UIFormPaneWithTabs paneWithTables)
  {
    // The main tab lists fixed metamodel properties in a fixed order inside a single table,
    // optionally followed by the function row.
    final UIFormPane mainProperties = new UIFormPane()
    {
      @Override
      public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
      {
        aWriter.startTableFormRow();

        aWriter.addFormRow(MetaModel_All._Root_NodeRef._ElementName);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._Container);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._ExternalType);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._NodeId);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._Documentation);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._Information);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._MinOccurs);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._MaxOccurs);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._XsDefaultValue);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._ConversionErrorMessage);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._ValidationRules);
        aWriter.addFormRow(MetaModel_All._Root_NodeRef._ComputationRule);

        // Only display "Function" field if Scripting extension is installed
        final DmpModel model = DmpFactory.newModelForRead(aContext.getCurrentRecord().getContainer());
        // The function row is considered only when the scripting extension is declared on this
        // model; otherwise nothing is written for it.
        final DmeExtensionHolder scriptingExtension = model.getDataModelExtension(ScriptFunctionDataModelExtensionDeclaration.SINGLETON.getExtensionKey());
        if (scriptingExtension != null)
        {
          final SchemaNode functionNode = aContext.getCurrentRecord().getSchemaNode().getNode(
                                                                                              MetaModel_All._Root_NodeRef._Function);
          // The permission is checked against the current record, and the row is skipped when the
          // function node is hidden for this session.
          final AccessPermission functionPermission = aWriter.getSession().getPermissions()
              .getNodeAccessPermission(functionNode, aContext.getCurrentRecord());
          if (!functionPermission.isHidden())
          {
            aWriter.startFormRow(MetaModel_All._Root_NodeRef._Function);
            // The cast requires newBestMatching to return an MdwWidget for this path; any other
            // widget type would throw ClassCastException here.
            final MdwWidget functionWidget = (MdwWidget)aWriter.newBestMatching(MetaModel_All._Root_NodeRef._Function);
            // disabling set to null widget action
            Mdw_Bridge.setDisableSetToNullButton(true, functionWidget);
            aWriter.addWidget(functionWidget);
            aWriter.endFormRow();
          }
        }

        aWriter.endTableFormRow();
      }
    };
    // The main tab is added without a label.
    paneWithTables.addTab((UserMessage)null, mainProperties);
  }

  private void addTabForGroupOfProperties(final SchemaNode aGroupOfProperties,
                                          final UIFormPaneWithTabs aPaneWithTables,
                                          final UIFormContext aContext)
  {
    final Session session = aContext.getSession();
    final SessionPermissions permissions = session.getPermissions();
    final Adaptation currentRecord = aContext.getCurrentRecord();

    // Check first if there is at least one property inside the group
    boolean hasPropertyToDisplay = false;
    // The children array is read here for the visibility check and captured again by writePane, so
    // both use the same children in the same order.
    final SchemaNode[] nodeChildren = aGroupOfProperties.getNodeChildren();
    for (int i = 0; i < nodeChildren.length; i++)
    {
      final SchemaNode childNode = nodeChildren[i];
      // A child counts as visible when it is outside the "Hidden" category and the form permission
      // for the current record is not hidden. The loop stops at the first such child. Example:
      // with two children, the first in "Hidden" and the second readable, the second sets the flag
      // and the tab is created.
      if (!((TNode)childNode).isOfCategory("Hidden"))
      {
        final AccessPermission nodePermission = permissions.getNodeAccessPermissionForForm(childNode,
                                                                                           currentRecord);
        if (!nodePermission.isHidden())
        {
          hasPropertyToDisplay = true;
          break;
        }
      }
    }
    // A group with no visible child adds no tab at all, so an empty tab never appears.
    if (!hasPropertyToDisplay)
    {
      return;
    }

    // There is at least one property, so create the tab
    final UIFormPane tab = new UIFormPane()
    {
      @Override
      public void writePane(final UIFormPaneWriter aWriter, final UIFormContext aContext)
      {
        aWriter.startTableFormRow();

        // Only the category filter is applied again at render time; the permission check above
        // decides whether the tab exists, not which rows are written.
        for (int i = 0; i < nodeChildren.length; i++)
        {
          final SchemaNode childNode = nodeChildren[i];
          if (!((TNode)childNode).isOfCategory("Hidden"))
          {
            aWriter.addFormRow(childNode.getPathInAdaptation());
          }
        }

        aWriter.endTableFormRow();
      }
    };
    // The tab label is the group node's label for the current session.
    aPaneWithTables.addTab(aGroupOfProperties.getLabel(session), tab);
  }

  /********************************************************************************************************************************************************/
  /** *** HEADER ****************************************************************************************************************************************** */
  /********************************************************************************************************************************************************/

  @Override
  public void defineHeader(final UIFormHeader aHeader, final UIFormContext aContext)
  {
    // The creation title is set only while creating; in other modes the header keeps its existing
    // title.
    if (aContext.isCreatingRecord())
    {
      aHeader.setTitle(new UIFormLabelSpec(DMAMessages.get_Dma_Service_CreateElement_Title()));
    }

    // Paging and the services menu are removed in both modes.
    aHeader.removePagingPane();
    aHeader.removeServicesMenu();
  }

  /********************************************************************************************************************************************************/
  /** *** BOTTOM BAR ************************************************************************************************************************************** */
  /********************************************************************************************************************************************************/

  @Override
  public final void defineBottomBar(final UIFormBottomBar aBottomBar, final UIFormContext aContext)
  {
    // Outside creation only the close and submit-and-close buttons are hidden, so the default
    // submit button stays available.
    if (!aContext.isCreatingRecord())
    {
      aBottomBar.setCloseButtonDisplayable(false);
      aBottomBar.setSubmitAndCloseButtonDisplayable(false);
      return;
    }

    // On creation all three standard buttons are hidden and replaced by the custom buttons added
    // below; the submit label is still set to the create message.
    aBottomBar.setSubmitButtonDisplayable(false);
    aBottomBar.setSubmitAndCloseButtonDisplayable(false);
    aBottomBar.setCloseButtonDisplayable(false);
    aBottomBar.setSubmitButtonLabel(UiMessages.get_UICommon_Button_Create());
    // The cast requires the bottom bar implementation to be the extended type, which is what
    // allows the custom back and forward actions.
    final UIFormBottomBarExtended buttonBar = (UIFormBottomBarExtended)aBottomBar;

    // Cancel goes to the back actions; create and create-another go to the forward actions in that
    // order.
    this.addCancelButton(buttonBar, aContext);
    this.addCreateButton(buttonBar, aContext);
    this.addCreateAndCreateAnotherButton(buttonBar, aContext);

  }

  private void addCancelButton(final UIFormBottomBarExtended aBottomBar, final UIFormContext aContext)
  {
    // we use the internal context through the widget context to get the builder
    final UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract)aContext);
    // we get the model context through the builder
    final AbstractManagerContext managerContext = builder.getManagerContext();
    final AbstractDataModelContext abstractDataModelContext = managerContext.getAbstractDataModelContext();
    final AbstractDataModelStructureContext abstractDataModelStructureContext =
        abstractDataModelContext.getDataModelStructureContext();
    // The parent record is the navigation target for cancel; when there is none, no cancel button
    // is added.
    final Adaptation parentRecord = abstractDataModelStructureContext.getParentRecord();

    final Map<ParameterName, String> cancelMap = new HashMap<>();
    final Adaptation currentDataSet = aContext.getCurrentDataSet();
    if (parentRecord == null)
    {
      return;
    }

    // The link parameters select the modeling functional category, the dataset's branch by key
    // name, the dataset by name and the parent record by XPath, so the select-data event leads
    // back to the parent.
    cancelMap.put(UIHttpConstants.PNAME_SELECT_FUNCTIONAL_CATEGORY, FunctionalCategory.getModelingDMA().format());
    cancelMap.put(UIHttpConstants.PNAME_SELECT_BRANCH, currentDataSet.getHome().getKey().getName());
    cancelMap.put(UIHttpConstants.PNAME_SELECT_INSTANCE, currentDataSet.getAdaptationName().getStringName());
    cancelMap.put(UIHttpConstants.PNAME_SELECT_XPATH, parentRecord.toXPathExpression());

    final UIButtonSpecLink cancelButton = new UIButtonSpecLink(UiMessages.get_UICommon_Button_Cancel(),
                                                               UIHttpConstants.EVENT_SELECT_DATAS,
                                                               cancelMap);
    // Following the link discards pending form changes.
    cancelButton.enableDiscardFormModifications();

    aBottomBar.addActionBack(cancelButton);
  }

  private void addCreateButton(final UIFormBottomBarExtended aBottomBar, final UIFormContext aContext)
  {
    final UIButtonSpecSubmit createAndEditButton =
        UIButtonSpecBridge.newUIButtonSpecSubmit(UiMessages.get_UICommon_Button_Create(),
                                                 DMAEventNames.submitElementCreationForm);
    // The create button is the form's default button and submits the element creation event.
    createAndEditButton.setDefaultButton(true);
    aBottomBar.addActionForward(createAndEditButton);
  }

  private void addCreateAndCreateAnotherButton(final UIFormBottomBarExtended aBottomBar, final UIFormContext aContext)
  {
    // we use the internal context through the widget context to get the builder
    final UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract)aContext);
    // we get the model context through the builder
    final AbstractManagerContext managerContext = builder.getManagerContext();
    final AbstractDataModelContext abstractDataModelContext = managerContext.getAbstractDataModelContext();
    final AbstractDataModelStructureContext abstractDataModelStructureContext =
        abstractDataModelContext.getDataModelStructureContext();
    // The structure context tells whether the element is being inserted or created, and the
    // create-another button submits the matching event.
    final boolean isInsertingElement = abstractDataModelStructureContext.isInsertingElement();
    final EventName eventName;
    if (isInsertingElement)
    {
      eventName = DMAEventNames.submitElementInsertionFormAndCreateAnother;
    }
    else
    {
      eventName = DMAEventNames.submitElementCreationFormAndCreateAnother;
    }
    final UIButtonSpecSubmit createAndCreateAnotherButton =
        UIButtonSpecBridge.newUIButtonSpecSubmit(DMAMessages.get_Dma_Service_CreateChild_Button_CreateAndCreateAnother(),
                                                 eventName);
    aBottomBar.addActionForward(createAndCreateAnotherButton);
  }

  /********************************************************************************************************************************************************/
  /** *** VALIDATION ************************************************************************************************************************************** */
  /********************************************************************************************************************************************************/

  @Override
  public boolean shallValidateForm(final UIFormContext aContext)
  {
    // Validation runs only while a record is being created.
    return aContext.isCreatingRecord();
  }

  @Override
  public void validateForm(final UIFormRequestContext aContext)
  {
    // A fresh creation pane is built for each validation and validates the request context.
    new ElementCreationFormPane(this).validatePane(aContext);
  }

  /********************************************************************************************************************************************************/
  /** *** RUNTIME ***************************************************************************************************************************************** */
  /********************************************************************************************************************************************************/

  private static final class DmeInformationAccessor
  {
    private final DataModelExtensionInformationProvider provider;

    private final DataModelExtensionInformationProvider.ModelingContext context;

    DmeInformationAccessor(final DataModelExtensionInformationProvider aProvider,
                           final DataModelExtensionInformationProvider.ModelingContext aContext)
    {
      super();
      this.provider = aProvider;
      this.context = aContext;
    }

    void defineNodeInformations(final UIFormPaneWriter aWriter)
    {
      // The provider writes its information for the node into the pane writer, using the context
      // captured when the accessor was built.
      this.provider.addNodeInformation(aWriter, this.context);
    }
  }
}
