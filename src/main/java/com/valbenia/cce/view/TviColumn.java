/*
 * Base for the columns of a tabular view, each bound to a schema node, its view and an optional
 * parent table-reference column. Cell values are read from the row's record or, when a parent is
 * set, from the record reached by following each ancestor reference in turn. Labels render that
 * value with the session's display policy. Permissions come from the view spec and are either
 * read-only or hidden.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.view.Column;
import com.valbenia.view.Row;

import java.util.List;

abstract class TviColumn
implements Column
{
  private final TNode tnode;
  private final TviTabularView container;
  /**
   * Null for top-level columns. It is set for a key part of a referenced table, so values are read
   * from the linked record.
   */
  private final TviColumnOnTableReference tableRefParent;

  protected TviColumn(TNode aNode,
                      TviTabularView container,
                      TviColumnOnTableReference tableRefParent)
  {
    this.tnode = aNode;
    this.container = container;
    this.tableRefParent = tableRefParent;
  }

  protected final TviTabularView getContainer()
  {
    return this.container;
  }

  public final TNode getTNode()
  {
    return this.tnode;
  }

  @Override 
  public final SchemaNode getSchemaNode()
  {
    return getTNode();
  }

  @Override
  public boolean isTableReferenceColumn()
  {
    return false;
  }

  @Override
  public String getLabel(boolean useLabel, Row aRow, Session aSession)
  {
    Adaptation record = getRecord(aRow);
    if (record == null)
    {
      // Rows without a reachable record render as an empty label rather than failing.
      return "";
    }
    return DisplayPolicyFactory.getPolicyForSession(aSession)
        .displayOccurrence(getSchemaNode(), getValue(record), useLabel, record.createValueContext());
  }

  protected final Adaptation getRecord(Row sourceRow)
  {
    final Adaptation sourceRecord = sourceRow.getRecordIfAny();
    return getLinkedRecord(sourceRecord);
  }

  /**
   * Recurses up the parent chain. For example, a key part two references deep first gets its
   * parent's linked record from the source, then follows the parent's reference once more. A
   * missing link at any level yields null.
   */
  protected final Adaptation getLinkedRecord(final Adaptation sourceRecord)
  {
    if (this.tableRefParent == null)
    {
      return sourceRecord;
    }
    final Adaptation parentRecord = this.tableRefParent.getLinkedRecord(sourceRecord);
    if (parentRecord == null)
    {
      return null;
    }
    return this.tableRefParent.getTableReference().getLinkedRecord(parentRecord);
  }

  @Override 
  public AccessPermission getPermission()
  {
    final TviViewSpec viewSpec = getContainer().getViewSpec();
    final boolean isRead = viewSpec.isNodePermissionRead(this.getSchemaNode(),
                                                         viewSpec.getSourceAdaptation());
    if (isRead)
    {
      // No column is editable here: readable nodes become read-only and all others are hidden.
      return AccessPermission.getReadOnly();
    }
    return AccessPermission.getHidden();
  }

  public boolean isOnTechnicalValue()
  {
    return false;
  }
  

  public boolean isOnTableReferencePart()
  {
    return false;
  }

  public Object getValueForRow(Row aRow)
  {
    Adaptation record = getRecord(aRow);
    return getValue(record);
  }

  private Object getValue(Adaptation record)
  {
    if (record == null)
    {
      return null;
    }
    return record.get(getSchemaNode().getPathInAdaptation());
  }

  @Override
  public abstract Adaptation getLinkedRecord(Row aRow);

  @Override
  public abstract List<Adaptation> getLinkedRecords(Row aRow);

  @Override
  public final String toString()
  {
    return getHeaderLabel();
  }
}
