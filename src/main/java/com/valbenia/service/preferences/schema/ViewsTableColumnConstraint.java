package com.valbenia.service.preferences.schema;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;

/**
 * This constraint checks that the specified path is a path to a column of the specified table in the schema specified into the
 * {@link com.valbenia.service.preferences.ViewsPreferencesPaths_5_0}._Preferences_TableViews#_SchemaKey path.
 */
@EBXReflection
public final class ViewsTableColumnConstraint extends ViewsAbstractConstraint<String>
{

  ////////////////////////////////////////////////////////////////////////
  //// PRIVATE CONSTANTS
  ////////////////////////////////////////////////////////////////////////

  private static final Path SCHEMA_PATH = Path.PARENT.add(Path.PARENT.add(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey));

  /**
   * Both paths climb two levels from the column value to the view record, whose schema key and
   * table path fields are read.
   */
  private static final Path TABLE_PATH = Path.PARENT.add(Path.PARENT.add(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath));

  ////////////////////////////////////////////////////////////////////////
  //// PUBLIC CONSTRUCTOR
  ////////////////////////////////////////////////////////////////////////

  /** Default constructor */
  public ViewsTableColumnConstraint()
  {
  }

  ////////////////////////////////////////////////////////////////////////
  //// Constraint
  ////////////////////////////////////////////////////////////////////////

  @Override
  public void checkOccurrence(String columnPathAsString, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // If this is a DMA home, we don't need to check the column
    if (DmaHomeSpec.isDMAHome(aValidationContext.getHome()))
    {
      // DMA homes skip the whole check.
      return;
    }

    // Load the Schema
    String schemaKeyAsString = (String) aValidationContext.getValue(SCHEMA_PATH);
    // An unknown schema, a schema with errors, a missing table or a non-table node all pass
    // silently here.
    Schema schema = lookupSchema(schemaKeyAsString, aValidationContext);
    if (schema == null )
    {
      return;
    }

    if(schema.getSchemaCompiler().hasErrors())
    {
      // If schema has error, this path is not applicable
      return;
    }

    String tablePathAsString = (String) aValidationContext.getValue(TABLE_PATH);
    SchemaNode tableNode = schema.getRootTNode().getNode(Path.parse(tablePathAsString));
    if (tableNode == null)
    {
      // The selected table does not exist in the schema
      return;
    }

    if (!tableNode.isTableNode())
    {
      // The selected node is not a table
      return;
    }

    // The column path is resolved relative to the table node.
    SchemaNode columnNode = tableNode.getNode(Path.SELF.add(columnPathAsString),true,true);
    if (columnNode == null)
    {
      // Only a missing column is reported, as a warning naming the column path.
      aValidationContext.addMessage(CompilationMessages.get_TabularViews_TableColumn_DoesNotExist(Severity.WARNING, columnPathAsString));
      return;
    }
  }


}
