package com.valbenia.cce.icc;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.TNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered column paths for the key that a tableRef node points to.
 */
public final class IccRecordKeyPaths
{
  /**
   * The tableRef node which this instance describes the column paths for
   */
  private final TNode tableRefNode;

  /**
   * The list of columns which make up the composite primary key of the table that the tableRef node points to.
   * The order of the columns in this list matches the order in the table reference primary key string.
   */
  private final List<IccRecordKeyPath> recordKeyPaths=new ArrayList<>();
  
  /**
   * aRecordKey is not kept.
   */
  protected IccRecordKeyPaths(TNode tableRefNode, IccRecordKey aRecordKey)
  { this.tableRefNode=tableRefNode;
  }
  
  final TNode getTableRefNode()
  { return tableRefNode; }
  
  protected void addFinalNode(TNode finalNode)
  { IccRecordKeyPath rkp=new IccRecordKeyPath(tableRefNode,finalNode);
    recordKeyPaths.add(rkp);
  }
  
  /**
   * Moves a nested tableRef's paths into this collection, prefixing each with pkeyNode's path. The
   * moved entries are changed in place and are then shared by both collections.
   */
  protected void addPaths(IccRecordKeyPaths adapterPaths, TNode pkeyNode)
  { Iterator<IccRecordKeyPath> ite=adapterPaths.recordKeyPaths.iterator();
    while (ite.hasNext())
    {  IccRecordKeyPath rkp=ite.next();
       rkp.addPrefix(pkeyNode.getPathInAdaptation());
       recordKeyPaths.add(rkp);
    }
    
  }

  /**
   * The index follows the column order of the tableRef key string. An out-of-range index throws
   * IndexOutOfBoundsException.
   */
  public IccRecordKeyPath getRecordKeyPathAt(int columnIndexInTableRef)
  { return recordKeyPaths.get(columnIndexInTableRef); }

  public Iterator<IccRecordKeyPath> getPaths()
  {
    return recordKeyPaths.iterator();
  }

  
  
  @Override
  public final String toString()
  { final OToString oto=new OToString(this);
    oto.appendItem(toStringId());
    return oto.finishWithHashCode();
  }
  
  /**
   * Each path goes on its own line after a tab; an empty collection gives an empty string.
   */
  private final String toStringId()
  { 
    final StringBuilder sb=new StringBuilder();
    Iterator<IccRecordKeyPath> ite=recordKeyPaths.iterator();
    while (ite.hasNext())
    {
        IccRecordKeyPath rkp=ite.next();
        sb.append(TextUtils.LINE_SEPARATOR);
        sb.append("\t");
        sb.append(rkp.toString());
       
    }
    
     
    return sb.toString();
  }


  
}
