package com.valbenia.ui.view;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

/**
 *  Identifies a {@link TabularViewCustomizer} by the name of its module and its symbolic customizer name.
 *  Its string representation is <code>moduleName@customizerName</code>.
 */
@EBXInternalAPI
public final class TabularViewCustomizerKey
{
	private final String moduleName;
	private final String customizerName;
    private static final String keySeparator="@";
    	
	/**
	 * Private; instances come only from parse and forModuleNameAndCustomizerName.
	 */
	private TabularViewCustomizerKey(String moduleName, String customizerName)
	{
		this.moduleName=moduleName;
		this.customizerName=customizerName;
	}
	
	/**
	 * Getter on the defined ModuleName
	 */  
	public final ModuleName getModuleName()
	{
		// Builds a new ModuleName from the stored string on each call.
		return ModuleName.forString(this.moduleName);
	}
	
	/**
	 * Getter on the plugin name
	 */  
	public final String getCustomizerName()
	{
		return this.customizerName;
	}
	
	/**
	 * Parses a key of the form <code>moduleName@customizerName</code>.
	 */
	public final static TabularViewCustomizerKey parse(final String aString)
	  {
	    if (aString == null)
	      throw new IllegalArgumentException("String is undefined.");
	    if (aString.length() == 0)
	      throw new IllegalArgumentException("String is empty.");
	    // Uses the first separator, so "m@c@x" gives module "m" and customizer "c@x".
	    final int indexOfKeySeparator=aString.indexOf(keySeparator);
	    if (indexOfKeySeparator==-1)
	    	throw new IllegalArgumentException("String is malformed : missing separator "+keySeparator);
	    final int beginIndex = 0;
	    final int endIndex = indexOfKeySeparator;
	    final String moduleName = aString.substring(beginIndex, endIndex);
	    final int beginIndex2 = indexOfKeySeparator+1;
	    final int endIndex2 = aString.length();
	    final String customizerName = aString.substring(beginIndex2, endIndex2);
	    return new TabularViewCustomizerKey(moduleName, customizerName);
	  }    
	
	/**
	 * Get the string representation of this key.
	 */
	public final String format()
	{
	    // parse(format()) gives back the same parts only when the module name contains no "@".
	    return this.moduleName+keySeparator+this.customizerName;
	}
	
	/**
	 * Helper to build a key from a customizer Name
	 * 
	 * @param moduleName : the name of the module where the customizer should get instantiated by the ClassLoader.
	 * @param customizerName : the symbolic name of the customizer
	 * 
	 * @return TabularViewCustomizerKey
	 */
	public static TabularViewCustomizerKey forModuleNameAndCustomizerName(String moduleName, String customizerName)
	{
		// Performs none of the checks that parse does. A null part is concatenated as "null" by
		// format.
		return new TabularViewCustomizerKey(moduleName, customizerName);
	}
}
