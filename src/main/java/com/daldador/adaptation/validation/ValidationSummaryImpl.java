package com.daldador.adaptation.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityBridge;
import com.daldador.base.validation.ValidationItem;

/**
 * The constructor keeps the caller's array itself, so later writes to that array change this
 * summary.
 */
public final class ValidationSummaryImpl implements ValidationSummary
{
	/**
	 * Indexed by SeverityBridge.getSeverityIndex. The array must cover every index, or
	 * countItemsOfSeverity throws ArrayIndexOutOfBoundsException.
	 */
	final private int[] counts; // In severity index order
	final private boolean hasTooMany;
	
	public ValidationSummaryImpl(int[] counts, boolean hasTooMany)
	{
		this.counts = counts;
		this.hasTooMany = hasTooMany;
	}
	
	@Override
	public int countItemsOfSeverity(Severity aSeverity)
	{
		int idx=SeverityBridge.getSeverityIndex(aSeverity);
		return this.counts[idx];
	}
	
	@Override
	public boolean hasConstraintsWithTooManyMessages()
	{
		return this.hasTooMany;
	}

	@Override
	public String toString()
	{
		return new OToString(this).appendItem(toDisplayString()).finishWithHashCode();
	}
	
	/**
	 * @param summaries Summaries to add.
	 * @return Sum of a list of summaries.
	 */
	public static ValidationSummary sum(Iterable<? extends ValidationSummary> summaries)
	{
		// Slots are filled in the order of SeverityBridge.getSeverities(), which has to match the
		// index order used when reading. An empty iterable yields all zeros and no too-many flag.
		int[] sum=new int[]{0,0,0,0};
		boolean hasTooMany=false;
		for(ValidationSummary summary:summaries)
		{
			Severity[] severities=SeverityBridge.getSeverities();
			for(int i=0;i<severities.length;i++)
				sum[i]+=summary.countItemsOfSeverity(severities[i]);
			hasTooMany=hasTooMany || summary.hasConstraintsWithTooManyMessages();
		}
		return new ValidationSummaryImpl(sum, hasTooMany);
	}
	
	/**
	 * @return The difference of two summaries, by severity.
	 */
	/*package*/ static ValidationSummary difference(ValidationSummary minuend, ValidationSummary subtrahent)
	{
		// The literal order FATAL, ERROR, WARNING, INFO must match the severity index order. An
		// entry goes negative when the subtrahent counts more than the minuend, and the too-many
		// flag is always false.
		return new ValidationSummaryImpl(new int[]{
			minuend.countFatals() -subtrahent.countFatals(),
			minuend.countErrors() -subtrahent.countErrors(),
			minuend.countWarnings()-subtrahent.countWarnings(),
			minuend.countInfos()-subtrahent.countInfos()}, false);
	}

	/**
	 * @param anItem Item to make a summary from.
	 * @return A summary that counts this item as 1 by severity.
	 */
	/*package*/ static ValidationSummary summaryWithOneItem(ValidationItem anItem)
	{
		Severity s=anItem.getSeverity();
		// Exactly one slot becomes 1. The too-many flag is taken from whether the item is a
		// message threshold item.
		return new ValidationSummaryImpl(new int[]{
			s==Severity.FATAL ?1:0,
			s==Severity.ERROR ?1:0,
			s==Severity.WARNING?1:0,
			s==Severity.INFO  ?1:0}, anItem.isValidationMessageThresholdItem());
	}

}
