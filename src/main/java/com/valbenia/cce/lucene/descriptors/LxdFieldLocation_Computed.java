/*
 * Base for locations that index a number computed from a node's value instead of the value itself.
 * Subclasses override toIndexableValue, and the digest rests on the field name, which already
 * carries each subclass's suffix.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.TNode;

abstract class LxdFieldLocation_Computed extends LxdFieldLocation_TNode<Integer>
{
  protected LxdFieldLocation_Computed(TNode aNode, String aName, LxdRecordValueExtract aRecordValueExtractor)
  {
    super(aNode, aName, aRecordValueExtractor);
  }

  @SuppressWarnings({
      // the final(ish) object will contain *Node, not *<T>
          "unchecked", "rawtypes"
  })
  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    return aTransformedValue;
  }

  @Override
  protected boolean isDefault()
  {
    // Never the default location for its node, unlike the plain raw location built by
    // RawTNode.newInstance.
    return false;
  }

  @Override
  protected final void digest_core(Digester aDigester)
  {
    aDigester.digest(getName());
  }
}
