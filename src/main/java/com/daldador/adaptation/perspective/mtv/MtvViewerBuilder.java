/*
 * Prepares the columns of one dimension level and builds viewers over them. getMtvPolicy chooses
 * the request policy when every level table is external and the hierarchical policy otherwise.
 * buildFromSQLRequest takes its rows from an SQL request built on the columns, and
 * buildFromHierarchy takes them from walking a hierarchy. Both share the column provider, the
 * dataset and the view path.
 */
package com.daldador.adaptation.perspective.mtv;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.NodeVisibilityFilter;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HriHierarchy;
import com.daldador.adaptation.perspective.hierarchy.HriMember;

import java.util.Locale;

public class MtvViewerBuilder
{
  private final Adaptation adaptation;
  private final SessionImpl session;
  private final NodeVisibilityFilter policyContext;
  private final String viewPath;
  private final MtvColumnNodes columnProvider;

  public MtvViewerBuilder(HriDimensionLevel level, Adaptation adaptation, SessionImpl session)
  {
    this.adaptation = adaptation;
    this.session = session;
    Locale locale = session.getLocale();
    // One filter serves both the columns and the hierarchy result, so both judge the same nodes
    // hidden.
    this.policyContext = new NodeVisibilityFilter(false, session);
    this.columnProvider = new MtvColumnNodes(level, this.policyContext, this.adaptation, locale);
    // The level path's minimum form becomes the viewer's location suffix.
    this.viewPath = level.getPath().formatMinimum();
  }

  public MtvPolicy getMtvPolicy() {
    if (this.columnProvider.isAllDimensionLevelTableExternal()) {
      return MtvPolicy.REQUEST_POLICY;
    }
    return MtvPolicy.HIERARCHICAL_POLICY;
  }

  public MtvViewer buildFromSQLRequest(SessionImpl session) {
    MtvSqlResult result = new MtvSqlRequestBuilder(this.columnProvider).build();
    return new MtvViewer(this.viewPath, this.columnProvider, result, this.adaptation, this.session);
  }

  public MtvViewer buildFromHierarchy(HriHierarchy hierarchy, SessionImpl session) {
    HriMember activeMember = hierarchy.getRoot();
    // Member indexes are refreshed first because the hierarchy walk uses them to resume at the
    // next sibling.
    hierarchy.refreshMemberIndex();

    MtvResultByHierarchy result = new MtvResultByHierarchy(activeMember, this.policyContext, session, this.adaptation);
    return new MtvViewer(this.viewPath, this.columnProvider, result, this.adaptation, this.session);
  }
}
