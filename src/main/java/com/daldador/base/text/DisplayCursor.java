/*
 * Abstract cursor over values to display. It holds the value context, format and display policy
 * that subclasses use to render the current value. The formatValue method applies the format to a
 * value and fails with PreconditionFailure when no format was given. The positionTo method moves
 * the cursor by calling nextValue repeatedly.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.PreconditionFailure;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class DisplayCursor<T> {

	private final ValueContextAbstract context;
	private final OFormat format;
	private final DisplayPolicyImpl displayPolicy;
	
	protected DisplayCursor(ValueContextAbstract aContext , OFormat aFormat, DisplayPolicyImpl displayPolicy) {
		this.context = aContext;
		this.format = aFormat;
		this.displayPolicy = displayPolicy;
	}

	
	public abstract String displayCurrentValue();
	
	public final String formatCurrentValue() {
		return formatValue(getCurrentValue());
	}

	public final String formatValue(T aValue) {
		if(this.format==null) {
			throw new PreconditionFailure("No format has been provided to [" + this +"].");
		}
		return format.format(aValue, this.context);
	}

	public abstract int getCurrentIndex();

	public abstract T getCurrentValue();
	
	public abstract boolean isCurrentValue();

	public abstract boolean isDone();

	public abstract boolean isFirst();

	public abstract boolean nextItem();

	public abstract boolean nextValue();

	public abstract boolean isEmpty();

	/**
	 * Calls nextValue index+1 times, so on a cursor not yet moved, positionTo(2) calls it three
	 * times and lands on index 2. Return values are ignored, so running past the end goes
	 * unreported, and a negative index moves nothing.
	 */
	public final void positionTo(int index) {
		for(int i=-1; i<index; i++) {
			// Move cursor
			nextValue();
		}
	}

	protected final ValueContextAbstract getContext() {
		return context;
	}

	protected final OFormat getFormat() {
		return format;
	}

	protected final DisplayPolicyImpl getDisplayPolicy() {
		return displayPolicy;
	}
}
