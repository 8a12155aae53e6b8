/*
 * Immutable pair returned by handleBeforeModify: whether any trigger ran, and whether the
 * before-modify context ended with all privileges granted.
 */
package com.daldador.adaptation;

final class TrgHandleBeforeModifyResult
{
	private final boolean isTriggerExecuted;
	private final boolean isAllPrivileges;
	protected TrgHandleBeforeModifyResult(boolean isTriggerExecuted, boolean isAllPrivileges)
	{
		this.isTriggerExecuted = isTriggerExecuted;
		this.isAllPrivileges = isAllPrivileges;
	}
	public boolean isTriggerExecuted()
	{
		return isTriggerExecuted;
	}
	public boolean isAllPrivileges()
	{
		return isAllPrivileges;
	}
}
