/*
 * Renders the editor for a table definition: a bordered primary-key section, then a YUI tab view.
 * Both addForDisplay and addForEdit go through displayEditor with an edit flag. The flag is added
 * to every element id, so display and edit renders get different ids. displayTabPanes writes the
 * tab headers, and the display*Part methods write the matching tab bodies. Headers and bodies must
 * appear in the same order, and the history and filters tabs must be guarded by the same
 * conditions in both places. Otherwise a header would be paired with the wrong body. Input
 * validation runs on every request and is left entirely to the superclass.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

/** This <code>UIBean</code> is used to display the DMA specific ui part of DMA special table.
 */

@EBXReflection
public final class TableUIBean extends AbstractUIBeanHandlingInheritance{

	/**
	 * Suffix for the id of the tab container div. The same id is passed to EBX_Form.initYUITabView
	 * so the script can find the container. Example: web name "tbl" in edit mode gives
	 * "tbltruetableDefinitionTabs".
	 */
	private final static String YUI_TAB_ID = "tableDefinitionTabs";
    /**
     * Each pane suffix is used twice: once in displayTabPanes for the header and once in the
     * matching display*Part for the body div. If one use is renamed without the other, the tab and
     * its content no longer link. This one pairs with the actions node.
     */
    private final static String TABPANE_INHERITANCE_PROPERTIES_ID = "_tabPane_inheritanceProperties";
    private final static String TABPANE_HISTORY_ID = "_tabPane_historyProfile";
    private final static String TABPANE_FILTERS_ID = "_tabPane_filters";
    private final static String TABPANE_DEFAULTVIEW_ID = "_tabPane_defaultView";

	/**
	 * Wraps the whole editor in one form row with its label hidden. Only the display mode does
	 * this; addForEdit emits the editor without a surrounding row.
	 */
	@Override
	public void addForDisplay(UIResponseContext aResponse) {
		UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		displayEditor(aResponse, false);
		aResponse.endFormRow();
	}

	@Override
	public void addForEdit(UIResponseContext aResponse) {
		displayEditor(aResponse, true);
	}

	/**
	 * The order of output matters. The primary-key border comes before the tab container, and
	 * inside the container the nav list comes before the yui-content div. Bodies are written in
	 * the same order as the headers: presentation, history, filters, actions. This lets the YUI
	 * tab view pair each nth header with the nth body.
	 */
	public void displayEditor(UIResponseContext aResponse, boolean isForEdit){
		DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
		SessionImpl sessionImpl = (SessionImpl)aResponse.getSession();
		// Concatenating the boolean appends "true" or "false". For example, web name "tbl" becomes
		// "tbltrue" in edit mode and "tblfalse" in display mode, so ids never collide between the
		// two modes.
		String webName = aResponse.getWebName() + isForEdit;

		// Only the last step of the metamodel path is kept and made into a self path. The node is
		// then looked up through aResponse.
		Path primaryKeysPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_PrimaryKeys.getLastStep().toSelfPath();
		// The cast requires the node returned for the primary-key path to be a TNode. The label
		// spec for the border is built from it using the current display policy.
		TNode primayKeyNode =  (TNode)aResponse.getNode(primaryKeysPath);
		UIFormLabelSpec primaryKeyLabelSpec = UIFormLabelSpecBridge.createLabelSpecForNode(primayKeyNode, displayPolicy);
		aResponse.startBorder(false, primaryKeyLabelSpec);
		displayPrimaryKeysPart(aResponse, isForEdit);
		aResponse.endBorder();

		//Force line break
		aResponse.add("<br/>");

		//YUI tab view
		aResponse.add("<div id=\"").add( webName + YUI_TAB_ID ).add_cr("\" class=\"yui-navset\">");
		displayTabPanes(aResponse, isForEdit);
		aResponse.add("<div class=\"yui-content\">");
			displayPresentationPart(aResponse, isForEdit, sessionImpl);
			// The history body is added only when global history activation is enabled.
			// displayTabPanes applies the same test, so the number of headers always matches the
			// number of bodies.
			if (sessionImpl.getPermissionsImpl().getGlobalActivation_history().isEnabled()){
				displayHistoryPart(aResponse, isForEdit);
			}
			// The filters body is skipped on cloud platforms, mirroring the filters header
			// condition in displayTabPanes.
			if (!VM.isCloud()){
				displayFiltersPart(aResponse, isForEdit);
			}
			displayInheritancePropertiesPart(aResponse, isForEdit);
		aResponse.add("</div>");
		aResponse.add("</div>");
		// The tab-view initialisation script is registered through the builder. The id it receives
		// must equal the container div id written above, or the tabs are not set up.
		UIContextBridge.getBuilder(aResponse).addJS("EBX_Form.initYUITabView(\"" + webName + YUI_TAB_ID + "\");");
	}

	/**
	 * Writes the ul nav list of tab headers. The presentation header gets its label and
	 * description from DMAMessages, because it groups several nodes. The other headers get their
	 * labels from a schema path through the buildTab overload that takes the builder.
	 */
	private void displayTabPanes(UIResponseContext aResponse, boolean isForEdit){
		UIBuilder  builder = UIContextBridge.getBuilder(aResponse);
		SessionImpl session = builder.getSession();
		aResponse.add_cr("<ul class=\"yui-nav\">");
	      String webName = aResponse.getWebName() + isForEdit;
	      UIFormLabelSpec.DocumentationPane defaultViewDocPane=new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Table_Tab_Presentation_Label());
		  defaultViewDocPane.setDescription(DMAMessages.get_Dma_Table_Tab_Presentation_Description());
		  UIFormLabelSpec defaultViewLabeSpec=new UIFormLabelSpec(defaultViewDocPane, DMAMessages.get_Dma_Table_Tab_Presentation_Label());
	      DMAUIBeanUtils.buildTab(webName + TABPANE_DEFAULTVIEW_ID, defaultViewLabeSpec, aResponse);


	      // This condition must stay identical to the one in displayEditor so headers and bodies
	      // stay aligned.
	      if (session.getPermissionsImpl().getGlobalActivation_history().isEnabled()){
	    	  Path historyPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_HistoryProfile.getLastStep().toSelfPath();
		      DMAUIBeanUtils.buildTab(webName + TABPANE_HISTORY_ID, historyPath, aResponse, builder);
		  }

	      if (!VM.isCloud()){
		      Path filterPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Filter.getLastStep().toSelfPath();
		      DMAUIBeanUtils.buildTab(webName + TABPANE_FILTERS_ID, filterPath, aResponse, builder);
		 }

	      // The actions node's header uses the inheritance-properties pane id. This links it to
	      // the body written by displayInheritancePropertiesPart, which renders the same actions
	      // path.
	      Path actionsPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions.getLastStep().toSelfPath();
	      DMAUIBeanUtils.buildTab(webName + TABPANE_INHERITANCE_PROPERTIES_ID, actionsPath, aResponse, builder);
	    aResponse.add("</ul>");
	}

	/**
	 * Writes the filters tab body: a div whose id matches its header, containing the filter widget
	 * in a label-less row. The start and end calls must close in reverse order of opening.
	 */
	private void displayFiltersPart(UIResponseContext aResponse, boolean isForEdit){
		String webName = aResponse.getWebName() + isForEdit;
		aResponse.add("<div id=\"" + webName + TABPANE_FILTERS_ID + "\">");
		Path filterPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Filter.getLastStep().toSelfPath();
		aResponse.startTableFormRow();
		UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		aResponse.addWidget(filterPath);
		aResponse.endFormRow();
		aResponse.endTableFormRow();
		aResponse.add("</div>");
	}

	/**
	 * Builds the bordered labelling group under the default-label node. Child paths are formed by
	 * appending each child's last step to labelPath. The group ends with the breadcrumb
	 * display-label choice and an informational message.
	 */
	private void displayLabellingPart(UIResponseContext aResponse, boolean isForEdit){
		DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
		Path labelPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel.getLastStep().toSelfPath();
		Path defaultLabelLocalizedPath = labelPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_LabelLocalized.getLastStep().toSelfPath());
		Path defaultLabelPath = labelPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_Label.getLastStep().toSelfPath());
		Path programmaticLabelPath = labelPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel.getLastStep().toSelfPath());
		Path hierarchyLabelPath = labelPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass.getLastStep().toSelfPath());

		TNode labelNode =  (TNode)aResponse.getNode(labelPath);
		aResponse.startBorder(false, UIFormLabelSpecBridge.createLabelSpecForNode(labelNode, displayPolicy));

		aResponse.startFormRow(defaultLabelPath);
			// The label widget is added in both modes. Only edit mode adds the Ajax wizard toggle
			// button, keyed by the page parameter name that the context assigns to the
			// default-label path.
			if (isForEdit){
				aResponse.addWidget(defaultLabelPath);
    			AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_table_labelling",
    					UIContextBridge.getPageIdParameterNameForPath(aResponse, defaultLabelPath).getName());
           	} else {
           		aResponse.addWidget(defaultLabelPath);
           	}

		aResponse.endFormRow();

		// addFormRowBestMatchingComponent emits a complete row itself, so no startFormRow or
		// endFormRow is needed around it.
		aResponse.addFormRowBestMatchingComponent(defaultLabelLocalizedPath);

		// The programmatic and hierarchy label rows are hidden on cloud platforms.
		if (!VM.isCloud()){
			aResponse.addFormRowBestMatchingComponent(programmaticLabelPath);
			aResponse.addFormRowBestMatchingComponent(hierarchyLabelPath);
		}

		// The breadcrumb display label lives under the default-view node rather than the label
		// node. Its path is therefore built from a separate root.
		Path breadcrumbPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView.getLastStep().toSelfPath()
												.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Breadcrumb.getLastStep().toSelfPath());
		Path breadcrumbLabelPath = breadcrumbPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Breadcrumb_DisplayLabel.getLastStep().toSelfPath());

		UIFormRow breadCrumbFormRow = aResponse.newFormRow(breadcrumbLabelPath);
		aResponse.startFormRow(breadCrumbFormRow);

		UIRadioButtonGroup breadCrumbRadioButtons = aResponse.newRadioButtonGroup(breadcrumbLabelPath);
		  // The radio buttons are disabled outside edit mode, so the same group renders read-only
		  // in display mode.
		  breadCrumbRadioButtons.setEditorDisabled(!isForEdit);
		  aResponse.addWidget(breadCrumbRadioButtons);

		aResponse.endFormRow();

		displayInformationMessage(DMAMessages.get_DataModel_Property_Record_Labelling_AccessRights_NotApplied(), aResponse);
		aResponse.endBorder();
	}

	/**
	 * Writes the actions tab body. The whole actions node is rendered as a single widget directly
	 * inside the pane div, without a form row.
	 */
	private void displayInheritancePropertiesPart(UIResponseContext aResponse, boolean isForEdit){
		Path inheritancePropertiesPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Actions.getLastStep().toSelfPath();
    	String webName = aResponse.getWebName() + isForEdit;
    	aResponse.add("<div id=\"" + webName + TABPANE_INHERITANCE_PROPERTIES_ID + "\">");
    	aResponse.addWidget(inheritancePropertiesPath);
    	aResponse.add("</div>");
	}

	/**
	 * Renders the primary keys in a label-less row. This section sits outside the tab view, so it
	 * has no pane div.
	 */
	private void displayPrimaryKeysPart(UIResponseContext aResponse, boolean isForEdit) {
		Path primaryKeysPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_PrimaryKeys.getLastStep().toSelfPath();
		aResponse.startTableFormRow();
		UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		aResponse.addWidget(primaryKeysPath);
		aResponse.endFormRow();
		aResponse.endTableFormRow();
	}

	/**
	 * Writes the history tab body in a pane div whose id matches the history header. It is called
	 * only when history activation is enabled.
	 */
	private void displayHistoryPart(UIResponseContext aResponse, boolean isForEdit){
		Path history = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_HistoryProfile.getLastStep().toSelfPath();
		String webName = aResponse.getWebName() + isForEdit;
		aResponse.add("<div id=\"" + webName + TABPANE_HISTORY_ID + "\">");
		aResponse.startTableFormRow();
		UIFormRow newFormRow = aResponse.newFormRow();
		newFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(newFormRow);
		aResponse.addWidget(history);
		aResponse.endFormRow();
		aResponse.endTableFormRow();
		aResponse.add("</div>");
	}

	/**
	 * Writes the presentation tab body. It contains label-less, icon-less rows, each wrapping one
	 * bordered sub-section: labelling, default rendering, form layout (off-cloud only) and
	 * toolbars.
	 */
	private void displayPresentationPart(UIResponseContext aResponse, boolean isForEdit, SessionImpl sessionImpl){
		String webName = aResponse.getWebName() + isForEdit;
		aResponse.add("<div id=\"" + webName + TABPANE_DEFAULTVIEW_ID + "\">");
		aResponse.startTableFormRow();

			UIFormRow labelingFormRow = aResponse.newFormRow();
			labelingFormRow.setLabelDisplayed(false);
			labelingFormRow.setIconDisplayed(false);
			aResponse.startFormRow(labelingFormRow);
				displayLabellingPart(aResponse, isForEdit);
			aResponse.endFormRow();

			UIFormRow defaultViewFormRow = aResponse.newFormRow();
			defaultViewFormRow.setLabelDisplayed(false);
			defaultViewFormRow.setIconDisplayed(false);
			aResponse.startFormRow(defaultViewFormRow);
				displayDefaultRenderingPart(aResponse, isForEdit);
			aResponse.endFormRow();


			//Form Layout is not displayed on cloud platforms
			if (!VM.isCloud()){
				UIFormRow formLayouFormRow = aResponse.newFormRow();
				formLayouFormRow.setLabelDisplayed(false);
				formLayouFormRow.setIconDisplayed(false);
				aResponse.startFormRow(formLayouFormRow);
					displaySpecificRenderingPart(aResponse, isForEdit);
				aResponse.endFormRow();
			}

			// This variable reuses the name declared inside the if block above. That is legal
			// because the earlier declaration is scoped to that block.
			UIFormRow formLayouFormRow = aResponse.newFormRow();
			formLayouFormRow.setLabelDisplayed(false);
			formLayouFormRow.setIconDisplayed(false);
			aResponse.startFormRow(formLayouFormRow);
				displayToolBarsPart(aResponse, isForEdit);
			aResponse.endFormRow();

		aResponse.endTableFormRow();
		aResponse.add("</div>");
	}

	/**
	 * Renders the form-layout node inside a border. The border's label and description come from
	 * DMAMessages rather than from the node.
	 */
	private void displaySpecificRenderingPart(UIResponseContext aResponse, boolean isForEdit){
		Path uiFormLayoutPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_UiFormLayout.getLastStep().toSelfPath();
		UIFormLabelSpec.DocumentationPane formLayoutDocPane=new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Table_Tab_Presentation_Rendering_Specific_Label());
		formLayoutDocPane.setDescription(DMAMessages.get_Dma_Table_Tab_Presentation_Rendering_Specific_Description());
	     UIFormLabelSpec formLayoutLabelSpec=new UIFormLabelSpec(formLayoutDocPane, DMAMessages.get_Dma_Table_Tab_Presentation_Rendering_Specific_Label());
		aResponse.startBorder(false, formLayoutLabelSpec);
		aResponse.startFormRow(uiFormLayoutPath);
		aResponse.addWidget(uiFormLayoutPath);
		aResponse.endFormRow();
		aResponse.endBorder();
	}

	/**
	 * Builds a border labelled from the toolbars node. The documentation pane comes from the
	 * node's schema path, and the title from the display policy's label or name. Each of the five
	 * toolbar children is then added as its own form row.
	 */
	private void displayToolBarsPart(UIResponseContext aResponse, boolean isForEdit){
		Path toolbarsPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView.getLastStep().toSelfPath()
									.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars.getLastStep().toSelfPath());
		//Obtain label specs
		DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
		SchemaNode toolbarsNode = aResponse.getNode(toolbarsPath);
		UIFormLabelSpec.DocumentationPane docPane=new UIFormLabelSpec.DocumentationPane(toolbarsNode.getPathInSchema(), true);
		UIFormLabelSpec toolBarsLabelSpec=new UIFormLabelSpec(docPane, displayPolicy.getSchemaNodeLabelOrName(toolbarsNode));

		aResponse.startBorder(false, toolBarsLabelSpec);
		aResponse.startTableFormRow();

		   UIFormRow tableTopFormRow = aResponse.newFormRow(toolbarsPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TabularViewTop.getLastStep().toSelfPath()));
		   aResponse.addFormRow(tableTopFormRow);

		   UIFormRow tableRowFormRow = aResponse.newFormRow(toolbarsPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TabularViewRow.getLastStep().toSelfPath()));
		   aResponse.addFormRow(tableRowFormRow);

		   UIFormRow tileRowFormRow = aResponse.newFormRow(toolbarsPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TileViewRow.getLastStep().toSelfPath()));
		   aResponse.addFormRow(tileRowFormRow);

		   UIFormRow recordTopFormRow = aResponse.newFormRow(toolbarsPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_RecordTop.getLastStep().toSelfPath()));
		   aResponse.addFormRow(recordTopFormRow);

		   UIFormRow hierarchyTopFormRow = aResponse.newFormRow(toolbarsPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_HierarchyViewTop.getLastStep().toSelfPath()));
		   aResponse.addFormRow(hierarchyTopFormRow);

		aResponse.endTableFormRow();
		aResponse.endBorder();
	}

	/**
	 * Renders the default-view node with the best-matching widget inside a border labelled from
	 * that node. The widget is disabled outside edit mode.
	 */
	private void displayDefaultRenderingPart(UIResponseContext aResponse, boolean isForEdit){
		Path defaultViewPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView.getLastStep().toSelfPath();
		DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
		TNode defaultViewNode =  (TNode)aResponse.getNode(defaultViewPath);
		aResponse.startBorder(false, UIFormLabelSpecBridge.createLabelSpecForNode(defaultViewNode, displayPolicy));

		 UIWidget widget = aResponse.newBestMatching(defaultViewPath);
	     widget.setEditorDisabled(!isForEdit);
		aResponse.addWidget(widget);

		aResponse.endBorder();
	}

	/**
	 * {@inheritDoc} Input is always validated.
	 */
	@Override
	public boolean shallValidateInput(UIRequestContext aRequest) {
		return true;
	}

	/**
	 * {@inheritDoc} Validates the input of this UIBean.
	 */
	@Override
	public void validateInput(UIRequestContext aRequest) {
		super.validateInput(aRequest);
	}

}
