/*
 * Forward-only cursor that walks a list through its iterator. The index starts at -1 before the
 * first move. Once the iterator is exhausted, the cursor is marked out of bounds and stays that
 * way. Reading the current value requires at least one successful move and no exhaustion.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.PreconditionFailure;

import java.util.Iterator;
import java.util.List;

abstract class DisplayCursorOnList<T> extends DisplayCursor<T> {

	private final Iterator<T> iterator;
	/**
	 * Taken from the list at construction time and never recomputed.
	 */
	private final boolean isEmpty;

	private T currentValue;
	private int currentIndex = -1;
	private boolean isOutOfBound = false;

	DisplayCursorOnList(List<T> aList, OFormat aFormat ,ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
		super(aContext,aFormat,displayPolicy);
		iterator = aList.iterator();
		isEmpty = aList.isEmpty();
	}


	/**
	 * Rejects reads before the first nextItem and after a nextItem that returned false.
	 */
	private final void checkCurrentState() {
		if (currentIndex == -1) {
			throw new PreconditionFailure("The cursor has not yet been moved");
		}
		if (isOutOfBound) {
			throw new PreconditionFailure("The cursor's limit is reached");
		}
	}


	@Override
	public final int getCurrentIndex() {
		return currentIndex;
	}


	@Override
	public final T getCurrentValue() {
		checkCurrentState();
		return currentValue;
	}


	/**
	 * Still runs the state check, so it throws in the same states as getCurrentValue before
	 * answering false.
	 */
	public final boolean isCurrentDefault() {
		checkCurrentState();
		return false;
	}


	@Override
	public final boolean isCurrentValue() {
		return true;
	}


	@Override
	public final boolean isDone() {
		return isOutOfBound;
	}


	@Override
	public final boolean isFirst() {
		// True both before the first move (-1) and on the first element (0).
		return currentIndex<=0;
	}


	@Override
	public final boolean nextItem() {
		// On exhaustion the value and index keep the last element's values and only the flag
		// changes. A two-element list ends with index 1 and isDone true.
		if (iterator.hasNext()) {
			currentValue = iterator.next();
			currentIndex++;
			return true;
		}
		isOutOfBound = true;
		return false;
	}

	@Override
	public final boolean nextValue() {
		return nextItem();
	}

	@Override
	public final String toString() {
		return this.getClass().getName() + "(" + currentIndex + ")";
	}

	@Override
	public boolean isEmpty() {
		return isEmpty;
	}
}
