package com.valbenia.cce.rdb.rdbms;

import com.daldador.boot.PropertiesFacade;


/**
 * The Class RdpDatabaseConfiguration.<br><br>
 * 
 * This class is used to read ebx.properties properties that is specific to the Oracle RDBMS.<br><br> 
 * 
 * Convention is to name all of the properties used by this class starting with 'ebx.persistence.oracle'.
 *
 */

public final class RdpDatabaseConfiguration {
	
	/** The Constant property that tells to use or not VARCHAR2 datatype in Oracle, instead of VARCHAR.*/
	private static final String USE_VARCHAR2 = "ebx.persistence.oracle.useVARCHAR2";
	
	/** If unspecified in ebx.properties, use VARCHAR2 or not ? this is the resp. default boolean value to use VARCHAR2 or use VARCHAR*/
	private static final boolean USE_VARCHAR2_DEFAULT_VALUE = false;
	
	/** 
	 * Flag that indicate whether Oracle VARCHAR2 must be used (true) instead of VARCHAR (false). This flag is initialized
	 * with ebx.property USE_VARCHAR2 and if found in ebx.properties.
	 */
	private boolean useVarchar2;
	
    /** Instantiates a new rdp database configuration. */
    public RdpDatabaseConfiguration() {
    }
	
	/**
	 * Not API. Not use.<br><br> 
	 * Initialize the required properties used by this class.<br><br>
	 * @param properties The pointer to the ebx.properties accessible through a <code>PropertiesFacade</code> class.
	 */
	public void _initialize(PropertiesFacade properties) {
		// This is the only property read here. Until this runs, useVarchar2 keeps the field
		// default false.
		setUseVarchar2(properties);
	}

    /**
     * Should we create VARCHAR2 type instead of VARCHAR type as new created datatype.<br><br>
     * 
     * Corresponding ebx.properties.
     * <ol>
     * <li><code>ebx.persistence.oracle.useVARCHAR2 = false</code></li>
     * </ol>
     * 
     * @return <code>true</code> if we must create a VARCHAR2 type as new created datatype. Otherwise <code>false</code>.
     */
    boolean isUseVarchar2() {	 return useVarchar2; 	}

	/**
	 * Set this flag using ebx.property <code>USE_VARCHAR2 = "ebx.persistence.oracle.useVARCHAR2"</code> (default value is <code>false</code>).
	 * @param properties The pointer to the ebx.properties accessible through a <code>PropertiesFacade</code> class.
	 */
	private void setUseVarchar2(final PropertiesFacade properties)	{
		// A null result means the key is absent from ebx.properties. Only then does the default
		// apply.
		final String property = properties.getPropertyOrNull(USE_VARCHAR2);
		if(property == null) {
			this.useVarchar2 = USE_VARCHAR2_DEFAULT_VALUE;	
		} else {
			// Boolean.valueOf gives true only for "true" in any letter case. Any other text, such
			// as "yes" or "1", yields false rather than an error.
			final Boolean coerced = Boolean.valueOf(property);
			this.useVarchar2 = coerced;			
		}
	}
}
