package com.daldador.base.validation;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.cce.validation.constraint.RtcFacet;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Content of a node with neither named children nor occurrences: traversals do nothing, child
 * access always throws.
 */
final class VlnContent_None extends VlnContent {

	private final ValueWrapper container;

	protected VlnContent_None(final ValueWrapper container) {
		this.container = container;
	}
	
	@Override
	protected void checkConstraintsRecursively() {
		//No children, do nothing

	}

	@Override
	protected void collectFacetsOnTableToCheck(final Set<RtcFacet> facetsOnTable) {
		//No children, do nothing

	}

	/**
	 * The shared empty list is immutable, so callers must not add to it.
	 */
	@Override
	protected List</*wrappers*/ ValueWrapper> getWrappersFromChildren() {
		//No children: returning the empty list always
		return Collections.emptyList();
	}
	
	@Override
	protected void feedCopy(@SuppressWarnings("unused") final ValueWrapper aCopy) {
		//No children, do nothing

	}

	@Override
	protected void doResetNewValues() {
		//no children at all!
	}

	@Override
	protected void doResetChildren() {
		//no children at all!
	}

	/**
	 * Both flags are ignored: with no children there is nothing to update, clone or commit.
	 */
	@Override
	protected Object doWriteValueWithAllUpdates(final Object aContainerValue, 
			@SuppressWarnings("unused") final boolean mustCloneValueIfUpdates,
			@SuppressWarnings("unused") final boolean commitUpdatesOnContext) {
		//No children: the passed value is returned unchanged
		return aContainerValue;
	}

	@Override
	protected ValueWrapperOnOccurrence getWrapperOnOccurrence(@SuppressWarnings("unused") final int anIndex) throws BasicAccessException {
		//Nodes without children have no indexed occurrences
		throw new BasicAccessException("[" + this.container.getPath().format() + "]: Cannot create an indexed occurrence since the type has not maxOccurs > 1.");
	}

	@Override
	protected ValueWrapperOnNamedChild getWrapperOnNamedChild(final AspectKey aChildKey, @SuppressWarnings("unused") final boolean createIfNeeded) throws BasicAccessException {
		//Nodes without children have no named children
		throw BasicAccessException.propertyNotDefinedOnNode(aChildKey, this.container.getTNode());
	}

	@Override
	protected void removeWrapperOnNamedChild(final AspectKey aChildKey) throws BasicAccessException {
		//Nodes without children have no named children
		throw BasicAccessException.propertyNotDefinedOnNode(aChildKey, this.container.getTNode());
	}
	
	@Override
	protected boolean hasErrors() {
		// With no children, errors of this node itself are not reported through its content.
		return false;
	}

	@Override
	protected boolean isDoingActualUpdates() {
		return false;
	}

	@Override
	protected void toDisplayString(@SuppressWarnings("unused") final PrintWriter aWriter, @SuppressWarnings("unused") final int depth) {
		//no children..do nothing..
	}
}
