/*
 * Holds a TNode for the SimpleTypeVisitorForStrategies base class and keeps the last search
 * strategy spec passed to processSpec, so a caller can read it back through getSpec.
 */
package com.daldador.base.schema.search.extension;

import com.daldador.base.schema.definition.SimpleTypeVisitorForStrategies;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.search.strategy.SearchStrategySpec;

/**
 * The Visitor for TNode Simple type visit.
 */
public final class DmeSimpleTypeVisitor extends SimpleTypeVisitorForStrategies {
	private SearchStrategySpec<?> spec;
	private final TNode node;

	public DmeSimpleTypeVisitor(TNode aNode) {
		super();
		node = aNode;
	}

	@Override
	public void processSpec(SearchStrategySpec<?> aSpec) {
		spec = aSpec;
	}

	/**
	 * Returns null until processSpec has been called.
	 */
	public SearchStrategySpec<?> getSpec() {
		return spec;
	}

	@Override
	public TNode getTNode() {
		return node;
	}
}
