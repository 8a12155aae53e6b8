/*
 * Indexes the label of an enumerated node's value in one locale, looked up in a table that the
 * constructor builds once from the node's enumeration facet. The same walk over the enumeration
 * feeds the digest, so any change to a label changes the digest.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.info.SchemaFacetEnumeration;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Indexes a static enumeration label never to be updated.
 */
final class LxdFieldLocation_StaticEnumLabel extends LxdFieldLocation_Label
{
  static LxdFieldLocation_TNode<String> newInstance(TNode aNode, LxdRecordValueExtract aRecordValueExtractor, Locale aLocale)
  {
    Objects.requireNonNull(aNode);
    Objects.requireNonNull(aLocale);
    // The name has no "label" part; for example, path "/a/b" with locale en gives "a/b@en".
    String name = extractName(aNode).concat("@").concat(aLocale.toString());
    return new LxdFieldLocation_StaticEnumLabel(aNode, name, aRecordValueExtractor, aLocale);
  }

  private final Map<Object, String> labels = new HashMap<>();

  private LxdFieldLocation_StaticEnumLabel(TNode aNode, String aName, LxdRecordValueExtract aRecordValueExtractor, Locale aLocale)
  {
    super(aNode, aName, aRecordValueExtractor, aLocale);
    // Runs after the super constructor has set the node and locale that consumeValues reads.
    consumeValues(labels::put);
  }

  @SuppressWarnings(
  {
      "rawtypes", "unchecked"
  })
  @Override
  Object toIndexableValue(Object aTransformedValue)
  {
    // A value that is not in the enumeration finds no entry and is indexed as null.
    return labels.get(aTransformedValue);
  }

  @Override
  protected void digest_core(Digester aDigester)
  {
    aDigester.digest("LTNode").digest(getName()).digest(locale); //$NON-NLS-1$
    consumeValues((r, l) -> aDigester.digest(l));
  }

  private void consumeValues(BiConsumer<Object, String> aConsumer)
  {
    TNode tNode = getTNode();
    SchemaFacetEnumeration facet = tNode.getFacetEnumeration();
    List<?> enumVals = facet.getValues();
    for (Object rawVal : enumVals)
    {
      ValueContext cvc = new SimpleContext(rawVal, tNode);
      // The locale here is the field set by the label base, and it is non-null because newInstance
      // requires it.
      String label = tNode.displayOccurrence(rawVal, true, cvc, locale);
      aConsumer.accept(rawVal, label);
    }
  }
}
