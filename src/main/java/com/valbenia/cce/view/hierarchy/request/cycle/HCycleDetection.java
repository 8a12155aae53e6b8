/*
 * Finds one root record per cycle on a hierarchy's recursive level and turns the roots into an
 * XPath predicate over that level's primary keys. The recursive level is resolved once in the
 * constructor, and every public method returns null when there is none. getCycleRootIccRecordKeys
 * runs a CycleDetector suited to the link kind, keeps the oldest record of each cyclic branch and
 * drops roots found inside another root's branch. buildFilterForCycleRoot ORs their key predicates
 * and caches the result through HierarchyFacade.
 */
package com.valbenia.cce.view.hierarchy.request.cycle;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.request.HCLinkContext;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class HCycleDetection {

  private final Hierarchy hierarchy;
  private final DimensionLevel recursiveLevel;

  public HCycleDetection(HCLinkContext linkContext) {
    hierarchy = linkContext.getHierarchy();
    Configuration configuration = hierarchy.getConfiguration();
    Optional<DimensionLevel> recursiveLevelIfAny = getRecursiveLevelIfAny(configuration);
    // Stays null when cycle detection is off or when neither the target level nor its parent is
    // recursive; each method tests this field first.
    recursiveLevel = recursiveLevelIfAny.isPresent() ? recursiveLevelIfAny.get() : null;
  }

  private Optional<DimensionLevel> getRecursiveLevelIfAny(Configuration configuration) {
    if (!configuration.isDetectingCycle()) {
      return Optional.empty();
    }
    DimensionLevel targetLevel = configuration.getDimension().getTargetLevel();
    // The target level is used when it is recursive itself; otherwise its parent is tried, and the
    // Optional is empty when the parent is not recursive either.
    DimensionLevel recursiveLevel = targetLevel.isRecursive() ? targetLevel : targetLevel.getParent();
    return Optional.ofNullable(recursiveLevel.isRecursive() ? recursiveLevel : null);
  }

  /**
   * Returns {@code null} if the cycle detection is not enabled into the configuration object or if
   * there is no recursive level.
   *
   * @return a predicate matching the primary keys of the cycle root records, if any.
   */
  public String getCycleRootPredicate() {
    if (recursiveLevel != null) {
      return buildFilterForCycleRoot(null);
    }
    return null;
  }

  /**
   * Works like getCycleRootPredicate but restricts a ternary link to contextValue; the no-argument
   * form passes a null context.
   */
  public String getCycleRootPredicateForContext(Object contextValue) {
    if (recursiveLevel != null) {
      return buildFilterForCycleRoot(contextValue);
    }
    return null;
  }

  public String buildFilterForCycleRoot(Object aContextValueIfAny) {
    if (recursiveLevel == null) {
      return null;
    }
    AdaptationTable recursiveTable = recursiveLevel.getTable();
    // A cached value is used before any cycle search runs; an empty cached string is read as no
    // cycle and gives null.
    String cycleCachedFilterIfAny = getCycleCachedFilterIfAny(aContextValueIfAny);
    if (cycleCachedFilterIfAny != null) {
      if (cycleCachedFilterIfAny.length() == 0) {
        return null;
      }
      return cycleCachedFilterIfAny;
    }
    Set<Object> cycleKeys = getCycleRootIccRecordKeys(aContextValueIfAny);
    if (cycleKeys.isEmpty()) {
      setCycleCachedFilterIfAny(null, aContextValueIfAny);
      return null;
    }
    XPathPredicateFilter cycleFilter = null;
    // Each root key adds its primary-key predicate to an OR chain, so roots K1 and K2 give
    // Or(pk(K1), pk(K2)).
    for (Object internalValue : cycleKeys) {
      PrimaryKeySpec primaryKeySpec =
          AdaptationTableBridge.getTableFunction(recursiveTable).getPrimaryKeySpec();
      XPathPredicateFilter primaryKeyPredicate =
          XPathPredicateFactory.buildPrimaryKeyPredicate(internalValue, primaryKeySpec);
      cycleFilter =
          (cycleFilter == null)
              ? primaryKeyPredicate
              : XPathPredicateFactory.createOr(cycleFilter, primaryKeyPredicate);
    }
    if (cycleFilter == null) {
      return null;
    }
    String cyclePredicate = cycleFilter.toXPathExpression();
    setCycleCachedFilterIfAny(cyclePredicate, aContextValueIfAny);
    return cyclePredicate;
  }

  private String getCycleCachedFilterIfAny(Object contextValueIfAny) {
    if ((recursiveLevel != null) && (hierarchy instanceof HierarchyFacade)) {
      return ((HierarchyFacade) hierarchy)
          .getCachedCyclePredicate(recursiveLevel.getTable(), contextValueIfAny);
    }
    return null;
  }

  private void setCycleCachedFilterIfAny(String predicate, Object contextValueIfAny) {
    if ((recursiveLevel != null) && (hierarchy instanceof HierarchyFacade)) {
      ((HierarchyFacade) hierarchy)
          .setCachedCyclePredicate(predicate, recursiveLevel.getTable(), contextValueIfAny);
    }
  }

  /**
   * @return an ICC TreeSet containing only 1 element per cycle: the one which is the older adaptation. If the older
   * adaptation have a creation time equals to any other then it is the lowest key according to the ICC
   * comparator. Returns {@code null} if there is no recursive level.
   */
  public Set<Object> getCycleRootIccRecordKeys(Object contextValueIfAny) {
    if (recursiveLevel == null) {
      return null;
    }
    AdaptationTable table = recursiveLevel.getTable();
    Set<Object> iccRecordKeys = AdaptationTableBridge.getTableImpl(table).initiateTreeSetForIccRecordKeys();
    Map<Object, Set<Object>> sets = new HashMap<>();
    HCLinkContext linkContext = new HCLinkContext(recursiveLevel, recursiveLevel, hierarchy);
    boolean linkedByLinkTable = linkContext.isLinkedByLinkTable();
    // Edges come from the link table when one carries the relation, else from the level's own
    // table.
    AdaptationTable linkTable =
        linkedByLinkTable
            ? linkContext.getLink().getLinkTable()
            : linkContext.getTargetLevel().getTable();
    CycleDetector cycleDetector;
    // A direct link reads parent values from the origin field and uses each record's own key as
    // the child. Link tables read both ends from their origin and destination fields, and a
    // ternary one is first filtered on contextValueIfAny.
    if (!linkedByLinkTable) {
      // link on the table
      cycleDetector = CycleDetector.buildForDirectLink(linkTable, linkContext.getLink().getOriginLinkField());
    } else if (linkContext.isLinkTernary()) {
      cycleDetector =
          CycleDetector.buildForTernaryLink(
              linkTable,
              linkContext.getLink().getOriginLinkField(),
              linkContext.getLink().getDestinationLinkField(),
              linkContext.getLink().getContext().getContextLinkField(),
              contextValueIfAny);
    } else {
      cycleDetector =
          CycleDetector.buildForBinaryLink(
              linkTable, linkContext.getLink().getOriginLinkField(), linkContext.getLink().getDestinationLinkField());
    }
    List<Object> cycleKeys = cycleDetector.getCycleKeys();
    cycleKeys.forEach(
        cycleKey -> {
          // Let's get the branch for this cycle key, this branch may not be limited to the cycle key
          Set<Object> set = cycleDetector.getCycleSetForKey(cycleKey);
          // An empty set means no branch was found for this cycle key, so the key yields no root.
          if (set.isEmpty()) {
            return;
          }

          // A one-member set is taken as its own root without reading creation times.
          if (set.size() == 1) {
            iccRecordKeys.add(set.iterator().next());
            return;
          }

          // find the older element and the set which belongs to that element
          long date = 0;
          // The loop keeps the earliest creation time and, on equal times, the key that sorts
          // lower; a date of 0 means no record has been taken yet. With A at 100, B at 50 and C at
          // 50, where B sorts before C, the loop returns B in any visiting order.
          Object iccRecordKey = null;
          RCpNodeAtomic comparator = AdaptationTableBridge.getTableFunction(table).getIccRecordKeyComparator();
          for (Iterator<Object> setIterator = set.iterator(); setIterator.hasNext(); ) {
            Object icc = setIterator.next();
            CfOccurrence occ = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(icc, false, table);
            long dateOfCreation = occ.getTimeOfCreation().getTime();
            if ((date != 0 && dateOfCreation > date)
                || (date != 0 && dateOfCreation == date && comparator.compare(icc, iccRecordKey) > 0)) {
              continue;
            }
            date = dateOfCreation;
            iccRecordKey = icc;
          }
          // The chosen root maps to its whole branch; when two cycle keys end in the same root,
          // only the branch seen last is kept.
          sets.put(iccRecordKey, set);
        });

    // A root is kept only when no other root's branch contains it. For R1 with branch {R1, X} and
    // R2 with branch {R2, R1}, only R2 is kept, provided R2 lies in no other branch.
    for (Iterator<Object> keyIterator = sets.keySet().iterator(); keyIterator.hasNext(); ) {
      Object key = keyIterator.next();
      boolean ok = true;
      for (Iterator<Map.Entry<Object, Set<Object>>> entryIterator = sets.entrySet().iterator();
          entryIterator.hasNext(); ) {
        Map.Entry<Object, Set<Object>> entry = entryIterator.next();
        Object entryKey = entry.getKey();
        Set<Object> members = entry.getValue();

        // Keys are compared by reference, which skips the root's own entry because both loops read
        // the same map.
        if (entryKey != key) {
          if (members.contains(key)) {
            ok = false;
            break;
          }
        }
      }
      if (ok) {
        iccRecordKeys.add(key);
      }
    }
    return iccRecordKeys;
  }
}
