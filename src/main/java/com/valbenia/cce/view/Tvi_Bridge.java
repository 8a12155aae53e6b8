package com.valbenia.cce.view;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.Session;
import com.valbenia.view.TabularView;

import java.util.List;

/**
 * Builds a default tabular view from a request and a session. The request, the technical-data flag
 * and the viewed nodes go into a fresh ExportSpec. The session is used for per-node read checks
 * unless isAllPrivilege is set, and the view still receives it for table permissions and access
 * rules.
 */
public final class Tvi_Bridge {

  public static TabularView buildDefaultTabularView( Request currentRequest, Session session, List<SchemaNode> viewedSchemaNodes,
      boolean decomposeTableReference, boolean includeComplexList, boolean includesTechnicalData, boolean isAllPrivilege )
  {
    if(currentRequest == null)
    {
      throw new IllegalArgumentException("The currentRequest parameter should not be null.");
    }
    ExportSpec exportSpec = new ExportSpec();
    exportSpec.setRequest(currentRequest);
    exportSpec.setIncludesTechnicalData(includesTechnicalData);
    exportSpec.setRequestSchemaNodes(viewedSchemaNodes);
    // With isAllPrivilege the spec gets no session, so every node passes the read check, while the
    // view still gets the session.
    TviViewSpec viewSpec = new TviViewSpec( exportSpec, isAllPrivilege ? null : session , decomposeTableReference, includeComplexList);
    // The session must be a SessionImpl or the cast fails; a null session gives a view without
    // table permissions.
    return new TviTabularView(currentRequest, viewSpec, (SessionImpl) session );
  }

  public static TviViewSpec getViewSpec(TabularView aTabularView)
  {
    // The argument must be a TviTabularView or the cast fails.
    return ((TviTabularView)aTabularView).getViewSpec();
  }

}
