/*
 * Describes a sequence to create with a start value that defaults to 1. The database policy writes
 * the declaration, and the checker rejects the operation when a sequence with that name already
 * exists.
 */
package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

public final class DdlSequence_create extends SqlOperation 
{
    public final static long DEFAULT_START_VALUE = 1;
	
	private final long startVal;

	public DdlSequence_create(String aName, long aStartVal)
	{
		super(aName);
		this.startVal = aStartVal;
	}

	DdlSequence_create(String aName)
	{
	    this(aName, DEFAULT_START_VALUE);
	}

	/**
	 * The name comes from the caller rather than from getName(), so the builder chooses which form
	 * of the name appears in the statement.
	 */
	String getSequenceAsString(String aName, RdpDatabasePolicy aPolicy)
	{
	    return aPolicy.getSequenceDeclaration(aName, this.startVal);
	}

	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.createSequence(this);
	}

	@Override
	protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		aSqlChecker.assertNotExistsSequence(getName());
	}
}
