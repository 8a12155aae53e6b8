package com.daldador.base.validation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.cce.validation.constraint.RtcFacet;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Content of a multi-occurrence node. Children are indexed by occurrence position; a null slot
 * means no wrapper exists for that occurrence.
 */
final class VlnContent_List extends VlnContent {

	private final ValueWrapperOnNamedChild container;
	private final List<ValueWrapperOnOccurrence> children = new ArrayList<>();

	public VlnContent_List(final ValueWrapper wrapper) {
		// A list needs a named child as container: its path and new-value state are used by the
		// occurrences.
		if(!(wrapper instanceof ValueWrapperOnNamedChild))
			throw new BasicAccessException("[" + wrapper.getPath().format() + "]: A List cannot be defined directly on root node nor an occurrence node.");
		this.container = (ValueWrapperOnNamedChild)wrapper;
	}
	
	@Override
	protected void checkConstraintsRecursively() {
		final Iterator<ValueWrapperOnOccurrence> ite = this.getChildrenCopyIterator();
		while(ite.hasNext()) {
			final ValueWrapper child = ite.next();
			if(child == null)
				continue;
			
			child.checkConstraintsRecursively();
		}
	}

	@Override
	protected void collectFacetsOnTableToCheck(final Set<RtcFacet> facetsOnTable) {
		final Iterator<ValueWrapperOnOccurrence> ite = this.getChildrenCopyIterator();	//among possible concurrent updates only an iterator[clone] is safe for iterations!
		while(ite.hasNext()) {
			final ValueWrapper child = ite.next();
			if(child == null)
				continue;
			
			child.collectFacetsOnTableToCheck(facetsOnTable);
		}
	}

	@Override
	protected List</*wrappers*/ ValueWrapper> getWrappersFromChildren() {
		// Read-only view, not a copy: it follows later changes and can hold null slots.
		return Collections.unmodifiableList(this.children);
	}

	@Override
	protected void feedCopy(final ValueWrapper aCopy) {
		for (Iterator<ValueWrapperOnOccurrence> ite = this.getChildrenIterator() ; ite.hasNext() ; ) {
			final ValueWrapperOnOccurrence thisChild = ite.next();
			if(thisChild == null)
				continue;
			
			// The copy's occurrence at the same index is fetched, and created if absent.
			final ValueWrapper copyChild = aCopy.getContent().getWrapperOnOccurrence(thisChild.getOccurrenceIndex());
			thisChild.feedCopy(copyChild);
		}
	}

	@Override
	protected boolean hasErrors() {
		//method: return true if one of the children has errors

		for(Iterator<ValueWrapperOnOccurrence> ite = this.getChildrenIterator() ; ite.hasNext() ;) {
			final ValueWrapper child = ite.next();
			if(child != null && child.hasErrors())
				return true;
		}

		return false;
	}

	@Override
	protected boolean isDoingActualUpdates() {

		//method: return true if at least one of the children node is doing actual updates

		for(Iterator<ValueWrapperOnOccurrence> ite = this.getChildrenIterator() ; ite.hasNext() ;) {
			final ValueWrapperOnOccurrence child = ite.next();
			if(child != null && child.isDoingActualUpdates())
				return true;
		}

		return false;
	}

	private Iterator<ValueWrapperOnOccurrence> getChildrenCopyIterator() {
		return new ArrayList<>(this.children).iterator();
	}

	private Iterator<ValueWrapperOnOccurrence> getChildrenIterator() {
		return this.children.iterator();
	}

	@Override
	protected ValueWrapperOnOccurrence getWrapperOnOccurrence(final int anIndex) throws BasicAccessException {
		
		ValueWrapperOnOccurrence vw = null;

		// An index at or past the size is treated as absent. A negative index makes the list get
		// throw.
		if(anIndex < this.children.size())
			vw = this.children.get(anIndex);

		//vw == null means that the occurrence is really not present
		if(vw == null) {
			// Example: with 2 slots and index 4, nulls fill slots 2, 3 and 4, then slot 4 is set;
			// slots 2 and 3 stay null.
			vw = this.createOccurrence(this.container, anIndex);
			
			// the array children might be empty or smaller, insert a set of nulls before setting the value
			if(anIndex >= this.children.size())
				for(int i = this.children.size() ; i <= anIndex ; i++)
					this.children.add(null);
			
			this.children.set(anIndex, vw);
			this.container.resetIsDoingActualUpdatesOnMeAndAllAncestors();	//Must be always called when adding a new wrapper into the children list.
		}
		
		return vw;
	}

	private ValueWrapperOnOccurrence createOccurrence(final ValueWrapper parentNode, final int anIndex) throws BasicAccessException {
		final TNode tnode = parentNode.getTNode();
		return new ValueWrapperOnOccurrence(tnode, parentNode, anIndex);
	}

	@Override
	protected ValueWrapperOnNamedChild getWrapperOnNamedChild(final AspectKey aChildKey, @SuppressWarnings("unused") final boolean createIfNeeded) throws BasicAccessException {
		// Only the relative-self key resolves, and it yields the list's own container.
		if(aChildKey.isRelativeSelf())
			return this.container;
		
		throw new BasicAccessException("[" + this.container.getPath().format() + "]: Cannot create child '" + aChildKey.format() + "' since this is a List.");
	}
	
	@Override
	protected void removeWrapperOnNamedChild(final AspectKey aChildKey) throws BasicAccessException {
		throw new BasicAccessException("[" + this.container.getPath().format() + "]: Cannot remove child '" + aChildKey.format() + "' since this is a List.");
	}
	
	@Override
	protected void doResetNewValues() {
		// Unlike complex content, this drops all occurrence wrappers instead of resetting each
		// one.
		this.children.clear();
	}

	@Override
	protected void doResetChildren() {
		this.children.clear();
	}

	@Override
	protected Object doWriteValueWithAllUpdates(Object aContainerValue, final boolean mustCloneValueIfUpdates, final boolean commitUpdatesOnContext) {

		if(this.container.isNewValueSet()) {
			//A new value set inside the container node hides all the changes occurred inside the children, if any.
			return aContainerValue;
		}

		if(!this.isDoingActualUpdates())
			return aContainerValue;

		//NB: aContainerValue can be possibly null and so considered as an empty List

		final List<?> thisList = (List<?>)aContainerValue;
		// A null value counts as an empty list.
		final int thisListSize = (thisList == null) ? 0 : thisList.size();
		final int thisChildrenSize = this.children.size();
		// Example: a value of 3 items and 5 slots gives 5 iterations; slots past the value with no
		// wrapper add nothing.
		final int maxSize = Math.max(thisListSize, thisChildrenSize);
		final List<Object> newList  = new ArrayList<Object>(maxSize);
		
		for(int i = 0 ; i < maxSize ; i++) {
			//NB: no deep copy of the elements outside the children is performed.

			ValueWrapperOnOccurrence child;
			if(i < thisChildrenSize)
				child = this.children.get(i);
			else
				child = null;
			
			//child == null means that the occurrence is really not present
			if(child == null) {
				//no children, in this case we add the occurrence as in the container (if present)
				if(i < thisListSize) {
					if(thisList == null)
						throw new IllegalStateException();	//should never happen
					final Object occurrenceAsIs = thisList.get(i);	//the occurrence value is not cloned

					newList.add(occurrenceAsIs);
				}
			} else if(!child.getOccurrenceState().isDelete()) {
				if(child.isDoingActualUpdates()) {
					final Object updatedOccurrence = child.getOccurrenceValueWithAllUpdates(thisList, commitUpdatesOnContext);
					newList.add(updatedOccurrence);
				} else {
					//in this case the value is not cloned, but insert candidates are skipped
					
					if(!child.getOccurrenceState().isInsertCandidate()) {
						if(thisList == null && i < thisListSize)
							throw new IllegalStateException();	//should never happen
						
						// An occurrence past the end of the value has nothing to copy, so its
						// value comes from the wrapper.
						if(i < thisListSize) {
							final Object occurrenceAsIs = thisList.get(i);	//the occurrence value is not cloned
							newList.add(occurrenceAsIs);
						} else {
							final Object updatedOccurrence = child.getOccurrenceValueWithAllUpdates(thisList, commitUpdatesOnContext);
							newList.add(updatedOccurrence);
						}
					}
				}
			}
		}

		// When updates exist the result is always a new list, whatever mustCloneValueIfUpdates
		// says; items are shared, not copied.
		return newList;
	}
	
	@Override
	protected void toDisplayString(final PrintWriter aWriter, final int depth) {
		final Iterator<ValueWrapperOnOccurrence> ite = this.getChildrenIterator();
		while(ite.hasNext()) {
			final ValueWrapperOnOccurrence child = ite.next();
			if(child == null)
				continue;
			
			child.toDisplayString(aWriter, depth + 1);
		}
	}
}
