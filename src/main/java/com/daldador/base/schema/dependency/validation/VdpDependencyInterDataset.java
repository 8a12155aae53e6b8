/*
 * Base for validation links whose source lives in another dataset, identified by a dataset
 * reference and an optional home key. It captures the dependent node's schema name at
 * construction, which removeDependencyForSchema compares against. These links never react to local
 * modification. Their identity extends the inherited comparison with container, home key and
 * schema.
 */
package com.daldador.base.schema.dependency.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.dependency.SdpDependencyInterDataset;
import com.valbenia.instance.HomeKey;

public abstract class VdpDependencyInterDataset extends VdpDependencyLink implements SdpDependencyInterDataset
{
	private final AdaptationReference container;
	private final HomeKey containerHomeKey;
	private final SchemaName dependentSchema;

	protected VdpDependencyInterDataset(TNode aDependentNode, TNode aSourceNode, AdaptationReference aContainer,
			HomeKey aContainerHomeKey, ConstraintHolder aConstraintHolder)
	{
		// The parent receives the source before the dependent, the reverse of this constructor's
		// parameter order.
		super(aSourceNode, aDependentNode, aConstraintHolder);
		this.container = aContainer;
		this.containerHomeKey = aContainerHomeKey;

		this.dependentSchema = aDependentNode.getSchema().getSchemaName();
	}

	public final boolean isInterDataspaceDependency()
	{
		// Counts as cross-dataspace exactly when a home key was given.
		return this.containerHomeKey != null;
	}

	public final boolean isDependencyToLocalModify()
	{
		return false;
	}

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

	public String toStringId()
	{
		String stringId = "";
		stringId = stringId + "Container reference [" + this.container.getStringName() + "] ";
		if (this.containerHomeKey != null)
			stringId = stringId + "Container home [" + this.containerHomeKey.getName() + "] ";
		stringId = stringId + super.toStringId();
		return stringId;
	}

	/**
	 * The cast relies on the inherited check having accepted the other link. Home keys match when
	 * both are null or when they are equal.
	 */
	public final boolean isSameAs(VdpDependencyLink otherLink)
	{
		if (otherLink == null)
			return false;
		if (!super.isSameAs(otherLink))
			return false;
		VdpDependencyInterDataset otherDependency = (VdpDependencyInterDataset) otherLink;
		if (!this.container.equals(otherDependency.container))
			return false;
		if (this.containerHomeKey != null)
		{
			if (!this.containerHomeKey.equals(otherDependency.containerHomeKey))
				return false;
		}
		else if (otherDependency.containerHomeKey != null)
			return false;
		if (!this.dependentSchema.equals(otherDependency.dependentSchema))
			return false;
		return true;
	}
}
