package com.daldador.boot;

import com.valbenia.build.EBXInternalAPI;

/**
 * Exception thrown in case the license is not valid.
 */
@EBXInternalAPI
public final class InvalidLicenseException
                                   extends
                                   Exception
{

    /**
     * The message is fixed: the product name and version followed by "license is not valid."
     */
    public InvalidLicenseException()
    {
        super(_ProductInfo.getProductNameVersion() + ": license is not valid.");
    }

}
