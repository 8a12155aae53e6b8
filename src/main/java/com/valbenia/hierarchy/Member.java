package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.view.hierarchy.configuration.extensions.ExtensionName;

import java.util.List;

/**
 * A member of a hierarchy.
 *
 */
@EBXAddonAPI
public interface Member
{
	/**
	 * Retrieves the Member path.
	 *  
	 * @return {@link MemberPath}
	 */
	public MemberPath getPath();
	
	/**
	 * Retrieves the parent member.
	 * 
	 * @return the parent {@link Member}.
	 */
	public Member getParent();

	/**
	 * Retrieves the label.
 	 * 
	 * @return a member label string.
	 */ 
	public String getLabel();
	
	/**
	 * Retrieves the member record.
	 * 
	 * @return the record if found;
	 * otherwise return null.
	 * @see #getLinkRecord()
	 * @see #getMemberValue()
	 */
	public Adaptation getRecord();

	/**
	 * Retrieves the link record associated to the current member.
	 * 
	 * @return the Link record if found;
	 * otherwise return null.
	 * @see #getRecord()
	 * @see #getMemberValue()
	 */
	public Adaptation getLinkRecord();
	
	/**
	 * Retrieves the member value information from the current member.
	 * 
	 * @return {@link MemberValue}
	 */
	public MemberValue getMemberValue();
	
	/**
	 * Indicates whether the current Member is a {@link Hierarchy} root member.
	 * 
	 * @return "true" if the {@link Member} is a {@link Hierarchy} root member; otherwise return "false".
	 */
	public boolean isRoot();
	/**
	 * Indicates whether the current {@link Member} is an orphans parent or not.
	 * 
	 * @return "true" if the {@link Member} is an orphans parent; otherwise return "false".
	 */
	public boolean isOrphansParent();
	/**
	 * Indicates whether the current {@link Member} is part of a cycle.
	 * 
	 * @return "true" if a cycle is detected; otherwise return "false".
	 */
	public boolean isLooping();
	/**
	 * Retrieves the cycle parent.
	 * 
	 * @return a Member corresponding to the cycle parent (null otherwise).
	 */
	public Member getCycleParent();
	/**
	 * Indicates whether the current Member is a target member.
	 * 
	 * @return "true" if the {@link Member} is a target member; 
	 * otherwise return "false".
	 */
	public boolean isTarget();
	
	/**
	 * Indicates whether the current {@link Member} is recursive or not.
	 * 
	 * @return "true" if the {@link Member} is recursive; 
	 * otherwise return "false".
	 */
	public boolean isRecursive();
	
	/**
	 * Indicates whether the information attached to the current {@link Member} equals the information
	 * attached to the specified {@link Member}.
	 * 
	 * @param other
	 * @return "true" if both members are equal; 
	 * otherwise return "false".
	 */
	public boolean isEqualAs(Member other);
	
	/**
	 * Returns true if two members belong to the same level.
	 * @param other
	 * @return 	"true" if the {@link Member} belongs to the same Level as another Member;
	 * otherwise return "false".
	 */
	public boolean isSameLevelAs(Member other);

	/**
	 * Indicates whether a target member is taken into account by the filters.
	 * 
	 * @return "true" if the member matches the filters; otherwise it returns "false".
	 */
	public boolean matchTargetFilter();
	
	/**
	 * Indicates whether the current {@link Member} is selectable or not.
	 * 
	 * @return "true" if the {@link Member} is selectable; 
	 * otherwise it returns "false".
	 */
	public boolean isSelectable();
	
	/**
	 * 
	 * @return the depth of the Member.
	 */
	public int getDepth();

	// Structure info

	/**
	 * Retrieves the DimensionLevel the Member belongs to.
	 * 
	 * @return {@link DimensionLevel} to which the Member belongs.
	 */
	public DimensionLevel getLevel();

	/**
	 * Retrieves the target DimensionLevels associated to this Member. 
	 * 
	 * @return {@link DimensionLevel} target list.
	 */
	public List<DimensionLevel> getTargetLevels();
	
	/**
	 * Retrieves the target DimensionLevel associated to this Member. 
	 * 
	 * @param withAlternate - if true alternate target level else the target level
	 * 
	 * @return {@link DimensionLevel} target.
	 * @see #isTarget()
	 */
	public DimensionLevel getTargetLevel(boolean withAlternate);
	
	/**
	 * Retrieves the target DimensionLevel associated to this Member. 
	 * @return {@link DimensionLevel} target.
	 * @see #isTarget()
	 */
	public DimensionLevel getTargetLevel();

	/**
	 * Retrieves the alternate target DimensionLevel associated to this Member.
	 */
	public DimensionLevel getAlternateTargetLevel();

	/**
	 * Retrieves the DimensionLink from this member's {@link DimensionLevel} to the given target DimensionLevel.
	 * @return {@link DimensionLink}
	 */
	public DimensionLink getLinkForTargetLevel(DimensionLevel aTargetLevel);
	
	// Custom extensions
	/**
	 * Get properties defined by a specific extension.
	 * @param extensionName
	 * @return {@link MemberExtensionProperties} or null.
	 */
	 public MemberExtensionProperties getExtendedProperties(ExtensionName extensionName);
	 
}
