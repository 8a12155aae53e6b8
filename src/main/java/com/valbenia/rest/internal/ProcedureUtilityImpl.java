/*
 * Runs a caller's Procedure against a dataspace under the current request's session. An optional
 * "ebx-commitThreshold" query parameter is parsed from the request URI. When it is present, the
 * procedure is wrapped so the threshold is set on the procedure context before the caller's code
 * runs. The work is done through a ProgrammaticService created for the session and the dataspace.
 */
package com.valbenia.rest.internal;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.org.apache.cxf.common.util.StringUtils;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.util.ProcedureUtility;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.core.UriInfo;

final class ProcedureUtilityImpl implements ProcedureUtility {

  private final SessionContext sessionContext;
  private final UriInfo uriInfo;

  ProcedureUtilityImpl(SessionContext aSessionContext, UriInfo aUriInfo) {
    this.sessionContext = aSessionContext;
    this.uriInfo = aUriInfo;
  }

  @Override
  public ProcedureResult execute(Procedure aProcedure, AdaptationHome aDataspace)
      throws IllegalArgumentException {
    if (aProcedure == null) {
      throw new IllegalArgumentException("A procedure instance is required.");
    }
    if (aDataspace == null) {
      throw new IllegalArgumentException("A dataspace instance is required.");
    }

    // Null means the parameter was absent or empty, and the procedure runs with its default
    // threshold.
    Integer commitThreshold = getCommitThreshold();
    Procedure procedure = null;
    if (commitThreshold == null) {
      procedure = aProcedure;
    } else {
      procedure = procedureContext -> {
        // Apply the requested commit threshold
        procedureContext.setCommitThreshold(commitThreshold);
        aProcedure.execute(procedureContext);
      };
    }
    // getSession throws NotAuthorizedException for an anonymous request, so this method needs an
    // authenticated session.
    ProgrammaticService svc = ProgrammaticService.createForSession(
        this.sessionContext.getSession(),
        aDataspace);
    return svc.execute(procedure);
  }

  private Integer getCommitThreshold() {
    // Only the first value counts, so "?ebx-commitThreshold=500&ebx-commitThreshold=10" gives 500.
    String commitThreshold = this.uriInfo.getQueryParameters()
        .getFirst("ebx-commitThreshold");
    if (StringUtils.isEmpty(commitThreshold)) {
      return null;
    }
    try {
      return Integer.valueOf(commitThreshold);
    } catch (IllegalArgumentException anException) {
      throw new BadRequestException("'ebx-commitThreshold' query parameter value is incorrect for reason:"
          + anException.getMessage());
    }
  }

}
