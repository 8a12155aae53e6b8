/*
 * Base for one atomic SQL step named after the object it targets. It never holds other steps, so
 * flattening adds it alone, and each subclass supplies its own checker and builder callbacks.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.ClassUtils;
import com.daldador.base.misc.TextUtils;

import java.util.List;

public abstract class SqlOperation extends SqlScriptObject
{
	private final String name;
	
	protected SqlOperation(String aName)
	{
		// A null name is rejected here, so getName never returns null.
		if (aName == null)
		{
			throw new IllegalArgumentException("Name cannot be null.");
		}
		this.name = aName;
	}
	
	public final String getName()
	{
		return this.name;
	}
	
	@Override
    protected final void collectAtomicOperations(List<SqlOperation> aCollector)
    {
		aCollector.add(this);
    }
	
	protected abstract void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException;
	
	protected abstract void acceptBuilder(DdlBuilder aVisitor);

	/**
	 * Prints one indented line: at depth 2, a drop of table T gives two tabs, then "DdlTable_Drop:
	 * T".
	 */
	@Override
    protected final void toStringDetail(int depth, StringBuilder aStringBuilder)
    {
		aStringBuilder.append(TextUtils.times(depth, "\t"));
		aStringBuilder.append(ClassUtils.getShortName(this.getClass()));
		aStringBuilder.append(": ");
		aStringBuilder.append(this.name);
    }
}
