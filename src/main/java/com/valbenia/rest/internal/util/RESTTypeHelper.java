/*
 * Converts request strings into locales, profiles and severities, and checks that a home key is of
 * the expected dataspace or snapshot kind. Each parsing failure becomes a BadRequestException, so
 * the REST request ends with a client error. The matching format methods work the other way and
 * pass null through as null, so optional values can be written back without checks.
 */
package com.valbenia.rest.internal.util;

import com.daldador.base.text.LocaleConversionException;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.Profile;

import java.util.Locale;

import javax.ws.rs.BadRequestException;

/**
 * 
 * Class help to convert the model classes to REST Types Also it follows the
 * conversion from STRING to a specific REST Type
 * 
 * 
 */

@EBXInternalAPI
public final class RESTTypeHelper
{

    private RESTTypeHelper()
    {
    }

    public static Locale parseLocale(String aLocale) throws BadRequestException
    {
        // A missing locale is rejected here, before the parser is called, so null never reaches
        // the library.
        if ( aLocale == null )
        {
            throw new BadRequestException("A locale is required.");
        }
        Locale anEbxLocale = null;
        try
        {
            anEbxLocale = com.daldador.base.misc.LocaleUtils.parseLocale(aLocale);
        }
        catch ( LocaleConversionException anException )
        {
            // The conversion exception is kept as the cause, and the raw input is repeated in the
            // message.
            throw new BadRequestException("Can not parse the locale value [" + aLocale + "], the format is incorrect.",
                    anException);
        }
        return anEbxLocale;
    }

    public static String formatLocale(Locale aLocale)
    {
        return aLocale == null ? null : com.daldador.base.misc.LocaleUtils.xsFormat(aLocale);
    }

    public static Profile parseProfile(String aProfile) throws BadRequestException
    {
        try
        {
            // Only an IllegalArgumentException from Profile.parse is translated; any other
            // exception it throws passes through unchanged.
            return Profile.parse(aProfile);
        }
        catch ( IllegalArgumentException anException )
        {
            throw new BadRequestException("Can not parse the profile [" + aProfile + "].", anException);
        }
    }

    public static String formatProfile(Profile aProfile)
    {
        return aProfile == null ? null : aProfile.format();
    }

    public static Severity parseSeverity(String aSeverity) throws BadRequestException
    {
        try
        {
            return Severity.parseLabel(aSeverity);
        }
        catch ( IllegalArgumentException anException )
        {
            throw new BadRequestException("Can not parse the severity [" + aSeverity + "].", anException);
        }
    }

    public static String formatSeverity(Severity aSeverity)
    {
        return aSeverity == null ? null : aSeverity.getLabel();
    }

    public static BranchKey parseDataspaceKey(HomeKey aHomeKey) throws BadRequestException
    {
        // aHomeKey must not be null, since its methods are called before any check; a version key
        // is refused and any other key is cast to BranchKey.
        if ( aHomeKey.isVersion() )
        {
            throw new BadRequestException("The [" + aHomeKey.format()
                    + "] key is not a dataspace, it must start by 'B'.");
        }
        return (BranchKey) aHomeKey;
    }

    public static String formatDataspaceKey(HomeKey aHomeKey)
    {
        return aHomeKey == null ? null : aHomeKey.format();
    }

    public static VersionKey parseSnapshotKey(HomeKey aHomeKey) throws BadRequestException
    {
        // This mirrors parseDataspaceKey: a branch key is refused and any other key is cast to
        // VersionKey, with the same non-null precondition.
        if ( aHomeKey.isBranch() )
        {
            throw new BadRequestException("The [" + aHomeKey.format() + "] key is not a snapshot, it must start by 'V'.");
        }
        return (VersionKey) aHomeKey;
    }

    public static String formatSnapshotKey(HomeKey aHomeKey)
    {
        // snapshot and dataspace keys are formatted the same way
        return formatDataspaceKey(aHomeKey);
    }

}
