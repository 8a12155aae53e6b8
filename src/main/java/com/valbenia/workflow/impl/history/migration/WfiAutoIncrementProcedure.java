/*
 * Saves the registered auto-increment caches in one procedure. execute() runs this object as a
 * programmatic service on the auto-increment branch, using a new system session. The service then
 * calls execute(ProcedureContext), which saves each cache in the order it was added, all in that
 * same context. This is why WfiAutoIncrementCache.save finds its sequence dataset in the context's
 * home.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * A procedure saving the auto-increment values of the registered caches.
 */
final class WfiAutoIncrementProcedure implements Procedure {

  private final Repository repository;
  private final List<WfiAutoIncrementCache> autoIncrementCaches = new ArrayList<>();

  public WfiAutoIncrementProcedure(Repository aRepository) {
    this.repository = aRepository;
  }

  public void add(WfiAutoIncrementCache cache) {
    this.autoIncrementCaches.add(cache);
  }

  public final void execute() throws OperationException {
    AdaptationHome home = this.repository.lookupHome(RtaAutoIncrementHomeSpec.BRANCH);

    Session session = SessionImpl.createSessionForSystem(home.getRepository());
    ProgrammaticService service = ProgrammaticService.createForSession(session, home);

    ProcedureResult result = service.execute(this);
    // A failed result rethrows its own exception, or a generic error when the result carries none.
    if (result.hasFailed()) {
      OperationException operationException = result.getException();
      if (operationException != null) {
        throw operationException;
      } else {
        throw OperationException.createError("Unknown error while executing programmatic service");
      }
    }
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception {
    // With no cache added, the procedure runs and writes nothing.
    for (WfiAutoIncrementCache autoIncrementCache : this.autoIncrementCaches) {
      autoIncrementCache.save(aContext);
    }
  }
}
