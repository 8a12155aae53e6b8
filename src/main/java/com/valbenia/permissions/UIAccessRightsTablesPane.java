/*
 * Writes a tab holding one form row, the table-actions group at _tableActionsPathInOccurrence,
 * inside a table form row; the access-rights form adds it unless the dataset is a DMA data model.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

public final class UIAccessRightsTablesPane implements UIFormPane
{
	@Override
	public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
	{
		aWriter.startTableFormRow();
		final Path tableActionsPath = AccessRightsSchemaDefinition._tableActionsPathInOccurrence;
		aWriter.addFormRow(tableActionsPath);
 		aWriter.endTableFormRow();
	}
}
