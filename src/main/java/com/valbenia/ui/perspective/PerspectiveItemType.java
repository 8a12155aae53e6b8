package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/** 
 * Represents a perspective item type.
 * <ul>
 * <li><b>Section:</b>
 * <p>This type of item does not a have a graphic representation.</p>
 * <p>It is made up of actions and action groups.</p>
 * <p>In HOME, it is divided by a horizontal line from the section above or below.</p></li>
 * <li><b>Group:</b>
 * <p>This type of item is represented in HMC as an expandable tree node, with expand /collapse control.</p>
 * <p>It can make up of actions and action groups.</p></li>
 * <li><b>Action:</b>
 * <p>This type of item is represented in HOME as a clickable link and in HMC as a clickable leaf node.</p>
 * <p>When the user clicks on the link or on the leaf node label, the associated action is executed.</p></li>
 * </ul>
 * 

 * 
 * @see PerspectiveGroupItem
 * @see PerspectiveSectionItem
 */
@EBXPublicAPI
public enum PerspectiveItemType
{
  /**
   * The constant names are lowercase, so name() gives "section", "group" or "action", and valueOf
   * needs that exact case. Renaming or reordering changes the names and ordinals.
   */
  section, group, action
}
