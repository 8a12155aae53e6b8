package com.valbenia.search.strategy;

import com.daldador.org.apache.lucene.search.MatchNoDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXAddonAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the query factories associated with a set of operators.
 *
 * @param <T> the type of the value used in the query
 */
@EBXAddonAPI
public final class StrategyOperators<T> {

  /**
   * One factory per operator, and a later registration replaces an earlier one. ConcurrentHashMap
   * rejects null keys and values, so a null operator or factory throws NullPointerException.
   */
  private final Map<Operator, ToQueryFunction<T>> factoriesByOperator = new ConcurrentHashMap<>();

  /**
   * Package-private, so instances are only created inside this package.
   */
  StrategyOperators() {}

  /**
   * Creates a Lucene query translating the passed criterion.
   *
   * @param anOperator the operator used in the criterion
   * @param aFieldName the name of the field to search in
   * @param aValue the value to search
   * @return the Lucene query corresponding to the passed criterion
   * @throws SearchStrategyException if this operator is not supported.
   */
  public Query createQuery(Operator anOperator, String aFieldName, T aValue) throws SearchStrategyException {
    // A null value takes the unary path, which serves operators such as IS_NULL and IS_NOT_NULL
    // that need only the field name.
    if (aValue == null) {
      return createQuery(anOperator, aFieldName);
    }
    ToQueryFunction<T> factory = factoriesByOperator.get(anOperator);
    if (factory != null) {
      // If the operator holds a unary factory, the inherited default method throws
      // UnsupportedOperationException here, not SearchStrategyException.
      return factory.createQuery(aFieldName, aValue);
    }
    // An unknown operator with a non-null value is an error, but with a null value it yields
    // MatchNoDocsQuery.
    throw new SearchStrategyException();
  }

  /**
   * Creates a Lucene query translating an operator on a null value.
   */
  private Query createQuery(Operator anOperator, String aFieldName) {
    // Also reached when aValue was null on the public method.
    ToQueryFunction<T> factory = factoriesByOperator.get(anOperator);
    if (factory != null) {
      // A binary factory, for example one registered through eq, throws
      // UnsupportedOperationException here because it does not override the unary method.
      return factory.createQuery(aFieldName);
    }
    // An unknown operator on a null value matches no document rather than throwing.
    return new MatchNoDocsQuery();
  }

  /**
   * @return <code>true</code> if the passed operator is supported, <code>false</code> otherwise.
   */
  public boolean isSupported(Operator anOperator) {
    return factoriesByOperator.containsKey(anOperator);
  }

  /**
   * @return The operators present in this {@link StrategyOperators} instance.
   */
  public Iterable<Operator> getIterable() {
    // This is a live view of the map's keys: later registrations show up in it, and its order is
    // not the order of registration.
    return factoriesByOperator.keySet();
  }

  /**
   * Adds a query factory to handle the passed operator.
   *
   * @param anOperator the operator to which the query factory is assigned
   * @param aFactory the query factory to assign to the passed operator
   */
  public StrategyOperators<T> addQueryFactory(Operator anOperator, ToQueryUnaryFunction<T> aFactory) {
    // This overload is public, so outside code can register unary factories for any operator.
    factoriesByOperator.put(anOperator, aFactory);
    return this;
  }

  /**
   * Adds a query factory to handle the passed operator.
   *
   * @param anOperator the operator to which the query factory is assigned
   * @param aFactory the query factory to assign to the passed operator
   */
  StrategyOperators<T> addQueryFactory(Operator anOperator, ToQueryBiFunction<T> aFactory) {
    // Package-private, so outside code can add binary factories only through the named methods
    // such as eq or gt.
    factoriesByOperator.put(anOperator, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the IS_NULL operator. */
  public StrategyOperators<T> isNull(ToQueryUnaryFunction<T> aFactory) {
    // Takes a unary factory because this operator carries no value.
    addQueryFactory(Operator.IS_NULL, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the IS_NOT_NULL operator. */
  public StrategyOperators<T> isNotNull(ToQueryUnaryFunction<T> aFactory) {
    addQueryFactory(Operator.IS_NOT_NULL, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the EQ operator. */
  public StrategyOperators<T> eq(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.EQ, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the NEQ operator. */
  public StrategyOperators<T> neq(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.NEQ, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the GT operator. */
  public StrategyOperators<T> gt(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.GT, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the GTE operator. */
  public StrategyOperators<T> gte(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.GTE, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the LT operator. */
  public StrategyOperators<T> lt(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.LT, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the LTE operator. */
  public StrategyOperators<T> lte(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.LTE, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the IN operator. */
  public StrategyOperators<T> inList(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.IN, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the SEARCH operator. */
  public StrategyOperators<T> search(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.SEARCH, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the STARTS_WITH operator. */
  public StrategyOperators<T> startsWith(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.STARTS_WITH, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the CONTAINS operator. */
  public StrategyOperators<T> contains(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.CONTAINS, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the ENDS_WITH operator. */
  public StrategyOperators<T> endsWith(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.ENDS_WITH, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the STARTS_WITH_CI operator. */
  public StrategyOperators<T> startsWith_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.STARTS_WITH_CI, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the CONTAINS_CI operator. */
  public StrategyOperators<T> contains_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.CONTAINS_CI, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the ENDS_WITH_CI operator. */
  public StrategyOperators<T> endsWith_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.ENDS_WITH_CI, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the EQ_CI operator. */
  public StrategyOperators<T> equals_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.EQ_CI, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the MATCHES operator. */
  public StrategyOperators<T> matches(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.MATCHES, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the MATCHES_CI operator. */
  public StrategyOperators<T> matches_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.MATCHES_CI, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the CONTAINS_WHOLE_WORD operator. */
  public StrategyOperators<T> containsWholeWord(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.CONTAINS_WHOLE_WORD, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the CONTAINS_WHOLE_WORD_CI operator. */
  public StrategyOperators<T> containsWholeWord_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.CONTAINS_WHOLE_WORD_CI, aFactory);
    return this;
  }

  /** Adds a query factory corresponding to the NEQ_CI operator. */
  public StrategyOperators<T> notEquals_CI(ToQueryBiFunction<T> aFactory) {
    addQueryFactory(Operator.NEQ_CI, aFactory);
    return this;
  }
}
