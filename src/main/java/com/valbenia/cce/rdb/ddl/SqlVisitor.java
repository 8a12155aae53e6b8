/*
 * Base for walkers over operations that share a database policy and an optional name prefix.
 */
package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

abstract class SqlVisitor
{
	private final RdpDatabasePolicy policy;
	private final String prefix;
	
	
	protected SqlVisitor(String aPrefix, RdpDatabasePolicy aPolicy)
	{
		this.prefix = aPrefix;
		this.policy = aPolicy;
	}
	
	final RdpDatabasePolicy getPolicy()
	{
		return this.policy;
	}
	
	/**
	 * A null prefix leaves names unchanged; otherwise the prefix is prepended, so prefix X_ turns
	 * T into X_T.
	 */
	protected final String getPrefixedName(String aName)
	{
		if(this.prefix == null)
		{
			return aName;
		}
		
		return this.prefix + aName;
	}
}
