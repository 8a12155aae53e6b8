/*
 * Turns identifier and data-type parse trees into strings and DataType values, and collects user
 * errors instead of throwing. A failed check records a ParserError with the token's line and
 * column in one list, then returns null or the STRING fallback type so the caller can carry on;
 * hasErrors and getErrors read that list afterwards. visitChildren only accepts single-child
 * nodes, so subclasses must override the visit method of any rule with several children. typeof
 * types are resolved step by step through a TypeOfResolver that a subclass supplies by overriding
 * createTypeOfResolver.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.base.text.UserMessage;
import com.daldador.org.antlr.v4.runtime.ParserRuleContext;
import com.daldador.org.antlr.v4.runtime.Token;
import com.daldador.org.antlr.v4.runtime.tree.RuleNode;
import com.daldador.org.antlr.v4.runtime.tree.TerminalNode;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.ListDataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.bc.util.TypeOfResolver;
import com.valbenia.dsl.parser.IdentifierUtils;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserInternalException;
import com.valbenia.dsl.script.antlr4.EBXScriptBaseVisitor;
import com.valbenia.dsl.script.antlr4.EBXScriptLexer;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;
import com.valbenia.i18n.dsl.DslCoreErrorMessages;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base parsing visitor holding the shared logic for identifiers, data types and error reporting.
 */
abstract class EBXScriptVisitor<T> extends EBXScriptBaseVisitor<T> {
  /**
   * Used both to build IDENTIFIER_PATTERN and in the error message, so the check and the message
   * list the same characters.
   */
  private static final String FORBIDDEN_CHARACTERS = ".:;[]/\"'<>";

  private static final Pattern IDENTIFIER_PATTERN = identifierPattern();
  /**
   * Returned once an error has been recorded, so callers still get a concrete type and parsing
   * goes on.
   */
  private static final DataType ERROR_TYPE = SimpleDataType.STRING;

  private final List<ParserError> errors;

  EBXScriptVisitor() {
    this.errors = new ArrayList<>();
  }

  EBXScriptVisitor(final List<ParserError> errors) {
    // The list is used as given, so visitors built with the same list add to it together;
    // getErrors returns this same instance.
    this.errors = errors;
  }

  /*
   * Return the result of visiting the only child. Otherwise, if there are no children or more than one, throw.
   */
  @Override
  public final T visitChildren(final RuleNode node) {
    // Default traversal is meant for pass-through rules: exactly one child is delegated to, while
    // zero or several children mean the grammar and the visitor disagree, which is an internal
    // error, not a user error.
    final int count = node.getChildCount();
    if (count != 1) {
      if (count != 0) {
        throw new ParserInternalException("This node has multiple children");
      } else {
        throw new ParserInternalException("This node has no children");
      }
    }
    return node.getChild(0).accept(this);
  }

  public final boolean hasErrors() {
    return !this.errors.isEmpty();
  }

  public final List<ParserError> getErrors() {
    return this.errors;
  }

  /**
   * Example: a modifiable list of a simple type gives "list<" plus that type's name plus ">", and
   * an unmodifiable one gets the keyword of token type 35 and a space in front. Nested lists
   * recurse, and any other DataType at any depth makes the whole result null.
   */
  static String typeDisplayExpressionOrNull(final DataType dataType) {
    if (dataType instanceof SimpleDataType) {
      return ((SimpleDataType) dataType).getTypeName();
    }
    if (dataType instanceof ListDataType) {
      // Collection
      final ListDataType listDataType = (ListDataType) dataType;
      final String componentTypeDisplay = typeDisplayExpressionOrNull(listDataType.getComponentDataType());
      if (componentTypeDisplay == null) {
        return null;
      }
      final StringBuilder sb = new StringBuilder();
      if (listDataType.isUnmodifiable()) {
        sb.append(getKeyword(35));
        sb.append(' ');
      }
      // The enum's name() is "list", the same text parseDataType accepts as a collection name.
      sb.append(EBXScriptCollectionType.list.name());
      sb.append('<');
      sb.append(componentTypeDisplay);
      sb.append('>');
      return sb.toString();
    }
    return null;
  }

  static int lineNumber(final ParserRuleContext context) {
    return lineNumber(context.start);
  }

  static int lineNumber(final Token token) {
    return token.getLine();
  }

  /*
   * A quoted identifier is un-quoted and must not contain any of the forbidden characters.
   * Any other identifier is returned as its text.
   */
  final String parseJvmIdentifierOrNull(final EBXScriptParser.IdentifierContext identifier) {
    // Unlike parseIdentifierOrNull, no IdentifierUtils.isValidIdentifier check is made: unquoted
    // text is returned unchecked, and quoted text is only tested against the forbidden characters.
    final TerminalNode quotedIdentifier = identifier.QUOTED_IDENTIFIER();
    if (quotedIdentifier != null) {
      String text = quotedIdentifier.getText();
      text = text.substring(1, text.length() - 1);
      // The whole unquoted text must match, and because the pattern needs at least one character,
      // an empty quoted identifier is also rejected.
      if (!IDENTIFIER_PATTERN.matcher(text).matches()) {
        // Must have ONLY NON-affected characters
        addErrorMessage(identifier, EBXScriptErrorMessages.get_JvmQuotedIdentifierForbiddenCharacters(FORBIDDEN_CHARACTERS));
        return null;
      }
      // ok
      return text;
    } else {
      return identifier.getText();
    }
  }

  /*
   * The parsed identifiers joined with '.'. Returns null if any of them is invalid.
   */
  final String parseFullIdentifierOrNull(final List<EBXScriptParser.IdentifierContext> items) {
    final StringBuilder sb = new StringBuilder();
    // Example: items a, b, c give "a.b.c".
    for (EBXScriptParser.IdentifierContext item : items) {
      final String unquoted = this.parseIdentifierOrNull(item);
      // Stops at the first invalid item, so only that item gets an error and the items after it
      // are not checked.
      if (unquoted == null) {
        // An error
        return null;
      }
      // The separator goes between items only, never before the first.
      if (sb.length() > 0) {
        sb.append('.');
      }
      sb.append(unquoted);
    }
    return sb.toString();
  }

  /*
   * An unquoted or quoted (valid) identifier.
   */
  final String parseIdentifierOrNull(final EBXScriptParser.IdentifierContext identifier) {
    // Quotes are removed before validation, so a quoted identifier must still pass
    // IdentifierUtils.isValidIdentifier.
    final String name = EBXScriptUtil.unquote(identifier);
    if (!IdentifierUtils.isValidIdentifier(name)) {
      // Invalid identifier
      addErrorMessage(identifier, DslCoreErrorMessages.get_IdentifierInvalid(EBXScriptUtil.unquote(identifier)));
      return null;
    }
    return name;
  }

  /*
   * EBXScript specifics:
   * - `typeof` syntax
   * - `xxx<t>` collections
   */
  final DataType parseDataType(final EBXScriptParser.Data_typeContext ctx) {
    // A simple type is tried first, then a collection, and typeof is the remaining case.
    final EBXScriptParser.Simple_data_typeContext simpleDataType = ctx.simple_data_type();
    if (simpleDataType != null) {
      return this.parseSimpleDataType(simpleDataType);
    }
    if (ctx.collection_type != null) {
      // An unknown collection name is reported, but a ListDataType is still built, so the
      // component type is also parsed and checked.
      if (!EBXScriptCollectionType.list.name().equals(ctx.collection_type.getText())) {
        this.addErrorMessage(ctx.collection_type, EBXScriptErrorMessages.get_CollectionUnknown(ctx.collection_type.getText()));
      }
      // The component is parsed recursively, so nested collections give nested ListDataType
      // values; the unmodifiable flag is the presence of the UNMODIFIABLE token.
      return new ListDataType(ctx.UNMODIFIABLE() != null, this.parseDataType(ctx.component_type));
    }
    return this.parseTypeOf(ctx);
  }

  // OVERRIDABLE
  TypeOfResolver createTypeOfResolver(final TypeOfResolver.Modifier modifier) {
    // parseTypeOf calls this once per typeof type, so any subclass whose grammar allows typeof
    // must override it.
    throw new UnsupportedOperationException();
  }

  private DataType parseTypeOf(final EBXScriptParser.Data_typeContext ctx) {
    final EBXScriptParser.Typeof_fieldContext typeofField = ctx.typeof_field();
    if (typeofField == null) {
      // Parser bug: either Identifier or TypeOf are expected in the grammar
      throw new ParserInternalException("Unexpected state");
    }
    final TypeOfResolver.Modifier modifier;
    // MUTABLE is checked before IMMUTABLE; with neither token the modifier is DEFAULT.
    if (ctx.MUTABLE() != null) {
      modifier = TypeOfResolver.Modifier.MUTABLE;
    } else if (ctx.IMMUTABLE() != null) {
      modifier = TypeOfResolver.Modifier.IMMUTABLE;
    } else {
      modifier = TypeOfResolver.Modifier.DEFAULT;
    }
    final TypeOfResolver typeOfResolver = this.createTypeOfResolver(modifier);
    // Steps go in order to the one resolver, which keeps the position reached. For steps a then b,
    // resolveField("a") is called, then resolveField("b"). The first failing step records one
    // error and returns ERROR_TYPE, so the later steps are not resolved.
    for (final EBXScriptParser.Typeof_field_stepContext step : typeofField.steps) {
      if (step instanceof EBXScriptParser.Typeof_field_step_simpleContext) {
        // simple field
        final EBXScriptParser.Typeof_field_step_simpleContext simpleStep = (EBXScriptParser.Typeof_field_step_simpleContext) step;
        final String symbol = this.parseIdentifierOrNull(simpleStep.name);
        if (symbol == null) {
          // Already reported
          return ERROR_TYPE;
        }
        if (!typeOfResolver.resolveField(symbol)) {
          // Symbol "{0}" is unknown
          this.addSymbolUnknownErrorMessage(simpleStep.name);
          return ERROR_TYPE;
        }
      } else if (step instanceof EBXScriptParser.Typeof_field_step_arrayContext) {
        // Indexed field
        final EBXScriptParser.Typeof_field_step_arrayContext indexedStep = (EBXScriptParser.Typeof_field_step_arrayContext) step;
        final String name = this.parseIdentifierOrNull(indexedStep.name);
        if (name == null) {
          // Already reported
          return ERROR_TYPE;
        }
        if (!typeOfResolver.resolveField(name)) {
          // Symbol "{0}" is unknown
          this.addSymbolUnknownErrorMessage(indexedStep.name);
          return ERROR_TYPE;
        }
        // An indexed step first resolves its field and then moves into the list item; if that is
        // refused, the error points at the left bracket.
        if (!typeOfResolver.resolveListItem()) {
          // Index in `typeof` expression is not authorized
          this.addErrorMessage(indexedStep.LEFT_BRACKET().getSymbol(), EBXScriptErrorMessages.get_IndexTypeOfNotAuthorized());
          return ERROR_TYPE;
        }
      } else {
        throw new ParserInternalException("Unexpected typeOf expression");
      }
    }
    // Reached only when every step resolved, so the resolver holds the type of the last step.
    return typeOfResolver.getDataType();
  }

  private DataType parseSimpleDataType(final EBXScriptParser.Simple_data_typeContext ctx) {
    final String name = this.parseIdentifierOrNull(ctx.name);
    if (name == null) {
      // Already reported
      return ERROR_TYPE;
    }
    final SimpleDataType type = SimpleDataType.findOrNull(name);
    // null from findOrNull means no simple type has this name.
    if (type == null) {
      // Unknown type
      this.addErrorMessage(ctx.name, EBXScriptErrorMessages.get_TypeUnknown());
      return ERROR_TYPE;
    }
    return type;
  }

  private static Pattern identifierPattern() {
    // Builds a negated character class, escaping each forbidden character that is also a regex
    // metacharacter; the result is [^\.:;\[\]/\"\'\<\>]+, one or more characters, none of them
    // forbidden.
    final StringBuilder sb = new StringBuilder();
    sb.append("[^");
    for (final char c : FORBIDDEN_CHARACTERS.toCharArray()) {
      if ("\\^-=$!|?*+.\"'<>()[]{}".indexOf(c) >= 0) {
        sb.append('\\');
      }
      sb.append(c);
    }
    sb.append("]+");
    return Pattern.compile(sb.toString());
  }

  private static String getKeyword(final int token) {
    final String literalName = EBXScriptLexer.VOCABULARY.getLiteralName(token);
    if (literalName == null) {
      throw new ParserInternalException("Cannot find literal name for token type '" + token + "'");
    }
    // Lexer literal names are written with single quotes around the text, and the substring strips
    // them; a token type that has no literal name throws above.
    return literalName.substring(1, literalName.length() - 1);
  }

  final void addSymbolUnknownErrorMessage(final EBXScriptParser.IdentifierContext step) {
    this.addErrorMessage(step, DslCoreErrorMessages.get_SymbolUnknown(EBXScriptUtil.unquote(step)));
  }

  final void addErrorMessage(final ParserRuleContext context, final UserMessage message) {
    this.addErrorMessage(context.getStart(), message);
  }

  final void addErrorMessage(final Token token, final UserMessage message) {
    // ANTLR lines start at 1 and character positions in a line start at 0.
    this.addError(lineNumber(token), token.getCharPositionInLine(), message);
  }

  final void addErrorMessage(final UserMessage message) {
    this.addError(1, 0, message);
  }

  private void addError(final int line, final int posInLine, final UserMessage error) {
    this.errors.add(new ParserError(line, posInLine, error));
  }
}
