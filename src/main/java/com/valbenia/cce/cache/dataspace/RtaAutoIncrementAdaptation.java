/*
 * Wraps the dedicated auto-increment dataspace to read and write the persisted current value of
 * each sequence. Sequence records live in the sequences table and are found by a key string built
 * from schema key and node path. Instances come only from newInstanceOrNull, which returns null
 * until the cache is initialised and the dedicated dataspace and its dataset exist. Readers get
 * Integer.MIN_VALUE when no value is stored, and updateOrCreateAutoIncrement writes a value inside
 * a caller's procedure context.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

final class RtaAutoIncrementAdaptation
{
  /**
   * Each null return means the auto-increment storage is not usable yet, so callers must be ready
   * for null.
   */
  static RtaAutoIncrementAdaptation newInstanceOrNull(CfCache aCache)
  {
    if (!aCache.isCacheInitialized())
    {
      return null;
    }
    DspDataspace home = RtaAutoIncrementHomeSpec.getDedicatedBranch(aCache.getRepository());
    if (null == home)
    {
      return null;
    }
    Adaptation adaptation = home.findAdaptationOrNull(RtaAutoIncrementHomeSpec.INSTANCE);
    if (adaptation == null)
    {
      return null;
    }
    return new RtaAutoIncrementAdaptation(home);
  }

  private final DspDataspace home;

  private RtaAutoIncrementAdaptation(DspDataspace aDsp)
  {
    home = aDsp;
  }

  private DstDataset getDataset()
  {
    DstDataset dataset = home.lookupDataset(RtaAutoIncrementHomeSpec.INSTANCE);
    assert dataset != null;
    return dataset;
  }

  int getAutoIncrementValue(String aCanonicalSchemaName, String aPath)
  {
    Adaptation occ = getAutoIncrementOccurrence(getAutoIncrementsTable(), aCanonicalSchemaName, aPath);
    if (occ == null)
    {
      // Integer.MIN_VALUE marks a sequence with no stored value; as the lowest int, it never wins
      // a greater-than comparison against a real value.
      return Integer.MIN_VALUE;
    }
    Integer current = (Integer) occ.get(RtaRepositoryAdaptationPaths._sequences_currentValuePath);
    if (current == null)
    {
      return Integer.MIN_VALUE;
    }
    return current.intValue();
  }

  int getAutoIncrement(AutoIncrement increment)
  {
    return getAutoIncrementValue(increment.getSchemaKey(), increment.getPathToNodeStr());
  }

  private CfTableCache getAutoIncrementsTable()
  {
    return getDataset().getTable(RtaRepositoryAdaptationPaths._sequencesPath).toTableCache();
  }

  void updateOrCreateAutoIncrement(int aValue, AutoIncrement aIncrement, ProcedureContext aContext)
      throws OperationException
  {
    final CfTableCache incrementTableCache = getAutoIncrementsTable();
    final TblTable incrementTable = incrementTableCache.getAdaptationTable();
    // The new-occurrence context serves both cases: its values either create the record or are
    // applied as modifications to the existing one.
    final ValueContextForUpdate newIncrementContext = aContext.getContextForNewOccurrence(incrementTable);
    final String schemaKey = aIncrement.getSchemaKey();
    final String path = aIncrement.getPathToNodeStr();
    final Adaptation incrementOccurrence = getAutoIncrementOccurrence(incrementTableCache, schemaKey, path);
    newIncrementContext.setValue(Integer.valueOf(aValue), RtaRepositoryAdaptationPaths._sequences_currentValuePath);
    final boolean triggerActivation = aContext.isTriggerActivation();
    try
    {
      // Triggers are switched off for the write, and the caller's setting is restored in finally
      // even if the write fails.
      aContext.setTriggerActivation(false);
      if (incrementOccurrence == null)
      {
        // Only a new record needs the schema and path fields set; the lookup joins them with a
        // vertical bar, so schema key s and path /a give the key string s|/a.
        newIncrementContext.setValue(schemaKey, RtaRepositoryAdaptationPaths._sequences_schemaPath);
        newIncrementContext.setValue(path, RtaRepositoryAdaptationPaths._sequences_pathPath);
        aContext.doCreateOccurrence(newIncrementContext, incrementTable);
      }
      else
      {
        aContext.doModifyContent(incrementOccurrence, newIncrementContext);
      }
    }
    finally
    {
      aContext.setTriggerActivation(triggerActivation);
    }
  }

  private Adaptation getAutoIncrementOccurrence(CfTableCache aAutoIncrementTable,
      String schemaKey,
      String path)
  {
    // A missing table fails with IllegalStateException rather than being read as an absent record.
    if (aAutoIncrementTable == null)
    {
      throw new IllegalStateException("Auto increment table does not exist");
    }
    return aAutoIncrementTable.lookupRecordByKeyString(schemaKey + "|" + path);
  }

}
