package com.daldador.adaptation;

import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForCreateStateful;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfRecordPermissions;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.trigger.ValueChange;
import com.valbenia.service.AccessPermission;

import java.util.List;

/**
 * Value changed by an update
 * 
 */
@EBXInternalAPI
public final class CfnChangeUnit implements ValueChange {
  /**
   * Both values are kept in internal form. Conversion to external form always uses the target
   * node's adapter.
   */
  private final TNode targetNode;
  private final Object internalIccValueOnTarget;
  private final TNode sourceNode;
  private final Object internalIccValueOnSource;
  private final boolean isSuspicious;
  private final boolean isIgnoringPermission;

  /**
   * 
   * @param aSourceContent
   *          the content the new value comes from
   * @param internalIccValueOnSource
   *          the new internal value
   * @param internalIccValueOnTarget
   *          the previous internal value
   * @param aSourceNode
   *          the changed node, may differ from aTargetNode in case of structure changes
   * @param aTargetNode
   *          the node modified on the target
   */
  protected CfnChangeUnit(ICfContent aSourceContent, Object internalIccValueOnSource,
      Object internalIccValueOnTarget, TNode aSourceNode, TNode aTargetNode) {
    super();

    this.sourceNode = aSourceNode;
    this.targetNode = aTargetNode;
    this.internalIccValueOnTarget = internalIccValueOnTarget;
    this.internalIccValueOnSource = internalIccValueOnSource;
    // Computed once here, so later changes to the source content do not affect it.
    this.isSuspicious = isSuspicious(aSourceContent, internalIccValueOnSource,
        internalIccValueOnTarget, aTargetNode);

    boolean skipPermission = false;
    if (aSourceContent instanceof CfContentHolder) {
      CfContentHolder aContentHolder = (CfContentHolder) aSourceContent;
      // Only a CfContentHolder source can waive permission checks, and it decides per source node.
      skipPermission = aContentHolder.isIgnoringPermissionForNode(aSourceNode);
    }

    this.isIgnoringPermission = skipPermission;
  }

  /**
   * @return <code>true</code> if the value explicitly replaces an inherited value by null.
   */
  private static boolean isSuspicious(ICfContent aSourceContent, Object aNewValue,
      Object anOldValue, TNode aTargetNode) {
    // Suspicious means an explicit null over a previously inherited value. This is cleared for
    // creation holders, for sources with a parent, and for INA target nodes.
    boolean overridesInheritedValue = anOldValue == VlnValueState.INHERIT;
    boolean newValueIsNull = aNewValue == null;

    boolean isSuspicious = overridesInheritedValue && newValueIsNull;
    if (isSuspicious) {
      // Suspicious concerns occurrence nodes only with inherited (null)
      // values meaning that for this use-case, the source content is a CfContentHolder

      if (aSourceContent instanceof CfContentHolder) {
        CfContentHolder aContentHolder = (CfContentHolder) aSourceContent;
        if (aContentHolder.isForCreate() || aContentHolder.getParentContent() != null) {
          // this will not be suspicious for create : since there was no inherited value anyway
          isSuspicious = false;
        }
      }

      if (aSourceContent instanceof CfContent) {
        CfContent aContent = (CfContent) aSourceContent;
        if (aContent.getParent() != null) {
          isSuspicious = false;
        }
      }
    }

    if (isSuspicious && aTargetNode.isINA()) {
      isSuspicious = false;
    }
    return isSuspicious;
  }

  void checkPermissions(CfContent aTargetContent, UnitOfWork aUnitOfWork, boolean isCreationMode)
      throws NodePermissionException {

    // Order matters: the waiver and the creation shortcuts are tested before any permission is
    // computed.
    if (this.isIgnoringPermission) {
      return;
    }

    if (isCreationMode) {
      if (this.targetNode.isPrimaryKey()) {
        // primary keys changes always pass checks here, because CannotUpdatePrimaryKeyFieldException
        // is raised in other flows.
        return;
      }

      if (this.internalIccValueOnSource == null
          && VlnValueState.INHERIT.equals(this.internalIccValueOnTarget)) {
        // For creation always pass if user has not selected an external value
        return;
      }
    }

    // UnitOfWork#getRun() cannot be used to compute permissions for historization
    // The correct session, with which the dataspace and datamodel have been loaded
    // for the given (creation) target table, must be used instead

    AccessPermission perm = null;
    AcfPermissionsManager permissions = aUnitOfWork.getSession().getPermissionsManager();
    // Create-time table permissions apply only when all of these hold: the unit of work creates an
    // occurrence, its table is not at the root path, and the content to apply is a stateful
    // creation holder. Otherwise the record or dataset permission below is used.
    if (isCreationMode && aUnitOfWork instanceof UowCfCreateOccurrence
        && Path.ROOT != ((UowCfCreateOccurrence) aUnitOfWork).getTable().getTablePath()) {
      UowCfCreateOccurrence uowCfCreate = (UowCfCreateOccurrence) aUnitOfWork;
      if (uowCfCreate.getContentToApply() instanceof CfContentHolderForCreateStateful) {
        CfContentHolderForCreateStateful aContentHolderForCreate = (CfContentHolderForCreateStateful) uowCfCreate
            .getContentToApply();
        AcfTablePermissions tablePermissions = permissions
            .getTablePermissions(aContentHolderForCreate.getTable());
        perm = tablePermissions.getNodePermissionForCreate(aContentHolderForCreate, targetNode);
      }
    }

    if (perm == null) {
      // Record permissions for a table occurrence, dataset permissions for anything else.
      if (aTargetContent.isTableOccurrence()) {
        AcfRecordPermissions recordPermissions = permissions.getRecordPermissions(aTargetContent);
        perm = recordPermissions.getNodePermission(targetNode);
      } else {
        AcfDatasetPermissions datasetPermissions = permissions
            .getDatasetPermissions(aTargetContent.getAdaptationInstance());
        perm = datasetPermissions.getNodePermission(targetNode);
      }
    }

    // Read-write passes. Any other permission falls through to the creation exceptions and then to
    // the exception below.
    if (perm.isReadWrite()) {
      return;
    }

    if (isCreationMode) {
      // A null default never qualifies; only a non-null default equal to the new value passes.
      Object defaultValue = targetNode.getDefaultValue(true);
      if (defaultValue != null
          && targetNode.getIccComparator().isEqualForBasicValues(defaultValue,
              this.internalIccValueOnSource)) {
        // Creation is default initialized and the value is the same as
        // the default value, so we can set the value.
        return;
      }

      if (targetNode.isList()) {
        // Only an empty list passes; a null list still fails the check.
        List<?> values = (List<?>) targetNode.getIccAdapter()
            .convertToExternalValueIncludingSpecialValues(this.internalIccValueOnSource);
        if (values != null && values.isEmpty()) {
          // This is a use case where user added an empty list in creation.
          // To allow this, bypass the check.
          return;
        }
      }
    }

    CfNodeRef nodeRef;
    // In creation mode the reference carries no content.
    if (isCreationMode) {
      nodeRef = new CfNodeRef(this.targetNode, null);
    } else {
      nodeRef = new CfNodeRef(this.targetNode, aTargetContent);
    }

    throw new NodePermissionException(
        CompilationMessages.get_Perm_Update_NotAllowedOnOccurrenceNode(Severity.ERROR, nodeRef),
        nodeRef, perm);
  }

  @Override
  public SchemaNode getModifiedNode() {
    return getTargetNode();
  }

  /**
   * @see ValueChange#getValueBefore()
   */
  @Override
  public Object getValueBefore() {
    return getTargetValue(false);
  }

  /**
   * @see ValueChange#getValueAfter()
   */
  @Override
  public Object getValueAfter() {
    return getSourceValue(false);
  }

  @SuppressWarnings("javadoc")
  public Path getTargetPath() {
    return getTargetNode().getPathInAdaptation();
  }

  /**
   * @return The node modified on the target content.
   */
  public TNode getTargetNode() {
    return this.targetNode;
  }

  @SuppressWarnings("javadoc")
  public TNode getSourceNode() {
    return this.sourceNode;
  }

  @SuppressWarnings("javadoc")
  public Object getSourceValue() {
    return getSourceValue(false);
  }

  /**
   * Return the source value, either internal or converted to its external form
   * 
   * @param isInternalIccValue
   */
  public Object getSourceValue(boolean isInternalIccValue) {
    if (isInternalIccValue) {
      return this.internalIccValueOnSource;
    }

    // The target node's adapter converts the source value too, even when the source node differs.
    return this.targetNode.getIccAdapter()
        .convertToExternalValueIncludingSpecialValues(this.internalIccValueOnSource);
  }

  @SuppressWarnings("javadoc")
  Object getTargetValue() {
    return getTargetValue(false);
  }

  public boolean isIgnoringPermission() {
    return this.isIgnoringPermission;
  }

  /**
   * Returns the internal iccValue on from response of
   * {@link ICfContent#getOwnValueForTerminalNode(boolean, TNode) getOwnValueForTerminalNode}
   * 
   * @param isInternalIccValue
   * 
   * @return The value of the target node, internal or converted to its external form
   */
  private Object getTargetValue(boolean isInternalIccValue) {
    if (isInternalIccValue) {
      return this.internalIccValueOnTarget;
    }

    return this.targetNode.getIccAdapter()
        .convertToExternalValueIncludingSpecialValues(this.internalIccValueOnTarget);
  }

  @SuppressWarnings("javadoc")
  protected final Object getTargetValueOrNull(boolean isInternalIccValue) {
    Object rawValue = getTargetValue(isInternalIccValue);

    // INHERIT is reported as null.
    if (rawValue == VlnValueState.INHERIT) {
      return null;
    }

    return rawValue;
  }

  @SuppressWarnings("javadoc")
  public boolean isSuspicious() {
    return this.isSuspicious;
  }

  /**
   * A string containing a short description of the value change.
   */
  @Override
  public String toString() {
    OToString oto = new OToString(this);
    oto.appendBasic(this.targetNode.toStringId());
    return oto.finishWithHashCode();
  }
}
