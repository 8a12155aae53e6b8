/*
 * Request data tied to one table, carrying the filter, session and view publication or view id
 * that shape the selection.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.service.Session;
import com.valbenia.ui.view.ViewPublicationName;

public interface DrcFilteredRequest extends DrcRequestData
{
    String getFilter();

    AdaptationTable getTable();

    Session getSession();

    ViewPublicationName getViewPublication();

    String getViewId();
}
