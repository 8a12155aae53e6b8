/*
 * Holds the result of comparing one table between a left and a right side: occurrences only on the
 * left (reported as deleted), occurrences only on the right (reported as added), and occurrences
 * present on both sides but changed. Each side's extra references live in its own
 * DcsDiffTableSide, indexed by record key, while changed occurrences live in a single tree ordered
 * by the left side's comparator. The build methods registerExtra, unregisterExtra and
 * registerModified fill these structures. Query methods turn a primary key into a record key
 * through a table function and look it up in the matching structure, building extra occurrences on
 * demand from both sides.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class DcsDiffTable implements DifferenceBetweenTables
  {
  private final DcsDiffInstance container;
  /**
   * Filled once in the constructor with the LEFT and RIGHT side objects; every later access goes
   * through this map.
   */
  private final Map<DcsSide,DcsDiffTableSide> sides=new EnumMap<>(DcsSide.class);
  private final DcsTreeForModifiedOccurrence modified; 

  DcsDiffTable(DcsDiffInstance aContainer,Function<DcsDiffTable,DcsDiffTableSide> aLeftSideFactory, Function<DcsDiffTable,DcsDiffTableSide> aRightSideFactory)
    {
    this.container=aContainer;
    // The factories receive this before modified is assigned, so a factory must not reach the
    // modified tree while building its side.
    DcsDiffTableSide leftSide=aLeftSideFactory.apply(this);
    sides.put(DcsSide.LEFT,leftSide);
    sides.put(DcsSide.RIGHT,aRightSideFactory.apply(this));

    // The modified tree uses the left side's comparator, so its keys follow the left table's
    // ordering and delta lookups must use left-side record keys.
    this.modified=new DcsTreeForModifiedOccurrence(leftSide.getComparator());
    }

  @Override
  public final boolean isResolvedMode()
    {
    return container.isResolvedMode();
    }

  @Override
  public final DcsDiffInstance getContainer()
    {
    return container;
    }

  @Override
  public final boolean isEmpty()
    {
    // True only when all three counts are zero; one added, changed or deleted occurrence makes the
    // table non-empty.
    return (0==getDeltaOccurrencesSize()) && (0==getExtraOccurrencesOnLeftSize()) && (0==getExtraOccurrencesOnRightSize());
    }
  
  // ===============================================================
  //
  // Extra
  //
  // ===============================================================

  @Override
  public final ExtraOccurrenceOnLeft getExtraOccurrenceOnLeft(PrimaryKey aKey)
    {
    // The primary key is converted with the left table's function, because left extras are indexed
    // by left record keys.
    Object iccKey=aKey.getIccRecordKey(getLeft().getTableFunction());
    return getExtraOnLeft(iccKey);
    }

  final boolean isExtraOnRight(Object aIccKey)
    {
    return (null!=getExtraReference(DcsSide.RIGHT,aIccKey));
    }

  final ExtraOccurrenceOnLeft getExtraOnLeft(Object aIccKey)
    {
    OcrReference ref=getExtraReference(DcsSide.LEFT, aIccKey);
    // Returns null when the key is not a left extra, since newExtraOccurrence returns null for a
    // null reference.
    return newExtraOccurrence(ref,DcsSide.LEFT);
    }
  
  public final DcsExtraOccurenceIterator getExtraOnLeftIterator()
    {
    return sides.get(DcsSide.LEFT).getExtraIterator(DcsSide.LEFT);
    }
  
  
  @Override
  public final List<ExtraOccurrenceOnLeft> getExtraOccurrencesOnLeft()
    {
    // The list is pre-sized to the current count, then filled by walking the left extras iterator.
    List<ExtraOccurrenceOnLeft> result=new ArrayList<ExtraOccurrenceOnLeft>(getExtraOccurrencesOnLeftSize());
    getExtraOccurrencesOnLeft(result);
    return result;
    }

  @Override
  public final void getExtraOccurrencesOnLeft(List<? super ExtraOccurrenceOnLeft> aCollection)
    {
    Iterator<? extends ExtraOccurrenceOnLeft> ite=getExtraOnLeftIterator();
    while(ite.hasNext())
      aCollection.add(ite.next());
    }

  @Override
  public final int getExtraOccurrencesOnLeftSize()
    {
    return sides.get(DcsSide.LEFT).getExtraSize();
    }

  @Override
  @Deprecated
  public final List<ExtraOccurrenceOnRight> getExtraOccurrencesOnRight()
    {
    List<ExtraOccurrenceOnRight> result=new ArrayList<ExtraOccurrenceOnRight>(getExtraOccurrencesOnRightSize());
    getExtraOccurrencesOnRight(result);
    return result;
    }
  
  @Override
  public final ExtraOccurrenceOnRight getExtraOccurrenceOnRight(PrimaryKey aKey)
    {
    // Right extras are indexed by right record keys, so the right table's function is used here.
    Object iccKey=aKey.getIccRecordKey(getRight().getTableFunction());
    return getExtraOnRight(iccKey);
    }

  final ExtraOccurrenceOnRight getExtraOnRight(Object aIccKey)
    {
    DcsDiffTableSide table=sides.get(DcsSide.RIGHT);
    // Same lookup as getExtraReference(DcsSide.RIGHT, key); a missing key yields a null result.
    OcrReference ref=table.getReference(aIccKey);
    return newExtraOccurrence(ref,DcsSide.RIGHT);
    }
  
  public final DcsExtraOccurenceIterator getExtraOnRightIterator()
    {
    return sides.get(DcsSide.RIGHT).getExtraIterator(DcsSide.RIGHT);
    }

  @Override
  @Deprecated
  public final void getExtraOccurrencesOnRight(List<? super ExtraOccurrenceOnRight> aCollection)
    {
    Iterator<? extends ExtraOccurrenceOnRight> ite = getExtraOnRightIterator();
    while(ite.hasNext())
      aCollection.add(ite.next());
    }

  @Override
  public final int getExtraOccurrencesOnRightSize()
    {
    return sides.get(DcsSide.RIGHT).getExtraSize();
    }

  // ===============================================================
  //
  // Different
  //
  // ===============================================================

  @Override
  @Deprecated
  public final List<DifferenceBetweenOccurrences> getDeltaOccurrences()
    {
    List<DifferenceBetweenOccurrences> coll=new ArrayList<>(getDeltaOccurrencesSize());
    getDeltaOccurrences(coll);
    return coll;
    }
  
  @Override
  public final DifferenceBetweenOccurrences getDeltaOccurrence(PrimaryKey aPrimaryKey)
    {
    // Changed occurrences are keyed by the left reference's record key (see registerModified),
    // hence the left table function.
    Object iccKey=aPrimaryKey.getIccRecordKey(getLeft().getTableFunction());
    return getDelta(iccKey);
    }
  
  final DifferenceBetweenOccurrences getDelta(Object aIccKey)
    {
    return modified.getDeltaOccurrence(aIccKey);
    }

  @Override
  @Deprecated
  public final void getDeltaOccurrences(List<? super DifferenceBetweenOccurrences> aCollection)
    {
    Iterator<DcsDiffOccurrence> ite = getDeltaOccurrencesIterator();
    while(ite.hasNext())
      aCollection.add(ite.next());
    }

  
  
  public final Iterator<DcsDiffOccurrence> getDeltaOccurrencesIterator()
    {
    return modified.iterator();
    }

  @Override
  public final int getDeltaOccurrencesSize()
    {
    return modified.getSize();
    }

  // ===============================================================
  //
  // Extra
  //
  // ===============================================================

  final DcsExtraOccurrence newExtraOccurrence(OcrReference aRef, DcsSide aSide)
    {
    // No reference means the key is not an extra on this side, so there is nothing to build.
    if (null==aRef)
      return null;
      
    // The extra record is read from its own side, with occulting records included.
    CfOccurrence extra=lookupOccurrenceByReference(aRef,aSide,true);
    Object iccKey=aRef.getIccRecordKey();
    TblTableInTransaction oppTable=getTableImpl(aSide.opposite());
    // The same record key is then looked up in the opposite side's table, occulting included, and
    // both results go into the extra occurrence. For a LEFT extra with key k, the left record of k
    // and the right table's record for k are paired.
    CfOccurrence opp=oppTable.lookupRecordByIccRecordKey(iccKey, true); 
    return new DcsExtraOccurrence(extra,opp,aSide);
    }
  
  // ==========================================================
  //
  // To get impl tables and occurrences
  //
  // ==========================================================
  
  final CfOccurrence lookupOccurrenceByReference(OcrReference aRef,DcsSide aSide,boolean aIncludeOcculting)
    {
    return sides.get(aSide).lookupRecordByReference(aSide,aRef,aIncludeOcculting);
    }

  TblTableInTransaction getTableImpl(DcsSide aSide)
    {
    return sides.get(aSide).getTableImpl(aSide);
    }

  // ==========================================================
  //
  // Information about underlying data
  //
  // ==========================================================

  @Override
  public Path getPathOnLeft()
    {
    return sides.get(DcsSide.LEFT).getPath();
    }

  @Override
  public Path getPathOnRight()
    {
    return sides.get(DcsSide.RIGHT).getPath();
    }
  
  // ==========================================================
  //
  // Build the differences
  //
  // ==========================================================
  
  final DcsDiffOccurrence addModifiedOccurrence(Adaptation aLeft, Adaptation aRight)
    {
    // Both adaptations are turned into defined occurrence references so they can be stored like
    // any other reference.
    OcRDefined leftRef=AdaptationBridge.getOcRReference(aLeft);
    OcRDefined rightRef=AdaptationBridge.getOcRReference(aRight);
    return registerModified(leftRef,rightRef);
    }

  final DcsDiffOccurrence registerModified(OcrReference leftRef, OcrReference rightRef)
    {
    DcsDiffOccurrence mod= new DcsDiffOccurrence(this,leftRef,rightRef); 
    // Indexed by the left reference's key only; getDelta and getDeltaOccurrence must be given a
    // left-side key to find this entry.
    modified.addDeltaOccurrence(leftRef.getIccRecordKey(),mod);
    return mod;
    }


  

  public void registerExtra(OcrReference aRef, DcsSide aSide)
    {
    sides.get(aSide).addReference(aRef);
    }

  public void unregisterExtra(OcrReference aRef, DcsSide aSide)
    {
    // The reference is cast to OcRDefined, so only references of that type may be unregistered.
    sides.get(aSide).removeReference((OcRDefined)aRef);
    }

  public Iterator<Object> getDeletedKeysIterator()
    {
    // Left extras are the rows counted as deleted in toSummaryString, so this walks their record
    // keys in the left index order.
    return sides.get(DcsSide.LEFT).getKeyIterator();
    }
  
  
  
  // ==========================================================
  //
  // Misc
  //
  // ==========================================================
  
  @Override
  public final String toString()
    {
    return new OToString(this).appendItem(toSummaryString()).finishWithHashCode();
    }

  public final String toSummaryString()
    {
    // Right extras count as added and left extras as deleted; with two right extras, one change
    // and no left extras this gives "2 added, 1 modified, 0 deleted".
    return getExtraOccurrencesOnRightSize()+" added, "+getDeltaOccurrencesSize()+" modified, "+getExtraOccurrencesOnLeftSize()+" deleted";
    }

  // ==========================================================
  //
  // Utility
  //
  // ==========================================================
 
  @Override
  public final TblTable getLeft()
    {
    // Resolved through the side's getTableImpl, so a side built on a path looks its table up again
    // on each call.
    return getTableImpl(DcsSide.LEFT).getAdaptationTable();
    }

  @Override
  public final TblTable getRight()
    {
    return getTableImpl(DcsSide.RIGHT).getAdaptationTable();
    }
  
  public final OcrReference getExtraReference(DcsSide aSide, Object iccRecordKey) 
    {
    return sides.get(aSide).getReference(iccRecordKey);
    }

  }
