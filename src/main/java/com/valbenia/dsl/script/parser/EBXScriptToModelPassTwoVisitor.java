/*
 * Turns a parsed script tree into a class model made of method, statement and expression nodes,
 * checking names and types along the way. visitScript is the entry point. It first records each
 * unit dependency in the units map under a local name, then visits the module statements; each
 * method rule pushes a fresh scope, registers its parameters, builds its body and appends a method
 * node (and an optional bridge method) to methodNodes. Statements and expressions look up names
 * through the shared VariableScopes, which allocates slots and creates load, store and typeof
 * resolvers. Calls go through MethodCallContext, which evaluates the arguments before the default
 * unit, a declared script method or a named unit builds the call node. User errors are recorded
 * through addErrorMessage rather than thrown, and visitScript returns null once any error exists;
 * ParserInternalException signals states the visitor treats as internal inconsistencies.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.base.text.UserMessage;
import com.daldador.org.antlr.v4.runtime.ParserRuleContext;
import com.valbenia.dsl.bc.builder.MethodDescriptor;
import com.valbenia.dsl.bc.node.BAdd;
import com.valbenia.dsl.bc.node.BAnd;
import com.valbenia.dsl.bc.node.BBridgeMethod;
import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.bc.node.BClassNode;
import com.valbenia.dsl.bc.node.BCompare;
import com.valbenia.dsl.bc.node.BDateConstant;
import com.valbenia.dsl.bc.node.BDateTimeConstant;
import com.valbenia.dsl.bc.node.BDecimalConstant;
import com.valbenia.dsl.bc.node.BDifferent;
import com.valbenia.dsl.bc.node.BDivide;
import com.valbenia.dsl.bc.node.BEqual;
import com.valbenia.dsl.bc.node.BError;
import com.valbenia.dsl.bc.node.BExpression;
import com.valbenia.dsl.bc.node.BForLoopCollection;
import com.valbenia.dsl.bc.node.BIfElse;
import com.valbenia.dsl.bc.node.BMethod;
import com.valbenia.dsl.bc.node.BMultiply;
import com.valbenia.dsl.bc.node.BNegate;
import com.valbenia.dsl.bc.node.BNode;
import com.valbenia.dsl.bc.node.BNot;
import com.valbenia.dsl.bc.node.BOr;
import com.valbenia.dsl.bc.node.BReturn;
import com.valbenia.dsl.bc.node.BStatement;
import com.valbenia.dsl.bc.node.BStatementList;
import com.valbenia.dsl.bc.node.BStringConcat;
import com.valbenia.dsl.bc.node.BStringConstant;
import com.valbenia.dsl.bc.node.BSubtract;
import com.valbenia.dsl.bc.node.BTimeConstant;
import com.valbenia.dsl.bc.node.BTrileanConstant;
import com.valbenia.dsl.bc.node.BVariableDeclaration;
import com.valbenia.dsl.bc.node.BWhileLoop;
import com.valbenia.dsl.bc.types.CollectionDataType;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.bc.unit.Unit;
import com.valbenia.dsl.bc.unit.UnitMethodCallContext;
import com.valbenia.dsl.bc.unit.UnitRepository;
import com.valbenia.dsl.bc.util.LoadValueResolver;
import com.valbenia.dsl.bc.util.StoreValueResolver;
import com.valbenia.dsl.bc.util.TypeOfResolver;
import com.valbenia.dsl.bc.util.VariableScopes;
import com.valbenia.dsl.parser.DateTimeLiteralUtils;
import com.valbenia.dsl.parser.InvalidFormatException;
import com.valbenia.dsl.parser.NumericLiteralUtils;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.dsl.parser.StringLiteralUtils;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;
import com.valbenia.i18n.dsl.DslCoreErrorMessages;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each visit returns a BNode subtype and callers cast the result to BStatement or BExpression
 * depending on where the rule appears. A visit used in expression position must therefore return a
 * BExpression, with BError.EXPRESSION on failure, and one in statement position a BStatement, with
 * BError.STATEMENT on failure. Otherwise the casts in the callers fail.
 */
class EBXScriptToModelPassTwoVisitor extends EBXScriptVisitor<BNode>
{
  // =========================================================================
  // Fields
  // =========================================================================

  private static final String               UNEXPECTED_STATE = "Unexpected state";

  /**
   * Stack of variable scopes that holds the slots of parameters and locals and creates every
   * resolver, so each name lookup sees exactly the scopes pushed at that moment of the visit.
   */
  private final VariableScopes              scopes;
  /**
   * Script methods keyed by plain identifier, supplied by the caller. Used to find the method
   * whose body is being built and to resolve unqualified calls that the default unit does not
   * handle.
   */
  private final Map<String, EBXScriptMethod> declaredMethods;
  /**
   * Supplies the data type that seeds the scope stack and the initial class passed to the BClass
   * built at the end.
   */
  private final EBXScriptContext         context;

  /**
   * Maps local name to unit for each accepted dependency. It is recreated by visitScript and read
   * by qualified calls, so dependencies must be visited before any method body.
   */
  private Map<String, Unit> units;
  /**
   * The method whose body is being visited. Set at the start of each method and read by return
   * statements to enforce the function and procedure rules.
   */
  private EBXScriptMethod currentMethod;
  /**
   * Method and bridge-method nodes in visit order, recreated by visitScript and turned into the
   * class at the end.
   */
  private List<BClassNode> methodNodes;

  // =========================================================================
  // Constructor
  // =========================================================================

  EBXScriptToModelPassTwoVisitor(final EBXScriptContext context, final Map<String, EBXScriptMethod> declaredMethods)
  {
    this.declaredMethods = declaredMethods;
    // The scope stack starts from the context's data type, so names resolved through it can reach
    // members of that type as well as declared variables.
    this.scopes = new VariableScopes(context.getDataType());
    this.context = context;
  }

  // =========================================================================
  // Member methods
  // =========================================================================

  final VariableScopes getScopes()
  {
    // Returns the live scope stack itself, so callers observe the slots and variables as this
    // visitor left them.
    return this.scopes;
  }

  /**
   * Units are visited before the statements so that method bodies can resolve unit-qualified
   * calls. Returns null when any error was recorded in either phase, including a bad dependency;
   * otherwise returns a class node built from the collected method nodes.
   */
  @Override
  public BClass visitScript(final EBXScriptParser.ScriptContext ctx)
  {
    // A new map per script keeps the units of an earlier visit from leaking into this one.
    this.units = new HashMap<>();

    for(final EBXScriptParser.Unit_dependenciesContext unit : ctx.units)
    {
      this.visit(unit);
    }

    this.methodNodes = new ArrayList<>();

    for(final EBXScriptParser.Module_statementContext statement : ctx.statements)
    {
      this.visit(statement);
    }

    // The check covers errors from both loops, so a single unknown unit suppresses the whole class
    // even if every method compiled.
    if(this.hasErrors())
    {
      return null;
    }

    return new BClass(this.methodNodes, null, null, this.context.getInitialClass());
  }

  /**
   * Registers one dependency and always returns null, because dependencies produce no node. The
   * unit is looked up by its full name; the local key is the alias when one is given, otherwise
   * the full name. Example: a dependency on full name N with alias x is stored only under x, so
   * calls must be qualified with x, not N.
   */
  @Override
  public final BNode visitUnit_dependencies(final EBXScriptParser.Unit_dependenciesContext ctx)
  {
    // A null name ends the visit without adding a message here.
    final String fullName = this.parseFullIdentifierOrNull(ctx.steps.unit_steps);

    if(fullName == null)
    {
      return null;
    }

    final Unit unit = UnitRepository.getUnitOrNull(fullName);

    if(unit == null)
    {
      // The unknown-unit error is attached to the first step of the name.
      this.addErrorMessage(ctx.steps.unit_steps.get(0), EBXScriptErrorMessages.get_UnitUnknown(fullName));
      return null;
    }

    final String localName;

    if(ctx.unit_local_name == null)
    {
      localName = fullName;
    }
    else
    {
      localName = this.parseIdentifierOrNull(ctx.unit_local_name);

      if(localName == null)
      {
        return null;
      }

      // An alias may not collide with a variable visible in the current scopes, because a
      // qualified call and a field access would then be ambiguous.
      if(this.scopes.getVariableOrNull(localName) != null)
      {
        this.addErrorMessage(ctx.unit_local_name, EBXScriptErrorMessages.get_UnitNameInvalid(localName));
        return null;
      }
    }

    // putIfAbsent keeps the first unit registered under a name; a second dependency with the same
    // local key is reported at its alias, or at its first step when it has no alias.
    if(this.units.putIfAbsent(localName, unit) != null)
    {
      this.addErrorMessage(ctx.unit_local_name == null ? ctx.steps.unit_steps.get(0) : ctx.unit_local_name, EBXScriptErrorMessages.get_UnitAlreadyDeclared(localName));
      return null;
    }

    return null;
  }

  /**
   * Requires an empty scope stack, so each method's parameters live in a fresh outermost scope.
   * That scope is popped afterwards, which lets the next method also start empty. A non-empty
   * stack means a method was reached inside another scope, and this is treated as an internal
   * error.
   */
  @Override
  public final BNode visitMethod(final EBXScriptParser.MethodContext ctx)
  {
    // New scope
    if(!this.scopes.isEmpty())
    {
      throw new ParserInternalException("Scope list is not empty");
    }

    final VariableScopes.VariableScope scope = this.pushNewScope();

    // Body
    final BMethod methodNode = this.visitMethodInNewScope(ctx);

    // Pop scope
    this.popScope(scope);

    return methodNode;
  }

  /**
   * Each block opens its own scope, so variables declared in it disappear when it is popped after
   * the last child. Every child result is cast to BStatement, so failing child statements must
   * return BError.STATEMENT, never null.
   */
  @Override
  public final BStatement visitCompound_statement(final EBXScriptParser.Compound_statementContext ctx)
  {
    final VariableScopes.VariableScope scope = this.pushNewScope();
    final List<BStatement> statements = new ArrayList<>();

    for(final EBXScriptParser.StatementContext statement: ctx.statements)
    {
      statements.add((BStatement)this.visit(statement));
    }

    // The list is built while the scope is still open, so the block's lifetime covers every child
    // visit.
    final BStatement statementNode = new BStatementList(statements);

    this.popScope(scope);

    return statementNode;
  }

  /**
   * Declares a local or a constant. The name must not already be a variable according to the
   * scopes, and at least a type or an initial value is required. With only a value, the variable
   * takes the value's type; with both, the declared type must accept the value's type. The
   * variable is added only after the initializer is visited, so the initializer cannot see the
   * variable being declared.
   */
  @Override
  public final BNode visitConst_or_variable_declaration(final EBXScriptParser.Const_or_variable_declarationContext ctx)
  {
    final String name = this.parseJvmIdentifierOrNull(ctx.name);

    if(name == null)
    {
      return BError.STATEMENT;
    }

    if(this.scopes.isVariable(name))
    {
      this.addErrorMessage(ctx.name, EBXScriptErrorMessages.get_VariableOrParameterAlreadyDefined(name));
      return BError.STATEMENT;
    }

    final DataType declaredDataType;
    final BExpression value;

    // Without an initializer the type clause is the only source of the variable's type, so its
    // absence is an error reported at the name.
    if(ctx.value == null)
    {
      // No initial value
      if(ctx.type == null)
      {
        // Type needed
        this.addErrorMessage(ctx.name, EBXScriptErrorMessages.get_VariableTypeNotDefined(name));
        return BError.STATEMENT;
      }

      value = null;
      declaredDataType = this.parseDataType(ctx.type);
    }
    else
    {
      value = (BExpression)this.visit(ctx.value);

      final DataType valueDataType = value.getDataType();

      if(ctx.type == null)
      {
        // Type inference: for example, an initializer that is a decimal literal makes the variable
        // DECIMAL.
        declaredDataType = valueDataType;
      }
      else
      {
        declaredDataType = this.parseDataType(ctx.type);

        // The check runs in one direction only: the declared type must be assignable from the
        // value's type.
        if(!declaredDataType.isAssignableFrom(valueDataType))
        {
          this.addErrorMessage(ctx.value, EBXScriptErrorMessages.get_ExpressionNotType(ctx.type.getText()));
          return BError.STATEMENT;
        }
      }
    }

    // A CONST declaration is passed to addVariable as read-only; any other write token gives a
    // writable variable.
    final boolean isConstant = (ctx.write_type.getType() == EBXScriptParser.CONST);
    final VariableScopes.Variable variable = this.addVariable(name, declaredDataType, isConstant);

    return new BVariableDeclaration(variable.getSlot(), declaredDataType, value);
  }

  /**
   * Builds a store into a field path such as a.b or x[i][j]. Plain '=' stores the visited value,
   * or null for a null literal, while compound operators load the full path, combine it with the
   * value and store the result. All steps except the last are resolved for loading, then the last
   * step is stored by name or, when it has indexes, through its indexes. Example: x[1][2] += 3
   * resolves no leading steps, adds step x, adds index 1, and stores x[1][2] + 3 at index 2.
   */
  @Override
  public final BStatement visitAssignment_statement(final EBXScriptParser.Assignment_statementContext ctx)
  {
    // Value to store
    final BExpression value;

    // Visit value only if needed
    if(ctx.operator.token.getType() == EBXScriptParser.ASSIGN)
    {
      // '='
      value = ctx.value == null ? null : (BExpression)this.visit(ctx.value);
    }
    else
    {
      // '.=', '+=', '-=', '*=' or '/='
      if(ctx.value == null)
      {
        // A compound operator needs an existing value to combine with, so a null right-hand side
        // is rejected and reported at the null literal token.
        this.addErrorMessage(ctx.NULL_LITERAL().getSymbol(), EBXScriptErrorMessages.get_NullInvalid());
        return BError.STATEMENT;
      }

      value = this.visitAssignmentWithOperatorValue(ctx);
    }

    // Skip last step
    final int lastIndex = ctx.field.steps.size() - 1;

    // A path with no steps leaves nothing to store into; this is treated as an internal error.
    if(lastIndex < 0)
    {
      throw new ParserInternalException(EBXScriptToModelPassTwoVisitor.UNEXPECTED_STATE);
    }

    // Resolve steps without last step
    final StoreValueResolver resolver = this.scopes.createStoreValueResolver();

    // Only the first lastIndex steps are resolved here, which loads the container of the target.
    // For a single-step path such as x the loop resolves nothing.
    if(!this.resolveSteps(resolver, ctx.field.steps, lastIndex))
    {
      return BError.STATEMENT;
    }

    // Last step target
    if(resolver.isIndexExpected())
    {
      // List with no index access
      this.addErrorMessage(lastIndex <= 0 ? ctx : ctx.field.steps.get(lastIndex - 1).name, EBXScriptErrorMessages.get_IndexMissing());
      // Reached when the container path ends on a list that still expects an index and therefore
      // cannot hold a named field. The error is reported at that step's name, or at the whole
      // statement when no earlier step exists.
      return BError.STATEMENT;
    }

    // The final step is parsed here, separately from resolveSteps, because it is stored rather
    // than loaded.
    final EBXScriptParser.Field_access_stepContext lastStep = ctx.field.steps.get(lastIndex);
    final String name = this.parseIdentifierOrNull(lastStep.name);

    if(name == null)
    {
      return BError.STATEMENT;
    }

    // The name's line number is needed only for the indexed branch, where the last step is first
    // loaded with addStep.
    final int nameLineNumber = lineNumber(lastStep.name);

    // Store value
    final BStatement storeStatement;

    // A missing or empty index list means a plain store into a variable or field by name.
    if((lastStep.indexes == null) || lastStep.indexes.isEmpty())
    {
      // Not list
      storeStatement = resolver.storeValue(name, value);

      if(storeStatement == null)
      {
        // The resolver's error category selects the message: READ_ONLY is reported at the step,
        // EXPRESSION_TYPE at the value, and any other category as an unknown symbol at the name.
        switch(resolver.getError())
        {
          case READ_ONLY:
            this.addErrorMessage(lastStep, EBXScriptErrorMessages.get_FieldReadOnly());
            break;
          case EXPRESSION_TYPE:
            this.addErrorMessage(ctx.value, EBXScriptErrorMessages.get_TypeExpressionNotSameAsVariable(ctx.field.getText()));
            break;
          default:
            this.addSymbolUnknownErrorMessage(lastStep.name);
            break;
        }

        return BError.STATEMENT;
      }
    }
    else
    {
      // List
      if(!resolver.addStep(nameLineNumber, name))
      {
        this.addSymbolUnknownErrorMessage(lastStep.name);
        return BError.STATEMENT;
      }

      // The last index is held back: the earlier indexes are added as loads, and the final one
      // becomes the store position. Example: with x[1][2], index 1 is loaded and 2 is passed to
      // storeIndexedValue.
      final int last = lastStep.indexes.size() - 1;

      // Add indexes
      for(int i = 0; i < last; ++i)
      {
        final EBXScriptParser.ExpressionContext index = lastStep.indexes.get(i);

        // isIndexExpected is checked before each index, so more indexes than the list has levels
        // are reported at the first extra index.
        if(!resolver.isIndexExpected())
        {
          this.addErrorMessage(index, EBXScriptErrorMessages.get_IndexNotAuthorized());
          return BError.STATEMENT;
        }

        // Indexes must be DECIMAL expressions; visitExpression reports a mismatch.
        final BExpression indexExpression = this.visitExpression(index, SimpleDataType.DECIMAL);

        if(!resolver.addIndex(indexExpression))
        {
          // Impossible if isIndexExpected is working well
          throw new ParserInternalException(EBXScriptToModelPassTwoVisitor.UNEXPECTED_STATE);
        }
      }

      // The final index is also checked against isIndexExpected, because the earlier indexes may
      // already have consumed every list level.
      final EBXScriptParser.ExpressionContext index = lastStep.indexes.get(last);

      if(!resolver.isIndexExpected())
      {
        this.addErrorMessage(index, EBXScriptErrorMessages.get_IndexNotAuthorized());
        return BError.STATEMENT;
      }

      final BExpression indexExpression = this.visitExpression(index, SimpleDataType.DECIMAL);

      // Store value
      storeStatement = resolver.storeIndexedValue(indexExpression, value);

      // In the indexed case READ_ONLY means the list itself cannot be modified, which uses a
      // different message than a read-only field.
      if(storeStatement == null)
      {
        switch(resolver.getError())
        {
          case READ_ONLY:
            this.addErrorMessage(lastStep, EBXScriptErrorMessages.get_ListUnmodifiable());
            break;
          case EXPRESSION_TYPE:
            this.addErrorMessage(ctx.value, EBXScriptErrorMessages.get_TypeExpressionNotSameAsVariable(ctx.field.getText()));
            break;
          default:
            this.addSymbolUnknownErrorMessage(lastStep.name);
            break;
        }

        return BError.STATEMENT;
      }
    }

    return storeStatement;
  }

  /**
   * A bare return is valid only outside functions and gets the line of the statement's last token.
   * A return carrying a value or a null literal is valid only in non-procedures, and its value is
   * checked against the method's declared return type.
   */
  @Override
  public final BStatement visitReturn_statement(final EBXScriptParser.Return_statementContext ctx)
  {
    // A null literal leaves ctx.value null while NULL_LITERAL is present, so both must be absent
    // for the statement to count as a bare return.
    if((ctx.value == null) && (ctx.NULL_LITERAL() == null))
    {
      if(this.currentMethod.isFunction())
      {
        this.addErrorMessage(ctx, EBXScriptErrorMessages.get_FunctionReturnWithoutValue());
        return BError.STATEMENT;
      }

      return new BReturn(lineNumber(ctx.stop));
    }

    if(this.currentMethod.isProcedure())
    {
      this.addErrorMessage(ctx, EBXScriptErrorMessages.get_ProcedureMustNotReturnValue());
      return BError.STATEMENT;
    }

    final DataType returnDataType = this.currentMethod.getReturnDataType();
    // For a null literal, the return type is still passed but the expression is null.
    return new BReturn(lineNumber(ctx.stop), returnDataType, ctx.value == null ? null : this.visitExpression(ctx.value, returnDataType));
  }

  /**
   * The condition must be TRILEAN. A mismatch becomes BError.EXPRESSION, but the node is still
   * built so the branches are checked too. Branches run in the current scope and get their own
   * scope only when they are compound statements.
   */
  @Override
  public final BNode visitIf_full_statement(final EBXScriptParser.If_full_statementContext ctx)
  {
    final EBXScriptToModelPassTwoVisitor _this = this;

    // Visit expression of condition
    final BExpression expression = _this.visitExpression(ctx.condition, SimpleDataType.TRILEAN);

    // Visit 'then' and 'else' statements
    final BStatement thenStatement = (BStatement)_this.visit(ctx.then_statement);
    // The else branch is visited after the then branch, so messages from both come in source
    // order.
    final BStatement elseStatement = (BStatement)_this.visit(ctx.else_statement);

    return new BIfElse(expression, thenStatement, elseStatement);
  }

  /**
   * Same as the full form, with a null else part passed to BIfElse.
   */
  @Override
  public final BNode visitIf_short_statement(final EBXScriptParser.If_short_statementContext ctx)
  {
    final EBXScriptToModelPassTwoVisitor _this = this;

    // Visit expression of condition
    final BExpression expression = _this.visitExpression(ctx.condition, SimpleDataType.TRILEAN);

    // Visit 'then' statements
    final BStatement thenStatement = (BStatement)_this.visit(ctx.then_statement);

    return new BIfElse(expression, thenStatement, null);
  }

  /**
   * Iterates over a collection. The iterator name must be new, and the collection must have a
   * multivalued type. The collection is visited before the loop scope is pushed, so it cannot
   * refer to the iterator. The iterator is a read-only variable of the component type, declared in
   * the loop's own scope so it disappears after the body.
   */
  @Override
  public final BStatement visitFor_statement(final EBXScriptParser.For_statementContext ctx)
  {
    final String iteratorName = this.parseJvmIdentifierOrNull(ctx.iterator_name);

    if(iteratorName == null)
    {
      return BError.STATEMENT;
    }

    // The uniqueness check runs against the enclosing scopes, before the loop scope exists.
    if(this.scopes.isVariable(iteratorName))
    {
      this.addErrorMessage(ctx.iterator_name, EBXScriptErrorMessages.get_VariableOrParameterAlreadyDefined(iteratorName));
      return BError.STATEMENT;
    }

    final BExpression collection = (BExpression)this.visit(ctx.collection);

    // Non-collection expressions are rejected before any scope is pushed, so the early return
    // leaves the stack balanced.
    if(!collection.getDataType().isMultivaluedType())
    {
      this.addErrorMessage(ctx.collection, EBXScriptErrorMessages.get_ExpressionNotCollection());
      return BError.STATEMENT;
    }

    // New variable scope
    final VariableScopes.VariableScope scope = this.pushNewScope();
    // The cast relies on each multivalued type being a CollectionDataType; the loop variable gets
    // the collection's component type.
    final VariableScopes.Variable variable = this.addVariable(iteratorName, ((CollectionDataType)collection.getDataType()).getComponentDataType(), true);

    // One extra slot is reserved right after the iterator's slot and passed to BForLoopCollection
    // as firstReservedSlot.
    final int firstReservedSlot = this.scopes.reserveSlot(1);

    // Visit body
    final BStatement body = (BStatement)this.visit(ctx.body_statement);

    // Pop scope
    this.popScope(scope);

    // The iterator's slot and the reserved slot are captured before popping, so the node keeps
    // them after the scope is gone.
    return new BForLoopCollection(variable.getSlot(), firstReservedSlot, collection, body);
  }

  /**
   * The condition must be TRILEAN. The body gets a scope only if it is a compound statement.
   */
  @Override
  public final BStatement visitWhile_statement(final EBXScriptParser.While_statementContext ctx)
  {
    // Visit expression of condition
    final BExpression condition = this.visitExpression(ctx.condition, SimpleDataType.TRILEAN);

    // Visit body
    final BStatement body = (BStatement)this.visit(ctx.body_statement);

    return new BWhileLoop(condition, body);
  }

  @Override
  public BStatement visitProcedure_call_statement(final EBXScriptParser.Procedure_call_statementContext ctx)
  {
    // isFunctionCall is false, so whichever unit or declared method builds the node must return a
    // statement for the cast to succeed.
    final BStatement statement = (BStatement)this.makeMethodCallOrNull(false, ctx.access.unit_steps, ctx.access.name, ctx.type, ctx.parameters);

    if(statement == null)
    {
      return BError.STATEMENT;
    }

    return statement;
  }

  /**
   * Both operands are checked as TRILEAN independently, so a bad left side does not prevent errors
   * in the right side from being reported; the node is built even with error operands.
   */
  @Override
  public final BNode visitOr_expression_binary(final EBXScriptParser.Or_expression_binaryContext ctx)
  {
    final BExpression left = this.visitExpression(ctx.left, SimpleDataType.TRILEAN);
    final BExpression right = this.visitExpression(ctx.right, SimpleDataType.TRILEAN);

    return new BOr(left, right);
  }

  @Override
  public final BExpression visitAnd_expression_binary(final EBXScriptParser.And_expression_binaryContext ctx)
  {
    final BExpression left = this.visitExpression(ctx.left, SimpleDataType.TRILEAN);
    final BExpression right = this.visitExpression(ctx.right, SimpleDataType.TRILEAN);

    return new BAnd(left, right);
  }

  @Override
  public final BExpression visitConditional_factor_not(final EBXScriptParser.Conditional_factor_notContext ctx)
  {
    return new BNot(this.visitExpression(ctx.value, SimpleDataType.TRILEAN));
  }

  /**
   * Equality and difference require canCompareEqualTo; the four ordering operators require
   * canCompareOrderTo. On failure a placeholder constant is returned so the surrounding expression
   * keeps a TRILEAN type.
   */
  @Override
  public final BExpression visitComparison_expression_binary(final EBXScriptParser.Comparison_expression_binaryContext ctx)
  {
    final BExpression left = (BExpression)this.visit(ctx.left);
    final BExpression right = (BExpression)this.visit(ctx.right);

    // If either operand already failed, no comparison message is added, so one bad operand yields
    // one error instead of two.
    if((left == BError.EXPRESSION) || (right == BError.EXPRESSION))
    {
      return new BTrileanConstant(-1, null);
    }

    // The operator token type picks the branch.
    final int comparatorType = ctx.operator.token.getType();

    // Equality and difference need canCompareEqualTo. The ordering comparators need
    // canCompareOrderTo instead.
    if(comparatorType == EBXScriptParser.EQUAL)
    {
      // Equality
      if(left.getDataType().canCompareEqualTo(right.getDataType()))
      {
        return new BEqual(left, right);
      }
    }
    else if(comparatorType == EBXScriptParser.NOT_EQUAL)
    {
      // Difference
      if(left.getDataType().canCompareEqualTo(right.getDataType()))
      {
        return new BDifferent(left, right);
      }
    }
    else
    {
      final BCompare.Type compareType;

      // '>', '>=', '<' and '<='
      switch(comparatorType)
      {
        case EBXScriptParser.GREATER_THAN:
          compareType = BCompare.Type.GREATER_THAN;
          break;
        case EBXScriptParser.GREATER_THAN_OR_EQUAL:
          compareType = BCompare.Type.GREATER_THAN_OR_EQUAL;
          break;
        case EBXScriptParser.LESS_THAN:
          compareType = BCompare.Type.LESS_THAN;
          break;
        case EBXScriptParser.LESS_THAN_OR_EQUAL:
          compareType = BCompare.Type.LESS_THAN_OR_EQUAL;
          break;
        default:
          throw new ParserInternalException("Unknown comparator '" + ctx.operator.token.getText() + "'");
      }

      // The check runs only after the operator is mapped, so an unknown operator token throws even
      // when the types would compare.
      if(left.getDataType().canCompareOrderTo(right.getDataType()))
      {
        return new BCompare(compareType, left, right);
      }
    }

    // The message depends on whether the operand types are the same object. For example, decimal <
    // string gives the different-types message, while two values of one type that has no ordering
    // give the invalid-type message.
    this.addErrorMessage(ctx.operator.token, left.getDataType() != right.getDataType() ? DslCoreErrorMessages.get_ComparatorOperandsDifferentTypes(ctx.operator.token.getText()) : DslCoreErrorMessages.get_ComparatorOperandsTypeInvalid(ctx.operator.token.getText()));
    return new BTrileanConstant(-1, null);
  }

  /**
   * Both operands must be convertible to string; otherwise the operator token is reported and
   * BError.EXPRESSION is returned.
   */
  @Override
  public final BNode visitConcatenation_expression_binary(final EBXScriptParser.Concatenation_expression_binaryContext ctx)
  {
    final BExpression left = (BExpression)this.visit(ctx.left);
    final BExpression right = (BExpression)this.visit(ctx.right);

    final BExpression expression = this.makeConcatenationExpressionOrNull(left, right);

    if(expression == null)
    {
      this.addErrorMessage(ctx.operator, EBXScriptErrorMessages.get_OperatorInvalid(ctx.operator.getText()));
      return BError.EXPRESSION;
    }

    return expression;
  }

  /**
   * Example: a - b carries a MINUS token, so isAddition is false and makeAdditiveExpressionOrNull
   * builds BSubtract(a, b). Non-numeric operands are reported at the operator.
   */
  @Override
  public final BExpression visitAdditive_expression_binary(final EBXScriptParser.Additive_expression_binaryContext ctx)
  {
    final BExpression left = (BExpression)this.visit(ctx.left);
    final BExpression right = (BExpression)this.visit(ctx.right);

    // PLUS selects addition; any other operator selects subtraction.
    final BExpression expression = this.makeAdditiveExpressionOrNull(left, right, ctx.operator.getType() == EBXScriptParser.PLUS);

    if(expression == null)
    {
      this.addErrorMessage(ctx.operator, EBXScriptErrorMessages.get_OperatorInvalid(ctx.operator.getText()));
      return BError.EXPRESSION;
    }

    return expression;
  }

  /**
   * Same shape as addition: MULTIPLY builds BMultiply, and the other operator builds BDivide, for
   * numeric operands only.
   */
  @Override
  public final BExpression visitMultiplicative_expression_binary(final EBXScriptParser.Multiplicative_expression_binaryContext ctx)
  {
    final BExpression left = (BExpression)this.visit(ctx.left);
    final BExpression right = (BExpression)this.visit(ctx.right);

    // MULTIPLY selects multiplication; any other operator selects division.
    final BExpression expression = this.makeMultiplicativeExpressionOrNull(left, right, ctx.operator.getType() == EBXScriptParser.MULTIPLY);

    if(expression == null)
    {
      this.addErrorMessage(ctx.operator, EBXScriptErrorMessages.get_OperatorInvalid(ctx.operator.getText()));
      return BError.EXPRESSION;
    }

    return expression;
  }

  /**
   * Both unary signs require a numeric operand. Unary minus wraps the operand in BNegate, while
   * unary plus returns the operand unchanged without adding a node.
   */
  @Override
  public final BExpression visitUnary_expression_numeric(final EBXScriptParser.Unary_expression_numericContext ctx)
  {
    final BExpression value = (BExpression)this.visit(ctx.value);

    // The message names DECIMAL as the expected type whatever numeric check failed.
    if(!value.getDataType().isNumber())
    {
      this.addErrorMessage(ctx.value, EBXScriptErrorMessages.get_ExpressionNotType(SimpleDataType.DECIMAL.getTypeName()));
      return BError.EXPRESSION;
    }

    // '-' or '+'
    if(ctx.operator.getType() == EBXScriptParser.MINUS)
    {
      // '-'
      return new BNegate(value);
    }

    // '+'
    return value;
  }

  /**
   * Loads a path by resolving every step, including all indexes, and then asking the resolver for
   * the final expression.
   */
  @Override
  public final BExpression visitField_access(final EBXScriptParser.Field_accessContext ctx)
  {
    final LoadValueResolver resolver = this.scopes.createLoadValueResolver();

    // resolveSteps has already reported the failure, so only the error node is returned here.
    if(!this.resolveSteps(resolver, ctx.steps, ctx.steps.size()))
    {
      return BError.EXPRESSION;
    }

    return resolver.buildExpression();
  }

  /**
   * Parses the quoted token text. If an escape sequence is unsupported, the error is recorded and
   * the raw token text becomes the value, so the tree still has a string constant.
   */
  @Override
  public final BStringConstant visitString_literal(final EBXScriptParser.String_literalContext ctx)
  {
    String value;

    try
    {
      value = StringLiteralUtils.parse(ctx.value.getText());
    }
    catch (final StringLiteralUtils.UnsupportedEscapeSequence e)
    {
      this.addErrorMessage(ctx, DslCoreErrorMessages.get_LiteralStringInvalidEscapeSequence());
      value = ctx.value.getText();
    }

    return new BStringConstant(lineNumber(ctx.value), value);
  }

  /**
   * An unparsable number is reported and replaced by zero, so the expression keeps a DECIMAL type
   * and later checks can still run.
   */
  @Override
  public final BDecimalConstant visitDecimal_literal(final EBXScriptParser.Decimal_literalContext ctx)
  {
    BigDecimal value;

    try
    {
      value = NumericLiteralUtils.parse(ctx.value.getText());
    }
    catch (final InvalidFormatException e)
    {
      this.addErrorMessage(ctx.value, DslCoreErrorMessages.get_LiteralDecimalInvalid());
      value = BigDecimal.ZERO;
    }

    return new BDecimalConstant(lineNumber(ctx.value), value);
  }


  /**
   * An invalid literal is reported and replaced by a fixed fallback value, keeping the constant's
   * type intact. The date and time literals below follow the same pattern.
   */
  @Override
  public final BDateTimeConstant visitDate_time_literal(final EBXScriptParser.Date_time_literalContext ctx)
  {
    LocalDateTime value;

    try
    {
      value = DateTimeLiteralUtils.parseDateTime(ctx.value.getText());
    }
    catch (final InvalidFormatException e)
    {
      this.addErrorMessage(ctx.value, DslCoreErrorMessages.get_LiteralDatetimeInvalid());
      value = LocalDateTime.of(1970, 1, 1, 0, 0, 0);
    }

    return new BDateTimeConstant(lineNumber(ctx.value), value);
  }

  @Override
  public final BDateConstant visitDate_literal(final EBXScriptParser.Date_literalContext ctx)
  {
    LocalDate value;

    try
    {
      value = DateTimeLiteralUtils.parseDate(ctx.value.getText());
    }
    catch (final InvalidFormatException e)
    {
      this.addErrorMessage(ctx.value, DslCoreErrorMessages.get_LiteralDateInvalid());
      value = LocalDate.of(1970, 1, 1);
    }

    return new BDateConstant(lineNumber(ctx.value), value);
  }

  @Override
  public final BNode visitTime_literal(final EBXScriptParser.Time_literalContext ctx)
  {
    LocalTime value;

    try
    {
      value = DateTimeLiteralUtils.parseTime(ctx.value.getText());
    }
    catch (final InvalidFormatException e)
    {
      this.addErrorMessage(ctx.value, DslCoreErrorMessages.get_LiteralTimeInvalid());
      value = LocalTime.of(0, 0, 0);
    }

    return new BTimeConstant(lineNumber(ctx.value), value);
  }

  /**
   * Every boolean literal becomes a two-valued TRILEAN constant tagged with the token's line.
   */
  @Override
  public final BTrileanConstant visitBoolean_literal(final EBXScriptParser.Boolean_literalContext ctx)
  {
    // Only TRUE yields TRUE; every other boolean token yields FALSE.
    final Boolean value = ctx.value.getType() == EBXScriptParser.TRUE ? Boolean.TRUE : Boolean.FALSE;
    return new BTrileanConstant(lineNumber(ctx.value), value);
  }

  /**
   * isFunctionCall is true, so the call must build an expression; a null result is turned into
   * BError.EXPRESSION.
   */
  @Override
  public final BExpression visitFunction_call(final EBXScriptParser.Function_callContext ctx)
  {
    final BExpression expression = (BExpression)this.makeMethodCallOrNull(true, ctx.access.unit_steps, ctx.access.name, ctx.type, ctx.parameters);

    if(expression == null)
    {
      return BError.EXPRESSION;
    }

    return expression;
  }

  @Override
  public final BNode visitPrimary_expression_parenthesis(final EBXScriptParser.Primary_expression_parenthesisContext ctx)
  {
    // Just visit child
    return this.visit(ctx.value);
  }

  // =========================================================================
  // Helper methods
  // =========================================================================

  @Override
  final TypeOfResolver createTypeOfResolver(final TypeOfResolver.Modifier modifier)
  {
    // Typeof resolution goes through the live scope stack, so it sees the same variables as loads
    // and stores at this point.
    return this.scopes.createTypeOfResolver(modifier);
  }

  /**
   * These three wrappers are the only place this class changes the scope stack; each push is
   * paired with a popScope of the returned scope in the same visit method.
   */
  private VariableScopes.VariableScope pushNewScope()
  {
    return this.scopes.pushNewScope();
  }

  private VariableScopes.Variable addVariable(final String name, final DataType dataType, final boolean isReadOnly)
  {
    return this.scopes.addVariable(name, dataType, isReadOnly);
  }

  private void popScope(final VariableScopes.VariableScope scope)
  {
    this.scopes.popScope(scope);
  }

  /**
   * Rewrites x op= v as x op v. The value is visited first, then the full path is resolved again
   * with a fresh load resolver, separate from the store resolver the caller creates later.
   * Example: a.b -= 2 loads a.b and returns BSubtract(a.b, 2), which the caller stores back into
   * a.b.
   */
  private BExpression visitAssignmentWithOperatorValue(final EBXScriptParser.Assignment_statementContext ctx)
  {
    final BExpression value = (BExpression)this.visit(ctx.value);

    final LoadValueResolver resolver = this.scopes.createLoadValueResolver();

    // All steps are resolved here, including the last, because the current value of the target is
    // read.
    if(!this.resolveSteps(resolver, ctx.field.steps, ctx.field.steps.size()))
    {
      return BError.EXPRESSION;
    }

    final BExpression left = resolver.buildExpression();
    final BExpression expression;

    // Any other token than these five assignment operators means the grammar and this switch
    // disagree.
    switch (ctx.operator.token.getType())
    {
      case EBXScriptParser.CONCATENATE_ASSIGN:
        expression = this.makeConcatenationExpressionOrNull(left, value);
        break;
      case EBXScriptParser.PLUS_ASSIGN:
        expression = this.makeAdditiveExpressionOrNull(left, value, true);
        break;
      case EBXScriptParser.MINUS_ASSIGN:
        expression = this.makeAdditiveExpressionOrNull(left, value, false);
        break;
      case EBXScriptParser.MULTIPLY_ASSIGN:
        expression = this.makeMultiplicativeExpressionOrNull(left, value, true);
        break;
      case EBXScriptParser.DIVIDE_ASSIGN:
        expression = this.makeMultiplicativeExpressionOrNull(left, value, false);
        break;
      default:
        throw new ParserInternalException("Unexpected operator '" + ctx.operator.token.getText() + "'");
    }

    // A null result means the operand types did not suit the operator; the error is reported at
    // the compound operator token.
    if(expression == null)
    {
      this.addErrorMessage(ctx.operator, EBXScriptErrorMessages.get_OperatorInvalid(ctx.operator.getText()));
      return BError.EXPRESSION;
    }

    return expression;
  }

  /**
   * Runs inside the scope pushed by visitMethod. Sets currentMethod, adds the parameters, visits
   * the body, then checks returns with a separate visitor that shares this visitor's error list. A
   * procedure whose body is judged not to return gets a trailing BReturn, while a function in that
   * case is reported. The method node, then any bridge node, is appended to methodNodes.
   */
  private BMethod visitMethodInNewScope(final EBXScriptParser.MethodContext ctx)
  {
    // currentMethod must be set before the body is visited, because return statements read it.
    this.currentMethod = this.getDeclaredMethod(ctx.name);
    // Parameter types are taken by position from the declared method, so the i-th parameter in the
    // tree gets the i-th declared type.
    final List<DataType> parameterDataTypes = this.currentMethod.getParameterDataTypes();

    final int size = ctx.parameters.size();

    for(int i = 0; i < size; ++i)
    {
      final EBXScriptParser.Parameter_declarationContext ctxParameter = ctx.parameters.get(i);

      final String name = this.parseJvmIdentifierOrNull(ctxParameter.name);

      // A parameter with an unparsable name is skipped, but the loop index still advances, so
      // later parameters keep their positional types.
      if(name != null)
      {
        if(this.scopes.isVariable(name))
        {
          this.addErrorMessage(ctxParameter, EBXScriptErrorMessages.get_ParameterAlreadyDefined(name));
        }

        this.addVariable(name, parameterDataTypes.get(i), false);
      }
    }

    // The body result is cast to BStatementList, which relies on the body being a compound
    // statement.
    BStatementList body = (BStatementList)this.visit(ctx.body);

    final EBXScriptReturnStatementVisitor returnStatementVisitor = new EBXScriptReturnStatementVisitor(this.getErrors());
    // The result is compared by identity with Boolean.FALSE, so only that value triggers the
    // return handling; any other result leaves the body unchanged.
    final Boolean isReturnStatement = ctx.body.accept(returnStatementVisitor);

    if(isReturnStatement == Boolean.FALSE)
    {
      if(this.currentMethod.isFunction())
      {
        this.addErrorMessage(ctx.body.stop, EBXScriptErrorMessages.get_FunctionMissingReturn());
      }
      else
      {
        // The statements are copied into a new list and a new BStatementList is built with the
        // extra BReturn appended.
        final List<BStatement> statements = new ArrayList<>(body.getStatements());
        statements.add(new BReturn(lineNumber(ctx.body.stop)));
        body = new BStatementList(statements);
      }
    }

    final String name = this.currentMethod.getMethodDescriptor().getName();
    // The method is exported only when the exported marker is present in the tree.
    final boolean isExported = ctx.exported_method != null;
    // The node takes its line from the start of the name and its name and signature from the
    // declared method's descriptor.
    final BMethod method = new BMethod(ctx.name.start.getLine(), name, isExported, this.currentMethod.getMethodDescriptor().getSignature(), body);
    // The method is added before its bridge, so methodNodes keeps each bridge right after its
    // target.
    this.methodNodes.add(method);

    final MethodDescriptor bridgeMethodDescriptor = this.currentMethod.getBridgeMethodDescriptor();

    // A bridge method node is added only when the declared method provides a bridge descriptor; it
    // links that descriptor to the real one.
    if(bridgeMethodDescriptor != null)
    {
      final BBridgeMethod bridgeMethod = new BBridgeMethod(this.currentMethod.getBridgeMethodDescriptor(), this.currentMethod.getMethodDescriptor());
      this.methodNodes.add(bridgeMethod);
    }

    return method;
  }

  /**
   * Visits an expression and checks that the required type is assignable from the result. On
   * mismatch it reports either the simple type's name or a generic message and returns
   * BError.EXPRESSION, which callers compare against by identity. Example: a decimal used as an if
   * condition is reported as not being TRILEAN.
   */
  private BExpression visitExpression(final ParserRuleContext ctxExpression, final DataType dataType)
  {
    final BExpression expression = (BExpression)this.visit(ctxExpression);

    if(!dataType.isAssignableFrom(expression.getDataType()))
    {
      if(dataType instanceof SimpleDataType)
      {
        this.addErrorMessage(ctxExpression, EBXScriptErrorMessages.get_ExpressionNotType(((SimpleDataType)dataType).getTypeName()));
      }
      else
      {
        // Generic message when using a data type which doesn't help the user to know which type is needed
        this.addErrorMessage(ctxExpression, EBXScriptErrorMessages.get_ExpressionIncorrectType());
      }

      return BError.EXPRESSION;
    }

    return expression;
  }

  private boolean resolveSteps(final LoadValueResolver resolver, final List<EBXScriptParser.Field_access_stepContext> ctxSteps, final int size)
  {
    for(int i = 0; i < size; ++i)
    {
      final EBXScriptParser.Field_access_stepContext step = ctxSteps.get(i);
      final String name = this.parseIdentifierOrNull(step.name);

      if(name == null)
      {
        return false;
      }

      // addStep returning false means the name did not resolve from the resolver's current
      // position.
      if(!resolver.addStep(lineNumber(step.name), name))
      {
        this.addSymbolUnknownErrorMessage(step.name);
        return false;
      }

      // Indexes are added right after their step, so a.b[0] adds step a, then step b, then index
      // 0.
      if(step.indexes != null)
      {
        for(final EBXScriptParser.ExpressionContext index : step.indexes)
        {
          if(!resolver.isIndexExpected())
          {
            this.addErrorMessage(index, EBXScriptErrorMessages.get_IndexNotAuthorized());
            return false;
          }

          final BExpression indexExpression = this.visitExpression(index, SimpleDataType.DECIMAL);

          // A bad index stops resolution without adding a message here, because visitExpression
          // has already reported it.
          if(indexExpression == BError.EXPRESSION)
          {
            return false;
          }

          if(!resolver.addIndex(indexExpression))
          {
            // Impossible if isIndexExpected is working well
            throw new ParserInternalException(EBXScriptToModelPassTwoVisitor.UNEXPECTED_STATE);
          }
        }
      }
    }

    return true;
  }

  /**
   * Any two types convertible to string are concatenated; any other pair returns null so that the
   * caller reports the operator.
   */
  private BExpression makeConcatenationExpressionOrNull(final BExpression left, final BExpression right)
  {
    final DataType leftType = left.getDataType();
    final DataType rightType = right.getDataType();

    if(leftType.isConvertibleToString() && rightType.isConvertibleToString())
    {
      // String String
      return new BStringConcat(left, right);
    }

    // Error
    return null;
  }

  /**
   * Only number-number pairs are accepted; isAddition chooses between BAdd and BSubtract, and null
   * signals a type error to the caller.
   */
  private BExpression makeAdditiveExpressionOrNull(final BExpression left, final BExpression right, final boolean isAddition)
  {
    final DataType leftType = left.getDataType();
    final DataType rightType = right.getDataType();

    if(leftType.isNumber() && rightType.isNumber())
    {
      if(isAddition)
      {
        // Decimal + Decimal
        return new BAdd(left, right);
      }

      // Decimal - Decimal
      return new BSubtract(left, right);
    }

    // Error
    return null;
  }

  /**
   * Only number-number pairs are accepted; isMultiplication chooses between BMultiply and BDivide,
   * and null signals a type error.
   */
  private BExpression makeMultiplicativeExpressionOrNull(final BExpression left, final BExpression right, final boolean isMultiplication)
  {
    final DataType leftType = left.getDataType();
    final DataType rightType = right.getDataType();

    if(leftType.isNumber() && rightType.isNumber())
    {
      if(isMultiplication)
      {
        // Decimal * Decimal
        return new BMultiply(left, right);
      }

      // Decimal / Decimal
      return new BDivide(left, right);
    }

    // Error
    return null;
  }

  /**
   * Arguments are evaluated once by initialize. An unqualified name is tried first in the default
   * unit and then among the script's declared methods, so a default-unit method wins over a script
   * method with the same name. A qualified name is looked up only among the dependencies, by local
   * name. Returns null after any failure, adding its own message only when the context has not
   * already recorded one.
   */
  private BNode makeMethodCallOrNull(final boolean isFunctionCall, final List<EBXScriptParser.IdentifierContext> ctxUnitSteps, final EBXScriptParser.IdentifierContext ctxName, final EBXScriptParser.Data_typeContext ctxType, final List<EBXScriptParser.ExpressionContext> ctxParameters)
  {
    // isPureMandatory is always true for calls built here.
    final MethodCallContext methodCallContext = new MethodCallContext(true, isFunctionCall, ctxName, ctxType, ctxParameters);

    if(!methodCallContext.initialize())
    {
      return null;
    }

    // No unit steps means an unqualified call.
    if(ctxUnitSteps.isEmpty())
    {
      // Method from current script or default unit
      final BNode node = UnitRepository.getDefaultUnit().makeMethodCallOrNull(methodCallContext);

      if(node != null)
      {
        return node;
      }

      // A null node together with isError means a unit already reported through the context, so no
      // unknown-method message is added on top.
      if(methodCallContext.isError())
      {
        // Error already displayed
        return null;
      }

      // Look for method in current script
      final EBXScriptMethod declaredMethod = this.declaredMethods.get(methodCallContext.getMethodName());

      // The declared-methods lookup uses the name parsed by initialize.
      if(declaredMethod == null)
      {
        this.addErrorMessage(ctxName, EBXScriptErrorMessages.get_MethodUnknown(methodCallContext.getMethodName()));
        return null;
      }

      return declaredMethod.makeMethodCall(methodCallContext);
    }

    // Method from another unit
    final String unitName = this.parseFullIdentifierOrNull(ctxUnitSteps);

    if(unitName == null)
    {
      return null;
    }

    // The lookup uses the local name, so a dependency declared with an alias must be called
    // through that alias.
    final Unit unit = this.units.get(unitName);

    if(unit == null)
    {
      this.addErrorMessage(ctxUnitSteps.get(0), EBXScriptErrorMessages.get_UnitUnknown(unitName));
      return null;
    }

    final BNode node = unit.makeMethodCallOrNull(methodCallContext);

    if(node != null)
    {
      return node;
    }

    if(methodCallContext.isError())
    {
      // Error already displayed
      return null;
    }

    // Reached when the unit exists but produced no node and reported nothing through the context.
    this.addErrorMessage(ctxName, EBXScriptErrorMessages.get_UnitMethodUnknown(methodCallContext.getMethodName(), unitName));
    return null;
  }

  /**
   * The method whose body is being built must be among the declared methods. Its absence, or an
   * unparsable name, is treated as an internal error rather than a user error.
   */
  private EBXScriptMethod getDeclaredMethod(final EBXScriptParser.IdentifierContext ctxName)
  {
    final String name = this.parseIdentifierOrNull(ctxName);

    if(name != null)
    {
      // Look for method in current script
      final EBXScriptMethod methodDescriptor = this.declaredMethods.get(name);

      if(methodDescriptor != null)
      {
        return methodDescriptor;
      }
    }

    throw new ParserInternalException("Cannot find method '" + ctxName.getText() + "'");
  }

  // =========================================================================
  // Inner classes
  // =========================================================================

  private final class MethodCallContext implements UnitMethodCallContext
  {
    // =========================================================================
    // Fields
    // =========================================================================

    private final boolean isPureMandatory;
    /**
     * Chooses whether the call must produce an expression or a statement.
     */
    private final boolean isFunctionCall;
    private final EBXScriptParser.IdentifierContext ctxName;
    private final EBXScriptParser.Data_typeContext ctxType;
    private final List<EBXScriptParser.ExpressionContext> ctxParameters;

    /**
     * The method name, explicit data type and argument list are filled only by initialize, so they
     * stay null until it succeeds.
     */
    private String methodName;
    private DataType methodDataType;
    private List<BExpression> parameters;
    /**
     * Set by every message routed through this context, so the caller can tell that a unit already
     * reported the failure.
     */
    private boolean isError;

    // =========================================================================
    // Constructor
    // =========================================================================

    MethodCallContext(final boolean isPureMandatory, final boolean isFunctionCall, final EBXScriptParser.IdentifierContext ctxName, final EBXScriptParser.Data_typeContext ctxType, final List<EBXScriptParser.ExpressionContext> ctxParameters)
    {
      this.isPureMandatory = isPureMandatory;
      this.isFunctionCall = isFunctionCall;

      // The name and the argument list are required; the explicit type clause may be null.
      this.ctxName = Objects.requireNonNull(ctxName);
      this.ctxType = ctxType;

      this.ctxParameters = Objects.requireNonNull(ctxParameters);
    }

    // =========================================================================
    // Member methods
    // =========================================================================

    boolean initialize()
    {
      // Arguments are visited in order, and initialization stops at the first one that fails, so
      // later arguments are not visited. No message is added here because the failing visit has
      // already reported.
      this.methodName = EBXScriptToModelPassTwoVisitor.this.parseIdentifierOrNull(this.ctxName);

      if(this.methodName == null)
      {
        return false;
      }

      // The explicit type clause is optional; without it the method data type stays null.
      this.methodDataType = this.ctxType == null ? null : EBXScriptToModelPassTwoVisitor.this.parseDataType(this.ctxType);

      final List<BExpression> parameters = new ArrayList<>(this.ctxParameters.size());

      for(final EBXScriptParser.ExpressionContext ctxParameter : this.ctxParameters)
      {
        final BExpression parameter = (BExpression)EBXScriptToModelPassTwoVisitor.this.visit(ctxParameter);

        if(parameter == BError.EXPRESSION)
        {
          return false;
        }

        parameters.add(parameter);
      }

      // Units receive an unmodifiable view, so they cannot change the argument list that
      // addParameterErrorMessage searches.
      this.parameters = Collections.unmodifiableList(parameters);
      return true;
    }

    @Override
    public int lineNumber()
    {
      // Calls are attributed to the line of the method name.
      return EBXScriptToModelPassTwoVisitor.lineNumber(this.ctxName);
    }

    @Override
    public boolean isPureMandatory()
    {
      return this.isPureMandatory;
    }

    @Override
    public String getMethodName()
    {
      return this.methodName;
    }

    @Override
    public boolean isFunctionCall()
    {
      return this.isFunctionCall;
    }

    boolean isError()
    {
      return this.isError;
    }

    @Override
    public DataType getMethodDataType()
    {
      return this.methodDataType;
    }

    @Override
    public List<BExpression> getParameters()
    {
      return this.parameters;
    }

    @Override
    public void addErrorMessage(final UserMessage message)
    {
      // Messages without a more precise location are attached to the method name.
      this.addErrorMessage(this.ctxName, message);
    }

    @Override
    public void addMethodDateTypeErrorMessage(final UserMessage message)
    {
      // Type errors point at the explicit type clause when one was written, otherwise at the name.
      if(this.ctxType == null)
      {
        this.addErrorMessage(message);
      }
      else
      {
        this.addErrorMessage(this.ctxType, message);
      }
    }

    @Override
    public void addParameterErrorMessage(final BExpression parameter, final UserMessage message)
    {
      // Maps an argument node back to its source expression by its position in the parameter list.
      // Example: an error about the second argument finds index 1 and is reported at that
      // argument's tree node; an expression not in the list falls back to the name.
      final int index = this.parameters.indexOf(parameter);

      if(index < 0)
      {
        this.addErrorMessage(message);
      }
      else
      {
        this.addErrorMessage(this.ctxParameters.get(index), message);
      }
    }

    // =========================================================================
    // Helper methods
    // =========================================================================

    private void addErrorMessage(final ParserRuleContext ruleContext, final UserMessage message)
    {
      // isError is set before delegating, so every message from a unit marks the call as already
      // reported.
      this.isError = true;
      EBXScriptToModelPassTwoVisitor.this.addErrorMessage(ruleContext, message);
    }
  }
}
