/*
 * Custom editor for a service's activated-for paths. It renders the sibling regular-expression
 * field as its own form row, followed by the current value in a multi-line text box that is
 * editable only in edit mode.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UITextBox;

@EBXReflection
public final class ActivatedForPathsUIBean extends UIBeanEditor 
{
	@Override
	public void addForDisplay( UIResponseContext aContext ) 
	{
		// Display mode wraps the rows in an unlabeled outer form row; edit mode adds them
		// directly.
		UIFormRow aRow = aContext.newFormRow() ;
		aRow.setLabelDisplayed(false) ;
		aContext.startFormRow(aRow);
		displayComponent( false, aContext ); 
		aContext.endFormRow() ; 
	}
	
	@Override
	public void addForEdit( UIResponseContext aContext ) 
	{ 
		displayComponent( true, aContext );
	}
	
	private void displayComponent( boolean isForEdit, UIResponseContext aContext) 
	{
		aContext.startTableFormRow() ;

		// PARENT addresses the regular-expression field that sits next to this node under the same
		// service record.
		UIFormRow aRow = aContext.newFormRow( Path.PARENT.add( MetaModel_All._Root_Service._ActivatedForRegexp ) ) ;
		aContext.addFormRow(  aRow ) ;

		aRow = aContext.newFormRow( Path.SELF ) ;
		aRow.setLabelDisplayed(false) ;
		aContext.startFormRow(aRow) ;

		UITextBox widget = aContext.newTextBox( Path.SELF ) ;
		widget.setMultiLine(true) ;
		// The same text box is used in both modes; only its disabled state changes.
		widget.setEditorDisabled( !isForEdit ) ;
		aContext.addWidget( widget ) ;

		aContext.endFormRow() ; 
		aContext.endTableFormRow() ;
	}

}
