package com.valbenia.dsl.script.antlr4;

import com.daldador.org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link EBXScriptParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
@SuppressWarnings("CheckReturnValue")
public interface EBXScriptVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#script}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScript(EBXScriptParser.ScriptContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#unit_dependencies}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnit_dependencies(EBXScriptParser.Unit_dependenciesContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#unit_dependencies_steps}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnit_dependencies_steps(EBXScriptParser.Unit_dependencies_stepsContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#module_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitModule_statement(EBXScriptParser.Module_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#method}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMethod(EBXScriptParser.MethodContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#parameter_declaration}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParameter_declaration(EBXScriptParser.Parameter_declarationContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement(EBXScriptParser.StatementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#statement_no_if_short}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement_no_if_short(EBXScriptParser.Statement_no_if_shortContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#compound_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCompound_statement(EBXScriptParser.Compound_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#simple_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSimple_statement(EBXScriptParser.Simple_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#const_or_variable_declaration}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConst_or_variable_declaration(EBXScriptParser.Const_or_variable_declarationContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#assignment_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAssignment_statement(EBXScriptParser.Assignment_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#assignment_operator}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAssignment_operator(EBXScriptParser.Assignment_operatorContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#return_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitReturn_statement(EBXScriptParser.Return_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#if_full_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIf_full_statement(EBXScriptParser.If_full_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#if_short_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIf_short_statement(EBXScriptParser.If_short_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#for_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFor_statement(EBXScriptParser.For_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#while_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitWhile_statement(EBXScriptParser.While_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#procedure_call_statement}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcedure_call_statement(EBXScriptParser.Procedure_call_statementContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#procedure_access}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProcedure_access(EBXScriptParser.Procedure_accessContext ctx);
	/**
	 * Visit a parse tree produced by the {@code or_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitOr_expression_simple(EBXScriptParser.Or_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code or_expression_binary}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitOr_expression_binary(EBXScriptParser.Or_expression_binaryContext ctx);
	/**
	 * Visit a parse tree produced by the {@code and_expression_binary}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAnd_expression_binary(EBXScriptParser.And_expression_binaryContext ctx);
	/**
	 * Visit a parse tree produced by the {@code and_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAnd_expression_simple(EBXScriptParser.And_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code conditional_factor_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional_factor_simple(EBXScriptParser.Conditional_factor_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code conditional_factor_not}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional_factor_not(EBXScriptParser.Conditional_factor_notContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#conditional_primary}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional_primary(EBXScriptParser.Conditional_primaryContext ctx);
	/**
	 * Visit a parse tree produced by the {@code comparison_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComparison_expression_simple(EBXScriptParser.Comparison_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code comparison_expression_binary}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComparison_expression_binary(EBXScriptParser.Comparison_expression_binaryContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#comparison_operator}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComparison_operator(EBXScriptParser.Comparison_operatorContext ctx);
	/**
	 * Visit a parse tree produced by the {@code concatenation_expression_binary}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConcatenation_expression_binary(EBXScriptParser.Concatenation_expression_binaryContext ctx);
	/**
	 * Visit a parse tree produced by the {@code concatenation_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConcatenation_expression_simple(EBXScriptParser.Concatenation_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code additive_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAdditive_expression_simple(EBXScriptParser.Additive_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code additive_expression_binary}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAdditive_expression_binary(EBXScriptParser.Additive_expression_binaryContext ctx);
	/**
	 * Visit a parse tree produced by the {@code multiplicative_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMultiplicative_expression_simple(EBXScriptParser.Multiplicative_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code multiplicative_expression_binary}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMultiplicative_expression_binary(EBXScriptParser.Multiplicative_expression_binaryContext ctx);
	/**
	 * Visit a parse tree produced by the {@code unary_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnary_expression_simple(EBXScriptParser.Unary_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code unary_expression_numeric}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnary_expression_numeric(EBXScriptParser.Unary_expression_numericContext ctx);
	/**
	 * Visit a parse tree produced by the {@code primary_expression_simple}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPrimary_expression_simple(EBXScriptParser.Primary_expression_simpleContext ctx);
	/**
	 * Visit a parse tree produced by the {@code primary_expression_parenthesis}
	 * labeled alternative in {@link EBXScriptParser}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPrimary_expression_parenthesis(EBXScriptParser.Primary_expression_parenthesisContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#string_literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitString_literal(EBXScriptParser.String_literalContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#decimal_literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDecimal_literal(EBXScriptParser.Decimal_literalContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#date_time_literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDate_time_literal(EBXScriptParser.Date_time_literalContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#date_literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDate_literal(EBXScriptParser.Date_literalContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#time_literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTime_literal(EBXScriptParser.Time_literalContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#boolean_literal}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBoolean_literal(EBXScriptParser.Boolean_literalContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#function_call}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFunction_call(EBXScriptParser.Function_callContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#function_access}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFunction_access(EBXScriptParser.Function_accessContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#field_access}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitField_access(EBXScriptParser.Field_accessContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#field_access_step}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitField_access_step(EBXScriptParser.Field_access_stepContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#data_type}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitData_type(EBXScriptParser.Data_typeContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#simple_data_type}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSimple_data_type(EBXScriptParser.Simple_data_typeContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#typeof_field}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTypeof_field(EBXScriptParser.Typeof_fieldContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#typeof_field_step_simple}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTypeof_field_step_simple(EBXScriptParser.Typeof_field_step_simpleContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#typeof_field_step_array}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTypeof_field_step_array(EBXScriptParser.Typeof_field_step_arrayContext ctx);
	/**
	 * Visit a parse tree produced by {@link EBXScriptParser#identifier}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIdentifier(EBXScriptParser.IdentifierContext ctx);
}
