/*
 * Indexes references as long values: each reference is converted to an indexable long and written
 * both to a point field and to a numeric doc-values field of the same name. There is one shared
 * instance, REFERENCE, and its converter works only from reference to long. Labels are fixed
 * strings rather than localized messages.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.base.text.UserMessage;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.LongPoint;
import com.daldador.org.apache.lucene.document.NumericDocValuesField;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;

@EBXAddonAPI_TEMP  
public final class LxtReference extends SimpleSearchStrategy<OcRDefined> {
  
  public static final SimpleSearchStrategy<OcRDefined> REFERENCE = new LxtReference();
  
  private LxtReference() {
    // Properties mark the strategy as indexed, sortable and backed by point and doc values,
    // matching the two fields created below.
    super((SimpleSearchStrategy.Builder) new SimpleSearchStrategy.ConcreteBuilder<OcRDefined>(SearchStrategyKey.REFERENCE)
        .addProperties(SearchStrategyProperties.SearchStrategyProperty.INDEXED,
            SearchStrategyProperties.SearchStrategyProperty.DOC_VALUES,
            SearchStrategyProperties.SearchStrategyProperty.SORTABLE,
            SearchStrategyProperties.SearchStrategyProperty.POINT_FIELD));
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

  @Override
  public int getNumberOfFields() {
    // Must equal the length of the array built in newFieldHolder.
    return 2;
  }

  @Override
  public SearchStrategyFieldHolder newFieldHolder(final String aFieldName) {
    // Slot 0 is a LongPoint for exact and range queries, slot 1 is numeric doc values for sorting;
    // both start at 0 and are overwritten per document.
    return SearchStrategyFieldHolder.createSimpleHolder(this, new Field[] { new LongPoint(aFieldName, 0L), new NumericDocValuesField(aFieldName, 0L) });
  }

  /**
   * The reverse direction always throws, so a stored long can never be turned back into a
   * reference.
   */
  private static final Converter<OcRDefined, Object> CONVERTER = Converter.from( //
      extValue -> OcRDefinedBridge.asIndexableRef(extValue), //
      luceneValue -> {throw new UnsupportedOperationException("Cannot convert Lucene long to OcRDefined");});

  @Override
  protected Converter<OcRDefined, Object> getExternalToLuceneConverter() {
    return LxtReference.CONVERTER;
  }

  @Override
  public void feedDocument(final Document aDocument, final SearchStrategyFieldHolder aSearchStrategyFieldHolder, final OcRDefined aValue) {
    // The same long goes into both fields, so queries and sorting see an identical value.
    final long ref = OcRDefinedBridge.asIndexableRef(aValue);
    for (Field field : aSearchStrategyFieldHolder) {
      // Reused fields are updated in place and then added, so the document holds the current value
      // for each.
      field.setLongValue(ref);
      aDocument.add(field);
    }
  }

  @Override
  public UserMessage getUserLabel() {
    return UserMessage.createInfo("Reference");
  }

  @Override
  public UserMessage getUserDescription() {
    return UserMessage.createInfo("Reference strategy");
  }


}
