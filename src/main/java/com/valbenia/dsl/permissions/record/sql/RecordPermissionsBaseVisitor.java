/*
 * Turns an ANTLR parse tree of a record-permission expression into an LNode tree by calling the
 * builder held in lBuilder, checking operand types on the way. Each visit method returns either a
 * typed node or an ERROR-typed node; a problem is reported once through addError, with the line
 * and column of its token, and the ERROR node then passes upward without further messages. Field
 * paths are resolved against schema TNodes. A step through a foreign key registers a left join on
 * the builder under a generated alias, cached per key field for the life of the visitor instance.
 * Subclasses supply addError, may replace association queries and start paths, and can reuse the
 * protected helpers.
 */
package com.valbenia.dsl.permissions.record.sql;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.UserMessage;
import com.daldador.org.antlr.v4.runtime.ParserRuleContext;
import com.daldador.org.antlr.v4.runtime.Token;
import com.daldador.org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;
import com.daldador.org.antlr.v4.runtime.tree.RuleNode;
import com.valbenia.dsl.parser.DateTimeLiteralUtils;
import com.valbenia.dsl.parser.IdentifierUtils;
import com.valbenia.dsl.parser.InvalidFormatException;
import com.valbenia.dsl.parser.NumericLiteralUtils;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.dsl.parser.StringLiteralUtils;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Array_field_pathContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.CountContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.ExistsContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Field_pathContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.IdentifierContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.MatchesContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Start_field_pathContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsVisitor;
import com.valbenia.dsl.sql.LBuilder;
import com.valbenia.dsl.sql.LDecimalLiteralNode;
import com.valbenia.dsl.sql.LFieldNode;
import com.valbenia.dsl.sql.LNode;
import com.valbenia.dsl.sql.LType;
import com.valbenia.i18n.dsl.DslCoreErrorMessages;
import com.valbenia.i18n.dsl.RecordPermissionsErrorMessages;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Profile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Base visitor translating record permission expressions into <code>LNode</code> trees. */
abstract class
RecordPermissionsBaseVisitor< B extends LBuilder > extends AbstractParseTreeVisitor< LNode >
                                                   implements RecordPermissionsVisitor< LNode >
{
  /**
   * Smallest array index accepted when the index is a decimal literal; non-literal index
   * expressions are not range-checked.
   */
  private static final BigDecimal MIN_ARRAY_INDEX = BigDecimal.ZERO;
  /**
   * Largest array index accepted for literal indexes, Integer.MAX_VALUE minus one, that is
   * 2147483646; the subtraction is done in long arithmetic before the value is wrapped in a
   * BigDecimal.
   */
  private static final BigDecimal MAX_ARRAY_INDEX = new BigDecimal( Integer.MAX_VALUE - 1L );

  /**
   * Typed as B rather than LBuilder so that subclasses can call methods of their own builder type
   * on the same instance this class uses.
   */
  protected final B lBuilder;

  /**
   * Schema node of the main table; visitMainTableStartFieldPath resolves its first step against
   * it. Unlike the builder and the prefix, it is not null-checked in the constructor.
   */
  private final TNode  mainTableTNode;
  private final String mainTableAlias;

  /**
   * Prepended to the counter value to build join aliases in nextTableAlias.
   */
  private final String tableAliasPrefix;

  /**
   * Pre-incremented before use, so the first generated alias ends in 1; it only grows over the
   * visitor's lifetime, which keeps the aliases unique within one instance.
   */
  private int tableAliasCounter = 0;

  /**
   * Maps the id of a foreign-key field node to the alias of its joined table, so that repeated
   * navigation through the same key reuses one join.
   */
  private final Map< String, String > foreignTableAliases;

  RecordPermissionsBaseVisitor( final B aBuilder,
                                final TNode aMainTableTNode,
                                final String aMainTableAlias,
                                final String aTableAliasPrefix )
  {
    this.lBuilder = Objects.requireNonNull( aBuilder );

    this.mainTableTNode     = aMainTableTNode;
    this.mainTableAlias     = aMainTableAlias;
    this.tableAliasPrefix   = Objects.requireNonNull( aTableAliasPrefix );
    this.foreignTableAliases = new HashMap<>();
  }

  protected final TNode getMainTableTNode()
  {
    return this.mainTableTNode;
  }

  protected final String getMainTableAlias()
  {
    return this.mainTableAlias;
  }

  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  // Mark start: Conditional Expressions
  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public final LNode visitOr_expression_term( final RecordPermissionsParser.Or_expression_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitOr_binary_expression( final RecordPermissionsParser.Or_binary_expressionContext ctx )
  {
    // Both operands must be BOOLEAN; makeBinaryOperator checks this and reports a mismatch before
    // the builder is called.
    return this.makeBinaryOperator( this.lBuilder::makeOr, LType.BOOLEAN, ctx.left, ctx.right );
  }

  @Override
  public final LNode visitAnd_expression_term( final RecordPermissionsParser.And_expression_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitAnd_binary_expression( final RecordPermissionsParser.And_binary_expressionContext ctx )
  {
    return this.makeBinaryOperator( this.lBuilder::makeAnd, LType.BOOLEAN, ctx.left, ctx.right );
  }

  @Override
  public final LNode visitConditional_expression_term( final RecordPermissionsParser.Conditional_expression_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitConditional_primary_term( final RecordPermissionsParser.Conditional_primary_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitParenthesis_conditional_primary( final RecordPermissionsParser.Parenthesis_conditional_primaryContext ctx )
  {
    return this.visit( ctx.expression );
  }

  @Override
  public final LNode visitConditional_not_expression( final RecordPermissionsParser.Conditional_not_expressionContext ctx )
  {
    // Negation is built with the builder's makeIsFalse on a BOOLEAN operand; an operand of another
    // type is reported by the typed visit.
    return this.makeUnaryOperator( this.lBuilder::makeIsFalse, LType.BOOLEAN, ctx.expression );
  }

  @Override
  public final LNode visitComparison_expression( final RecordPermissionsParser.Comparison_expressionContext ctx )
  {
    // Both sides are visited before any check, so errors inside either operand are reported even
    // when the other side is already in error.
    final LNode left = this.visit( ctx.left );

    final LNode right = this.visit( ctx.right );

    final LType type = left.getType();

    // A failed left operand has already reported its problem, so only a silent error node is
    // returned here.
    if( type == LType.ERROR )
      return this.lBuilder.makeError();

    // Operands must have exactly the same LType; if the right side is the one in error, it has
    // reported already, and no type-mismatch message is added on top of it.
    if( type != right.getType() )
    {
      if( right.getType() == LType.ERROR )
        return this.lBuilder.makeError();

      return this.makeErrorNode( ctx.operator,
                                 DslCoreErrorMessages.get_ComparatorOperandsDifferentTypes( ctx.operator.token.getText() ) );
    }

    // Only simple types can be compared; the message names the operator text, for example '>'.
    if( !type.isSimpleType() )
      return this.makeErrorNode( ctx.operator,
                                 DslCoreErrorMessages.get_ComparatorOperandsTypeInvalid( ctx.operator.token.getText() ) );

    // Equality and inequality are allowed for every simple type, including BOOLEAN, so they are
    // handled before the boolean exclusion below.
    switch( ctx.operator.token.getType() )
    {
      case RecordPermissionsParser.EQUAL:
        return this.lBuilder.makeEqual( left, right );
      case RecordPermissionsParser.NOT_EQUAL:
        return this.lBuilder.NotEqual( left, right );
    }

    // Ordering operators make no sense for booleans; for example, true < false is reported here
    // instead of reaching the builder.
    if( type == LType.BOOLEAN )
      return this.makeErrorNode( ctx.operator,
                                 DslCoreErrorMessages.get_ComparatorOperandsTypeInvalid( ctx.operator.token.getText() ) );

    switch( ctx.operator.token.getType() )
    {
      case RecordPermissionsParser.GREATER_THAN:
        return this.lBuilder.makeGreaterThan( left, right );
      case RecordPermissionsParser.GREATER_THAN_OR_EQUAL:
        return this.lBuilder.makeGreaterThanOrEqual( left, right );
      case RecordPermissionsParser.LESS_THAN:
        return this.lBuilder.makeLessThan( left, right );
      case RecordPermissionsParser.LESS_THAN_OR_EQUAL:
        return this.lBuilder.makeLessThanOrEqual( left, right );
      // Reaching this branch means the grammar produced an operator token this switch does not
      // map.
      default:
        throw new ParserInternalException( "Unknown comparator: '" + ctx.operator.token.getText() + "'" );
    }
  }

  @Override
  public final LNode visitComparison_operand_term( final RecordPermissionsParser.Comparison_operand_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitParenthesis_comparison_operand( final RecordPermissionsParser.Parenthesis_comparison_operandContext ctx )
  {
    return this.visit( ctx.expression );
  }

  @Override
  public final LNode visitComparison_operator( final RecordPermissionsParser.Comparison_operatorContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitIs_member_function( final RecordPermissionsParser.Is_member_functionContext ctx )
  {
    // Sized to the number of role tokens, although string roles with bad escapes are dropped, so
    // the final list can be shorter.
    final List< Profile > profiles = new ArrayList<>( ctx.roles.size() );

    for( final Token role : ctx.roles )
    {
      // A quoted role name becomes a specific-role profile. If its escapes are invalid,
      // parseString has already reported the error, the role is skipped, and the remaining roles
      // are still passed to the builder.
      if( role.getType() == RecordPermissionsParser.STRING_LITERAL )
      {
        final String value = this.parseString( role );

        if( value != null )
          profiles.add( Profile.forSpecificRole( value ) );

        continue;
      }

      // Keyword roles map directly to the fixed Profile constants.
      if( role.getType() == RecordPermissionsParser.ADMINISTRATOR )
      {
        profiles.add( Profile.ADMINISTRATOR );
        continue;
      }

      if( role.getType() == RecordPermissionsParser.READ_ONLY )
      {
        profiles.add( Profile.READ_ONLY );
        continue;
      }

      if( role.getType() == RecordPermissionsParser.EVERYONE )
      {
        profiles.add( Profile.EVERYONE );
        continue;
      }

      throw new ParserInternalException( "Unexpected token '" + role.getText() );
    }

    // Duplicate roles are not removed; the list keeps the order of the tokens.
    return this.lBuilder.makeIsMemberFunction( profiles );
  }

  @Override
  public final LNode visitIs_null( final RecordPermissionsParser.Is_nullContext ctx )
  {
    // The operand is visited without an expected type, so any LType, including an ERROR node, is
    // passed straight to the builder.
    return this.lBuilder.makeIsNullFunction( this.visit( ctx.expression ) );
  }

  @Override
  public final LNode visitMatches( final MatchesContext ctx )
  {
    // The tested value must be STRING; any other type is reported by the typed visit and returned
    // as the error node.
    final LNode expressionNode = this.visit( ctx.expression, LType.STRING );

    if( expressionNode.getType() == LType.ERROR )
      return expressionNode;

    // The pattern is a string literal token, so the same escape rules and error reporting as
    // ordinary string literals apply.
    final String pattern = this.parseString( ctx.pattern.value );

    if( pattern == null )
      return this.lBuilder.makeError();

    // The case-insensitive flag is optional; when it is absent, parseBoolean gets null and returns
    // false.
    final boolean isCaseInsensitive = this.parseBoolean( ctx.case_insensitive );

    switch( ctx.function.getType() )
    {
      case RecordPermissionsParser.MATCHES:
      {
        // Only the MATCHES function compiles the pattern with java.util.regex to validate it; the
        // syntax error text is put into the user message at the pattern's position.
        try
        {
          Pattern.compile( pattern );
        }
        catch( final PatternSyntaxException e )
        {
          return this.makeErrorNode( ctx.pattern, RecordPermissionsErrorMessages.get_PatternInvalid( e.getMessage() ) );
        }

        return this.lBuilder.makeMatchesFunction( expressionNode, pattern, isCaseInsensitive );
      }
      case RecordPermissionsParser.STARTS_WITH:
        return this.lBuilder.makeStartsWithFunction( expressionNode, pattern, isCaseInsensitive );
      case RecordPermissionsParser.ENDS_WITH:
        return this.lBuilder.makeEndsWithFunction( expressionNode, pattern, isCaseInsensitive );
      case RecordPermissionsParser.CONTAINS:
        return this.lBuilder.makeContainsFunction( expressionNode, pattern, isCaseInsensitive );
      case RecordPermissionsParser.CONTAINS_WHOLE_WORD:
        return this.lBuilder.makeContainsWholeWordFunction( expressionNode, pattern, isCaseInsensitive );
      default:
        throw new ParserInternalException( "Unexpected function '" + ctx.function.getText() + "'" );
    }
  }

  @Override
  public final LNode visitExists( final ExistsContext ctx )
  {
    // The query operand must evaluate to SUB_QUERY. In this class visitAssociation_query always
    // yields an error, so EXISTS only succeeds when a subclass builds sub-queries.
    final LNode subQuery = this.visit( ctx.query, LType.SUB_QUERY );

    if( subQuery.getType() == LType.ERROR )
      return subQuery;

    return this.lBuilder.makeExists( subQuery );
  }

  @Override
  public final LNode visitCount( final CountContext ctx )
  {
    // Same sub-query requirement as visitExists; the builder wraps the sub-query in a count.
    final LNode subQuery = this.visit( ctx.query, LType.SUB_QUERY );

    if( subQuery.getType() == LType.ERROR )
      return subQuery;

    return this.lBuilder.makeCount( subQuery );
  }

  @Override
  public LNode visitStart_field_path( final Start_field_pathContext ctx )
  {
    // Both identifiers are validated before the root is examined. An invalid one reports its own
    // message and stops here, so it never also gets an unknown-symbol message.
    final String firstStep = this.parseIdentifierOrNull( ctx.first_step );

    if( firstStep == null )
      return this.lBuilder.makeError();

    final String name = this.parseIdentifierOrNull( ctx.step );

    if( name == null )
      return this.lBuilder.makeError();

    // Built-in two-step paths have fixed roots and names: dataspace.name, dataspace.id,
    // dataspace.isSnapshot, dataset.name, session.userId and session.userEmail. An unknown second
    // step is reported on that step.
    if( "dataspace".equals( firstStep ) )
    {
      if( "name".equals( name ) )
        return this.lBuilder.makeDataspaceName();

      if( "id".equals( name ) )
        return this.lBuilder.makeDataspaceId();

      if( "isSnapshot".equals( name ) )
        return this.lBuilder.makeDataspaceIsSnapshot();

      return this.makeSymbolUnknownErrorNode( ctx.step );
    }

    if( "dataset".equals( firstStep ) )
    {
      if( "name".equals( name ) )
        return this.lBuilder.makeDatasetName();

      return this.makeSymbolUnknownErrorNode( ctx.step );
    }

    if( "session".equals( firstStep ) )
    {
      if( "userId".equals( name ) )
        return this.lBuilder.makeSessionUserId();

      if( "userEmail".equals( name ) )
        return this.lBuilder.makeSessionUserEmail();

      return this.makeSymbolUnknownErrorNode( ctx.step );
    }

    // An unknown root is reported on the first identifier. Subclasses can override this method and
    // fall back to visitMainTableStartFieldPath for table fields.
    return this.makeSymbolUnknownErrorNode( ctx.first_step );
  }

  @Override
  public final LNode visitField_path( final Field_pathContext ctx )
  {
    // The parent path is visited first, so a multi-step path is resolved left to right through
    // recursion.
    final LNode path = this.visit( ctx.path );

    if( path.getType() == LType.ERROR )
      return path;

    // A non-error result of a path is treated as a field node, which carries the schema node used
    // to resolve the next step.
    final LFieldNode parentField = (LFieldNode) path;

    final TNode parentTNode = parentField.getSchemaNode();

    // A COMPLEX field is a group inside the same table, so the child is addressed relative to the
    // parent field without any join.
    if( path.getType() == LType.COMPLEX )
    {
      final TNode childTNode = this.getTNodeOrNull( parentTNode, ctx.step );

      if( childTNode == null )
        return this.lBuilder.makeError();

      return this.lBuilder.makeField( parentField, childTNode.getPathLastKey() );
    }

    // Only complex and foreign-key fields can be stepped into; a step after a scalar field is
    // reported as an unknown symbol.
    if( path.getType() != LType.FOREIGN_KEY )
      return this.makeSymbolUnknownErrorNode( ctx.step );

    // The left join is added only the first time a given foreign-key field is crossed. For
    // example, with prefix "t", the first distinct key gets alias t1 and one join, and later paths
    // through the same key reuse t1.
    String foreignTableAlias = this.getForeignTableAliasOrNull( parentField );

    if( foreignTableAlias == null )
    {
      foreignTableAlias = this.getOrCreateForeignTableAlias( parentField );
      this.lBuilder.addLeftJoin( parentField, foreignTableAlias );
    }

    // The child step is looked up in the referenced table's schema, not in the foreign-key node
    // itself, and the resulting field is addressed through the join alias.
    final SchemaFacetTableRef tableReference = parentTNode.getFacetOnTableReference();

    final TNode childTNode = this.getTNodeOrNull( (TNode) tableReference.getTableNode(), ctx.step );

    if( childTNode == null )
      return this.lBuilder.makeError();

    return this.lBuilder.makeField( foreignTableAlias, childTNode.getPathLastKey() );
  }

  @Override
  public final LNode visitArray_field_path( final Array_field_pathContext ctx )
  {
    final LNode path = this.visit( ctx.path );

    if( path.getType() == LType.ERROR )
      return path;

    final LFieldNode arrayField = (LFieldNode) path;

    final TNode arrayTNode = arrayField.getSchemaNode();

    // Indexing needs a list-valued field; the error is placed on the path, not on the index.
    if( !arrayTNode.isList() )
      return this.makeErrorNode( ctx.path, RecordPermissionsErrorMessages.get_FieldTypeNotArray() );

    // The index expression is visited without an expected type, so a type other than DECIMAL is
    // reported here with the index-specific message.
    final LNode index = this.visit( ctx.index );

    if( index.getType() != LType.DECIMAL )
      return this.makeErrorNode( ctx.index, RecordPermissionsErrorMessages.get_IndexNotDecimal() );

    // Range and integrality can only be checked when the index is a literal; computed indexes pass
    // through unchecked.
    if( index instanceof LDecimalLiteralNode )
    {
      BigDecimal value = ((LDecimalLiteralNode) index).getValue();

      // Trailing zeros are stripped so that 3.00 becomes 3 with scale 0 and is accepted, while 2.5
      // keeps scale 1 and is rejected as non-integer. A value such as 100 strips to a negative
      // scale, which also passes.
      value = value.stripTrailingZeros();

      if( value.scale() > 0 )
        return this.makeErrorNode( ctx.index, RecordPermissionsErrorMessages.get_IndexNotInteger() );

      // For example, -1 fails this test and 2147483647 fails the next one.
      if( value.compareTo( MIN_ARRAY_INDEX ) < 0 )
        return this.makeErrorNode( ctx.index, RecordPermissionsErrorMessages.get_IndexLessThan( MIN_ARRAY_INDEX ) );

      if( value.compareTo( MAX_ARRAY_INDEX ) > 0 )
        return this.makeErrorNode( ctx.index, RecordPermissionsErrorMessages.get_IndexGreaterThan( MAX_ARRAY_INDEX ) );
    }

    return this.lBuilder.makeArrayItemField( arrayField, index );
  }

  @Override
  public final LNode visitIdentifier( final IdentifierContext ctx )
  {
    // Identifiers are read directly by the helper methods, not visited.
    return null;
  }

  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  // Mark start: Add/Sub Expressions
  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public final LNode visitAdd_sub_expression_term( final RecordPermissionsParser.Add_sub_expression_termContext ctx )
  {
    // Arithmetic terms have a single child, and the visitChildren override below passes that
    // child's node through unchanged.
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitAdd_binary_expression( final RecordPermissionsParser.Add_binary_expressionContext ctx )
  {
    // Arithmetic operators require both operands to be DECIMAL; no other type, such as dates, is
    // accepted.
    return this.makeBinaryOperator( this.lBuilder::makeAdd, LType.DECIMAL, ctx.left, ctx.right );
  }

  @Override
  public final LNode visitSub_binary_expression( final RecordPermissionsParser.Sub_binary_expressionContext ctx )
  {
    return this.makeBinaryOperator( this.lBuilder::makeSubtract, LType.DECIMAL, ctx.left, ctx.right );
  }

  @Override
  public final LNode visitMult_div_expression_term( final RecordPermissionsParser.Mult_div_expression_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitMult_binary_expression( final RecordPermissionsParser.Mult_binary_expressionContext ctx )
  {
    return this.makeBinaryOperator( this.lBuilder::makeMultiply, LType.DECIMAL, ctx.left, ctx.right );
  }

  @Override
  public final LNode visitDiv_binary_expression( final RecordPermissionsParser.Div_binary_expressionContext ctx )
  {
    return this.makeBinaryOperator( this.lBuilder::makeDivide, LType.DECIMAL, ctx.left, ctx.right );
  }

  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  // Mark start: Unary Expressions
  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public final LNode visitUnary_positive_negative_expression_term(
      final RecordPermissionsParser.Unary_positive_negative_expression_termContext ctx )
  {
    return this.visitChildren( ctx );
  }

  @Override
  public final LNode visitPositive_unary_expression( final RecordPermissionsParser.Positive_unary_expressionContext ctx )
  {
    // Unary plus only checks nothing and returns the operand node as it is; its type is not forced
    // to DECIMAL.
    return this.visit( ctx.expression );
  }

  @Override
  public final LNode visitNegative_unary_expression( final RecordPermissionsParser.Negative_unary_expressionContext ctx )
  {
    // Unary minus requires a DECIMAL operand and wraps it in the builder's sign-inversion node.
    return this.makeUnaryOperator( this.lBuilder::makeValueOppositeSign, LType.DECIMAL, ctx.expression );
  }

  @Override
  public final LNode visitParenthesis_expression( final RecordPermissionsParser.Parenthesis_expressionContext ctx )
  {
    return this.visit( ctx.expression );
  }

  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  // Mark start: Primary Expressions
  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public final LNode visitPrimary_expression( final RecordPermissionsParser.Primary_expressionContext ctx )
  {
    return this.visitChildren( ctx );
  }

  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  // Mark start: Literals
  // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------

  @Override
  public final LNode visitString_literal( final RecordPermissionsParser.String_literalContext ctx )
  {
    // A null result means an invalid escape was already reported by parseString, so only a silent
    // error node is returned.
    final String value = this.parseString( ctx.value );

    if( value == null )
      return this.lBuilder.makeError();

    return this.lBuilder.makeStringLiteral( value );
  }

  @Override
  public final LNode visitNumeric_literal( final RecordPermissionsParser.Numeric_literalContext ctx )
  {
    // A null value means NumericLiteralUtils rejected the text and parseDecimal has already
    // reported it.
    final BigDecimal value = this.parseDecimal( ctx.value );

    if( value == null )
      return this.lBuilder.makeError();

    return this.lBuilder.makeDecimalLiteral( value );
  }

  @Override
  public final LNode visitDate_time_literal( final RecordPermissionsParser.Date_time_literalContext ctx )
  {
    // Date-time, date and time literals are parsed from the raw token text; a format failure is
    // reported on the whole literal context.
    try
    {
      return this.lBuilder.makeDateTimeLiteral( DateTimeLiteralUtils.parseDateTime( ctx.value.getText() ) );
    }
    catch( final InvalidFormatException e )
    {
      return this.makeErrorNode( ctx, DslCoreErrorMessages.get_LiteralDatetimeInvalid() );
    }
  }

  @Override
  public final LNode visitDate_literal( final RecordPermissionsParser.Date_literalContext ctx )
  {
    try
    {
      return this.lBuilder.makeDateLiteral( DateTimeLiteralUtils.parseDate( ctx.value.getText() ) );
    }
    catch( final InvalidFormatException e )
    {
      return this.makeErrorNode( ctx, DslCoreErrorMessages.get_LiteralDateInvalid() );
    }
  }

  @Override
  public final LNode visitTime_literal( final RecordPermissionsParser.Time_literalContext ctx )
  {
    try
    {
      return this.lBuilder.makeTimeLiteral( DateTimeLiteralUtils.parseTime( ctx.value.getText() ) );
    }
    catch( final InvalidFormatException e )
    {
      return this.makeErrorNode( ctx, DslCoreErrorMessages.get_LiteralTimeInvalid() );
    }
  }

  @Override
  public final LNode visitBoolean_literal( final RecordPermissionsParser.Boolean_literalContext ctx )
  {
    // Boolean.parseBoolean yields true only for the text "true", ignoring case; every other text
    // gives false.
    return this.lBuilder.makeBooleanLiteral( this.parseBoolean( ctx ) );
  }

  @Override
  public final LNode visitChildren( final RuleNode aNode )
  {
    // Replaces the default child aggregation of AbstractParseTreeVisitor. Wrapper rules are
    // expected to have exactly one child, whose node is returned as it is; an empty node yields
    // null, and more children mean the grammar does not fit this visitor.
    final int count = aNode.getChildCount();

    if( count != 1 )
    {
      if( count != 0 )
        throw new ParserInternalException( "This node has multiple children" );

      return null;
    }

    return aNode.getChild( 0 ).accept( this );
  }

  // #########################################################################################################################################################################
  // #########################################################################################################################################################################
  //
  // Methods to be overridden.
  //
  // #########################################################################################################################################################################
  // #########################################################################################################################################################################

  @Override
  public LNode visitAssociation_query( final RecordPermissionsParser.Association_queryContext ctx )
  {
    // Association queries are rejected by default; a subclass that supports sub-queries overrides
    // this to return a SUB_QUERY node.
    return this.makeErrorNode( ctx, RecordPermissionsErrorMessages.get_AssociationInvalid() );
  }

  /**
   * Receives every error this visitor reports, with line and column taken from the offending
   * token; subclasses decide how errors are collected.
   */
  protected abstract void addError( ParserError aError );

  // #########################################################################################################################################################################
  // #########################################################################################################################################################################
  //
  // Protected helper methods.
  //
  // #########################################################################################################################################################################
  // #########################################################################################################################################################################

  protected final LNode visitMainTableStartFieldPath( final Start_field_pathContext ctx )
  {
    // Resolves a one-step path against the main table and addresses the field through the main
    // table alias. Lookup failures have already been reported by getTNodeOrNull.
    final TNode child = this.getTNodeOrNull( this.mainTableTNode, ctx.step );

    if( child == null )
      return this.lBuilder.makeError();

    return this.lBuilder.makeField( this.mainTableAlias, child.getPathLastKey() );
  }

  protected final LNode makeSymbolUnknownErrorNode( final IdentifierContext step )
  {
    this.addSymbolUnknownErrorMessage( step );
    return this.lBuilder.makeError();
  }

  protected final void addSymbolUnknownErrorMessage( final IdentifierContext step )
  {
    this.addErrorMessage( step, DslCoreErrorMessages.get_SymbolUnknown( RecordPermissionsUtil.unquote( step ) ) );
  }

  /**
   * Each of the three failure paths reports its own message before returning null: invalid step
   * syntax, no such child, or a child whose type LType does not support. Callers therefore only
   * return makeError without adding a message.
   */
  protected final TNode getTNodeOrNull( final TNode aParentNode, final IdentifierContext step )
  {
    final AspectKey stepKey = this.parseStepOrNull( step );

    if( stepKey == null )
      return null;

    final TNode child = aParentNode.getTNodeOrNull( stepKey );

    if( child == null )
    {
      this.addSymbolUnknownErrorMessage( step );
      return null;
    }

    if( !LType.isSupported( child ) )
    {
      this.addErrorMessage( step, DslCoreErrorMessages.get_FieldNotSupported( RecordPermissionsUtil.unquote( step ) ) );

      return null;
    }

    return child;
  }

  protected final LNode makeErrorNode( final ParserRuleContext aContext, final UserMessage aMessage )
  {
    this.addErrorMessage( aContext, aMessage );
    return this.lBuilder.makeError();
  }

  /**
   * With prefix "t", successive calls return t1, t2 and so on; the counter is shared by
   * foreign-key joins and by any subclass use.
   */
  protected final String nextTableAlias()
  {
    return this.tableAliasPrefix + ++this.tableAliasCounter;
  }

  /**
   * Visits a node and requires the given type. ERROR nodes pass through silently so that an inner
   * failure is not reported twice, and a mismatch gets a message chosen by the expected type,
   * placed at the start of the context.
   */
  protected final LNode visit( final ParserRuleContext aContext, final LType type )
  {
    final LNode lNode = this.visit( aContext );

    if( ( lNode.getType() == LType.ERROR ) || ( lNode.getType() == type ) )
      return lNode;

    switch( type )
    {
      case STRING:
        return this.makeErrorNode( aContext, RecordPermissionsErrorMessages.get_ValueTypeNotString() );
      case DECIMAL:
        return this.makeErrorNode( aContext, RecordPermissionsErrorMessages.get_ValueTypeNotDecimal() );
      case BOOLEAN:
        return this.makeErrorNode( aContext, RecordPermissionsErrorMessages.get_ValueTypeNotBoolean() );
      case SUB_QUERY:
        return this.makeErrorNode( aContext, RecordPermissionsErrorMessages.get_AssociationNotQueryExpression() );
      default:
        return this.makeErrorNode( aContext, RecordPermissionsErrorMessages.get_ValueTypeInvalid() );
    }
  }

  /**
   * Checks the unquoted text as a plain identifier and returns the name itself; parseStepOrNull
   * instead turns the text into a schema AspectKey for a lookup.
   */
  protected final String parseIdentifierOrNull( final IdentifierContext step )
  {
    final String name = RecordPermissionsUtil.unquote( step );

    if( !IdentifierUtils.isValidIdentifier( name ) )
    {
      this.addErrorMessage( step, DslCoreErrorMessages.get_IdentifierInvalid( RecordPermissionsUtil.unquote( step ) ) );
      return null;
    }

    return name;
  }

  protected final AspectKey parseStepOrNull( final IdentifierContext step )
  {
    final AspectKey stepKey = IdentifierUtils.parseStepOrNull( RecordPermissionsUtil.unquote( step ) );

    if( stepKey == null )
    {
      this.addErrorMessage( step, DslCoreErrorMessages.get_IdentifierInvalid( RecordPermissionsUtil.unquote( step ) ) );
      return null;
    }

    return stepKey;
  }

  // #########################################################################################################################################################################
  // #########################################################################################################################################################################
  //
  // Private helper methods.
  //
  // #########################################################################################################################################################################
  // #########################################################################################################################################################################

  private String parseString( final Token aToken )
  {
    // Returns null after reporting when the literal contains an unsupported escape sequence;
    // callers treat null as already reported.
    try
    {
      return StringLiteralUtils.parse( aToken.getText() );
    }
    catch( final StringLiteralUtils.UnsupportedEscapeSequence e )
    {
      this.addErrorMessage( aToken, DslCoreErrorMessages.get_LiteralStringInvalidEscapeSequence() );
    }

    return null;
  }

  private BigDecimal parseDecimal( final Token aToken )
  {
    try
    {
      return NumericLiteralUtils.parse( aToken.getText() );
    }
    catch( final InvalidFormatException e )
    {
      this.addErrorMessage( aToken, DslCoreErrorMessages.get_LiteralDecimalInvalid() );
    }

    return null;
  }

  private boolean parseBoolean( final RecordPermissionsParser.Boolean_literalContext literal )
  {
    // A missing optional flag counts as false.
    if( literal == null )
      return false;

    return Boolean.parseBoolean( literal.value.getText() );
  }

  private String getForeignTableAliasOrNull( final LFieldNode aForeignKey )
  {
    return this.foreignTableAliases.get( aForeignKey.getId() );
  }

  /**
   * Returns the cached alias for the key field's id, or allocates the next alias and caches it. It
   * is called only after getForeignTableAliasOrNull returned null, so that the join is added
   * exactly once per id.
   */
  private String getOrCreateForeignTableAlias( final LFieldNode aForeignKey )
  {
    final String id = aForeignKey.getId();

    String alias = this.foreignTableAliases.get( id );

    if( alias == null )
    {
      alias = this.nextTableAlias();
      this.foreignTableAliases.put( id, alias );
    }

    return alias;
  }

  private LNode makeBinaryOperator( final BiFunction< LNode, LNode, LNode > aMakeOp,
                                    final LType anOperatorType,
                                    final ParserRuleContext aLeftContext,
                                    final ParserRuleContext aRightContext )
  {
    // Both operands are visited, and so type-checked, before either result is tested, so that
    // errors in the left and right operands are all reported in one pass.
    final LNode leftNode = this.visit( aLeftContext, anOperatorType );

    final LNode rightNode = this.visit( aRightContext, anOperatorType );

    // Returns a fresh error node rather than the failing operand; no new message is added, since
    // the typed visit already reported it.
    if( ( leftNode.getType() == LType.ERROR ) || ( rightNode.getType() == LType.ERROR ) )
      return this.lBuilder.makeError();

    return aMakeOp.apply( leftNode, rightNode );
  }

  private LNode makeUnaryOperator( final Function< LNode, LNode > aMakeOp,
                                   final LType anOperatorType,
                                   final ParserRuleContext aContext )
  {
    final LNode node = this.visit( aContext, anOperatorType );

    // Unlike makeBinaryOperator, the failing operand node itself is returned.
    if( node.getType() == LType.ERROR )
      return node;

    return aMakeOp.apply( node );
  }

  private void addErrorMessage( final ParserRuleContext aContext, final UserMessage aMessage )
  {
    // Errors on a rule are located at its first token.
    this.addErrorMessage( aContext.getStart(), aMessage );
  }

  private void addErrorMessage( final Token aToken, final UserMessage aMessage )
  {
    this.addError( new ParserError( aToken.getLine(), aToken.getCharPositionInLine(), aMessage ) );
  }
}
