/*
 * Builds the record-key adapter for a table's primary key. A single key field becomes a leaf
 * wrapping that field's adapter. If that field is itself a table reference, the referenced table's
 * key adapter is built instead, recursing through chained references. Several key fields become a
 * composite of one adapter per field. The static toString renders a nested Object[] key as a flat
 * "|"-separated string.
 */
package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.info.SchemaFacetTableRef;

public final class IccRecordKeyHelper
{
  public static final IccRecordKeyHelper SINGLETON=new IccRecordKeyHelper();
  
  protected IccRecordKey buildAdapterForTableRef(SchemaFacetTableRef facetTableRef)
  { final TNode tableNode=(TNode)facetTableRef.getTableNode();
    // A referenced table without a compiled table node cannot produce a key adapter, so schema
    // compilation stops with UnsupportedOperationException.
    if (tableNode==null) {throw new UnsupportedOperationException("Target table is not properly compiled because of a too complex schema.");}
    return buildAdapterForTableFunction(tableNode.getTableFunction());
  }
  
  public IccRecordKey buildAdapterForTableFunction(CfTableFunction aTableFunction)
  { final TNode[] subNodes=aTableFunction.getPrimaryKeyNodes();
    // Exactly one key node takes the single-field path; any other count, zero included, builds a
    // composite from the array as given.
    if (subNodes.length==1) // Primary key is one node
    { return handlePrimaryKeyWithSingleField(subNodes[0]);
    }
    return handlePrimaryKeyWithMultipleFields(subNodes);
  }

  private IccRecordKey handlePrimaryKeyWithSingleField(TNode aNode)
  { final SchemaFacetTableRef facetTableRef=aNode.getFacetOnTableReference();
    if (facetTableRef!=null) // The field is a table ref, so the primary key is defined in terms of its primary key
    { return buildAdapterForTableRef(facetTableRef);
    }
    // If here, the node is a regular node
    final IccAdapter underlyingAdapter=Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(aNode);
    return createLeafNodeAdapter(underlyingAdapter,aNode);
  }
  
  /**
   * The safe-string flag is read from the raw field adapter; for a list-valued field, IccList
   * throws UnsupportedOperationException at this call.
   */
  private IccRecordKey_Leaf createLeafNodeAdapter(IccAdapter underlyingAdapter, TNode primaryKeyNode)
  { boolean isSafeString=underlyingAdapter.isSafeStringForPrimaryKey(); // Must be called BEFORE wrapping
    return new IccRecordKey_Leaf(isSafeString,underlyingAdapter,primaryKeyNode);
  }

  private IccRecordKey handlePrimaryKeyWithMultipleFields(TNode[] primaryKeyNodes)
  { // This is the Composite case: the primary key is composed of more than one field
    IccRecordKey[] adapters = new IccRecordKey[primaryKeyNodes.length];
    for(int i=0; i<primaryKeyNodes.length; i++)
    { TNode primaryKeyNode=primaryKeyNodes[i];
      IccRecordKey adapter=createAdapter(primaryKeyNode);
      adapters[i]=adapter;
    }
    return new IccRecordKey_Composite(adapters,primaryKeyNodes);
  }

  /**
   * In the composite case, an adapter that is already a record key is used directly, so nested
   * keys keep their own structure; any other adapter is wrapped as a leaf.
   */
  private IccRecordKey createAdapter(TNode primaryKeyNode)
  { final IccAdapter adapter=Icc_Helper.SINGLETON.buildIccAdapter_toBeUsedOnlyDuringSchemaCompilation(primaryKeyNode);
    if (adapter instanceof IccRecordKey)
    { return (IccRecordKey)adapter;
    }
    return createLeafNodeAdapter(adapter,primaryKeyNode);
  }

  /**
   * Nested arrays are flattened without brackets: {"A", {1, 2}} gives "A|1|2", and a null element
   * prints as "null" through String.valueOf.
   */
  public static final String toString(Object anIccRecordKey)
  { if (!(anIccRecordKey instanceof Object[]))
    { return String.valueOf(anIccRecordKey);
    }
    final Object[] objects=(Object[])anIccRecordKey;
    final StringBuilder w=new StringBuilder(8);
    for(int i=0;i<objects.length;i++)
    { if (i>0) {w.append("|");}
      w.append(toString(objects[i]));
    }
    return w.toString();
  }

  
}
