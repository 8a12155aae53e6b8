package com.daldador.base.validation;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A mutable list of {@link ValidationItem}.
 * <p>
 * It can be chained to a container validation result, whose counts
 * follow the items recorded here.
 */
public class ValidationResult extends AbstractValidationResult {

	private final List<ValidationItem> items;

	// label
	private final static String label;
	// matching string
	private final static String[] strings;
	static {
		label = xorDecode(toXorChars("")); // 0

		strings = new String[]{
				xorDecode(toXorChars("")), // 0
				xorDecode(toXorChars("")), // 1
		};
	}

	// constructor
	// ===========

	/** Constructs an empty result. */
	public ValidationResult() {

		this(false);
	}

	public ValidationResult(boolean ignoringMessageThreshold) {

		super(ignoringMessageThreshold);
		this.items = new ArrayList<ValidationItem>();
	}

	public ValidationResult(AbstractValidationResult source) {

		this(source, source.isIgnoringValidationMessageThreshold());
	}

	public ValidationResult(AbstractValidationResult container, boolean ignoringMessageThreshold) {

		super(container, ignoringMessageThreshold);
		this.items = new ArrayList<ValidationItem>();
	}

	/** Adds a {@link ValidationItem}
	 * @throws TooManyMessagesException
	 */
	public final void addItem(ValidationItem item) throws TooManyMessagesException {

		this.recordItem(item);
		this.items.add(item);
	}

	public final void addMessage(UserMessage userMessage) {

		this.addItem(new ValidationItem(userMessage));
	}

	/** @return the log display of the fatal items, separated from each other. */
	public final String getDisplayFatalErrorsForLog() {

		StringBuilder result = new StringBuilder();
		boolean first = true;

		ValidationItemsIterator iter = this.getValidationItemsIterator();
		while (iter.hasNext()) {

			ValidationItem item = iter.next();

			if (item.isFatal()) {

				if (!first) {
					result.append(strings[1]);
				} else {
					first = false;
				}

				result.append(item.toDisplayForLog());
			}
		}

		return result.toString();
	}

	/** @return an iterator over a copy of the items in this validation result. */
	public final ValidationItemsIterator getValidationItemsCopyIterator() {

		return new ValidationItemsIterator(new ArrayList<ValidationItem>(this.items));
	}

	/** Collects the validation items to the given container. */
	@Override
	public final void collectValidationItemsToList(List<ValidationItem> targetContainer) {

		targetContainer.addAll(this.items);
	}

	/** Emptyness information.  */
	public final boolean isEmpty() {

		return this.items.isEmpty();
	}

	/** Removes all items and their counts.  */
	public final void removeAllItems() {

		final ValidationItemsIterator iter = this.getValidationItemsCopyIterator();

		while (iter.hasNext()) {

			ValidationItem item = iter.next();
			this.removeItem(item);
		}
	}

	/**
	 * A standard display for log, including items of all severities.
	 */
	public final String toDisplayForLog(String startLine) {
		return this.toDisplayForLog(Severity.INFO, startLine);
	}

	/**
	 * Transfers the items of another validation result to this result.
	 */
	public final void feedWith(AbstractValidationResult source) {

		this.feedWith(source, null);
	}

	/**
	 * Transfers the items of another validation result to this result.
	 * If a home is given, each item is transferred as a copy for that home.
	 */
	public final void feedWith(AbstractValidationResult source, AdaptationHome user) {

		// get the vrItems iterator
		final ValidationItemsIterator iter = source.getValidationItemsIterator();

		while (iter.hasNext()) {

			ValidationItem sourceItem = iter.next();

			// get the item to keep
			ValidationItem item;
			if (user == null) {
				item = sourceItem;

			} else {

				item = sourceItem.copyForHome(user);
			}

			// transfer
			this.items.add(item);
		}

		// merge corresponding validation counters
		try {
			this.mergeCounts(source);
		} catch (TooManyMessagesException e) {
			throw e;
		}

		// check
		if (this.items.size() != this.countAll()) {

			throw new AssertionError(strings[0]);
		}
	}

	/**
	 * Removes the given item from the result.
	 * If the item is not contained, nothing is done.
	 */
	public final void removeItem(ValidationItem item) {

		if (this.items.remove(item)) {

			try {
				this.unrecordItem(item);
			} catch (TooManyMessagesException e) {
				throw e;
			}

			ValidationNode root = item.getValidationNode();

			if (root != null) {
				root.setValidationItem((ValidationItem) null);
			}
		}
	}

	/** Remove all items of the given severity, and corresponding counts. */
	public final void removeItemsWithSeverity(Severity severity) {

		final ValidationItemsIterator iter = this.getValidationItemsCopyIterator();

		while (iter.hasNext()) {

			ValidationItem item = iter.next();

			try {
				if (item.getSeverity() == severity) {

					this.removeItem(item);
				}
			} catch (TooManyMessagesException e) {
				throw e;
			}
		}
	}

	/** Empties this result and resets its counts. */
	public final void resetResult() {

		this.items.clear();
		this.resetCounts();
	}

	@Override
	public boolean hasConstraintsWithTooManyMessages() {
		return false;
	}

	@Override
	public ValidationReportItemIterator getTooManyMessagesItems() {
		List<ValidationItem> empty = Collections.emptyList();
		return new ValidationItemsIterator(empty);
	}

	private static char[] toXorChars(String d) {
		char[] chars = d.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x12;
		}
		return chars;
	}


	private static String xorDecode(char[] chars) {
		char x;
		for(int xorIndex = 0; chars.length > xorIndex; ++xorIndex) {
			switch(xorIndex % 5) {
				case 0:
					x = 0x17;
					break;
				case 1:
					x = 0x8;
					break;
				case 2:
					x = 0x36;
					break;
				case 3:
					x = 0x2e;
					break;
				default:
					x = 0x12;
			}
			chars[xorIndex] ^= x;
		}
		return new String(chars).intern();
	}

}
