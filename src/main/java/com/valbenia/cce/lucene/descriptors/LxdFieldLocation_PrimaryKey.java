package com.valbenia.cce.lucene.descriptors;

import com.daldador.adaptation.OcRDefined;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.schema.SchemaNode;

import java.util.UUID;

/**
 * This is a special indexing instance for a primary key which is something that is not a simple {@link TNode}.
 */
public final class LxdFieldLocation_PrimaryKey extends LxdFieldLocation<String>
{
  /**
   * Name to use for the synthetic lucene field
   */
  public static final String FIELD_NAME = "<r>PK<r>"; //$NON-NLS-1$
  private final IccRecordKey keyAdapter;
  private final UUID pkFieldDigest;

  LxdFieldLocation_PrimaryKey(SchemaNode aTableNode)
  {
    // The reference extractor supplies the record reference, which is turned into the external key
    // string below.
    super(FIELD_NAME, LxdRecordValueExtract.EXTRACT_REFERENCE);
    Digester d = new Digester();
    // With no table node the digest stays empty and there is no adapter, so every value indexes as
    // "".
    if (null != aTableNode)
    {
      SchemaNode[] pkNodes = aTableNode.getTablePrimaryKeyNodes();
      for (SchemaNode node : pkNodes)
      {
        // The path and type of each key node, in key order, feed pkFieldDigest, so any change to
        // the key layout changes this location's digest.
        d.digest(node.getPathInAdaptation().format());
        d.digest(node.getXsTypeName().getNameWithoutPrefix());
      }
      keyAdapter = ((TNode) aTableNode).getTableFunction().getIccRecordKeyAdapter();
    } else
    {
      keyAdapter = null;
    }
    pkFieldDigest = d.getVersionTag();
  }

  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    if (null == keyAdapter)
    {
      return "";
    }
    // Assumes the extractor yields OcRDefined; any other type throws ClassCastException.
    OcRDefined ref = (OcRDefined) aTransformedValue;
    return keyAdapter.convertToExternalPrimaryKeyString(ref.getIccRecordKey());
  }

  /**
   * Uses a constant field which is special for records (not document fields).
   */
  @Override
  public LxdFieldAccess.LxdFieldAccessBuilder getFieldAccessBuilder(LxdFieldDescriptor<?> aFieldDescriptor, LxdIndexDescriptor_Model anIndexDescriptor, RelDataType calciteType)
  {
    // Always a string access on the fixed synthetic field, whatever descriptor or Calcite type is
    // passed.
    return new LxdFieldAccess.LxdFieldAccessBuilder_String(FIELD_NAME, Converter.identity());
  }

  @Override
  protected void digest(Digester aDigester)
  {
    aDigester.digest("PK").digest(getName()).digest(pkFieldDigest);
  }
}
