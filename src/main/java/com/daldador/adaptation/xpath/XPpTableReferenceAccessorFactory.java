/*
 * Turns a schema path that crosses table reference fields into an XPpTableReferenceAccessor. The
 * accessor records each reference facet crossed, the field reached and, for each hop, that field's
 * position in the referenced table's primary key. getTableReferenceAccessor walks the path step by
 * step with a PathIterator, stopping at each reference field and continuing from the referenced
 * table's node. The static entry points pick the context node and delegate to one stateless
 * instance. getTableReferenceAccessors first expands a reference into one path per primary key
 * leaf through searchTableReferenceTargetNodes.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Builds accessors on fields reached by following table reference fields. */

public final class XPpTableReferenceAccessorFactory
{
  private XPpTableReferenceAccessorFactory()
  {
    
  }
  
  /**
   * Returns null for a null node; otherwise the path is read from the table occurrence root, or
   * from the node itself when it already is one.
   */
  protected static XPpTableReferenceAccessor getTableReferenceAccessorOnAtomicPredicatePath(TNode sourceTableNode, Path parsedCriterionPath)
  {
    if (sourceTableNode == null)
      return null;

    TNode contextNode = sourceTableNode.isTableOccurrenceNode() ? sourceTableNode : sourceTableNode.getOccurrenceRootNode(); // We must be on a root occurrence node to analyze a criterion path.
    return SINGLETON.getTableReferenceAccessor(contextNode, parsedCriterionPath);
  }
  
  /**
   * Yields one accessor per non-reference key field reachable from the reference, in primary key
   * order with nested references expanded. Each accessor is built from the occurrence root of the
   * table holding the reference.
   */
  public static List<XPpTableReferenceAccessor> getTableReferenceAccessors(TNode tableReferenceNode)
  {
    List<Path> targetBranchedPaths = new ArrayList<Path>();
    XPpTableReferenceAccessorFactory.searchTableReferenceTargetNodes(tableReferenceNode, tableReferenceNode.getPathInAdaptation(), targetBranchedPaths);
    List<XPpTableReferenceAccessor> accessors = new ArrayList<XPpTableReferenceAccessor>();
    SchemaNode contextNode = tableReferenceNode.getTableNode().getTableOccurrenceRootNode();
    for (Path branchedPath : targetBranchedPaths)
    {
      branchedPath = Path.SELF.add(branchedPath);
      XPpTableReferenceAccessor accessor = SINGLETON.getTableReferenceAccessor((TNode)contextNode, branchedPath);
      accessors.add(accessor);
    }
    return accessors;
  }
  
    /**
     * Depth-first walk of the referenced table's primary key that appends each key field's path to
     * currentPath. Fields without a reference facet go into targetPaths, and reference fields are
     * followed recursively. For example, key (country, code), where country refers to a table
     * keyed by (id), gives two paths in order: through country then id, and through code.
     */
    protected static void searchTableReferenceTargetNodes(TNode tableReferenceNode, Path currentPath, List<Path> targetPaths)
    {
        SchemaFacetTableRef tableRef = tableReferenceNode.getFacetOnTableReference();

        TNode tableNode = (TNode)tableRef.getTableNode();
    
        for (SchemaNode pkeyNodeSchema : tableNode.getTableFunction().getPrimaryKeyNodes())
        {
            TNode pkeyNode = (TNode) pkeyNodeSchema;
            SchemaFacetTableRef tr = pkeyNode.getFacetOnTableReference();
            
            Path path = currentPath.add(pkeyNode.getPathInAdaptation());
            if (tr == null) 
                targetPaths.add(path);
            else
                searchTableReferenceTargetNodes(pkeyNode, path, targetPaths);
        }
    }
  
  protected static XPpTableReferenceAccessor getTableReferenceAccessorOnContextualCriterionPath(TNode contextNode, Path contextualPath)
  {
    return SINGLETON.getTableReferenceAccessor(contextNode, contextualPath);
  }

  /**
   * The walk alternates: from the start node up to the first reference field, then, for each
   * reference, from its target table node up to the next reference field or the end of the path.
   */
  private XPpTableReferenceAccessor getTableReferenceAccessor(TNode contextNode, Path pathUnderContextNode)
  {
    PathIterator it = new PathIterator(pathUnderContextNode);
    
    // Absolute paths are resolved from the container root of the context node's tree.
    TNode startNode = pathUnderContextNode.isRelative() ? contextNode : contextNode.getTNodeRoot().getTNodeContainerRoot();
    TNode firstTableRefNodeOrElementNode = getNextTableRefOrElementNode(startNode, it);
    
    // No steps left means the path ended on or before the first reference field, so nothing is
    // crossed and no accessor is built.
    if (!it.hasNext())
      return null;

    // Captured before the loop consumes steps: these are the steps after the first reference
    // field.
    Path remainingPath = it.getRemainingPath();
    List<SchemaFacetTableRef> tableRefs = new ArrayList<SchemaFacetTableRef>();
    
    TNode firstTableRef = firstTableRefNodeOrElementNode;
    TNode nextNode = firstTableRef;
    List<Object> indexes = new ArrayList<Object>();
    while (it.hasNext())
    {
      // Inside the loop nextNode always carries a reference facet, because
      // getNextTableRefOrElementNode returns early only on one and otherwise consumes every step.
      SchemaFacetTableRef tableRef = nextNode.getFacetOnTableReference();
      tableRefs.add(tableRef);
      TNode tableNode = (TNode) tableRef.getTableNode();
      nextNode = getNextTableRefOrElementNode(tableNode, it);

      // One index per hop, so tableReferenceIndexes lines up with tableRefs.
      int index = getPrimaryKeyIndexForPath(tableNode, nextNode);
      indexes.add(index);
    }
    int[] tableReferenceIndexes = new int[indexes.size()];
    {
      int i = 0;
      for (Iterator<Object> jt = indexes.iterator(); jt.hasNext(); )
        tableReferenceIndexes[i++] = ((Integer)jt.next()).intValue();
    }
    // Rebuilt from a fresh iterator, so it holds every step of the whole path, not only those from
    // the first reference on.
    Path pathStartingWithFirstTableRef = getPathStartingWithFirstTableRef(startNode, pathUnderContextNode);

    return new XPpTableReferenceAccessor(firstTableRef, nextNode, pathStartingWithFirstTableRef, remainingPath, tableReferenceIndexes, tableRefs);
  }

  /**
   * Appends every non-self step of the path to the start node's path in the adaptation.
   */
  private Path getPathStartingWithFirstTableRef(TNode startNode, Path pathUnderContextNode)
  {
    PathIterator it = new PathIterator(pathUnderContextNode);
    
    Path pathUnderFirstTableRef = startNode.getPathInAdaptation();
    while (it.hasNext())
    {
      Step step = it.getNext();
      if (step.isRelativeSelf())
        continue;

      pathUnderFirstTableRef = pathUnderFirstTableRef.add(step);
    }
    return pathUnderFirstTableRef;
  }

  /**
   * Leaves the iterator just after the reference field it returns; if none is met, every step is
   * consumed and the last node reached is returned.
   */
  private TNode getNextTableRefOrElementNode(TNode startNode, PathIterator it)
  {
    TNode currentNode = startNode;
    while (it.hasNext())
    {
      Step step = it.getNext();
      if (step.isRelativeSelf())
        continue;
      currentNode = currentNode.getTNode_interpretingRelativeSteps(false, step);
      SchemaFacetTableRef tableRef = currentNode.getFacetOnTableReference();
      if (tableRef!=null)
        return currentNode;
    }
    return currentNode;
  }

  /**
   * Returns -1 when the key has one field, otherwise the field's position: key (id, code) with
   * code gives 1, and key (id) with id gives -1.
   */
  private int getPrimaryKeyIndexForPath(TNode tableNode, TNode searchedNode)
  {
    SchemaNode[] primaryKeyNodes = tableNode.getTableFunction().getPrimaryKeyNodes();
    int length = primaryKeyNodes.length;
    for (int j=0; j<length; j++)
    {
      TNode pkeyNode = (TNode) primaryKeyNodes[j];
      if (searchedNode == pkeyNode)
        return (length==1 ? -1 : j);
    }
    // Reached when the path under a referenced table stops at a field outside its primary key.
    throw new IllegalArgumentException("Malformed tableRef path: " + searchedNode.toStringId() + " is not a primary key field of table "+tableNode.toStringId()+".");
  }

  /**
   * Holds no state; it only gives the static methods an instance to call.
   */
  private static final XPpTableReferenceAccessorFactory SINGLETON = new XPpTableReferenceAccessorFactory();
  
  private static final class PathIterator
  {
    public PathIterator(Path path)
    {
      // The walking methods skip relative-self steps, so this prepended step never moves the
      // current node.
      this.path = Path.SELF.add(path);
      this.position = 0;
    }
    public boolean hasNext()
    {
      return this.position < this.path.getSize();
    }
    public Step getNext()
    {
      return this.path.getStep(this.position++);
    }
    public Path getRemainingPath()
    {
      // The steps not yet returned by getNext.
      return this.path.getSubPath(this.position);
    }
    public String toString()
    {
      return this.path.getSubPath(this.position).format();
    }
    private final Path path;
    private int position;
  }
}
