/*
 * Builds and holds the ordered list of table nodes that become the columns of a tabular view or
 * the fields of a CSV import. Both constructors fill the shared selection list through the
 * recursive addChildInTablePathNodes, then narrow it by computed values or by the requested nodes.
 * getColumns turns the selection into Column objects, adding technical columns when inheritance or
 * technical data is enabled. matchWith and matchWithForInheritanceMode replace the selection with
 * nodes matched to CSV header fields; their lookups search only the current selection, so a
 * constructor must have filled it first.
 */
package com.valbenia.cce.view;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.CSVUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ExportSpecBridge;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.OperationException;
import com.valbenia.view.Column;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TviColumnSelection
{
  private final List<TNode> selection;
  private final Adaptation instance;
  private final TviViewSpec viewSpec;

  /**
   * Import constructor: the default TviViewSpec has no session, so every node passes the read
   * check, and its fresh ExportSpec supplies the view-export and computed-value settings.
   */
  public TviColumnSelection(TNode tableNode, ImportSpec importSpec)
  {
    selection  = new ArrayList<TNode>();
    viewSpec   = new TviViewSpec();
    instance = importSpec.getTargetAdaptation();
    addChildInTablePathNodes(tableNode);
    // When the import excludes computed values, every collected node for which
    // isIncludingAnyFunction is true is dropped; the kept nodes go into a separate list that then
    // replaces the selection, instead of being removed during iteration.
    if (!importSpec.isComputedValuesIncluded())
    {
      List<TNode> nodes = new ArrayList<TNode>();
      Iterator<TNode> it = selection.iterator();
      while(it.hasNext())
      {
        TNode n = it.next();
        if(!n.isIncludingAnyFunction())
          nodes.add(n);
      }
      selection.clear();
      selection.addAll(nodes);
    }
  }

  /**
   * View constructor: with no requested nodes, every eligible table node is selected; otherwise
   * the selection holds the requested nodes either in request order or in table order.
   */
  public TviColumnSelection(TNode tableNode, TviViewSpec viewSpec)
  {
    selection = new ArrayList<>();
    instance = viewSpec.getSourceAdaptation();
    this.viewSpec = viewSpec;
    List<SchemaNode> requestSchemaNodes = viewSpec.getRequestSchemaNodes();
    if( requestSchemaNodes == null || requestSchemaNodes.size() == 0 )
    {
      addChildInTablePathNodes(tableNode);
    }
    else
    {
      // Request order: each requested node that the session may read is expanded recursively, so a
      // requested group contributes its eligible leaves in the order of the request.
      if (!this.viewSpec.isOrderedByTableNodesOrder())
      {
        Iterator<SchemaNode> it = requestSchemaNodes.iterator();
        while(it.hasNext())
        {
          // The cast requires every requested SchemaNode to be a TNode; any other implementation
          // throws ClassCastException.
          TNode n = (TNode)it.next();
          if(this.viewSpec.isNodePermissionRead(n, instance))
          {
            addChildInTablePathNodes(n);
          }
        }
      }
      else
      {
        // Table order: every eligible table node is collected first, and only those contained in
        // the request list are kept, so the schema order wins; a requested group whose leaves are
        // not themselves listed contributes nothing.
        addChildInTablePathNodes(tableNode);
        List<TNode> nodes = new ArrayList<>();
        Iterator<TNode> it = selection.iterator();
        while(it.hasNext())
        {
          TNode n = it.next();
          if(requestSchemaNodes.contains(n))
            nodes.add(n);
        }
        selection.clear();
        selection.addAll(nodes);
      }
    }
  }

  public Iterator<TNode> getTNodesIterator()
  {
    return selection.iterator();
  }

  /**
   * index counts column positions but is passed only to technical columns; reference and default
   * columns get null. Example with inheritance on and nodes A and B: x:defMode(0), x:inh(1), A(2),
   * x:inh(3), B(4).
   */
  public List<Column> getColumns(TviTabularView container)
  {
    int index = 0;
    List<Column> columns = new ArrayList<Column>();
    if (this.viewSpec.isInheritanceEnabled())
    {
      columns.add(new TviColumnOnTechnicalValue("x:defMode", container, index));
      index++;
    }
    Iterator<TNode> ite = getTNodesIterator();
    while(ite.hasNext())
    {
      TNode tnode = ite.next();
      // A node with a table-reference facet gets a reference column and any other node a default
      // column; in both cases inheritance mode puts an x:inh column before it.
      SchemaFacetTableRef tableReference = tnode.getFacetOnTableReference();
      if(tableReference != null)
      {
        if (this.viewSpec.isInheritanceEnabled())
        {
          columns.add(new TviColumnOnTechnicalValue("x:inh", container, index));
          index++;
        }

        TviColumnOnTableReference column = new TviColumnOnTableReference(tnode, container, null);
        columns.add(column);
        index++;
      }
      else
      {
        if (this.viewSpec.isInheritanceEnabled())
        {
          columns.add(new TviColumnOnTechnicalValue("x:inh", container, index));
          index++;
        }
        Column column = new TviColumnDefault(tnode, container, null);
        columns.add(column);
        index++;
      }
    }
    if (this.viewSpec.isIncludesTechnicalData())
    {
      columns.add(new TviColumnOnTechnicalValue("x:uuid", container, index));
      index++;
      columns.add(new TviColumnOnTechnicalValue("x:creator", container, index));
      index++;
      columns.add(new TviColumnOnTechnicalValue("x:lastUser", container, index));
      index++;
      columns.add(new TviColumnOnTechnicalValue("x:lastTime", container, index));
      index++;
      // This is the last column, so index is not advanced again.
      columns.add(new TviColumnOnTechnicalValue("x:creationTime", container, index));
    }
    return columns;
  }

  /**
   * Each header field is mapped in order to a selected node, so the new selection follows the CSV
   * header order; a repeated field adds the same node twice. If any field fails, the exception
   * leaves the old selection unchanged, because the replacement happens only after the loop.
   */
  public void matchWith( List<String> headerFields, DisplayPolicy displayPolicy, ExportImportCSVSpec.Header aHeader, boolean inheritanceEnabled )
      throws OperationException
  {
    List<TNode> newSelection = new ArrayList<TNode>();
    Iterator<String> it = headerFields.iterator();
    while(it.hasNext())
    {
      String headerField = it.next();
      // This check runs on the field as read, before collapse.
      if (inheritanceEnabled && (headerField.equals("x:defMode") || (headerField.equals("x:inh"))))
      {
        throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_TechnicalHeaderLabel_InheritanceMode(headerField));
      }
      headerField = StringUtils.collapse(headerField);
      TNode tnode;
      if( aHeader.isLabel() )
        tnode = this.retrieveTNodeByLabel(headerField, displayPolicy);
      else
        tnode = this.retrieveTNode(headerField);

      newSelection.add(tnode);
    }
    selection.clear();
    selection.addAll(newSelection);
  }

  /**
   * Inheritance headers hold x:defMode once plus one x:inh per data field, so there must be
   * exactly one more marker than matched nodes. Example: x:defMode,x:inh,A,x:inh,B gives 3 markers
   * and 2 nodes, 3 == 2 + 1. The selection is replaced before the count check, so a failing check
   * leaves the new selection in place.
   */
  public void matchWithForInheritanceMode(List<String> headerFields, DisplayPolicy displayPolicy, ExportImportCSVSpec.Header aHeader )
      throws OperationException
  {
    List<TNode> nodesSelection = new ArrayList<>();
    int technicalColumnsNumber = 0;
    Iterator<String> it = headerFields.iterator();
    while(it.hasNext())
    {
      String headerField = it.next();
      headerField = StringUtils.collapse(headerField);

      // Markers are counted and skipped after collapse; every other field must match a node.
      if ("x:defMode".equals(headerField) || ("x:inh".equals(headerField)))
      {
        technicalColumnsNumber++;
        continue;
      }

      TNode tnode;
      if( aHeader.isLabel() )
        tnode = this.retrieveTNodeByLabel(headerField, displayPolicy);
      else
        tnode = this.retrieveTNode(headerField);
      nodesSelection.add(tnode);
    }
    selection.clear();
    selection.addAll(nodesSelection);
    if (technicalColumnsNumber != (nodesSelection.size() + 1))
    {
      throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_InvalidTechnicalHeaderNumber("x:defMode,x:inh", Integer.valueOf(nodesSelection.size() + 1), ""+ technicalColumnsNumber));
    }
  }

  /**
   * Matches by exact equality with the formatted path in the adaptation and returns the first node
   * that matches.
   */
  private TNode retrieveTNode(String headerField)
      throws OperationException
  {
    Iterator<TNode> it = getTNodesIterator();
    while(it.hasNext())
    {
      TNode tnode = it.next();
      String field = tnode.getPathInAdaptation().format();
      if(headerField.equals(field))
        return tnode;
    }
    // An unmatched technical ebxd: field gets its own error message, separate from an unknown
    // path.
    if(isTechnicalField(headerField))
    {
      throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_TechnicalHeaderPath(headerField));
    }
    else
    {
      throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_InvalidHeaderPath(headerField));
    }
  }

  private boolean isTechnicalField(String headerField)
  {
    return headerField.equals("ebxd:creator")
           || headerField.equals("ebxd:uuid")
           || headerField.equals("ebxd:lastUser")
           || headerField.equals("ebxd:lastTime")
           || headerField.equals("ebxd:creationTime");
  }

  /**
   * Each node's label, or its name when it has none, is collapsed and compared with the header.
   * The whole selection is scanned, so a second node with the same label throws an ambiguity error
   * naming both schema paths.
   */
  private TNode retrieveTNodeByLabel(String headerField, DisplayPolicy displayPolicy)
      throws OperationException
  {
    TNode foundOne = null;
    Iterator<TNode> it = getTNodesIterator();
    while(it.hasNext())
    {
      TNode tnode = it.next();
      String tnodeLabel = displayPolicy.getSchemaNodeLabelOrName(tnode);
      tnodeLabel = StringUtils.collapse(tnodeLabel);
      if(headerField.equals(tnodeLabel))
      {
        if( foundOne != null)
        {
          throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_AmbiguousHeaderLabel(headerField, foundOne.getPathInSchema().format(), tnode.getPathInSchema().format()));
        }
        foundOne = tnode;
      }
    }
    if (foundOne != null)
    {
      return foundOne;
    }
    if(isTechnicalField(headerField))
    {
      throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_TechnicalHeaderPath(headerField));
    }
    else
    {
      throw OperationException.createError(CoreMessages.get_Service_ImportTable_Csv_Error_InvalidHeaderLabel(headerField));
    }
  }

  public int count()
  {
    return selection.size();
  }

  /**
   * index must lie in 0..count()-1, otherwise List.get throws IndexOutOfBoundsException.
   */
  public TNode getTNode(int index)
  {
    return selection.get(index);
  }

  /**
   * Adds the node, or its eligible descendants, to the selection. The checks run in this order:
   * view-export visibility, read permission, simple-type list, list, association, terminal or UDA,
   * and finally recursion into complex groups.
   */
  private void addChildInTablePathNodes(TNode node)
  {
    if(ExportSpecBridge.isExportInView(viewSpec.getExportSpec()))
    {
      if(node.isHiddenInViews())
        return;
      // Hidden-in-default-view counts only when exporting the default view and not the hierarchy
      // view.
      if(!ExportSpecBridge.isExportInHierarchyView(viewSpec.getExportSpec()) && (node.isHiddenInDefaultView() && ExportSpecBridge.isExportInDefaultView(viewSpec.getExportSpec())))
        return;
    }
    if(!viewSpec.isNodePermissionRead(node, instance))
      return;
    else if(CSVUtils.isSimpleTypeList(node))
      selection.add(node);
    else if(node.isList())
    {
      if(viewSpec.isGroupListIncluded() && node.isComplex())
        selection.add(node);
    }
    else if(node.isAssociationNode())
      return;
    else if(!node.isComplex() || node.isUDA())
    {
      // Computed terminal values are skipped unless the spec includes them; select nodes are
      // always skipped.
      if(!viewSpec.isIncludesComputedValues() && node.isTerminalValueComputed())
        return;
      if(node.isSelectNode())
        return;
      selection.add(node);
    }
    else
    {
      // complex group: recurse into its children
      TNodeChild array[] = node.getChildren();
      // A group with null children adds nothing.
      if(array == null)
        return;
      for(int i = 0; i < array.length; i++)
      {
        TNode n = array[i];
        addChildInTablePathNodes(n);
      }

    }
  }


}
