/*
 * Reads the selection type of an EntitySelection; only subclasses of AbstractEntitySelectionImpl
 * carry one, and any other implementation, or null, makes it throw.
 */
package com.valbenia.ui.selection;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class EntitySelectionBridge
{

	public static EntitySelectionType getSelectionType(EntitySelection selection)
	{
		if (selection instanceof AbstractEntitySelectionImpl)
		{
			return ((AbstractEntitySelectionImpl)selection).getSelectionType();
		}
		throw new ShouldNotBeCalledException("selection must be one or the other.");
	}

}
