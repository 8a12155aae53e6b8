/*
 * A member's identity that converts to a string with format and back with parse.
 */
package com.valbenia.view.hierarchy.stateless;

public interface MemberPath 
{
	public String format();
	public MemberPath parse(String formatedPath);
}
