package com.daldador.adaptation;

import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.xml.stax.XmlFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.service.MergeSpecForHome;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceBetweenOccurrences;
import com.valbenia.service.comparison.DifferenceBetweenTables;
import com.valbenia.service.comparison.ExtraInstance;
import com.valbenia.service.comparison.ExtraSchemaNode;
import com.valbenia.service.comparison.NodeDifference;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnInstance;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnOccurrence;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionOnValue;
import com.valbenia.service.comparison.merge.decisions.MergeDecisionState;
import com.valbenia.service.comparison.merge.decisions.MergeDecisions;
import com.valbenia.service.comparison.merge.decisions.MergeInstance;
import com.valbenia.service.comparison.merge.decisions.MergeOccurrence;
import com.valbenia.service.comparison.merge.decisions.MergeTable;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.xml.stream.XMLStreamException;

/**
 * Internal helper to compute difference between homes or instances.
 *
 */
@EBXInternalAPI
@SuppressWarnings("deprecation")
public final class DcsHelper
{
  /**
   * Constructor
   */
  private DcsHelper()
  {
  }

  /**
   * Computes differences between the values of 2 homes.
   *
   * @param aLeftHome
   *          source home
   * @param aRightHome
   *          target home
   * @param isResolvedMode
   *          true to use resolved values
   * @return container for differences found between the 2 homes
   */
  public static DifferenceBetweenHomes compareHomes(
    final AdaptationHome aLeftHome,
    final AdaptationHome aRightHome,
    final boolean isResolvedMode)
  {
    // Uses a new default scope and always ignores technical datasets. Callers that need another
    // scope or want technical datasets compared must use the five-argument overload.
    return compareHomes(aLeftHome, aRightHome, new DcsScopeSpecForHome(), isResolvedMode, true);
  }

  /**
   * Compare 2 homes with a filter mecanism based on scope selection at the root
   * occurrence level.
   *
   * @param aLeftHome
   *          source home
   * @param aRightHome
   *          target home
   * @param aScope
   *          scope specification
   * @param isResolvedMode
   *          true to use resolved values
   * @param isIgnoringTechnicalDatasets
   *          ignore technical dataset
   * @return the difference result
   */
  public static DifferenceBetweenHomes compareHomes(
    final AdaptationHome aLeftHome,
    final AdaptationHome aRightHome,
    final DcsScopeSpecForHome aScope,
    final boolean isResolvedMode,
    final boolean isIgnoringTechnicalDatasets)
  {
    final DcsDiffHome diff =
                          new DcsDiffHome(
                            aLeftHome,
                            aRightHome,
                            isResolvedMode,
                            isIgnoringTechnicalDatasets);

    // Compare right dataset first, then left datasets
    aRightHome.findAllRoots()
              .forEach(rootOnRight -> {
                diff.compareRightInstance(rootOnRight, aScope);
              });

    // Every root of both homes is handed to the same diff, so a dataset present on only one side
    // is still visited. The left pass runs only after all right roots are done.
    aLeftHome.findAllRoots().forEach(rootOnLeft -> {
      diff.compareLeftInstance(rootOnLeft, aScope);
    });

    // The returned object is the DcsDiffHome that both passes filled in.
    return diff;
  }

  /**
   * Computes difference between the values of a home located between 2
   * transactions.
   *
   * @param aHome
   *          source home
   * @param aScope
   *          business scope
   * @param aStartTransactionId
   *          start transaction id
   * @param anEndTransactionId
   *          end transaction id
   * @return difference result
   */
  public static DifferenceBetweenHomes compareHomeByTransactionID(
    final AdaptationHome aHome,
    final DcsScopeSpecForHome aScope,
    final long aStartTransactionId,
    final long anEndTransactionId)
  {
    // Only one home is read, so there is no left and right pass as in compareHomes. The two
    // transaction ids bound the changes that are compared.
    final DcsDiffHome diff = new DcsDiffHome(aHome, aStartTransactionId, anEndTransactionId, true);

    aHome.findAllRoots().forEach(root -> {
      diff.checkAndCompareInstanceByTransactionID(root, aScope);
    });

    return diff;
  }

  /**
   * Compares 2 instances.
   *
   * @param aContainer
   *          the container in charge of computing differences between instances
   * @param anInstanceOnLeft
   *          source instance
   * @param anInstanceOnRight
   *          target instance
   * @param isResolvedMode
   *          resolved mode
   * @return difference result
   */
  public static DifferenceBetweenInstances compareInstances(
    final DcsDiffHome aContainer,
    final Adaptation anInstanceOnLeft,
    final Adaptation anInstanceOnRight,
    final boolean isResolvedMode)
  {
    // The public overload always passes false for isShowDetails, so detailed information is never
    // requested through it.
    return compareInstances(aContainer, anInstanceOnLeft, anInstanceOnRight, false, isResolvedMode);
  }

  /**
   * Computes difference between 2 instances.
   *
   * @param aContainer
   *          the container in charge of computing differences between instances
   * @param anInstanceOnLeft
   *          source instance
   * @param anInstanceOnRight
   *          target instance
   * @param isShowDetails
   *          details on differences
   * @param isResolvedMode
   *          resolved mode
   * @return difference result
   */
  private static DifferenceBetweenInstances compareInstances(
    final DcsDiffHome aContainer,
    final Adaptation anInstanceOnLeft,
    final Adaptation anInstanceOnRight,
    final boolean isShowDetails,
    final boolean isResolvedMode)
  {
    final DcsDiffInstance diff =
                               new DcsDiffInstance(
                                 anInstanceOnLeft,
                                 anInstanceOnRight,
                                 isResolvedMode,
                                 isShowDetails,
                                 DcsDiffSpec.getDefaultInstance(),
                                 aContainer);

    diff.computeDifferenceBetweenContents(anInstanceOnLeft, anInstanceOnRight);

    // Tables are compared only when the right instance is a schema instance. The left instance is
    // not tested. Content differences are computed in every case.
    final boolean isInstance = anInstanceOnRight.isSchemaInstance();
    if (isInstance)
    {
      diff.computeDifferenceBetweenTables(anInstanceOnLeft, anInstanceOnRight);
    }
    return diff;
  }

  /**
   * Computes differences between 2 transactions.
   *
   * @param aContainer
   *          the container in charge of computing differences between instances
   *          /home
   * @param anAdaptation
   *          instance considered
   * @param aStartTransactionId
   *          id of the starting transaction
   * @param anEndTransactionId
   *          id of the ending transaction
   * @return difference result
   */
  public static DifferenceBetweenInstances compareInstanceByTransactionID(
    final DcsDiffHome aContainer,
    final Adaptation anAdaptation,
    final long aStartTransactionId,
    final long anEndTransactionId)
  {
    // Fails with NullPointerException before any diff object is built.
    Objects.requireNonNull(anAdaptation, "The dataset must not be null");

    final DcsDiffInstance diff =
                               new DcsDiffInstance(
                                 anAdaptation,
                                 aContainer,
                                 aStartTransactionId,
                                 anEndTransactionId);

    // The same container table is used on both sides, because one dataset is compared with itself
    // between two transactions.
    final AdaptationTable containerTable = anAdaptation.getContainerTable();
    final DcsDiffTableSpec spec = new DcsDiffTableSpec(containerTable, containerTable);

    //
    // Compute difference between instances
    //
    diff.computeDifferenceByTxId(spec);

    //
    // Compute difference between tables
    //
    if (anAdaptation.isSchemaInstance())
    {
      diff.computeDifferenceBetweenTablesByTxId(anAdaptation);
    }

    return diff;
  }

  /**
   * Computes the differences of a table between 2 transactions.
   *
   * @param aTable
   *          table to diff
   * @param aStartTxId
   *          start transaction id
   * @param anEndTxId
   *          end transaction id
   * @return difference result
   */
  public static DcsDiffTable compareTableByTxId(
    final AdaptationTable aTable,
    final long aStartTxId,
    final long anEndTxId)
  {
    Objects.requireNonNull(aTable, "The table cannot be null");

    final TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(aTable);

    final DcsDiffTableSpec spec = new DcsDiffTableSpec(aTable, aTable);

    // The right side is null because a single table is compared between two transaction ids. The
    // cast requires aTable to be a TblTable, or a ClassCastException is thrown.
    final DcsDiffInstance diff =
                               new DcsDiffInstance(
                                 ((TblTable) aTable).getDataset().getAdaptation(),
                                 null,
                                 aStartTxId,
                                 anEndTxId);

    diff.computeDifferenceByTxId(spec);

    // When no delta is recorded under this table path, a diff table pairing the table with itself
    // is returned instead of null.
    final DcsDiffTable deltaTable = diff.getDeltaTable(tableImpl.getTablePath());
    return (deltaTable != null ? deltaTable : diff.newDiffTable(tableImpl, tableImpl));
  }

  /**
   * Computes the differences between 2 tables.
   *
   * @param aSpec
   *          compare table spec
   * @param isResolvedMode
   *          true for comparison operated on values resolution
   * @return difference result
   */
  public static DcsDiffTable compareTables(final DcsDiffTableSpec aSpec, final boolean isResolvedMode)
  {
    final TblTable leftTable = aSpec.getLeftTable();
    final TblTableInTransaction leftTableImpl = AdaptationTableBridge.getTableImpl(leftTable);

    final TblTable rightTable = aSpec.getRightTable();
    final TblTableInTransaction rightTableImpl = AdaptationTableBridge.getTableImpl(rightTable);

    // Details are always requested here, and no home container is attached.
    final DcsDiffInstance diff =
                               new DcsDiffInstance(
                                 leftTable.getDataset().getAdaptation(),
                                 rightTable.getDataset().getAdaptation(),
                                 isResolvedMode,
                                 true,
                                 aSpec.getDiffSpec(),
                                 null);
    //
    // Compute differences between tables
    //
    diff.computeDifferenceBetweenTablesByContent(aSpec);

    // The delta is looked up under the left table's path. When it is absent, a diff table pairing
    // the left and right implementations is returned instead of null.
    final DcsDiffTable deltaTable = diff.getDeltaTable(leftTableImpl.getTablePath());
    return (deltaTable == null ? diff.newDiffTable(leftTableImpl, rightTableImpl) : deltaTable);
  }

  /**
   * Computes differences between 2 occurrences.
   *
   * @param occurrenceSource
   *          left occurrence
   * @param occurrenceTarget
   *          right occurrence
   * @param aDcsFilter
   *          dcs filter
   * @param isResolvedMode
   *          true for comparison operated on values resolution
   * @param isShowDetails
   *          set true to compute detailed informations on the difference.
   * @return difference result
   */
  public static DifferenceBetweenOccurrences compareOccurrences(
    final Adaptation occurrenceSource,
    final Adaptation occurrenceTarget,
    final DcsFilter aDcsFilter,
    final boolean isResolvedMode,
    final boolean isShowDetails)
  {
    final DcsDiffInstance diff =
                               new DcsDiffInstance(
                                 occurrenceSource,
                                 occurrenceTarget,
                                 aDcsFilter,
                                 isResolvedMode,
                                 isShowDetails,
                                 DcsDiffSpec.getDefaultInstance(),
                                 null);

    diff.computeDifferenceBetweenContents(occurrenceSource, occurrenceTarget);

    // The delta is keyed by the source occurrence's container table path.
    final DifferenceBetweenTables deltaTable =
                                             diff.getDeltaTable(occurrenceSource.getContainerTable()
                                                                                .getTablePath());
    // Returns null when the table holds no difference at all.
    if (deltaTable == null)
      return null;
    // The occurrence delta is found by the source occurrence's primary key.
    return deltaTable.getDeltaOccurrence(occurrenceSource.getOccurrencePrimaryKey());
  }

  /**
   * Computes difference between 2 occurrences.
   *
   * @param occurrenceSource
   *          left occurrence
   * @param occurrenceTarget
   *          right occurrence
   * @param isResolvedMode
   *          true for comparison operated on values resolution
   * @param isShowDetails
   *          set true to compute detailed informations on the difference.
   * @return difference result
   */
  public static DifferenceBetweenOccurrences compareOccurrences(
    final Adaptation occurrenceSource,
    final Adaptation occurrenceTarget,
    final boolean isResolvedMode,
    final boolean isShowDetails)
  {
    final DcsDiffInstance diff =
                               new DcsDiffInstance(
                                 occurrenceSource,
                                 occurrenceTarget,
                                 isResolvedMode,
                                 isShowDetails,
                                 DcsDiffSpec.getDefaultInstance(),
                                 null);

    diff.computeDifferenceBetweenContents(occurrenceSource, occurrenceTarget);

    final DcsDiffTable deltaTable =
                                  diff.getDeltaTable(occurrenceSource.getContainerTable()
                                                                     .getTablePath());

    if (deltaTable == null)
      return null;
    // Unlike the filtered overload, this lookup uses the record key from AdaptationBridge, not the
    // primary key.
    final Object iccKey = AdaptationBridge.getIccRecordKey(occurrenceSource);

    return deltaTable.getDelta(iccKey);
  }

  /**
   * Get deltas for instances for header.
   *
   * @param aDiff
   *          difference
   * @return differences
   */
  public static Collection<DifferenceBetweenInstances> getDeltaInstancesForHeader(final DifferenceBetweenHomes aDiff)
  {
    // Only DcsDiffHome is supported. Any other implementation, or a null argument (instanceof is
    // false for null), throws ClassCastException.
    if (aDiff instanceof DcsDiffHome)
    {
      return ((DcsDiffHome) aDiff).getDeltaInstancesForHeader();
    }
    throw new ClassCastException("Unknown class for " + aDiff);
  }

  /**
   * Get delta on instances for header.
   *
   * @param anAdaptationName
   *          instance
   * @param aDiff
   *          difference
   * @return differences
   */
  public static DifferenceBetweenInstances getDeltaInstanceForHeader(
    final AdaptationName anAdaptationName,
    final DifferenceBetweenHomes aDiff)
  {
    // Same rule: anything other than a DcsDiffHome, null included, throws ClassCastException.
    if (aDiff instanceof DcsDiffHome)
    {
      return ((DcsDiffHome) aDiff).getDeltaInstanceForHeader(anAdaptationName);
    }
    throw new ClassCastException("Unknown class for " + aDiff);
  }

  /**
   * Get differences for permissions.
   *
   * @param aDiff
   *          difference
   * @return differences
   */
  public static Collection<DifferenceBetweenInstances> getDeltaInstancesForPermissions(final DifferenceBetweenHomes aDiff)
  {
    // Same rule: anything other than a DcsDiffHome, null included, throws ClassCastException.
    if (aDiff instanceof DcsDiffHome)
    {
      return ((DcsDiffHome) aDiff).getDeltaInstancesForPermissions();
    }
    throw new ClassCastException("Unknown class for " + aDiff);
  }

  /**
   * Get difference for permissions on instance.
   *
   * @param anAdaptationName
   *          instance
   * @param aDiff
   *          difference
   * @return differences
   */
  public static DifferenceBetweenInstances getDeltaInstanceForPermissions(
    final AdaptationName anAdaptationName,
    final DifferenceBetweenHomes aDiff)
  {
    // Same rule: anything other than a DcsDiffHome, null included, throws ClassCastException.
    if (aDiff instanceof DcsDiffHome)
    {
      return ((DcsDiffHome) aDiff).getDeltaInstanceForPermissions(anAdaptationName);
    }
    throw new ClassCastException("Unknown class for " + aDiff);
  }

  /**
   * Compute reconciliation statements.
   *
   * @param aDiff
   *          change set
   * @param anInstanceDiff
   *          difference at instance level
   * @return reconciliation status
   */
  public static DcsReconciliationStatement reconciliateWithTargetChangeSet(
    final DifferenceBetweenHomes aDiff,
    final DifferenceBetweenInstances anInstanceDiff)
  {
    // The cast requires anInstanceDiff to be a DcsDiffInstance, or a ClassCastException is thrown.
    // A null value passes the cast and fails on the call.
    return ((DcsDiffInstance) anInstanceDiff).reconciliateWithTargetChangeSet(aDiff);
  }

  /**
   * Compute reconciliation statements.
   *
   * @param anExtraInstance
   *          added instance
   * @param aDiffHomes
   *          change set
   * @return reconciliation status
   */
  public static DcsReconciliationStatement reconciliateWithTargetChangeSet(
    final ExtraInstance anExtraInstance,
    final DifferenceBetweenHomes aDiffHomes)
  {
    // The cast requires anExtraInstance to be a DcsExtraInstance. A null value passes the cast and
    // fails on the call.
    return ((DcsExtraInstance) anExtraInstance).reconciliateWithTargetChangeSet(aDiffHomes);
  }

  /**
   * Typed a generic DifferenceBetweenHomes to DcsDiffHome.
   *
   * @param diffHomes
   *          difference
   * @return DCS diff home value
   */
  public static DcsDiffHome toDcsDiffHome(final DifferenceBetweenHomes diffHomes)
  {
    // A null argument also fails the instanceof test and ends in IllegalStateException.
    if (diffHomes instanceof DcsDiffHome)
    {
      return (DcsDiffHome) diffHomes;
    }
    throw new IllegalStateException("DifferenceBetweenHomes is not a known class " + diffHomes);
  }

  /**
   * Builds a diff home from a directory.
   *
   * @param aDirectory
   *          root directory
   * @return differences
   * @throws RuntimeLoadException
   *           invalid XML file
   * @throws XMLStreamException
   *           XML reading error
   */
  static DcsDiffHome buildDcsDiffHomeFromDirectory(final File aDirectory) throws RuntimeLoadException, XMLStreamException
  {
    final DcsDiffHome differences = new DcsDiffHome();

    // Each of the three parts is read from its own file in the same directory tree. A part is left
    // null when the top directory lacks that file.
    differences.setDiffValues(buildDiffFromDirectory(aDirectory, "diff-values.xml"));
    differences.setDiffRights(buildDiffFromDirectory(aDirectory, "diff-rights.xml"));
    differences.setDiffHeaders(buildDiffFromDirectory(aDirectory, "diff-headers.xml"));

    return differences;
  }

  private static DcsDiffInstances buildDiffFromDirectory(final File aDirectory, final String aName)
    throws RuntimeLoadException, XMLStreamException
  {
    // Returns null for a path that is not a directory, so callers must accept null parts.
    if (!aDirectory.isDirectory())
      return null;

    final File diffContentFile = new File(aDirectory, aName);
    // Returns null before subdirectories are listed. A directory without the file therefore hides
    // any diff files below it.
    if (!diffContentFile.exists())
      return null;

    final DcsDiffReader contentHandler = new DcsDiffReader();
    XmlFactory.newXmlReader(contentHandler).parse(diffContentFile);

    final DcsDiffInstances diff = contentHandler.getDiff();

    // listFiles returns null on an I/O error. The diff parsed so far is then returned without
    // child diffs.
    final File[] children = aDirectory.listFiles();
    if (children == null)
      return diff;

    for (final File child : children)
    {
      if (child.isDirectory())
      {
        // Recurses with the same file name. Each subdirectory's diff is merged into its parent, at
        // any depth.
        final DcsDiffInstances subDiff = buildDiffFromDirectory(child, aName);
        if (subDiff != null)
        {
          // Add child diff to current.
          diff.addDiff(subDiff);
        }
      }
    }

    return diff;
  }

  /**
   * Intializes merge decisions from difference, with no selection.
   *
   * @param aDiffHome
   *          difference between the homes
   * @param aDefaultState
   *          state of created decisions
   * @return set of merge decisions initialized from aDiffHome
   */
  public static MergeDecisions buildMergeDecision(
    final DifferenceBetweenHomes aDiffHome,
    final MergeDecisionState aDefaultState)
  {
    return buildMergeDecision(aDiffHome, aDefaultState, new MergeSpecForHome(null));
  }

  /**
   * Intializes merge decisions from difference.
   *
   * @param aDiffHome
   *          difference between the homes
   * @param aDefaultState
   *          state of created decisions
   * @return set of merge decisions initialized from aDiffHome
   */
  static MergeDecisions buildMergeDecision(
    final DifferenceBetweenHomes aDiffHome,
    final MergeDecisionState aDefaultState,
    final MergeSpecForHome aSelection)
  {
    // Throws IllegalStateException when aDiffHome is not a DcsDiffHome.
    final DcsDiffHome dcsDiffHome = toDcsDiffHome(aDiffHome);
    final MergeDecisions mergeDecisions = new MergeDecisions();

    // Each of the three parts may be null, for example when it was loaded from a directory without
    // that file. A null part adds no decisions.
    if (dcsDiffHome.getDiffValues() != null)
    {
      for (final AdaptationName name : dcsDiffHome.getDiffValues().getAddedInstanceNames())
      {
        // An empty selection keeps every entry. Otherwise an added dataset is kept only if its
        // spec includes some content.
        if (aSelection.isEmpty()
            || aSelection.getSpecForInstanceReference(name).isIncludeSomeContent())
        {
          final MergeDecisionOnInstance mergeDecisionOnInstance = new MergeDecisionOnInstance(name);
          mergeDecisionOnInstance.changeState(aDefaultState);
          mergeDecisions.addAddedInstance(mergeDecisionOnInstance);
        }
      }

      for (final AdaptationName name : dcsDiffHome.getDiffValues().getRemovedInstanceNames())
      {
        // Removed datasets use the same content test as added ones.
        if (aSelection.isEmpty()
            || aSelection.getSpecForInstanceReference(name).isIncludeSomeContent())
        {
          final MergeDecisionOnInstance mergeDecisionOnInstance = new MergeDecisionOnInstance(name);
          mergeDecisionOnInstance.changeState(aDefaultState);
          mergeDecisions.addDeletedInstance(mergeDecisionOnInstance);
        }
      }

      for (final DcsDiffInstance diffInstance : dcsDiffHome.getDiffValues()
                                                           .getModifiedInstances())
      {
        // Modified datasets are matched by their left name and need the values flag, not the
        // content flag used for additions and removals.
        if (aSelection.isEmpty()
            || aSelection.getSpecForInstanceReference(diffInstance.getAdaptationNameOnLeft())
                         .isIncludeValues())
        {
          mergeDecisions.addModifiedInstance(buildMergeInstance(diffInstance, aDefaultState));
        }
      }
    }

    if (dcsDiffHome.getDiffRights() != null)
    {
      for (final DcsDiffInstance diffInstance : dcsDiffHome.getDiffRights()
                                                           .getModifiedInstances())
      {
        // Rights differences are kept only when the selection includes rights for that dataset.
        if (aSelection.isEmpty()
            || aSelection.getSpecForInstanceReference(diffInstance.getAdaptationNameOnLeft())
                         .isIncludeRights())
        {
          mergeDecisions.addModifiedAccessRights(buildMergeInstance(diffInstance, aDefaultState));
        }
      }
    }

    if (dcsDiffHome.getDiffHeaders() != null)
    {
      for (final DcsDiffInstance diffInstance : dcsDiffHome.getDiffHeaders()
                                                           .getModifiedInstances())
      {
        // Header differences are kept only when the selection includes the header for that
        // dataset.
        if (aSelection.isEmpty()
            || aSelection.getSpecForInstanceReference(diffInstance.getAdaptationNameOnLeft())
                         .isIncludeHeader())
        {
          mergeDecisions.addModifiedHeader(buildMergeInstance(diffInstance, aDefaultState));
        }
      }
    }
    return mergeDecisions;
  }

  /**
   * Builds decisions for one modified dataset. Every decision created here, at value, table,
   * occurrence and instance level, gets aDefaultState.
   */
  public static MergeInstance buildMergeInstance(
    final DcsDiffInstance aDiffInstance,
    final MergeDecisionState aDefaultState)
  {
    final MergeInstance mergeInstance = new MergeInstance(aDiffInstance.getAdaptationNameOnLeft());
    for (final Path valuePath : aDiffInstance.getValuePaths())
    {
      final MergeDecisionOnValue decisionOnValue = new MergeDecisionOnValue(valuePath);
      decisionOnValue.changeState(aDefaultState);
      mergeInstance.addValue(decisionOnValue);
    }

    for (final DcsDiffTable diffTable : aDiffInstance.diffTablesIterable())
    {
      final MergeTable mergeTable = new MergeTable(diffTable.getPathOnLeft());
      mergeTable.changeState(aDefaultState);

      // Occurrences found only on the right become added occurrences.
      DcsExtraOccurenceIterator ite = diffTable.getExtraOnRightIterator();
      while (ite.hasNext())
      {
        final String xPathPredicate = ite.nextPredicate();
        final MergeDecisionOnOccurrence mergeDecisionOnOccurrence =
                                                                  new MergeDecisionOnOccurrence(
                                                                    xPathPredicate);
        mergeDecisionOnOccurrence.changeState(aDefaultState);
        mergeTable.addAddedOccurrence(mergeDecisionOnOccurrence);
      }

      // The iterator is reused. Occurrences found only on the left become deleted occurrences.
      ite = diffTable.getExtraOnLeftIterator();
      while (ite.hasNext())
      {
        final String xPathPredicate = ite.nextPredicate();
        final MergeDecisionOnOccurrence mergeDecisionOnOccurrence =
                                                                  new MergeDecisionOnOccurrence(
                                                                    xPathPredicate);
        mergeDecisionOnOccurrence.changeState(aDefaultState);
        mergeTable.addDeletedOccurrence(mergeDecisionOnOccurrence);
      }

      final Iterator<DcsDiffOccurrence> ite2 = diffTable.getDeltaOccurrencesIterator();
      while (ite2.hasNext())
      {
        final DcsDiffOccurrence mod = ite2.next();
        // A modified occurrence is identified by its XPath predicate on the left side.
        final MergeOccurrence mergeOccurrence = new MergeOccurrence(mod.getXPathPredicateOnLeft());

        for (final Path valuePath : mod.getModifiedPaths())
        {
          final MergeDecisionOnValue decisionOnValue = new MergeDecisionOnValue(valuePath);
          decisionOnValue.changeState(aDefaultState);
          mergeOccurrence.addModifiedValue(decisionOnValue);
        }

        mergeOccurrence.changeState(aDefaultState);
        mergeTable.addModifiedOccurrence(mergeOccurrence);
      }

      mergeInstance.addModifiedTable(mergeTable);
    }

    mergeInstance.changeState(aDefaultState);
    return mergeInstance;
  }

  /**
   * Returns true if the schema node must be ignored.
   *
   * @param aNode
   *          node
   * @param aDiffOccurrence
   *          difference
   * @return true for ignore the node
   */
  public static boolean mustNodesBeIgnored(
    final TNode aNode,
    final DifferenceBetweenOccurrences aDiffOccurrence)
  {
    // Returns false whenever any link from occurrence to table, instance or filter is missing. The
    // casts require the DCS implementations.
    if (aDiffOccurrence == null)
      return false;
    final DifferenceBetweenTables diffTable =
                                            ((DcsDiffOccurrence) aDiffOccurrence).getContainer();
    if (diffTable == null)
      return false;
    final DifferenceBetweenInstances diffInst = diffTable.getContainer();
    if (diffInst == null)
      return false;

    final DcsFilter differenceFilter = ((DcsDiffInstance) diffInst).getDifferenceFilter();
    if (differenceFilter == null)
      return false;

    return differenceFilter.ignoreNode(aNode);
  }

  /**
   * Build a node difference.
   * <p>
   * No difference is returned if, both adaptations being given, the node does
   * not exist at the path on either side.
   * </p>
   *
   * @param aLeft
   *          source adaptation
   * @param aRight
   *          target adaptation
   * @param aNodePath
   *          node path
   * @param isResolvedMode
   *          true for comparison operated on values resolution
   * @return node difference or null if the node does not exist on a side
   */
  public static NodeDifference buildNodeDifference(
    final Adaptation aLeft,
    final Adaptation aRight,
    final Path aNodePath,
    final boolean isResolvedMode)
  {

    Object leftValue = null;
    Object rightValue = null;
    // The schema check runs only when both sides are given. With one side null, that side's value
    // stays null and no node check is made.
    if (aLeft != null && aRight != null)
    {
      if (aLeft.getSchemaNode().getNode(aNodePath, true, true) == null
          || aRight.getSchemaNode().getNode(aNodePath, true, true) == null)
        return null;
    }
    // Resolved mode reads the value with resolution. Otherwise the raw value without resolution is
    // read.
    if (aLeft != null)
      leftValue = isResolvedMode ? aLeft.get(aNodePath) : aLeft.getValueWithoutResolution(aNodePath);
    if (aRight != null)
      rightValue =
                 isResolvedMode ? aRight.get(aNodePath) : aRight.getValueWithoutResolution(aNodePath);

    // The same path is recorded for both sides.
    return new NodeDifference(leftValue, aNodePath, rightValue,
                                            aNodePath);
  }

  public static ExtraSchemaNode createExtraSchemaNodeOnLeft(
    final Path aPath,
    final Object aValue)
  {
    // False marks an extra node on the left side.
    return new DcsExtraSchemaNode(false, aPath, aValue);
  }

  public static ExtraSchemaNode createExtraSchemaNodeOnRight(
    final Path aPath,
    final Object aValue)
  {
    // True marks an extra node on the right side.
    return new DcsExtraSchemaNode(true, aPath, aValue);
  }

  /**
   * Ensure homes difference calculation has been done and only the first level
   * is loaded.
   *
   * @param aDifferences
   *          difference between homes
   */
  public static void ensureHomesFirstLevelLoading(final DifferenceBetweenHomes aDifferences)
  {
    // Unlike the getters above, any other implementation is silently ignored here instead of
    // throwing.
    if (aDifferences instanceof DcsDiffHome)
    {
      ((DcsDiffHome) aDifferences).ensureHomesFirstLevelLoading();
    }
  }
}
