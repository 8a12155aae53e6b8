package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;

import java.util.List;

/**
 * Interface for page information from a Hierarchy.
 *
 */
@EBXAddonAPI
public interface Page
{
	/** Retrieves the list of members loaded.
	 * 
	 * @return a list of {@link Member}
	 */
	public List<Member> getMembers();
	/** Indicates if the page is the first page loaded.
	 * 
	 * @return true if the page is the first page loaded otherwise false.
	 */
	public boolean isFirstPage();
	/** Indicates if the page is the last page loaded.
	 * 
	 * @return true if the page is the last page loaded otherwise false.
	 */
	public boolean isLastPage();
	/** Indicates if the page is empty.
	 * 
	 * @return true if the page is empty otherwise false.
	 */
	public boolean isEmpty();
	/** Retrieves the page rows size.
	 * 
	 * @return the number of rows of the page.
	 */
	public int getRowsSize();
	/**
	 * Indicates whether the page information should be displayed.
	 * 
	 * @return <code>true</code> if the page information should be displayed; <code>false</code> otherwise.
	 */
	public boolean mustDisplayPageInfo();
	/**
	 * Indicates whether the hierarchy page contains a value.
	 * 
	 * @param aValue
	 * @return <code>true</code> if the page contains the value; <code>false</code> otherwise.
	 */
	public boolean containsValue(MemberValue aValue);
	/**
	 * Indicates whether the hierarchy page contains a path.
	 * 
	 * @param aPath
	 * @return <code>true</code> if the page contains the path; <code>false</code> otherwise.
	 */
	public boolean containsMember(MemberPath aPath);
}
