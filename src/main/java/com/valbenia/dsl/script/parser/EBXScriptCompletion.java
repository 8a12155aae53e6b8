/*
 * Computes code-completion candidates for the script text before the caret. getNextCandidates runs
 * the lexer through a CodeCompletionEngine and keeps its consumed tokens and token factory in
 * fields. It then turns each favorite rule the engine predicts into names: fields resolved through
 * variable scopes, simple data types, unit methods or unit names. Scopes come from reparsing the
 * consumed tokens cut at the last statement or block boundary, then running pass one and the scope
 * visitor. The parse tree and scopes are cached per call, so every private helper depends on
 * getNextCandidates having set the fields first.
 */
package com.valbenia.dsl.script.parser;

import com.daldador.org.antlr.v4.runtime.CharStream;
import com.daldador.org.antlr.v4.runtime.CharStreams;
import com.daldador.org.antlr.v4.runtime.CommonTokenStream;
import com.daldador.org.antlr.v4.runtime.ListTokenSource;
import com.daldador.org.antlr.v4.runtime.Token;
import com.daldador.org.antlr.v4.runtime.TokenFactory;
import com.daldador.org.antlr.v4.runtime.TokenSource;
import com.daldador.org.antlr.v4.runtime.misc.Pair;
import com.valbenia.dsl.bc.types.DataDescriptor;
import com.valbenia.dsl.bc.types.DataType;
import com.valbenia.dsl.bc.types.SimpleDataType;
import com.valbenia.dsl.bc.unit.Unit;
import com.valbenia.dsl.bc.unit.UnitMethodDescriptor;
import com.valbenia.dsl.bc.unit.UnitRepository;
import com.valbenia.dsl.bc.util.TypeOfResolver;
import com.valbenia.dsl.bc.util.VariableScopes;
import com.valbenia.dsl.parser.CandidateKeywordComparator;
import com.valbenia.dsl.parser.CodeCompletionEngine;
import com.valbenia.dsl.parser.ParserErrorListener;
import com.valbenia.dsl.script.antlr4.EBXScriptCategory;
import com.valbenia.dsl.script.antlr4.EBXScriptLexer;
import com.valbenia.dsl.script.antlr4.EBXScriptParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Holds state from the current getNextCandidates call, so an instance serves one call at a time;
 * subclasses only supply the script context.
 */
public abstract class EBXScriptCompletion
{
  // Rules whose candidates are computed in getNextCandidates
  private static final Map<Integer, Boolean> FAVORITE_RULES;
  static
  {
    final Map<Integer, Boolean> rules = new HashMap<>();
    rules.put(EBXScriptParser.RULE_field_access, Boolean.FALSE);
    rules.put(EBXScriptParser.RULE_simple_data_type, Boolean.FALSE);
    rules.put(EBXScriptParser.RULE_typeof_field, Boolean.FALSE);
    rules.put(EBXScriptParser.RULE_function_access, Boolean.FALSE);
    rules.put(EBXScriptParser.RULE_procedure_access, Boolean.FALSE);
    rules.put(EBXScriptParser.RULE_unit_dependencies_steps, Boolean.FALSE);
    // Keyed by parser rule index; each key needs a matching branch in getNextCandidates, or the
    // engine reports the rule and nothing is added for it.
    FAVORITE_RULES = Collections.unmodifiableMap(rules);
  }

  private static final String DOT = getLiteral(22);
  /**
   * Last character of the dot literal; formatCandidate uses it to tell which candidates end with a
   * dot.
   */
  private static final char DOT_CHAR = DOT.charAt(DOT.length() - 1);
  private static final String LEFT_BRACKET = getLiteral(26);
  private static final String SPACE = " ";

  /**
   * Names matching this pattern and not reserved are offered bare; any other name is quoted, so a
   * field named my field is offered as "my field" in double quotes.
   */
  private static final Pattern UNQUOTED_IDENTIFIER_PATTERN = Pattern.compile("[a-zA-Z_]([a-zA-Z_0-9])*");

  /**
   * Both lists are built once when the class loads and are unmodifiable; DEFAULT_FUNCTIONS keeps
   * only the default unit's functions.
   */
  private static final Collection<String> SIMPLE_DATA_TYPES = getSimpleDataTypes();
  private static final Collection<String> DEFAULT_FUNCTIONS = getDefaultFunctionsInternal();

  /**
   * Sentinel cached after a failed parse, so that null keeps meaning "not parsed yet" and a failed
   * parse is not retried within one call.
   */
  private static final EBXScriptParser.ScriptContext PARSE_TREE_ERROR = new EBXScriptParser.ScriptContext(null, 0);

  private TokenFactory<?> tokenFactory;
  /**
   * Tokens the engine consumed before the caret; rule start indexes from the engine point into
   * this list.
   */
  private List<Token> previousTokens;
  private EBXScriptParser.ScriptContext parseTreeCache;
  private VariableScopes scopesCache;

  protected EBXScriptCompletion()
  {
    // Nothing to do
  }

  protected abstract EBXScriptContext getContext();

  public final List<String> getNextCandidates(final String source)
  {
    final CodeCompletionEngine engine =
        new CodeCompletionEngine(EBXScriptParser._ATN, EBXScriptParser.VOCABULARY, FAVORITE_RULES);
    final EBXScriptLexer lexer = new EBXScriptLexer(CharStreams.fromString(source));
    engine.processInput(lexer);
    // Captured before any helper runs, because createToken builds synthetic tokens with this
    // factory.
    this.tokenFactory = lexer.getTokenFactory();
    this.previousTokens = engine.getConsumedTokens();
    // Both caches describe the previous token list, so they must be cleared whenever
    // previousTokens is replaced.
    this.parseTreeCache = null; // Reset any previous result
    this.scopesCache = null;

    // Literal tokens come first, then rule-specific names; everything is sorted together below.
    final List<String> nextCandidates = new ArrayList<>(engine.getNextLiteralTokens());
    for (final CodeCompletionEngine.Rule rule : engine.getNextFavoriteRules())
    {
      final int ruleIndex = rule.getRuleIndex();
      if (ruleIndex == EBXScriptParser.RULE_field_access)
      {
        nextCandidates.addAll(getFieldNames(rule.getStartTokenIndex()));
      }
      else if (ruleIndex == EBXScriptParser.RULE_simple_data_type)
      {
        nextCandidates.addAll(SIMPLE_DATA_TYPES);
      }
      else if (ruleIndex == EBXScriptParser.RULE_typeof_field)
      {
        nextCandidates.addAll(getTypeOfNames(rule.getStartTokenIndex()));
      }
      else if (ruleIndex == EBXScriptParser.RULE_function_access)
      {
        nextCandidates.addAll(getMethods(rule.getStartTokenIndex(), true));
      }
      else if (ruleIndex == EBXScriptParser.RULE_procedure_access)
      {
        nextCandidates.addAll(getMethods(rule.getStartTokenIndex(), false));
      }
      else if (ruleIndex == EBXScriptParser.RULE_unit_dependencies_steps)
      {
        nextCandidates.addAll(getUnitGlobalNames(rule.getStartTokenIndex()));
      }
    }

    // Sorting runs before formatting, so the comparator sees candidates without the trailing
    // space.
    nextCandidates.sort(CandidateKeywordComparator.INSTANCE);
    return nextCandidates.stream().map(EBXScriptCompletion::formatCandidate).collect(Collectors.toList());
  }

  /**
   * Parses the consumed tokens up to the last statement or block boundary, closing any open block.
   * The resulting parse tree may not be complete but is enough for scope analysis.<br>
   *
   * @return The parse tree if no parse error occurred, {@code null} otherwise
   */
  private EBXScriptParser.ScriptContext getParseTreeOrNull()
  {
    if (parseTreeCache != null)
    {
      // The sentinel maps back to null, so callers see the same result as on the first failed
      // parse.
      return parseTreeCache == PARSE_TREE_ERROR ? null : parseTreeCache;
    }

    // Position right after the last statement or block boundary
    int rollbackIndex = 0;
    int blockDepth = 0;
    final ListIterator<Token> iter = previousTokens.listIterator();
    while (iter.hasNext())
    {
      Token token = iter.next();
      if (token.getChannel() != Token.DEFAULT_CHANNEL) // Skip tokens outside the default channel
      {
        continue;
      }

      switch (token.getType())
      {
        case EBXScriptParser.BEGIN: // Block start
          // nextIndex is the position after the boundary token, so the sublist below keeps it; for
          // tokens a ; b this gives 2 and keeps a ;.
          rollbackIndex = iter.nextIndex();
          blockDepth++;
          break;
        case EBXScriptParser.END: // Block end
          rollbackIndex = iter.nextIndex();
          // Extra closing tokens can drive the depth below zero; the loop at the end then adds
          // nothing.
          blockDepth--;
          break;
        case EBXScriptParser.SEMICOLON: // Statement delimiter
          rollbackIndex = iter.nextIndex();
          break;
        default:
      }
    }

    // Copied because tokens are appended below; adding to the subList view would insert into
    // previousTokens itself.
    final List<Token> tokens = new ArrayList<>(previousTokens.subList(0, rollbackIndex));
    if (!tokens.isEmpty())
    {
      // Synthetic tokens take the line and column of the last kept token.
      Token currentToken = tokens.get(tokens.size() - 1);
      // The placeholder call is added only inside an open block, where the scope visitor stops on
      // it with that block's scopes still open.
      if (blockDepth > 0)
      {
        // Placeholder procedure call marking where scope analysis stops
        tokens.add(createToken(currentToken, 56, EBXScriptCompletionScopeVisitor.PLACE_HOLDER_IDENTIFIER));
        tokens.add(createToken(currentToken, 24));
        tokens.add(createToken(currentToken, 25));
        tokens.add(createToken(currentToken, 28));
      }
      // Post-decrement adds one token per open block: a depth of 2 appends two tokens.
      while (blockDepth-- > 0)
      {
        tokens.add(createToken(currentToken, 48));
      }
    }

    final EBXScriptParser parser = EBXScriptParserFactory.create(new CommonTokenStream(new ListTokenSource(tokens)));
    final ParserErrorListener listener = new ParserErrorListener();
    parser.addErrorListener(listener);
    this.parseTreeCache = parser.script();
    // On any syntax error, getScopes falls back to the context data type alone and
    // getUnitMethodLocalNames returns nothing.
    if (listener.hasErrors())
    {
      this.parseTreeCache = PARSE_TREE_ERROR;
      return null;
    }
    return this.parseTreeCache;
  }

  private Token createToken(final Token currentToken, final int tokenType)
  {
    // Vocabulary literal names carry surrounding quotes; token types without a literal return
    // null, and the text then stays null.
    String tokenText = EBXScriptLexer.VOCABULARY.getLiteralName(tokenType);
    if (tokenText != null)
    {
      tokenText = tokenText.substring(1, tokenText.length() - 1); // Remove the surrounding quotes
    }
    return createToken(currentToken, tokenType, tokenText);
  }

  private Token createToken(final Token currentToken, final int tokenType, final String tokenText)
  {
    // Channel 0 puts the token on the default channel the parser reads; start and stop of -1 mark
    // it as not taken from the character stream.
    return this.tokenFactory.create(new Pair<TokenSource, CharStream>(currentToken.getTokenSource(),
                                                                      currentToken.getTokenSource().getInputStream()),
                                    tokenType,
                                    tokenText,
                                    0,
                                    -1,
                                    -1,
                                    currentToken.getLine(),
                                    currentToken.getCharPositionInLine());
  }

  private Collection<String> getTypeOfNames(final int startTokenIndex)
  {
    // Completes exactly like field access, from the same rule start index.
    return getFieldNames(startTokenIndex);
  }

  private Collection<String> getMethods(final int startTokenIndex, final boolean isFunctionOnly)
  {
    // When the rule starts at the caret, default functions are offered plus the methods of every
    // declared unit, because an empty step list matches every unit.
    if (this.previousTokens.isEmpty() || startTokenIndex >= this.previousTokens.size())
    {
      final List<String> nextTokens = new ArrayList<>(DEFAULT_FUNCTIONS);
      nextTokens.addAll(getUnitMethodLocalNames(Collections.emptyList(), isFunctionOnly));
      return nextTokens;
    }

    final Token lastToken = this.previousTokens.get(this.previousTokens.size() - 1);
    // Otherwise the text must end with a dot; a partly typed name gets no candidates.
    if (lastToken.getType() != EBXScriptParser.DOT)
    {
      return Collections.emptyList();
    }

    // Keeps the unquoted non-dot tokens, so a . b . becomes the steps [a, b].
    final List<String> firstSteps =
        this.previousTokens.stream()
                           .skip(startTokenIndex)
                           .filter(token -> token.getType() != EBXScriptParser.DOT)
                           .map(EBXScriptUtil::unquote)
                           .collect(Collectors.toList());

    return getUnitMethodLocalNames(firstSteps, isFunctionOnly);
  }

  private Collection<String> getUnitGlobalNames(final int startTokenIndex)
  {
    if (this.previousTokens.isEmpty() || startTokenIndex >= this.previousTokens.size())
    {
      // With an empty prefix every known unit name is offered.
      return getUnitGlobalNames("");
    }

    final Token lastToken = this.previousTokens.get(this.previousTokens.size() - 1);
    if (lastToken.getType() != EBXScriptParser.DOT)
    {
      return Collections.emptyList();
    }

    // The unquoted text of every token from the rule start is concatenated, dots included, and
    // then matched against full unit names.
    final String prefix = this.previousTokens.stream()
                                             .skip(startTokenIndex)
                                             .map(EBXScriptUtil::unquote)
                                             .collect(Collectors.joining());
    return getUnitGlobalNames(prefix);
  }

  private Collection<String> getFieldNames(final int startTokenIndex)
  {
    final VariableScopes scope = getScopes();
    final TypeOfResolver resolver = scope.createTypeOfResolver(TypeOfResolver.Modifier.DEFAULT);

    // Try to find the current field(s) from the first token
    final ListIterator<Token> tokenIterator = this.previousTokens.listIterator(startTokenIndex);
    while (tokenIterator.hasNext())
    {
      // Fails when the name is not a field of the type reached so far.
      if (!resolver.resolveField(EBXScriptUtil.unquote(tokenIterator.next())))
      {
        return Collections.emptySet();
      }
      // A name with nothing after it means the caret is inside that name, so nothing is offered.
      if (!tokenIterator.hasNext())
      {
        return Collections.emptySet();
      }

      int nextTokenType = tokenIterator.next().getType();
      if (nextTokenType == EBXScriptParser.DOT)
      {
        continue;
      }

      if (nextTokenType == EBXScriptParser.LEFT_BRACKET)
      {
        // Only succeeds when the current field is a list; the resolver then moves to its item
        // type.
        boolean canResolve = resolver.resolveListItem();
        if (!canResolve)
        {
          return Collections.emptySet();
        }
        // Skip the list index up to the closing bracket
        while (true)
        {
          if (!tokenIterator.hasNext())
          {
            return Collections.emptySet();
          }
          if (tokenIterator.next().getType() == EBXScriptParser.RIGHT_BRACKET)
          {
            break;
          }
        }
        if (!tokenIterator.hasNext() || tokenIterator.next().getType() != EBXScriptParser.DOT)
        {
          return Collections.emptySet();
        }
        continue;
      }
      return Collections.emptySet();
    }

    final List<String> fieldNames = new ArrayList<>();
    // If the start index is already at the end, the loop above never runs and the fields of the
    // starting type are listed.
    for (final Map.Entry<String, ? extends DataDescriptor> entry : resolver.getNextFields().entrySet())
    {
      final String fieldName = addQuotesIfNecessary(entry.getKey());
      final DataType fieldType = entry.getValue().getDataType();

      fieldNames.add(fieldName);
      // A list field is offered three ways: bare, with an opening bracket for an index, and with a
      // dot; a field group is offered bare and with a dot.
      if (fieldType.isListType())
      {
        fieldNames.add(fieldName + LEFT_BRACKET);
        fieldNames.add(fieldName + DOT);
      }
      else if (fieldType.isFields())
      {
        fieldNames.add(fieldName + DOT);
      }
    }
    return fieldNames;
  }

  private VariableScopes getScopes()
  {
    if (scopesCache != null)
    {
      return scopesCache;
    }

    final EBXScriptContext context = getContext();
    final EBXScriptParser.ScriptContext parseTree = getParseTreeOrNull();
    if (parseTree == null)
    {
      // Without a parse tree, only the context data type's fields are in scope; local variables
      // are not.
      this.scopesCache = new VariableScopes(context.getDataType());
      return this.scopesCache;
    }

    // Pass one collects the declared methods that the scope visitor needs; the scope visitor stops
    // at the placeholder call.
    final EBXScriptPassOneVisitor passOneVisitor = new EBXScriptPassOneVisitor(context);
    passOneVisitor.visitScript(parseTree);
    final EBXScriptCompletionScopeVisitor passTwoVisitor =
        new EBXScriptCompletionScopeVisitor(context, passOneVisitor.getMethods());
    passTwoVisitor.visitScript(parseTree);
    this.scopesCache = passTwoVisitor.getScopes();
    return this.scopesCache;
  }

  private static String addQuotesIfNecessary(final String unquotedIdentifier)
  {
    // Reserved keywords are quoted even when they match the identifier pattern.
    if (UNQUOTED_IDENTIFIER_PATTERN.matcher(unquotedIdentifier).matches() && !EBXScriptCategory.KEYWORD_RESERVED.contains(unquotedIdentifier))
    {
      return unquotedIdentifier;
    }
    return "\"" + unquotedIdentifier + "\"";
  }

  private static Collection<String> getSimpleDataTypes()
  {
    final Stream<String> stream =
        Stream.concat(Arrays.stream(SimpleDataType.values()).map(SimpleDataType::getTypeName),
                      // Collection types are followed by '<'
                      Arrays.stream(EBXScriptCollectionType.values()).map(t -> t.name() + "<"));
    // Collection types get a trailing "<" because a type argument must follow.
    return Collections.unmodifiableList(stream.collect(Collectors.toList()));
  }

  private static Collection<String> getDefaultFunctionsInternal()
  {
    return Collections.unmodifiableList(getUnitMethods(UnitRepository.getDefaultUnit(), true).collect(Collectors.toList()));
  }

  private Collection<String> getUnitMethodLocalNames(final List<String> firstSteps, final boolean isFunctionOnly)
  {
    final EBXScriptParser.ScriptContext parseTree = getParseTreeOrNull();
    if (parseTree == null)
    {
      return Collections.emptyList();
    }

    final List<String> nextSteps = new ArrayList<>();
    for (final EBXScriptParser.Unit_dependenciesContext ctxUnit : parseTree.units)
    {
      final List<EBXScriptParser.IdentifierContext> ctxSteps =
          ctxUnit.unit_local_name == null ? ctxUnit.steps.unit_steps : Collections.singletonList(ctxUnit.unit_local_name);
      if (!startsWith(ctxSteps, firstSteps))
      {
        continue; // This local name is not matching
      }

      // A full match lists the unit's methods, looked up by its path joined with dots; a shorter
      // match offers the next step, so path [a, b, c] with steps [a] yields "b.".
      if (ctxSteps.size() == firstSteps.size())
      {
        final String fullName = ctxUnit.steps.unit_steps.stream().map(EBXScriptUtil::unquote).collect(Collectors.joining(DOT));
        final Unit unit = UnitRepository.getUnitOrNull(fullName);
        if (unit != null)
        {
          // A path with no registered unit adds nothing; two matching declarations can add the
          // same name twice.
          nextSteps.addAll(getUnitMethods(unit, isFunctionOnly).collect(Collectors.toList()));
        }
      }
      else
      {
        nextSteps.add(EBXScriptUtil.unquote(ctxSteps.get(firstSteps.size())) + DOT);
      }
    }
    return nextSteps;
  }

  private static Collection<String> getUnitGlobalNames(final String prefix)
  {
    final int prefixLength = prefix.length();
    // Returns what follows the prefix in each matching name, collected into a set so repeated
    // remainders appear once.
    return UnitRepository.getUnitNames()
                         .stream()
                         .filter(name -> name.startsWith(prefix))
                         .map(name -> name.substring(prefixLength))
                         .collect(Collectors.toSet());
  }

  private static Stream<String> getUnitMethods(final Unit unit, final boolean isFunctionOnly)
  {
    Stream<? extends UnitMethodDescriptor> stream = unit.getMethodDescriptors().stream();
    if (isFunctionOnly)
    {
      // Function access offers only functions; procedure access offers every method.
      stream = stream.filter(UnitMethodDescriptor::isFunction);
    }
    return stream.flatMap(EBXScriptCompletion::getUnitMethodName);
  }

  private static Stream<String> getUnitMethodName(final UnitMethodDescriptor descriptor)
  {
    // A method that accepts a data type is offered with "<"; unless the type is mandatory, it is
    // also offered with "(".
    if (descriptor.isMethodDataTypeAuthorized())
    {
      final String typeCompletion = descriptor.getMethodName() + "<";
      if (descriptor.isMethodDataTypeMandatory())
      {
        return Stream.of(typeCompletion);
      }
      return Stream.of(typeCompletion, descriptor.getMethodName() + "(");
    }
    return Stream.of(descriptor.getMethodName() + "(");
  }

  private static boolean startsWith(final List<EBXScriptParser.IdentifierContext> ctxSteps, final List<String> firstSteps)
  {
    // A path shorter than the typed steps can never match; empty typed steps match every path.
    if (ctxSteps.size() < firstSteps.size())
    {
      return false;
    }
    return IntStream.range(0, firstSteps.size())
                    .allMatch(index -> firstSteps.get(index).equals(EBXScriptUtil.unquote(ctxSteps.get(index))));
  }

  private static String getLiteral(final int aTokenType)
  {
    final String literal = EBXScriptLexer.VOCABULARY.getLiteralName(aTokenType);
    // Requires a token type that has a literal name; the stored literal is quoted, and the quotes
    // are cut off.
    return literal.substring(1, literal.length() - 1); // Remove the surrounding quotes
  }

  private static String formatCandidate(final String candidate)
  {
    final char lastLetter = candidate.charAt(candidate.length() - 1);
    // A candidate ending in a dot continues with a member name, so no space is added after it;
    // every other candidate gets one.
    if (lastLetter == DOT_CHAR)
    {
      // No space after the dot
      return candidate;
    }
    return candidate + SPACE;
  }
}
