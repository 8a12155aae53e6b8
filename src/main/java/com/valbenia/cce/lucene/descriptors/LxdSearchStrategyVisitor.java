/*
 * Maps each search strategy kind to a supplier that, given a schema node, Calcite type, field name
 * and index model, builds the field-access builder used to read index values back as Calcite
 * values. A null builder means the field cannot be read this way, which is the result for simple
 * and multi-valued strategies. Composite strategies delegate to their default-template strategy,
 * so the result follows that strategy's kind.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.daldador.org.apache.lucene.util.NumericUtils;
import com.valbenia.cce.icc.IccCteConverterFactory;
import com.valbenia.cce.lucene.strategies.LxtCompositeSearchStrategy;
import com.valbenia.cce.lucene.strategies.LxtExactDecimalDocValueField;
import com.valbenia.cce.lucene.strategies.LxtRawStringDocValueField;
import com.valbenia.search.strategy.SearchStrategyImpl;
import com.valbenia.search.strategy.SearchStrategyVisitor;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.template.SearchTemplate;

import java.math.BigDecimal;
import java.util.function.Function;

public final class LxdSearchStrategyVisitor implements SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier>
{
  LxdSearchStrategyVisitor()
  {
  }

  @Override
  public LxdFieldAccessBuilderSupplier visit(SimpleSearchStrategy<?> aSearchStrategy)
  {
    return LxdSearchStrategyVisitor::emptySupplier;
  }

  @Override
  public LxdFieldAccessBuilderSupplier visit(LxtCompositeSearchStrategy<?> aSearchStrategy)
  {
    // Re-dispatches through accept so that the default-template strategy picks the matching visit
    // method.
    return ((SearchStrategyImpl<?>) aSearchStrategy.getStrategy(SearchTemplate.defaultKey())).accept(this);
  }

  @Override
  public LxdFieldAccessBuilderSupplier visitScannableString(SimpleSearchStrategy<?> aSearchStrategy)
  {
    return (aTnode, aCalciteType, aName, aIndexDescriptor) ->
    {
      if (aSearchStrategy.getProperties().isMultiValued())
      {
        return null;
      }

      Function<Object, Object> converter;
      // A facet on a table reference first turns the external value into an internal ICC value and
      // then applies the CTE converter created for that node; other fields use the strategy's own
      // Lucene-to-Calcite conversion.
      if (aTnode.getFacetOnTableReference() != null)
      {
        Function<Object, Object> ext2Int = aTnode.getIccAdapter()::convertExternalValueOrNullToInternalIccValue;
        converter = ext2Int.andThen(IccCteConverterFactory.INSTANCE.create(aTnode)::convert);
      }
      else
      {
        converter = aSearchStrategy.getLuceneToCalciteConverter(aCalciteType);
      }

      // Raw string doc values are read together with occurrence access on the index's reference
      // field, so the model's aggregate array must not be empty here.
      if (aSearchStrategy.getProperties().hasRawStringDocValues())
      {
        LxdFieldDescriptor<?> refField = aIndexDescriptor.getReferenceField();
        LxdFieldAccess.LxdFieldAccessBuilder_Occurrence occAccessBuilder = new LxdFieldAccess.LxdFieldAccessBuilder_Occurrence(refField, false);

        String rawStringFieldName = LxtRawStringDocValueField.getFieldName(aName);
        return new LxdFieldAccess.LxdFieldAccessBuilder_RawString(rawStringFieldName, aName, aTnode, occAccessBuilder, converter, false);
      }
      else
      {
        return new LxdFieldAccess.LxdFieldAccessBuilder_String(aName, converter);
      }
    };
  }

  @Override
  public LxdFieldAccessBuilderSupplier visitLong(SimpleSearchStrategy<?> aSearchStrategy)
  {
    return (aTnode, aCalciteType, aName, aIndexDescriptor) ->
    {
      if (aSearchStrategy.getProperties().isMultiValued())
      {
        return null;
      }
      return new LxdFieldAccess.LxdFieldAccessBuilder_Long(aName, aSearchStrategy.getLuceneToCalciteConverter(aCalciteType));
    };
  }

  /**
   * The exact decimal doc-value field yields BytesRef values, while the distinct path receives
   * sortable longs that are turned back into a double and then into a BigDecimal.
   */
  private static final Function<Object,Object> DECIMAL_CONVERTER_LFS = bytesRef -> LxtExactDecimalDocValueField.bytesRefToBigDecimal((BytesRef)bytesRef);
  private static final Function<Object,Object> DECIMAL_CONVERTER_DISTINCT = aLong -> BigDecimal.valueOf(NumericUtils.sortableLongToDouble(Long.class.cast(aLong)));

  @Override
  public LxdFieldAccessBuilderSupplier visitDecimal(SimpleSearchStrategy<?> aSearchStrategy)
  {
    return (aTnode, aCalciteType, aName, aIndexDescriptor) ->
    {
      if (aSearchStrategy.getProperties().isMultiValued())
      {
        return null;
      }
      // The exact decimal field name is derived from aName, and aName itself is passed for the
      // distinct-value path.
      return new LxdFieldAccess.LxdFieldAccessBuilder_Decimal(
              LxtExactDecimalDocValueField.getFieldName(aName),
              DECIMAL_CONVERTER_LFS,
              aName,
              DECIMAL_CONVERTER_DISTINCT);
    };
  }

  /**
   * Shares the supplier signature so that a method reference can stand for strategies that offer
   * no field access.
   */
  private static LxdFieldAccess.LxdFieldAccessBuilder emptySupplier(TNode aTnode, RelDataType aCalciteType, String aName, LxdIndexDescriptor_Model aIndexDescriptor)
  {
    return null;
  }

  public interface LxdFieldAccessBuilderSupplier
  {
    public LxdFieldAccess.LxdFieldAccessBuilder createAccessBuilder(TNode aTnode, RelDataType aCalciteType, String aName, LxdIndexDescriptor_Model aIndexDescriptor);
  }
}
