package com.valbenia.service.preferences.schema;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;

/**
 * Constraint of the table path field of the table views preferences.</br>
 * This class verifies that the node pointed by the selected table path in the selected data model exists and is a table. If not, a warning is added.
 */
@EBXReflection
public final class ViewsTableConstraint extends ViewsAbstractConstraint<String>
{
	@Override
	public void checkOccurrence(String tablePathAsString, ValueContextForValidation aValidationContext) throws InvalidSchemaException
	{
		// The schema key is read from a sibling field of the table path, so both fields must sit
		// under the same parent record.
		final String schemaKeyAsString = (String)aValidationContext.getValue(Path.PARENT.add(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey));
		final Schema schema = lookupSchema(schemaKeyAsString, aValidationContext);
		// If the data model cannot be resolved there is nothing to check the path against, and no
		// message is added.
		if(schema == null)
		{
			return;
		}
		// A data model with compilation errors is skipped, so its paths are not flagged.
		if(schema.getSchemaCompiler().hasErrors())
		{
			return;
		}
		final SchemaNode tableNode = schema.getRootTNode().getNode(Path.parse(tablePathAsString));
		// A missing node and a non-table node only add warnings, so the record still validates.
		if(tableNode == null)
		{
			aValidationContext.addMessage(CompilationMessages.get_Views_Table_DoesNotExist(Severity.WARNING, tablePathAsString));
			return;
		}
		if(tableNode.isTableNode() == false)
		{
			aValidationContext.addMessage(CompilationMessages.get_Views_Table_NotTable(Severity.WARNING, tablePathAsString));
			return;
		}
	}
}
