/*
 * Common abstract base for the simple adapters; it adds nothing to IccAdapter beyond a protected
 * no-argument constructor.
 */
package com.valbenia.cce.icc;

abstract class IccSimpleObject extends IccAdapter
{
	protected IccSimpleObject()
	{
		super();
	}
}
