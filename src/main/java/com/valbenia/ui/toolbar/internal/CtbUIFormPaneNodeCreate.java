/*
 * Renders the create form for a toolbar node: an optional read-only parent row, a node-type
 * drop-down, then one div per node type holding that type's property rows, followed by a script
 * that shows only the div whose id matches the selected type. Each div id is the type's flag
 * string, and the script compares the drop-down value to the same flags, so the two must stay in
 * step. The property rows come from display methods inherited from the abstract pane. On submit,
 * validateForm clears the value groups of the types that were not chosen, so only the chosen
 * type's properties are kept.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.widget.UIDropDownList;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * <p>
 * Framework private class rendering the toolbar node creation form with FormPanes.
 * </p>
 */
final class CtbUIFormPaneNodeCreate extends CtbUIFormPaneNodeAbstract
{
	/**
	 * Delegates to writePaneForCreate, which writes the whole pane in one pass.
	 */
	@Override
	public void writePane(UIFormPaneWriter aWriter,
			UIFormContext aContext)
    {
        writePaneForCreate(aWriter, aContext);
    }
    
    // ------------------------------------------------------------------------------------
    // Main forms
    // ------------------------------------------------------------------------------------

    private void writePaneForCreate(UIFormPaneWriter aWriter,
            UIFormContext aContext)
    {
    	//Parent
    	Member parentMember = UIFormContextAbstractBridge.getParentHriNode(aContext);
    	// Stays null unless the context has a parent member whose value is a record key; it is
    	// only used below to decide whether to show the parent row.
    	CtbAdapterNode parentNode = null;
    	if(parentMember != null && parentMember.getMemberValue().isRecordKey())
    		parentNode = new CtbAdapterNode(parentMember.getRecord());
    	if (parentNode != null) { 
    		// The parent field is shown but disabled, so the new node's parent can be seen but not
    		// changed from this form.
    		UIWidget parentWidget = aWriter.newBestMatching(MetaModel_All._Root_ToolbarNode._Parent);
    		parentWidget.setEditorDisabled(true);
    		aWriter.addFormRow(parentWidget);
    	}
    	
    	//Bean Type 
    	UIDropDownList types = aWriter.newDropDownList(MetaModel_All._Root_ToolbarNode._Type);
    	// Enables ajax value synchronisation on the type field; each change then calls
    	// ebx_onSelectNodeItemType, which addJSfunction defines, to swap the visible div.
    	types.setAjaxValueSynchEnabled(true);
    	types.setActionOnAfterValueChanged(JsFunctionCall.on("ebx_onSelectNodeItemType"));
    	aWriter.addFormRow(types);
    	
    	//push default Node Type Value into context
    	aWriter.addJS_cr().addJS("var defaultNodeTypeValueToPushInContext = ");
    	// The emitted script reads the type field's current value into a variable and writes it
    	// straight back through setNodeValue, so the value already shown in the field is also set
    	// as the node's value in the context.
    	aWriter.addJS_getNodeValue(MetaModel_All._Root_ToolbarNode._Type).addJS(";");
    	aWriter.addJS_setNodeValue("defaultNodeTypeValueToPushInContext", MetaModel_All._Root_ToolbarNode._Type).addJS(";");
    	
    	
    	//toolbarPart
    	this.addToolbarPart(aWriter, aContext);
    	
    	//Action Button
    	this.addActionButtonPart(aWriter, aContext);
    	
		//ActionMenuItem
		this.addActionMenuItemProperties(aWriter, aContext);
		
		//MenuButton
		this.addMenuButtonProperties(aWriter, aContext);
		
		//MenuGroup
		this.addMenuGroupProperties(aWriter, aContext);
		
		//Separator
		this.addSeparatorProperties(aWriter, aContext);
		
		//SubMenuItem
		this.addSubMenuItemProperties(aWriter, aContext);
		
		//JS function 
		this.addJSfunction(aWriter);
    }
	
	/**
	 * Writes two browser functions and an initial call: ebx_onSelectNodeItemType hides all seven
	 * type divs and then shows the one whose id equals the selected value, while hideAll sets
	 * display to none on each div that is not already hidden.
	 */
	private void addJSfunction(UIFormPaneWriter aWriter){
		//js function
		aWriter.addJS("function ebx_onSelectNodeItemType(selectedValue) {");
		// Hiding first means an earlier selection never stays visible; a value that matches no
		// flag, such as an empty selection, leaves every div hidden.
		aWriter.addJS("hideAll();");
		// Example: if the drop-down value equals CtbNodeType.TOOLBAR.getFlag(), only the div
		// written by addToolbarPart has its display reset to empty and becomes visible.
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.TOOLBAR.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.TOOLBAR.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.ACTION_BUTTON.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.ACTION_BUTTON.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.MENU_BUTTON.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.MENU_BUTTON.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.SEPARATOR.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.SEPARATOR.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.ACTION_MENU_ITEM.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.ACTION_MENU_ITEM.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.GROUP_MENU_ITEM.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.GROUP_MENU_ITEM.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(selectedValue === \"").addJS(CtbNodeType.SUB_MENU_ITEM.getFlag()).addJS("\") {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.SUB_MENU_ITEM.getFlag()).addJS("').style.display='';");
		aWriter.addJS("}");
		aWriter.addJS("}");
		
		// getElementById is called for each of the seven flags with no null check, so every div
		// must already be in the page when hideAll runs.
		aWriter.addJS("function hideAll() {");
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.TOOLBAR.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.TOOLBAR.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.ACTION_BUTTON.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.ACTION_BUTTON.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.MENU_BUTTON.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.MENU_BUTTON.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.SEPARATOR.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.SEPARATOR.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.ACTION_MENU_ITEM.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.ACTION_MENU_ITEM.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.GROUP_MENU_ITEM.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.GROUP_MENU_ITEM.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		
		aWriter.addJS("if(document.getElementById('").addJS(CtbNodeType.SUB_MENU_ITEM.getFlag()).addJS("').style.display !== 'none') {");
		aWriter.addJS("document.getElementById('").addJS(CtbNodeType.SUB_MENU_ITEM.getFlag()).addJS("').style.display='none';");
		aWriter.addJS("}");
		aWriter.addJS("}");

		// Runs the handler once with the type field's value at render time, so before any change
		// the only visible properties are those of the initially selected type.
		aWriter.addJS_cr().addJS("var defaultNodeTypeValue = ");
    	aWriter.addJS_getNodeValue(MetaModel_All._Root_ToolbarNode._Type).addJS(";");
        aWriter.addJS("ebx_onSelectNodeItemType(defaultNodeTypeValue)");
	}
    
	/**
	 * Each add...Properties wrapper puts one type's rows inside a div whose id is that type's
	 * flag, which is the id the script toggles; the seven wrappers differ only in the flag and the
	 * display method they use.
	 */
	private void addSubMenuItemProperties (UIFormPaneWriter aWriter,
			UIFormContext aContext){
		aWriter.add("<div id=\"" + CtbNodeType.SUB_MENU_ITEM.getFlag() + "\">"); 
		displaySubMenuItemProperties(aWriter, aContext);
		aWriter.add("</div>");
	}

	private void addSeparatorProperties (UIFormPaneWriter aWriter,
			UIFormContext aContext){
		aWriter.add("<div id=\"" + CtbNodeType.SEPARATOR.getFlag() + "\">"); 
		displaySeparatorProperties(aWriter, aContext);
		aWriter.add("</div>");
	}

	private void addMenuGroupProperties(UIFormPaneWriter aWriter,
            UIFormContext aContext) {
		aWriter.add("<div id=\"" + CtbNodeType.GROUP_MENU_ITEM.getFlag() + "\">"); 
        displayMenuGroupProperties(aWriter, aContext);
        aWriter.add("</div>");
	}

	private void addMenuButtonProperties(UIFormPaneWriter aWriter,
			UIFormContext aContext) {
		aWriter.add("<div id=\"" + CtbNodeType.MENU_BUTTON.getFlag() + "\">");
        displayMenuButtonProperties(aWriter, aContext);
        aWriter.add("</div>");
	}

	private void addActionMenuItemProperties(UIFormPaneWriter aWriter,
			UIFormContext aContext) {
		aWriter.add("<div id=\"" + CtbNodeType.ACTION_MENU_ITEM.getFlag() + "\">"); 
		this.displayActionMenuItemProperties(aWriter, aContext);
		aWriter.add("</div>");
	}

	private void addActionButtonPart(UIFormPaneWriter aWriter,
			UIFormContext aContext) {
		aWriter.add("<div id=\"" + CtbNodeType.ACTION_BUTTON.getFlag() + "\">");
    	this.displayActionButtonProperties(aWriter, aContext);
    	aWriter.add("</div>");
	}

	private void addToolbarPart(UIFormPaneWriter aWriter, UIFormContext aContext) {
		aWriter.add("<div id=\"" + CtbNodeType.TOOLBAR.getFlag() + "\">"); 
    	this.displayToolbarProperties(aWriter, aContext);
    	aWriter.add("</div>");
	}
	
    // ------------------------------------------------------------------------------------
    // Form validation
    // ------------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
	public void validateForm(UIFormRequestContext aContext) 
    {
    	//Bean type validation
    	ValidationContext validationContext = (ValidationContext)aContext.getValueContext(Path.SELF);
    	// The type is read from the submitted record; an empty value, or one that
    	// CtbNodeType.parse does not recognise, ends validation here and skips both the template
    	// update and the clearing below.
    	final String beanType = validationContext.getString(MetaModel_All._Root_ToolbarNode._Type);
    	if (StringUtils.isEmpty(beanType))
    		return;
    	final CtbNodeType nodeType = CtbNodeType.parse(beanType);
    	if(nodeType == null)
    		return;

        // Update bases
        String toolbarBaseDesign = aContext.getOptionalRequestParameterValue("toolbar_DefaultTemplate");
        
        // The default template arrives as an optional request parameter; when present it is stored
        // on the data model's toolbar context through the builder's manager context, and when
        // absent the stored design is left unchanged.
        if (StringUtils.isNotEmpty(toolbarBaseDesign)) {
            UIBuilder builder = UIFormContextAbstractBridge.getBuilder(aContext);
            builder.getManagerContext().getAbstractDataModelContext().getDataModelToolbarContext().setToolbarBaseDesign(toolbarBaseDesign);
        }

       
        //Null the fields of the other node types
		if(!nodeType.isToolbar())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._Toolbar).setNewValue(null);
		// Each group whose type test fails is set to null, starting with the toolbar check above;
		// for a separator node, if only isSeparator holds, the Toolbar, ActionButton,
		// ActionMenuItem, MenuButton, MenuGroup and SubMenuItem groups are cleared and only the
		// Separator group is kept.
		if(!nodeType.isAction_Button())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._ActionButton).setNewValue(null);
		if(!nodeType.isAction_Menu_Item())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._ActionMenuItem).setNewValue(null);
		if(!nodeType.isMenu_Button())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._MenuButton).setNewValue(null);
		if(!nodeType.isGroup_Menu_Item())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._MenuGroup).setNewValue(null);
		if(!nodeType.isSeparator())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._Separator).setNewValue(null);
		if(!nodeType.isSub_Menu_Item())
			aContext.getValueContext(MetaModel_All._Root_ToolbarNode._SubMenuItem).setNewValue(null);
	}
}
