/*
 * Lexer of the ANTLR 4 grammar language, written from the ANTLR documentation of that language.
 * It is used by CategoryTool (package com.daldador.tools.dsl.antlr4) to read the grammars of the
 * languages of the product.
 *
 * Comments and white space go to the hidden channel, where the tools find the comments written
 * before a rule. Actions {...} and arguments [...] are read in their own modes, so that their
 * contents (code of the target language) are not taken for grammar tokens. A '[' starts a set of
 * characters inside a lexer rule and an argument anywhere else.
 */
lexer grammar ANTLRv4Lexer;

tokens { ACTION_CONTENT, ARGUMENT_CONTENT }

@members {
	/** True while the tokens of a lexer rule are read. */
	private boolean inLexerRule;
	/** True where the next rule name starts a rule: at the start and after each ';' that ends a rule. */
	private boolean atRuleStart = true;
	/** True inside the braces of an options, tokens or channels block. */
	private boolean inHeaderBlock;
	/** True from the '@' of a named action written between two rules to the end of its action. */
	private boolean inNamedAction;
	/** Depth of the braces nested in the current action. */
	private int actionDepth;
	/** Depth of the brackets nested in the current argument. */
	private int argumentDepth;

	@Override
	public void emit(Token token) {
		super.emit(token);
		if (token.getChannel() != Token.DEFAULT_CHANNEL)
			return;
		switch (token.getType()) {
		case OPTIONS:
		case TOKENS:
		case CHANNELS:
			inHeaderBlock = true;
			break;
		case RBRACE:
			inHeaderBlock = false;
			break;
		case AT:
			if (atRuleStart)
				inNamedAction = true;
			break;
		case END_ACTION:
			if (inNamedAction) {
				inNamedAction = false;
				atRuleStart = true;
			}
			break;
		case SEMI:
			if (!inHeaderBlock)
				atRuleStart = true;
			break;
		case TOKEN_REF:
		case RULE_REF:
			if (atRuleStart && !inHeaderBlock && !inNamedAction) {
				inLexerRule = token.getType() == TOKEN_REF;
				atRuleStart = false;
			}
			break;
		default:
			break;
		}
	}
}

// Comments

DOC_COMMENT
	: '/**' .*? '*/' -> channel(HIDDEN)
	;

BLOCK_COMMENT
	: '/*' .*? '*/' -> channel(HIDDEN)
	;

LINE_COMMENT
	: '//' ~[\r\n]* -> channel(HIDDEN)
	;

// Literals

INT
	: [0-9]+
	;

STRING_LITERAL
	: '\'' ( ESCAPE | ~['\\\r\n] )* '\''
	;

LEXER_CHAR_SET
	: {inLexerRule}? '[' ( ESCAPE | ~[\]\\\r\n] )* ']'
	;

BEGIN_ARGUMENT
	: {!inLexerRule}? '[' { argumentDepth = 0; } -> pushMode(Argument)
	;

BEGIN_ACTION
	: '{' { actionDepth = 0; } -> pushMode(Action)
	;

// Blocks of the grammar header: their keyword and opening brace make one token

OPTIONS
	: 'options' WS_CHAR* '{'
	;

TOKENS
	: 'tokens' WS_CHAR* '{'
	;

CHANNELS
	: 'channels' WS_CHAR* '{'
	;

// Keywords

IMPORT : 'import' ;
FRAGMENT : 'fragment' ;
LEXER : 'lexer' ;
PARSER : 'parser' ;
GRAMMAR : 'grammar' ;
PROTECTED : 'protected' ;
PUBLIC : 'public' ;
PRIVATE : 'private' ;
RETURNS : 'returns' ;
LOCALS : 'locals' ;
THROWS : 'throws' ;
CATCH : 'catch' ;
FINALLY : 'finally' ;
MODE : 'mode' ;

// Punctuation

COLON : ':' ;
COLONCOLON : '::' ;
COMMA : ',' ;
SEMI : ';' ;
LPAREN : '(' ;
RPAREN : ')' ;
RBRACE : '}' ;
RARROW : '->' ;
LT : '<' ;
GT : '>' ;
ASSIGN : '=' ;
QUESTION : '?' ;
STAR : '*' ;
PLUS_ASSIGN : '+=' ;
PLUS : '+' ;
OR : '|' ;
DOLLAR : '$' ;
RANGE : '..' ;
DOT : '.' ;
AT : '@' ;
POUND : '#' ;
NOT : '~' ;

// Names: a token name starts with an upper-case letter, a parser rule name with a lower-case one

TOKEN_REF
	: [A-Z] NAME_CHAR*
	;

RULE_REF
	: [a-z] NAME_CHAR*
	;

WS
	: WS_CHAR+ -> channel(HIDDEN)
	;

fragment ESCAPE
	: '\\' ~[\r\n]
	;

fragment NAME_CHAR
	: [A-Za-z0-9_]
	| '\u00B7'
	| '\u00C0'..'\u00D6'
	| '\u00D8'..'\u00F6'
	| '\u00F8'..'\u02FF'
	| '\u0300'..'\u036F'
	| '\u0370'..'\u037D'
	| '\u037F'..'\u1FFF'
	| '\u203F'..'\u2040'
	| '\u2070'..'\u218F'
	| '\u2C00'..'\u2FEF'
	| '\u3001'..'\uD7FF'
	| '\uF900'..'\uFDCF'
	| '\uFDF0'..'\uFFFD'
	;

fragment WS_CHAR
	: [ \t\r\n\f]
	;

// =============================================================================================
// Inside an argument [...]: nested brackets and quoted texts are part of the argument
// =============================================================================================

mode Argument;

NESTED_ARGUMENT
	: '[' { argumentDepth++; } -> type(ARGUMENT_CONTENT)
	;

NESTED_END_ARGUMENT
	: {argumentDepth > 0}? ']' { argumentDepth--; } -> type(ARGUMENT_CONTENT)
	;

END_ARGUMENT
	: ']' -> popMode
	;

ARGUMENT_STRING_LITERAL
	: ( '"' ( ESCAPE | ~["\\\r\n] )* '"' | '\'' ( ESCAPE | ~['\\\r\n] )* '\'' ) -> type(ARGUMENT_CONTENT)
	;

ARGUMENT_TEXT
	: ( ESCAPE | ~[[\]"'\\] )+ -> type(ARGUMENT_CONTENT)
	;

ARGUMENT_OTHER
	: . -> type(ARGUMENT_CONTENT)
	;

// =============================================================================================
// Inside an action {...}: nested braces, quoted texts and comments are part of the action
// =============================================================================================

mode Action;

NESTED_ACTION
	: '{' { actionDepth++; } -> type(ACTION_CONTENT)
	;

NESTED_END_ACTION
	: {actionDepth > 0}? '}' { actionDepth--; } -> type(ACTION_CONTENT)
	;

END_ACTION
	: '}' -> popMode
	;

ACTION_STRING_LITERAL
	: ( '"' ( ESCAPE | ~["\\\r\n] )* '"' | '\'' ( ESCAPE | ~['\\\r\n] )* '\'' ) -> type(ACTION_CONTENT)
	;

ACTION_COMMENT
	: ( '/*' .*? '*/' | '//' ~[\r\n]* ) -> type(ACTION_CONTENT)
	;

ACTION_TEXT
	: ( ESCAPE | ~[{}"'\\/] )+ -> type(ACTION_CONTENT)
	;

ACTION_OTHER
	: . -> type(ACTION_CONTENT)
	;
