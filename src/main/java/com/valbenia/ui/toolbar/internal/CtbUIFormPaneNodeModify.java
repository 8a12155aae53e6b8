package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.hierarchy.Member;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * <p>
 * Framework private class rendering the toolbar node modification form with FormPanes.
 * </p>
 */
final class CtbUIFormPaneNodeModify extends CtbUIFormPaneNodeAbstract
{

	/**
	 * Unlike the create form, the modify form writes only the section for the record's stored
	 * type, so no client-side toggling is needed.
	 */
	@Override
	public void writePane(UIFormPaneWriter aWriter,
            UIFormContext aContext)
	{
		writePaneForModify(aWriter, aContext);
	}
    
    // ------------------------------------------------------------------------------------
    // Main forms
    // ------------------------------------------------------------------------------------

    private void writePaneForModify(UIFormPaneWriter aWriter,
            UIFormContext aContext)
    {
    	Adaptation currentRecord = null;
    	// When duplicating, the record is taken from the hierarchy node selected in the session,
    	// not from getCurrentRecord. The cast requires the context to be a UIFormContextAbstract.
    	if(aContext.isDuplicatingRecord()){
	    	UIBuilder builder = UIFormContextAbstractBridge.getBuilder( (UIFormContextAbstract)aContext);
	        AbstractManagerContext sessionContext = builder.getManagerContext();
	       	Member currentHriNode = sessionContext.getSelectedHierarchyNode();
	       	currentRecord = currentHriNode.getRecord();
    	} else {
    		currentRecord = aContext.getCurrentRecord();
    	}
    	
    	CtbAdapterNode node = new CtbAdapterNode(currentRecord);
    	
    	//BeanType
        UIComboBox types = aWriter.newComboBox(MetaModel_All._Root_ToolbarNode._Type);    
        // The type cannot be changed once the node exists.
        types.setEditorDisabled(true);
        aWriter.addFormRow(types);
        
        //if toolbar -> display toolbar properties and return
    	if(node.isToolbar()){
    		this.displayToolbarProperties(aWriter, aContext);
    		return;
    	} 

        //Parent Node
    	UIWidget parentWidget = aWriter.newBestMatching(MetaModel_All._Root_ToolbarNode._Parent);  
    	parentWidget.setEditorDisabled(true);
    	aWriter.addFormRow(parentWidget);
    	
        //if action_button -> display action button properties and return
    	if(node.isActionButton()){
    		this.displayActionButtonProperties(aWriter, aContext);
    		return;
    	} 
        
        //if menu_button -> display menu button properties and return
    	if(node.isMenuButton()){
    		this.displayMenuButtonProperties(aWriter, aContext);
    		return;
    	} 
    	
        //if separator -> display separator properties and return
    	if(node.isSeparator()){
    		this.displaySeparatorProperties(aWriter, aContext);
    		return;
    	} 
    	
        //if action menu item -> display action menu item properties and return
    	if(node.isActionMenuItem()){
    		this.displayActionMenuItemProperties(aWriter, aContext);
    		return;
    	} 
    	
        //if action menu group -> display group menu item properties and return
    	if(node.isMenuGroup()){
    		this.displayMenuGroupProperties(aWriter, aContext);
    		return;
    	}
    	
        //if sub menu item -> display sub menu item properties and return
    	if(node.isSubMenuItem()){
    		this.displaySubMenuItemProperties(aWriter, aContext);
    		return;
    				
    	} 
    			
    }

}
