/*
 * Builds a many-to-many index from keys to sets of values while an ANTLRv4 grammar parse tree is
 * walked with this listener. Most rule-specific exit callbacks first run process, which asks the
 * key extractor and then the value extractor for lists drawn from the shared token stream and the
 * exiting context, and merges every value into the set of every key. Each callback then forwards
 * to a delegate listener. Enter callbacks, the generic callbacks and three of the exit callbacks
 * only forward. The map keeps growing across every context this instance sees and is read through
 * getMap, so it holds pairs only for contexts that have already been exited.
 */
package com.daldador.tools.dsl.antlr4;

import com.daldador.org.antlr.v4.runtime.BufferedTokenStream;
import com.daldador.org.antlr.v4.runtime.ParserRuleContext;
import com.daldador.org.antlr.v4.runtime.tree.ErrorNode;
import com.daldador.org.antlr.v4.runtime.tree.TerminalNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listener decorator: it wraps a delegate listener, and every callback reaches that delegate
 * unchanged, so a walk driven through this wrapper behaves like a walk with the delegate alone,
 * plus the side effect of filling the map. Callers pass this instance to the walker and then read
 * getMap.
 */
class KeyValuePatternParserRuleContextExtractorProcessorWrapper<K, V>
		implements ANTLRv4ParserListener {

	/**
	 * Receives every callback this wrapper gets. In exit callbacks it is called only after this
	 * wrapper has recorded its own pairs for the context. It is fixed at construction and never
	 * reassigned.
	 */
	private final ANTLRv4ParserListener delegate;

	/**
	 * Each key maps to the union of the values recorded for it. A key is present only after at
	 * least one call to process yields both a non-empty key list and a non-empty value list
	 * containing it. The inner sets are HashSets, so a pair recorded from several contexts is
	 * stored once. This class never removes entries.
	 */
	private final Map<K, Set<V>> map = new HashMap<>();

	/**
	 * Asked first in process. An empty or null result ends processing for that context before the
	 * value extractor runs.
	 */
	private final ParserRuleContextExtractor<K> keysExtractor;

	/**
	 * Asked only after the key extractor returns at least one key. Its whole result is attached to
	 * each of those keys.
	 */
	private final ParserRuleContextExtractor<V> valuesExtractor;

	/**
	 * Handed unchanged to both extractors on every call, so both read tokens from the same stream
	 * for the same context.
	 */
	private final BufferedTokenStream tokens;

	/**
	 * Takes an explicit delegate. In this class it is reached only through the public constructor,
	 * which supplies the default delegate.
	 */
	private KeyValuePatternParserRuleContextExtractorProcessorWrapper(
			ANTLRv4ParserListener delegate,
			ParserRuleContextExtractor<K> keysExtractor,
			ParserRuleContextExtractor<V> valuesExtractor,
			BufferedTokenStream tokens) {
		this.delegate = delegate;
		this.keysExtractor = keysExtractor;
		this.valuesExtractor = valuesExtractor;
		this.tokens = tokens;
	}

	public KeyValuePatternParserRuleContextExtractorProcessorWrapper(
			ParserRuleContextExtractor<K> keysExtractor,
			ParserRuleContextExtractor<V> valuesExtractor,
			BufferedTokenStream tokens) {
		// The default delegate is a fresh ANTLRv4ParserBaseListener, so every forwarded callback
		// lands on that new instance rather than on any listener shared with other code.
		this(new ANTLRv4ParserBaseListener(), keysExtractor, valuesExtractor,
				tokens);
	}

	/**
	 * Returns the map object itself, not a copy. Later callbacks keep adding to what the caller
	 * holds, and any change the caller makes to it or its sets is seen by later process calls.
	 */
	public final Map<K, Set<V>> getMap() {
		return this.map;
	}

	/**
	 * Records the cross product of the keys and values extracted for one context. For example,
	 * keys [a, b] with values [x, y] give a→{x, y} and b→{x, y}. A later context with keys [a] and
	 * values [y, z] turns a into {x, y, z} and leaves b untouched.
	 */
	private void process(ParserRuleContext parserRuleContext) {
		List<K> keys = this.keysExtractor.extract(this.tokens,
				parserRuleContext);
		// Returning here means the value extractor is never called for a context without keys. Any
		// cost or side effect it has is skipped in that case.
		if (keys == null || keys.isEmpty())
			return;
		List<V> values = this.valuesExtractor.extract(this.tokens,
				parserRuleContext);
		// Without this check, an empty value list would still create an empty set for each key,
		// through computeIfAbsent. The map would then list keys that have no values.
		if (values == null || values.isEmpty())
			return;

		for (K key : keys) {
			// The set is created on the first sighting of a key and reused afterwards. If the same
			// key appears twice in one key list, the second pass adds into the same set and
			// changes nothing.
			Set<V> contents = this.map.computeIfAbsent(key, k -> new HashSet<>());
			contents.addAll(values);
		}
	}

	/**
	 * Enter callbacks never record pairs. Recording waits for the exit callback, when the
	 * context's whole subtree has been walked.
	 */
	public void enterGrammarSpec(
			ANTLRv4Parser.GrammarSpecContext parserRuleContext) {
		this.delegate.enterGrammarSpec(parserRuleContext);
	}

	/**
	 * GrammarSpec is the root context. In a depth-first walk it exits last, so its pairs are
	 * merged after those of all its descendants.
	 */
	public void exitGrammarSpec(
			ANTLRv4Parser.GrammarSpecContext parserRuleContext) {
		// process runs before the delegate is notified, so the map already includes this context's
		// pairs when the delegate's exit callback sees it.
		process(parserRuleContext);
		this.delegate.exitGrammarSpec(parserRuleContext);
	}

	public void enterGrammarDecl(
			ANTLRv4Parser.GrammarDeclContext parserRuleContext) {
		this.delegate.enterGrammarDecl(parserRuleContext);
	}

	public void exitGrammarDecl(
			ANTLRv4Parser.GrammarDeclContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitGrammarDecl(parserRuleContext);
	}

	public void enterGrammarType(
			ANTLRv4Parser.GrammarTypeContext parserRuleContext) {
		this.delegate.enterGrammarType(parserRuleContext);
	}

	public void exitGrammarType(
			ANTLRv4Parser.GrammarTypeContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitGrammarType(parserRuleContext);
	}

	public void enterPrequelConstruct(
			ANTLRv4Parser.PrequelConstructContext parserRuleContext) {
		this.delegate.enterPrequelConstruct(parserRuleContext);
	}

	public void exitPrequelConstruct(
			ANTLRv4Parser.PrequelConstructContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitPrequelConstruct(parserRuleContext);
	}

	public void enterOptionsSpec(
			ANTLRv4Parser.OptionsSpecContext parserRuleContext) {
		this.delegate.enterOptionsSpec(parserRuleContext);
	}

	public void exitOptionsSpec(
			ANTLRv4Parser.OptionsSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitOptionsSpec(parserRuleContext);
	}

	public void enterOption(ANTLRv4Parser.OptionContext parserRuleContext) {
		this.delegate.enterOption(parserRuleContext);
	}

	/**
	 * Option contexts sit inside optionsSpec, and both exit callbacks call process. If the
	 * extractors report the same pair at both levels, the set keeps it once.
	 */
	public void exitOption(ANTLRv4Parser.OptionContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitOption(parserRuleContext);
	}

	public void enterOptionValue(
			ANTLRv4Parser.OptionValueContext parserRuleContext) {
		this.delegate.enterOptionValue(parserRuleContext);
	}

	public void exitOptionValue(
			ANTLRv4Parser.OptionValueContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitOptionValue(parserRuleContext);
	}

	public void enterDelegateGrammars(
			ANTLRv4Parser.DelegateGrammarsContext parserRuleContext) {
		this.delegate.enterDelegateGrammars(parserRuleContext);
	}

	public void exitDelegateGrammars(
			ANTLRv4Parser.DelegateGrammarsContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitDelegateGrammars(parserRuleContext);
	}

	public void enterDelegateGrammar(
			ANTLRv4Parser.DelegateGrammarContext parserRuleContext) {
		this.delegate.enterDelegateGrammar(parserRuleContext);
	}

	public void exitDelegateGrammar(
			ANTLRv4Parser.DelegateGrammarContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitDelegateGrammar(parserRuleContext);
	}

	public void enterTokensSpec(
			ANTLRv4Parser.TokensSpecContext parserRuleContext) {
		this.delegate.enterTokensSpec(parserRuleContext);
	}

	public void exitTokensSpec(
			ANTLRv4Parser.TokensSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitTokensSpec(parserRuleContext);
	}

	public void enterChannelsSpec(
			ANTLRv4Parser.ChannelsSpecContext parserRuleContext) {
		this.delegate.enterChannelsSpec(parserRuleContext);
	}

	public void exitChannelsSpec(
			ANTLRv4Parser.ChannelsSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitChannelsSpec(parserRuleContext);
	}

	public void enterIdList(ANTLRv4Parser.IdListContext parserRuleContext) {
		this.delegate.enterIdList(parserRuleContext);
	}

	/**
	 * Like every other processing exit, this passes the concrete context to process, which sees it
	 * only as a ParserRuleContext. Any narrowing by context type must happen inside the
	 * extractors.
	 */
	public void exitIdList(ANTLRv4Parser.IdListContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitIdList(parserRuleContext);
	}

	public void enterAction_(ANTLRv4Parser.Action_Context parserRuleContext) {
		this.delegate.enterAction_(parserRuleContext);
	}

	public void exitAction_(ANTLRv4Parser.Action_Context parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitAction_(parserRuleContext);
	}

	public void enterActionScopeName(
			ANTLRv4Parser.ActionScopeNameContext parserRuleContext) {
		this.delegate.enterActionScopeName(parserRuleContext);
	}

	public void exitActionScopeName(
			ANTLRv4Parser.ActionScopeNameContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitActionScopeName(parserRuleContext);
	}

	public void enterActionBlock(
			ANTLRv4Parser.ActionBlockContext parserRuleContext) {
		this.delegate.enterActionBlock(parserRuleContext);
	}

	public void exitActionBlock(
			ANTLRv4Parser.ActionBlockContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitActionBlock(parserRuleContext);
	}

	public void enterArgActionBlock(
			ANTLRv4Parser.ArgActionBlockContext parserRuleContext) {
		this.delegate.enterArgActionBlock(parserRuleContext);
	}

	public void exitArgActionBlock(
			ANTLRv4Parser.ArgActionBlockContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitArgActionBlock(parserRuleContext);
	}

	public void enterModeSpec(ANTLRv4Parser.ModeSpecContext parserRuleContext) {
		this.delegate.enterModeSpec(parserRuleContext);
	}

	public void exitModeSpec(ANTLRv4Parser.ModeSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitModeSpec(parserRuleContext);
	}

	public void enterRules(ANTLRv4Parser.RulesContext parserRuleContext) {
		this.delegate.enterRules(parserRuleContext);
	}

	/**
	 * Rules encloses every ruleSpec. Its pairs are merged after the pairs of the rules it contains
	 * have been recorded.
	 */
	public void exitRules(ANTLRv4Parser.RulesContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRules(parserRuleContext);
	}

	public void enterRuleSpec(ANTLRv4Parser.RuleSpecContext parserRuleContext) {
		this.delegate.enterRuleSpec(parserRuleContext);
	}

	/**
	 * RuleSpec contexts are processed here, even though their parserRuleSpec and lexerRuleSpec
	 * children are only forwarded below.
	 */
	public void exitRuleSpec(ANTLRv4Parser.RuleSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleSpec(parserRuleContext);
	}

	public void enterParserRuleSpec(
			ANTLRv4Parser.ParserRuleSpecContext parserRuleContext) {
		this.delegate.enterParserRuleSpec(parserRuleContext);
	}

	/**
	 * Only forwards. Exiting a parserRuleSpec records no pairs, although its nested contexts, such
	 * as ruleBlock and the prequel constructs, are processed in their own exit callbacks.
	 */
	public void exitParserRuleSpec(
			ANTLRv4Parser.ParserRuleSpecContext parserRuleContext) {
		this.delegate.exitParserRuleSpec(parserRuleContext);
	}

	public void enterExceptionGroup(
			ANTLRv4Parser.ExceptionGroupContext parserRuleContext) {
		this.delegate.enterExceptionGroup(parserRuleContext);
	}

	/**
	 * Only forwards. Pairs inside an exception group are recorded only through its
	 * exceptionHandler and finallyClause children.
	 */
	public void exitExceptionGroup(
			ANTLRv4Parser.ExceptionGroupContext parserRuleContext) {
		this.delegate.exitExceptionGroup(parserRuleContext);
	}

	public void enterExceptionHandler(
			ANTLRv4Parser.ExceptionHandlerContext parserRuleContext) {
		this.delegate.enterExceptionHandler(parserRuleContext);
	}

	/**
	 * Processed like the other exits, even though its enclosing exceptionGroup is not.
	 */
	public void exitExceptionHandler(
			ANTLRv4Parser.ExceptionHandlerContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitExceptionHandler(parserRuleContext);
	}

	public void enterFinallyClause(
			ANTLRv4Parser.FinallyClauseContext parserRuleContext) {
		this.delegate.enterFinallyClause(parserRuleContext);
	}

	public void exitFinallyClause(
			ANTLRv4Parser.FinallyClauseContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitFinallyClause(parserRuleContext);
	}

	public void enterRulePrequel(
			ANTLRv4Parser.RulePrequelContext parserRuleContext) {
		this.delegate.enterRulePrequel(parserRuleContext);
	}

	public void exitRulePrequel(
			ANTLRv4Parser.RulePrequelContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRulePrequel(parserRuleContext);
	}

	public void enterRuleReturns(
			ANTLRv4Parser.RuleReturnsContext parserRuleContext) {
		this.delegate.enterRuleReturns(parserRuleContext);
	}

	public void exitRuleReturns(
			ANTLRv4Parser.RuleReturnsContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleReturns(parserRuleContext);
	}

	public void enterThrowsSpec(
			ANTLRv4Parser.ThrowsSpecContext parserRuleContext) {
		this.delegate.enterThrowsSpec(parserRuleContext);
	}

	public void exitThrowsSpec(
			ANTLRv4Parser.ThrowsSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitThrowsSpec(parserRuleContext);
	}

	public void enterLocalsSpec(
			ANTLRv4Parser.LocalsSpecContext parserRuleContext) {
		this.delegate.enterLocalsSpec(parserRuleContext);
	}

	public void exitLocalsSpec(
			ANTLRv4Parser.LocalsSpecContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLocalsSpec(parserRuleContext);
	}

	public void enterRuleAction(
			ANTLRv4Parser.RuleActionContext parserRuleContext) {
		this.delegate.enterRuleAction(parserRuleContext);
	}

	public void exitRuleAction(
			ANTLRv4Parser.RuleActionContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleAction(parserRuleContext);
	}

	public void enterRuleModifiers(
			ANTLRv4Parser.RuleModifiersContext parserRuleContext) {
		this.delegate.enterRuleModifiers(parserRuleContext);
	}

	public void exitRuleModifiers(
			ANTLRv4Parser.RuleModifiersContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleModifiers(parserRuleContext);
	}

	public void enterRuleModifier(
			ANTLRv4Parser.RuleModifierContext parserRuleContext) {
		this.delegate.enterRuleModifier(parserRuleContext);
	}

	public void exitRuleModifier(
			ANTLRv4Parser.RuleModifierContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleModifier(parserRuleContext);
	}

	public void enterRuleBlock(ANTLRv4Parser.RuleBlockContext parserRuleContext) {
		this.delegate.enterRuleBlock(parserRuleContext);
	}

	/**
	 * ruleBlock, ruleAltList, labeledAlt and alternative nest within each other, and each exit
	 * calls process. One stretch of tokens may therefore be offered to the extractors several
	 * times, once per enclosing context, and the value sets absorb any repeated pairs.
	 */
	public void exitRuleBlock(ANTLRv4Parser.RuleBlockContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleBlock(parserRuleContext);
	}

	public void enterRuleAltList(
			ANTLRv4Parser.RuleAltListContext parserRuleContext) {
		this.delegate.enterRuleAltList(parserRuleContext);
	}

	public void exitRuleAltList(
			ANTLRv4Parser.RuleAltListContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitRuleAltList(parserRuleContext);
	}

	public void enterLabeledAlt(
			ANTLRv4Parser.LabeledAltContext parserRuleContext) {
		this.delegate.enterLabeledAlt(parserRuleContext);
	}

	public void exitLabeledAlt(
			ANTLRv4Parser.LabeledAltContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLabeledAlt(parserRuleContext);
	}

	public void enterLexerRuleSpec(
			ANTLRv4Parser.LexerRuleSpecContext parserRuleContext) {
		this.delegate.enterLexerRuleSpec(parserRuleContext);
	}

	/**
	 * Only forwards. Lexer rules are recorded through their lexerRuleBlock child and its
	 * descendants, not at this level.
	 */
	public void exitLexerRuleSpec(
			ANTLRv4Parser.LexerRuleSpecContext parserRuleContext) {
		this.delegate.exitLexerRuleSpec(parserRuleContext);
	}

	public void enterLexerRuleBlock(
			ANTLRv4Parser.LexerRuleBlockContext parserRuleContext) {
		this.delegate.enterLexerRuleBlock(parserRuleContext);
	}

	public void exitLexerRuleBlock(
			ANTLRv4Parser.LexerRuleBlockContext parserRuleContext) {
		// This is the outermost processed context inside a lexer rule, since the enclosing
		// lexerRuleSpec exit records nothing.
		process(parserRuleContext);
		this.delegate.exitLexerRuleBlock(parserRuleContext);
	}

	public void enterLexerAltList(
			ANTLRv4Parser.LexerAltListContext parserRuleContext) {
		this.delegate.enterLexerAltList(parserRuleContext);
	}

	public void exitLexerAltList(
			ANTLRv4Parser.LexerAltListContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerAltList(parserRuleContext);
	}

	public void enterLexerAlt(ANTLRv4Parser.LexerAltContext parserRuleContext) {
		this.delegate.enterLexerAlt(parserRuleContext);
	}

	public void exitLexerAlt(ANTLRv4Parser.LexerAltContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerAlt(parserRuleContext);
	}

	public void enterLexerElements(
			ANTLRv4Parser.LexerElementsContext parserRuleContext) {
		this.delegate.enterLexerElements(parserRuleContext);
	}

	public void exitLexerElements(
			ANTLRv4Parser.LexerElementsContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerElements(parserRuleContext);
	}

	public void enterLexerElement(
			ANTLRv4Parser.LexerElementContext parserRuleContext) {
		this.delegate.enterLexerElement(parserRuleContext);
	}

	public void exitLexerElement(
			ANTLRv4Parser.LexerElementContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerElement(parserRuleContext);
	}

	public void enterLabeledLexerElement(
			ANTLRv4Parser.LabeledLexerElementContext parserRuleContext) {
		this.delegate.enterLabeledLexerElement(parserRuleContext);
	}

	public void exitLabeledLexerElement(
			ANTLRv4Parser.LabeledLexerElementContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLabeledLexerElement(parserRuleContext);
	}

	public void enterLexerBlock(
			ANTLRv4Parser.LexerBlockContext parserRuleContext) {
		this.delegate.enterLexerBlock(parserRuleContext);
	}

	public void exitLexerBlock(
			ANTLRv4Parser.LexerBlockContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerBlock(parserRuleContext);
	}

	public void enterLexerCommands(
			ANTLRv4Parser.LexerCommandsContext parserRuleContext) {
		this.delegate.enterLexerCommands(parserRuleContext);
	}

	public void exitLexerCommands(
			ANTLRv4Parser.LexerCommandsContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerCommands(parserRuleContext);
	}

	public void enterLexerCommand(
			ANTLRv4Parser.LexerCommandContext parserRuleContext) {
		this.delegate.enterLexerCommand(parserRuleContext);
	}

	public void exitLexerCommand(
			ANTLRv4Parser.LexerCommandContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerCommand(parserRuleContext);
	}

	public void enterLexerCommandName(
			ANTLRv4Parser.LexerCommandNameContext parserRuleContext) {
		this.delegate.enterLexerCommandName(parserRuleContext);
	}

	public void exitLexerCommandName(
			ANTLRv4Parser.LexerCommandNameContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerCommandName(parserRuleContext);
	}

	public void enterLexerCommandExpr(
			ANTLRv4Parser.LexerCommandExprContext parserRuleContext) {
		this.delegate.enterLexerCommandExpr(parserRuleContext);
	}

	public void exitLexerCommandExpr(
			ANTLRv4Parser.LexerCommandExprContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerCommandExpr(parserRuleContext);
	}

	public void enterAltList(ANTLRv4Parser.AltListContext parserRuleContext) {
		this.delegate.enterAltList(parserRuleContext);
	}

	/**
	 * AltList contexts are processed in addition to ruleAltList and lexerAltList. All three feed
	 * the same map, so keys found in parser and lexer alternatives are merged together.
	 */
	public void exitAltList(ANTLRv4Parser.AltListContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitAltList(parserRuleContext);
	}

	public void enterAlternative(
			ANTLRv4Parser.AlternativeContext parserRuleContext) {
		this.delegate.enterAlternative(parserRuleContext);
	}

	public void exitAlternative(
			ANTLRv4Parser.AlternativeContext parserRuleContext) {
		// Alternatives exit after all their elements. Element-level pairs are therefore already in
		// the map when this context's pairs are added.
		process(parserRuleContext);
		this.delegate.exitAlternative(parserRuleContext);
	}

	public void enterElement(ANTLRv4Parser.ElementContext parserRuleContext) {
		this.delegate.enterElement(parserRuleContext);
	}

	public void exitElement(ANTLRv4Parser.ElementContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitElement(parserRuleContext);
	}

	public void enterLabeledElement(
			ANTLRv4Parser.LabeledElementContext parserRuleContext) {
		this.delegate.enterLabeledElement(parserRuleContext);
	}

	public void exitLabeledElement(
			ANTLRv4Parser.LabeledElementContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLabeledElement(parserRuleContext);
	}

	public void enterEbnf(ANTLRv4Parser.EbnfContext parserRuleContext) {
		this.delegate.enterEbnf(parserRuleContext);
	}

	public void exitEbnf(ANTLRv4Parser.EbnfContext parserRuleContext) {
		// For an ebnf construct, the block inside it and the blockSuffix beside it are processed
		// in their own exit callbacks before this one.
		process(parserRuleContext);
		this.delegate.exitEbnf(parserRuleContext);
	}

	public void enterBlockSuffix(
			ANTLRv4Parser.BlockSuffixContext parserRuleContext) {
		this.delegate.enterBlockSuffix(parserRuleContext);
	}

	public void exitBlockSuffix(
			ANTLRv4Parser.BlockSuffixContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitBlockSuffix(parserRuleContext);
	}

	public void enterEbnfSuffix(
			ANTLRv4Parser.EbnfSuffixContext parserRuleContext) {
		this.delegate.enterEbnfSuffix(parserRuleContext);
	}

	public void exitEbnfSuffix(
			ANTLRv4Parser.EbnfSuffixContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitEbnfSuffix(parserRuleContext);
	}

	public void enterLexerAtom(ANTLRv4Parser.LexerAtomContext parserRuleContext) {
		this.delegate.enterLexerAtom(parserRuleContext);
	}

	public void exitLexerAtom(ANTLRv4Parser.LexerAtomContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitLexerAtom(parserRuleContext);
	}

	public void enterAtom(ANTLRv4Parser.AtomContext parserRuleContext) {
		this.delegate.enterAtom(parserRuleContext);
	}

	public void exitAtom(ANTLRv4Parser.AtomContext parserRuleContext) {
		// Atoms are among the innermost rule contexts and are often the first contexts of a
		// subtree to add pairs.
		process(parserRuleContext);
		this.delegate.exitAtom(parserRuleContext);
	}

	public void enterNotSet(ANTLRv4Parser.NotSetContext parserRuleContext) {
		this.delegate.enterNotSet(parserRuleContext);
	}

	public void exitNotSet(ANTLRv4Parser.NotSetContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitNotSet(parserRuleContext);
	}

	public void enterBlockSet(ANTLRv4Parser.BlockSetContext parserRuleContext) {
		this.delegate.enterBlockSet(parserRuleContext);
	}

	public void exitBlockSet(ANTLRv4Parser.BlockSetContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitBlockSet(parserRuleContext);
	}

	public void enterSetElement(
			ANTLRv4Parser.SetElementContext parserRuleContext) {
		this.delegate.enterSetElement(parserRuleContext);
	}

	public void exitSetElement(
			ANTLRv4Parser.SetElementContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitSetElement(parserRuleContext);
	}

	public void enterBlock(ANTLRv4Parser.BlockContext parserRuleContext) {
		this.delegate.enterBlock(parserRuleContext);
	}

	public void exitBlock(ANTLRv4Parser.BlockContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitBlock(parserRuleContext);
	}

	public void enterRuleref(ANTLRv4Parser.RulerefContext parserRuleContext) {
		this.delegate.enterRuleref(parserRuleContext);
	}

	public void exitRuleref(ANTLRv4Parser.RulerefContext parserRuleContext) {
		// Rule references are processed like any other context. Whether a reference yields keys or
		// values is decided only by the extractors.
		process(parserRuleContext);
		this.delegate.exitRuleref(parserRuleContext);
	}

	public void enterCharacterRange(
			ANTLRv4Parser.CharacterRangeContext parserRuleContext) {
		this.delegate.enterCharacterRange(parserRuleContext);
	}

	public void exitCharacterRange(
			ANTLRv4Parser.CharacterRangeContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitCharacterRange(parserRuleContext);
	}

	public void enterTerminal(ANTLRv4Parser.TerminalContext parserRuleContext) {
		this.delegate.enterTerminal(parserRuleContext);
	}

	/**
	 * TerminalContext is a parser rule context and goes through process. Raw token leaves arrive
	 * instead through visitTerminal, which never processes.
	 */
	public void exitTerminal(ANTLRv4Parser.TerminalContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitTerminal(parserRuleContext);
	}

	public void enterElementOptions(
			ANTLRv4Parser.ElementOptionsContext parserRuleContext) {
		this.delegate.enterElementOptions(parserRuleContext);
	}

	public void exitElementOptions(
			ANTLRv4Parser.ElementOptionsContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitElementOptions(parserRuleContext);
	}

	public void enterElementOption(
			ANTLRv4Parser.ElementOptionContext parserRuleContext) {
		this.delegate.enterElementOption(parserRuleContext);
	}

	public void exitElementOption(
			ANTLRv4Parser.ElementOptionContext parserRuleContext) {
		process(parserRuleContext);
		this.delegate.exitElementOption(parserRuleContext);
	}

	public void enterIdentifier(
			ANTLRv4Parser.IdentifierContext parserRuleContext) {
		this.delegate.enterIdentifier(parserRuleContext);
	}

	public void exitIdentifier(
			ANTLRv4Parser.IdentifierContext parserRuleContext) {
		// Identifier contexts occur throughout the tree, for example inside rule references,
		// options and labels. Their pairs join the same map as the enclosing contexts' pairs.
		process(parserRuleContext);
		this.delegate.exitIdentifier(parserRuleContext);
	}

	/**
	 * Final, so subclasses cannot add processing for token leaves. Leaves only ever reach the
	 * delegate, and the map gains entries only from rule contexts.
	 */
	public final void visitTerminal(TerminalNode terminalNode) {
		this.delegate.visitTerminal(terminalNode);
	}

	/**
	 * Error nodes are forwarded without processing. Malformed input adds nothing to the map at the
	 * error node itself, though enclosing contexts still go through process when they exit.
	 */
	public final void visitErrorNode(ErrorNode errorNode) {
		this.delegate.visitErrorNode(errorNode);
	}

	/**
	 * Generic enter hook, final and forwarded as is. No pairs are recorded from it, so no context
	 * is processed twice.
	 */
	public final void enterEveryRule(ParserRuleContext parserRuleContext) {
		this.delegate.enterEveryRule(parserRuleContext);
	}

	/**
	 * Generic exit hook, final and forwarded as is. Recording happens only in the rule-specific
	 * exit callbacks, so contexts whose exit callback only forwards stay unprocessed here too.
	 */
	public final void exitEveryRule(ParserRuleContext parserRuleContext) {
		this.delegate.exitEveryRule(parserRuleContext);
	}
}
