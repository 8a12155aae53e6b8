/*
 * Describes where a module service may be offered: the entity selection types it targets, the
 * selection sizes it accepts, whether it shows as a workflow task, perspective action or toolbar
 * action, the reserved display contexts it may run in, and its permission bean specifications.
 * Instances come either from the public constructor, which reads a service element's
 * homeActivation, globalActivation, instanceActivation and permission children, or from the static
 * factory, which maps the older ModuleServiceTypes flags onto the same fields. The XML path fills
 * the enabledSelectionTypes set and the allActivatedForNumbers list step by step, so the toolbar
 * flags are set only after every step that adds types. An invalid definition throws
 * ModuleDefinitionException during construction.
 */
package com.daldador.base.repository.module;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleDefinitionException;
import com.daldador.base.repository.ModuleServiceTypes;
import com.daldador.base.validation.CompilationContext;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Activation of a module service, read from a service element or built from legacy ModuleServiceTypes.
 *
 */
public final class ModuleServiceActivation {
	/**
	 * Tries the namespaced attribute first, then the one with no namespace. A null element gives
	 * null, so callers can pass the result of a child lookup that found nothing.
	 */
	private static Attribute getAttributeWithOrWithoutNS(String anAttributeName, Element anElement, Namespace aNamespace) {
		if (anElement == null)
			return null;
		Attribute att = anElement.getAttribute(anAttributeName, aNamespace);
		if (att == null)
			att = anElement.getAttribute(anAttributeName);
		return att;
	}

	/**
	 * Same lookup order as the attribute helper: namespaced child first, then the unqualified one.
	 * Null in gives null out, which lets lookups be chained through absent parents, e.g. a
	 * permission under a missing homeActivation resolves to null.
	 */
	private static Element getChildWithOrWithoutNS(String aChildName, Element anElement, Namespace aNamespace) {
		if (anElement == null)
			return null;
		Element childElement = anElement.getChild(aChildName, aNamespace);
		if (childElement == null)
			childElement = anElement.getChild(aChildName);
		return childElement;
	}

	/**
	 * Entry point for definitions that carry only ModuleServiceTypes flags; no permission classes
	 * or reserved display contexts are derived on this path.
	 */
	public static ModuleServiceActivation createForCompatibility_V2_3AndAncestor(
			ModuleServiceTypes aModuleServiceTypes) {
		return new ModuleServiceActivation(aModuleServiceTypes);
	}

	/**
	 * Both dataspace flags are false when both branch and version are enabled (either is accepted)
	 * and also when neither is, so they only narrow DATASPACE and never enable it.
	 */
	private final boolean isDataspaceActivationOnlyForVersion;
	private final boolean isDataspaceActivationOnlyForBranch;
	private final boolean isAvailableAsPerspectiveAction;
	private final boolean isAvailableAsWorkflowUserTask;
	private final boolean isAvailableAsToolbarAction;
	private final boolean isAvailableAsToolbarWebComponentAction;

	/**
	 * Set semantics: several sources adding TABLE_VIEW leave a single entry, while
	 * allActivatedForNumbers keeps one number per source.
	 */
	private final EnumSet<EntitySelectionType> enabledSelectionTypes;
	/**
	 * Activated selection sizes: 0 for a table, -1 for a records selection of any size, otherwise the fixed size.
	 */
	private final List<Integer> allActivatedForNumbers = new ArrayList<>();

	/**
	 * Permission definition.
	 */
	private final JavaBeanSpecification globalPermissionClass;
	/**
	 * Not final because setHomePermissionClass can replace it after construction.
	 */
	private JavaBeanSpecification homePermissionClass;
	private JavaBeanSpecification instancePermissionClass;

	/**
	 * Must be a mutable set: mapDataModeling adds MODELING to it after it is assigned.
	 */
	private final EnumSet<UsdReservedDisplayContext> servicePrivilegesForReservedDisplayContext;

	private ModuleServiceActivation(ModuleServiceTypes aModuleServiceTypes) {
		EnumSet<UsdReservedDisplayContext> reservedDisplayContexts = EnumSet.noneOf(UsdReservedDisplayContext.class);
		EnumSet<EntitySelectionType> enabledSelectionTypes = EnumSet.noneOf(EntitySelectionType.class);
		this.isAvailableAsWorkflowUserTask = aModuleServiceTypes.isWorkflow();
		this.isAvailableAsPerspectiveAction = aModuleServiceTypes.isEnabledForPerspective();

		// branch or version enables the dataspace selection
		if (aModuleServiceTypes.isEnabledForBranch() || aModuleServiceTypes.isEnabledForVersion())
			enabledSelectionTypes.add(EntitySelectionType.DATASPACE);
		// enabledForInstance (instanceActivation)
		if (aModuleServiceTypes.isEnabledForInstance())
			enabledSelectionTypes.add(EntitySelectionType.DATASET);
		// enabledForTable (instanceActivation)
		if (aModuleServiceTypes.isEnabledForTable()) {
			// A table with both legacy table flags ends with TABLE_VIEW once in the set and the
			// list [0, -1].
			enabledSelectionTypes.add(EntitySelectionType.TABLE_VIEW);
			this.allActivatedForNumbers.add(0);
		}
		if (aModuleServiceTypes.isEnabledForTableRecordsSelection()) {
			enabledSelectionTypes.add(EntitySelectionType.TABLE_VIEW);
			this.allActivatedForNumbers.add(-1);
		}

		// Computed before the fallback below, so a workflow- or perspective-only legacy service
		// gets both toolbar flags false even though it is then given every selection type.
		this.isAvailableAsToolbarAction = !enabledSelectionTypes.isEmpty();
		this.isAvailableAsToolbarWebComponentAction = !enabledSelectionTypes.isEmpty();

		// Workflow or perspective only: consider that the service can be called anywhere
		// (with all selection types)
		if (enabledSelectionTypes.isEmpty() && (this.isAvailableAsWorkflowUserTask || this.isAvailableAsPerspectiveAction)) {
			enabledSelectionTypes.addAll(EnumSet.allOf(EntitySelectionType.class));
		}
		this.servicePrivilegesForReservedDisplayContext = reservedDisplayContexts;
		this.enabledSelectionTypes = enabledSelectionTypes;
		this.globalPermissionClass = null;
		this.homePermissionClass = null;
		this.instancePermissionClass = null;
		// Example: branch on, version off gives onlyForBranch true and onlyForVersion false; both
		// on gives false for both.
		this.isDataspaceActivationOnlyForBranch = aModuleServiceTypes.isEnabledForBranch() && !aModuleServiceTypes.isEnabledForVersion();
		this.isDataspaceActivationOnlyForVersion = !aModuleServiceTypes.isEnabledForBranch() && aModuleServiceTypes.isEnabledForVersion();
	}

	public ModuleServiceActivation(Element aServiceElement, Namespace aNamespace, CompilationContext aCompilerContext) {
		// Assigned first because mapDataModeling, called later, adds to this set.
		this.servicePrivilegesForReservedDisplayContext = computePrivilegesForReservedDisplayCtx(aServiceElement, aNamespace);
		this.enabledSelectionTypes = EnumSet.noneOf(EntitySelectionType.class);

		// 1: Initialise HomeActivation
		Element aHomeActivationElement = getChildWithOrWithoutNS("homeActivation", aServiceElement, aNamespace);
		// Stay null when homeActivation is absent, so both dataspace-only flags below come out
		// false.
		Element versionElement = null;
		Element branchElement = null;
		if (aHomeActivationElement != null) {
			branchElement = getChildWithOrWithoutNS("branch", aHomeActivationElement, aNamespace);
			versionElement = getChildWithOrWithoutNS("version", aHomeActivationElement, aNamespace);
			if (branchElement != null || versionElement != null) {
				this.enabledSelectionTypes.add(EntitySelectionType.DATASPACE);
			}
		}
		// BRANCH only: if version not defined
		this.isDataspaceActivationOnlyForBranch = (branchElement != null && versionElement == null);
		// VERSION only: if Branch not defined
		this.isDataspaceActivationOnlyForVersion = (branchElement == null && versionElement != null);

		// A null homeActivation passes through the null-tolerant lookup and leaves
		// homePermissionClass null.
		mapHomePermission(aHomeActivationElement, aNamespace, aCompilerContext);

		// 2: globalActivation
		Element aGlobalActivationElement = getChildWithOrWithoutNS("globalActivation", aServiceElement, aNamespace);
		// A missing globalActivation element is tolerated here and in the two calls below; each
		// then falls back to no privilege or false.
		mapDataModeling(aGlobalActivationElement, aNamespace);
		this.isAvailableAsWorkflowUserTask = computeIsAvailableAsWorkflowUserTask(aGlobalActivationElement, aNamespace);
		this.isAvailableAsPerspectiveAction = computeIsAvailableAsPErspectiveAction(aGlobalActivationElement, aNamespace);

		// 3: instanceActivation
		Element anIstanceActivationElement = getChildWithOrWithoutNS("instanceActivation", aServiceElement, aNamespace);
		// Must run before the toolbar flags are computed, since the scope it reads adds DATASET,
		// TABLE_VIEW, RECORD or HIERARCHY_NODE.
		initInstanceActivation(anIstanceActivationElement, aNamespace, aCompilerContext);

		// global permission Class
		Element permissionElement = getChildWithOrWithoutNS("permission", aServiceElement, aNamespace);
		// Service-level permission; the home and instance permissions are read from their own
		// permission children.
		this.globalPermissionClass = getPermissionJavaBeanSpecification(permissionElement, aNamespace, aCompilerContext);

		// Toolbar
		this.isAvailableAsToolbarAction = !this.enabledSelectionTypes.isEmpty();
		// True as soon as any step above added a selection type, e.g. a homeActivation with only a
		// branch child enables DATASPACE and so both toolbar flags.
		this.isAvailableAsToolbarWebComponentAction = !this.enabledSelectionTypes.isEmpty();

	}

	/**
	 * Compute services privileges for reserved display context.
	 *
	 * @param aServiceElement
	 *
	 * @param aNamespace
	 *
	 * @return allowed reserved display contexts.
	 */
	private static EnumSet<UsdReservedDisplayContext> computePrivilegesForReservedDisplayCtx(Element aServiceElement,
			Namespace aNamespace) {
		// Absent attribute means false, giving an empty set rather than an error.
		boolean isAllowedInReservedCtx = false;
		Attribute isAllowedInReservedCtxAttribute = getAttributeWithOrWithoutNS("isAllowedInReservedContexts",
				aServiceElement, aNamespace);
		if (isAllowedInReservedCtxAttribute != null) {
			try {
				isAllowedInReservedCtx = isAllowedInReservedCtxAttribute.getBooleanValue();
			} catch (DataConversionException aE) {
				// Text that the attribute cannot convert to a boolean is reported as a definition
				// error instead of the conversion exception.
				throw new ModuleDefinitionException(
						"On element 'service', the value of the attribute 'isAllowedInReservedContexts' must be a boolean value.");
			}
		}
		// All or nothing: the attribute grants every reserved display context; only MODELING can
		// be added one at a time, via dataModeling.
		if (isAllowedInReservedCtx) {
			return EnumSet.allOf(UsdReservedDisplayContext.class);
		}
		return EnumSet.noneOf(UsdReservedDisplayContext.class);
	}

	private void initInstanceActivation(Element anIstanceActivationElement, Namespace aNamespace,
			CompilationContext aCompilerContext) {
		// instanceActivation is optional, but once present its scope child becomes mandatory
		// (checked in mapInstanceScopeDefinition).
		if (anIstanceActivationElement != null) {
			mapInstanceScopeDefinition(getChildWithOrWithoutNS("scope", anIstanceActivationElement, aNamespace),
					aNamespace, aCompilerContext);
		}
	}

	private void mapInstanceScopeDefinition(Element aScopeElement, Namespace aNamespace,
			CompilationContext aCompilerContext) {
		if (aScopeElement == null)
			throw new ModuleDefinitionException("Element 'scope' is required!");
		// Only the presence of these children counts; their content is not read.
		boolean onInstance = isElementDefined("onInstance", aScopeElement, aNamespace);
		boolean onTable = isElementDefined("onTable", aScopeElement, aNamespace);

		if (onInstance) {
			this.enabledSelectionTypes.add(EntitySelectionType.DATASET);
		}
		if (onTable) {
			this.enabledSelectionTypes.add(EntitySelectionType.TABLE_VIEW);
			this.allActivatedForNumbers.add(0);
		}
		// May add further types and sizes from onRecord, after the onTable entry 0 is already in
		// the list.
		mapModuleServiceInstanceRecordDefinition(aScopeElement, aNamespace);

		// instance Permission Class
		Element permissionElement = getChildWithOrWithoutNS("permission", aScopeElement, aNamespace);
		// Read from the scope element, not from instanceActivation itself.
		this.instancePermissionClass = getPermissionJavaBeanSpecification(permissionElement, aNamespace, aCompilerContext);

	}

	private void mapModuleServiceInstanceRecordDefinition(Element aScopeElement, Namespace aNamespace) {
		Element fixedSelectionSizeElt;

		// Without onRecord no record selection, size or hierarchy type is added.
		Element elt = getChildWithOrWithoutNS("onRecord", aScopeElement, aNamespace);
		if (elt == null)
			return;
		fixedSelectionSizeElt = getChildWithOrWithoutNS("fixedSelectionSize", elt, aNamespace);
		// Missing fixedSelectionSize means any number of records: both TABLE_VIEW and RECORD are
		// enabled and -1 is recorded.
		if (fixedSelectionSizeElt == null) {
			// no fixed size: multiple selection allowed
			this.enabledSelectionTypes.add(EntitySelectionType.TABLE_VIEW);
			this.enabledSelectionTypes.add(EntitySelectionType.RECORD);

			this.allActivatedForNumbers.add(-1);
		} else {
			// Non-numeric text raises NumberFormatException here, not ModuleDefinitionException.
			int fixedSelectionSize = Integer.parseInt(fixedSelectionSizeElt.getValue());
			// Zero and negatives are rejected, keeping 0 and -1 reserved for table and any-size
			// selections.
			if (fixedSelectionSize < 1)
				throw new ModuleDefinitionException("Element fixedSelectionSize must be greater or equal than 1.");

			this.allActivatedForNumbers.add(fixedSelectionSize);

			// Example: size 1 records 1 and enables RECORD; size 3 records 3 and enables
			// TABLE_VIEW.
			if (fixedSelectionSize == 1)
				this.enabledSelectionTypes.add(EntitySelectionType.RECORD);
			else
				this.enabledSelectionTypes.add(EntitySelectionType.TABLE_VIEW);
		}

		// include hierarchical node selection type
		final Element optional_onHierarchyElement = getChildWithOrWithoutNS("onHierarchy", elt, aNamespace);
		// Hierarchy nodes are only offered under onRecord, alongside whichever record types were
		// added above.
		if (optional_onHierarchyElement != null) {
			this.enabledSelectionTypes.add(EntitySelectionType.HIERARCHY_NODE);
		}
	}

	/**
	 * Utility function returning boolean if a sub-element of a given name is declared in a given root element.
	 *
	 * @param aChildElementName
	 *            a child element name.
	 * @param aRootElement
	 *            the root element from which we want to know if the sub-element is declared.
	 *
	 * @param aNamespace
	 *            a name space.
	 * @return <code>true</code> if the sub-element is declared, <code>false</code> otherwise.
	 */
	private static boolean isElementDefined(String aChildElementName, Element aRootElement, Namespace aNamespace) {
		// A null root element yields false through the null-tolerant child lookup.
		return (getChildWithOrWithoutNS(aChildElementName, aRootElement, aNamespace) != null);
	}

	/**
	 * Compute whether the service should be availabe as a workflow user task or not.
	 *
	 * @param aGlobalActivationElement
	 *
	 * @param aNamespace
	 *
	 * @return <code>true</code> if the service should be availabe as a workflow user task, <code>false</code> otherwise.
	 */
	private static boolean computeIsAvailableAsWorkflowUserTask(Element aGlobalActivationElement, Namespace aNamespace) {
		// workflow is checked first, so a definition with both workflow and workflowModeling is
		// accepted; workflowModeling alone is rejected.
		if (getChildWithOrWithoutNS("workflow", aGlobalActivationElement, aNamespace) != null) {
			return true;
		} else if (getChildWithOrWithoutNS("workflowModeling", aGlobalActivationElement, aNamespace) != null) {
			throw new ModuleDefinitionException(
					"Element 'workflowModeling' is deprecated, please use 'workflow' element.");
		}
		return false;
	}

	/**
	 * Compute whether the service should be availabe as a perspective action or not.
	 *
	 * @param aGlobalActivationElement
	 *
	 * @param aNamespace
	 *
	 * @return <code>true</code> if the service should be availabe as a perspective action, <code>false</code> otherwise.
	 */
	private static boolean computeIsAvailableAsPErspectiveAction(Element aGlobalActivationElement, Namespace aNamespace) {
		// A null globalActivation yields false.
		return getChildWithOrWithoutNS("perspective", aGlobalActivationElement, aNamespace) != null;
	}

	/**
	 * Map DataModeling: allows the modeling reserved display context.
	 *
	 * @param aGlobalActivationElement
	 * @param aNamespace
	 */
	private void mapDataModeling(Element aGlobalActivationElement, Namespace aNamespace) {

		// Adds MODELING to whatever computePrivilegesForReservedDisplayCtx already returned; when
		// that was already every context, this changes nothing.
		if (getChildWithOrWithoutNS("dataModeling", aGlobalActivationElement, aNamespace) != null) {
			this.servicePrivilegesForReservedDisplayContext.add(UsdReservedDisplayContext.MODELING);
		}

	}

	/**
	 * Compute a permission java bean specification.
	 *
	 * @param aPermissionElement
	 *            a permission element.
	 * @param aNamespace
	 *            the name space in witch permission element is declared.
	 * @param aCompilerContext
	 *            the runtime context of this module loading.
	 *
	 * @return the permission java bean specification or <code>null</code> if <code> aPermissionElement==null</code>.
	 */
	private static JavaBeanSpecification getPermissionJavaBeanSpecification(Element aPermissionElement,
			Namespace aNamespace, CompilationContext aCompilerContext) {
		// No permission element means no permission class, which is not an error.
		if (aPermissionElement == null) {
			return null;
		}

		Attribute att;
		String permissionClassString;
		att = getAttributeWithOrWithoutNS("class", aPermissionElement, aNamespace);
		permissionClassString = null;
		if (att != null) {
			permissionClassString = att.getValue();
		}
		// A permission element is present here, so a missing or empty class attribute is a
		// definition error.
		if (permissionClassString == null || permissionClassString.isEmpty()) {
			throw new ModuleDefinitionException("Attribute class in element permission cannot by empty!");
		}
		// The bean is tied to the module name taken from the compilation context.
		JavaBeanSpecification jbSpec = new JavaBeanSpecification(permissionClassString, aCompilerContext.getModuleName());

		// Further properties of the bean come from the same permission element.
		jbSpec.readPropertiesFromXmlElement(aPermissionElement, aCompilerContext);

		return jbSpec;
	}

	private void mapHomePermission(Element aHomeActivationElement, Namespace aNamespace,
			CompilationContext aCompilerContext) {
		// Permission for the home (dataspace) activation, taken from homeActivation's own
		// permission child.
		Element permissionElement = getChildWithOrWithoutNS("permission", aHomeActivationElement, aNamespace);
		this.homePermissionClass = getPermissionJavaBeanSpecification(permissionElement, aNamespace, aCompilerContext);
	}

	public boolean isAvailableAsWorkflowUserTask() {
		return this.isAvailableAsWorkflowUserTask;
	}

	public boolean isAvailableAsPerspectiveAction() {
		return this.isAvailableAsPerspectiveAction;
	}

	public boolean isAvailableAsToolbarAction() {
		return this.isAvailableAsToolbarAction;
	}

	public boolean isAvailableAsToolbarWebComponentAction() {
		return this.isAvailableAsToolbarWebComponentAction;
	}

	public boolean isEnabledForInstance() {
		// Instance activation maps to the DATASET selection type.
		return this.enabledSelectionTypes.contains(EntitySelectionType.DATASET);
	}

	public boolean isEnabledForTable() {
		return this.enabledSelectionTypes.contains(EntitySelectionType.TABLE_VIEW);
	}

	/**
	 * Broader than isEnabledForTable: RECORD alone, e.g. from fixedSelectionSize 1, also makes
	 * this true, and so does onTable alone.
	 */
	public boolean isEnabledForTableRecordsSelection() {
		return this.enabledSelectionTypes.contains(EntitySelectionType.TABLE_VIEW)
				|| this.enabledSelectionTypes.contains(EntitySelectionType.RECORD);
	}

	public boolean isEnabledForHierarchy() {
		return this.enabledSelectionTypes.contains(EntitySelectionType.HIERARCHY_NODE);
	}

	public JavaBeanSpecification getGlobalPermissionClass() {
		return this.globalPermissionClass;
	}

	public JavaBeanSpecification getHomePermissionClass() {
		return this.homePermissionClass;
	}

	/**
	 * Replaces the value read from homeActivation; null clears it.
	 */
	public void setHomePermissionClass(final JavaBeanSpecification aHomePermissionClass) {
		this.homePermissionClass = aHomePermissionClass;
	}

	public JavaBeanSpecification getInstancePermissionClass() {
		return this.instancePermissionClass;
	}

	/**
	 * Returns the set held by this object, so additions made by a caller show up here.
	 */
	public EnumSet<UsdReservedDisplayContext> getServicePrivilegesForReservedDisplayContext() {
		return this.servicePrivilegesForReservedDisplayContext;
	}

	/**
	 * Returns the live selection-type set, the same one the isEnabledFor methods read.
	 */
	public EnumSet<EntitySelectionType> getEnabledTargets() {
		return this.enabledSelectionTypes;
	}

	public boolean isDataspaceActivationOnlyForVersion() {
		return this.isDataspaceActivationOnlyForVersion;
	}

	public boolean isDataspaceActivationOnlyForBranch() {
		return this.isDataspaceActivationOnlyForBranch;
	}

	/**
	 * One entry per activation source: 0 for a table, -1 for any-size record selection, otherwise
	 * the fixed size; the list held by this object is returned.
	 */
	public List<Integer> getAllActivatedForNumbers() {
		return allActivatedForNumbers;
	}

}
