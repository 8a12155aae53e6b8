/*
 * Sets user records whose built-in roles are null in the default directory to the default roles at
 * start-up. fix() looks up the directory home dataspace and then the directory, returning quietly
 * if either is absent. It opens a request over the users table and hands it to fixBuiltinRoles,
 * which runs a procedure in one unit of work on the home dataspace under a system session. An
 * OperationException from that work becomes a BootException.
 */
package com.daldador.boot.fix;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.BuiltInRoles;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryPaths;

public final class Fix_V571_DefaultDirectory
{
  private final CfRepository repository;

  private Fix_V571_DefaultDirectory(CfRepository aRepository)
  {
    this.repository = aRepository;
  }

  public static Fix_V571_DefaultDirectory getInstance(CfRepository aRepository)
  {
    return new Fix_V571_DefaultDirectory(aRepository);
  }

  public void fix()
  throws BootException
  {
    DspDataspace home = this.repository.lookupHome(DirectoryDefaultHomeSpec.BRANCH);
    if(home == null)
    {
      return;
    }
    Adaptation directory = home.findAdaptationOrNull(DirectoryDefaultHomeSpec.INSTANCE);
    if(directory == null)
    {
      return;
    }
    AdaptationTable table = directory.getTable(DirectoryPaths._Directory_Users.getPathInSchema());
    RequestResult result = table.createRequestResult(null);
    try
    {
      fixBuiltinRoles(result, home);
    }
    catch(OperationException ex)
    {
      throw new BootException("Error during default directory fix.", ex);
    }
    finally
    {
      // The procedure reads rows from this result, so it stays open until fixBuiltinRoles returns
      // and is closed afterwards, also on failure.
      result.close();
    }
  }

  private void fixBuiltinRoles(final RequestResult result, DspDataspace aHome) throws OperationException {
    SessionImpl session = SessionImpl.createSessionForSystem(this.repository);
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": fix of null builtin roles in default directory for version 5.7.0 or higher.");

    Procedure procedure = new Procedure() {

      @Override
      public void execute(ProcedureContext aContext) throws Exception {
        // Triggers are turned off so that the repair writes do not run table triggers.
        aContext.setTriggerActivation(false);
        Adaptation record = result.nextAdaptation();
        int fixes = 0;
        while(record != null)
        {
          // User.
          if(record.get(DirectoryPaths._Directory_Users._BuiltInRoles) ==null)
          {
            // Each repaired record gets its own update context, keyed by its adaptation name.
            ValueContextForUpdate fix = aContext.getContext(record.getAdaptationName());
            fix.setValue(BuiltInRoles.getDefault(),DirectoryPaths._Directory_Users._BuiltInRoles);
            aContext.doModifyContent(record, fix);
            fixes++;
          }         
          record = result.nextAdaptation();
        }
        // Logs only when at least one user was changed; for example, 3 null records log "3 users'
        // built-in roles fixed".
        if(fixes>0)
        {
          VM.log.kernelInfo(fixes+" users' built-in roles fixed (was null) during start-up.");
        }
        
      }
    };
    // The unit of work returns its failure instead of throwing it, so it is rethrown here for
    // fix() to wrap.
    OperationException ex = executeProcedure(procedure, aHome);
    
    if(ex!=null)
    {
      throw ex;
    }
  }

  private OperationException executeProcedure(Procedure procedure, DspDataspace aHome) {

    return UnitOfWork.execute(procedure, "Directory fix of null builtin roles in default directory for version 5.7.0 or higher.",aHome);
  }
}
