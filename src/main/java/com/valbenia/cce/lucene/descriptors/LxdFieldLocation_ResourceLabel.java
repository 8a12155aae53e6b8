/*
 * Indexes the resource name of a node's value under the node's local path plus "@label". The name
 * has no locale suffix because the location passes a null locale to the label base.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.TNode;

import java.util.Objects;

final class LxdFieldLocation_ResourceLabel extends LxdFieldLocation_Label
{
  static LxdFieldLocation_TNode<String> newInstance(TNode aNode, LxdRecordValueExtract aRecordValueExtractor)
  {
    Objects.requireNonNull(aNode);
    String name = extractName(aNode).concat("@label");
    return new LxdFieldLocation_ResourceLabel(aNode, name, aRecordValueExtractor);
  }

  private LxdFieldLocation_ResourceLabel(TNode aNode, String aName, LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aNode, aName, aRecordValueExtractor, null);
  }

  @SuppressWarnings({
      "rawtypes", "unchecked"
  })
  @Override
  Object toIndexableValue(Object rawValue)
  {
    if (rawValue == null)
    {
      return null;
    }
    // Any non-null value that is not an OResource fails with IllegalArgumentException instead of
    // being indexed.
    if (!(rawValue instanceof OResource))
    {
      throw new IllegalArgumentException("Unexpected rawValue in LxdFieldLocation_ResourceLabel (expected OResource): " + rawValue);
    }
    OResource rr = (OResource) rawValue;
    return rr.getResourceName();
  }
}
