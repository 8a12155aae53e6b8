/*
 * A check run by CheckResult.execute. Its label names it if it fails early.
 */
package com.daldador.test;

public interface Checker {

	public String getLabel();
	
	public void execute(CheckResult aCheckResult) throws Exception;
}
