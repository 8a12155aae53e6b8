/*
 * Records a request to purge a branch's history between two dates on that home's row. The
 * constructor validates its arguments and parses the home key from the row, rejecting anything
 * that is not a branch. Execution writes the request either into the status bean of a living home
 * or into the history-purge field of a deleted home, then saves the row through doModifyContent.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.misc.DateUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;

/**
 * Mark a home to purge its history between two dates.
 */
final class RtaMarkHomeForHistoryPurgeProcedure extends RtaAbstractHomesTableUpdate
{
    /**
     * The row to update: a homes-table row when isLivingHome is true, otherwise a deleted-homes
     * row.
     */
    private final Adaptation homeOccurrence;
    private final Date fromDate;
    private final Date toDate;
    private final HomeKey homeKey;
    /**
     * Picks which field receives the purge request during execution.
     */
    private final boolean isLivingHome;

    /**
     * Null arguments and an end date before the start date throw IllegalArgumentException. Because
     * before is strict, equal dates pass, so from = to = the same instant is accepted as a
     * one-point range.
     */
    RtaMarkHomeForHistoryPurgeProcedure(Adaptation aHomeOccurrence, Date from, Date to, boolean isLivingHome)
    {
        super();
        if(aHomeOccurrence==null) {
            throw new IllegalArgumentException("No home to mark for purge is specified.");
        }
        if(from==null) {
            throw new IllegalArgumentException("No 'fromDate' mark for purge is specified.");
        }
        if(to==null) {
            throw new IllegalArgumentException("No 'toDate' mark for purge is specified.");
        }
        if(to.before(from)) {
            throw new IllegalArgumentException("To marking date ["+to+"] cannot be before from ["+from+"] date.");
        }
        this.homeOccurrence=aHomeOccurrence;
        this.fromDate=from;
        this.toDate=to;
        // The key is read from the homes-key path even for deleted homes; a key that is not a
        // branch throws IllegalStateException.
        this.homeKey= HomeKey.parse(aHomeOccurrence.getString(RtaRepositoryAdaptationPaths._homes_homeKeyPath));
        if(!this.homeKey.isBranch()){
            throw new IllegalStateException("The internal history purge procedure can only operate on branches.");  //$NON-NLS-1$
        }
        this.isLivingHome = isLivingHome;
    }

    @Override
    protected String getExecutionInformation()
    {
        return "Marks home ["+this.homeKey.toDisplayString(VM.getLocalization().getLocaleForLog())
                + "] for history purge between dates ["+DateUtils.formatDateToFullDateTimeForLog(this.fromDate)
                + "] and ["+DateUtils.formatDateToFullDateTimeForLog(this.toDate)+"].";
    }

    @Override
    protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aProcedureContext) throws Exception
    {
        // The update context is fetched by the row's adaptation name and is only saved by
        // doModifyContent at the end.
        final ValueContextForUpdate updatedOccurrence = aProcedureContext.getContext(this.homeOccurrence.getAdaptationName());
        // The session user is recorded as the requester of the purge.
        final UserReference profile = aProcedureContext.getSession().getUserReference();

        // Compute executable marking:
        if(this.isLivingHome) 
        {
            // The current status bean is read first, so setHistoryPurgeRequest builds the new
            // status from existing values.
            RtaStatusBean status = RtaStatusHelper.getStatusBean(this.homeOccurrence);
            final RtaStatusBean newStatus = RtaStatusHelper.setHistoryPurgeRequest(status, this.fromDate, this.toDate, profile);
            updatedOccurrence.setValue(newStatus, RtaRepositoryAdaptationPaths._homes_StatusPath);
        }
        else
        {
            // deleted home
            RtaPurgeHistoryBean history = (RtaPurgeHistoryBean) this.homeOccurrence.get(RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath);
            // The same helper is applied to the deleted-home history bean, and the result goes
            // back to the same path it was read from.
            final RtaPurgeHistoryBean newHistory = RtaStatusHelper.setHistoryPurgeRequest(history, this.fromDate, this.toDate, profile);
            updatedOccurrence.setValue(newHistory, RtaRepositoryAdaptationPaths._deletedHomes_HistoryPurgePath);
        }
        // Apply purge marker
        aProcedureContext.doModifyContent(this.homeOccurrence, updatedOccurrence);
    }

}
