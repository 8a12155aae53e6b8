/*
 * Wraps a schema Type and its owning DmpModel and answers structural questions about one node of a
 * data model. Children come either from following a reference to another external type in the
 * model, or from wrapping each aspect of the schema type as an element. The recursive queries
 * (descendants, descendant paths, type search, table search) walk that child list depth-first.
 * Node kinds are recognised by comparing the bean class name of the value function or trigger
 * specs that subclasses supply. Read-only, computed and mapped-table constraint answers combine
 * those tests with subclass facet data.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SubTypesIterator;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.schema.definition.TypeReference;
import com.daldador.base.schema.definition.TypeSchemaInfo;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.trigger.AutoIncrement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**********************************************************************************
       B A S E   and   A B S T R A C T    C L A S S  for DMP classes

 **********************************************************************************/
@EBXInternalAPI
public abstract class DataModelExternalEntity implements DataModelEntity {

	/**
	 * Wrapped schema type, set once in the constructor; every reference, aspect and schema-info
	 * lookup reads it.
	 */
	private final Type type;
	
	/**
	 * Model used to resolve referenced types and to build child elements.
	 */
	private final DmpModel model;

	
	/**
	 * Both arguments are expected to be non-null, since getChildren and getReferencedType call
	 * methods on them without checks.
	 */
	protected DataModelExternalEntity(final Type aType, final DmpModel aModel) {
		this.type = aType;
		this.model = aModel;
	}

	
	public final Type getSchemaType() {
		return this.type;
	}
	
	
	public final DmpModel getDataModel() {
		return this.model;
	}

	
	@Override
	public abstract boolean isSimple();
	
	
	/**
	 * Gives null when the type carries no schema info, instead of failing.
	 */
	public final SchemaName getSchemaName() {
		final TypeSchemaInfo typeSchemaInfo = getSchemaType().getTypeSchemaInfo();
		if (typeSchemaInfo == null) {
			return null;
		}
		return typeSchemaInfo.getSchemaName();
	}
	
	
	@Override
	public final List<DataModelExternalElement> getChildren() {
		
		final List<DataModelExternalElement> children = new ArrayList<DataModelExternalElement>();
		
		// Check if the node is a reference...
		final Type type = getSchemaType();
		// A reference node exposes the children of the type it points to. When the model cannot
		// resolve the reference, it exposes an empty list.
		if (type.isReference()) {
			// Get referenced node
			final DataModelExternalType referencedType = getReferencedType();
			if (referencedType == null) {
				return children;
			}
			return referencedType.getChildren();
		}
		
		// Add all aspects (if any)
		Type aspectType;
		SubTypesIterator iterator = getSchemaType().getAspectsIterator();
		while (iterator.hasNext()) {
			// next() advances the iterator, and the aspect it moved to is then read through
			// getCurrentSubType().
			iterator.next();
			
			aspectType = iterator.getCurrentSubType();
			
			// A new wrapper is built for each aspect on every call, so callers always receive a
			// fresh list.
			children.add(DataModelExternalElement.createElement(aspectType, getDataModel()));
		}
		return children;
	}

	
	/**
	 * Builds paths in depth-first preorder: each child's path is followed at once by its own
	 * descendants' paths. For example, prefix a with child b, where b has child c, yields a+b then
	 * a+b+c. With a null prefix, the top-level paths stay relative.
	 */
	public final List<Path> getAllDescendantsPath(final Path Aprefix) {
		
		final List<Path> paths = new ArrayList<Path>();
		
		Path childPath;
		for (DataModelElement child : getChildren()) {
			
			childPath = Path.parse(child.getName());
			if (Aprefix != null) {
				childPath = Aprefix.add(childPath);
			}
			paths.add(childPath);
			paths.addAll(child.getAllDescendantsPath(childPath));
		}
		
		return paths;
	}
	
	
	@Override
	public final List<DataModelEntity> getAllDescendants() {
		// Preorder as well: each child is added before everything below it.
		final List<DataModelEntity> descendants = new ArrayList<DataModelEntity>();
		final List<DataModelExternalElement> children = getChildren();
		for (DataModelExternalElement child : children) {
			descendants.add(child);
			descendants.addAll(child.getAllDescendants());
		}
		return descendants;
	}
	
	
	/**
	 * Depth-first search that skips simple children entirely, so neither they nor anything below
	 * them can match. A null type or a node without children gives false.
	 */
	public final boolean hasChilrenOfType(DataModelType aType) {
		
		if (aType == null) {
			return false;
		}

		// Get the direct children
		final List<DataModelExternalElement> children = getChildren();
		
		if (children.isEmpty()) {
			return false;
		}

		for (DataModelExternalElement child : children) {
			
			if (child.isSimple()) {
				continue;
			}
			
			if (child.isSameType(aType)) {
				return true;
			}
			
			if (child.hasChilrenOfType(aType)) {
				return true;
			}
		}
		return false;
	}
	

	@Override
	public final boolean isInternal() {
		return false;
	}
	

	/**
	 * Returns null for a non-reference type, and also when the model has no external type under
	 * the referenced name. The lookup uses that name without its prefix.
	 */
	protected final DataModelExternalType getReferencedType() {
		final Type type = getSchemaType();
		if (type.isReference() == false) {
			return null;
		}
		final TypeReference reference = (TypeReference) type;
		final TypeName typeReference = reference.getTypeReference();
		return getDataModel().lookupExternalType(typeReference.getNameWithoutPrefix());
	}
	
	
	@Override
	public final boolean isTable() {
		
		final JavaBeanSpecification valueFunctionSpec = getValueFunction();
		
		if (valueFunctionSpec == null) {
			return false;
		}
		
		// Matches only the exact bean class name, so a value function of any other class does not
		// make a table.
		return valueFunctionSpec.getBeanClassName().equals(CfTableFunction.class.getName());
	}
	
	
	@Override
	public final boolean isEnum() {
		return getFacetFacetEnum() != null;
	}

	
	public boolean isHistorizedTable() {
		
		if (!isTable()) {
			return false;
		}

		// isTable has already confirmed this spec exists, so it is non-null here.
		final JavaBeanSpecification valueFunctionSpec = getValueFunction();

		// A table counts as historized when its value function has a non-empty historyProfile
		// parameter.
		return StringUtils.isNotEmpty(valueFunctionSpec.getParameterStringValueOrNull("historyProfile"));
	}

	
	public final boolean isUDA() {
		final SchemaTypeName schemaTypeName = getSchemaTypeName();
		// With no schema type name the node cannot be a UDA.
		if (schemaTypeName == null) {
			return false;
		}
		return SchemaTypeName.OSD_UDA.equals(schemaTypeName);
	}


	/**
	 * Returns true as soon as any child is a table or has a table below it. Unlike
	 * hasChilrenOfType, simple children are searched too.
	 */
	@Override
	public final boolean hasTableDescendent() {

		// Get the direct children
		final List<DataModelExternalElement> children = getChildren();
		if (children == null) {
			return false;
		}
		
		for (DataModelExternalElement child : children) {
			
			if (child.isTable()) {
				return true;
			}
			
			if (child.hasTableDescendent()) {
				return true;
			}
		}
		return false;
	}


	@Override
	public final boolean isSelectionNode() {
		final JavaBeanSpecification valueFunctionSpec = getValueFunction();
		
		if (valueFunctionSpec == null) {
			return false;
		}
		
		return valueFunctionSpec.getBeanClassName().equals(SncCfSelectFunction.class.getName());
	}

	
	@Override
	public final boolean isAssociationNode() {
		final JavaBeanSpecification valueFunctionSpec = getValueFunction();
		
		if (valueFunctionSpec == null) {
			return false;
		}
		
		return valueFunctionSpec.getBeanClassName().equals(SncCfAssociationFunction.class.getName());
	}

	
	@Override
	public final boolean isLinkedNode() {
		final JavaBeanSpecification valueFunctionSpec = getValueFunction();
		
		if (valueFunctionSpec == null) {
			return false;
		}
		
		return valueFunctionSpec.getBeanClassName().equals(LinkedFieldValueFunction.class.getName());
	}
	
	
	/**
	 * True when any trigger spec names AutoIncrement exactly. A null trigger list gives false.
	 */
	public final boolean isAutoIncrement() {
		
		final List<JavaBeanSpecification> triggerSpecs = getTriggers(); 
		if (triggerSpecs == null) {
			return false;
		}
		
		for (JavaBeanSpecification spec : triggerSpecs) {
			if (spec.getBeanClassName().equals(AutoIncrement.class.getName())) {
				return true;
			}
		}
		
		return false;
	}

	
	/**
	 * Checked in order: computed, an access value of exactly "R-", then association, selection and
	 * linked nodes. For example, a selection node is not computed, yet it still becomes read-only
	 * through isSelectionNode.
	 */
	@Override
	public boolean isReadOnly() {
		
		if (isComputed()) {
			return true;
		}
		
		// Get OSD:ACCESS value (if present)
		final String osdAccess = getOsdAccess();
		if ("R-".equals(osdAccess)) {
			return true;
		}

		if (isAssociationNode()) {
			return true;
		}

		if (isSelectionNode()) {
			return true;
		}
		
		if (isLinkedNode()) {
			return true;
		}
		
		return false;
	}

	
	@Override
	public final boolean hasValidStructuralConstraintsForMappedTables() {

		// Stops at the first failing facet check; all four must pass.
		if (isFacetLengthValidForMappedTables() == false) {
			return false;
		}
		if (isFacetMaxLengthValidForMappedTables() == false) {
			return false;
		}
		if (isFacetTotalDigitsValidForMappedTables() == false) {
			return false;
		}
		if (isFacetFractionDigitsValidForMappedTables() == false) {
			return false;
		}
		
		return true;
	}

	
	protected abstract List<JavaBeanSpecification> getTriggers();
	
	public abstract JavaBeanSpecification getValueFunction();
	
	public abstract String getInformation();
	
	@Override
	public abstract boolean isForeignKey();

	public abstract FacetOnTableReference getFacetOnTableReference();

	public abstract FacetEnumeration getFacetFacetEnum();

	public abstract boolean isInheritedAttribute();

	/**
	 * Example: a value function of class CfTableFunction makes a table, and SncCfSelectFunction
	 * makes a selection, so neither is computed. Any other value function, such as
	 * LinkedFieldValueFunction, makes the node computed, and isReadOnly then returns true.
	 */
	@Override
	public final boolean isComputed() {
		// A table is not computed
		if (isTable()) {
			return false;
		}
		// Selection ?
		if (isSelectionNode()) {
			return false;
		}
		// Value Function exists ?
		return getValueFunction() != null;
	}

	@Override
	public abstract String getLabelOrName(final Locale aLocale);
	
	public abstract String getDescription(final Locale aLocale);
	
	@Override
	public abstract SchemaTypeName getSchemaTypeName();

	
	/**
	 * Two entities are compatible when their schema type names are equal. A null argument or a
	 * null name on this side gives false.
	 */
	@Override
	public final boolean isCompatibleWith(final DataModelEntity aType) {
		if (aType == null) {
			return false;
		}
		final SchemaTypeName schemaTypeName = getSchemaTypeName();
		if (schemaTypeName == null) {
			return false;
		}
		return schemaTypeName.equals(aType.getSchemaTypeName());
	}
	
	
	/**
	 * The argument must not be null. An internal entity never matches; any other is cast to this
	 * class, and the comparison is delegated to the wrapped Type's equals.
	 */
	@Override
	public boolean isSameAs(final DataModelEntity anEntity) {
		if (anEntity.isInternal()) {
			return false;
		}
		return getSchemaType().equals(((DataModelExternalEntity) anEntity).getSchemaType());
	}
	
	
	@Override
	public abstract boolean isList(); 
	
	
	/**
	 * A missing facet or missing validation passes. A message whose severity is set but is not an
	 * error fails. Otherwise, blocksCommit must be empty or equal to the on-insert-update-delete
	 * name. Example: error severity with empty blocksCommit gives true, while a non-error severity
	 * gives false whatever blocksCommit holds.
	 */
	protected final boolean isValidStructuralConstraintsForMappedTables(final Facet aFacet) {
		
		if (aFacet == null) {
			// No Facet: everything is OK
			return true;
		}
		
		final FacetValidation fv = aFacet.getFacetValidation();
		if (fv == null) {
			// No FacetValidation: everything is OK
			return true;
		}

		final UserMessageWithDefault validationMessage = fv.getValidationMessage();
		if (validationMessage != null) {
			final Severity severity = validationMessage.getSeverity();
			if (severity != null) {
				if (severity.isError() == false) {
					// Severity is NOT ERROR: not valid
					return false;
				}
			}
		}
		
		final String blocksCommit = fv.getBlocksCommit();
		if (StringUtils.isEmpty(blocksCommit)) {
			return true;
		}
		
		if (SchemaFacetBlocksCommit.ON_INSERT_UPDATE_DELETE.getName().equals(blocksCommit)) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Splits the value function's primaryKeys parameter on whitespace; for example, "id code"
	 * gives [id, code]. The list is empty when there is no value function, the parameter is empty,
	 * or the split returns null.
	 */
	@Override
	public final List<String> getPrimaryKeyDefinition() {
		
		final List<String> definition = new ArrayList<String>();
		
		final JavaBeanSpecification valueFunction = getValueFunction();
		if (valueFunction == null) {
			return definition;
		}
		
		final String rawPrimaryKeys = valueFunction.getParameterStringValueOrNull("primaryKeys");
		if (StringUtils.isEmpty(rawPrimaryKeys)) {
			return definition;
		}

		final String[] pks = StringUtils.splitByWhitespace(rawPrimaryKeys);
		if (pks == null) {
			return definition;
		}
		
		for (int i = 0; i < pks.length; i++) {
			definition.add(pks[i]);
		}
		
		return definition;
	}

}
