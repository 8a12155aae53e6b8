/*
 * Defines built-in SQL functions for the Calcite engine, each enum constant pairing a parameter
 * signature with an implementor that emits a call to one of the static methods below. Constants
 * built from a method name look that method up by name and argument classes when the enum
 * initialises. Their implementor then calls it on the translated operands, which an AdaptOperands
 * lambda may first trim or extend with the translator's root DataContext. FK_AS_STRING and
 * INTERNAL_SUPPLIER_GET bring their own CallImplementor and keep no method. At run time the static
 * methods cast that DataContext to CteDataContext to reach datasets, tables and cached sub-query
 * results.
 */
package com.valbenia.cce.calcite.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.validation.PvrComputationFunctions;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.CallImplementor;
import com.daldador.org.apache.calcite.adapter.enumerable.NullPolicy;
import com.daldador.org.apache.calcite.adapter.enumerable.RexImpTable;
import com.daldador.org.apache.calcite.adapter.enumerable.RexToLixTranslator;
import com.daldador.org.apache.calcite.linq4j.tree.Expression;
import com.daldador.org.apache.calcite.linq4j.tree.Expressions;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeFactory;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.schema.FunctionParameter;
import com.daldador.org.apache.calcite.schema.ImplementableFunction;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.cce.calcite.SupplierType;
import com.valbenia.cce.calcite.rel.EnumerableSortedNestedLoopRight;
import com.valbenia.cce.icc.ConverterKey;
import com.valbenia.cce.icc.IccAdapter;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * The first constant keeps only the first two operands when more are given, so the call matches
 * applyFilter's two parameters.
 */
@EBXInternalAPI
public enum CteBuiltInFunction implements ImplementableFunction
{
  // custom calcite related built-in functions
  INTERNAL_APPLY_FILTER("applyFilter", NullPolicy.STRICT, (translator, call, ops) -> ops.size() > 2 ? ops.subList(0, 2) : ops, Adaptation.class, AdaptationFilter.class),
  /**
   * Under NullPolicy.STRICT a null operand makes the result null without calling the method, so
   * the string helpers below never receive null arguments.
   */
  INTERNAL_MATCHES("matches", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_MATCHES_CI("matchesCaseInsensitive", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_CONTAINS_WHOLE_WORD("containsWholeWord", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_CONTAINS_WHOLE_WORD_CI("containsWholeWordCaseInsensitive", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_STARTS_WITH("startsWith", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_CONTAINS("contains", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_ENDS_WITH("endsWith", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_STARTS_WITH_CI("startsWithCaseInsensitive", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_CONTAINS_CI("containsCaseInsensitive", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_ENDS_WITH_CI("endsWithCaseInsensitive", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_EQ_CI("equalsCaseInsensitive", NullPolicy.STRICT, String.class, String.class),
  INTERNAL_NE_CI("notEqualsCaseInsensitive", NullPolicy.STRICT, String.class, String.class),

  /**
   * Picks the fkAsString overload by operand count. With two operands it calls (TNode, value).
   * With three, [schema, table, value] becomes [schema, table, root, value] for the DataContext
   * overload. One operand, or more than three, throws.
   */
  FK_AS_STRING(RexImpTable.createImplementor(
      (translator, call, ops) ->
      {
        final List<Expression> formalOps = translator.translateList(call.getOperands());
        if (formalOps.size() == 1)
        {
          // the TNode would have to be resolved from the call itself
          throw new IllegalStateException("The TNode for a FK_AS_STRING call could not be inferred.");
        }
        if (formalOps.size() == 2)
        {
          final Method method = Types.lookupMethod(CteBuiltInFunction.class, "fkAsString", TNode.class, Object.class);
          return Expressions.call(method, formalOps);
        }
        if (formalOps.size() == 3)
        {
          // Index 2 places the DataContext third, where the four-argument overload expects it;
          // appending it instead would break the argument order.
          formalOps.add(2, translator.getRoot());
          final Method method = Types.lookupMethod(CteBuiltInFunction.class, "fkAsString", String.class, String.class, DataContext.class, Object.class);
          return Expressions.call(method, formalOps);
        }
        throw new IllegalArgumentException("FK_AS_STRING may only be called with 1, 2, or 3 parameters.");
      },
      NullPolicy.STRICT,
      false)
  ),
  /**
   * As with FK_AS_STRING, the root DataContext is inserted third, so three SQL operands become the
   * four arguments fkListAsStringList takes.
   */
  INTERNAL_FK_LIST_AS_STRING_LIST("fkListAsStringList", NullPolicy.STRICT, (translator, call, ops) -> { ops.add(2, translator.getRoot()); return ops; }, String.class, String.class, DataContext.class, List.class),
  /**
   * Operands are the current score and key, the bound score and key, and the sort direction; see
   * seek for the comparison.
   */
  INTERNAL_SEEK("seek", NullPolicy.STRICT, Float.class, String.class, BigDecimal.class, String.class, boolean.class),
  /**
   * Only the first two operands reach search, and that method always throws.
   */
  INTERNAL_SEARCH("search", NullPolicy.STRICT, (translator, call, ops) -> ops.subList(0, 2), String.class, String.class),
  INTERNAL_LABEL("label", NullPolicy.STRICT, TNode.class, String.class, Object.class, CfOccurrence.class),
  INTERNAL_RECORD_LABEL("recordLabel", NullPolicy.STRICT, DisplayPolicy.class, CfOccurrence.class),
  /**
   * The root DataContext is inserted third, turning four SQL operands into lookupAdaptation's five
   * arguments.
   */
  INTERNAL_LOOKUP_RECORD("lookupAdaptation", NullPolicy.STRICT, (translator, call, ops) -> { ops.add(2, translator.getRoot()); return ops;}, String.class, String.class, DataContext.class, String.class, CfOccurrence.class),
  /**
   * The first operand's type must be a SupplierType, otherwise the cast throws during translation.
   * The Object returned by supplierGet is converted to the Java class of the supplier's inner
   * type, and nullAs decides how a null result is represented.
   */
  INTERNAL_SUPPLIER_GET(
      (translator, call, nullAs) -> {
        List<Expression> formalOps = translator.translateList(call.getOperands());
        RexNode supplier = call.getOperands().get(0);
        SupplierType supType = (SupplierType)supplier.getType();
        RelDataType valueType = supType.getInnerType();
        Type supplierReturnType = CteTypeFactoryImpl.INSTANCE.getJavaClass(valueType);
        Method method = Types.lookupMethod(CteBuiltInFunction.class, "supplierGet", Object.class);
        return nullAs.handle(Expressions.convert_(Expressions.call(method, formalOps), supplierReturnType));
      },
      Object.class
  ),

  INTERNAL_TOTAL_DIGITS("totalDigits", NullPolicy.STRICT, BigDecimal.class),
  INTERNAL_FRACTION_DIGITS("fractionDigits", NullPolicy.STRICT, BigDecimal.class),
  /**
   * NullPolicy.NONE lets null clauses reach orMin, which counts them as not satisfied rather than
   * nulling the whole result.
   */
  OR_MIN("orMin", NullPolicy.NONE, int.class, Boolean[].class),

  /**
   * The root DataContext is appended last, matching inSubQuery's third parameter.
   */
  INTERNAL_IN_SUBQUERY("inSubQuery", NullPolicy.STRICT, (translator, call, ops) -> { ops.add(translator.getRoot());return ops; }, Object.class, RelNode.class, DataContext.class),

  /**
   * NONE is needed because a null first operand can still match when the correlation variable's
   * mode is MATCH_BATCH_AND_NULLS.
   */
  INTERNAL_IN_CORRLIST("inCorrList", NullPolicy.NONE, Object.class, EnumerableSortedNestedLoopRight.CorrelationVar.class),
  INTERN_RESOLVE_CONTEXTUAL_FILTER("resolveContextualFilter", NullPolicy.STRICT, XPsPredicateSpec.class, TNode.class, Adaptation.class);

  private final CallImplementor implementor;
  private final List<FunctionParameter> parameters;
  /**
   * Null for constants built with their own CallImplementor.
   */
  private final Method method;

  @FunctionalInterface
  private interface AdaptOperands
  {
    /**
     * Receives the already-translated operands and returns the list passed to the method call. The
     * lambdas above either mutate it in place or return a subList view of it.
     */
    List<Expression> adapt(RexToLixTranslator translator, RexCall call, List<Expression> ops);
  }

  private CteBuiltInFunction(String methodName, NullPolicy nullPolicy, Class<?>... args)
  {
    this(methodName, nullPolicy, null, args);
  }

  /**
   * args serve both as the declared SQL parameter types and as the signature used to find the
   * static method named methodName.
   */
  private CteBuiltInFunction(String methodName, NullPolicy nullPolicy, AdaptOperands adaptOps, Class<?>... args)
  {
    this.parameters = makeParameters(args);
    this.method = Types.lookupMethod(CteBuiltInFunction.class, methodName, args);
    this.implementor = RexImpTable.createImplementor(
        (translator, call, ops) ->
        {
          // With no adapter the translated operands are passed through unchanged.
          return Expressions.call(method, adaptOps != null ? adaptOps.adapt(translator, call, ops) : ops);
        },
        nullPolicy,
        false
    );
  }

  /**
   * Here args only describe the SQL parameters; the given implementor produces the whole call.
   */
  private CteBuiltInFunction(CallImplementor implementor,  Class<?>... args)
  {
    this.implementor = Objects.requireNonNull(implementor);
    this.parameters = makeParameters(args);
    this.method = null;
  }

  /**
   * Each class becomes a required parameter named by position and typed via createJavaType. For
   * example (String, String) gives p0 and p1 with ordinals 0 and 1. The loop index is copied into
   * ordinal so each anonymous instance captures its own value.
   */
  private List<FunctionParameter> makeParameters(Class<?>... args)
  {
    List<FunctionParameter> params = new ArrayList<FunctionParameter>();
    for(int i = 0 ; i < args.length; i++)
    {
      int ordinal = i;
      params.add(new FunctionParameter()
      {
        @Override
        public boolean isOptional() { return false; }

        @Override
        public RelDataType getType(RelDataTypeFactory typeFactory) { return typeFactory.createJavaType(args[ordinal]); }

        @Override
        public int getOrdinal() { return ordinal; }

        @Override
        public String getName() { return "p" + ordinal; }
      });
    }
    return Collections.unmodifiableList(params);
  }

  @Override
  public List<FunctionParameter> getParameters() { return this.parameters; }

  @Override
  public CallImplementor getImplementor() { return this.implementor; }

  /**
   * Both digit helpers delegate to the validation computations; their constants declare a single
   * BigDecimal parameter.
   */
  public static int totalDigits(Number n) { return PvrComputationFunctions.getTotalDigits(n); }

  public static int fractionDigits(Number n) { return PvrComputationFunctions.getFractionDigits(n); }

  public static boolean applyFilter(Adaptation adaptation, AdaptationFilter filter)
  {
    return filter.accept(adaptation);
  }

  public static boolean matches(String s, String regex)
  {
    return Pattern.matches(regex, s);
  }
  /**
   * Pattern.matches requires the whole string to match. The leading (?i) makes the entire regex
   * case-insensitive, e.g. "abc" becomes "(?i)abc".
   */
  public static boolean matchesCaseInsensitive(String s, String regex)
  {
    return Pattern.matches("(?i)" + regex, s);
  }
  public static boolean containsWholeWord(String s, String word)
  {
    // The word is quoted and placed between word boundaries, so it is matched literally.
    // Example: word "ab" gives ".*\b\Qab\E\b.*".
    return matches(s, ".*\\b" + Pattern.quote(word) + "\\b.*");
  }
  /**
   * The (?i) flag comes after the first word boundary and before the quoted word, so it takes
   * effect from the word onward. For word "ab" the pattern is ".*\b(?i)\Qab\E\b.*", and the
   * surrounding .* lets matches accept the word anywhere in s.
   */
  public static boolean containsWholeWordCaseInsensitive(String s, String word)
  {
    final StringBuilder sb = new StringBuilder();
    sb.append(".*\\b");
    sb.append("(?i)");
    sb.append(Pattern.quote(word));
    sb.append("\\b.*");
    return matches(s, sb.toString());
  }
  public static boolean startsWith(String s, String prefix)
  {
    return s.startsWith(prefix);
  }
  public static boolean contains(String s, String sequence)
  {
    return s.contains(sequence);
  }
  public static boolean endsWith(String s, String suffix)
  {
    return s.endsWith(suffix);
  }
  /**
   * The case-insensitive prefix, contains and suffix checks upper-case both sides with
   * String.toUpperCase(), which follows the default locale.
   */
  public static boolean startsWithCaseInsensitive(String s, String prefix) { return s.toUpperCase().startsWith(prefix.toUpperCase()); }
  public static boolean containsCaseInsensitive(String s, String sequence)
  {
    return s.toUpperCase().contains(sequence.toUpperCase());
  }
  public static boolean endsWithCaseInsensitive(String s, String suffix) { return s.toUpperCase().endsWith(suffix.toUpperCase()); }
  public static boolean equalsCaseInsensitive(String s, String other) { return s.equalsIgnoreCase(other); }
  /**
   * Defined as the exact negation of equalsIgnoreCase.
   */
  public static boolean notEqualsCaseInsensitive(String s, String other) { return !equalsCaseInsensitive(s, other); }

  /**
   * Always throws, so any plan that evaluates this call at run time fails with
   * UnsupportedOperationException.
   */
  public static boolean search(Object s, Object regex)
  {
    throw new UnsupportedOperationException("Search operation could not be pushed into Lucene");
  }

  /**
   * When the dataset bound to aSchemaName equals the dataset of preComputedRecord, that record is
   * returned without any lookup. Otherwise pk is parsed as a primary key string and looked up in
   * aTableName of that dataset.
   */
  public static CfOccurrence lookupAdaptation(String aSchemaName, String aTableName, DataContext aContext, String pk, CfOccurrence preComputedRecord)
  {
    DstDatasetWithContentType dataset = getDataset(aSchemaName, aContext);

    if(DstDatasetWithContentType.equals(dataset, preComputedRecord.getDatasetWithContentType()))
    {
      return preComputedRecord;
    }

    TblTableInTransaction table = getTable(dataset, aTableName, aContext);
    return table.lookupRecordByPrimaryKey(PrimaryKey.parseString(pk), true);
  }

  public static String fkAsString(String aSchemaName, String aTableName, DataContext aContext, Object calciteValue)
  {
    final TNode tableNode = getTableNode(aSchemaName, aTableName, aContext);
    return fkAsString(tableNode.getTableFunction(), calciteValue);
  }

  /**
   * Converts a Calcite key in two steps: the reverse of the table's ICC_CALCITE key converter,
   * then the record key adapter's external form, cast to String.
   */
  private static String fkAsString(CfTableFunction tableFunction, Object calciteValue)
  {
    final IccRecordKey iccAdapter = tableFunction.getIccRecordKeyAdapter();
    Function<Object, Object> keyConverter = tableFunction.getPKConverter(ConverterKey.ICC_CALCITE).reverse()::convert;
    keyConverter = keyConverter.andThen(iccAdapter::convertToExternalValue);
    return (String) keyConverter.apply(calciteValue);
  }

  /**
   * A missing table node throws IllegalStateException when the dataset has severe errors, and
   * PathAccessException otherwise.
   */
  private static TNodeRoot getTableNode(String aSchemaName, String aTableName, DataContext aContext)
  {
    final DstDatasetWithContentType dataset = getDataset(aSchemaName, aContext);
    final TNodeRootForInstance rootNode = dataset.getDataset().getRootNode(dataset.getContentType());
    TNodeRootForOccurrence tableNode = rootNode.getTNodeRoot(Path.parse(aTableName));
    if(null == tableNode)
    {
      if(dataset.asAdaptation().hasSevereError())
      {
        throw new IllegalStateException("Cannot access a dataset with severe errors.");
      }
      throw new PathAccessException("Unknown table: root node cannot be null for dataset: " + dataset.asAdaptation());
    }
    return tableNode;
  }

  /**
   * aContext must be a CteDataContext or the cast fails. A schema with no dataset in the query
   * context throws IllegalArgumentException.
   */
  private static DstDatasetWithContentType getDataset(String aSchemaName, DataContext aContext)
  {
    CteDataContext runtimeContext = (CteDataContext) aContext;
    final DstDatasetWithContentType dataset = runtimeContext.getDatasetForSchema(aSchemaName);
    if(dataset == null)
    {
      throw new IllegalArgumentException("The requested dataset '" + aSchemaName + "' could not be found in the query context");
    }
    return dataset;
  }

  /**
   * An unknown table throws IncompatibleChangeError naming the table and the dataset id.
   */
  private static TblTableInTransaction getTable(DstDatasetWithContentType dataset, String aTableName, DataContext aContext)
  {
    CteDataContext runtimeContext = (CteDataContext) aContext;
    TblTableInTransaction table = runtimeContext.getTableImpl(dataset, Path.parse(aTableName));
    if(table == null)
    {
      throw new IncompatibleChangeError("The requested table '" + aTableName + "' does not exist in the dataset '" + dataset.getDataset().toStringId() + "'");
    }
    return table;
  }

  /**
   * Builds the key converter once and applies it to each element. The result has the same size and
   * order as calciteValue.
   */
  public static List<String> fkListAsStringList(String aSchemaName, String aTableName, DataContext aContext, List<Object> calciteValue)
  {
    final TNodeRoot tableNode = getTableNode(aSchemaName, aTableName, aContext);
    final IccRecordKey iccAdapter = tableNode.getTableFunction().getIccRecordKeyAdapter();
    Function<Object, Object> keyConverter = tableNode.getTableFunction().getPKConverter(ConverterKey.ICC_CALCITE).reverse()::convert;
    keyConverter = keyConverter.andThen(iccAdapter::convertToExternalValue);
    List<String> result = new ArrayList<>(calciteValue.size());
    for(Object v : calciteValue)
    {
      result.add((String) keyConverter.apply(v));
    }
    return result;
  }

  /**
   * Table nodes use the table's key conversion. Any other node converts through its own
   * ICC_CALCITE converter and ICC adapter.
   */
  public static String fkAsString(TNode aTNode, Object aCalciteValue)
  {
    if (aTNode.isTableNode()) {
      return fkAsString(aTNode.getTableFunction(), aCalciteValue);
    }
    Function<Object, Object> converter = aTNode.getConverter(ConverterKey.ICC_CALCITE).reverse()::convert;
    converter = converter.andThen(aTNode.getIccAdapter()::convertToExternalValue);
    return (String)converter.apply(aCalciteValue);
  }

  /**
   * Parses the locale string, turns the Calcite value back into its external form, then lets the
   * node render it for aValueContext.
   */
  public static String label(TNode aTNode, String aLocaleStr, Object aCalciteValue, CfOccurrence aValueContext)
  {
    Locale locale = LocaleUtils.parseLocale(aLocaleStr);
    IccAdapter iccAdapter = aTNode.getIccAdapter();
    Converter<Object, Object> cteToIcc = aTNode.getConverter(ConverterKey.ICC_CALCITE).reverse();
    Object value = iccAdapter.convertToExternalValue(cteToIcc.convert(aCalciteValue));
    return aTNode.displayOccurrence(value,
                                                 true,
                                                 new ValueContextOnCfContent(aValueContext),
                                                 locale);
  }

  public static String recordLabel(DisplayPolicy aDisplayPolicy, CfOccurrence aValueContext)
  {
    return aDisplayPolicy.getAdaptationLabel(aValueContext);
  }

  /**
   * Unwraps a Supplier by calling get once. Any other value, including null, is returned as is.
   */
  public static Object supplierGet(Object aSupplierOrObject)
  {
    if(aSupplierOrObject instanceof Supplier) {
      return ((Supplier)aSupplierOrObject).get();
    }
    return aSupplierOrObject;
  }

  /**
   * The float score is compared as BigDecimal.valueOf(double). With ascendant true the result is
   * true when score exceeds otherScore, or when scores tie and pk sorts before otherPk. For
   * example score 2.0 with pk "a" against 2.0 with "b" gives true. With ascendant false both
   * comparisons are reversed.
   */
  public static boolean seek(Float score, String pk, BigDecimal otherScore, String otherPk, boolean ascendant)
  {
    int scoreCompare = BigDecimal.valueOf(score.floatValue()).compareTo(otherScore);
    if(ascendant) {
      return (scoreCompare > 0 || (scoreCompare == 0 && pk.compareTo(otherPk) < 0));
    }
    return (scoreCompare < 0 || (scoreCompare == 0 && pk.compareTo(otherPk) > 0));
  }

  /**
   * Counts clauses that are non-null and true, returning true as soon as the count reaches min.
   * For min 2 and [true, null, true] the count goes 1, stays 1, then 2, giving true. Since the
   * first increment yields 1, a min of 0 or less never matches.
   */
  public static boolean orMin(int min, Boolean... clauses)
  {
    int i = 0;
    for(Boolean b : clauses)
    {
      if(b != null && b && ++i == min) {
        return true;
      }
    }
    return false;
  }

  /**
   * The sub-query result is cached in the context's temp values under a key built from the plan
   * id. Only the first call for a plan in that context executes the sub-query; later calls reuse
   * the collection and test membership with contains.
   */
  public static boolean inSubQuery(Object obj, RelNode plan, DataContext dataContext)
  {
    CteDataContext context = (CteDataContext)dataContext;
    String key = "SUB_QUERY_RESULT#" + plan.getId();
    Collection<?> subQueryResult = (Collection<?>)context.getTempValue(key);
    if(subQueryResult == null) {
      CteQuery<Object> q = context.createSubQuery(plan);
      subQueryResult = context.executeSubQueryAndCollectResult(q);
      context.putTempValue(key, subQueryResult);
    }
    return subQueryResult.contains(obj);
  }

  /**
   * In MATCH_BATCH_AND_NULLS mode a null obj matches at once. Both accepted modes otherwise test
   * membership in the variable, and any other mode throws IllegalStateException.
   */
  public static boolean inCorrList(Object obj, EnumerableSortedNestedLoopRight.CorrelationVar v)
  {
    switch(v.getMode()) {
      case MATCH_BATCH_AND_NULLS:
        if(obj == null) {
          return true;
        }
        break;
      case MATCH_BATCH:
        break;
      default:
        throw new IllegalStateException("inCorrList called with wrong parameter mode");
    }
    return v.contains(obj);
  }

  /**
   * Converts the context record to CfContent and binds the predicate spec to tableNode with it,
   * giving a filter for that record.
   */
  public static AdaptationFilter resolveContextualFilter(XPsPredicateSpec filter, TNode tableNode, Adaptation context)
  {
    CfContent ctx = AdaptationBridge.toCfContent(context);
    return filter.buildContextualPredicate(tableNode, ctx);
  }
}
