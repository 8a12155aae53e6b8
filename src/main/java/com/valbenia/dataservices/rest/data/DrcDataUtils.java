package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.InvalidPrimaryKeyException;
import com.daldador.adaptation.MalformedXPathExpressionException;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.Repository;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.net.HttpURLConnection;
import java.util.Map;

public final class DrcDataUtils 
{
    private DrcDataUtils()
    {
        // Do nothing.
    }

    /**
     * Lookup the record matching a predicate.
     *
     * @param aTable Table to handle
     * @param checkActualPrimaryKey passed to the table lookup
     * @param aPrimaryKey primary key as string
     * @param isIncludeOcculted if true record can be occulting
     * @return the record or null
     * @throws com.valbenia.rest.LocalizedException if the predicate is not a single primary key predicate,
     *         is malformed or cannot be resolved.
     */
    public static Adaptation lookupFirstRecordMatchingPredicate(AdaptationTable aTable, boolean checkActualPrimaryKey, String aPrimaryKey, boolean isIncludeOcculted)
    {
        // Only a predicate that designates a single primary key is allowed, so a multi-record
        // filter fails with 400 before any lookup.
        if(! XPathUtils.isSinglePrimaryKeyPredicate(aPrimaryKey, aTable))
	    {
            UserMessage msg;
            // The wording depends on whether the table belongs to a history schema. The cast
            // assumes the table node is a TNode.
            if(((TNode)aTable.getTableNode()).getSchema().isHistorySchema())
            {
                msg = RestExecutionMessages.get_Error_BadRequest_History_Parameters_NotSinglePrimaryKeyPredicate(aPrimaryKey, aTable.toPublicReference());
            }
            else
            {
                msg = RestExecutionMessages.get_Error_BadRequest_Data_Parameters_NotSinglePrimaryKeyPredicate(aPrimaryKey, aTable.toPublicReference());
            }
		throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, msg);
	    }

        // Each library failure becomes an HTTP 400 that keeps the cause. If nothing matches, null
        // is returned rather than an error.
        try
        {
            return aTable.lookupFirstRecordMatchingPredicate(checkActualPrimaryKey, aPrimaryKey, isIncludeOcculted);
        }
        catch(IllegalArgumentException ex)
        {
            throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, UserMessage.createError(ex.getMessage()), ex);
        }
        catch(MalformedXPathExpressionException ex)
        {
            throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, ex.getUserMessage(), ex);
        }
        catch(PathAccessException ex)
        {
            throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, ex.getUserMessage(), ex);
        }
    }


    /**
     * Tries to lookup the data-set content of a revised record in its history dataset
     *
     * @param aSchemaFacetTableRef  the historized table reference
     * @param datasetOrRecordHistorized an adaptation whether a dataset content <b>or</b> a history record, the original record
     * @return the adaptation of the historized record or the historized dataset content
     */
    public static Adaptation lookupDatasetContentFromHistory(SchemaFacetTableRef aSchemaFacetTableRef, Adaptation datasetOrRecordHistorized)
    {
        // Missing arguments throw IllegalStateException, not a 400, so callers must check them
        // before calling.
        if (aSchemaFacetTableRef == null) {
            throw new IllegalStateException("SchemaFacetTableRef is required.");
        }
        if (datasetOrRecordHistorized == null) {
            throw new IllegalStateException("Historized dataset or record is required.");
        }

        // Without a container reference, the result is the dataset with the same name as the
        // adaptation's own container, in the same home.
        if(aSchemaFacetTableRef.getContainerReference() == null)
        {
            // Use the current (adaptation) container as the reference
            return datasetOrRecordHistorized.getHome().findAdaptationOrNull(datasetOrRecordHistorized.getContainer().getAdaptationName());
        }

        // A reference without a home resolves in the adaptation's own home. A home given by the
        // facet is looked up in the repository.
        if(aSchemaFacetTableRef.getContainerHome() == null)
        {
            return datasetOrRecordHistorized.getHome().findAdaptationOrNull(aSchemaFacetTableRef.getContainerReference());
        }
        else
        {
            final Repository repository = datasetOrRecordHistorized.getHome().getRepository();
            final AdaptationHome home = repository.lookupHome(aSchemaFacetTableRef.getContainerHome());
            return home.findAdaptationOrNull(aSchemaFacetTableRef.getContainerReference());
        }
    }


    /**
     * Lookup an adaptation using its primary key
     * 
     * @param aTable Table where to look for the record
     * @param aPrimaryKey Primary Key of the record
     * @param isIncludeOcculted if true record can be occulting
     * @return an Adaptation or <code>null</code> if the adaptation is not found
     * @throws com.valbenia.rest.LocalizedException if the primary key is invalid
     * @see AdaptationTable#lookupAdaptationByPrimaryKey(com.daldador.adaptation.PrimaryKey, boolean)
     */
    public static Adaptation lookupAdaptationByPrimaryKey(AdaptationTable aTable, PrimaryKey aPrimaryKey, boolean isIncludeOcculted)
    {
	try
	{
	    return aTable.lookupAdaptationByPrimaryKey(aPrimaryKey, isIncludeOcculted);
	}
	catch(InvalidPrimaryKeyException ex)
	{
	    // Only an invalid key becomes a 400. A valid key with no record returns null.
	    throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, UserMessage.createError(ex.getMessage()), ex);
	}
    }

    /**
     * Either parameter set to true wins, and the default applies only when both are absent. For
     * example, nothing present gives aDefaultValue, indent=TRUE gives true, indent=false with
     * ebx-indent=true gives true, and indent=yes alone gives false even when the default is true.
     */
    public static boolean isIndented(Map<String, String> aParametersMap, boolean aDefaultValue)
    {
        // Either the "indent" parameter or the "ebx-indent" parameter.
        String indentStr = aParametersMap.get("indent");
        String indentEbxStr = aParametersMap.get("ebx-indent");
        if (indentStr == null && indentEbxStr == null)
        {
            return aDefaultValue;
        }
        return Boolean.parseBoolean(indentStr) || Boolean.parseBoolean(indentEbxStr);
    }
}
