/*
 * Translates a parsed record-permissions script into an LProject query. Visiting if statements
 * pushes each branch's condition onto a stack. Every nested return records the AND of the stacked
 * conditions, paired with one of three permission literals, in source order. visitMain runs
 * visitScript first and then turns the collected pairs and the script's default into a CASE
 * expression. In select mode that CASE becomes a string output column "$perm". Otherwise it
 * becomes a boolean row filter. Association queries become correlated subqueries, and errors from
 * this visitor and its association sub-visitors go into one shared list.
 */
package com.valbenia.dsl.permissions.record.sql;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.antlr.v4.runtime.Token;
import com.daldador.org.antlr.v4.runtime.tree.RuleNode;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.dma.DMAAssociationHelper;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Association_queryContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Compound_statementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.If_full_statementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.If_short_statementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.If_statementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Return_statementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.ScriptContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Simple_statementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Start_field_pathContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.StatementContext;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser.Statement_no_if_shortContext;
import com.valbenia.dsl.sql.LConditionAndValue;
import com.valbenia.dsl.sql.LFieldNode;
import com.valbenia.dsl.sql.LNode;
import com.valbenia.dsl.sql.LProject;
import com.valbenia.dsl.sql.LProjectBuilder;
import com.valbenia.dsl.sql.LSubQueryBuilder;
import com.valbenia.dsl.sql.LTable;
import com.valbenia.dsl.sql.LType;
import com.valbenia.i18n.dsl.DslCoreErrorMessages;
import com.valbenia.i18n.dsl.RecordPermissionsErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.AssociationLink;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

/**
 * Keeps mutable state across a visit: the condition stack, the collected pairs and the default
 * value are filled by visitScript and read afterwards by visitMain.
 */
final class RecordPermissionsToProjectVisitor extends RecordPermissionsBaseVisitor<LProjectBuilder> {
  /**
   * Handed to the base visitor and to the project builder as the alias of the main table, and used
   * again when an association correlates with the main record.
   */
  private static final String TOP_TABLE_ALIAS = "$M";
  /**
   * Handed to the base visitor as the prefix for the join table aliases that nextTableAlias hands
   * out.
   */
  private static final String JOIN_TABLE_ALIAS_PREFIX = "$T";

  private final boolean isSelectRecord;
  private final boolean isValidationOnly;
  private final LNode readWriteLiteral;
  private final LNode readOnlyLiteral;
  private final LNode hiddenLiteral;
  /**
   * Conditions of the enclosing branches, innermost last; a return inside them is guarded by all
   * of them together.
   */
  private final LinkedList<LNode> conditionStack;
  /**
   * Used as the ELSE value of the final CASE; visitScript sets it to hidden when the script ends
   * without a return.
   */
  private LNode defaultReturnValue;
  /**
   * Pairs are appended in the order returns appear, so the CASE built from them lists earlier
   * returns first.
   */
  private final List<LConditionAndValue> conditionAndValueList;
  /**
   * The same list instance is given to each RecordPermissionsAssociationVisitor, so errors in
   * association filters also count for hasError.
   */
  private final List<ParserError> errors;

  RecordPermissionsToProjectVisitor(
      TNode aMainTableTNode, boolean isSelectRecord, boolean isValidationOnly) {
    // The builder starts from the main table under alias "$M"; every later table and subquery
    // hangs off it.
    super(LProjectBuilder.newInstance(aMainTableTNode, TOP_TABLE_ALIAS), aMainTableTNode, TOP_TABLE_ALIAS, JOIN_TABLE_ALIAS_PREFIX);
    this.isSelectRecord = isSelectRecord;
    this.isValidationOnly = isValidationOnly;
    // These literals are created once and compared by identity in toReadableBooleanLiteral, so
    // every return value must be one of these three instances.
    this.readWriteLiteral = lBuilder.makeStringLiteral(RecordPermissionsLiteral.ReadWrite.getCode());
    this.readOnlyLiteral = lBuilder.makeStringLiteral(RecordPermissionsLiteral.ReadOnly.getCode());
    this.hiddenLiteral = lBuilder.makeStringLiteral(RecordPermissionsLiteral.Hidden.getCode());
    this.conditionStack = new LinkedList<>();
    this.conditionAndValueList = new ArrayList<>();
    this.errors = new ArrayList<>();
  }

  final boolean hasError() {
    return !errors.isEmpty();
  }

  final List<ParserError> getErrors() {
    return errors;
  }

  /**
   * Errors are collected rather than thrown, and visitMain checks the list once the whole script
   * has been visited.
   */
  @Override
  protected void addError(ParserError anError) {
    errors.add(anError);
  }

  /**
   * Returns null as soon as any error was recorded. Example: "if A then return read_only; return
   * hidden" yields pairs [(A, read_only)] with default hidden. In filter mode this becomes CASE
   * WHEN A THEN true ELSE false. In select mode it becomes CASE WHEN A THEN the read-only code
   * ELSE the hidden code.
   */
  LProject visitMain(ScriptContext ctx) {
    visitScript(ctx);
    if (hasError()) {
      return null;
    }
    // Filter mode builds a converted copy and leaves conditionAndValueList untouched.
    if (!isSelectRecord) {
      List<LConditionAndValue> list = new ArrayList<>(conditionAndValueList.size());
      for (LConditionAndValue conditionAndValue : conditionAndValueList) {
        list.add(new LConditionAndValue(conditionAndValue.getCondition(), toReadableBooleanLiteral(conditionAndValue.getValue())));
      }
      // A row passes the filter only when its matching return, or the default, is read-only or
      // read-write.
      LNode caseExpression = lBuilder.makeCase(LType.BOOLEAN, list, toReadableBooleanLiteral(defaultReturnValue));
      lBuilder.addFilter(caseExpression);
    }
    if (isSelectRecord) {
      // Select mode adds no filter, so rows are kept and the permission code is exposed per row
      // instead.
      LNode caseExpression = lBuilder.makeCase(LType.STRING, conditionAndValueList, defaultReturnValue);
      lBuilder.addOutput("$perm", caseExpression);
    } else {
      // Filter mode returns the main table's own columns with hidden rows removed.
      lBuilder.addAllMainTableOutput();
    }
    return lBuilder.build(isSelectRecord);
  }

  @Override
  public LNode visitScript(ScriptContext ctx) {
    // Statements are visited directly as If_statementContext
    for (If_statementContext statement : ctx.statements) {
      visit(statement);
    }
    // A script without a final return makes every unmatched row hidden.
    if (ctx.return_value == null) {
      this.defaultReturnValue = hiddenLiteral;
    } else {
      // The top-level return only sets the default and is never visited as a
      // Return_statementContext, so it adds no pair.
      this.defaultReturnValue = returnValue(ctx.return_value.value);
    }
    return null;
  }

  @Override
  public LNode visitStatement(StatementContext ctx) {
    visitAllChildren(ctx);
    return null;
  }

  @Override
  public LNode visitStatement_no_if_short(Statement_no_if_shortContext ctx) {
    visitAllChildren(ctx);
    return null;
  }

  @Override
  public LNode visitIf_statement(If_statementContext ctx) {
    visitAllChildren(ctx);
    return null;
  }

  @Override
  public LNode visitIf_full_statement(If_full_statementContext ctx) {
    // When the condition fails to type-check as boolean, neither branch is visited, so returns
    // inside them add no pairs.
    LNode condition = visit(ctx.condition, LType.BOOLEAN);
    if (condition.getType() == LType.ERROR) {
      return condition;
    }
    // Visit the 'then' statement
    conditionStack.addLast(condition);
    visit(ctx.then_statement);
    // Nested visits must pop exactly what they push; the identity check catches an unbalanced
    // stack.
    if (conditionStack.removeLast() != condition) {
      throw new ParserInternalException("Invalid expression stack state after 'then' expression");
    }
    // The else branch is guarded by "false or null", so rows where the condition is null still
    // reach the else branch.
    LNode notConditionExpression = lBuilder.makeIsFalseOrNull(condition);
    conditionStack.addLast(notConditionExpression);
    // Visit the 'else' statement
    visit(ctx.else_statement);
    if (conditionStack.removeLast() != notConditionExpression) {
      throw new ParserInternalException("Invalid expression stack state after 'else' expression");
    }
    return null;
  }

  /**
   * With no else branch, later statements are not guarded by the negation. They are still listed
   * after this return in the CASE, so this return wins whenever its condition holds.
   */
  @Override
  public LNode visitIf_short_statement(If_short_statementContext ctx) {
    LNode condition = visit(ctx.condition, LType.BOOLEAN);
    if (condition.getType() == LType.ERROR) {
      return condition;
    }
    // Visit the 'then' statement
    conditionStack.addLast(condition);
    visit(ctx.then_statement);
    if (conditionStack.removeLast() != condition) {
      throw new ParserInternalException("Invalid expression stack state after 'then' expression");
    }
    return null;
  }

  @Override
  public LNode visitCompound_statement(Compound_statementContext ctx) {
    for (If_statementContext statement : ctx.statements) {
      visit(statement);
    }
    // A block's trailing return is visited as a Return_statementContext and is therefore guarded
    // by the current stack.
    if (ctx.return_value != null) {
      visit(ctx.return_value);
    }
    return null;
  }

  @Override
  public LNode visitSimple_statement(Simple_statementContext ctx) {
    visitAllChildren(ctx);
    return null;
  }

  @Override
  public LNode visitReturn_statement(Return_statementContext ctx) {
    // Only returns inside if branches reach here; the top-level return is handled in visitScript.
    if (conditionStack.isEmpty()) {
      throw new ParserInternalException("Invalid state");
    }
    LNode value = returnValue(ctx.value);
    LNode condition;
    // A single condition is used as is, and several are ANDed. Example: "if A then (if B then
    // return read_write)" records (A and B, read_write). A return in the else branch of A with
    // inner condition C records (A false-or-null and C, ...).
    if (conditionStack.size() == 1) {
      condition = conditionStack.get(0);
    } else {
      condition = lBuilder.makeComposeConjunction(conditionStack); // Create (and A and B and ...)
    }
    conditionAndValueList.add(new LConditionAndValue(condition, value));
    return null;
  }

  @Override
  public LNode visitAssociation_query(Association_queryContext ctx) {
    // Builds a correlated subquery over the rows that the association links to the source record,
    // optionally narrowed by the filter.
    AspectKey name = parseStepOrNull(ctx.step);
    if (name == null) {
      return lBuilder.makeError();
    }
    String sourceTableAlias;
    TNode sourceTableTNode;
    TNode sourceParentTNode;
    LFieldNode sourceForeignKeyNodeOrNull;
    // Without a path, the only accepted start is "record", which makes the main table the source.
    if (ctx.path == null) {
      String firstStep = parseIdentifierOrNull(ctx.first_step);
      if (firstStep == null) {
        return lBuilder.makeError();
      }
      if (!"record".equals(firstStep)) {
        return makeSymbolUnknownErrorNode(ctx.first_step);
      }
      sourceTableTNode = getMainTableTNode();
      sourceParentTNode = sourceTableTNode;
      sourceTableAlias = getMainTableAlias();
      sourceForeignKeyNodeOrNull = null;
    } else {
      LNode path = visit(ctx.path);
      if (path.getType() == LType.ERROR) {
        return lBuilder.makeError();
      }
      LFieldNode parentField = (LFieldNode) path;
      sourceTableAlias = parentField.getTable().getAlias();
      // Through a foreign key, the association is looked up on the referenced table, and
      // correlation later goes through that key instead of the main table alias.
      if (parentField.getType() == LType.FOREIGN_KEY) {
        // On a foreign key, restart from the referenced table
        sourceForeignKeyNodeOrNull = parentField;
        sourceTableTNode = (TNode) parentField.getSchemaNode().getFacetOnTableReference().getTableNode();
        sourceParentTNode = sourceTableTNode;
      } else if (parentField.getType() == LType.COMPLEX) {
        sourceForeignKeyNodeOrNull = null;
        sourceParentTNode = parentField.getSchemaNode();
        sourceTableTNode = sourceParentTNode.getTNodeRoot();
      } else {
        return makeSymbolUnknownErrorNode(ctx.step);
      }
    }
    // Analyze the association
    TNode associationTNode = sourceParentTNode.getTNodeOrNull(name);
    if (associationTNode == null) {
      return makeSymbolUnknownErrorNode(ctx.step);
    }
    if (!associationTNode.isAssociationNode()) {
      return makeErrorNode(ctx.step, RecordPermissionsErrorMessages.get_FieldTypeNotAssociation());
    }
    TNode targetTableTNode;
    String targetTableAlias;
    LTable toSourceTable;
    LTable toTargetTable;
    Path toSourcePath;
    Path toTargetPath;
    AssociationLink associationLink = associationTNode.getAssociationLink();
    // A missing link is accepted only in validation mode, which falls back to a bare target table
    // with no join paths.
    if (associationLink == null) {
      if (!isValidationOnly) {
        throw new ParserInternalException("Unexpected error when fetching link of association '" + sourceTableTNode.getPathInSchema().format() + "'");
      }
      // Validation only: do our best with DMA information
      targetTableTNode = (TNode) DMAAssociationHelper.getTargetTable(associationTNode);
      if (targetTableTNode == null) {
        return makeErrorNode(ctx.step, RecordPermissionsErrorMessages.get_AssociationInformationUnavailable());
      }
      targetTableAlias = nextTableAlias();
      toSourceTable = lBuilder.makeTable(null, null, targetTableTNode, targetTableAlias);
      toTargetTable = toSourceTable;
      toSourcePath = null;
      toTargetPath = null;
    } else {
      if (associationLink.isTableRefInverse()) {
        final SncAssociationTableRefInverse associationTableRefInverse = (SncAssociationTableRefInverse) associationLink;
        // An inverse table reference whose field can occur several times is unnested, so each
        // value becomes a row that can be compared to the source key.
        if (associationTableRefInverse.getFieldToSourceNodeOrNull(null).getMaxOccurs() != 1) {
          toSourceTable = lBuilder.makeTable(
              associationTableRefInverse.getTargetDataspace(null),
              associationTableRefInverse.getTargetDataset(null),
              associationTableRefInverse.getTableNode(),
              nextTableAlias());
          toSourcePath = null; // No join
          toTargetTable = lBuilder.makeUnnestTable(toSourceTable, associationTableRefInverse.getFieldToSourceNodeOrNull(null), nextTableAlias());
          toTargetPath = null;
          targetTableTNode = toTargetTable.getTableTNode();
          targetTableAlias = toTargetTable.getAlias();
        } else {
          // A single-valued inverse reference is compared through its foreign key field, whose key
          // components must equal the source key.
          toSourceTable = lBuilder.makeTable(
              associationTableRefInverse.getTargetDataspace(null),
              associationTableRefInverse.getTargetDataset(null),
              associationTableRefInverse.getTableNode(),
              nextTableAlias());
          toSourcePath = associationTableRefInverse.getFieldToSourceNodeOrNull(null).getPathInAdaptation();
          toTargetTable = toSourceTable;
          toTargetPath = null;
          targetTableTNode = toTargetTable.getTableTNode();
          targetTableAlias = toTargetTable.getAlias();
        }
      } else if (associationLink.isLinkTable()) {
        // A link table is the subquery's base: its to-target foreign key joins the target table,
        // and its to-source foreign key correlates with the source.
        final SncAssociationLinkTable associationLinkTable = (SncAssociationLinkTable) associationLink;
        toSourceTable = lBuilder.makeTable(
                associationLinkTable.getTargetDataspace(null),
                associationLinkTable.getTargetDataset(null),
                associationLinkTable.getLinkTableTNode(null),
                nextTableAlias());
        toSourcePath = associationLinkTable.getFieldToSourceNode(null).getPathInAdaptation();
        toTargetTable = toSourceTable;
        toTargetPath = associationLinkTable.getFieldToTargetNode(null).getPathInAdaptation();
        targetTableTNode = associationLinkTable.getTargetTableNode();
        targetTableAlias = nextTableAlias();
      } else {
        // XPath links and any other link kind are reported as unsupported instead of producing a
        // subquery.
        if (associationLink.isXPathLink()) {
          return makeErrorNode(ctx.step, RecordPermissionsErrorMessages.get_AssociationXPathNotSupported());
        }
        return makeErrorNode(ctx.step, RecordPermissionsErrorMessages.get_AssociationTypeNotSupported());
      }
    }
    // Create clause
    final LSubQueryBuilder subQueryLBuilder = lBuilder.newSubQuery(toTargetTable);
    // Only the link-table case sets toTargetPath, so only it adds an inner join.
    if (toTargetPath != null) {
      LFieldNode toTargetForeignKey = subQueryLBuilder.makeField(toTargetTable.getAlias(), toTargetPath);
      subQueryLBuilder.addInnerJoin(toTargetForeignKey, targetTableAlias);
    }
    final Function<Path, LFieldNode> makeSourceField;
    // Produces the source side of each key equality, either correlated from the source alias or
    // read through the forced-correlating foreign key.
    if (sourceForeignKeyNodeOrNull == null) {
      makeSourceField = primaryKeyPath -> subQueryLBuilder.makeCorrelatingField(sourceTableAlias, primaryKeyPath);
    } else {
      LFieldNode sourceForeignKey = subQueryLBuilder.makeForceCorrelating(sourceForeignKeyNodeOrNull);
      makeSourceField = primaryKeyPath -> subQueryLBuilder.makeField(sourceForeignKey, primaryKeyPath);
    }
    String associationAlias;
    if (ctx.alias == null) {
      associationAlias = null;
    } else {
      associationAlias = parseIdentifierOrNull(ctx.alias);
      if (associationAlias == null) {
        return lBuilder.makeError();
      }
      // Names reserved as first steps cannot be used as an association alias.
      if (RecordPermissionsConstants.RESERVED_FIRST_STEPS.contains(associationAlias)) {
        makeErrorNode(ctx.alias, DslCoreErrorMessages.get_IdentifierReserved(ctx.alias.getText()));
      }
    }
    LNode associationFilter;
    if (ctx.filter == null) {
      associationFilter = null;
    } else {
      // The filter is visited with the target table alias, with the target alias plus '$' as the
      // join prefix, and with the main table, so it can refer to both the target and the record.
      RecordPermissionsAssociationVisitor associationVisitor = new RecordPermissionsAssociationVisitor(
          subQueryLBuilder, targetTableTNode, targetTableAlias,
          targetTableAlias + '$',
          getMainTableTNode(), getMainTableAlias(), associationAlias, this.errors);
      associationFilter = associationVisitor.visit(ctx.filter);
    }
    // Filters
    if (!isValidationOnly) {
      CfTableFunction tableFunction = sourceTableTNode.getTableFunction();
      if (tableFunction == null) {
        throw new ParserInternalException("Unexpected error when fetching source table for association '" + sourceTableTNode.getPathInSchema().format() + "'");
      }
      // One equality is built per returned key path, so a key of two fields yields two equalities.
      List<Path> primaryKeyPaths = tableFunction.getPaths(true);
      List<LNode> filters = new ArrayList<>();
      if (toSourcePath == null) {
        // source_record.pk = target_record.pk
        for (Path primaryKeyPath : primaryKeyPaths) {
          LFieldNode sourceField = makeSourceField.apply(primaryKeyPath);
          LFieldNode targetField = subQueryLBuilder.makeField(toTargetTable.getAlias(), primaryKeyPath);
          filters.add(subQueryLBuilder.makeEqual(targetField, sourceField));
        }
      } else {
        // link_record.fk_to_source.pk = source_record.pk
        LFieldNode toSourceForeignKey = subQueryLBuilder.makeField(toSourceTable.getAlias(), toSourcePath);
        for (Path primaryKeyPath : primaryKeyPaths) {
          LFieldNode sourceField = makeSourceField.apply(primaryKeyPath);
          LFieldNode targetField = subQueryLBuilder.makeField(toSourceForeignKey, primaryKeyPath);
          filters.add(subQueryLBuilder.makeEqual(targetField, sourceField));
        }
      }
      // The user's filter goes into the same filter list as the correlation equalities.
      if (associationFilter != null) {
        filters.add(associationFilter);
      }
      subQueryLBuilder.addFilter(filters);
    }
    // Result
    return subQueryLBuilder.makeSubQuery();
  }

  @Override
  public LNode visitStart_field_path(Start_field_pathContext ctx) {
    String firstStep = parseIdentifierOrNull(ctx.first_step);
    if (firstStep == null) {
      lBuilder.makeError();
    }
    // Paths starting with anything other than "record" are resolved by the base visitor.
    if (!"record".equals(firstStep)) {
      return super.visitStart_field_path(ctx);
    }
    return visitMainTableStartFieldPath(ctx);
  }

  private LNode returnValue(Token aToken) {
    // Token types of the read-only, read-write and hidden keywords
    switch (aToken.getType()) {
      case RecordPermissionsParser.READ_ONLY: return readOnlyLiteral;
      case RecordPermissionsParser.READ_WRITE: return readWriteLiteral;
      case RecordPermissionsParser.HIDDEN_PERMISSION: return hiddenLiteral;
    }
    // The three cases above are the only accepted keywords; any other token type is an internal
    // error, not a user error.
    throw new ParserInternalException("Unexpected return value");
  }

  /**
   * Children are dispatched through accept, so each one reaches its own visit method, and their
   * results are discarded.
   */
  private void visitAllChildren(RuleNode node) {
    int count = node.getChildCount();
    for (int i = 0; i < count; i++) {
      node.getChild(i).accept(this);
    }
  }

  /**
   * Compares by identity against the three instances built in the constructor: both readable
   * permissions map to true and hidden maps to false.
   */
  private LNode toReadableBooleanLiteral(LNode aLiteral) {
    if (aLiteral == readWriteLiteral || aLiteral == readOnlyLiteral) {
      return lBuilder.makeBooleanLiteral(true);
    } else if (aLiteral == hiddenLiteral) {
      return lBuilder.makeBooleanLiteral(false);
    } else {
      throw new ParserInternalException("Unexpected literal: " + aLiteral.toString());
    }
  }
}
