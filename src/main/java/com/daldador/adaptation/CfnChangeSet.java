package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.misc.CollectionUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.history.tableview.HvtUtils;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.schema.trigger.ValueChanges;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A container for a set of changes that can be applied to a {@link ICfContent}.
 * 
 */
@EBXInternalAPI
public final class CfnChangeSet implements ValueChanges {

  private final boolean isCreationMode;
  /**
   * Changes keyed by target path, one per path; a later put for the same path replaces the earlier
   * unit. HashMap order, so iteration order is not defined.
   */
  private final Map<Path, CfnChangeUnit> changes = new HashMap<>();

  /**
   * Creates an empty {@link CfnChangeSet}
   */
  public CfnChangeSet(boolean isCreationMode) {
    this.isCreationMode = isCreationMode;
  }

  /**
   * Returns a new set holding only the units whose paths appear in the selection, in the same
   * creation mode. The units are shared, not copied; selected paths without a unit are skipped.
   */
  public CfnChangeSet applySelection(List<String> selectionPaths) {

    CfnChangeSet newChangeSet = new CfnChangeSet(isCreationMode);
    Iterator<String> ite = selectionPaths.iterator();

    while (ite.hasNext()) {
      String pathString = ite.next();
      Path path = Path.parse(pathString);
      CfnChangeUnit changeUnit = getChangeUnit(path);
      if (changeUnit == null) {
        continue;
      }

      newChangeSet.changes.put(path, changeUnit);
    }

    return newChangeSet;
  }

  /**
   * Compares a source node and target node for a terminal node and computes the resulting change unit.
   * It must be possible to set the value of the target node.
   * <p>
   * If the value of source node is null and the history is enabled, the value may be set to
   * {@link VlnValueState#INHERIT INHERIT}.
   * </p>
   * 
   * @return {@code true} if a change unit has been added to this change set
   * @see CfnChangeUnit#checkPermissions(CfContent, UnitOfWork, boolean)
   */
  private boolean addChangeForTerminalNode(ICfContent aSourceContent, TNode aSourceNode,
      ICfContent aTargetContent, TNode aTargetNode) throws UowError {
    // Both reads below use the creation form of the value.
    boolean isCreate = true;

    // A field that cannot be set on the target never yields a change, whatever the source holds.
    if (!aTargetNode.isModifiableValue(false)) {
      return false;
    }

    Object iccValueOnSource = aSourceContent.getValueToSetForTerminalNode(isCreate, aSourceNode);

    // UNSET means the source has nothing to propagate for this field.
    if (iccValueOnSource == VlnValueState.UNSET) {
      return false;
    }

    // Must run before the comparison, so that an inherited null on a history source compares as
    // INHERIT against the target's own value.
    iccValueOnSource = convertHistoryNullToIccValue(aSourceContent, iccValueOnSource, aSourceNode);

    Object iccValueOnTarget = aTargetContent.getOwnValueForTerminalNode(isCreate, aTargetNode);

    boolean isEqual = aTargetNode.getIccComparator().isEqualForBasicValues(iccValueOnSource,
        iccValueOnTarget);
    // Equal values add nothing. So an unchanged primary key never reaches the update-mode check
    // below.
    if (isEqual) {
      return false;
    }

    // Outside creation mode, only an actual change to a key field throws; equal keys returned
    // earlier.
    if (!isCreationMode && aTargetNode.isPrimaryKey()) {
      throw new CannotUpdatePrimaryKeyFieldException(aTargetNode);
    }

    CfnChangeUnit change = new CfnChangeUnit(aSourceContent, iccValueOnSource, iccValueOnTarget,
        aSourceNode, aTargetNode);

    // Replaces any unit already registered for the same target path.
    changes.put(change.getTargetPath(), change);

    return true;
  }

  /**
   * Adds a change unit unless the source value is unset.
   * 
   * @see #computeChangeSetForNewDataSet(CfContent)
   */
  private boolean addChangeForTerminalNode(ICfContent aSourceContent, TNode aSourceNode) {
    boolean isCreate = true;

    Object iccValueOnSource = aSourceContent.getValueToSetForTerminalNode(isCreate, aSourceNode);

    if (iccValueOnSource == VlnValueState.UNSET) {
      return false;
    }

    // Used for creation: there is no previous value, and the source node is also the target node.
    CfnChangeUnit change = new CfnChangeUnit(aSourceContent, iccValueOnSource, null, aSourceNode,
        aSourceNode);
    changes.put(change.getTargetPath(), change);

    return true;
  }

  /**
   * <p>
   * When history is enabled and the value is null, returns {@link VlnValueState#INHERIT INHERIT} if
   * the operation code of the field states that the value is inherited. Otherwise the value is
   * returned as-is.
   * </p>
   */
  private static Object convertHistoryNullToIccValue(ICfContent aContent, Object aValue,
      TNode aNode) {
    // The inherit conversion applies only to a null value on a node with history enabled in a
    // history schema. Every other value is returned unchanged.
    if (aValue == null && !aNode.isHistoryDisabled() && aNode.getSchema().isHistorySchema()) {
      Path opPath = HvtUtils.getOperationFieldPathForFunctionalField(aNode, false);
      Object opCode = aContent.getValue(opPath);
      if (HvtUtils.isValueInheritedForOperationCode(opCode)) {
        return VlnValueState.INHERIT;
      }

      return aValue;
    }

    return aValue;
  }

  /**
   * For each primary key field, a unit whose source value is neither null nor INHERIT is kept.
   * Otherwise a unit is built from the source content and the target revision, and it replaces any
   * existing one. Throws IllegalStateException when the source has no node at the key path.
   */
  void addChangeForPrimaryKeyIfNeeded(ICfContent aSourceContent, IccContent aTargetRevision,
      PrimaryKeySpec aPrimaryKeySpec) {
    TNode[] fast = aPrimaryKeySpec.getTNodes();
    SchemaNode sourceRootNode = aSourceContent.getNode();
    for (TNode tnode : fast) {
      CfnChangeUnit changeUnit = CfnChangeSet.this.getChangeUnit(tnode.getPathInAdaptation());
      if (changeUnit != null) {
        Object sourceValue = changeUnit.getSourceValue();
        if (sourceValue != null && sourceValue != VlnValueState.INHERIT) {
          continue;
        }
      }

      Object iccValueOnSource = aSourceContent.getValueForTerminalNode(true, tnode);
      Object iccValueOnTarget = aTargetRevision.getValueForTerminalNode(true, tnode);

      TNode sourceNode = (TNode) sourceRootNode.getNode(tnode.getPathInAdaptation(), true, true);
      if (sourceNode == null) {
        throw new IllegalStateException();
      }

      CfnChangeUnit change = new CfnChangeUnit(aSourceContent, iccValueOnSource, iccValueOnTarget,
          sourceNode, tnode);
      CfnChangeSet.this.changes.put(change.getTargetPath(), change);
    }
  }

  @SuppressWarnings("javadoc")
  protected void checkPermissions(CfContent target, UnitOfWork uow) throws NodePermissionException {
    // An all-privileges run and dataset (HEADER) content skip every node check.
    if (uow.getRun().isAllPrivileges()) {
      return;
    }

    if (target.getAdaptationTable().getContentType() == CfContentType.HEADER) {
      // No check on Dataset
      return;
    }

    target.getTNode();
    Iterator<CfnChangeUnit> ite = this.changes.values().iterator();
    while (ite.hasNext()) {
      CfnChangeUnit change = ite.next();

      // Stops at the first unit that throws. Unit order is not defined, so which field is reported
      // is not fixed.
      change.checkPermissions(target, uow, isCreationMode);
    }
  }

  /**
   * Applies the change set to a {@link ICfContent}
   * 
   * @param aContentToUpdate
   */
  public void applyChangeSet(ICfContent aContentToUpdate) {
    // Units are applied in map order, which is not defined; each target path is applied once.
    Iterator<CfnChangeUnit> ite = this.changes.values().iterator();
    while (ite.hasNext()) {
      CfnChangeUnit change = ite.next();
      aContentToUpdate.applyChange(change);
    }
  }

  /**
   * Create the result of applying the change set on a {@link CfContent}<br>
   * changes do not alter aSourceContent state, but creates a new result CfContentHolder.
   * 
   * @param aSourceContent
   * @param aSession
   */
  public CfContentHolder newContentWithAppliedChangeSet(CfContent aSourceContent,
      SessionImpl aSession) {

    CfContentHolderForUpdate sourceHolder = new CfContentHolderForUpdate(aSourceContent, aSession);

    // The changes go into a second holder layered on the source holder, not into aSourceContent
    // itself.
    CfContentHolderForUpdate newContent = new CfContentHolderForUpdate(aSourceContent, sourceHolder,
        aSession);

    applyChangeSet(newContent);

    return newContent;
  }

  /**
   * Build the change set given source and target content. The order of the node visit in not guaranteed
   * 
   * @param aSourceContent
   *          the source content
   * @param aTargetContent
   *          target content
   * @throws UowError
   */
  public void computeChangeSet(ICfContent aSourceContent, ICfContent aTargetContent)
      throws UnavailableContentError, UowError {
    TNode sourceNode = aSourceContent.getTNode();
    TNode targetNode = aTargetContent.getTNode();

    computeChangeSet(aSourceContent, sourceNode, aTargetContent, targetNode);
  }

  private void computeChangeSet(ICfContent aSourceContent, TNode aSourceNode,
      ICfContent aTargetContent, TNode aTargetNode) throws UowError {
    if (aSourceNode.isTerminalValue()) {
      addChangeForTerminalNode(aSourceContent, aSourceNode, aTargetContent, aTargetNode);
      return;
    }
    // The children array may contain null entries, which are skipped.
    TNode[] children = aSourceNode.getChildren(true);
    for (int i = 0; i < children.length; i++) {
      TNode sourceChild = children[i];
      if (sourceChild == null) {
        continue;
      }
      AspectKey key = sourceChild.getPathLastKey();
      // Children are matched by their last path key. Source children with no counterpart in the
      // target are not compared.
      TNode targetChild = aTargetNode.getTNodeOrNull(key);
      if (targetChild == null) {
        // Hidden column for example
        continue;
      }
      computeChangeSet(aSourceContent, sourceChild, aTargetContent, targetChild);
    }
  }

  /**
   * Walk all nodes and add all set terminal values to the change set for creation
   * 
   * @param aSourceContent
   * 
   */

  private void computeChangeSetForNewRecord(ICfContent aSourceContent, TNode aSourceNode) {

    if (aSourceNode.isTerminalValue()) {
      addChangeForTerminalNode(aSourceContent, aSourceNode);
      return;
    }

    TNode[] children = aSourceNode.getChildren(true);
    for (int i = 0; i < children.length; i++) {
      TNode sourceChild = children[i];
      if (sourceChild == null) {
        continue;
      }
      computeChangeSetForNewRecord(aSourceContent, sourceChild);
    }
  }

  /**
   * No comparison with a target: every set terminal value of the record becomes a unit with a null
   * previous value.
   */
  public void computeChangeSetForNewRecord(CfOccurrence anOccurrence) {
    computeChangeSetForNewRecord(anOccurrence, anOccurrence.getTNode());
  }

  /**
   * Walk all nodes and add all set terminal values to the change set for creation
   * 
   * @param aSourceContent
   * 
   */
  private void computeChangeSetForNewDataSet(ICfContent aSourceContent, TNode aSourceNode,
      boolean ignoreTables, boolean ignoreComputedValues) {

    // The table check comes before the terminal check, so nothing below a skipped table node is
    // visited.
    if (aSourceNode.isTableNode() && ignoreTables) {
      return;
    }

    if (aSourceNode.isTerminalValue()) {
      if (aSourceNode.isTerminalValueComputed() & ignoreComputedValues) {
        return;
      }
      addChangeForTerminalNode(aSourceContent, aSourceNode);
      return;
    }

    TNode[] children = aSourceNode.getChildren(true);
    for (int i = 0; i < children.length; i++) {
      TNode sourceChild = children[i];
      if (sourceChild == null) {
        continue;
      }
      computeChangeSetForNewDataSet(aSourceContent, sourceChild, ignoreTables, ignoreComputedValues);
    }
  }

  public void computeChangeSetForNewDataSet(CfContent anInstance) {
    // Table nodes and computed terminal values are left out of a new dataset's change set.
    computeChangeSetForNewDataSet(anInstance, anInstance.getTNode(), true, true);
  }

  /**
   * @param aPath
   *          The path of the node.
   * @return The change unit registered for aPath, or {@code null}.
   */
  public CfnChangeUnit getChangeUnit(Path aPath) {
    return this.changes.get(aPath);
  }

  /**
   * @see com.valbenia.schema.trigger.ValueChanges#getChange(Path)
   */
  @Override
  public ValueChange getChange(Path aPath) {
    CfnChangeUnit change = getChangeUnit(aPath);
    if (change != null) {
      return change;
    }

    // Relative paths are accepted only when they start with the self step; that step is dropped
    // before the lookup. Any other relative path throws, and an absolute path with no unit returns
    // null.
    if (aPath.isRelative()) {
      if (aPath.getStep(0).isRelativeSelf()) {
        Path absolutePath = aPath.getSubPath(1);
        return getChangeUnit(absolutePath);
      }
      throw new IllegalArgumentException(
          "Path shall be either absolute (begin with '/') or begin with './'.");
    }

    return null;
  }

  /**
   * @return The set of paths related to changes stored by this object.
   */
  public Set<Path> getChangePaths() {
    // This is the map's live key set: it follows later changes, and removing a key through it
    // deletes that change.
    return this.changes.keySet();
  }

  @Override
  public Iterator<ValueChange> getChangesIterator() {
    Collection<ValueChange> internalChanges = CollectionUtils
        .unmodifiableCollectionOrNull(this.changes.values());
    return internalChanges.iterator();
  }

  @SuppressWarnings("javadoc")
  public Iterable<CfnChangeUnit> asIterable() {
    return Collections.unmodifiableCollection(changes.values());
  }

  @SuppressWarnings("javadoc")
  public Stream<CfnChangeUnit> stream() {
    // This stream reads the live map, so the set must not be modified while it is consumed.
    return changes.values().stream();
  }

  /**
   * @return The number of changes stored by this object.
   */
  @Override
  public int getNumberOfChanges() {
    return this.changes.size();
  }

  /**
   * Indicates if this instance stores changes.
   * 
   * @return {@code true} if and only if this instance stores changes.
   */
  public boolean hasChanges() {
    return !this.changes.isEmpty();
  }

  @SuppressWarnings("javadoc")
  public boolean containsChangeForPath(Path searchedPath) {
    return this.changes.containsKey(searchedPath);
  }

  public void merge(CfnChangeSet aChangeSet) {
    // Units from the argument replace those on the same path. The creation mode of this set is
    // kept.
    this.changes.putAll(aChangeSet.changes);
  }

  public boolean isEmpty() {
    return this.changes.isEmpty();
  }

  /**
   * A string containing a short description of the value changes.
   */
  @Override
  public String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.changes.size() + " change(s).");
    return oto.finishWithHashCode();
  }

}
