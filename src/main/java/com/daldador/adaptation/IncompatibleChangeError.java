package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * An error indicating that a given change cannot be committed into the repository.
 */
@EBXPublicAPI
public final class IncompatibleChangeError extends IllegalStateException
{

	/**
	 * At most one of removedInstance and removedRecord is set; the message-only constructor leaves
	 * both null.
	 */
	private final Adaptation removedInstance;
	private final CfOccurrence removedRecord;

	/**
	 * Default constructor of the <i>incompatible change error</i>.
	 * 
	 * @param aMessage
	 *            the error message to show to the user.
	 * 
	 */
	public IncompatibleChangeError(String aMessage)
	{
		// The cast picks the Adaptation overload; a bare null would match both two-argument
		// constructors and not compile.
		this(aMessage, (Adaptation) null);
	}

	/**
	 * Constructor of the <i>incompatible change error</i>.
	 * <p>
	 * The parameter <i>aRemovedInstance</i> is useful, when you wish to notify that the validated data set can no longer exist.
	 * 
	 * @param aMessage
	 *            the error message to show to the user.
	 * @param aRemovedInstance
	 *            the data set for which this error will be added to the report of the commit.
	 */
	public IncompatibleChangeError(String aMessage, Adaptation aRemovedInstance)
	{
		super(aMessage);
		this.removedInstance = aRemovedInstance;
		this.removedRecord=null;
	}

	/**
	 * Protected, so record-level errors are built here or in this package;
	 * IncompatibleChangeErrorBridge exposes the check to other packages.
	 */
	protected IncompatibleChangeError(String aMessage, CfOccurrence aRemovedRecord)
	{
		super(aMessage);
		this.removedInstance = null;
		this.removedRecord=aRemovedRecord;
	}
	

	/**
	 * @param aDataSet
	 *            a data set's adaptation.
	 * @return <i>true</i> if the data set's adaptation should be notified as a removed instance.
	 */
	public boolean isRemovedInstance(Adaptation aDataSet)
	{
		// With no removed data set, no data set is ever reported as removed.
		if (this.removedInstance == null)
			return false;
		return removedInstance.equalsToAdaptation(aDataSet);
	}

	/**
	 * @param aRecord
	 *            a record.
	 * @return <i>true</i> if the given record is the removed record of this error
	 */
	protected boolean isRemovedRecord(CfOccurrence aRecord)
	{
		// Returns false for errors built from a message or a data set.
		if (this.removedRecord == null)
			return false;
		return removedRecord.equalsToAdaptation(aRecord);
	}

}
