/*
 * Wraps a schema Type declared outside the data model and answers the DataModelType queries for it
 * within its owning DmpModel. Most getters follow one pattern. They read the property on the
 * wrapped Type, and when it is unset they ask the base type returned by getBaseType, which looks
 * up the base type name in the model. A value is therefore inherited from the nearest type in the
 * derivation chain that defines it. getSchemaTypeName climbs the same chain to reach a built-in
 * XML Schema or osd datatype, and the string checks and isOfType compare against that name.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.FacetFractionDigits;
import com.daldador.base.schema.definition.FacetLength;
import com.daldador.base.schema.definition.FacetMaxLength;
import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.base.schema.definition.FacetTotalDigits;
import com.daldador.base.schema.definition.InheritanceSpec;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.TypeBridge;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAConstants;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.schema.SchemaTypeName;

import java.net.URI;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Instances are created only through createType. The fixed answers mark every external type as a
 * named type that is neither a list nor anonymous.
 */
@EBXInternalAPI
public final class DataModelExternalType extends DataModelExternalEntity implements
		DataModelType {

	private DataModelExternalType(Type aType, DmpModel aModel) {
		super(aType, aModel);
	}

	public static DataModelExternalType createType(Type aType, DmpModel aModel) {
		return new DataModelExternalType(aType, aModel);
	}

	@Override
	public String getTypeName() {
		// Prefers the declared type name and falls back to the XML Schema type name, dropping the
		// prefix in both cases. Returns null when neither is present; getId reuses this value.
		final TypeName typeName = getSchemaType().getTypeName();
		if (typeName != null) {
			return typeName.getNameWithoutPrefix();
		}
		final SchemaTypeName xsTypeName = getSchemaType().getXsTypeName();
		if (xsTypeName == null) {
			return null;
		}
		return xsTypeName.getNameWithoutPrefix();
	}

	@Override
	public String getId() {
		return getTypeName();
	}

	@Override
	public boolean isNamedType() {
		return true;
	}

	@Override
	public boolean isList() {
		return false;
	}

	@Override
	public boolean isAnonymousType() {
		return false;
	}

	@Override
	public boolean isSubTypeString() {
		// Only simple named types can qualify. The resolved schema type name is taken after
		// climbing the base chain, and its unprefixed local name is matched against
		// DMAConstants.stringSubTypes.
		if (!isSimple()) {
			return false;
		}
		final SchemaTypeName typeName = getSchemaTypeName();
		if (typeName == null) {
			return false;
		}
		return DMAConstants.stringSubTypes.contains(typeName.getNameWithoutPrefix());
	}

	@Override
	public boolean isStringOrSubTypeString() {
		if (!isSimple()) {
			return false;
		}
		final SchemaTypeName typeName = getSchemaTypeName();
		if (typeName == null) {
			return false;
		}
		// XS_STRING is compared by reference, so this holds only when getSchemaTypeName returned
		// that very instance; otherwise the sub-type list decides.
		if (SchemaTypeName.XS_STRING == typeName) {
			return true;
		}
		return isSubTypeString();
	}

	@Override
	public boolean isComplex() {
		return getSchemaType().isComplexType();
	}

	@Override
	public boolean isSimple() {
		return getSchemaType().isSimpleNamedType();
	}

	@Override
	public boolean isBuiltInType() {
		// Checks the declared name for an osd datatype first, then for an XML Schema built-in
		// datatype.
		if (getSchemaType().getTypeName().isOSDDatatype()) {
			return true;
		}
		if (getSchemaType().getTypeName().isXSDBuiltInDatatype()) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		final TypeName typeName = getSchemaType().getTypeName();
		// A type without a declared name is shown in the Anonymous-type form, using its display
		// string.
		if (typeName == null) {
			return "Anonymous type: " + getSchemaType().toDisplayString();
		}
		return "Type:" + typeName.getNameWithoutPrefix();
	}

	@Override
	public boolean isSameType(DataModelType otherType) {
		return getTypeName().equals(otherType.getTypeName());
	}

	@Override
	public SchemaTypeName getSchemaTypeName() {
		// A base chain that reaches a built-in datatype wins. For example, T derived from external
		// U, which is derived from xs:string, resolves through U to xs:string.
		final SchemaTypeName baseType = getBaseSchemaTypeName();
		if (baseType != null) {
			return baseType;
		}
		final String typeName = getTypeName();
		final URI typeNamespace = getNamespace();
		// Maps the namespace URI back to a prefix: the XML Schema namespace becomes xs:, the
		// common-schema URN becomes osd:, any other URI is passed through as text, and no
		// namespace gives a null prefix.
		final String ns;
		if (typeNamespace == null) {
			ns = null;
		} else if ("http://www.w3.org/2001/XMLSchema".equals(typeNamespace.toString())) {
			ns = "xs:";
		} else if ("urn:ebx-schemas:common_1.0".equals(typeNamespace.toString())) {
			ns = "osd:";
		} else {
			ns = typeNamespace.toString();
		}
		return TypeName.getTypeName(ns, typeName);
	}

	@Override
	public URI getNamespace() {
		// Only built-in datatypes get a namespace. osd datatypes map to the common-schema URN, XML
		// Schema built-ins map to the XML Schema namespace, and anything else gives null.
		SchemaTypeName typeName = getSchemaType().getTypeName();
		if (typeName == null) {
			typeName = getSchemaType().getXsTypeName();
		}
		if (typeName == null) {
			return null;
		}
		if (typeName.isOSDDatatype()) {
			return URI.create("urn:ebx-schemas:common_1.0");
		}
		if (typeName.isXSDBuiltInDatatype()) {
			return URI.create("http://www.w3.org/2001/XMLSchema");
		}
		return null;
	}

	private SchemaTypeName getBaseSchemaTypeName() {
		// A built-in base name is returned as is. Any other base is looked up by its unprefixed
		// name in the data model and resolved recursively through that type's getSchemaTypeName;
		// the result is null if the lookup finds nothing.
		final TypeName baseType = getSchemaType().getBaseTypeName();
		if (baseType == null) {
			return null;
		}
		if (baseType.isXSDBuiltInDatatype()) {
			return baseType;
		}
		if (baseType.isOSDDatatype()) {
			return baseType;
		}
		final DataModelExternalType lookupExternalType = getDataModel().lookupExternalType(baseType.getNameWithoutPrefix());
		if (lookupExternalType == null) {
			return null;
		}
		return lookupExternalType.getSchemaTypeName();
	}

	@Override
	public boolean isOfType(SchemaTypeName schemaTypeName) {
		// Complex types never match. Simple types compare their resolved name, so a type derived
		// from xs:int is of type xs:int.
		if (!isSimple()) {
			return false;
		}
		return schemaTypeName.equals(getSchemaTypeName());
	}

	@Override
	public String getNodeCategory() {
		// Any type that is not a simple named type is reported as complex, not only those the
		// schema marks as complex.
		if (isSimple()) {
			return CategoryTypeDefinition.CATEGORY_SIMPLE.getFlagString();
		}
		return CategoryTypeDefinition.CATEGORY_COMPLEX.getFlagString();
	}

	@Override
	public boolean isType() {
		return true;
	}

	@Override
	public JavaBeanSpecification getValueFunction() {
		// Returns the nearest value-function spec up the base chain, or null when no type in the
		// chain declares one.
		final JavaBeanSpecification spec = getSchemaType().getValueFunctionSpec();
		if (spec != null) {
			return spec;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.getValueFunction();
		}
		return null;
	}

	@Override
	public String getName() {
		final TypeName typeName = getSchemaType().getTypeName();
		if (typeName == null) {
			return null;
		}
		return typeName.getNameWithoutPrefix();
	}

	@Override
	public boolean isForeignKey() {
		// True when this type or any ancestor carries a table-reference facet.
		return getFacetOnTableReference() != null;
	}

	@Override
	public FacetOnTableReference getFacetOnTableReference() {
		final FacetOnTableReference facetOnTableReference = TypeBridge.getFacetOnTableReference(getSchemaType());
		if (facetOnTableReference != null) {
			return facetOnTableReference;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType == null) {
			return null;
		}
		return baseType.getFacetOnTableReference();
	}

	@Override
	public FacetEnumeration getFacetFacetEnum() {
		final FacetEnumeration facetEnum = TypeBridge.getFacetEnumeration(getSchemaType());
		if (facetEnum != null) {
			return facetEnum;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType == null) {
			return null;
		}
		return baseType.getFacetFacetEnum();
	}

	@Override
	public TableRefBean getInheritedTableRefBean() {
		// Builds the bean from the possibly inherited facet, so a type derived from a foreign-key
		// type yields its ancestor's table reference.
		final FacetOnTableReference facetOnTableReference = getFacetOnTableReference();
		if (facetOnTableReference == null) {
			return null;
		}
		return TableRefBean.createTableRefBasicPropertiesFromFacet(facetOnTableReference);
	}

	@Override
	protected List<JavaBeanSpecification> getTriggers() {
		// A non-null trigger list stops the search even when it is empty. Only a null list defers
		// to the base type.
		final List<JavaBeanSpecification> specs = TypeBridge.getTriggersSpecs(getSchemaType());
		if (specs != null) {
			return specs;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.getTriggers();
		}
		return null;
	}

	@Override
	public boolean isHistoryDisabled() {
		{
			// The Boolean is tri-state: null means unset here and defers to the base type. At the
			// end of the chain the default is false.
			Boolean isHistoryDisabled = getSchemaType().isHistoryDisabled();
			if (isHistoryDisabled != null) {
				return isHistoryDisabled;
			}
		}
		{
			DataModelExternalType baseType = getBaseType();
			if (baseType == null) {
				return false;
			}
			return baseType.isHistoryDisabled();
		}
	}

	@Override
	public boolean isReplicationDisabled() {
		{
			// Same tri-state rule as isHistoryDisabled, defaulting to false when there is no base
			// type.
			Boolean isReplicationDisabled = getSchemaType().isReplicationDisabled();
			if (isReplicationDisabled != null) {
				return isReplicationDisabled;
			}
		}
		{
			DataModelExternalType baseType = getBaseType();
			if (baseType == null) {
				return false;
			}
			return baseType.isReplicationDisabled();
		}
	}

	@Override
	public String getLabelOrName(Locale aLocale) {
		// An empty or absent local label falls back to a label found anywhere up the base chain
		// through getLabel. Only then does it fall back to the unprefixed type name, which is null
		// for a type without a declared name.
		String labelOrName = "";
		final Type type = getSchemaType();
		final UserMessage label = type.getLabel();
		if (label != null) {
			labelOrName = label.formatMessage(aLocale);
		}
		if (!StringUtils.isEmpty(labelOrName)) {
			return labelOrName;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			final String baseTypeLabel = baseType.getLabel(aLocale);
			if (StringUtils.isNotEmpty(baseTypeLabel))
				return baseTypeLabel;
		}
		return getName();
	}

	public String getLabel(Locale aLocale) {
		// Unlike getLabelOrName, this returns null rather than a name when no type in the chain
		// has a non-empty label for the locale.
		String label = "";
		final Type type = getSchemaType();
		final UserMessage labelUserMessage = type.getLabel();
		if (labelUserMessage != null) {
			label = labelUserMessage.formatMessage(aLocale);
		}
		if (StringUtils.isNotEmpty(label)) {
			return label;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.getLabel(aLocale);
		}
		return null;
	}

	@Override
	public String getDescription(Locale aLocale) {
		// An empty formatted description counts as absent, so the base chain is searched, and null
		// is returned when the chain ends.
		String description = "";
		final Type type = getSchemaType();
		final UserMessage descriptionUserMessage = type.getDescription();
		if (descriptionUserMessage != null) {
			description = descriptionUserMessage.formatMessage(aLocale);
		}
		if (!StringUtils.isEmpty(description)) {
			return description;
		}
		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.getDescription(aLocale);
		}
		return null;
	}

	private DataModelExternalType getBaseType() {
		// Resolves the declared base type by its unprefixed name in the owning data model. Returns
		// null when there is no base name or the lookup finds no such external type.
		final Type type = getSchemaType();
		final TypeName baseTypeName = type.getBaseTypeName();
		if (baseTypeName == null) {
			return null;
		}
		return getDataModel().lookupExternalType(baseTypeName.getNameWithoutPrefix());
	}

	public DmpSchemaIncluded getIncludedSchema() {
		// Returns the first included data model, in the model's list order, whose included type
		// names contain this type's name, or null if none does.
		DmpModel model = getDataModel();
		final List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();
		for (DmpSchemaIncluded schema : includedDataModels) {
			List<String> includedTypesNames = schema.getIncludedTypesNames();
			if (includedTypesNames.contains(getName()))
				return schema;
		}
		return null;
	}

	/**
	 * Orders types by getName using String.compareTo, which is lexicographic and case-sensitive.
	 */
	@EBXInternalAPI
	protected static final class DataModelExternalTypeComparator implements Comparator<DataModelType> {
		@Override
		public int compare(DataModelType o1, DataModelType o2) {
			return o1.getName().compareTo(o2.getName());
		}
	}

	@Override
	public String getInformation() {
		final Type type = getSchemaType();
		final JavaBeanSpecification spec = type.getInformationSpec();
		// Once this type has an information spec, its "information" parameter is returned even if
		// that parameter is missing. The base chain is consulted only when there is no spec at
		// all.
		if (spec != null) {
			return spec.getParameterStringValueOrNull("information");
		}
		DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.getInformation();
		}
		return null;
	}

	@Override
	public String getOsdAccess() {
		final Type type = getSchemaType();
		// An empty access string counts as unset and defers to the base type.
		String osdAccess = type.getValueAccessSpecString();
		if (StringUtils.isNotEmpty(osdAccess)) {
			return osdAccess;
		}
		DataModelExternalType baseType = getBaseType();
		if (baseType == null) {
			return null;
		}
		return baseType.getOsdAccess();
	}

	@Override
	public boolean isInheritedAttribute() {
		// attribute "inheritance"
		final Type type = getSchemaType();
		// Any inheritance spec on this type or an ancestor makes the result true; the spec's
		// content is not examined.
		InheritanceSpec spec = type.getInheritanceSpec();
		if (spec != null) {
			return true;
		}
		DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.isInheritedAttribute();
		}
		return false;
	}

	@Override
	public boolean hasStringLengthRestrictions() {
		// Either a length facet or a maxLength facet, on this type or any ancestor, counts as a
		// restriction.
		final Type schemaType = getSchemaType();
		if (TypeBridge.getFacetLength(schemaType) != null) {
			return true;
		}
		if (TypeBridge.getFacetMaxLength(schemaType) != null) {
			return true;
		}
		DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.hasStringLengthRestrictions();
		}
		return false;
	}

	@Override
	public final boolean isFacetLengthValidForMappedTables() {
		// Only the nearest length facet in the chain decides validity, through
		// isValidStructuralConstraintsForMappedTables. With no length facet anywhere, the answer
		// is true. The three methods below apply the same rule to maxLength, fractionDigits and
		// totalDigits.
		final Type schemaType = getSchemaType();
		final FacetLength facetLength = TypeBridge.getFacetLength(schemaType);
		if (facetLength != null) {
			return isValidStructuralConstraintsForMappedTables(facetLength);
		}

		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.isFacetLengthValidForMappedTables();
		}
		return true;
	}

	@Override
	public final boolean isFacetMaxLengthValidForMappedTables() {
		final Type schemaType = getSchemaType();
		final FacetMaxLength facetMaxLength = TypeBridge.getFacetMaxLength(schemaType);
		if (facetMaxLength != null) {
			return isValidStructuralConstraintsForMappedTables(facetMaxLength);
		}

		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.isFacetMaxLengthValidForMappedTables();
		}
		return true;
	}

	@Override
	public final boolean isFacetFractionDigitsValidForMappedTables() {
		final Type schemaType = getSchemaType();
		final FacetFractionDigits facetFractionDigits = TypeBridge.getFacetFractionDigits(schemaType);
		if (facetFractionDigits != null) {
			return isValidStructuralConstraintsForMappedTables(facetFractionDigits);
		}

		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.isFacetFractionDigitsValidForMappedTables();
		}
		return true;
	}

	@Override
	public final boolean isFacetTotalDigitsValidForMappedTables() {
		final Type schemaType = getSchemaType();
		final FacetTotalDigits facetTotalDigits = TypeBridge.getFacetTotalDigits(schemaType);
		if (facetTotalDigits != null) {
			return isValidStructuralConstraintsForMappedTables(facetTotalDigits);
		}

		final DataModelExternalType baseType = getBaseType();
		if (baseType != null) {
			return baseType.isFacetTotalDigitsValidForMappedTables();
		}
		return true;
	}

}
