/*
 * Column over a node that references another table. It expands into one column per primary-key
 * node of the referenced table, each pointing back to this column so its values are read from the
 * linked record, and nested references expand the same way. Linked-record lookups follow the
 * reference from the record reached through any parent chain.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.view.Column;
import com.valbenia.view.ColumnOnTableReference;
import com.valbenia.view.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TviColumnOnTableReference
    extends TviColumnDefault
    implements ColumnOnTableReference
{

  public TviColumnOnTableReference(TNode aNode, TviTabularView container, TviColumnOnTableReference tableRefParent)
  {
    super(aNode, container, tableRefParent);
  }

  @Override
  public boolean isTableReferenceColumn()
  {
    return true;
  }

  @Override
  public Iterator<Column> getTableReferenceParts()
  {
    List<Column> columns = new ArrayList<>();
    SchemaFacetTableRef tableReference = getTableReference();
    SchemaNode[] tablePrimaryKeyNodes = tableReference.getTablePrimaryKeyNodes();
    // A key node that is itself a reference becomes another reference column, so a key that points
    // to a further table can be expanded again.
    for (int i = 0; i < tablePrimaryKeyNodes.length; i++)
    {
      SchemaNode c = tablePrimaryKeyNodes[i];
      SchemaFacetTableRef tableRef = c.getFacetOnTableReference();
      if (tableRef != null)
      {
        columns.add(new TviColumnOnTableReference((TNode) c, this.getContainer(), this));
      }
      else
      {
        columns.add(new TviColumnDefault((TNode) c, this.getContainer(), this));
      }
    }
    return columns.iterator();
  }

  @Override
  public Adaptation getLinkedRecord(final Row aRow)
  {
    Adaptation record = aRow.getRecordIfAny();
    if (record == null)
    {
      // A row with no record has nothing to follow, so this throws instead of returning null; a
      // record with a broken parent link gives null below.
      throw new UnsupportedOperationException(
          "This row is not associated with a record.");
    }
    final Adaptation refRecord = getRecord(aRow);
    if (refRecord == null)
    {
      return null;
    }
    return this.getTableReference().getLinkedRecord(refRecord);
  }

  @Override
  public List<Adaptation> getLinkedRecords(final Row aRow)
  {
    Adaptation record = aRow.getRecordIfAny();
    if (record == null)
    {
      throw new UnsupportedOperationException(
          "This row is not associated with a record.");
    }
    // getRecord returns null here when a parent link is missing, and that null is passed on
    // unchanged.
    return this.getTableReference().getLinkedRecords(getRecord(aRow));
  }

  @Override
  public boolean isList()
  {
    // True when this node or any of its ancestors can occur several times, so one row can hold
    // many references.
    return ((TNode) this.getSchemaNode()).isAncestorOrSelfMultiOccurrenced();
  }

  @Override
  public SchemaFacetTableRef getTableReference()
  {
    final SchemaFacetTableRef facetTableRef = this.getSchemaNode().getFacetOnTableReference();
    if (facetTableRef == null)
    {
      throw new IllegalArgumentException("The column node must be a table reference.");
    }
    return facetTableRef;
  }
}
