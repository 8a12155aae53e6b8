/*
 * Represents a dependency link whose dependent node sits in another container, named by an
 * AdaptationReference and an optional HomeKey, in addition to the source, dependent and constraint
 * kept by SdpDependencyLink. Construction also records the dependent node's schema name. isSameAs
 * adds container, home and schema to the base checks, so two links that differ only in those
 * values stay distinct. The class fixes the inter-instance flag to true and the local-modify flag
 * to false, which makes SdpDependencyBuilder.addLink stop before propagating the link to terminal
 * values. It also builds, at most once per link, the validation item reporting at schema
 * compilation that the container does not exist.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFacet;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;

/**
 * <b>Technical component:</b> dependency graph inter-instance links, whose dependent node lives in another container.
 */
public abstract class SdpDependencyInterInstance extends SdpDependencyLink
{

	/**
	 * True only when the link was built with a home key; a null key means the link names only a
	 * container.
	 */
	public final boolean isInterHomeDependency()
	{
		return this.containerHomeKey != null;
	}

	/**
	 * Fixed to true: SdpIntraInstanceDependencies.addLink ignores such links, and
	 * SdpDependencyBuilder.addLink returns before the global-modify propagation.
	 */
	@Override
	public final boolean isInterInstanceDependency()
	{
		return true;
	}

	@Override
	public final boolean isDependencyToLocalModify()
	{
		return false;
	}

	// ------------------------------------------------------------------------------------------

	private final AdaptationReference	container;

	/**
	 * Null when no home was given; isSameAs and buildContainerMessage both branch on this.
	 */
	private final HomeKey				containerHomeKey;

	private final SchemaName			dependentSchema;

	// ------------------------------------------------------------------------------------------

	protected SdpDependencyInterInstance(final TNode dependentNodeOnSchema,
										 final TNode itemOnSchemaNode,
										 final AdaptationReference container,
										 final HomeKey containerHomeKey,
										 final ConstraintHolder constraint)
	{
		// Subclasses pass the dependent node first and the source second, but the base constructor
		// takes the source first, so the two are swapped here.
		super(itemOnSchemaNode, dependentNodeOnSchema, constraint);
		this.container = container;
		this.containerHomeKey = containerHomeKey;
		// Read from the argument rather than from getDependentNode(), which the base constructor
		// may already have replaced with the table node; the argument must be non-null because it
		// is dereferenced.
		this.dependentSchema = dependentNodeOnSchema.getSchema().getSchemaName();
	}

	// ------------------------------------------------------------------------------------------

	public final AdaptationReference getContainer()
	{
		return this.container;
	}

	public final HomeKey getContainerHomeKey()
	{
		return this.containerHomeKey;
	}

	public final SchemaName getDependentSchema()
	{
		return this.dependentSchema;
	}

	@Override
	public String toStringId()
	{
		// Wraps the base id: it appears first and again last, with the container name and, when
		// present, the home name placed between the two copies.
		String displayed = super.toStringId();
		displayed += decodedStrings[3] + this.container.getStringName() + decodedStrings[2];
		if (this.containerHomeKey != null)
			displayed += decodedStrings[1] + this.containerHomeKey.getName() + decodedStrings[0];
		displayed += super.toStringId();
		// Under tracing, each call also increments the shared MdpEntityOnOccurrence.traceCount
		// counter.
		if (SdpDependencyLink.tracingEnabled)
			MdpEntityOnOccurrence.traceCount++;
		return displayed;
	}

	// ------------------------------------------------------------------------------------------

	@Override
	public boolean isSameAs(final SdpDependencyLink other)
	{
		if (other == null)
			return false;
		if (!super.isSameAs(other))
			return false;
		// The cast relies on the kind check in super.isSameAs rejecting links of other classes
		// before this line is reached.
		final SdpDependencyInterInstance o2 = (SdpDependencyInterInstance) other;
		if (!this.container.equals(o2.container))
			return false;
		// Null-safe comparison: two null home keys match, while a null key and a non-null key
		// never do.
		if (this.containerHomeKey != null)
		{
			if (!this.containerHomeKey.equals(o2.containerHomeKey))
				return false;
		}
		else
		{
			if (o2.containerHomeKey != null)
				return false;
		}
		if (!this.dependentSchema.equals(o2.dependentSchema))
			return false;
		return true;
	}

	// ------------------------------------------------------------------------------------------

	private UserMessage buildContainerMessage(final boolean optimizeContainerDefinition)
	{
		// There are three cases, all at ERROR severity. With a home and the optimize flag set, the
		// message is a closed-home message naming only the home. With a home and no flag, the
		// message names both the container and the home. Without a home, the message names only
		// the container.
		if (this.getContainerHomeKey() != null)
		{
			if (optimizeContainerDefinition)
				return CompilationMessages.get_InterInstanceLink_Schema_ContainerHome_Closed(Severity.ERROR,
																							 this.getContainerHomeKey().getName());
			else
				return CompilationMessages.get_InterInstanceLink_Schema_ContainerInHome_NotExist(Severity.ERROR,
																								 this.getContainer().getStringName(),
																								 this.getContainerHomeKey().getName());
		}
		else
			return CompilationMessages.get_InterInstanceLink_Schema_Container_NotExist(Severity.ERROR,
																					   this.getContainer().getStringName());
	}

	// ------------------------------------------------------------------------------------------

	private ValidationItem cachedValidationItem = null;

	/**
	 * Builds, once, the validation item reporting at schema compilation that the container does not exist.
	 *
	 * @return null if the constraint holder is neither a facet constraint nor a logical link function.
	 */
	public final ValidationItem getValidationItemForSchemaCompilationNotification(final boolean optimizeContainerDefinition)
	{
		// Once built, the cached item is returned whatever optimizeContainerDefinition is passed
		// later, so the first successful caller's flag decides the message.
		if (this.cachedValidationItem != null)
			return this.cachedValidationItem;
		final TNode dependentProxy = this.getDependentNode();
		final ConstraintHolder h = this.getConstraintHolder();
		// A facet constraint is reported on the dependent node paired with that facet.
		if (h instanceof RtcFacet)
		{
			final RtcFacet facet = (RtcFacet) h;
			this.cachedValidationItem = new ValidationItem(TNodeFacet.on(dependentProxy, facet),
														   this.buildContainerMessage(optimizeContainerDefinition));
			return this.cachedValidationItem;
		}
		// A logical link function is itself the subject of the validation item.
		if (h instanceof SncCfLogicalLinkFunction)
		{
			final SncCfLogicalLinkFunction valueLink = (SncCfLogicalLinkFunction) h;
			this.cachedValidationItem = new ValidationItem(valueLink, this.buildContainerMessage(optimizeContainerDefinition));
			return this.cachedValidationItem;
		}
		// Other holders, including a null holder, get no item and nothing is cached, so each call
		// repeats these checks.
		return null;
	}

	private static final String[] decodedStrings = { xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")),
													 xorDecode(toXorChars("")) };

	// --------------------------------------

	private static char[] toXorChars(final String str)
	{
		final char[] chars = str.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x50;
		}
		return chars;
	}

	private static String xorDecode(final char chars[])
	{
		for (int i = 0, len = chars.length; i < len; i++)
		{
			final int key;
			switch (i % 5)
			{
				case 0:
					key = 23;
					break;
				case 1:
					key = 119;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 80;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}

}
