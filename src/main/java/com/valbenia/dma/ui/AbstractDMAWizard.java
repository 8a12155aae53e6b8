/*
 * Base class for wizards that work on one data-model entity. The entity is fixed at construction
 * and supplies the data model. Subclasses decide which nodes are displayed, and by default every
 * node's children are shown.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.persistence.DmpModel;

@EBXInternalAPI
abstract class AbstractDMAWizard implements TreePathHelperOnDMANode
	{

	protected final DntEntity		entity;

	protected AbstractDMAWizard(final DntEntity anEntity)
		{
		// A null entity is rejected here, so getDataModel can dereference the field without a
		// check.
		if(anEntity == null)
			{
			throw new IllegalArgumentException("An type or an element must be defined.");
			}
		entity = anEntity;

		}

	@Override
	public abstract boolean displayNode(DntElement aNode);

	@Override
	public boolean displayNodeChildren(final DntElement aNode)
		{
		return true;
		}

	public final DmpModel getDataModel()
		{
		return entity.getModel();
		}

	}
