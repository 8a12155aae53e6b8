package com.valbenia.dsl.permissions.record.antlr4;

import com.daldador.org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface RecordPermissionsVisitor<T> extends ParseTreeVisitor<T> {

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#script}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitScript(RecordPermissionsParser.ScriptContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement(RecordPermissionsParser.StatementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#statement_no_if_short}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStatement_no_if_short(RecordPermissionsParser.Statement_no_if_shortContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#compound_statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCompound_statement(RecordPermissionsParser.Compound_statementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#simple_statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSimple_statement(RecordPermissionsParser.Simple_statementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#return_statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitReturn_statement(RecordPermissionsParser.Return_statementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#if_statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIf_statement(RecordPermissionsParser.If_statementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#if_full_statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIf_full_statement(RecordPermissionsParser.If_full_statementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#if_short_statement}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIf_short_statement(RecordPermissionsParser.If_short_statementContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#or_binary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitOr_binary_expression(RecordPermissionsParser.Or_binary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#or_expression_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitOr_expression_term(RecordPermissionsParser.Or_expression_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#and_expression_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAnd_expression_term(RecordPermissionsParser.And_expression_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#and_binary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAnd_binary_expression(RecordPermissionsParser.And_binary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#conditional_expression_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional_expression_term(RecordPermissionsParser.Conditional_expression_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#conditional_primary_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional_primary_term(RecordPermissionsParser.Conditional_primary_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#parenthesis_conditional_primary}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParenthesis_conditional_primary(RecordPermissionsParser.Parenthesis_conditional_primaryContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#conditional_not_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitConditional_not_expression(RecordPermissionsParser.Conditional_not_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#comparison_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComparison_expression(RecordPermissionsParser.Comparison_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#comparison_operand_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComparison_operand_term(RecordPermissionsParser.Comparison_operand_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#parenthesis_comparison_operand}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParenthesis_comparison_operand(RecordPermissionsParser.Parenthesis_comparison_operandContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#comparison_operator}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitComparison_operator(RecordPermissionsParser.Comparison_operatorContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#add_sub_expression_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAdd_sub_expression_term(RecordPermissionsParser.Add_sub_expression_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#sub_binary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitSub_binary_expression(RecordPermissionsParser.Sub_binary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#add_binary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAdd_binary_expression(RecordPermissionsParser.Add_binary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#mult_div_expression_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMult_div_expression_term(RecordPermissionsParser.Mult_div_expression_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#div_binary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDiv_binary_expression(RecordPermissionsParser.Div_binary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#mult_binary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMult_binary_expression(RecordPermissionsParser.Mult_binary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#unary_positive_negative_expression_term}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnary_positive_negative_expression_term(RecordPermissionsParser.Unary_positive_negative_expression_termContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#positive_unary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPositive_unary_expression(RecordPermissionsParser.Positive_unary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#negative_unary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNegative_unary_expression(RecordPermissionsParser.Negative_unary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#parenthesis_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParenthesis_expression(RecordPermissionsParser.Parenthesis_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#primary_expression}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPrimary_expression(RecordPermissionsParser.Primary_expressionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#numeric_literal}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNumeric_literal(RecordPermissionsParser.Numeric_literalContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#string_literal}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitString_literal(RecordPermissionsParser.String_literalContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#date_time_literal}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDate_time_literal(RecordPermissionsParser.Date_time_literalContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#date_literal}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitDate_literal(RecordPermissionsParser.Date_literalContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#time_literal}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTime_literal(RecordPermissionsParser.Time_literalContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#boolean_literal}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBoolean_literal(RecordPermissionsParser.Boolean_literalContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#is_member_function}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIs_member_function(RecordPermissionsParser.Is_member_functionContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#is_null}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIs_null(RecordPermissionsParser.Is_nullContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#exists}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExists(RecordPermissionsParser.ExistsContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#count}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCount(RecordPermissionsParser.CountContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#matches}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitMatches(RecordPermissionsParser.MatchesContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#association_query}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAssociation_query(RecordPermissionsParser.Association_queryContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#start_field_path}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitStart_field_path(RecordPermissionsParser.Start_field_pathContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#array_field_path}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArray_field_path(RecordPermissionsParser.Array_field_pathContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#field_path}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitField_path(RecordPermissionsParser.Field_pathContext ctx);

	/**
	 * Visit a parse tree produced by {@link RecordPermissionsParser#identifier}.
	 * 
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIdentifier(RecordPermissionsParser.IdentifierContext ctx);
}
