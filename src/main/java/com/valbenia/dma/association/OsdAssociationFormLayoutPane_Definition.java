/*
 * Lays out the definition pane of an association record form. writePane reads the current record
 * as a read-only entity. Element entities get a name row bound to the element name and a container
 * row; other entities get type-name and base-type rows. Documentation and information rows follow
 * in both cases. After these, the association definition, filter, breadcrumb and default-view
 * sections are written in that order. The filter section builds a two-tab YUI tab view from raw
 * HTML. The definition widget always has its set-to-null button disabled, and the default-view
 * widget has it disabled when no value is stored.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.ui.DMAUIBeanUtils;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;

public final class OsdAssociationFormLayoutPane_Definition implements UIFormPane
{
	/**
	 * Kept from the constructor and exposed only through getParentLayout; writePane works from its
	 * own context argument.
	 */
	private final UIFormContext parentLayout;
	public OsdAssociationFormLayoutPane_Definition(UIFormContext aParent)
	{
		this.parentLayout = aParent;
	}
	
	protected UIFormContext getParentLayout()
	{
		return parentLayout;
	}


	@Override
	public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
	{
		// Adaptation
        Adaptation record = aContext.getCurrentRecord();
        // Whether the entity is an element decides which name rows appear and whether the
        // container row is written.
        DmpEntity entity = DmpFactory.newEntityForRead(record);
        
		// One custom label and documentation pane is shared by the name row in both branches; the
		// other rows use their node's own label through addFormRow.
		UIFormLabelSpec.DocumentationPane dp = new UIFormLabelSpec.DocumentationPane();
		dp.setTitle(DMAMessages.get_Dma_Property_Association_Name());
		UIFormLabelSpec associationNameFormLabelSpec = new UIFormLabelSpec(dp, DMAMessages.get_Dma_Property_Association_Name());
		
		if(entity.isElement())
		{	
			aWriter.startFormRow(associationNameFormLabelSpec);
			aWriter.addWidget(MetaModel_All._Root_NodeRef._ElementName);
			aWriter.endFormRow();
		}
		else
		{
			aWriter.startFormRow(associationNameFormLabelSpec);
			aWriter.addWidget(MetaModel_All._Root_Node._TypeName);
			aWriter.endFormRow();
			aWriter.addFormRow(MetaModel_All._Root_Node._BaseType);
		}		

		if(entity.isElement())
		{
			aWriter.addFormRow(MetaModel_All._Root_NodeRef._Container);
		}
		aWriter.addFormRow(MetaModel_All._Root_NodeRef._Documentation);
		aWriter.addFormRow(MetaModel_All._Root_NodeRef._Information);

		// false makes the definition a plain form row rather than a bordered block.
		displayAssociationDefinition(false,aWriter,aContext);
        displayAssociationFilter(aWriter,aContext);
        displayBreadcrumbProperties(aWriter,aContext);
        displayDefaultView(aWriter,aContext);
	}
	/*
	 * Breadcrumb information on association
	 */
	private void displayBreadcrumbProperties(UIFormPaneWriter aWriter,UIFormContext aContext)
	{
		 // The outer row takes its label from the breadcrumb node; the widget inside is the best
		 // match for the same node.
		 UIFormRow breadcrumbFormRow = aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Breadcrumb);
		 aWriter.startFormRow(breadcrumbFormRow);
		
		 MdwWidget widget = (MdwWidget)aWriter.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Breadcrumb);
		 aWriter.addWidget(widget);
	     aWriter.endFormRow();   
	} 
	
	/*
	 * Filtering predicate
	 */
	private void displayAssociationFilter(UIFormPaneWriter aWriter,UIFormContext aContext)
	{
		// Derived ids are "association_filter_tabspredicate" and "association_filter_tabsmessage";
		// the content divs below use these to pair with their tabs.
		final String tabsId = "association_filter_tabs";
		final String tab_filter_predicate_id = tabsId + "predicate";
		final String tab_filter_message_id = tabsId + "message";
		
		UIFormRow filterRow = aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_XPathFilter);
		aWriter.startFormRow(filterRow);
		// The nested table row holds an unlabelled inner row, so the tab view sits under the
		// filter label without a second label of its own.
		aWriter.startTableFormRow();
		
		// predicate widget
		UIFormRow newFormRow = aWriter.newFormRow();
		newFormRow.setLabelDisplayed(false);
		aWriter.startFormRow(newFormRow);
		
		
		// The markup is a container div, a ul of tab headers, then a yui-content div with one
		// panel per tab; headers and panels are written in the same order, predicate first and
		// then message.
		aWriter.add("<div id=\"").add(tabsId).add_cr("\" class=\"yui-navset\">");
		aWriter.add_cr("<ul class=\"yui-nav\">");

		// predicate tab
		UIFormLabelSpec.DocumentationPane dp =  new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Property_Association_Filtre_Predicate_Label());
		dp.setDescription(DMAMessages.get_Dma_Property_Association_Filtre_Predicate_Description());
		UIFormLabelSpec predicateLabelSpec = new UIFormLabelSpec(dp, DMAMessages.get_Dma_Property_Association_Filtre_Predicate_Label());
		DMAUIBeanUtils.buildTab(tab_filter_predicate_id, predicateLabelSpec, aWriter);
		
		// message tab
		dp = new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Property_Association_Filtre_Message_Label());
		dp.setDescription(DMAMessages.get_Dma_Property_Association_Filtre_Message_Description());
		UIFormLabelSpec messageLabelSpec = new UIFormLabelSpec(dp, DMAMessages.get_Dma_Property_Association_Filtre_Message_Label());
		DMAUIBeanUtils.buildTab(tab_filter_predicate_id, messageLabelSpec, aWriter);
		
		aWriter.add_cr("</ul>");

		aWriter.add("<div class=\"yui-content\">");

		// predicate tab content
		aWriter.add("<div id=\"" + tab_filter_predicate_id + "\">");
		aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_XPathFilter);
		aWriter.add("</div>");

		// message tab content
		aWriter.add("<div id=\"" + tab_filter_message_id + "\">");
		aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_XPathFilterMessage);
		aWriter.add("</div>");
		

		// The first closing tag ends yui-content and the second ends the navset container opened
		// above.
		aWriter.add_cr("</div>");
		aWriter.add_cr("</div>");

		
		// Closing steps run in reverse order of opening: inner row, then table row, then outer
		// row.
		aWriter.endFormRow();
		
		aWriter.endTableFormRow();
		aWriter.endFormRow();

		// The tab view is initialised by its container id, after all of its markup has been
		// written.
		aWriter.addJS("EBX_Form.initYUITabView(\""+tabsId+"\");");

	}
	
	private void displayDefaultView(UIFormPaneWriter aWriter,
			UIFormContext aContext) {

		UIFormRow defaultViewFormRow = aWriter
				.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView);
		aWriter.startFormRow(defaultViewFormRow);
		MdwWidget defaultViewWidget = (MdwWidget) aWriter
				.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView);

        final Adaptation record = aContext.getCurrentRecord();
        DmpEntity entity = DmpFactory.newEntityForRead(record);
        
		// The set-to-null button is disabled when no default view is stored, since there is no
		// value to clear.
		if (entity.getValueFromType(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView) == null) {
			Mdw_Bridge.setDisableSetToNullButton(
					true, defaultViewWidget);
		}

		aWriter.addWidget(defaultViewWidget);
		aWriter.endFormRow();

	}
	
	/*
	 * Association definition
	 */
	public void displayAssociationDefinition(boolean displayInBorder, UIFormPaneWriter aWriter,UIFormContext aContext)
	{		
		// The definition node is looked up on the current table's node only to supply its
		// description to the documentation pane; the cast assumes a TNode.
		TNode definitionNode = (TNode) aContext.getCurrentTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation);
		UIFormLabelSpec.DocumentationPane dp =  new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Property_Association_Definition());
		dp.setDescription(definitionNode.getDescription());
		UIFormLabelSpec associationDefinitionLabelSpec = new UIFormLabelSpec(dp, DMAMessages.get_Dma_Property_Association_Definition());
		
		// Each opening call must be matched by its own closing call: startBorder with endBorder,
		// startFormRow with endFormRow.
		if (displayInBorder)
		{
			aWriter.startBorder(false, associationDefinitionLabelSpec);
		}
		else
		{
			aWriter.startFormRow(associationDefinitionLabelSpec);
		}
		
		MdwWidget definitionUI = (MdwWidget) aWriter.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition);
		
		// remove the set-to-null button
		Mdw_Bridge.setDisableSetToNullButton(true, definitionUI);
		
		aWriter.addWidget(definitionUI);
		
		if (displayInBorder)
		{
			aWriter.endBorder();
		}
		else
		{
			aWriter.endFormRow();
		}
	}
}
