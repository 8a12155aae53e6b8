package com.daldador.boot;

import com.valbenia.build.EBXInternalAPI;

/**
*
* A structure to set the specificities of the different editions.
*
*
*/
public final class ProductLicenseSpec {
	
    /**
     * The specification of a perpetual edition.
     */
	@EBXInternalAPI
	public static final ProductLicenseSpec PERPETUAL   = new ProductLicenseSpec("",                  "9999999999");
	/**
     * The specification of a trial edition.
     */
	@EBXInternalAPI
    public static final ProductLicenseSpec TRIAL       = new ProductLicenseSpec("(TRIAL EDITION)",   "9999999999999");
	/**
     * The specification of a subscription edition.
     */
	@EBXInternalAPI
    public static final ProductLicenseSpec SUBSCRIPTION= new ProductLicenseSpec("(SUBSCRIPTION)",    "999999999999");

	
// -------------------------------------------------------------------------------------------------------
//  Instance variables
// -------------------------------------------------------------------------------------------------------	

	
	private final String metaName;
	/**
	 * Decimal string used as the modulus in computeProductVersionFiveDigits. It must parse as a
	 * BigInteger.
	 */
	private final String metaNumber;
	
	
// -------------------------------------------------------------------------------------------------------
// Constructor
// -------------------------------------------------------------------------------------------------------	
	
	
    private ProductLicenseSpec ( String aMetaName, String aMetaNumber) {
		this.metaName= aMetaName;
		this.metaNumber = aMetaNumber;
	}


// -------------------------------------------------------------------------------------------------------
// public methods
// -------------------------------------------------------------------------------------------------------		
	
	
	public String getMetaName() {
		// Appended to the product name before non-word characters are stripped, so spaces and
		// parentheses do not count.
		return this.metaName;
	}

	public String getMetaNumber() {
		return this.metaNumber;
	}
	
	
}
