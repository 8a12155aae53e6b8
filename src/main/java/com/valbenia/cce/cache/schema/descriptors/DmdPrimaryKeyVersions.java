/*
 * Loads, once at construction, the primary-key version history of one table from one record: a
 * list of field-number sets whose index is the version number, the last used index and the
 * record's modification time. computePk maps a set of field numbers to its version index or to the
 * next free one, and persist then writes that result, either creating the record or updating
 * lastUsed and appending a new version. The loaded fields are final and persist does not change
 * them, so a new instance is needed to see what was written.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.GenericComplexObject;
import com.valbenia.cce.cache.schema.descriptors.DmdPaths._PrimaryKeyVersions;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DmdPrimaryKeyVersions
{

  final private DmdStoreWithReadOnlyHistory store;

  final private AdaptationTable table;

  final private Adaptation record;

  final private List<Set<Integer>> persistedPrimaryKeyVersions;

  final private int lastPkVersion;

  final private Date lastPkModificationDate;

  DmdPrimaryKeyVersions(DmdStoreWithReadOnlyHistory aStore, AdaptationTable aTable, Adaptation aRecord)
  {
    store = aStore;
    table = aTable;
    record = aRecord;
    // The versions list is fetched twice here; a missing record or a null or empty list leaves an
    // empty history with lastPkVersion -1, so getLastPkNumbers returns the empty set.
    if (null == record || //
      null == getPkVersionsFromRecord() || //
      getPkVersionsFromRecord().isEmpty())
    {
      persistedPrimaryKeyVersions = Collections.emptyList();
      lastPkVersion = -1;
      lastPkModificationDate = null;
    }
    else
    {
      persistedPrimaryKeyVersions = new ArrayList<Set<Integer>>();
      for (final GenericComplexObject gco : getPkVersionsFromRecord())
      {
        // Index 0 of each element holds the field numbers; copying them into a HashSet makes
        // comparison ignore order and duplicates, so [3, 1] and [1, 3] match the same version.
        @SuppressWarnings("unchecked")
        List<Integer> values = (List<Integer>) gco.getValueAt(0);
        persistedPrimaryKeyVersions.add(new HashSet<Integer>(values));
      }
    	// Index into persistedPrimaryKeyVersions that getLastPkNumbers uses.
    	lastPkVersion = record.get_int(_PrimaryKeyVersions.lastUsed_Path);
    	lastPkModificationDate = aRecord.getTimeOfLastModification();
    }
  }

  @SuppressWarnings("unchecked")
  private List<GenericComplexObject> getPkVersionsFromRecord()
  {
    return (List<GenericComplexObject>) record.get(_PrimaryKeyVersions.versions_Path);
  }

  /**
   * returns the primary key number corresponding to the given primary key description
   * 
   * @param actualPk
   *          The primary key fields number
   * 
   * @return the primary key number corresponding to the given primary key description (which could
   *         be a new primary key or an existing one)
   */
  int computePk(final Set<Integer> actualPk)
  {
    // Returns the first matching index, or the list size for an unseen set; with versions [{1},
    // {1, 2}], the set {2, 1} gives 1 and {3} gives 2, and an empty history gives 0.
    for (int i = 0; i < persistedPrimaryKeyVersions.size(); i++)
      if (persistedPrimaryKeyVersions.get(i).equals(actualPk))
        return i;
    return persistedPrimaryKeyVersions.size(); // new pk

  }

  /**
   * indicates whether the given primary key description was already used as a primary key in the
   * past.
   */
  boolean isReusedPkVersion(final Set<Integer> actualPk)
  {
    for (int i = 0; i < persistedPrimaryKeyVersions.size(); i++)
      if (persistedPrimaryKeyVersions.get(i).equals(actualPk))
        return true;
    return false;
  }

  /**
   * Indicates whether the field was ever part of the primary key.
   */
  boolean wasUsedInPK(final Integer aFieldNumber)
  {
    // True if the field appears in any version, not just the last one.
    for (int i = 0; i < persistedPrimaryKeyVersions.size(); i++)
      if (persistedPrimaryKeyVersions.get(i).contains(aFieldNumber))
        return true;
    return false;
  }

  void persist(final ProcedureContext aContext, Set<Integer> aPkNumbers, int aPkVersion)
  throws OperationException
  {
    if (aPkNumbers.isEmpty())
      return; // no primary key

    // With no record lastPkVersion is -1, so version 0 always passes this check.
    if (this.lastPkVersion == aPkVersion)
      return; // no change

    // new record or change of primary key
    if (null == record)
    {
      // A new record must start at version 0, which computePk returns for an empty history; the
      // assertion is only checked when assertions are enabled.
      assert 0 == aPkVersion;
      final ValueContextForUpdate vc = aContext.getContextForNewOccurrence(table);
      vc.setValue(store.getSchemaCanonicalUniqueName(), _PrimaryKeyVersions.schemaLocation_Path);
      vc.setValue(store.getTablePath(), _PrimaryKeyVersions.tablePath_Path);
      // lastUsed 0 points at the single version element added just below.
      vc.setValue(0, _PrimaryKeyVersions.lastUsed_Path);

      final List<GenericComplexObject> newPks = new ArrayList<GenericComplexObject>();
      newPks.add(toGCO(aPkNumbers));
      vc.setValue(newPks, _PrimaryKeyVersions.versions_Path);
      aContext.doCreateOccurrence(vc, table);
    }
    else
    {
      final ValueContextForUpdate vc = aContext.getContext(record.getAdaptationName());
      vc.setValue(aPkVersion, _PrimaryKeyVersions.lastUsed_Path);
      // Only a version beyond the stored ones is appended; with two stored versions, version 2
      // adds a third element, while version 0 only moves lastUsed back to an existing element.
      if (aPkVersion >= persistedPrimaryKeyVersions.size())
      {
    	final List<GenericComplexObject> stored = getPkVersionsFromRecord();
    	// A record without a versions list starts a new one.
    	final List<GenericComplexObject> pks = null == stored ? new ArrayList<GenericComplexObject>() : stored;
        pks.add(toGCO(aPkNumbers));
        vc.setValue(pks, _PrimaryKeyVersions.versions_Path);
      }
      
      aContext.doModifyContent(record, vc);
    }
  }

  @SuppressWarnings("unchecked")
  private GenericComplexObject toGCO(Set<Integer> aPkNumbers)
  {
    GenericComplexObject gco = new GenericComplexObject();
    @SuppressWarnings("rawtypes")
    TNode tnode = (TNode) table.getTableNode().getNode(_PrimaryKeyVersions.versions_Path);
    gco._initialize(tnode);

    final ArrayList<Integer> values = new ArrayList<Integer>(aPkNumbers);
    gco.setValueAt(0, values);
    return gco;
  }

  /**
   * @return the last known primary key numbers or the empty set if no primary key is known.
   */
  public Set<Integer> getLastPkNumbers()
  {
    // -1 means no history was loaded; otherwise the stored set at the last used index is returned
    // directly.
    if (this.lastPkVersion < 0)
      return Collections.emptySet();
    else
      return this.persistedPrimaryKeyVersions.get(this.lastPkVersion);
  }

  public Date getLastPkModificationDate()
  {
    return lastPkModificationDate;
  }
  
}
