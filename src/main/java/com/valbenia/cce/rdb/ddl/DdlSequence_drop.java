/*
 * Describes a sequence to drop. The checker requires the named sequence to exist, and the database
 * policy produces the drop statement for whatever name the builder passes in.
 */
package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

public final class DdlSequence_drop extends SqlOperation 
{
	
	public DdlSequence_drop(String name)
	{
		super(name);
	}
	
	String getDropSequenceStatement(String aName, RdpDatabasePolicy aPolicy)
	{
	    return aPolicy.getDropStatementStringForSequence(aName);
    }

	@Override
	protected void acceptBuilder(DdlBuilder aVisitor) 
	{
	    aVisitor.dropSequence(this);
	}

    @Override
    protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        aSqlChecker.assertExistsSequence(getName());
    }

}
