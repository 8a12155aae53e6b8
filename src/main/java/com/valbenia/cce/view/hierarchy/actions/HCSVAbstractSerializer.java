/*
 * Base for serializers that write a hierarchy's data as CSV. The constructor reads the current
 * member and hierarchy from the export spec and builds a column selection over the dimension's
 * target table, but only when the export is limited to that table's fields; otherwise the
 * selection stays null. writeHeaderForNode writes one header field per readable node.
 * SeparatorBuffer writes the field separators still owed for a row.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfxCSVAbstractSerializer;
import com.daldador.adaptation.CfxExportContext;
import com.daldador.base.misc.CSVWriter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.TviColumnSelection;
import com.valbenia.cce.view.TviViewSpec;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecToCSVForHierarchy;

import java.io.IOException;

abstract class HCSVAbstractSerializer extends CfxCSVAbstractSerializer
{
  final Hierarchy hierarchy;
  final Member member;
  final TviColumnSelection selection;

  HCSVAbstractSerializer(ExportSpecToCSVForHierarchy exportSpec, CfxExportContext exportContext)
  {
    super(exportSpec, exportContext);

    member = exportSpec.getCurrentMember();
    hierarchy = exportSpec.getCurrentHierarchy();

    // The table node comes from the dimension's target level, and it is cast to TNode to reach the
    // occurrence root that the column selection is built from.
    SchemaNode tableNode = hierarchy.getConfiguration().getDimension().getTargetLevel().getTableSchemaNode();

    TviViewSpec viewSpec = new TviViewSpec(exportSpec, getSessionOrNull(), false, false);
    // a column selection is only built when the export is limited to the target table fields
    selection = (exportSpec.getFieldSelectionType() == ExportSpecToCSVForHierarchy.FieldSelection.TABLE_FIELDS_FOR_TARGET_TABLE)
        ? new TviColumnSelection(((TNode) tableNode).getOccurrenceRootNode(), viewSpec) : null;
  }

  @Override
  protected final ExportSpec getExportSpec()
  {
    return exportSpec;
  }

  /**
   * Builds a field of the CSV header.
   * @return true if the field has been written, false if the node is not readable
   * @throws IOException
   */
  final boolean writeHeaderForNode(boolean isLabel, SchemaNode node, CSVWriter aWriter, Adaptation dataset) throws IOException
  {
    // An unreadable node writes nothing and returns false, so callers must account for columns
    // that were left out.
    if (!isNodePermissionRead(node, dataset))
    {
      return false;
    }
    String headerField;
    if (isLabel)
    {
      String fieldName = getDisplayPolicy().getSchemaNodeLabelOrName(node);
      String tableName = getDisplayPolicy().getSchemaNodeLabelOrName(node.getTableNode());
      // With labels, a field labelled "Price" in a table labelled "Products" gives the header
      // "Products[Price]"; without labels, the field's schema path is used.
      headerField = tableName + "[" + fieldName + "]";
    }
    else
    {
      headerField = node.getPathInSchema().format();
    }

    aWriter.writeField(headerField);
    return true;
  }

  /**
   * Counts the separators a row still needs: start sets the count to size, each write emits one
   * separator and decrements it, and complete emits the rest; with size 3 and one write, complete
   * adds 2 more.
   */
  static final class SeparatorBuffer
  {
    private final int size;
    /**
     * The count is zero until start is called, so complete before start writes nothing, and
     * writing more than size times drives it negative so complete adds none.
     */
    private int count;

    SeparatorBuffer(int size)
    {
      this.size = size;
    }

    void start()
    {
      count = size;
    }

    private boolean left()
    {
      return count > 0;
    }

    void write(CSVWriter writer) throws IOException
    {
      writer.writeFieldSeparator();
      count--;
    }

    void complete(CSVWriter writer) throws IOException
    {
      while (left())
      {
        write(writer);
      }
    }
  }
}
