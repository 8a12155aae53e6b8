package com.valbenia.dsl.script.antlr4;

import com.daldador.org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * This class provides an empty implementation of {@link EBXScriptVisitor},
 * which can be extended to create a visitor which only needs to handle a subset
 * of the available methods.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
@SuppressWarnings("CheckReturnValue")
public class EBXScriptBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements EBXScriptVisitor<T> {
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitScript(EBXScriptParser.ScriptContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitUnit_dependencies(EBXScriptParser.Unit_dependenciesContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitUnit_dependencies_steps(EBXScriptParser.Unit_dependencies_stepsContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitModule_statement(EBXScriptParser.Module_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitMethod(EBXScriptParser.MethodContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitParameter_declaration(EBXScriptParser.Parameter_declarationContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitStatement(EBXScriptParser.StatementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitStatement_no_if_short(EBXScriptParser.Statement_no_if_shortContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitCompound_statement(EBXScriptParser.Compound_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitSimple_statement(EBXScriptParser.Simple_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitConst_or_variable_declaration(EBXScriptParser.Const_or_variable_declarationContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitAssignment_statement(EBXScriptParser.Assignment_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitAssignment_operator(EBXScriptParser.Assignment_operatorContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitReturn_statement(EBXScriptParser.Return_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitIf_full_statement(EBXScriptParser.If_full_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitIf_short_statement(EBXScriptParser.If_short_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitFor_statement(EBXScriptParser.For_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitWhile_statement(EBXScriptParser.While_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitProcedure_call_statement(EBXScriptParser.Procedure_call_statementContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitProcedure_access(EBXScriptParser.Procedure_accessContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitOr_expression_simple(EBXScriptParser.Or_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitOr_expression_binary(EBXScriptParser.Or_expression_binaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitAnd_expression_binary(EBXScriptParser.And_expression_binaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitAnd_expression_simple(EBXScriptParser.And_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitConditional_factor_simple(EBXScriptParser.Conditional_factor_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitConditional_factor_not(EBXScriptParser.Conditional_factor_notContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitConditional_primary(EBXScriptParser.Conditional_primaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitComparison_expression_simple(EBXScriptParser.Comparison_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitComparison_expression_binary(EBXScriptParser.Comparison_expression_binaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitComparison_operator(EBXScriptParser.Comparison_operatorContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitConcatenation_expression_binary(EBXScriptParser.Concatenation_expression_binaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitConcatenation_expression_simple(EBXScriptParser.Concatenation_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitAdditive_expression_simple(EBXScriptParser.Additive_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitAdditive_expression_binary(EBXScriptParser.Additive_expression_binaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitMultiplicative_expression_simple(EBXScriptParser.Multiplicative_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitMultiplicative_expression_binary(EBXScriptParser.Multiplicative_expression_binaryContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitUnary_expression_simple(EBXScriptParser.Unary_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitUnary_expression_numeric(EBXScriptParser.Unary_expression_numericContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitPrimary_expression_simple(EBXScriptParser.Primary_expression_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitPrimary_expression_parenthesis(EBXScriptParser.Primary_expression_parenthesisContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitString_literal(EBXScriptParser.String_literalContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitDecimal_literal(EBXScriptParser.Decimal_literalContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitDate_time_literal(EBXScriptParser.Date_time_literalContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitDate_literal(EBXScriptParser.Date_literalContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitTime_literal(EBXScriptParser.Time_literalContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitBoolean_literal(EBXScriptParser.Boolean_literalContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitFunction_call(EBXScriptParser.Function_callContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitFunction_access(EBXScriptParser.Function_accessContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitField_access(EBXScriptParser.Field_accessContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitField_access_step(EBXScriptParser.Field_access_stepContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitData_type(EBXScriptParser.Data_typeContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitSimple_data_type(EBXScriptParser.Simple_data_typeContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitTypeof_field(EBXScriptParser.Typeof_fieldContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitTypeof_field_step_simple(EBXScriptParser.Typeof_field_step_simpleContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitTypeof_field_step_array(EBXScriptParser.Typeof_field_step_arrayContext ctx) { return visitChildren(ctx); }
	/**
	 * {@inheritDoc}
	 *
	 * <p>The default implementation returns the result of calling
	 * {@link #visitChildren} on <code>ctx</code>.</p>
	 */
	@Override public T visitIdentifier(EBXScriptParser.IdentifierContext ctx) { return visitChildren(ctx); }
}
