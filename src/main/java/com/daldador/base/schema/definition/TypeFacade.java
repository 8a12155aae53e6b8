/*
 * Builds a schema's type tree step by step. A facade holds a root complex type and a current type.
 * createSubType adds a new element under the root and makes it current, and the setters and facet
 * methods then act on that current type. The createXxxSubTypeFacade methods look up an existing
 * child and wrap it in a fresh facade on the same schema, which is how nested levels are defined.
 * In createSubType, a step that is not an AspectKey, or a reserved key, is rejected with
 * InvalidModelException.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;

import java.util.List;
import java.util.Locale;

/**
 * An api to define a schema.
 */
@EBXInternalAPI
public final class TypeFacade extends AbstractTypeFacade
{

	protected TypeFacade(final Schema aSchema, final ComplexType aComplexType)
	{
		super(aSchema, aComplexType);
	}

	protected TypeFacade(final Schema aSchema, final Type aSubType)
	{
		super(aSchema, aSubType);
	}

	/**
	 * The current item becomes a complex type added under the root type.
	 * 
	 * @param key
	 *            the step used to reach the sub-element.
	 */
	public void createComplexSubType(final Step key)
	{
		createComplexSubType(key, false);
	}

	public void createComplexSubType(final Step key, final boolean isMetadata)
	{
		createSubType(key, new ComplexType(), isMetadata);
	}

	public void createSubType(final Step aStep, final Type newType)
	{
		createSubType(aStep, newType, false);
	}

	/**
	 * Create a sub type element at a specific step.
	 * 
	 * @param aStep
	 *            the step of the sub element
	 * @param newType
	 *            a sub type
	 * @param isMetadata
	 *            whether the sub type is set as metadata
	 */
	public void createSubType(final Step aStep, final Type newType, final boolean isMetadata)
	{
		// throwNewInvalidModelException always throws, so the cast below is reached only for an
		// AspectKey.
		if (!(aStep instanceof AspectKey))
		{
			throwNewInvalidModelException(aStep.format());
		}
		final AspectKey key = (AspectKey) aStep;
		if (key.isReserved())
		{
			throwNewInvalidModelException(key.format());
		}
		// The metadata flag is applied before the type is attached to the root.
		if (isMetadata)
		{
			newType.setTypeAsMetadata();
		}
		getRootType().addElement(key, newType);
		// The new type replaces the previous current type. Later facet and property calls on this
		// facade then apply to it, so create the element before configuring it.
		currentType = newType;
		// Set the current facet to this type
		updateCurrentFacet();
		currentAspectPath = AspectPath.forKey(key);
	}

	private static void throwNewInvalidModelException(final String aStep)
	{
		throw new InvalidModelException("Path can not contain " + aStep + " node.");
	}

	public void createSubType(final Step aStep, final SchemaTypeName aTypeName)
	{
		// The name must be a TypeName instance, or this cast fails.
		final TypeName typeName = (TypeName) aTypeName;
		final Type childType;
		// Check simple types
		if (aTypeName.isOSDDatatype() || aTypeName.isXSDBuiltInDatatype())
		{
			try
			{
				// A built-in OSD or XSD name gets a new type instance from the dictionary. An
				// UnsupportedTypeException is passed to ExceptionUtils.rethrowException rather
				// than declared.
				childType = SchemaDictionnary.SINGLETON.createType(typeName);
			}
			catch (final UnsupportedTypeException ex)
			{
				throw ExceptionUtils.rethrowException(ex);
			}
		}
		else
		{
			// Check complex types
			childType = new TypeReference(typeName);
		}
		// Delegates without the metadata flag, so types created by name or by class are never
		// metadata.
		createSubType(aStep, childType);
	}

	public void createSubType(final Step aStep, final Class<?> aClass)
	{
		createSubType(aStep, TypeName.forClass(aClass));
	}

	public TypeFacade createComplexSubTypeFacade(final Step aStep)
	{
		return createComplexSubTypeFacade(aStep, false);
	}

	public TypeFacade createComplexSubTypeFacade(final Step aStep, final boolean isMetadata)
	{
		// The step is cast directly, so it must be an AspectKey. Here a step of another kind does
		// not lead to InvalidModelException.
		final AspectKey key = (AspectKey) aStep;
		if (key.isReserved())
		{
			throwNewInvalidModelException(key.format());
		}
		// The child must already exist under the root. This facade's current type is not changed,
		// because the returned facade is a separate object.
		final Type subType = getRootType().getSubType(key, isMetadata);
		if (!(subType instanceof ComplexType))
		{
			throw new PreconditionFailure("Type at key " + key + " must be a ComplexType.");
		}
		return createComplexSubTypeFacade(subType);
	}

	public TypeFacade createSubTypeFacade(final Step aStep)
	{
		final AspectKey key = (AspectKey) aStep;
		if (key.isReserved())
		{
			throwNewInvalidModelException(key.format());
		}
		// There is no complex-type check here, so a child of any kind may be wrapped.
		final Type subType = getRootType().getSubType(key);
		return createSubTypeFacade(subType);
	}

	public TypeFacade createSubTypeFacade(final Type aSubType)
	{
		return new TypeFacade(getSchema(), aSubType);
	}

	public TypeFacade createComplexSubTypeFacade(final Type aSubType)
	{
		return new TypeFacade(getSchema(), (ComplexType) aSubType);
	}

	public JavaBeanSpecification setTypeAsTable(final List<Path> primaryKeys, final CfTableFunction aTableFunction)
	{
		// A null key list leaves the current type untouched and returns null.
		if (primaryKeys == null)
		{
			return null;
		}
		// Each formatted path is followed by a space. Keys that format as a and b give "a b ",
		// with the trailing space.
		StringBuilder sb = new StringBuilder();
		for (final Path key : primaryKeys)
		{
			sb = sb.append(key.format()).append(' ');
		}
		final String aStr = sb.toString();
		// The table function class is set first and the spec is read afterwards. The primary key
		// and default view properties go on the current type's value function spec.
		setValueFunction(CfTableFunction.class.getName());
		final JavaBeanSpecification valueFunctionSpec = currentType.getValueFunctionSpec();
		valueFunctionSpec.addProperty("primaryKeys", aStr);
		// defaultView is recorded only when a table function is given; the one-argument overload
		// passes null.
		if (aTableFunction != null)
		{
			valueFunctionSpec.addProperty("defaultView", aTableFunction.getDefaultView());
		}
		return valueFunctionSpec;
	}

	public JavaBeanSpecification setTypeAsTable(final List<Path> primaryKeys)
	{
		return setTypeAsTable(primaryKeys, null);
	}

	public void setConversionErrorMessage(final String aConversionErrorMessage, final Locale aLocale)
	{
		currentType.setConversionErrorMessage(aConversionErrorMessage, aLocale);
	}

	public void setDefaultView(final JavaBeanSpecification defaultViewProperties)
	{
		currentType.setDefaultViewProperties(defaultViewProperties);
	}

	public void setValueLabeling(final JavaBeanSpecification aSpec)
	{
		currentType.setValueLabeling(aSpec);
	}

	public FacetOnTableReference addFacetOnTableReference(final Path targetTable)
	{
		// A null path adds no facet and returns null.
		if (targetTable == null)
		{
			return null;
		}
		// The spec names TableRefSpec in the schema's module and carries the target path as its
		// tablePath property.
		final JavaBeanSpecification spec = new JavaBeanSpecification(TableRefSpec.class.getName(), getSchema().getModuleName());
		spec.addProperty("tablePath", targetTable.format());
		final FacetOnTableReference facet;
		facet = new FacetOnTableReference(spec);
		addFacet(facet);
		return facet;
	}

	public FacetOnTableReference addFacetOnTableReference(final AdaptationTable table)
	{
		// The reference is fixed to the table's container: the home key name and the adaptation
		// name, together with the table path.
		final Adaptation container = table.getContainerAdaptation();
		final String branchName = container.getHome().getKey().getName();
		final String instanceName = container.getAdaptationName().getStringName();
		final String tablePath = table.getTablePath().format();
		final FacetOnTableReference facet;
		facet = new FacetOnTableReference(branchName, instanceName, tablePath, getSchema().getSchemaCompiler());
		addFacet(facet);
		return facet;
	}

	public FacetGeneric addFacetDataspaceSet()
	{
		final JavaBeanSpecification spec = new JavaBeanSpecification(DataspaceSetConstraint.class.getName(), getSchema().getModuleName());
		final FacetGeneric facet;
		facet = new FacetGeneric(spec);
		addFacet(facet);
		return facet;
	}

	public FacetGeneric addFacetDatasetSet()
	{
		final JavaBeanSpecification spec = new JavaBeanSpecification(DatasetSetConstraint.class.getName(), getSchema().getModuleName());
		final FacetGeneric facet;
		facet = new FacetGeneric(spec);
		addFacet(facet);
		return facet;
	}

	public void setTypeAsUnderUDA()
	{
		final ComplexType rootType = getRootType();
		// All four checks must pass: a root type, a class to instantiate, a bean class name, and
		// that name equal to UDAAttribute's class name. Any failure raises IllegalStateException.
		if (rootType == null)
		{
			throw throwNodeNotUnderUda();
		}
		final JavaBeanSpecification classToInstantiate = rootType.getClassToInstantiate();
		if (classToInstantiate == null)
		{
			throw throwNodeNotUnderUda();
		}
		final String classToInstantiateName = classToInstantiate.getBeanClassName();
		if (classToInstantiateName == null)
		{
			throw throwNodeNotUnderUda();
		}
		if (!classToInstantiateName.equals(UDAAttribute.class.getName()))
		{
			throw throwNodeNotUnderUda();
		}
		currentType.setTypeAsUnderUDA();
	}

	/**
	 * This method throws by itself. Its return type only lets callers write throw, so the compiler
	 * sees each branch end.
	 */
	private static IllegalStateException throwNodeNotUnderUda()
	{
		throw new IllegalStateException("This node is not under an osd:uda.");
	}

	/**
	 * The root type is already defined.
	 */
	public void setRootTypeFromChild(final ComplexType rootType)
	{
		setRootType(rootType);
	}

	public AbstractTypeFacade createComplexTypeDefinition(final TypeName aComplexTypeName)
	{
		return getSchema().createTypeTreeFacade(aComplexTypeName, null);
	}

	public void addDatamodelExtension(final DataModelExtensionKey anExtensionKey, final DataModelExtension anExtension)
	{
		final SchemaDataModelExtensionHolder holderOfExtensions = getSchema().getSchemaDataModelExtensionHolder();
		holderOfExtensions.addExtension(anExtensionKey, anExtension);
	}

	public AspectKey getCurrentStep()
	{
		// Reports the element name of the type that was most recently made current.
		return currentType.getElementName();
	}
}
