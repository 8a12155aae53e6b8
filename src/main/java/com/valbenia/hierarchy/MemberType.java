package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.utils.Not;

/**
 * Indicates the type of the {@link Member}.
 * 
 *
 */
@EBXAddonAPI
public enum MemberType
{
	ROOT("root"), ORPHAN_PARENT("orphanParent"), INTERMEDIATE("intermediate"), TARGET("target");
	private final String name;
	MemberType(final String aName)
	{
		name = aName;
	}
	/**
	 * 
	 * @return the name mapped to this {@link MemberType}
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Builds {@link MemberType} from the specialization of the given {@link Member}.
	 */
	public static MemberType forMember(final Member aMember)
	{
		// A null member is rejected before any flag is read.
		Not.Null(aMember);
		// The order of the tests decides the type: a member that reports several flags takes the
		// first match, and one that reports none is INTERMEDIATE.
		if (aMember.isRoot())
		{
			return MemberType.ROOT;
		}
		else if (aMember.isOrphansParent())
		{
			return MemberType.ORPHAN_PARENT;
		}
		else if (aMember.isTarget())
		{
			return MemberType.TARGET;
		}
		return MemberType.INTERMEDIATE;
	}
}
