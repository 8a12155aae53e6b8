package com.daldador.adaptation;

import com.daldador.base.misc.OToString;

/**
 * Utility to count the number of record creation, update and deletion.
 *
 */
public final class TxAtomicOperationsCounter
{
	private int recordCreates = 0;
	private int recordUpdates = 0;
	private int recordDeletes = 0;

	/**
	 * Increments the counter corresponding to the specified operation type.
	 *
	 * @param anOperationType the type of the operation for which the counter must be incremented. It cannot be null.
	 *
	 * @see #incrementRecordCreates()
	 * @see #incrementRecordUpdates()
	 * @see #incrementRecordDeletes()
	 */
	public void incrementCounter(TxAtomicOperationType anOperationType)
	{
		// Matched by identity; null or any other value throws IllegalStateException.
		if (anOperationType==TxAtomicOperationType.RECORD_CREATE)
		{
			incrementRecordCreates();
		}
		else if (anOperationType==TxAtomicOperationType.RECORD_UPDATE)
		{
			incrementRecordUpdates();

		}
		else if (anOperationType==TxAtomicOperationType.RECORD_DELETE)
		{
			incrementRecordDeletes();
		}
		else
		{
			throw new IllegalStateException();
		}
	}

	/**
	 * Increments the record creation counter.
	 */
	public void incrementRecordCreates()
	{
		this.recordCreates++;
	}

	/**
	 * Increments the record update counter.
	 */
	public void incrementRecordUpdates()
	{
		this.recordUpdates++;
	}

	/**
	 * Increments the record deletion counter.
	 */
	public void incrementRecordDeletes()
	{
		this.recordDeletes++;
	}

	/**
	 * Resets to zero all counters.
	 */
	public void reset()
	{
		this.recordCreates = 0;
		this.recordUpdates = 0;
		this.recordDeletes = 0;
	}

	/**
	 * Gets the total number of operations.
	 *
	 * @return the total number of operations since the last reset.
	 */
	public int getTotal()
	{
		return this.recordCreates + this.recordUpdates + this.recordDeletes;
	}

	/**
	 * Gets the number of creation operations since the last reset.
	 *
	 * @return the number of creation operations since the last reset.
	 */
	public int getRecordCreates()
	{
		return this.recordCreates;
	}


	/**
	 * Gets the number of update operations since the last reset.
	 *
	 * @return the number of update operations since the last reset.
	 */
	public int getRecordUpdates()
	{
		return this.recordUpdates;
	}

	/**
	 * Gets the number of deletion operations since the last reset.
	 *
	 * @return the number of deletion operations since the last reset.
	 */
	public int getRecordDeletes()
	{
		return this.recordDeletes;
	}

	@Override
	public String toString()
	{
		return new OToString(this)
			.appendBasic(this.toStringDetail())
			.finish();
	}

	/**
	 * Lists only non-zero counters, comma-separated, in create, update, delete order. For example,
	 * 2 creates, 0 updates and 1 delete give "record create: 2, record delete: 1"; all zero gives
	 * an empty string.
	 */
	public String toStringDetail()
	{
		StringBuilder msg = new StringBuilder();
		if (getRecordCreates()>0)
		{
			msg.append(TxAtomicOperationType.RECORD_CREATE.getLabel());
			msg.append(": ");
			msg.append(getRecordCreates());
		}
		if (getRecordUpdates()>0)
		{
			if (msg.length()>0)
			{
				msg.append(", ");
			}
			msg.append(TxAtomicOperationType.RECORD_UPDATE.getLabel());
			msg.append(": ");
			msg.append(getRecordUpdates());
		}
		if (getRecordDeletes()>0)
		{
			if (msg.length()>0)
			{
				msg.append(", ");
			}
			msg.append(TxAtomicOperationType.RECORD_DELETE.getLabel());
			msg.append(": ");
			msg.append(getRecordDeletes());
		}
		return msg.toString();
	}
}
