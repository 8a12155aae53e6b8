package com.valbenia.dsl.bc.runtime.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextInternal;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

import java.util.Objects;

/**
 * Private implementation of value context, that resolves node and value access relative to a child path.<br>
 * This is needed for simulating an "above terminal value" node retrieval.
 */
@EBXReflection
public final class AboveTerminalValue implements ValueContextInternal
{
	private final ValueContext valueContext;
	private final Path childPath;

	private AboveTerminalValue(ValueContext valueContext, Path childPath)
	{
		this.valueContext = Objects.requireNonNull(valueContext);
		this.childPath = Objects.requireNonNull(childPath);
	}

	/**
	 * ValueContextInternal factory
	 * 
	 * @param valueContext
	 *            the wrapped value context
	 * @param childPath
	 *            the path of the child element which value will be retrieved
	 * 
	 * @return the ValueContextInternal instance that resolves accesses relative to the child path
	 */
	public static AboveTerminalValue make(ValueContext valueContext, String childPath)
	{
		return new AboveTerminalValue(valueContext, Path.parse(childPath));
	}

	@Override
	public AdaptationHome getHome()
	{
		return this.valueContext.getHome();
	}

	@Override
	public SchemaNode getNode()
	{
		// Without a path this is not re-rooted: it returns the wrapped context's own node, not the
		// child's node.
		return this.valueContext.getNode();
	}

	@Override
	public SchemaNode getNode(Path pathInSchema) throws PathAccessException
	{
		// The schema path is appended to childPath, so node lookups resolve beneath the child
		// instead of beneath the wrapped context's own node.
		return this.valueContext.getNode(this.childPath.add(pathInSchema));
	}

	@Override
	public Object getValue(SchemaNode node)
	{
		// A SchemaNode already carries its location, so it is passed through unchanged and
		// childPath is not applied.
		return this.valueContext.getValue(node);
	}

	@Override
	public Object getValue(Path path) throws PathAccessException
	{
		// As in getNode(Path), the relative path is resolved under childPath before reading.
		return this.valueContext.getValue(this.childPath.add(path));
	}

	@Override
	public Object getValue() throws PathAccessException
	{
		// The no-argument read returns the child's value, so this wrapper behaves as if positioned
		// one level above it.
		return this.valueContext.getValue(this.childPath);
	}

	@Override
	public Adaptation getAdaptationInstance()
	{
		return this.valueContext.getAdaptationInstance();
	}

	@Override
	public AdaptationTable getAdaptationTable()
	{
		return this.valueContext.getAdaptationTable();
	}
}
