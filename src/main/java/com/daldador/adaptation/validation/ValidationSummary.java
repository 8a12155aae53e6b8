package com.daldador.adaptation.validation;

import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;

/**
 * A summary of all {@link ValidationItem} in a validation report.
 */
@EBXInternalAPI
public interface ValidationSummary
{
	/**
	 * Count the number of {@link ValidationItem} in this report with a given {@link Severity}.
	 * 
	 * @param aSeverity 
	 * @return The number of {@link ValidationItem} with severity equal to  aSeverity found in this validation report.
	 */
	public int countItemsOfSeverity(Severity aSeverity);
	
	/**
	 * Count the number of {@link ValidationItem} in this report with severity = {@link Severity#FATAL}.
	 * @return The number of fatals.
	 */
	default public int countFatals()
	{
		// Every default method here is built on countItemsOfSeverity, so an implementation only
		// needs that method and hasConstraintsWithTooManyMessages.
		return countItemsOfSeverity(Severity.FATAL);
	}

	/**
	 * Count the number of {@link ValidationItem} in this report with severity = {@link Severity#INFO}.
	 * @return The number of infos.
	 */
	default public int countInfos()
	{
		return countItemsOfSeverity(Severity.INFO);
	}

	/**
	 * Count the number of {@link ValidationItem} in this report with severity = {@link Severity#WARNING}.
	 * @return The number of warnings.
	 */
	default public int countWarnings()
	{
		return countItemsOfSeverity(Severity.WARNING);
	}

	/**
	 * Count the number of {@link ValidationItem} in this report with severity = {@link Severity#ERROR}.
	 * @return The number of errors.
	 */
	default public int countErrors()
	{
		return countItemsOfSeverity(Severity.ERROR);
	}
	
	/**
	 * Obtain the highest severity of any {@link ValidationItem} in this report.
	 * @return The highest severity of any {@link ValidationItem} in this report, or <code>null</code> if the report is empty.
	 */
	default public Severity getHigherSeverity()
	{
		// Checks from most to least severe so the first non-zero count decides. For example, 0
		// fatals, 2 errors and 5 warnings gives ERROR.
		if(countFatals()>0)
			return Severity.FATAL;
		if(countErrors()>0)
			return Severity.ERROR;
		if(countWarnings()>0)
			return Severity.WARNING;
		if(countInfos()>0)
			return Severity.INFO;
		// Reached only when all four counts are zero.
		return null;
	}
	
	/**
	 * Count all {@link ValidationItem} in this report regardless of their severity.
	 * @return The number of {@link ValidationItem} in the report, 0 if the report is empty.
	 */
	default public int countAll()
	{
		// Sums exactly FATAL, ERROR, WARNING and INFO. For example, 1+2+0+3 gives 6.
		return countFatals()+countErrors()+countWarnings()+countInfos();
	}
	
	/**
	 * Test if this validation report has any {@link ValidationItem}, regardless of their severity.
	 * 
	 * @return <code>true</code> if this validation report has at least one {@link ValidationItem}, <code>false</code> otherwise.
	 */
	default public boolean hasItems()
	{
		return countAll()>0;
	}
	
	/**
	 * Test if this validation report is empty.
	 * @return <code>true</code> if this validation report is empty, <code>false</code> otherwise.
	 */
	default public boolean isEmpty()
	{
		return !hasItems();
	}
	
	/**
	 * Test if this validation report has any {@link ValidationItem} of the given severity.
	 * @param aSeverity - the severity of items to look for.
	 * 
	 * @return <code>true</code> if this validation report has at least one {@link ValidationItem} of the given severity, <code>false</code> otherwise.
	 */
	default public boolean hasItemsOfSeverity(Severity aSeverity)
	{
		return countItemsOfSeverity(aSeverity)>0;
	}
	
	/**
	 * Count all {@link ValidationItem} having a severity equal to or more important than the given severity.
	 * @param aSeverity - the severity to compare with.
	 * @return the number of {@link ValidationItem} of severity equal to or more important than the given severity.
	 */
	default public int countItemsOfSeverityOrMore(Severity aSeverity)
	{
		// Adds counts from FATAL downward and stops at the requested level. For example, WARNING
		// with counts 1, 2, 3, 4 returns 1+2+3 = 6. A severity that is neither fatal, error nor
		// warning gets all four counts. aSeverity must not be null.
		int result=this.countItemsOfSeverity(Severity.FATAL);
		if(aSeverity.isFatal())
			return result;
		result+=this.countItemsOfSeverity(Severity.ERROR);
		if(aSeverity.isError())
			return result;
		result+=this.countItemsOfSeverity(Severity.WARNING);
		if(aSeverity.isWarning())
			return result;
		result+=this.countItemsOfSeverity(Severity.INFO);
		return result;
	}
	
	/**
	 * Test if this validation report has any {@link ValidationItem} of the given severity or more important.
	 * @param aSeverity - the severity of items to look for.
	 * 
	 * @return <code>true</code> if this validation report has at least one {@link ValidationItem} of the given severity or more important, <code>false</code> otherwise.
	 */
	default public boolean hasItemsOfSeverityOrMore(Severity aSeverity)
	{
		return countItemsOfSeverityOrMore(aSeverity)>0;
	}
	
	/**
	 * Test if this validation report contains validation messages caused by a constraint having too many messages.
	 * 
	 * @return <code>true</code> if this validation report contains validation messages caused by a constraint having too many messages.
	 */
	boolean hasConstraintsWithTooManyMessages();
	
	/**
	 * Test if this validation report contains too many items of the given severity.
	 * @param aSeverity - the severity of items to look for.
	 * 
	 * @return always <code>false</code>.
	 * @deprecated  
	 */
	@Deprecated
	default public boolean hasTooManyItemsOfSeverity(Severity aSeverity)
	{
		return false;
	}
	
	/**
	 * Format this summary as the count of items for each severity.
	 * 
	 * @return the readable summary.
	 */
	default public String toDisplayString()
	{
		// For example: "1 fatals, 0 errors, 2 warnings, 0 infos".
		return countFatals()+" fatals, "+countErrors()+" errors, "+countWarnings()+" warnings, "+countInfos()+" infos";
	}
}
