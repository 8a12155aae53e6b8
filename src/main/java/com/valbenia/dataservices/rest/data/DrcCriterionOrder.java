/*
 * Maps the four sort orders (plain or on label, each ascending or descending) to their text in
 * requests and back again. parse matches that text and rejects anything else with a bad-request
 * error. parseLabelOrder narrows the accepted values to the two label orders. getFrom builds an
 * order from two flags or from a sort criterion, and format returns the text again.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.RequestSortCriterion;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;

import java.net.HttpURLConnection;

public enum DrcCriterionOrder
{
    // ----------------- Public Enum -----------------

    ASC("asc"),
    DESC("desc"),
    LASC("lasc"),
    LDESC("ldesc");


    // ----------------- Public Static Methods -----------------

    public static DrcCriterionOrder parse(String aWebName)
    {
        for(DrcCriterionOrder criterion : values())
        {
            // The match is case-sensitive, so "ASC" fails. A null name matches nothing and falls
            // through to the bad-request error.
            if(criterion.webName.equals(aWebName))
            {
                return criterion;
            }
        }

        throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Sort_IllegalSortCriterion(aWebName));
    }

    public static DrcCriterionOrder parseLabelOrder(String aWebName)
    {
        DrcCriterionOrder order = parse(aWebName);
        // Plain orders such as "asc" pass parse but are refused here, with the same error message.
        if(order.isSortOnLabel())
        {
            return order;
        }

        // Fail
        throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, RestExecutionMessages.get_Error_BadRequest_Data_Parameters_Sort_IllegalSortCriterion(aWebName));
    }

    public static DrcCriterionOrder getFrom(RequestSortCriterion aCriterion)
    {
        return getFrom(aCriterion.isAscendant(), aCriterion.isSortOnLabel());
    }

    public static DrcCriterionOrder getFrom(boolean isAscending, boolean isSortOnLabel)
    {
        // The label flag picks the family first; for example, ascending false with label true
        // yields LDESC.
        if(isSortOnLabel)
        {
            if(isAscending)
            {
                return LASC;
            }

            return LDESC;
        }

        if(isAscending)
        {
            return ASC;
        }

        return DESC;
    }


    // ----------------- Private Constructor -----------------

    DrcCriterionOrder(String aWebName)
    {
        webName = aWebName;
    }


    // ----------------- Public Methods -----------------

    public final boolean isAscendant()
    {
        return this == ASC
            || this == LASC;
    }

    public final boolean isSortOnLabel()
    {
        return this == LDESC
            || this == LASC;
    }

    /**
     * Ensure you are getting an equivalent order but for a sort on label.
     *
     * @return a Web Order which is equivalent for a sort on label
     */
    public final DrcCriterionOrder getEquivalentForSortOnLabel()
    {
        // For example, DESC is neither a label order nor ascending, so it maps to LDESC; the label
        // orders return themselves.
        if(isSortOnLabel())
        {
            return this;
        }

        if(isAscendant())
        {
            return LASC;
        }

        return LDESC;
    }

    public final String format()
    {
        return webName;
    }


    // ----------------- Private Attributes -----------------

    private final String webName;
}
