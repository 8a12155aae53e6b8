/*
 * Common base of the script tree: each node flattens into atomic operations and renders itself at
 * an indentation depth. toString starts that rendering at depth 0 after a line separator and wraps
 * it with the object's hash code.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;

import java.util.List;

abstract class SqlScriptObject
{
	/**
	 * Collects the flat list of atomic operations into the given collector. 
	 */
	abstract protected void collectAtomicOperations(List<SqlOperation> aCollector);
	
	@Override
	public final String toString()
	{
		OToString oto = new OToString(this);
		StringBuilder sb = new StringBuilder();
		sb.append(TextUtils.LINE_SEPARATOR);
		this.toStringDetail(0, sb);
		oto.appendItem(sb.toString());
		return oto.finishWithHashCode();
	}
	
	abstract protected void toStringDetail(int depth, StringBuilder aStringBuilder);
}
