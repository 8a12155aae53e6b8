/*
 * Shows a node reference's binding relative path as a disabled widget in display mode. In edit
 * mode it shows the default widget for the value inside a table form row with no label. The table
 * variants delegate to these two methods, so forms and tables render the same way.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * The {@link UIBeanEditor} used to edit the {@link MetaModel_All.NodeRef} binding relative path property.
 * 
 */
@EBXReflection
public final class BindingRelativePathUIBean extends UIBeanEditor 
{

	// //////////////////////////////////////////////////////////////////////////
	// //
	// Methods //
	// //
	// //////////////////////////////////////////////////////////////////////////
	
	@Override
	public void addForDisplay(final UIResponseContext aResponse)
	{
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(final UIResponseContext aResponse)
	{
		// relative path input
		aResponse.startTableFormRow();

		// Hiding the label leaves only the widget for Path.SELF inside the table form row.
		UIFormRow radioButtonFormRow = aResponse.newFormRow();
		radioButtonFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(radioButtonFormRow);
		aResponse.addWidget(Path.SELF);
		aResponse.endFormRow();

		aResponse.endTableFormRow();
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.valbenia.ui.UIBean#addForDisplayInTable(com.valbenia.ui.UIResponseContext)
	 */
	@Override
	public void addForDisplayInTable(final UIResponseContext aResponse)
	{
		// Inside a table, the same disabled widget as in a form is used.
		this.addForDisplay(aResponse);
	}

	/*
	 * (non-Javadoc)
	 * @see com.valbenia.ui.UIBeanEditor#addForEditInTable(com.valbenia.ui.UIResponseContext)
	 */
	@Override
	public void addForEditInTable(final UIResponseContext aResponse)
	{
		// Inside a table, editing produces the same label-less table form row as in a form.
		this.addForEdit(aResponse);
	}


}
