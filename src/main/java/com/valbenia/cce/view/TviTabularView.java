/*
 * Runs a table request and exposes its records as rows over a fixed list of columns. The
 * constructor builds the columns once from a TviColumnSelection over the table's root node, looks
 * up table permissions when a session is given, then executes the request. reset and setRequest
 * close the previous result before executing again. nextRow reads from the current result and
 * skips occulting records unless CSV inheritance mode is on, and close releases the result.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.view.Column;
import com.valbenia.view.Row;
import com.valbenia.view.TabularView;

import java.util.Iterator;
import java.util.List;

public final class TviTabularView implements TabularView
{
  /**
   * The local session.
   */
  private final SessionImpl session;
  /**
   * Informations to render the data.
   */
  private final TviViewSpec viewSpec;
  /**
   * The result of the query on the table.
   */
  private RequestResult result;
  /**
   * Current request.
   */
  private Request tableRequest;
  /**
   * The list of column selected to be rendered.
   */
  private final List<Column> columns;
  /**
   * The table permissions for the CSV export.
   *
   */
  private final AcfTablePermissions tablePermissions;

  protected TviTabularView(Request tableRequest, TviViewSpec viewSpec, SessionImpl session)
  {
    this.viewSpec = viewSpec;
    this.session = session;
    this.tableRequest = tableRequest;
    // Columns are computed only here; a later setColumnSchemaNodes changes the spec but not this
    // list.
    TviColumnSelection selection = new TviColumnSelection(AdaptationTableBridge.getTableOccurrenceRootTNode(tableRequest), viewSpec);
    this.columns = selection.getColumns(this);
    if (this.session !=null)
    {
      // Without a session tablePermissions stays null, and TviRow.getPermission then answers
      // read-only.
      this.tablePermissions = session.getPermissionsManager().getTablePermissions(RequestBridge.getTable(tableRequest));
    }
    else
    {
      this.tablePermissions = null;
    }
    // Executes the first request; close tolerates the still-null result.
    reset();
  }

  public void reset()
  {
    close();
    if (this.viewSpec.isCheckAccessRules())
    {
      // The session is attached to the request only when the spec asks for access-rule checks.
      tableRequest.setSession(session);
    }
    result = tableRequest.execute();
  }

  /**
   * This method setup the view with a new tableRequest.
   *
   * @param tableRequest
   *          The new tableRequest to set.
   */
  public void setRequest(Request tableRequest)
  {
    close();
    this.tableRequest = tableRequest;
    if (this.viewSpec.isCheckAccessRules())
    {
      this.tableRequest.setSession(session);
    }
    result = this.tableRequest.execute();
  }

  /**
   * This method return the old non-Api session.
   *
   * @return The session.
   */
  public final SessionImpl getSessionImpl()
  {
    return this.session;
  }

  public void setColumnSchemaNodes(List<SchemaNode> columnSchemaNodes)
  {
    viewSpec.setColumnSchemaNodes(columnSchemaNodes);
  }

  @Override
  public Row nextRow()
  {
    // Returns null once the result is exhausted.
    Adaptation occ = result.nextAdaptation();
    if (occ==null)
    {
      return null;
    }
    // support export inheritance mode
    if (viewSpec.getExportSpec().getCSVSpec() != null && viewSpec.getExportSpec().getCSVSpec().isInheritanceEnabled())
    {
      return new TviRow(occ, this);
    }
    // skip occulting records
    while (occ.isOccurrenceOcculting())
    {
      occ=result.nextAdaptation();
      if (occ==null)
      {
        return null;
      }
    }
    return new TviRow(occ, this);
  }

  @Override
  public Iterator<Column> getColumnsIterator()
  {
    return columns.iterator();
  }

  @Override
  public Column getColumnForPath(Path columnRelativePath)
  {
    for (Column column : columns)
    {
      // The column's path is prefixed with Path.SELF before comparing formatted strings, so the
      // argument must be given in that relative form; the first match wins, otherwise null.
      Path pathInAdaptation = Path.SELF.add(column.getSchemaNode().getPathInAdaptation());
      if (pathInAdaptation.format().equals(columnRelativePath.format()))
      {
        return column;
      }
    }
    return null;
  }

  public Column getNextColumn(int index)
  {
    // Returns the column after index; a negative index or the last index gives null. Example with
    // 5 columns: index 3 gives column 4, index 4 gives null.
    if (index >= 0 && index < columns.size() - 1)
    {
      return columns.get(index + 1);
    }
    return null;
  }

  public TviViewSpec getViewSpec()
  {
    return this.viewSpec;
  }

  AcfTablePermissions getTablePermission()
  {
    return tablePermissions;
  }

  @Override
  public void close()
  {
    if (result!=null)
    {
      result.close();
    }
  }
}
