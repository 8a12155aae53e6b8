/*
 * Renders the editor for an association definition group as one unlabelled form row. The row holds
 * a radio-button group bound to the mode child, followed by three div blocks, one per association
 * kind: inverse foreign key, link table and XPath predicate. Each block wraps the best-matching
 * widget for its own child node. Only the block matching the current mode is visible at first. A
 * generated script function switches the visible block when the radio value changes, and it finds
 * the blocks by the same div ids that the server writes.
 */
package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.AssociationMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

@EBXReflection
public final class OsdAssociationDefinitionUIBean extends NotTerminalValueHandlingNullUIBean {

	/**
	 * Ids shared by the server-side divs and the generated script; each one must match on both
	 * sides, or the switch function will not find its block.
	 */
	private static final String ROW_ID_ASSOCIATION_BY_FK = "tableRefInverseRow";
	private static final String ROW_ID_ASSOCIATION_BY_LINK_TABLE = "linkTableRow";
	private static final String ROW_ID_ASSOCIATION_BY_XPATH = "XPathPredicateRow";

	/**
	 * Name used twice: as the radio group's after-change action and as the name of the function
	 * defined at the end of displayEditor.
	 */
	private static final String JS_SWITCH_ASSOCIATION_KIND = "onDmaSwitchAssociationKind";

	@Override
	public void displayEditor(final boolean isForEdit,
			final UIResponseContext aResponse) {
		final UIFormRow formRow = aResponse.newFormRow();
		// The row has no label of its own; the radio group and the three blocks take up its whole
		// width.
		formRow.setLabelDisplayed(false);

		aResponse.startFormRow(formRow);

		final ValueContext record = aResponse.getValueContext();

		// The path is built from SELF plus only the last step of the mode path, so it resolves
		// inside the current group's value context rather than from the schema root.
		final Path pathToAssociationMode = Path.SELF
				.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_Mode
						.getLastStep());
		final SchemaNode modeNode = record.getNode(pathToAssociationMode);
		// The mode may be null or empty when it has never been set; the code below handles both
		// cases.
		final String mode = (String) record.getValue(modeNode);

		aResponse
				.add("<div style=\"margin-top: 5px; \">");
		final UIRadioButtonGroup mdwAssociationSpec = aResponse
				.newRadioButtonGroup(pathToAssociationMode);
		mdwAssociationSpec.setAjaxPrevalidationEnabled(false);
		mdwAssociationSpec.setActionOnAfterValueChanged(JsFunctionCall
				.on(JS_SWITCH_ASSOCIATION_KIND));
		// When the form is not in edit mode, the radio group is shown read-only.
		mdwAssociationSpec.setEditorDisabled(!isForEdit);
		aResponse.addWidget(mdwAssociationSpec);

		// An empty or null mode falls back to inverse foreign key, so the foreign-key block is the
		// one shown by default. The script at the end sets the same default on the node.
		AssociationMode associationMode = null;
		if (StringUtils.isNotEmpty(mode)) {
			associationMode = AssociationMode.parse(mode);
		} else {
			associationMode = AssociationMode.getTableRefInverse();
		}

		// ASSOCIATION BY FOREIGN KEY
		displayTableRefInverse(associationMode, aResponse);

		// ASSOCIATION BY LINK TABLE
		displayLinkTable(associationMode, aResponse);

		// Association by xpath predicate
		displayXPathPredicate(associationMode, aResponse);

		aResponse.add("</div>");

		aResponse.endFormRow();

		// In the generated function, 'linkTable' shows the link-table block and 'xpathLink' shows
		// the XPath block. Any other value, including 'tableRefInverse', shows the foreign-key
		// block. The two blocks not chosen get display 'none'. The shown block gets the same 5px
		// top and 20px left margins that the server writes. Example: kind 'xpathLink' sets
		// XPathPredicateRow to display '' and hides tableRefInverseRow and linkTableRow.
		aResponse.addJS("function " + JS_SWITCH_ASSOCIATION_KIND + "(kind)");
		aResponse.addJS("{");
		aResponse.addJS("\tif(kind == 'linkTable')");
		aResponse.addJS("\t{");
		aResponse.addJS("\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_LINK_TABLE + "').style.display='';");
		aResponse
				.addJS_cr("\t\t\tdocument.getElementById('" + ROW_ID_ASSOCIATION_BY_LINK_TABLE + "').style.marginTop = '5px';");
		aResponse
				.addJS_cr("\t\t\tdocument.getElementById('" + ROW_ID_ASSOCIATION_BY_LINK_TABLE + "').style.marginLeft = '20px';");
		aResponse.addJS("\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_FK + "').style.display='none';");
		aResponse.addJS("\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_XPATH + "').style.display='none';");
		aResponse.addJS("\t}");
		aResponse.addJS("\telse");
		aResponse.addJS("\t{");
		aResponse.addJS("\t\tif(kind == 'xpathLink')");
		aResponse.addJS("\t\t{");
		aResponse.addJS("\t\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_XPATH + "').style.display='';");
		aResponse
				.addJS_cr("\t\tdocument.getElementById('" + ROW_ID_ASSOCIATION_BY_XPATH + "').style.marginTop = '5px';");
		aResponse
				.addJS_cr("\t\tdocument.getElementById('" + ROW_ID_ASSOCIATION_BY_XPATH + "').style.marginLeft = '20px';");
		aResponse.addJS("\t\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_LINK_TABLE + "').style.display='none';");
		aResponse.addJS("\t\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_FK + "').style.display='none';");
		aResponse.addJS("\t\t}");
		aResponse.addJS("\t\telse");
		aResponse.addJS("\t\t{");
		aResponse.addJS("\t\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_FK + "').style.display='';");
		aResponse.addJS_cr("\t\tdocument.getElementById('" + ROW_ID_ASSOCIATION_BY_FK + "').style.marginTop = '5px';");
		aResponse.addJS_cr("\t\tdocument.getElementById('" + ROW_ID_ASSOCIATION_BY_FK + "').style.marginLeft = '20px';");
		aResponse.addJS("\t\t\tdocument.getElementById('"
				+ ROW_ID_ASSOCIATION_BY_LINK_TABLE +"').style.display='none';");
		aResponse.addJS("\t\t\tdocument.getElementById('"+ ROW_ID_ASSOCIATION_BY_XPATH + "').style.display='none';");
		aResponse.addJS("\t\t}"); 
		aResponse.addJS("\t}");
		aResponse.addJS("}");

		// With no stored mode, the node is set to 'tableRefInverse' through a script variable.
		// This makes the saved value agree with the foreign-key block shown by the server-side
		// fallback. The target path is the mode's last step made relative to self.
		if (StringUtils.isEmpty(mode)) {
			aResponse
					.addJS("var associationModeDefaultValue =  'tableRefInverse'");
			aResponse.addJS_setNodeValue("associationModeDefaultValue",
					modeNode.getPathInAdaptation().getLastStep().toSelfPath());
		}

	}

	private void displayTableRefInverse(
			final AssociationMode anAssociationMode,
			final UIResponseContext aWriter) {

		// The style is built piece by piece; display:none is appended unless the mode is inverse
		// foreign key, and a null mode also hides the block. Example: for link-table mode the
		// result is style="margin-top: 5px; margin-left: 20px;  display:none;".
		String propertiesStyle = "style=\"";
		propertiesStyle += "margin-top: 5px; margin-left: 20px; ";
		if ((anAssociationMode == null)
				|| (anAssociationMode.isTableRefInverse() == false)) {
			propertiesStyle += " display:none;";
		}
		propertiesStyle += "\"";

		aWriter.add("<div id=\"" + ROW_ID_ASSOCIATION_BY_FK + "\" "
				+ propertiesStyle + ">");

		aWriter.addWidget(aWriter.newBestMatching(Path.SELF
				.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse
						.getLastStep())));

		aWriter.add("</div>");
	}

	/**
	 * Same pattern as displayTableRefInverse: the link-table block is visible only when the mode
	 * is link table.
	 */
	private void displayLinkTable(final AssociationMode anAssociationMode,
			final UIResponseContext aWriter) {

		String propertiesStyle = "style=\"";
		propertiesStyle += "margin-top: 5px; margin-left: 20px; ";
		if ((anAssociationMode == null)
				|| (anAssociationMode.isLinkTable() == false)) {
			propertiesStyle += " display:none;";
		}
		propertiesStyle += "\"";

		aWriter.add("<div id=\"" + ROW_ID_ASSOCIATION_BY_LINK_TABLE + "\" "
				+ propertiesStyle + ">");

		aWriter.addWidget(aWriter.newBestMatching(Path.SELF
				.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable
						.getLastStep())));

		aWriter.add("</div>");
	}

	/**
	 * Same pattern again: the XPath block is visible only for XPath mode.
	 */
	private void displayXPathPredicate(final AssociationMode anAssociationMode,
			final UIResponseContext aWriter) {

		String propertiesStyle = "style=\"";
		propertiesStyle += "margin-top: 5px; margin-left: 20px; ";
		if ((anAssociationMode == null)
				|| (anAssociationMode.isXPath() == false)) {
			propertiesStyle += " display:none;";
		}
		propertiesStyle += "\"";

		aWriter.add("<div id=\"" + ROW_ID_ASSOCIATION_BY_XPATH + "\" "
				+ propertiesStyle + ">");

		aWriter.addWidget(aWriter.newBestMatching(Path.SELF
				.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_XpathLink
						.getLastStep())));

		aWriter.add("</div>");
	}

	/**
	 * Treats the value as undefined when it is null or when the definition reports itself empty.
	 * The cast assumes that the group's value is an OsdAssociationDefinition.
	 */
	@Override
	public boolean isValueDefined(UIResponseContext aResponse) {
		OsdAssociationDefinition definition = (OsdAssociationDefinition) aResponse
				.getValue();
		if (definition == null) {
			return false;
		}
		return !definition.isEmpty();
	}
}
