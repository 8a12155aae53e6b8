package com.daldador.base.schema.definition;

import com.daldador.adaptation.TrgTriggerDefinitions;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.Iterator;
import java.util.List;

/**
 * Internal partnership point for the data types.
 * 
 */
@EBXInternalAPI
public final class TypeBridge
{

	/**
	 * These static pass-throughs let callers outside this package reach non-public members of
	 * Type. Each one delegates without adding any logic.
	 */
	public static MessageId getConversionErrorMessageId(Type aType)
	{
		return aType.getConversionErrorMessageId();
	}

	/** Access to the conversion error message of the type. */
	public static UserMessage getConversionErrorMessage(Type aType)
	{
		return aType.getConversionErrorMessage();
	}

	/** Access to embedded facets. */
	public static Iterator<Facet> getFacetsIterator(Type aType)
	{
		return aType.getFacetsIterator();
	}

	/** Access to embedded facets */
	public static FacetBoundaryMinExclusive getFacetBoundaryMinExclusive(Type aType)
	{
		return aType.getFacetBoundaryMinExclusive();
	}

	/** Access to embedded facets */
	public static FacetBoundaryMinInclusive getFacetBoundaryMinInclusive(Type aType)
	{
		return aType.getFacetBoundaryMinInclusive();
	}

	/** Access to embedded facets */
	public static FacetBoundaryMaxExclusive getFacetBoundaryMaxExclusive(Type aType)
	{
		return aType.getFacetBoundaryMaxExclusive();
	}

	/** Access to embedded facets */
	public static FacetBoundaryMaxInclusive getFacetBoundaryMaxInclusive(Type aType)
	{
		return aType.getFacetBoundaryMaxInclusive();
	}

	/** Access to embedded facets */
	public static FacetExcludeSegment getFacetExcludeSegment(Type aType)
	{
		return aType.getFacetExcludeSegment();
	}

	/** Access to embedded facets */
	public static FacetLength getFacetXsLength(Type aType)
	{
		// The Xs and non-Xs length accessors call different Type methods and cannot be swapped for
		// each other.
		return aType.getFacetXsLength();
	}

	/** Access to embedded facets */
	public static FacetMaxLength getFacetXsMaxLength(Type aType)
	{
		return aType.getFacetXsMaxLength();
	}

	/** Access to embedded facets */
	public static FacetLength getFacetLength(Type aType)
	{
		return aType.getFacetLength();
	}

	/** Access to embedded facets */
	public static FacetMaxLength getFacetMaxLength(Type aType)
	{
		return aType.getFacetMaxLength();
	}

	/** Access to embedded facets */
	public static FacetMinLength getFacetMinLength(Type aType)
	{
		return aType.getFacetMinLength();
	}

	/** Access to embedded facets */
	public static FacetTotalDigits getFacetTotalDigits(Type aType)
	{
		return aType.getFacetTotalDigits();
	}

	/** Access to embedded facets */
	public static FacetPattern getFacetPattern(Type aType)
	{
		return aType.getFacetPattern();
	}

	/** Access to embedded facets */
	public static FacetEnumeration getFacetEnumeration(Type aType)
	{
		return aType.getFacetEnumeration();
	}

	/** Access to embedded facets */
	public static FacetEnumOnNomenclature getFacetNomenclature(Type aType)
	{
		// The bridge name differs from the Type method it calls (getFacetEnumOnNomenclature).
		return aType.getFacetEnumOnNomenclature();
	}

	/** Access to embedded facets */
	public static FacetOnTableReference getFacetOnTableReference(Type aType)
	{
		// The bridge name differs from the Type method it calls (getFacetTableRef).
		return aType.getFacetTableRef();
	}

	/** Access to embedded facets */
	public static FacetFractionDigits getFacetFractionDigits(Type aType)
	{
		return aType.getFacetFractionDigits();
	}

	/** Access to generic operations */
	public static boolean isValueEqual(Type aType, Object aFirstValue, Object aSecondValue)
	{
		return aType.isValueEqual(aFirstValue, aSecondValue);
	}

	/** Access to generic operations */
	public static boolean isValueLessOrEqualTo(Type aType, Object aFirstValue, Object aSecondValue)
	{
		return aType.isValueLessOrEqualTo(aFirstValue, aSecondValue);
	}

	/** Access to generic operations */
	public static boolean isValueStrictlyLessThan(Type aType, Object aFirstValue, Object aSecondValue)
	{
		return aType.isValueStrictlyLessThan(aFirstValue, aSecondValue);
	}

	/** Operations to handle data types embedded facets */
	public static int getFacetsQuantity(Type aType)
	{
		return aType.getFacetsQuantity();
	}

	/**
	 * Indicates whether the empty string and the null value are considered as
	 * different values for this type.
	 */
	public static boolean distinguishNullFromEmptyString(Type aType)
	{
		return aType.distinguishNullFromEmptyString();
	}

	/**
	 * Indicates whether it is authorized to customise the distinction between null
	 * and empty string for this kind of nodes.
	 * <p>
	 * Only <code>xs:string</code> and <code>osd:text</code> allow it.
	 */
	public static boolean isPropertyDistinguishNullFromEmptyStringAllowed(SchemaTypeName typeName)
	{
		// Calling equals on the constant makes a null typeName return false instead of throwing.
		if (SchemaTypeName.XS_STRING.equals(typeName))
		{
			return true;
		}
		if (SchemaTypeName.OSD_TEXT.equals(typeName))
		{
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return the default maxlength of osd:dataspaceKey, osd:datasetName or osd:color,
	 *         or null for other types
	 */
	public static Integer getDefaultMaxLengthOrNull(SchemaTypeName aTypeName)
	{
		// Comparison is by identity, so only the shared SchemaTypeName constants match. This gives
		// 33, 64 and 7 characters for the three types.
		if (aTypeName == SchemaTypeName.OSD_DATASPACE_KEY)
		{
			return TypeDataspaceKey.DEFAULT_MAX_LENGTH;
		}
		if (aTypeName == SchemaTypeName.OSD_DATASET_NAME)
		{
			return TypeDatasetName.DEFAULT_MAX_LENGTH;
		}
		if (aTypeName == SchemaTypeName.OSD_COLOR)
		{
			return TypeColor.DEFAULT_MAX_LENGTH;
		}
		return null;
	}

	/**
	 * Get the compiled type path.
	 */
	public static Path getCompiledTypePath(Type aType)
	{
		return aType.getCompiledTypePath();
	}

	/**
	 * Get the default value of the type.
	 * <p>
	 * Returns the default value attached to the element declaration, lexical form.
	 */
	public static String getDefaultValue(Type aType)
	{
		// The value stays in lexical form as written in the schema and is not converted to the
		// Java class.
		return aType.getDefaultValueFromSchema();
	}

	/** Adds a facet to the given type. */
	public static void addFacet(Facet aFacet, Type aType, SchemaCompiler aCompiler)
	{
		aType.addFacet(aFacet, aCompiler);
	}

	/** Returns the UI filter specifications, or null if none is defined. */
	public static List<JavaBeanSpecification> getUIFiltersSpecs(Type aType)
	{
		UITableFilterDefinitions defs = aType.getUITableFilterDefinitions(false);
		// Without definitions, null is passed on instead of an empty list, so callers must check
		// for null.
		if (defs == null)
			return null;
		return defs.getUIFilterSpecs();
	}

	/** Returns the trigger specifications, or null if none is defined. */
	public static List<JavaBeanSpecification> getTriggersSpecs(Type aType)
	{
		TrgTriggerDefinitions defs = aType.getTriggerDefinitions(false);
		if (defs == null)
			return null;
		return defs.getTriggersSpecs();
	}

	public static boolean isCheckNullInput(Type aType)
	{
		return aType.isCheckNullInput();
	}

	/**
	 * Indicates whether the types of both nodes are compatible.
	 */
	public static boolean haveCompatibleTypes(TNode aNode, TNode anotherNode)
	{
		// The check runs on the first node's type, so the order of the arguments is the order used
		// for isCompatibleType.
		return aNode.getType().isCompatibleType(anotherNode.getType());
	}

	/** Generic type label function */
	public static UserMessage getSimpleTypeLabel(TNode aNode)
	{
		// Non-simple types return null. This guards the SimpleType cast below.
		if (aNode.getType().isSimpleType() == false)
		{
			return null;
		}
		return ((SimpleType) aNode.getType()).getUserLabel();
	}

	/**
	 * Returns the Java class of the values of the given type.
	 */
	public static Class<?> getOccurrencesJavaClass(Type aType)
	{
		return aType.getOccurrencesJavaClass();
	}

}
