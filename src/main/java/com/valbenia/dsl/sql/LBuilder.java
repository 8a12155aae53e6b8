/*
 * Factory contract for building a tree of LNode values: session and dataspace functions, text and
 * membership predicates, existence and counts over a query node, literals, arithmetic, comparison
 * and logical operators, case expressions and field references. Field nodes chain from a named
 * root through owner nodes, by AspectKey or by Path. Tables come from makeTable or
 * makeUnnestTable, and the two join methods return nothing, so they act on the builder itself.
 */
package com.valbenia.dsl.sql;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collection;

/**
 * A builder creating L-nodes and tables.
 */
public interface LBuilder {
  // Functions : Session and context
  LNode makeSessionUserId();

  LNode makeSessionUserEmail();

  LNode makeDataspaceName();

  LNode makeDataspaceId();

  LNode makeDataspaceIsSnapshot();

  LNode makeDatasetName();


  // Functions : Boolean Operands
  LNode makeIsMemberFunction(Collection<Profile> profiles);

  LNode makeIsNullFunction(LNode value);

  /**
   * Pattern and search text are plain strings, not nodes, so only the tested value can be an
   * expression.
   */
  LNode makeMatchesFunction(LNode value, String pattern, boolean matchCase);

  LNode makeStartsWithFunction(LNode value, String searched, boolean ignoreCase);

  LNode makeEndsWithFunction(LNode value, String searched, boolean ignoreCase);

  LNode makeContainsFunction(LNode value, String searched, boolean ignoreCase);

  LNode makeContainsWholeWordFunction(LNode left, String searched, boolean ignoreCase);

  // Functions : Quantity Operands
  LNode makeExists(LNode query);

  /**
   * Takes a query node, as makeExists does, and yields a node for its count.
   */
  LNode makeCount(LNode query);

  // Functions : Boolean Logical Operands
  LNode makeComposeConjunction(Collection<? extends LNode> composeJunctions);


  // Literal
  LNode makeBooleanLiteral(boolean value);

  /**
   * Literal factories take plain Java values and wrap them as nodes.
   */
  LNode makeStringLiteral(String value);

  LNode makeDecimalLiteral(BigDecimal value);

  LNode makeDateTimeLiteral(LocalDateTime value);

  LNode makeDateLiteral(LocalDate value);

  LNode makeTimeLiteral(LocalTime value);


  // Value
  LNode makeValueOppositeSign(LNode value);


  // Operators
  LNode makeAdd(LNode left, LNode right);

  LNode makeSubtract(LNode left, LNode right);

  LNode makeMultiply(LNode left, LNode right);

  LNode makeDivide(LNode left, LNode right);

  LNode makeEqual(LNode left, LNode right);

  /**
   * Counterpart of makeEqual for the not-equal comparison.
   */
  LNode NotEqual(LNode left, LNode right);

  LNode makeGreaterThan(LNode left, LNode right);

  LNode makeGreaterThanOrEqual(LNode left, LNode right);

  LNode makeLessThan(LNode left, LNode right);

  LNode makeLessThanOrEqual(LNode left, LNode right);

  LNode makeOr(LNode left, LNode right);

  LNode makeAnd(LNode left, LNode right);

  LNode makeIsFalse(LNode value);

  LNode makeIsFalseOrNull(LNode value);


  // Case and fields
  LNode makeCase(LType lType, Collection<LConditionAndValue> conditionsAndValues,
      LNode defaultValue);

  /**
   * Starts a field chain from a name; the overloads that take an owner extend an existing
   * LFieldNode, so nested fields are built root first.
   */
  LFieldNode makeField(String name, AspectKey aspectKey);

  LFieldNode makeField(LFieldNode owner, AspectKey aspectKey);

  /**
   * The index is itself an LNode, so any expression can select the item.
   */
  LFieldNode makeArrayItemField(LFieldNode tNode, LNode index);

  LFieldNode makeField(String name, Path path);

  LFieldNode makeField(LFieldNode owner, Path path);

  LNode makePrimaryKeyField(String name);

  LNode makeError();

  /**
   * Records an inner join from a foreign-key field node to the named table on the builder.
   */
  void addInnerJoin(LFieldNode foreignKey, String tableName);

  /**
   * Same as addInnerJoin but records a left join.
   */
  void addLeftJoin(LFieldNode foreignKey, String tableName);

  /**
   * Builds a table node from a home key, adaptation reference and schema node under the given
   * alias.
   */
  LTable makeTable(HomeKey homeKey, AdaptationReference reference,
      TNode tableNode, String alias);

  /**
   * Builds a table under a new alias from a collection held in an existing LTable.
   */
  LTable makeUnnestTable(LTable collectionValue,
      TNode collectionTableNode, String alias);
}
