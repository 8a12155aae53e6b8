/*
 * Sets up the workflow diagram user service that concrete subclasses share. It configures the
 * title, contextual help, buttons and an Actions/View toolbar, then writes a pane that loads the
 * diagram scripts and starts the diagram through a formatted DISPLAY_DIAGRAM script. The dataset,
 * home key, adaptation name, REST relative URL and access mode live in fields and must be set,
 * usually through initParametersWithDataset and setAccessMode, before setupDisplay and the pane
 * read them. setupDisplay fills genericRestUrl and actionCloseJs and registers writePane as the
 * content callback. writePane fills the edit, create-step and relink commands and hands all of
 * them to the script.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.VM;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.LinkToDocumentationBridge;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.URLQuery;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIButtonSpecJSActionSwitch;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.action.DisplayMode;
import com.valbenia.ui.action.JavaScriptAction;
import com.valbenia.ui.action.WebComponentAction;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarActionMenuItem;
import com.valbenia.ui.toolbar.ToolbarFactory;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.ToolbarMenu;
import com.valbenia.ui.toolbar.ToolbarMenuGroup;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.userservice.internal.UserServiceRequestInternal;
import com.valbenia.workflow.WfRestHelper;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramConstants.AccessMode;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramConstants.DivId;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramConstants.ImageType;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramConstants.JSScript;
import com.valbenia.workflow.impl.definition.ui.userservice.createstep.WfCreateTaskWizardServiceDeclaration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class holds common code of the workflow diagram user services.
 */
abstract class AbstractWorkflowDiagramService<T extends EntitySelection>
    implements UserService<T>
{

  /**
   * Home key and adaptation name identify the dataset for every sub-session component built below:
   * PDF export, generic edit, create step and relink.
   */
  private HomeKey homeKey;
  private AdaptationName adaptationName;
  private Adaptation dataset;
  private AccessMode accessMode;

  /**
   * Values handed to the diagram script; each stays null until setupDisplay (genericRestUrl),
   * writePane outside PRINT_ONLY (edit, create-step and relink commands) or
   * initParametersWithDataset/setRestRelativeUrl (restRelativeUrl) assigns it.
   */
  private String genericRestUrl = null;
  private String genericEditUrl = null;
  private String restRelativeUrl = null;
  private String genericCreateStepJSCommand = null;
  private String genericRelinkJSCommand = null;
  /**
   * Assigned in setupDisplay before setupToolbar runs, because the toolbar's Hierarchy item reuses
   * this script; reversing that order would give the item a null script.
   */
  private String actionCloseJs;

  /**
   * Return the access mode of the user in this service
   *
   * @return the access mode
   */
  protected final AccessMode getAccessMode()
  {
    return accessMode;
  }

  /**
   * Sets the access mode of the user in this service
   *
   * @param accessMode The access mode to set
   */
  protected final void setAccessMode(AccessMode accessMode)
  {
    // Must be non-null before the pane is written, since writePane calls getAccessMode().getCode()
    // when formatting DISPLAY_DIAGRAM; READ_WRITE and PRINT_ONLY are the modes the code branches
    // on.
    this.accessMode = accessMode;
  }

  /**
   * Get the dataset used by the service
   *
   * @return the dataset
   */
  protected Adaptation getDataset()
  {
    return dataset;
  }

  /**
   * Set the dataset used by the service
   *
   * @param aDataset the dataset to set
   */
  protected final void setDataset(Adaptation aDataset)
  {
    dataset = aDataset;
  }

  /**
   * Get the adaptation name used by the service
   *
   * @return the adaptation name
   */
  protected final AdaptationName getAdaptationName()
  {
    return adaptationName;
  }

  /**
   * Set the adaptation name used by the service
   *
   * @param aAdaptationName the adaptation name to set
   */
  protected final void setAdaptationName(AdaptationName aAdaptationName)
  {
    adaptationName = aAdaptationName;
  }

  /**
   * Get the home key used by the service
   *
   * @return the home key
   */
  protected final HomeKey getHomeKey()
  {
    return homeKey;
  }

  /**
   * Set the home key used by the service
   *
   * @param aHomeKey the home key to set
   */
  protected final void setHomeKey(HomeKey aHomeKey)
  {
    homeKey = aHomeKey;
  }

  /**
   * Get the relative rest url used by the service
   *
   * @return the relative rest url
   */
  protected final String getRestRelativeUrl()
  {
    return restRelativeUrl;
  }

  /**
   * Set the relative REST URL used by the service
   *
   * @param aRestRelativeUrl the relative REST URL to set
   */
  protected final void setRestRelativeUrl(
      String aRestRelativeUrl)
  {
    restRelativeUrl = aRestRelativeUrl;
  }

  /**
   * Init service parameters
   *
   * @param aDataset the dataset used by the service
   */
  protected final void initParametersWithDataset(Adaptation aDataset)
  {
    // aDataset must be non-null because its home and name are read at once; the dataset field is
    // set directly, with the same effect as setDataset.
    dataset = aDataset;
    setHomeKey(aDataset.getHome().getKey());
    setAdaptationName(aDataset.getAdaptationName());

    // Example: for a public reference "M" the third segment is encodeSegment("M") +
    // ":coordinates", so the suffix is added after encoding and its colon is not encoded; the
    // first two segments are the encoded literal "model" and the encoded formatted home key.
    String modelName = aDataset.toPublicReference();
    setRestRelativeUrl(
        WfRestHelper.getRelativeServicePathWithParameters(URLUtils.encodeSegment("model"),
            URLUtils.encodeSegment(this.getHomeKey().format()),
            URLUtils.encodeSegment(modelName) + ":coordinates"));
  }

  @Override
  public final void setupDisplay(UserServiceSetupDisplayContext<T> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    // Built first and kept in a field because writePane, run later through the content callback,
    // passes it to DISPLAY_DIAGRAM.
    genericRestUrl = getRestServicePath(aConfigurator);

    aConfigurator.setTitle(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Label());
    aConfigurator.setContent(this::writePane);
    // The cast assumes the runtime context also implements UserServiceRequestInternal; a context
    // that does not would throw ClassCastException here.
    aConfigurator.setURLForContextualHelp(
        LinkToDocumentationBridge.getURL(LinksToDocumentationAdvanced.USER_WORKFLOWMODEL.USERWORKFLOWMODEL_CREATEIMPLEMENT_WORKFLOWDIAGRAM,
            ((UserServiceRequestInternal) aContext).getUIBuilder()));
    final String urlEndingService = aConfigurator.getURLForEndingService();
    // The ending-service URL is escaped for single quotes and backslashes before MessageFormat
    // inserts it, so it can sit inside a quoted string of the QUIT_DIAGRAM script.
    actionCloseJs = MessageFormat.format(JSScript.QUIT_DIAGRAM.getScript(),
        TextUtils.escapeSingleQuoteAndBackslash(urlEndingService));
    UIButtonSpecJSAction jsCloseButtonSpec = new UIButtonSpecJSAction(
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Close(),
        actionCloseJs);

    UIButtonSpecJSAction jsRevertButtonSpec = new UIButtonSpecJSAction(
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Revert(),
        JSScript.REVERT_DIAGRAM.getScript());

    // SAVE_DIAGRAM is formatted with an empty string as its argument, so any {0} in the script
    // becomes empty text.
    final String actionSaveJs = MessageFormat.format(JSScript.SAVE_DIAGRAM.getScript(),
        "");
    UIButtonSpecJSAction jsSaveButtonSpec = new UIButtonSpecJSAction(
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Save(),
        actionSaveJs);
    // Marks Save as the default button; it is shown only in READ_WRITE mode.
    jsSaveButtonSpec.setDefaultButton(true);

    // PRINT_ONLY gets no toolbar at all; every other mode gets the Actions and View menus, with
    // the Layout group further limited to READ_WRITE.
    if (getAccessMode() != AccessMode.PRINT_ONLY)
    {
      setupToolbar(aConfigurator);
    }

    List<UIButtonSpec> buttonList = new ArrayList<>();
    buttonList.add(jsSaveButtonSpec);
    buttonList.add(jsRevertButtonSpec);
    // The array is sized to the list (two entries), so toArray fills it in place rather than
    // allocating a new one.
    UIButtonSpec[] buttonListRaw = new UIButtonSpec[buttonList.size()];

    // Only READ_WRITE shows Save and Revert; every other mode, PRINT_ONLY included, shows just the
    // Close button built from actionCloseJs.
    if (AccessMode.READ_WRITE == getAccessMode())
    {
      aConfigurator.setLeftButtons(buttonList.toArray(buttonListRaw));
    } else
    {
      aConfigurator.setLeftButtons(jsCloseButtonSpec);
    }
  }

  private void setupToolbar(UserServiceDisplayConfigurator aConfigurator)
  {
    // Builds the toolbar at the top of the record view; it reads the home key, adaptation name and
    // actionCloseJs, so all three must already be set.
    Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.RECORD_VIEW_TOP);
    aConfigurator.setToolbar(toolbar);

    // Actions
    ToolbarMenu actionBarMenu = toolbar
        .addMenuButton(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Actions());

    // Actions > Export
    {
      ToolbarMenuGroup toolbarExportGroup = actionBarMenu
          .addGroup(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Export());

      // Actions > Export > PNG
      ToolbarActionMenuItem jsExportPNGItem = toolbarExportGroup
          .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Export_Png());
      // PNG and SVG export share the SAVE_IMAGE_AS script and differ only in the image type code
      // inserted as its argument.
      jsExportPNGItem.setAction(new JavaScriptAction(MessageFormat.format(JSScript.SAVE_IMAGE_AS.getScript(),
          ImageType.PNG.getCode())));

      // Actions > Export > SVG
      ToolbarActionMenuItem jsExportSVGItem = toolbarExportGroup
          .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Export_Svg());
      jsExportSVGItem.setAction(new JavaScriptAction(MessageFormat.format(JSScript.SAVE_IMAGE_AS.getScript(),
          ImageType.SVG.getCode())));

      // Actions > Export > PDF
      ToolbarActionMenuItem jsExportPDFItem = toolbarExportGroup
          .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Export_Pdf());

      // Unlike the other items, PDF export is not a script: it opens the export service in a
      // sub-session component selected on the process node path and shown as a medium modal.
      UIHttpManagerComponent component = aConfigurator.createWebComponentForSubSession();
      component.setService(WorkflowDiagramExportServiceDeclaration.SERVICE_KEY);
      component.select(getHomeKey(), getAdaptationName(), WfsPaths._Pnode.getPathInSchema());
      WebComponentAction wca = new WebComponentAction(component);
      wca.setDisplayMode(DisplayMode.modalMedium(false));
      jsExportPDFItem.setAction(wca);
    }

    // View
    ToolbarMenu viewBarMenu = toolbar
        .addMenuButton(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_View());

    // View > Layout
    if (AccessMode.READ_WRITE == getAccessMode())
    {
      // Layout actions appear only in READ_WRITE mode, as they change the diagram's arrangement.
      ToolbarMenuGroup toolbarGroup = viewBarMenu
          .addGroup(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Layout());

      // View > Layout > Default layout
      ToolbarActionMenuItem jsDefaultLayoutItem = toolbarGroup.addActionItem(
          WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Layout_Default());
      // MessageFormat renders Boolean.TRUE as the text "true" in the DEFAULT_LAYOUT script.
      jsDefaultLayoutItem
          .setAction(new JavaScriptAction(MessageFormat.format(JSScript.DEFAULT_LAYOUT.getScript(), Boolean.TRUE)));

      // View > Layout > Vertical mode
      ToolbarActionMenuItem jsVerticalLayoutItem = toolbarGroup.addActionItem(
          WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Item());
      jsVerticalLayoutItem.setAction(new JavaScriptAction(JSScript.VERTICAL_MODE.getScript()));
      jsVerticalLayoutItem
          .setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Vertical_Layout_Description());

      // View > Layout > Horizontal mode
      ToolbarActionMenuItem jsHorizontalLayoutItem = toolbarGroup.addActionItem(
          WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Item());
      jsHorizontalLayoutItem.setAction(new JavaScriptAction(JSScript.HORIZONTAL_MODE.getScript()));
      jsHorizontalLayoutItem
          .setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Horizontal_Layout_Description());
    }

    // View > Display
    ToolbarMenuGroup toolbarDisplayGroup = viewBarMenu
        .addGroup(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Group_Display());

    // View > Display > Grid
    ToolbarActionMenuItem jsShowHideGridItem = toolbarDisplayGroup
        .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Grid_Item());
    // Grid, zoom and id display items are added in every mode that has a toolbar, since they only
    // run view scripts.
    jsShowHideGridItem.setAction(new JavaScriptAction(JSScript.SHOW_HIDE_GRID.getScript()));

    // View > Display > Zoom in
    ToolbarActionMenuItem jsZoomInItem = toolbarDisplayGroup
        .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_ZoomIn_Label());
    jsZoomInItem.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_ZoomIn_Description());
    jsZoomInItem.setAction(new JavaScriptAction(JSScript.ZOOM_IN.getScript()));

    // View > Display > Zoom out
    ToolbarActionMenuItem jsZoomOutItem = toolbarDisplayGroup
        .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_ZoomOut_Label());
    jsZoomOutItem.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_ZoomOut_Description());
    jsZoomOutItem.setAction(new JavaScriptAction(JSScript.ZOOM_OUT.getScript()));

    // View > Display > Show/hide ids
    ToolbarActionMenuItem jsShowHideIdsItem = toolbarDisplayGroup
        .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_ShowHideIds_Label());
    jsShowHideIdsItem.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_ShowHideIds_Description());
    jsShowHideIdsItem.setAction(new JavaScriptAction(JSScript.SHOW_HIDE_IDS.getScript()));

    //Plane view
    if (!VM.getWorkflowProperties().isWorkflowHierarchyPlanViewHidden())
    {
      // View > Plane View
      ToolbarMenuGroup toolbarPlanViewsGroup = viewBarMenu
          .addGroup(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Plane_View());

      // View > Plane View > Hierarchy
      ToolbarActionMenuItem hierarchyItemLegacy = toolbarPlanViewsGroup
          .addActionItem(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Button_Hierarchy());
      // The Plane View group is added unless the workflow properties hide it, and its Hierarchy
      // item runs the same script as the Close button.
      hierarchyItemLegacy.setAction(new JavaScriptAction(actionCloseJs));
    }
  }

  /**
   * Nothing to check, so this leaves the context untouched.
   */
  @Override
  public final void validate(UserServiceValidateContext<T> aContext)
  {
    // Nothing to validate
  }

  /**
   * Returns the given outcome unchanged, adding no handling of its own.
   */
  @Override
  public final UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<T> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    return anEventOutcome;
  }

  /**
   * Writes the pane in order: scripts, the resize function and its listener, the popup commands
   * (outside PRINT_ONLY), styles, the diagram and overview markup, then the script that starts the
   * diagram with the field values gathered so far.
   */
  private void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    // The workspace body is made relative so the overview box, absolutely positioned at its
    // top-left with z-index 2, floats above the diagram instead of pushing it down.
    final String styleCSS = "#ebx_WorkspaceFormBody{\n" + "  position: relative;\n" + "}\n" + "\n"
        + "#ebx_overview_box {\n" + "  box-shadow: 0 2px 4px #C0C0C0;\n" + "  position: absolute;\n" + "  top: 0;\n"
        + "  left: 0;\n" + "\n" + "  width: 200px;\n" + "  z-index: 2;\n" + "\n" + "  background: #FFFFFF;\n"
        + "  border-radius: 3px;\n" + "  overflow: hidden; /* crop children corners */\n" + "\n"
        + "  display: flex;\n" + "  flex-direction: column;\n" + "}\n" + "\n" + "#ebx_overview_handle {\n"
        + "  background: #F0F0F0;\n" + "  cursor: grab;\n" + "}\n" + "\n" + "#ebx_WorkflowDiagramOverview {\n"
        + "  flex: auto;\n" + "  height: 100px;\n" + "}\n" + "\n"
        + "#ebx_WorkflowDiagramOverview > canvas:focus {\n" + "  outline: none;\n" + "  box-shadow: none;\n"
        + "  border-color: transparent;\n" + "}\n" + "\n" + "#ebx_WorkflowModelDiagram {\n" + "  overflow: hidden;\n" + "}\n"
        + ".gshHeader {\n" + "  border-color: #eedab6;\n" + "  font-size: 11px;\n" + "  margin-bottom: 5px;\n" + "}";

    // The name must match both the function declared in resizeFunc and the listener registered
    // below; example: a size of {w: 800, h: 600} sets the diagram element to width "800px" and
    // height "600px", then runs UPDATE_CONSTRAINT.
    final String jsFnListenerName = "syncFrameToWorkspace";
    final String resizeFunc = "function " + jsFnListenerName + "(size){\n"
        + "  var iFrameEl = document.getElementById('" + DivId.DIAGRAM.getCode() + "');\n"
        + "  iFrameEl.style.height = size.h + 'px';\n" + "  iFrameEl.style.width = size.w + 'px';\n" + "  "
        + JSScript.UPDATE_CONSTRAINT.getScript() + "\n" + "}";

    // Libraries are added before any inline script that relies on them.
    importJsLib(aWriter);
    aWriter.addJS(resizeFunc);

    aWriter.addJS_addResizeWorkspaceListener(jsFnListenerName);

    // In PRINT_ONLY the edit, create-step and relink commands are not built, so their fields keep
    // whatever value they already hold, null on first use, when passed to DISPLAY_DIAGRAM.
    if (getAccessMode() != AccessMode.PRINT_ONLY)
    {
      createGenericEditLink(aPaneContext, aWriter);
      createJSCommandForCreateStep(aWriter);
      createJSCommandForRelink(aWriter);
    }

    aWriter.add("<style>" + styleCSS + "</style>");

    // Diagram container; its id is the same code passed to DISPLAY_DIAGRAM and looked up by the
    // resize function.
    aWriter.add("<div");
    aWriter.addSafeAttribute("id", DivId.DIAGRAM.getCode());

    aWriter.addSafeAttribute("style", "width: 100%; height: 100%;");
    aWriter.add(">");
    aWriter.add("</div>");

    aWriter.add("<div");
    aWriter.addSafeAttribute("id", "ebx_overview_box");
    // The style is written as raw text rather than through addSafeAttribute; the box starts
    // hidden, 5px from the top-left corner.
    aWriter.add(" style=\"visibility:hidden;left:5px;top:5px;\">");
    {
      aWriter.add("<div");
      aWriter.addSafeAttribute("id", "ebx_overview_handle");
      aWriter.add(">");
      {
        // The first script hides the overview element and the second shows it again; both then run
        // UPDATE_CONSTRAINT, as the resize function does after a size change.
        UIButtonSpecJSActionSwitch switchButton = new UIButtonSpecJSActionSwitch(EbxMessages.get__general_Collapse(),
            EbxMessages.get__general_Expand(),
            "document.getElementById('" + DivId.OVERVIEW.getCode() + "').style.display='none';"
                + JSScript.UPDATE_CONSTRAINT.getScript(),
            "document.getElementById('" + DivId.OVERVIEW.getCode() + "').style.display='';"
                + JSScript.UPDATE_CONSTRAINT.getScript());
        switchButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
        switchButton.setButtonIcon(UIButtonIcon.MENU);
        switchButton.setButtonIcon2(UIButtonIcon.SCROLL_RIGHT);
        aWriter.addButton(switchButton);
        
        aWriter.add(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Overview_Title());
      }
      aWriter.add("</div>");
      aWriter.add("<div");
      aWriter.addSafeAttribute("id", DivId.OVERVIEW.getCode());
      aWriter.add("></div>");
    }
    aWriter.add("</div>");


    // Assigned on go.Diagram before the DISPLAY_DIAGRAM script below runs.
    aWriter.addJS_cr("go.Diagram.licenseKey = \"GOJS_LICENSE_KEY_PLACEHOLDER\";");
    // Arguments fill the script's placeholders {0} to {6} in this order: REST URL, relative REST
    // URL, diagram div id, access mode code, edit command, create-step command and relink command,
    // each escaped for single quotes and backslashes.
    aWriter.addJS_cr(
            MessageFormat.format(JSScript.DISPLAY_DIAGRAM.getScript(),
                    TextUtils.escapeSingleQuoteAndBackslash(genericRestUrl),
                    TextUtils.escapeSingleQuoteAndBackslash(restRelativeUrl),
                    TextUtils.escapeSingleQuoteAndBackslash(DivId.DIAGRAM.getCode()),
                    TextUtils.escapeSingleQuoteAndBackslash(getAccessMode().getCode()),
                    TextUtils.escapeSingleQuoteAndBackslash(genericEditUrl),
                    TextUtils.escapeSingleQuoteAndBackslash(genericCreateStepJSCommand),
                    TextUtils.escapeSingleQuoteAndBackslash(genericRelinkJSCommand)));
  }


  /**
   * Creates a link that can be used in the Javascript project with the {@link UIInternalPopupFactory}
   *
   * @param aManagerComponent - The URI manager component
   * @return anchor JS link
   */
  private String createJSCommandForInternalPopupServiceDisplay(UIHttpManagerComponent aManagerComponent)
  {
    // Takes the component's URI with its parameters and returns the large-size popup command that
    // the diagram script receives.
    String uriForNode = aManagerComponent.getURIWithParameters();

    return UIInternalPopupFactory.getLargeSize(uriForNode);
  }

  private void createJSCommandForRelink(UserServicePaneWriter aWriter)
  {
    // Relink opens its service on the whole dataset instance, not on a node path like create step
    // and edit.
    UIHttpManagerComponent component = aWriter.createWebComponentForSubSession();
    component.setService(WorkflowDiagramRelinkServiceDeclaration.SERVICE_KEY);
    component.selectInstance(getHomeKey(), getAdaptationName());
    // The values are literal braced tokens such as {key}, stored in the popup URI as written.
    component.setAdditionalParameter("modelName", "{modelName}");
    component.setAdditionalParameter("key", "{key}");
    component.setAdditionalParameter("type", "{type}");
    addRefreshRedirectionToComponent(aWriter, component);
    this.genericRelinkJSCommand = createJSCommandForInternalPopupServiceDisplay(component);
  }

  private void createJSCommandForCreateStep(UserServicePaneWriter aWriter)
  {
    // Create step opens the task wizard selected on the process node path, with literal braced
    // tokens for from, to, role, model name and location.
    UIHttpManagerComponent component = aWriter.createWebComponentForSubSession();

    component.setService(WfCreateTaskWizardServiceDeclaration.SERVICE_KEY);
    component.select(getHomeKey(), getAdaptationName(),
        WfsPaths._Pnode.getPathInSchema());

    component.setAdditionalParameter("from", "{from}");
    component.setAdditionalParameter("to", "{to}");
    component.setAdditionalParameter("role", "{role}");
    component.setAdditionalParameter("modelName", "{modelName}");
    component.setAdditionalParameter("location", "{location}");

    addRefreshRedirectionToComponent(aWriter, component);
    this.genericCreateStepJSCommand = createJSCommandForInternalPopupServiceDisplay(component);
  }

  /**
   * Generic edit link (used when editing all/any node inside the GWF model diagram)
   *
   * @param aPaneContext context
   * @param aWriter writer
   */
  private void createGenericEditLink(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    // Edit command built from a component selected on one fixed node path; the result is kept in
    // genericEditUrl for DISPLAY_DIAGRAM.
    UIHttpManagerComponent componentForNode = createGenericManagerComponent(aPaneContext, aWriter);

    this.genericEditUrl = createJSCommandForInternalPopupServiceDisplay(componentForNode);
  }

  private UIHttpManagerComponent createGenericManagerComponent(UserServicePaneContext aPaneContext,
      UserServicePaneWriter aWriter)
  {
    UIHttpManagerComponent managerComponent = aWriter.createWebComponentForSubSession();
    // The selection is this literal XPath over pnode records with an idInProcess predicate, not a
    // path taken from the schema constants.
    managerComponent.select(getHomeKey(), getAdaptationName(),
        "/root/definition/pnode[./idInProcess=-99]");
    addRefreshRedirectionToComponent(aWriter, managerComponent);
    return managerComponent;
  }

  private void addRefreshRedirectionToComponent(UserServicePaneWriter aWriter, UIHttpManagerComponent aManagerComponent)
  {
    // Every popup component built here (edit, create step, relink) gets this refresh_diagram.html
    // resource as its redirection URI.
    String urlForRefreshDiagram = aWriter.getURLForResource(WfRestHelper.getResourceForHtml("workflow/refresh_diagram.html"));
    aManagerComponent.setRedirectionURI(urlForRefreshDiagram);
  }

  /**
   * Literal text passed to getServicePathWithParameters when building genericRestUrl.
   */
  private static final String URL_VARIABLE = "{toDefine}";

  /**
   * Add in header all useful libraries
   *
   * @param aWriter writer to use
   */
  protected void importJsLib(UserServicePaneWriter aWriter)
  {
    // -- Import GoJs library

    if (VM.dev.isInternalDevelopmentEnvironment())
      aWriter.addJavaScriptDependency(
          aWriter.getURLForResource(WfRestHelper.getResourceForGoJS(true)));
    else
      aWriter.addJavaScriptDependency(
          aWriter.getURLForResource(WfRestHelper.getResourceForGoJS(false)));

    // -- Import the viewer and link extension scripts
    aWriter.addJavaScriptDependency(aWriter.getURLForResource(WfRestHelper.getResourceForEbxViewerJs()));
    // The GoJS dependency is added first, with true passed in the internal development environment
    // and false elsewhere, then the viewer script; the snap-link and shift-link scripts follow,
    // all as JavaScript dependencies added in this order.
    aWriter.addJavaScriptDependency(aWriter.getURLForResource(WfRestHelper.getResourceForSnapLinkJS()));
    aWriter.addJavaScriptDependency(aWriter.getURLForResource(WfRestHelper.getResourceForShiftLinkJS()));
  }

  /**
   * Builds the generic REST URL used by the diagram script
   *
   * @param aConfigurator the display configurator
   * @return the REST URL
   */
  private String getRestServicePath(UserServiceDisplayConfigurator aConfigurator)
  {
    // Empty query, so only the service path built from URL_VARIABLE shapes the REST URL.
    URLQuery parameters = new URLQuery();

    String servicePath = WfRestHelper.getServicePathWithParameters(URL_VARIABLE);
    // The configurator turns the service path and the empty query into the REST URL, which
    // setupDisplay stores in genericRestUrl.
    return aConfigurator.getURLForRest(servicePath, parameters);
  }

  /**
   * Validates and configures the access mode.
   *
   * @param aContext the service context
   */
  abstract void accessModeConfiguration(UserServiceSetupObjectContext<T> aContext);
}
