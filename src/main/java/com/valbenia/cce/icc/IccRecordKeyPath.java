/*
 * Resolves a column path string such as "/ref;/a;/b" to the table reference node and the final
 * non-reference key field it reaches. The first segment names the table reference field, and each
 * following segment selects a child of the referenced table's key adapter until a leaf is reached.
 * An instance keeps the reference node, the final node and the segments after the first.
 * formatFullPath rebuilds the string, and addPrefix lets IccRecordKeyPaths prepend outer key paths
 * when nested keys are merged.
 */
package com.valbenia.cce.icc;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IccRecordKeyPath
{
  public static IccRecordKeyPath parseString(String columnPath, TNodeRootForOccurrence rootTNode)
  { int index=columnPath.indexOf(IccRecordKeyPath.TABLE_REF_FIELD_SEPARATOR);
    // A string without a separator yields null instead of an error, so callers can probe any
    // column path.
    if (index==-1) { return null; } // This is not a composite primary key table ref: String is not in the right format
    List<Path> paths = parseColumnPath(columnPath);
    Iterator<Path> iterator = paths.iterator();
    Path tableRefPath = iterator.next();
    TNode tableRefNode = rootTNode.getTNode(tableRefPath,false,true);
    SchemaFacetTableRef tableRef=tableRefNode.getFacetOnTableReference();
    TNode tableNode=(TNode)tableRef.getTableNode();
    IccRecordKey iccAdapter = IccRecordKeyHelper.SINGLETON.buildAdapterForTableFunction(tableNode.getTableFunction());
    // "ref;" ends here: String.split drops the trailing empty segment, leaving one path, so the
    // referenced table's key must be a single field.
    if (!iterator.hasNext()) // There is only one element in this path: iccAdapter is a leaf
    { TNode pkeyNode=iccAdapter.getUnderlyingTNodeIfLeaf(); // Note: cannot be a tableRef, if it is a tableRef it has to a path with at least two elements
      if (pkeyNode==null) {throw new IllegalStateException("Table's primary key is not composed of a single field for column path: ["+columnPath+"]. Should have been detected at setup.");}
      return new IccRecordKeyPath(tableRefNode,pkeyNode);
    }
    // For "/ref;/a;/b", /a selects a child of the referenced key. If that child is a leaf while /b
    // still remains, IllegalStateException is thrown, because a leaf must be the last segment.
    while(iterator.hasNext())
    { Path path=iterator.next();
      
      IccRecordKey nextIccAdapter = iccAdapter.getIccRecordKeyNodeForPath(path);
      iccAdapter=nextIccAdapter;
      
      TNode pkeyNode=iccAdapter.getUnderlyingTNodeIfLeaf();
      if (pkeyNode!=null)
      { if (iterator.hasNext()) {throw new IllegalStateException("The node ["+pkeyNode.toStringId()+"] is final (not a tableRef itself) but there are other elements in the column path: ["+columnPath+"]. Should have been detected at setup.");}
        // The segments after the first are copied into a new list, since addPrefix later mutates
        // this instance's list.
        return new IccRecordKeyPath(new ArrayList<>(paths.subList(1,paths.size())),tableRefNode,pkeyNode);
      }
    }
    throw new IllegalStateException("The paths does not a final node (a node that is not itself a tableRef): ["+columnPath+"]. Should have been detected at setup.");
  }
  
  private static List<Path> parseColumnPath(String columnPath)
  { final List<Path> paths=new ArrayList<>();
    // split treats its argument as a regular expression; ";" has no special meaning there. A
    // segment without a leading "/" gets one before parsing.
    final String[] split=columnPath.split(IccRecordKeyPath.TABLE_REF_FIELD_SEPARATOR);
    for(int i=0;i<split.length;i++)
    { String pathString=split[i];
      if (!pathString.startsWith("/"))
      { pathString="/"+pathString;
      }
      final Path path=Path.parse(pathString);
      paths.add(path);
    }
    return paths;
  }

  private final TNode tableRefNode;
  private final TNode finalNode;
  private final List<Path> paths;
  
  public static final String TABLE_REF_FIELD_SEPARATOR=";";
  
  private IccRecordKeyPath(List<Path> paths, TNode aTableRefNode, TNode finalNode)
  { this.paths = paths;
    this.tableRefNode=aTableRefNode;
    this.finalNode=finalNode;
  }
  
  /**
   * The mutable empty list lets addPrefix insert outer paths later.
   */
  protected IccRecordKeyPath(TNode aTableRefNode, TNode finalNode)
  { this(new ArrayList<>(),aTableRefNode,finalNode);
  }
  
  /**
   * With the reference path "/ref" and segments [/a, /b] the result is "/ref;/a;/b". With no
   * segments it is "/ref;", which matches the single-field form that parseString accepts.
   */
  public String formatFullPath()
  { StringBuilder sb=new StringBuilder();
    sb.append(tableRefNode.getPathInAdaptation().format());
    if (this.paths.isEmpty())
    {
        sb.append(TABLE_REF_FIELD_SEPARATOR);
    }
    else
    {
        Iterator<Path> ite = this.paths.iterator();
        while(ite.hasNext())
        {
            Path path=ite.next();
            sb.append(TABLE_REF_FIELD_SEPARATOR);
            sb.append(path.format());
        }
  
    }
    return sb.toString();
  }

    /**
     * Inserting at the front keeps the outermost key field first in the segment order.
     */
    void addPrefix(Path aPath)
    {
        this.paths.add(0,aPath);
    }

  public final TNode getTableRefNode()
  { return tableRefNode; }

  public TNode getFinalNode()
  { return finalNode; }

  @Override
  public String toString()
  { final OToString oto=new OToString(this);
    oto.appendItem(formatFullPath());
    oto.appendKeyValue("final node",finalNode.toStringId());
    return oto.finishWithHashCode();
  }
  
  
}
