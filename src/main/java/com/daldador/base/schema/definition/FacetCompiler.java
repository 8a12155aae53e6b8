package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;

/**
 * Compiles one facet of a type, sharing the root type of the parent compiler so that every
 * compiler of the facet sees the same root.
 */
public final class FacetCompiler extends TypeCompiler {
	// Fields

	// Facet on *top* simple type
	protected final Facet currentFacet;

	// Constructors

	public FacetCompiler(TypeCompiler aParentCompiler, Type type, Facet facet) {
		super(
			aParentCompiler,
			true,
			aParentCompiler.rootType /*rootType is the same for all this facet's compilers*/,
			type);
		this.currentFacet = facet;
	}

	// Methods

	@Override
	protected Facet getCurrentFacet() {
		return this.currentFacet;
	}

	@Override
	public void toStringDetail(OToString anOToString) {
		anOToString.appendItem(currentFacet);
	}
}
