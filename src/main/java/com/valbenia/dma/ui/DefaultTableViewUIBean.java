/*
 * Renders the default view properties of a table node: a radio group for the default view for
 * groups, then one row holding the main tab label text box and its localized labels. Every path is
 * a self path built from the last step of the metamodel node, so it resolves relative to the node
 * being edited. On submit, validateInput clears both tab label values unless the display of groups
 * equals the tab-mode flag.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

/** UI bean editing the default view properties of a table. */
@EBXReflection
public final class DefaultTableViewUIBean extends UIBeanEditor
{
	/**
	 * Appended to the web name to form the id of the main tab label row.
	 */
	private final String DIV_MAIN_TAB_LABEL = "div_main_tab_label";

	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		displayComponent(true, aResponse);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		displayComponent(false, aResponse);
	}

	/**
	 * addForDisplay passes true, which disables every widget; addForEdit passes false.
	 */
	private void displayComponent(boolean isForDisplay, UIResponseContext aResponse)
	{
		
		// DefaultViewForGroups
		aResponse.startFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_DefaultViewForGroups.getLastStep().toSelfPath());
		final UIRadioButtonGroup defaultViewForGroupsWidget = aResponse.newRadioButtonGroup(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_DefaultViewForGroups.getLastStep().toSelfPath());
		defaultViewForGroupsWidget.setEditorDisabled(isForDisplay);
		aResponse.addWidget(defaultViewForGroupsWidget);
		aResponse.endFormRow();
  
		// MainTabLabel & MainTabLabelLocalized
		final Path path = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_MainTabLabel.getLastStep().toSelfPath();
		
		// The row gets an explicit id through UIContextBridge and holds two widgets, the text box
		// and the localized labels, added one after the other.
		UIContextBridge.startFormRow(path, aResponse.getWebName()+DIV_MAIN_TAB_LABEL, aResponse);
		final UITextBox mainTabLabelWidget = aResponse.newTextBox(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_MainTabLabel.getLastStep().toSelfPath());
		mainTabLabelWidget.setEditorDisabled(isForDisplay);
		  
		aResponse.addWidget(mainTabLabelWidget);
		final UIWidget localizedLabelsWidget = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized.getLastStep().toSelfPath());
		localizedLabelsWidget.setEditorDisabled(isForDisplay);
		aResponse.addWidget(localizedLabelsWidget);
 
		aResponse.endFormRow();
	}

	  @Override
	  public void validateInput(UIRequestContext aRequest)
	  {
	    // The tab labels are kept only when the display of groups equals the tab-mode flag string;
	    // an empty value or any other mode sets both the label and its localized values to null.
	    final String displayOfGroups = (String)aRequest.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_DisplayOfGroups.getLastStep().toSelfPath());
	    if (StringUtils.isEmpty(displayOfGroups) || !(NodeDisplayMode.TAB_MODE.getFlagString().equals(displayOfGroups)) )
	    {
	      // remove MainTabLabel & MainTabLabelLocalized values
	      aRequest.getValueContext(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_MainTabLabel.getLastStep().toSelfPath()).setNewValue(null);
	      aRequest.getValueContext(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_MainTabLabelLocalized.getLastStep().toSelfPath()).setNewValue(null);
	    }
	  }
	  
}
