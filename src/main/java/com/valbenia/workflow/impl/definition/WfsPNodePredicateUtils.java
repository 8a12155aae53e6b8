/*
 * Builds XPath predicate strings over node and link fields for table requests; the next-node
 * predicate expects the parameters $from and $role to be bound by the caller.
 */
package com.valbenia.workflow.impl.definition;

public final class WfsPNodePredicateUtils
{
	public static String getInitialTransition()
	{
		return WfsPaths._Pnode._IdInProcess.getLastStep().format()+"= '-1'";
	}


	public static String getNextNode()
	{
		return WfsPaths._Plink._FromNode.format() + " = $from  and " + WfsPaths._Plink._Role.format() + " = $role";
	}


	public static String getFirstInProcessNode()
	{
		return WfsPaths._Pnode._FirstInProcess.getLastStep().format()+"='true'";
	}

}
