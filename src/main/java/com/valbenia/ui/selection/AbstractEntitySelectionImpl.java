/*
 * Common base for selection implementations: it holds the selection's type, which
 * EntitySelectionBridge reads back, and checks requested conversions against the equivalent types
 * that type declares.
 */
package com.valbenia.ui.selection;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.service.definition.UsdService;

import java.util.Set;

@EBXInternalAPI
public abstract class AbstractEntitySelectionImpl implements EntitySelection
{
	private final EntitySelectionType entitySelectionType;

	protected AbstractEntitySelectionImpl(EntitySelectionType entitySelectionType)
	{
		this.entitySelectionType = entitySelectionType;
	}

	public final EntitySelectionType getSelectionType()
	{
		return this.entitySelectionType;
	}

	public DatasetEntitySelection asEquivalentEntitySelectionOfType(EntitySelectionType equivalentType,
			UsdService service)
			throws IllegalArgumentException
	{
		// Any type outside the equivalents list is rejected, including the selection's own type,
		// since no case of getAllEquivalentByPriority lists a type as equivalent to itself.
		if (!getAllEquivalentTypesByPriority().contains(equivalentType))
		{
			throw new IllegalArgumentException("Specified parameter (" + equivalentType + ") is not equivalent to current selection type (" + getSelectionType() + ").");
		}

		// No conversion to the equivalent type is performed yet.
		return null;
	}

	public final Set<EntitySelectionType> getAllEquivalentTypesByPriority()
	{
		return this.entitySelectionType.getAllEquivalentByPriority();
	}

}
