package com.daldador.tools;

import com.daldador.base.misc.StringUtils;

public final class UserMessageTargetUtils
{
	/**
	 * Legacy target; every message belongs to it.
	 */
	public static final String TARGET_LEGACY = "legacy";
	
	/** New UI target. */
	public static final String TARGET_NEW_UI = "new-ui";
	
	/** New UI facet target. */
	public static final String TARGET_NEW_UI_FACET = "new-ui-facet";
	
	private UserMessageTargetUtils()
	{
		// prevent instantiation
	}
	
	/**
	 * The target name is compared ignoring case. An unknown target gives false.
	 */
	public static boolean isForTarget(String aTarget, String aTargetRawString)
	{
		if(TARGET_LEGACY.equalsIgnoreCase(aTarget))
		{
			return isTargetLegacy(aTargetRawString);
		}
		
		if(TARGET_NEW_UI.equalsIgnoreCase(aTarget))
		{
			return isTargetNewUi(aTargetRawString);
		}
		
		if(TARGET_NEW_UI_FACET.equalsIgnoreCase(aTarget))
		{
			return isTargetNewUiFacet(aTargetRawString);
		}
		
		return false;
	}
	
	/** Always returns true: every message is for the legacy target. */
	public static boolean isTargetLegacy(String aTargetRawString)
	{
		return true;
	}
	
	/** Returns true if the target includes "new-ui". */
	public static boolean isTargetNewUi(String aTargetRawString)
	{
		return isTargetInString(TARGET_NEW_UI, aTargetRawString);
	}
	
	/** Returns true if the target includes "new-ui-facet". */
	public static boolean isTargetNewUiFacet(String aTargetRawString)
	{
		return isTargetInString(TARGET_NEW_UI_FACET, aTargetRawString);
	}
	
	/**
	 * Returns true if the target is one of the comma-separated entries of the string, ignoring case.
	 * A null or empty string gives false.
	 */
	private static boolean isTargetInString(String aTarget, String aTargetRawString)
	{
		if(aTargetRawString==null)
		{
			return false;
		}
		
		if(StringUtils.isEmpty(aTargetRawString))
		{
			return false;
		}
		
		// Entries are trimmed and compared whole, so "legacy, New-UI" matches "new-ui", but
		// "new-ui-facet" never matches "new-ui".
		final String[] targets=aTargetRawString.split(",");
		
		for(String target : targets)
		{
			if(aTarget.equalsIgnoreCase(target.trim()))
			{
				return true;
			}
		}
		
		return false;
	}
}
