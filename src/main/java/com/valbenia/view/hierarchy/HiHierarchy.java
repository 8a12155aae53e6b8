package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.Request;
import com.valbenia.view.hierarchy.stateless.MemberPath;

import java.util.List;

/**
 * Represents a Hierarchy.
 * <p>
 * The {@link HiDimensionLevel} of a hierarchy can be recovered
 * by the methods {@link HiHierarchy#getTargetLevel()}, {@link HiHierarchy#getDimension()} and {@link HiHierarchy#getDimensionLevelFromReference}.
 * For more details: see the information for {@link HiDimensionLevel}.
 * 
 */
public interface HiHierarchy
{
  


	/**
	 * Returns the configuration parameters for this hierarchy.

	 * @return the configuration parameters
	 * @see {@link Parameters}
	 */
	public Parameters getParameters();

	/**
	 * Returns the ActionManager used for this hierarchy.

	 * @return {@link ActionManager}
	 * @see {@link ActionManager}
	 */
	public ActionManager getActionManager();

	/**
	 * Returns the SelectionManager used for this hierarchy.

	 * @return {@link HiSelectionManager}
	 * @see {@link HiSelectionManager}
	 */
	public HiSelectionManager getSelectionManager();
	
	/**
	 * Refreshes the hierarchy data.
	 */
	void refresh();

	/**
	 * Indicates if the hierarchy data are outdated.
	 * @return true is obsolete, else false.
	 */
	public boolean isObsolete();
    
	 
	/**
	 * Returns the root node for this hierarchy.

	 * @return the {@link HiMember}
	 */
	public HiMember getRoot();

	/**
	 * Returns the member associated to a given {@link MemberPath}.

	 * @return the {@link HiMember}
	 */
	public HiMember getMember(MemberPath memberPath);

	/**
	 * Returns the {@link HiMember} associated to a {@link Adaptation} 
	 * @param position {@link Adaptation}
	 * @return the {@link HiMember} associated to a {@link Adaptation}
	 */
	public HiMember getMember(Adaptation position);
  
  /**
   * Returns the {@link HiMember} list associated to a {@link Adaptation}
   * @param position {@link Adaptation}
   * @return the {@link HiMember} list associated to a {@link Adaptation}
   */
  public List<HiMember> getMembers(Adaptation position);

	/**
	 * Fully opens a member
	 * @param member {@link HiMember}
	 */
	public void openRecursive(HiMember member);

	/**
	 * Collapses a member recursively.
	 * @param member {@link HiMember}
	 */
	public void collapseRecursive(HiMember member);
	
	/**
	 * Returns the current leaf request to use for this hierarchy.
     * @return the current request to use for this hierarchy
     */
	Request getLeafRequest();

	/**
	 * Returns the current visible {@link HiMember}s for a record. 
	 * @param record Adaptation
	 * @return the visible {@link HiMember}s for the record
	 */
	public List<HiMember> getVisibleMembersForRecord(Adaptation record);

	/**
	 * Returns the target level associated to the hierarchy from a dimension model.
	 * @return the {@link HiDimensionLevel}
	 */
	public HiDimensionLevel getTargetLevel();

	/**
	 * Returns the level associated to a dimension reference.
	 * 
	 * @param reference String
	 * @return the {@link HiDimensionLevel}
	 */
	public HiDimensionLevel getDimensionLevelFromReference(String reference);

	/**
	 * Returns the current dimension to use for this hierarchy.

	 * @return the {@link HiDimensionLevel}
	 */
	public HiDimensionLevel getDimension();

	/**
	 * Indicates if the prune mode is enabled or not.

	 * @return true if the prune mode is enabled, else false.
	 */
	public boolean isPruneModeEnabled();
}
