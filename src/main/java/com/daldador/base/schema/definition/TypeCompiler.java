package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.ChildCompiler;
import com.valbenia.schema.Path;

/**
 * Class to compile a node type definition.
 */
public class TypeCompiler extends
		ChildCompiler
{
	protected final Schema schema;
	protected final Type rootType;
	private final Type currentType;

	/**
	 * For the root compiler, the current type is the root type.
	 */
	protected TypeCompiler(SchemaCompiler aParentCompiler, Type aRootType)
	{
		super(aParentCompiler);
		this.schema = aParentCompiler.getSchema();
		this.rootType = aRootType;
		this.currentType = aRootType;
	}

	/**
	 * A child compiler shares the schema and root type of its parent, and only the current type
	 * differs.
	 */
	protected TypeCompiler(TypeCompiler aParentCompiler, boolean isFacetCompiler, Type aRootType, Type aCurrentType)
	{
		super(aParentCompiler);
		this.schema = aParentCompiler.getSchema();
		this.rootType = aRootType;
		this.currentType = aCurrentType;
	}

	/**
	 * Helping function, the schema being compiled.
	 */
	public final Schema getSchema()
	{
		return schema;
	}

	/** Helping function for short notation. */
	public final SchemaCompiler getSchemaCompiler()
	{
		return schema.getSchemaCompiler();
	}

	/**
	 * Get the type compiled.
	 *
	 */
	public Type getCurrentType()
	{
		return currentType;
	}

	@Override
	protected Path getCurrentTypeAspectPath()
	{
		// The aspect path comes from the current type, so a child compiler reports against the
		// child type rather than the root.
		return currentType.getCompiledTypePath();
	}

	public final TypeCompiler getChildCompiler(Type childType)
	{
		// The second argument is always false for child compilers built here.
		return new TypeCompiler(this, false, rootType, childType);
	}

	/**
	 * Lets the compiled type perform its root setup.
	 */
	public final void setupTypeRoot()
	{
		currentType.setupRoot(this);
	}

	/** Information for detail, as in facet. */
	@Override
	public void toStringDetail(OToString anOToString)
	{
		anOToString.appendItem(currentType);
	}
}
