package com.daldador.adaptation.validation;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReport;

import java.util.function.Predicate;

/**
 * Internal interface that represents a validation report that may be modified
 * (add or remove messages, etc.).
 * <p>
 * Such a report can be of two different kinds depending on the nature of the
 * validation item subjects:
 * <ul>
 * <li>A "compact" report, for which the subjects are non-materialized (i.e.
 * persisted) paths (table path, record nodes, fields, foreign key field
 * possible values) that refer to the dataset on which validation was performed,
 * as returned by {@link ValidationReport#getMessages()} and
 * {@link ValidationReport#forEach(Consumer)}.</li>
 * <li>A "resolved" report, for which the subjects are either materialized
 * (i.e. persisted) or non-materialized (i.e. non-persisted, virtual) paths
 * (table path, record nodes, fields, foreign key field possible values) that
 * refer to the dataset on which validation was performed or the operation in
 * progress, as returned by {@link ValidationReport#getResolvedMessages(Date)}
 * and {@code ValidationReport#validateChange(...)}.</li>
 * </ul>
 */
@EBXInternalAPI
public interface ValidationResult extends ValidationReportInternal
{
	/**
	 * Adds an EBX internal {@link ValidationItem} to this
	 * {@code ValidationResult}.
	 * 
	 * @param anItem
	 *            the item to add.
	 */
	void addItem(ValidationItem anItem);

	/**
	 * Adds a {@link UserMessage} to this {@code ValidationResult}.
	 * 
	 * @param aMessage
	 *            the message to add.
	 */
	default void addMessage(UserMessage aMessage)
	{
		// Wraps the message in a plain item, so implementations only have to provide addItem.
		addItem(new ValidationItem(aMessage));
	}

	/**
	 * Adds to this non-compact {@code ValidationResult} all the items from the
	 * non-compact published {@link ValidationReport} passed as a parameter.
	 * This method must not be called on a compact {@code ValidationResult}.
	 * 
	 * @param resolvedInputReport
	 *            a non-compact report whose items are to be added to this
	 *            {@code ValidationResult}.
	 * 
	 * @throws IllegalStateException
	 *             if called on a compact {@code ValidationResult} or if the
	 *             input report is compact.
	 */
	void feedWith(ValidationReport resolvedInputReport);

	/**
	 * Removes all items from this non-compact {@code ValidationResult}. This
	 * method must not be called on a compact {@code ValidationResult}.
	 * 
	 * @throws IllegalStateException
	 *             if called on a compact {@code ValidationResult}.
	 */
	void removeAllItems();

	/**
	 * Removes from this non-compact {@code ValidationResult} all items that
	 * match the given condition. This method must not be called on a compact
	 * {@code ValidationResult}.
	 * 
	 * @param condition
	 *            removes the item if the condition is matched.
	 * 
	 * @throws IllegalStateException
	 *             if called on a compact {@code ValidationResult}.
	 */
	void removeIf(Predicate<ValidationItem> condition);
}
