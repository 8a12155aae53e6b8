/*
 * Indexes a node's extracted value unchanged, under the node's local path. Locations built by
 * newInstance are the node's default, while the label subclass passes false. The field access
 * builder comes from the field descriptor's search strategy, which is visited to get a supplier
 * that is then given this node. For nodes that reference a table, the digest also takes in the
 * list flag and each target primary key's name and serialization type, so a change in the
 * referenced key changes the digest.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.valbenia.cce.cache.records.SerializationTypesUtils;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.search.strategy.SearchStrategyImpl;

class LxdFieldLocation_RawTNode<T> extends LxdFieldLocation_TNode<T>
{
  private final boolean isDefault;

  static <T> LxdFieldLocation_TNode<T> newInstance(TNode aNode, LxdRecordValueExtract aExtract)
  {
    String name = extractName(aNode); // local xpath
    return new LxdFieldLocation_RawTNode<>(aNode, name, aExtract, /* isDefault */true);
  }

  LxdFieldLocation_RawTNode(TNode aNode, String aName, LxdRecordValueExtract aRecordValueExtractor, boolean isDefault)
  {
    super(aNode, aName, aRecordValueExtractor);
    this.isDefault = isDefault;
  }

  @SuppressWarnings({
      "unchecked", "rawtypes"
  })
  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    return aTransformedValue;
  }

  @Override
  protected final boolean isDefault()
  {
    return isDefault;
  }

  /**
   * Uses the TNode of this location.
   */
  @Override
  @SuppressWarnings("boxing")
  public LxdFieldAccess.LxdFieldAccessBuilder getFieldAccessBuilder(LxdFieldDescriptor<?> aFieldDescriptor, LxdIndexDescriptor_Model anIndexDescriptor,
      RelDataType calciteType)
  {
    TNode tnode = getTNode();
    // The cast expects every field descriptor strategy to be a SearchStrategyImpl; any other type
    // throws ClassCastException here.
    SearchStrategyImpl<?> strategy = (SearchStrategyImpl<?>) aFieldDescriptor.getStrategy();
    LxdSearchStrategyVisitor v = new LxdSearchStrategyVisitor();
    LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier fabSup = strategy.accept(v);
    return fabSup.createAccessBuilder(tnode, calciteType, getName(), anIndexDescriptor);
  }

  @Override
  protected void digest_core(Digester aDigester)
  {
    aDigester.digest("RTNode").digest(getName());
    digestTableRef(aDigester);
  }

  private void digestTableRef(Digester aDigester)
  {
    SchemaFacetTableRef tableRef = getTNode().getFacetOnTableReference();
    // A node without a table reference adds nothing beyond the tag and the name.
    if (tableRef == null)
    {
      return;
    }
    aDigester.digest(getTNode().isList());
    for (SchemaNode sn : tableRef.getTablePrimaryKeyNodes())
    {
      TNode tn = (TNode) sn;
      aDigester.digest(extractName(tn));
      // The casts expect each primary key node to be a TNode whose type is a SimpleType.
      Descriptors.SchemaType type = SerializationTypesUtils.toSchemaType((SimpleType) tn.getType());
      aDigester.digest(type.name());
    }
  }
}
