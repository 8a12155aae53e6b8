/*
 * Keeps in-memory maps from profile name and from interaction key to the id of the matching record
 * in a workflow history dataset, so migration steps reuse reference values instead of creating a
 * new record for each occurrence. Subclasses call loadCache to fill both maps from the Profile and
 * Interaction tables. After that, getOrCreateProfileTableRefValue and
 * getOrCreateInteractionTableRefValue answer from the maps and, on a miss, call
 * createProfileTableRefValue or createInteractionTableRefValue and remember the result. Record ids
 * come from one WfiAutoIncrementCache built from the same dataset and reached through
 * setAutoIncrementId. The maps are plain HashMaps with no synchronization.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryProcedure;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides caches for 2 primary keys: profile and insteraction and an auto increment cache
 */
abstract class WfiHistoryProcedureWithCache extends WfiHistoryProcedure
{

    /**
     * Auto increment cache for all tables within a Workflow history dataset
     */
    private final WfiAutoIncrementCache autoIncrementCache;

    /**
     * Maps where the key is the <code>Profile</code> name and the value the profile id
     */
    private final Map<String, String> profileCache = new HashMap<String, String>();

    /**
     * Maps where the key is the interaction key and the value the interaction id
     */
    private final Map<String, String> interactionCache = new HashMap<String, String>();

    /**
     * @param aHistoryDataSet a work flow history dataset
     */
    protected WfiHistoryProcedureWithCache(final Adaptation aHistoryDataSet)
    {
        // The superclass gets the dataset through AdaptationBridge.getDataset, while the
        // auto-increment cache is built directly from the Adaptation passed in.
        super(AdaptationBridge.getDataset(aHistoryDataSet));
        autoIncrementCache = new WfiAutoIncrementCache(aHistoryDataSet);
    }

    /**
     * @return the autoIncrementCache
     */
    public final WfiAutoIncrementCache getAutoIncrementCache()
    {
        return autoIncrementCache;
    }

    /**
     * Call this before the get-or-create methods if existing records should be found. Otherwise
     * the first lookup of each name or key goes through the create method. A second call re-reads
     * both tables and overwrites entries with the same keys, but keeps entries for other keys.
     */
    protected final void loadCache() throws OperationException
    {
        loadProfileCache();
        loadInteractionCache();
    }

    /**
     * Every table of the dataset draws its ids from this one cache instance.
     */
    @Override
    protected final void setAutoIncrementId(final ValueContextForUpdate aRecordContext, final AdaptationTable aTable) throws OperationException
    {
        autoIncrementCache.setId(aRecordContext, aTable);
    }

    @Override
    protected final String getOrCreateProfileTableRefValue(final ProcedureContext aContext, final String aProfileAsString) throws OperationException
    {
        // A null profile gives a null reference and is never put in the map.
        if(aProfileAsString == null)
        {
            return null;
        }

        String tableRefValue = profileCache.get(aProfileAsString);
        // On a miss the value is created and stored. For example, the first call for "admin"
        // creates the reference and stores it, and the next call for "admin" returns the stored id
        // without creating anything. If the create method returns null, null is stored, so the
        // next lookup misses again and creates again.
        if (tableRefValue == null)
        {
            tableRefValue = createProfileTableRefValue(aContext, aProfileAsString);
            profileCache.put(aProfileAsString, tableRefValue);
        }
        return tableRefValue;
    }

    @Override
    protected final String getOrCreateInteractionTableRefValue(final ProcedureContext aContext, final String anInteractionKey) throws OperationException
    {
          // A null key gives a null reference and is never cached, just as for profiles.
          if(anInteractionKey == null)
          {
              return null;
          }

          // Same lookup, create and remember sequence as for profiles, keyed by the interaction
          // key.
          String tableRefValue = interactionCache.get(anInteractionKey);
          if (tableRefValue == null)
          {
              tableRefValue = createInteractionTableRefValue(aContext, anInteractionKey);
              interactionCache.put(anInteractionKey, tableRefValue);
          }
          return tableRefValue;
    }

    private void loadProfileCache()
    {
        // Reads every record of the Profile table through an unfiltered request.
        final AdaptationTable table = getTable(WfiHPaths._Profile.getPathInSchema());
        final Request request = table.createRequest();
        final RequestResult result = request.execute();
        try
        {
            Adaptation record;
            while ((record = result.nextAdaptation()) != null)
            {
                // The key is the profile Name and the value is the Id as a string. If two records
                // share a name, the one read last wins.
                profileCache.put(record.getString(WfiHPaths._Profile._Name), record.get(WfiHPaths._Profile._Id).toString());
            }
        }
        finally
        {
            // Closing in finally releases the result even when reading a record throws.
            result.close();
        }
    }

    private void loadInteractionCache()
    {
        final AdaptationTable table = getTable(WfiHPaths._Interaction.getPathInSchema());
        final Request request = table.createRequest();
        final RequestResult result = request.execute();
        try
        {
            Adaptation record;
            while ((record = result.nextAdaptation()) != null)
            {
                // The key is the interaction Key and the value is the Id as a string. For
                // duplicate keys, the last record read wins.
                interactionCache.put(record.getString(WfiHPaths._Interaction._Key), record.get(WfiHPaths._Interaction._Id).toString());
            }
        }
        finally
        {
            result.close();
        }
    }
}
