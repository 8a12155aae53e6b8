/*
 * Grammar of the script language: unit dependencies, then exported or private methods whose bodies
 * are statements and expressions.
 *
 * The generated EBXScriptParser, EBXScriptLexer, EBXScriptVisitor and EBXScriptBaseVisitor
 * (package com.valbenia.dsl.script.antlr4) are used by the passes in com.valbenia.dsl.script.parser.
 */
grammar EBXScript;

// =============================================================================================
// Parser rules
// =============================================================================================

script
  : units+=unit_dependencies* statements+=module_statement* EOF
  ;

unit_dependencies
  : USES steps=unit_dependencies_steps (AS unit_local_name=identifier)? SEMICOLON
  ;

unit_dependencies_steps
  : unit_steps+=identifier (DOT unit_steps+=identifier)*
  ;

module_statement
  : method
  ;

method
  : exported_method=EXPORT?
    ( FUNCTION name=identifier LEFT_PARENTHESIS (parameters+=parameter_declaration (COMMA parameters+=parameter_declaration)*)? RIGHT_PARENTHESIS
      COLON return_type=data_type
    | PROCEDURE name=identifier LEFT_PARENTHESIS (parameters+=parameter_declaration (COMMA parameters+=parameter_declaration)*)? RIGHT_PARENTHESIS
    )
    body=compound_statement
  ;

parameter_declaration
  : name=identifier COLON type=data_type
  ;

// The 'else' of a full 'if' binds to the nearest 'if': the 'then' branch of a full 'if' cannot be a
// short 'if'.
statement
  : statement_no_if_short
  | if_short_statement
  ;

statement_no_if_short
  : simple_statement
  | if_full_statement
  ;

compound_statement
  : BEGIN statements+=statement* END
  ;

simple_statement
  : compound_statement
  | const_or_variable_declaration
  | assignment_statement
  | return_statement
  | for_statement
  | while_statement
  | procedure_call_statement
  ;

const_or_variable_declaration
  : write_type=(CONST | VAR) name=identifier (COLON type=data_type)? (ASSIGN value=expression)? SEMICOLON
  ;

assignment_statement
  : field=field_access operator=assignment_operator (value=expression | NULL_LITERAL) SEMICOLON
  ;

assignment_operator
  : token=(ASSIGN | CONCATENATE_ASSIGN | PLUS_ASSIGN | MINUS_ASSIGN | MULTIPLY_ASSIGN | DIVIDE_ASSIGN)
  ;

return_statement
  : RETURN (value=expression | NULL_LITERAL)? SEMICOLON
  ;

if_full_statement
  : IF condition=expression THEN then_statement=statement_no_if_short ELSE else_statement=statement
  ;

if_short_statement
  : IF condition=expression THEN then_statement=statement
  ;

for_statement
  : FOR iterator_name=identifier IN collection=expression DO body_statement=statement
  ;

while_statement
  : WHILE condition=expression DO body_statement=statement
  ;

procedure_call_statement
  : access=procedure_access (LESS_THAN type=data_type GREATER_THAN)?
    LEFT_PARENTHESIS (parameters+=expression (COMMA parameters+=expression)*)? RIGHT_PARENTHESIS SEMICOLON
  ;

procedure_access
  : (unit_steps+=identifier DOT)* name=identifier
  ;

expression
  : and_expression                                  # or_expression_simple
  | left=expression OR right=and_expression         # or_expression_binary
  ;

and_expression
  : left=conditional_factor AND right=and_expression  # and_expression_binary
  | conditional_factor                                # and_expression_simple
  ;

conditional_factor
  : conditional_primary                  # conditional_factor_simple
  | NOT value=conditional_factor         # conditional_factor_not
  ;

conditional_primary
  : comparison_expression
  ;

comparison_expression
  : concatenation_expression                                                                    # comparison_expression_simple
  | left=concatenation_expression operator=comparison_operator right=concatenation_expression  # comparison_expression_binary
  ;

comparison_operator
  : token=(EQUAL | NOT_EQUAL | GREATER_THAN | GREATER_THAN_OR_EQUAL | LESS_THAN | LESS_THAN_OR_EQUAL)
  ;

concatenation_expression
  : left=additive_expression operator=CONCATENATE right=concatenation_expression  # concatenation_expression_binary
  | additive_expression                                                           # concatenation_expression_simple
  ;

additive_expression
  : multiplicative_expression                                                          # additive_expression_simple
  | left=additive_expression operator=(PLUS | MINUS) right=multiplicative_expression   # additive_expression_binary
  ;

multiplicative_expression
  : unary_expression                                                                          # multiplicative_expression_simple
  | left=multiplicative_expression operator=(MULTIPLY | DIVIDE) right=unary_expression       # multiplicative_expression_binary
  ;

unary_expression
  : primary_expression                               # unary_expression_simple
  | operator=(PLUS | MINUS) value=unary_expression   # unary_expression_numeric
  ;

primary_expression
  : ( string_literal
    | decimal_literal
    | date_time_literal
    | date_literal
    | time_literal
    | boolean_literal
    | function_call
    | field_access
    )                                                        # primary_expression_simple
  | LEFT_PARENTHESIS value=expression RIGHT_PARENTHESIS     # primary_expression_parenthesis
  ;

string_literal
  : value=STRING_LITERAL
  ;

decimal_literal
  : value=DECIMAL_LITERAL
  ;

date_time_literal
  : value=DATE_TIME_LITERAL
  ;

date_literal
  : value=DATE_LITERAL
  ;

time_literal
  : value=TIME_LITERAL
  ;

boolean_literal
  : value=(TRUE | FALSE)
  ;

function_call
  : access=function_access (LESS_THAN type=data_type GREATER_THAN)?
    LEFT_PARENTHESIS (parameters+=expression (COMMA parameters+=expression)*)? RIGHT_PARENTHESIS
  ;

function_access
  : (unit_steps+=identifier DOT)* name=identifier
  ;

field_access
  : steps+=field_access_step (DOT steps+=field_access_step)*
  ;

field_access_step
  : name=identifier (LEFT_BRACKET indexes+=expression RIGHT_BRACKET)*
  ;

data_type
  : simple_data_type
  | UNMODIFIABLE? collection_type=identifier LESS_THAN component_type=data_type GREATER_THAN
  | (MUTABLE | IMMUTABLE)? TYPEOF typeof_field
  ;

simple_data_type
  : name=identifier
  ;

typeof_field
  : steps+=typeof_field_step (DOT steps+=typeof_field_step)*
  ;

// The item of a list is written name[*].
typeof_field_step
  : name=identifier                                        # typeof_field_step_simple
  | name=identifier LEFT_BRACKET MULTIPLY RIGHT_BRACKET    # typeof_field_step_array
  ;

identifier
  : IDENTIFIER
  | QUOTED_IDENTIFIER
  ;

// =============================================================================================
// Lexer rules
// =============================================================================================

// Operators

PLUS : '+' ;
MINUS : '-' ;
MULTIPLY : '*' ;
DIVIDE : '/' ;
CONCATENATE : '&' ;
// @category("keyword.reserved")
AND : 'and' ;
// @category("keyword.reserved")
OR : 'or' ;
// @category("keyword.reserved")
NOT : 'not' ;

ASSIGN : ':=' ;
CONCATENATE_ASSIGN : '&=' ;
PLUS_ASSIGN : '+=' ;
MINUS_ASSIGN : '-=' ;
MULTIPLY_ASSIGN : '*=' ;
DIVIDE_ASSIGN : '/=' ;

EQUAL : '=' ;
NOT_EQUAL : '<>' ;
GREATER_THAN : '>' ;
GREATER_THAN_OR_EQUAL : '>=' ;
LESS_THAN : '<' ;
LESS_THAN_OR_EQUAL : '<=' ;

// Punctuation

COMMA : ',' ;
DOT : '.' ;
COLON : ':' ;
LEFT_PARENTHESIS : '(' ;
RIGHT_PARENTHESIS : ')' ;
LEFT_BRACKET : '[' ;
RIGHT_BRACKET : ']' ;
SEMICOLON : ';' ;

// Keywords

// @category("keyword.reserved")
USES : 'uses' ;
// @category("keyword.reserved")
AS : 'as' ;
// @category("keyword.reserved")
EXPORT : 'export' ;
// @category("keyword.reserved")
FUNCTION : 'function' ;
// @category("keyword.reserved")
PROCEDURE : 'procedure' ;
// @category("keyword.reserved")
TYPEOF : 'typeof' ;
// @category("keyword.reserved")
UNMODIFIABLE : 'unmodifiable' ;
// @category("keyword.reserved")
MUTABLE : 'mutable' ;
// @category("keyword.reserved")
IMMUTABLE : 'immutable' ;
// @category("keyword.reserved")
CONST : 'const' ;
// @category("keyword.reserved")
VAR : 'var' ;
// @category("keyword.reserved")
IF : 'if' ;
// @category("keyword.reserved")
THEN : 'then' ;
// @category("keyword.reserved")
ELSE : 'else' ;
// @category("keyword.reserved")
FOR : 'for' ;
// @category("keyword.reserved")
IN : 'in' ;
// @category("keyword.reserved")
DO : 'do' ;
// @category("keyword.reserved")
WHILE : 'while' ;
// @category("keyword.reserved")
BEGIN : 'begin' ;
// @category("keyword.reserved")
END : 'end' ;
// @category("keyword.reserved")
RETURN : 'return' ;
// @category("keyword.reserved")
TRUE : 'true' ;
// @category("keyword.reserved")
FALSE : 'false' ;
// @category("keyword.reserved")
NULL_LITERAL : 'null' ;

// Date and time literals: dt(2020-01-01 12:00:00), d(2020-01-01) and t(12:00:00.250). Their
// digits are checked when the literal is parsed (DateTimeLiteralUtils), so that a wrong value gets
// its own message.

DATE_TIME_LITERAL
  : 'dt' LITERAL_WS* '(' LITERAL_WS* DIGIT+ '-' DIGIT+ '-' DIGIT+ LITERAL_WS+ TIME_DIGITS LITERAL_WS* ')'
  ;

DATE_LITERAL
  : 'd' LITERAL_WS* '(' LITERAL_WS* DIGIT+ '-' DIGIT+ '-' DIGIT+ LITERAL_WS* ')'
  ;

TIME_LITERAL
  : 't' LITERAL_WS* '(' LITERAL_WS* TIME_DIGITS LITERAL_WS* ')'
  ;

// Identifiers: a quoted identifier is written between double quotes.

IDENTIFIER
  : [a-zA-Z_] [a-zA-Z_0-9]*
  ;

QUOTED_IDENTIFIER
  : '"' ~["\r\n]* '"'
  ;

// Other literals

STRING_LITERAL
  : '\'' ( '\\' ~[\r\n] | ~['\\\r\n] )* '\''
  ;

DECIMAL_LITERAL
  : DIGIT+ ('.' DIGIT+)?
  ;

// Hidden tokens

WS
  : [ \t\r\n\u000B\f]+ -> channel(HIDDEN)
  ;

LINE_COMMENT
  : '//' ~[\r\n]* -> channel(HIDDEN)
  ;

BLOCK_COMMENT
  : '/*' .*? '*/' -> channel(HIDDEN)
  ;

// Any other character is given to the parser, which reports it as an unexpected token: the lexer
// itself never fails.
UNEXPECTED_CHARACTER
  : .
  ;

fragment DIGIT
  : [0-9]
  ;

fragment TIME_DIGITS
  : DIGIT+ ':' DIGIT+ (':' DIGIT+ ('.' DIGIT*)?)?
  ;

fragment LITERAL_WS
  : [ \t\r\n\u000B]
  ;
