/*
 * Holds one edge of the schema dependency graph: an optional source node whose change affects a
 * constraint on a dependent node, plus that constraint's holder and key. Unless tracing is on, the
 * constructor replaces a root table-occurrence dependent with its table node. It also derives the
 * key from the holder and rejects any node from a history schema. Subclasses answer the kind flags
 * that SdpDependencyBuilder.addLink uses to choose where a link is stored. They also implement
 * isSameKindOfDependency, which isSameAs checks before comparing dependent, key and source so that
 * duplicate links can be skipped. The static tracingEnabled flag changes several branches here, in
 * the builder and in the dependency store.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.RtcFacet;

/**
 * <b>Technical component:</b> dependency graph abstract link between a source node and a dependent node.
 */
public abstract class SdpDependencyLink
{
	/**
	 * The schema node impacting another node's constraint. May be null.
	 */
	private final TNode				sourceNode;

	/**
	 * Never null once built: the constructor dereferences the dependent argument, and may store
	 * that argument's table node instead.
	 */
	private final TNode				dependentNode;

	private final ConstraintHolder	constraintHolder;

	/**
	 * Cached from the holder at construction; null exactly when the holder is null.
	 */
	private final ConstraintKey		constraintKey;

	// ------------------------------------------------------------------------------------------

	public final TNode getSourceNode()
	{
		return this.sourceNode;
	}

	public final TNode getDependentNode()
	{
		return this.dependentNode;
	}

	public final ConstraintKey getConstraintKey()
	{
		return this.constraintKey;
	}

	/**
	 * @return the constraint holder if it is a facet constraint, otherwise null.
	 */
	public final RtcFacet getFacet()
	{
		// Returns null for a non-facet holder or a null holder; mustNotifyDependency treats null
		// as always notify.
		if (this.constraintHolder instanceof RtcFacet)
			return (RtcFacet) this.constraintHolder;
		return null;
	}

	public final ConstraintHolder getConstraintHolder()
	{
		return this.constraintHolder;
	}

	protected SdpDependencyLink(final TNode itemOnSchemaNode,
								final TNode dependentNodeOnSchema,
								final ConstraintHolder constraint)
	{
		// The source is stored unchecked and may be null; checkSchemasNotHistory and isSameAs test
		// it before use.
		this.sourceNode = itemOnSchemaNode;
		// A table-occurrence root is replaced by its table node.
		if (dependentNodeOnSchema.isTableOccurrenceNode() && dependentNodeOnSchema.isRoot() && !SdpDependencyLink.tracingEnabled)
			this.dependentNode = dependentNodeOnSchema.getTableTNode();
		else
			this.dependentNode = dependentNodeOnSchema;
		this.constraintHolder = constraint;
		this.constraintKey = this.constraintHolder == null ? null : this.constraintHolder.getConstraintKey();
		// Runs last because it reads all three stored values. A source, dependent or constraint
		// node from a history schema raises IllegalArgumentException, and the link is never
		// created.
		this.checkSchemasNotHistory();
	}

	private void checkSchemasNotHistory()
	{
		if (this.sourceNode != null && this.sourceNode.getSchema().isHistorySchema())
			throw new IllegalArgumentException(decodedStrings[4] + this.sourceNode.getSchema().toStringId());

		if (this.dependentNode != null && this.dependentNode.getSchema().isHistorySchema())
			throw new IllegalArgumentException(decodedStrings[5] + this.dependentNode.getSchema().toStringId());

		if (this.constraintKey != null && this.constraintKey.getNode().getSchema().isHistorySchema())
			throw new IllegalArgumentException(decodedStrings[6] + this.constraintKey.getNode().getSchema().toStringId());
	}

	// ------------------------------------------------------------------------------------------

	public abstract boolean isDependencyToLocalModify();

	/**
	 * Checked by SdpDependencyBuilder.addLink: when this is true and the source is a table
	 * occurrence, the link is also stored on the table node.
	 */
	public abstract boolean isDependencyToInsertDelete();

	/**
	 * When the source is a table node, this flag makes SdpDependencyBuilder.addLink attach the
	 * link to the terminal values under the table's occurrence root.
	 */
	public abstract boolean isDependencyToGlobalModify();

	public abstract boolean isInsertAddingNoError();

	/**
	 * When true, SdpDependencyBuilder.addLink skips propagation to terminal values and
	 * SdpIntraInstanceDependencies.addLink ignores the link.
	 */
	public abstract boolean isInterInstanceDependency();

	// -----------------------------------------------------------

	/**
	 * @return true if the constraint holder is a facet constraint defined on a table.
	 */
	public final boolean isDependencyOnConstraintOnTable()
	{
		// A non-facet holder or a null holder always gives false.
		if (this.constraintHolder == null)
			return false;
		if (!(this.constraintHolder instanceof RtcFacet))
			return false;
		final RtcFacet f = (RtcFacet) this.constraintHolder;
		return f.isFacetConstraintOnTable();
	}

	// ------------------------------------------------------------------------------------------

	@Override
	public final String toString()
	{
		// Delegates to the overridable toStringId, so subclasses extend the printed form.
		return new OToString(this).appendItem(this.toStringId()).finishWithHashCode();
	}

	public String toStringId()
	{
		// Builds the string in this order: the dependent path, then the constraint key when there
		// is one, then the source path when there is one, joined with fixed pieces from
		// decodedStrings.
		String displayed = decodedStrings[3];
		displayed += this.dependentNode.getPathInSchema().format() + "";
		if (this.getConstraintKey() != null)
			displayed += decodedStrings[1] + this.getConstraintKey().toStringId() + "";
		// This extra piece is appended only when there is no key, or always under tracing.
		if (this.getConstraintKey() == null || SdpDependencyLink.tracingEnabled)
			displayed += decodedStrings[2];
		if (this.sourceNode != null)
			displayed += decodedStrings[0] + this.sourceNode.getPathInSchema().format() + "";
		return displayed;
	}

	// ------------------------------------------------------------------------------------------

	public boolean isSameAs(final SdpDependencyLink other)
	{
		// Equality used for duplicate detection. The kind is checked first, then the dependent by
		// equals, then the key and the source with null-safe checks in which two nulls match.
		if (other == null)
			return false;

		// Checked first so that subclass overrides can cast other to their own type after calling
		// this method.
		if (!this.isSameKindOfDependency(other))
			return false;

		if (!this.dependentNode.equals(other.dependentNode))
			return false;

		if (this.getConstraintKey() != null)
		{
			if (!this.getConstraintKey().equals(other.getConstraintKey()))
				return false;
		}
		else
		{
			if (other.getConstraintKey() != null)
				return false;
		}

		// The source node may be null.
		if (this.getSourceNode() != null)
		{
			if (!this.getSourceNode().equals(other.getSourceNode()))
				return false;
		}
		else
		{
			if (other.getSourceNode() != null)
				return false;
		}
		return true;
	}

	// ------------------------------------------------------------------------------------------

	/**
	 * @return false only for a facet constraint in blocking validation mode when the flag is false.
	 */
	public final boolean mustNotifyDependency(final boolean isOptimizedForFirstServiceMode)
	{
		// Example: with no facet the result is true. With a blocking-mode facet the result is true
		// when isOptimizedForFirstServiceMode is true and false when it is false. With a
		// non-blocking facet the result is true.
		if (this.getFacet() == null)
			return true;
		if (isOptimizedForFirstServiceMode)
			return true;
		if (this.getFacet().isBlockingValidationMode())
			return false;
		return true;
	}

	/**
	 * Subclasses decide what counts as the same kind; isSameAs calls this before any field
	 * comparison.
	 */
	public abstract boolean isSameKindOfDependency(final SdpDependencyLink other);

	// ------------------------------------------------------------------------------------------

	public static boolean		tracingEnabled;

	private static final String[] decodedStrings = { xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")) };

	private static char[] toXorChars(String str)
	{
		final char[] chars = str.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x21;
		}
		return chars;
	}

	private static String xorDecode(char chars[])
	{
		for (int i = 0, len = chars.length; i < len; i++)
		{
			final int key;
			switch (i % 5)
			{
				case 0:
					key = 89;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 97;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
