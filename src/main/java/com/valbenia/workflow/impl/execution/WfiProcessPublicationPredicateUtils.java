package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.valbenia.instance.VersionKey;
import com.valbenia.workflow.PublishedProcessKeyForSubPublication;

/**
 * Builds XPath predicate strings over the ProcessPublished table. Each filter compares a field to
 * a literal value.
 */
public final class WfiProcessPublicationPredicateUtils
{
    /**
     * @param key
     * @return a filter on the home key and the adaptation reference contained in the given key
     */
    public static final String forSubPublicationKey(final PublishedProcessKeyForSubPublication key)
    {
        final PrimaryKey primaryKey = key.getPrimaryKey();
        // The key must split into exactly two parts, home key then adaptation reference. Any other
        // count is rejected.
        final String[] splitedKey = PrimaryKeyUtils.splitKey(primaryKey.format());
        if (splitedKey.length != 2)
        {
            throw new IllegalArgumentException("Key is not valid: it does not match with the expected pattern.");
        }

        // Both values go through quoteStringValue, so quotes inside them do not end the literal
        // early.
        return WfiPaths._ProcessPublished._HomeKey.format() + "="
                + XPaExpressionHelper.quoteStringValue(splitedKey[0]) + " and "
                + WfiPaths._ProcessPublished._AdaptationReference.format() + "="
                + XPaExpressionHelper.quoteStringValue(splitedKey[1]);
    }

    /**
     * @param processPublishedName
     * @return A filter on the publication name
     */
    public static final String forName(final String processPublishedName)
    {
        return WfiPaths._ProcessPublished._Name.format() + " = "
                + XPaExpressionHelper.quoteStringValue(processPublishedName);
    }

    /**
     * @param processPublishedName
     * @return A filter on the publication name or the initial publication name
     */
    public static final String forNameOrInitialName(final String processPublishedName)
    {
        // Matches when either the current name or the initial name equals the argument, so a
        // renamed publication is still found by its first name.
        return forName(processPublishedName) + " or "
                + WfiPaths._ProcessPublished._InitialName.format() + " = "
                + XPaExpressionHelper.quoteStringValue(processPublishedName);
    }

    /**
     * @return A filter to identify only available processes
     */
    public static final String getAvailableProcessPublished()
    {
        // The state code is placed between single quotes as it is.
        return WfiPaths._ProcessPublished._State.format() + " = '"
                + WfiProcessPublication.State.AVAILABLE.format() + "'";
    }

    /**
     * @return A filter to get all the published processes resulting from the adaptation
     *         given in parameter. This filter takes into account the adaptation reference and the
     *         home key of the published processes.
     */
    public static final String forAdaptationAndVersion(final AdaptationName adaptationName,
            final VersionKey versionKey)
    {
        return WfiPaths._ProcessPublished._AdaptationReference.format() + " = '"
                + adaptationName.getStringName()
                + "' and "
                + WfiPaths._ProcessPublished._HomeKey.format() + " = '"
                + versionKey.format() + "' ";
    }

    /**
     * @param publication
     * @return A filter to get all the published processes whose parent is the publication
     *         given in parameter.
     */
    public static final String getSubPublications(final WfiProcessPublication publication)
    {
        // The parent field holds the formatted primary key of the parent publication record.
        return WfiPaths._ProcessPublished._Parent.format() + "= '" + publication.mdpAdapter()
                .getPrimaryKey().format()
                + "'";
    }

    /**
     * @return A filter to get all the published processes of this home.
     */
    public static final String forVersion(final VersionKey versionKey)
    {
        return WfiPaths._ProcessPublished._HomeKey.format() + " = '"
                + versionKey.format() + "' ";
    }
}
