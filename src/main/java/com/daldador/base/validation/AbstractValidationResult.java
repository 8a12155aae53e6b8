package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Severity;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractValidationResult implements
		ValidationReport {

	// caching counts for faster result retrieval :
	private final ValidationItemCounter counter;

	private final AbstractValidationResult container;

	// constructor
	// ===========

	protected AbstractValidationResult() {

		this(false);
	}

	protected AbstractValidationResult(boolean ignoringMessageThreshold) {

		this(null, ignoringMessageThreshold);
	}

	protected AbstractValidationResult(AbstractValidationResult source) {

		this(source, source.isIgnoringValidationMessageThreshold());
	}

	protected AbstractValidationResult(AbstractValidationResult container, boolean ignoringMessageThreshold) {
		// create the counter
		this.counter = new ValidationItemCounter(ignoringMessageThreshold, this);
		// set the container result
		this.container = container;
	}





	// publically available informations on the result
	// ===============================================

	/**
	 * @returns the number of items of the given severity.
	 */
	@Override
	public final int countItemsOfSeverity(Severity severity) {
		// read directly from the counter
		return this.counter.count(severity);
	}

	/**
	 * @returns the number of items of the given severity or above.
	 */
	public final int countItemsOfSeverityOrMore(Severity severity) {

		int result = this.countItemsOfSeverity(Severity.FATAL);

		if (severity.isFatal()) {

			return result;
		}

		result = result + this.countItemsOfSeverity(Severity.ERROR);

		if (severity.isError()) {

			return result;
		}

		result = result + this.countItemsOfSeverity(Severity.WARNING);

		if (severity.isWarning()) {

			return result;
		}

		return result + this.countItemsOfSeverity(Severity.INFO);
	}

	/** @returns the number of fatal items. */
	public final int countFatals() {

		return this.countItemsOfSeverity(Severity.FATAL);
	}

	/** @returns the number of errors. */
	public final int countErrors() {

		return this.countItemsOfSeverity(Severity.ERROR);
	}

	/** @returns the number of warnings. */
	public final int countWarnings() {

		return this.countItemsOfSeverity(Severity.WARNING);
	}

	/** @returns the number of infos. */
	public final int countInfos() {

		return this.countItemsOfSeverity(Severity.INFO);
	}

	/** @returns the total number of items. */
	public final int countAll() {

		return this.counter.total();
	}



	/**
	 * @returns true if the object contains at least one validation item of
	 *          the given severity.
	 */
	@Override
	public final boolean hasItemsOfSeverity(Severity severity) {

		// read directly from the counter
		return this.counter.has(severity);
	}

	/**
	* @return true if the object contains at least one item of the given severity or above
	*/
	@Override
	public final boolean hasItemsOfSeverityOrMore(Severity severity) {

		return this.countItemsOfSeverityOrMore(severity) > 0;
	}

	/** @returns true if the object contains at least one fatal item. */
	public final boolean hasFatals() {

		return this.hasItemsOfSeverity(Severity.FATAL);
	}

	/** @returns true if the object contains at least one error. */
	public final boolean hasErrors() {

		return this.hasItemsOfSeverity(Severity.ERROR);
	}

	/** @returns true if the object contains at least one warning. */
	public final boolean hasWarnings() {

		return this.hasItemsOfSeverity(Severity.WARNING);
	}

	/** @returns true if the object contains at least one info. */
	public final boolean hasInfos() {

		return this.hasItemsOfSeverity(Severity.INFO);
	}

	/** @returns true if the object contains at least one item of one severity. */
	@Override
	public final boolean hasItems() {

		return this.hasFatals() || this.hasErrors() || this.hasWarnings() || this.hasInfos();
	}

	@Override
	public boolean hasTooManyItemsOfSeverity(Severity severity) {
		return this.counter.tooMany(severity);
	}

	@Override
	public final ValidationReportItemIterator getItemsOfSeverity(Severity severity) {

		return this.getValidationItemsIterator(severity);
	}
	/**
	 * @return an iterator over the items of the given severity or above
	 */
	@Override
	public final ValidationReportItemIterator getItemsOfSeverityOrMore(Severity severity) {

		List<ValidationItem> items = new ArrayList<>();
		ValidationItemsIterator iter = this.getValidationItemsIterator();
		while(iter.hasNext()) {
			ValidationItem item = iter.next();
			if(item.isOfSeverityOrMore(severity)) {
				items.add(item);
			}
		}
		return new ValidationItemsIterator(items);
	}




	public final ValidationItemsIterator getValidationItemsIterator(Severity severity) {

		return new ValidationItemsIterator(this.getItemsWithLevel(severity));
	}

	public final List<ValidationItem> getItemsWithLevel(Severity severity) {

		List<ValidationItem> vrItems = new ArrayList<ValidationItem>();

		ValidationItemsIterator iter = this.getValidationItemsIterator();
		while (iter.hasNext()) {
			ValidationItem item = iter.next();

			if (item.isOfSeverity(severity)) {

				vrItems.add(item);
			}
		}

		return vrItems;
	}

	public final ValidationItemsIterator getValidationItemsIterator() {

		ArrayList<ValidationItem> items = new ArrayList<ValidationItem>(this.countAll());
		this.collectValidationItemsToList(items);
		return new ValidationItemsIterator(items);
	}

	protected abstract void collectValidationItemsToList(List<ValidationItem> targetContainer);

	// matching string
	private final static String[] strings = {
			xorDecode(toXorChars("")), // 0
			xorDecode(toXorChars("")), // 1
			xorDecode(toXorChars("")), // 2
			xorDecode(toXorChars("")), // 3
			xorDecode(toXorChars("")), // 4
			xorDecode(toXorChars("")), // 5
			xorDecode(toXorChars("")), // 6
			xorDecode(toXorChars("")), // 7
			xorDecode(toXorChars("")), // 8
			xorDecode(toXorChars("")), // 9
			xorDecode(toXorChars("")), // 10

	};

	/**
	 * Appends the messages of the items of the given severity or above,
	 * formatted for the log.
	 */
	public final void formatMessages(Severity severity, StringBuilder destination) {

		this.formatMessages(severity, destination, TextUtils.LINE_SEPARATOR, strings[0], DisplayPolicyFactory.FOR_LOG);
	}

	/**
	 * Appends the messages of the items of the given severity or above.
	 * Items without a message are skipped.
	 * @param levelSeparator
	 *              appended before each message
	 * @param entrySeparator
	 *              appended after the level separator, before each message
	 * @param displayPreferences
	 *              used to format each item
	 */
	public final void formatMessages(Severity severity, StringBuilder destination, String levelSeparator, String entrySeparator, DisplayPolicy displayPreferences) {

		ValidationReportItemIterator iter = this.getItemsOfSeverityOrMore(severity);

		while (iter.hasNext()) {

			ValidationReportItem lvlItem = iter.nextItem();

			if (lvlItem.getMessage() != null) {

				destination.append(levelSeparator);
				destination.append(entrySeparator);
				destination.append(displayPreferences.formatValidationItem(lvlItem));
			}
		}
	}

	// life cycle for Validation Results
	// =================================

	/**
	 * Merges the counts of another validation result into the counter of this one.
	 */
	protected final void mergeCounts(AbstractValidationResult mergeChild) {

		this.counter.merge(mergeChild.counter);
	}

	/**
	 * Resets the counter, after passing it to the container of this result if any.
	 */
	protected final void resetCounts() {

		if (this.container != null) {
			this.container.registerCounter(this.counter);
		}

		this.counter.reset();
	}

	/** Recursively passes the counter of a result being reset up the container chain. */
	private void registerCounter(ValidationItemCounter child) {

		if (this.container != null) {

			this.container.registerCounter(child);
		}

		this.counter.absorb(child);
	}

	/**
	 * Records a message in the counter of this result and of its containers.
	 * @param item
	 *            the message to record.
	 */
	protected final void recordItem(ValidationItem item) {

		// either we register it here, then we propagate to the parent
		if (this.isRecordingFirst()) {

			this.counter.add(item);
			this.propagateItem(item);

			// or we propagate first, then we register and exit
		} else {

			this.propagateItem(item);
			this.counter.add(item);
		}
	}

	/** Propagates the adding of an item up the ancestors chain. */
	private void propagateItem(ValidationItem item) {

		if (this.container != null) {
			this.container.recordItem(item);
		}
	}

	/** Propagates the removal of an item up the ancestor chain. */
	protected final void unrecordItem(ValidationItem item) {

		if (this.container != null) {
			this.container.unrecordItem(item);
		}

		// decrement associated counts
		this.counter.remove(item.getSeverity());
	}

	public final AbstractValidationResult getContainerValidationResult() {
		return container;
	}

	public final boolean isIgnoringValidationMessageThreshold() {

		if (this.counter == null) {
			return false;
		}

		return this.counter.isIgnoring();
	}

	/**
	 * Control parameter for object recording itself.
	 * - true -> add to counter, then propagate.
	 * - false -> propagate, then add to counter.
	 */
	protected boolean isRecordingFirst() {

		return false;
	}

	/**
	 * @return the display of the counter.
	 */
	protected String describeItems() {

		return this.counter.toDisplayString();
	}

	/** @return a standard display for log. */
	public final String toDisplayForLog(Severity severity, String startLine) {

		StringBuilder result = new StringBuilder();

		if (this.hasItemsOfSeverityOrMore(Severity.ERROR)) {

			result.append(startLine);
			result.append(strings[5]);
			result.append(this.countErrors());
			result.append(strings[1]);
			result.append(this.countWarnings());
			result.append(strings[6]);
			result.append(this.countInfos());
			result.append(strings[3]);
			this.formatMessages(severity, result);

		} else if (this.hasWarnings()) {

			result.append(startLine);
			result.append(strings[9]);
			result.append(this.countWarnings());
			result.append(strings[10]);
			result.append(this.countInfos());
			result.append(strings[7]);
			result.append(TextUtils.LINE_SEPARATOR);
			this.formatMessages(severity, result);

		} else if (this.hasInfos()) {

			result.append(startLine);
			result.append(strings[4]);
			result.append(this.countInfos());
			result.append(strings[8]);
			result.append(TextUtils.LINE_SEPARATOR);
			this.formatMessages(severity, result);

		} else {

			result.append(startLine);
			result.append(strings[2]);
		}

		return result.toString();
	}

	/** @return a short display including the counts. */
	@Override
	public final String toString() {

		return new OToString(this).appendItem(this.describeItems()).finishWithHashCode();
	}

	private static char[] toXorChars(String d) {
		char[] chars = d.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x46;
		}
		return chars;
	}


	private static String xorDecode(char[] chars) {
		char x;
		for(int xorIndex = 0; chars.length > xorIndex; ++xorIndex) {
			switch(xorIndex % 5) {
				case 0:
					x = 0x1;
					break;
				case 1:
					x = 0x33;
					break;
				case 2:
					x = 0x42;
					break;
				case 3:
					x = 0x71;
					break;
				default:
					x = 0x46;
			}
			chars[xorIndex] ^= x;
		}
		return new String(chars).intern();
	}

}
