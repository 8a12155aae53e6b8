/*
 * Grammar of the record permissions language: a sequence of 'if' statements that return one of the
 * permissions read_only, read_write or hidden for the current record, then an optional default
 * 'return'.
 *
 * The generated RecordPermissionsParser, RecordPermissionsLexer and RecordPermissionsVisitor
 * (package com.valbenia.dsl.permissions.record.antlr4) are used by the visitors in
 * com.valbenia.dsl.permissions.record.sql.
 */
grammar RecordPermissions;

// =============================================================================================
// Parser rules
// =============================================================================================

script
  : statements+=if_statement* return_value=return_statement? EOF
  ;

// The 'else' of a full 'if' binds to the nearest 'if': the 'then' branch of a full 'if' cannot be a
// short 'if'.
statement
  : if_statement
  | simple_statement
  ;

statement_no_if_short
  : if_full_statement
  | simple_statement
  ;

compound_statement
  : BEGIN statements+=if_statement* return_value=return_statement? END
  ;

simple_statement
  : compound_statement
  | return_statement
  ;

return_statement
  : RETURN value=(READ_ONLY | READ_WRITE | HIDDEN_PERMISSION) SEMICOLON
  ;

if_statement
  : if_full_statement
  | if_short_statement
  ;

if_full_statement
  : IF condition=or_expression THEN then_statement=statement_no_if_short ELSE else_statement=statement
  ;

if_short_statement
  : IF condition=or_expression THEN then_statement=statement
  ;

or_expression
  : left=and_expression OR right=or_expression  # or_binary_expression
  | and_expression                              # or_expression_term
  ;

and_expression
  : conditional_expression                                  # and_expression_term
  | left=and_expression AND right=conditional_expression    # and_binary_expression
  ;

conditional_expression
  : comparison_expression                                          # conditional_expression_term
  | ( boolean_literal | function_call | field_path_expression )    # conditional_primary_term
  | LEFT_PARENTHESIS expression=or_expression RIGHT_PARENTHESIS     # parenthesis_conditional_primary
  | NOT expression=conditional_expression                          # conditional_not_expression
  ;

comparison_expression
  : left=comparison_operand operator=comparison_operator right=comparison_operand
  ;

comparison_operand
  : add_sub_expression                                              # comparison_operand_term
  | LEFT_PARENTHESIS expression=or_expression RIGHT_PARENTHESIS     # parenthesis_comparison_operand
  ;

comparison_operator
  : token=(EQUAL | NOT_EQUAL | GREATER_THAN | GREATER_THAN_OR_EQUAL | LESS_THAN | LESS_THAN_OR_EQUAL)
  ;

add_sub_expression
  : mult_div_expression                                          # add_sub_expression_term
  | left=add_sub_expression MINUS right=mult_div_expression      # sub_binary_expression
  | left=add_sub_expression PLUS right=mult_div_expression       # add_binary_expression
  ;

mult_div_expression
  : unary_expression                                             # mult_div_expression_term
  | left=mult_div_expression DIVIDE right=unary_expression       # div_binary_expression
  | left=mult_div_expression MULTIPLY right=unary_expression     # mult_binary_expression
  ;

unary_expression
  : primary                              # unary_positive_negative_expression_term
  | PLUS expression=unary_expression     # positive_unary_expression
  | MINUS expression=unary_expression    # negative_unary_expression
  ;

primary
  : LEFT_PARENTHESIS expression=add_sub_expression RIGHT_PARENTHESIS   # parenthesis_expression
  | ( numeric_literal
    | string_literal
    | date_time_literal
    | date_literal
    | time_literal
    | boolean_literal
    | function_call
    | field_path_expression
    )                                                                  # primary_expression
  ;

numeric_literal
  : value=NUMERIC_LITERAL
  ;

string_literal
  : value=STRING_LITERAL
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
  : IS_MEMBER LEFT_PARENTHESIS roles+=(STRING_LITERAL | ADMINISTRATOR | READ_ONLY | EVERYONE)
    (COMMA roles+=(STRING_LITERAL | ADMINISTRATOR | READ_ONLY | EVERYONE))* RIGHT_PARENTHESIS        # is_member_function
  | IS_NULL LEFT_PARENTHESIS expression=add_sub_expression RIGHT_PARENTHESIS                          # is_null
  | EXISTS LEFT_PARENTHESIS query=association_query RIGHT_PARENTHESIS                                  # exists
  | COUNT LEFT_PARENTHESIS query=association_query RIGHT_PARENTHESIS                                   # count
  | function=(MATCHES | STARTS_WITH | ENDS_WITH | CONTAINS | CONTAINS_WHOLE_WORD)
    LEFT_PARENTHESIS expression=add_sub_expression COMMA pattern=string_literal
    (COMMA case_insensitive=boolean_literal)? RIGHT_PARENTHESIS                                        # matches
  ;

// An association of the record, or of a record reached through a path, with an optional alias
// for the associated records and an optional filter on them:
// record.path.association:alias[filter].
association_query
  : ( first_step=identifier | path=field_path_expression ) DOT step=identifier
    (COLON alias=identifier)? (LEFT_BRACKET filter=or_expression RIGHT_BRACKET)?
  ;

field_path_expression
  : first_step=identifier DOT step=identifier                                       # start_field_path
  | path=field_path_expression LEFT_BRACKET index=add_sub_expression RIGHT_BRACKET  # array_field_path
  | path=field_path_expression DOT step=identifier                                  # field_path
  ;

// The words that only name a permission, a role or a function are not reserved: they may also be
// used as identifiers.
identifier
  : IDENTIFIER
  | QUOTED_IDENTIFIER
  | READ_ONLY
  | READ_WRITE
  | HIDDEN_PERMISSION
  | EVERYONE
  | ADMINISTRATOR
  | IS_MEMBER
  | IS_NULL
  | EXISTS
  | COUNT
  | MATCHES
  | STARTS_WITH
  | ENDS_WITH
  | CONTAINS
  | CONTAINS_WHOLE_WORD
  ;

// =============================================================================================
// Lexer rules
// =============================================================================================

// Operators

PLUS : '+' ;
MINUS : '-' ;
MULTIPLY : '*' ;
DIVIDE : '/' ;
// @category("keyword.reserved")
AND : 'and' ;
// @category("keyword.reserved")
OR : 'or' ;
// @category("keyword.reserved")
NOT : 'not' ;
COMMA : ',' ;

EQUAL : '=' ;
NOT_EQUAL : '<>' ;
GREATER_THAN : '>' ;
GREATER_THAN_OR_EQUAL : '>=' ;
LESS_THAN : '<' ;
LESS_THAN_OR_EQUAL : '<=' ;

// Punctuation

DOT : '.' ;
COLON : ':' ;
LEFT_PARENTHESIS : '(' ;
RIGHT_PARENTHESIS : ')' ;
LEFT_BRACKET : '[' ;
RIGHT_BRACKET : ']' ;
SEMICOLON : ';' ;

// Statement keywords

// @category("keyword.reserved")
IF : 'if' ;
// @category("keyword.reserved")
THEN : 'then' ;
// @category("keyword.reserved")
ELSE : 'else' ;
// @category("keyword.reserved")
BEGIN : 'begin' ;
// @category("keyword.reserved")
END : 'end' ;
// @category("keyword.reserved")
RETURN : 'return' ;

// Permissions, the last two of the roles and the functions

READ_ONLY : 'read_only' ;
READ_WRITE : 'read_write' ;
HIDDEN_PERMISSION : 'hidden' ;
EVERYONE : 'everyone' ;
ADMINISTRATOR : 'administrator' ;

IS_MEMBER : 'is_member' ;
IS_NULL : 'is_null' ;
EXISTS : 'exists' ;
COUNT : 'count' ;

MATCHES : 'matches' ;
STARTS_WITH : 'starts_with' ;
ENDS_WITH : 'ends_with' ;
CONTAINS : 'contains' ;
CONTAINS_WHOLE_WORD : 'contains_whole_word' ;

// Literals

// @category("keyword.reserved")
TRUE : 'true' ;
// @category("keyword.reserved")
FALSE : 'false' ;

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

STRING_LITERAL
  : '\'' ( '\\' ~[\r\n] | ~['\\\r\n] )* '\''
  ;

NUMERIC_LITERAL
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
