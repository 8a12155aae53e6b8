/*
 * Locks or unlocks one dataspace home by rewriting the status field of its record in the homes
 * table, running as a privileged homes-table update. The constructor fixes the lock specification,
 * the direction and the target home. executeWithPrivilegesOnHomesTable hands off to setLock.
 * setLock first checks the session's permission for the chosen action and then skips the work if
 * the home record is gone. Otherwise it builds the new status inside the updateRecord feeder,
 * deriving it from the home's current status bean.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.UserReference;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.service.extensions.LockSpecBridge;

import java.util.Date;

final class RtaStatusProcedure
    extends RtaAbstractHomesTableUpdate
  {
    // Inputs. Consider them as immutable.
    
    private final LockSpec      lockSpec;
    /**
     * True locks and false unlocks; this one flag selects both the permission check and the way
     * the new status bean is built.
     */
    private final boolean       forLock;
    private final DspDataspace  branch;
      
    protected RtaStatusProcedure(LockSpec _lockSpec, boolean _forLock, DspDataspace _branch )
    { lockSpec=_lockSpec;
      forLock=_forLock;
      branch=_branch;
    }

    /**
     * Produces a log text such as "Locks home [K]." or "Unlocks home [K].", where K is the branch
     * key formatted in the log locale.
     */
    @Override
    protected String getExecutionInformation() 
    { String info=(forLock)?"Locks":"Unlocks";
      info+=" home ["+branch.getKey().toDisplayString(VM.getLocalization().getLocaleForLog())+"].";
      return info;
    }

    
    @Override
    protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext) throws OperationException
    { setLock(branch, aContext);
    }

    //************************************************************************
    //********************** Actual lock and unlock **************************
    //************************************************************************
    
    private void setLock(DspDataspace aHome, ProcedureContext aContext) throws OperationException
    { // 1. Check that current user is allowed to lock this home
      // The cast requires the session's permissions to be a SessionPermissionsImpl; any other
      // implementation fails with a ClassCastException here.
      SessionPermissionsImpl permissions=(SessionPermissionsImpl)aContext.getSession().getPermissions();
      
      ActionPermission permission=null;
      if (forLock)
        permission=permissions.getHomeActionPermissionToLockHome(lockSpec,aHome);
      else
        permission=permissions.getHomeActionPermissionToUnlockHome(lockSpec, aHome);
      // A disabled permission aborts before any record is read or written, and the permission's
      // own reason becomes the error message.
      if (permission.isDisabled()) {  throw OperationException.createError(permission.getDisabledReason()); }
      
      // 2. Sets the status on the home.
      Adaptation adaptation=aHome.getEbxDataspaceRecord();
      // Returning rather than throwing lets the procedure finish without error and with no change.
      if (null==adaptation) { return; } // Branch already deleted as we are running.

      // 3. Updates the status on the home record
      RtaTableHomes homeTable=aHome.getDataspaceResources().getHomeTable();
      homeTable.updateRecord(
            adaptation,
            aContext,
            vcu ->
            { RtaStatusBean newStatus=newStatusBean(aHome, aContext);
              vcu.setValue(newStatus,RtaRepositoryAdaptationPaths._homes_StatusPath);      
            });
      

    }
    
    private RtaStatusBean newStatusBean(DspDataspace aHome, ProcedureContext aContext)
    { 
      UserReference profile=aContext.getSession().getUserReference();

      // setLock and unsetLock both derive the new bean from this current status instead of
      // starting from an empty one.
      RtaStatusBean status=aHome.getStatusBean();
      RtaStatusBean newStatus;
      if (forLock)
      { RtaLockBean lock=new RtaLockBean();
        lock.setTimestamp(new Date());
        lock.setProfile(profile.format());
        UserMessage description=lockSpec.getDescription();
        lock.addDescription(description,description);
        lock.setLockId(LockSpecBridge.getLockId(lockSpec));

        newStatus=RtaStatusHelper.setLock(status, lock);
        // Only the lock path sets the child-branch-creation flag from the spec; the unlock path
        // leaves that flag to whatever RtaStatusHelper.unsetLock returns.
        newStatus.setChildBranchCreationAllowed(lockSpec.isChildBranchCreationAllowed());
      }
      else // unlock
      { newStatus=RtaStatusHelper.unsetLock(status); 
      }
      return newStatus;
    }

  }
