/*
 * Removes from the homes table the record of a dataspace that is already deleted and has no
 * history. It runs only on the DataSpaces branch and deletes the record by its adaptation name
 * through the procedure context.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.Path;

final class RtaDeletedDspWithNoHistoryPurgeProcedure
extends RtaAbstractHomesTableUpdate
{
    /**
     * A homes table record rather than a live dataspace; its key is read from the home key field.
     */
    private final Adaptation home;



    protected RtaDeletedDspWithNoHistoryPurgeProcedure(Adaptation aHome)
    {
        this.home = aHome;
    }



    @Override
    protected String getExecutionInformation()
    {
        final Path keyPath = RtaRepositoryAdaptationPaths._homes_homeKeyPath;
        // The key is parsed from the record only to build a readable log message.
        HomeKey homeKey = HomeKey.parse(this.home.getString(keyPath));
        return "Removes deleted home with no history [" + homeKey.toDisplayString(VM.getLocalization().getLocaleForLog())+"]";
    }


    
    @Override
    protected void executeWithPrivilegesOnHomesTable(ProcedureContextImpl aContext)
    throws Exception
    {
        AdaptationHome workingHome = aContext.getAdaptationHome();
        if(!RepositoryConstants.isDataSpacesBranch(workingHome.getKey()))
        {
            // Refuses to run on any other branch before anything is deleted.
            throw new IllegalStateException("The internal purge on deleted home procedure can only operate on DataSpaces branch.");
        }
        aContext.doDelete(this.home.getAdaptationName(), false);
    }
}
