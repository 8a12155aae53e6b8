package com.valbenia.dma.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Bean editor used to display a selection tab
 */
@EBXReflection
public final class UISelectionNode extends AbstractUIBeanHandlingInheritance
{
    // @EBX-Build-Processor

    /**
     * id of the tab group
     */
    protected static final String YUI_TAB_ID = "osdSelectDefinitionTabs";

    /**
     * id of the selection tab pane
     */
    protected static final String TABPANE_SELECTION_ID = "_tabPane_selection";

    /**
     * id of the cardinality tab pane
     */
    protected static final String TABPANE_CARDINALITY_ID = "_tabPane_cardinality";

    /**
     * id of the constraint tab pane
     */
    protected static final String TABPANE_CONSTRAINT_ID = "_tabPane_constraint";

    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        // Display mode wraps the tabs in an unlabelled form row; edit mode adds them directly to
        // the response.
        final UIFormRow newFormRow = aResponse.newFormRow();
        newFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(newFormRow);

        addUITab(aResponse, false);
        aResponse.endFormRow();
    }

    @Override
    public void addForEdit(final UIResponseContext aResponse)
    {
        addUITab(aResponse, true);
    }

    /**
     * Display a three tabs widget. Three tab has to be displayed : one for selection sub-part, an
     * other for cardinality sub-part and another for constraint sub-part.
     * 
     * @param aResponse
     *            the response context
     * @param isForEdit
     *            <code>true</code> if the mode is "edit" and <code>false</code> if the mode is
     *            "display",
     */
    private void addUITab(final UIResponseContext aResponse, final boolean isForEdit)
    {
        // Generate div identifiers for the web page
        final StringBuilder tabWebName = new StringBuilder();
        // Appending isForEdit keeps display and edit ids apart: web name "n1" in edit mode gives
        // "n1true", then "n1trueosdSelectDefinitionTabs". Each part method rebuilds this same
        // prefix, so pane ids and tab links line up.
        tabWebName.append(aResponse.getWebName()).append(isForEdit);

        // Main div / containing all other elements
        aResponse.add("<div id=\"").add(tabWebName + UISelectionNode.YUI_TAB_ID)
        .add_cr("\" class=\"yui-navset\">");

        // Add li for each tab
        displayTabPanes(isForEdit, aResponse);

        // Content
        aResponse.add("<div class=\"yui-content\">");

        // add components corresponding to tab labels
        displaySelectionPart(aResponse, isForEdit);
        // Panes must follow the same order as the tabs added in displayTabPanes, since the tab
        // view pairs each link with its content pane.
        displayCardinalityPart(aResponse, isForEdit);
        displayConstraintPart(aResponse, isForEdit);

        // closing div
        aResponse.add("</div>");
        // The first closing tag ends the yui-content div, this one ends the main navset div.
        aResponse.add("</div>");

        // The script targets the main div by id, so both must be built from the same prefix and
        // constant.
        UIContextBridge.getBuilder(aResponse).addJS("EBX_Form.initYUITabView(\""
                + (tabWebName + UISelectionNode.YUI_TAB_ID) + "\");");
    }

    /**
     * Display the selection tab pane
     * 
     * @param aResponse
     *            the response context
     * @param isForEdit
     *            <code>true</code> if the mode is edit, <code>false</code> otherwise
     */
    private void displaySelectionPart(final UIResponseContext aResponse, final boolean isForEdit)
    {
        final StringBuilder tabWebName = new StringBuilder();
        tabWebName.append(aResponse.getWebName()).append(isForEdit);

        // This id must equal the one passed to buildTab for the selection tab.
        aResponse.add("<div id=\"" + (tabWebName+UISelectionNode.TABPANE_SELECTION_ID) + "\">");

        // Display container adaptation property
        addSubUIBean(
                aResponse,
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_ContainerAdaptation.getLastStep().toSelfPath(),
                isForEdit, true);

        // space
        aResponse.add("<br/>");

        // Display xpath expression
        addSubUIBean(
                aResponse,
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Xpath.getLastStep().toSelfPath(),
                isForEdit, true);

        // close div
        aResponse.add("</div>");
    }

    /**
     * Display the cardinality tab pane
     * 
     * @param aResponse
     *            the response context
     * @param isForEdit
     *            <code>true</code> if the mode is edit, <code>false</code> otherwise
     */
    private void displayCardinalityPart(final UIResponseContext aResponse, final boolean isForEdit)
    {
        final StringBuilder tabWebName = new StringBuilder();
        tabWebName.append(aResponse.getWebName()).append(isForEdit);

        aResponse.add("<div id=\"" + (tabWebName+UISelectionNode.TABPANE_CARDINALITY_ID)
                + "\">");

        // Display min occurs property
        addSubUIBean(
                aResponse,
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_MinOccurs.getLastStep().toSelfPath(),
                isForEdit, true);

        // space
        aResponse.add("<br/>");

        // Display max occurs property
        addSubUIBean(
                aResponse,
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_MaxOccurs.getLastStep().toSelfPath(),
                isForEdit, true);

        // close div
        aResponse.add("</div>");
    }

    /**
     * Add a components contained in a sub-part of {@link com.valbenia.dma.facets.FacetOsdSelect FacetOsdSelect}.
     * 
     * @param aResponse
     * 		the response context
     * @param subNodePath
     * 		path to the sub-part, relative to the {@link com.valbenia.dma.facets.FacetOsdSelect FacetOsdSelect} node
     * @param isForEdit
     * 		<code>true</code> if the mode is edit, <code>false</code> otherwise
     * @param displayBorder
     * 		<code>true</code> if a border has to be displayed
     */
    private void addSubUIBean(final UIResponseContext aResponse, final Path subNodePath, final boolean isForEdit,
            final boolean displayBorder)
    {
		// Display label
		if (displayBorder)
		{
			// Retrieve specified display policy
			final TNode subNode = (TNode) aResponse.getNode(subNodePath);
			// Label and description come from the sub-node's schema definition through the current
			// display policy, so they follow the locale.
			final DisplayPolicyImpl displayPolicy = UIContextBridge.getBuilder(aResponse).getDisplayPolicy();

			final UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(
					displayPolicy.getSchemaNodeLabelOrName(subNode));
			docPane.setDescription(displayPolicy.getSchemaNodeDescription(subNode));

			final UIFormLabelSpec labelSpec = new UIFormLabelSpec(docPane, displayPolicy.getSchemaNodeLabelOrName(subNode));

			// Each border started here is closed by endBorder at the end of this method under the
			// same flag.
			aResponse.startBorder(true, labelSpec);
		}

		// Only the container adaptation field gets the data set wizard; the wizard writes its
		// result into that field's page parameter.
		if (isForEdit)
		{
			// Display editable field
			aResponse.addWidget(subNodePath);

			// Display toggle button only for container adaptation
	        if (subNodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_ContainerAdaptation.getLastStep()
	                .toSelfPath()))
			{
				// Display toggle button corresponding to Ajax Wizard
				AjaxWizardHelper.displayAjaxToggleButton(
						aResponse,
						"AjaxWizard_DatasetsInRepository", // uiBeanFormName
						UIContextBridge.getPageIdParameterNameForPath(aResponse, subNodePath).getName()); // destinationFieldId
			}
		}
		else
		{
			// Display disabled widget
			final UIWidget widget = aResponse.newBestMatching(subNodePath);
			widget.setEditorDisabled(true);
			aResponse.addWidget(widget);
		}

		if (displayBorder)
		{
			aResponse.endBorder();
		}
    }

    /**
     * Display the constraint tab pane
     * @param aResponse
     *            the response context
     * @param isForEdit
     *            <code>true</code> if the mode is edit, <code>false</code> otherwise
     */
    private void displayConstraintPart(final UIResponseContext aResponse, final boolean isForEdit)
    {
        final StringBuilder tabWebName = new StringBuilder();
        tabWebName.append(aResponse.getWebName()).append(isForEdit);

        // The constraint pane is the only one drawn without a border around its field.
        aResponse.add("<div id=\"" + (tabWebName+UISelectionNode.TABPANE_CONSTRAINT_ID)
                + "\">");

        // Display constraint property
        addSubUIBean(
                aResponse,
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint.getLastStep().toSelfPath(),
                isForEdit, false);

        // close div
        aResponse.add("</div>");
    }

    /**
     * Add the tab panes to the specified document
     * 
     * @param isForEdit
     *            <code>true</code> for an edit mode, <code>false</code> for any other mode
     * @param anUIRequestContext
     *            UI request context
     */
    private void displayTabPanes(final boolean isForEdit,
            final UIResponseContext anUIRequestContext)
    {
        // Each tab link targets the pane div with the same prefix and constant; renaming one side
        // breaks the pairing.
        anUIRequestContext.add("<ul class=\"yui-nav\">");

        String label;
        final StringBuilder tabWebName = new StringBuilder();
        tabWebName.append(anUIRequestContext.getWebName()).append(isForEdit);

        // Tab : "Select"
        label = DMAMessages.get_Dma_Uibean_OsdSelect_Tab_Selection().formatMessage(
                anUIRequestContext.getLocale());
        // Tabs are added in the same order as the panes rendered in addUITab.
        DMAUIBeanUtils.buildTab(tabWebName + UISelectionNode.TABPANE_SELECTION_ID, label, null, anUIRequestContext);

        // Tab : "Cardinality"
        label = DMAMessages.get_Dma_Uibean_OsdSelect_Tab_Cardinality().formatMessage(
                anUIRequestContext.getLocale());
        DMAUIBeanUtils.buildTab(tabWebName + UISelectionNode.TABPANE_CARDINALITY_ID, label, null, anUIRequestContext);

        // Tab : "Constraint"
        label = DMAMessages.get_Dma_Uibean_OsdSelect_Tab_Constraint().formatMessage(
                anUIRequestContext.getLocale());
        DMAUIBeanUtils.buildTab(tabWebName + UISelectionNode.TABPANE_CONSTRAINT_ID, label, null, anUIRequestContext);

        anUIRequestContext.add("</ul>");
    }
}
