/*
 * Defines three record operation kinds as shared constants, each carrying a label used in text
 * output. The is methods compare by identity.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

/**
 * Enumeration of atomic operation types on records.
 *
 */
public final class TxAtomicOperationType
{
	private final String label;

	public static final TxAtomicOperationType RECORD_CREATE = new TxAtomicOperationType("record create");
	public static final TxAtomicOperationType RECORD_UPDATE = new TxAtomicOperationType( "record update");
	public static final TxAtomicOperationType RECORD_DELETE = new TxAtomicOperationType( "record delete");
		
	/**
	 * The constructor is private, so the three constants are the only instances and identity
	 * checks are enough.
	 */
	private TxAtomicOperationType(String aLabel)
	{
		this.label = aLabel;
	}
	
	public String getLabel()
	{
		return this.label;
	}
	
	@Override
        public String toString()
	{
		return new OToString(this)
			.appendBasic(this.label)
			.finish();
	}
	
	public boolean isRecordCreate()
	{
		return this == RECORD_CREATE;
	}
	
	public boolean isRecordUpdate()
	{
		return this == RECORD_UPDATE;
	}
	
	public boolean isRecordDelete()
	{
		return this == RECORD_DELETE;
	}
}
