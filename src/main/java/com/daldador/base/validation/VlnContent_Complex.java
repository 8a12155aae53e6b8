/*
 * Holds the wrappers of a node's named children, keyed by AspectKey, and passes each operation on
 * to them: constraint checks, facet collection, error and update queries, resetting values,
 * copying and display. Child wrappers are created on demand by getWrapperOnNamedChild. Adding or
 * removing a child calls resetIsDoingActualUpdatesOnMeAndAllAncestors on the container.
 * doWriteValueWithAllUpdates picks a fresh, cloned or in-place container value and lets each
 * updating child write into it. Requests for indexed occurrences are always refused.
 */
package com.daldador.base.validation;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.cce.validation.constraint.RtcFacet;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class VlnContent_Complex extends VlnContent {
	/**
	 * Owning wrapper: it creates and clones the container value and receives the update reset.
	 */
	private final ValueWrapper container;
	/**
	 * A ConcurrentHashMap, so iterating while another thread puts does not throw
	 * ConcurrentModificationException; it also rejects null keys and values.
	 */
	private final Map</*key of child*/ AspectKey, /*child*/ ValueWrapperOnNamedChild> children = new ConcurrentHashMap<>();

	protected VlnContent_Complex(final ValueWrapper container) {
		this.container = container;
	}
	
	@Override
	protected void checkConstraintsRecursively() {
		// Iterates a snapshot, so children added or removed during the recursive check do not
		// affect this loop.
		final Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenCopyIterator();
		while(ite.hasNext()) {
			final ValueWrapper w = ite.next();
			w.checkConstraintsRecursively();
		}
	}

	@Override
	protected void collectFacetsOnTableToCheck(final Set<RtcFacet> facetsOnTable) {
		final Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenCopyIterator();
		while(ite.hasNext()) {
			final ValueWrapper w = ite.next();
			w.collectFacetsOnTableToCheck(facetsOnTable);
		}
	}

	@Override
	protected List</*wrappers*/ ValueWrapper> getWrappersFromChildren() {
		// List.copyOf gives callers an unmodifiable snapshot detached from later map changes.
		return List.copyOf(this.children.values());
	}

	@Override
	protected void feedCopy(final ValueWrapper aCopy) {
		for (Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenIterator() ; ite.hasNext() ; ) {
			final ValueWrapperOnNamedChild thisChild = ite.next();
			// Pairs each child with the copy's wrapper at the same key, so the copy tree mirrors
			// this one.
			final ValueWrapper copyChild = aCopy.getWrapperAtKey(thisChild.getKey());
			thisChild.feedCopy(copyChild);
		}
	}

	@Override
	protected ValueWrapperOnNamedChild getWrapperOnNamedChild(final AspectKey aChildKey, final boolean createIfNeeded) throws BasicAccessException {
		// Only named keys belong here; indexed keys are handled by list content.
		assert aChildKey != null && !aChildKey.isIndexed();
		
		ValueWrapperOnNamedChild vw = this.children.get(aChildKey);
		// With createIfNeeded false a missing child yields null, not a new wrapper.
		if(vw == null && createIfNeeded) {
			vw = ValueWrapperFactory.SINGLETON.createNamedChild(aChildKey, this.container);
			this.children.put(aChildKey, vw);
			this.container.resetIsDoingActualUpdatesOnMeAndAllAncestors();	//Must be always called when adding a new wrapper into the children list.
		}
		return vw;
	}

	@Override
	protected void removeWrapperOnNamedChild(final AspectKey aChildKey) throws BasicAccessException {
		assert aChildKey != null && !aChildKey.isIndexed();
		
		// The reset runs only if the key was present; removing an absent key changes nothing.
		if(this.children.remove(aChildKey) != null)
			this.container.resetIsDoingActualUpdatesOnMeAndAllAncestors();
	}

	@Override
	protected boolean hasErrors() {
		//Method strategy: return true if one of the children has errors;
		
		for(Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenIterator() ; ite.hasNext() ;) {
			final ValueWrapper child = ite.next();
			if(child.hasErrors())
				return true;
		}

		return false;
	}

	@Override
	protected boolean isDoingActualUpdates() {

		//method: return true if at least one of the children is doing actual updates

		final Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenCopyIterator();	//among possible concurrent updates only an iterator[clone] is safe for iterations!
		while(ite.hasNext()) {
			final ValueWrapper child = ite.next();
			if(child.isDoingActualUpdates())
				return true;
		}

		return false;
	}

	@Override
	protected void doResetNewValues() {

		for(Iterator<ValueWrapperOnNamedChild> iter = this.getChildrenIterator() ; iter.hasNext();) {
			final ValueWrapper vw = iter.next();
			vw.doResetNewValues();
		}
	}

	@Override
	protected void doResetChildren() {
		// Drops the wrappers only; unlike removal, no update reset is triggered here.
		this.children.clear();
	}
	

	@Override
	protected Object doWriteValueWithAllUpdates(final Object aContainerValue, final boolean mustCloneValueIfUpdates, final boolean commitUpdatesOnContext) {
		// With no updating child the original value is returned untouched, even when null, and
		// nothing is cloned.
		if(!this.isDoingActualUpdates())
			return aContainerValue;
		
		final Object newValue;
		// A null value gets a fresh one to write into; a non-null value is cloned only on request,
		// otherwise children modify it in place.
		if(aContainerValue == null)
			newValue = this.container.basicCreateNewValue();
		else if(mustCloneValueIfUpdates)
			newValue = this.container.basicCloneValue(aContainerValue);
		else
			newValue = aContainerValue;

		final Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenIterator();
		while(ite.hasNext()) {
			final ValueWrapperOnNamedChild childNode = ite.next();
			// Children without updates are skipped, so their parts of newValue keep what the
			// original or clone already held.
			if(childNode.isDoingActualUpdates())
				childNode.doWriteValueWithAllUpdates(newValue, commitUpdatesOnContext);
		}
		
		return newValue;
	}

	private Iterator<ValueWrapperOnNamedChild> getChildrenCopyIterator() {
		// Copies the values into a new list so the caller iterates a fixed snapshot.
		return new ArrayList<>(this.children.values()).iterator();
	}

	private Iterator<ValueWrapperOnNamedChild> getChildrenIterator() {
		return this.children.values().iterator();
	}

	@Override
	protected ValueWrapperOnOccurrence getWrapperOnOccurrence(@SuppressWarnings("unused") final int anIndex) throws BasicAccessException {
		//Complex nodes have no indexed occurrences
		throw new BasicAccessException("[" + this.container.getPath().format() + "]: Cannot create an indexed occurrence since the type has not maxOccurs > 1.");
	}

	@Override
	protected void toDisplayString(final PrintWriter aWriter, final int depth) {
		final Iterator<ValueWrapperOnNamedChild> ite = this.getChildrenIterator();
		while(ite.hasNext()) {
			final ValueWrapperOnNamedChild child = ite.next();
			// Children are printed one level deeper than this node.
			child.toDisplayString(aWriter, depth + 1);
		}
	}
}
