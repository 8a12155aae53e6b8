package com.valbenia.ui.form;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * API to manage an expand/collapse block of a UIForm.
 * 
 * 
 */
@EBXPublicAPI
public interface UIExpandCollapseBlock {

  /**
   * Sets the expand collapse block label.
   *
   * @param label the label to set.
   */
  void setLabel(String label);

  /**
   * Sets the expand collapse block label.
   *
   * @param label the label to set.
   */
  void setLabel(UserMessage label);

  /**
   * Gets the expand collapse block label.
   *
   * @return the label.
   */
  UserMessage getLabel();

  /**
   * Expands the block.
   *
   */
  void expand();

  /**
   * Collapse the block.
   *
   */
  void collapse();

  /**
   * Returns <code>true</code> if the block is collapsed, <code>false</code> otherwise.
   *
   * @return <code>true</code> if the block is collapsed, <code>false</code> otherwise.
   */
  boolean isCollapsed();

  /**
   * Sets the id of this expand collapse block.
   *
   * @param id The id to set.
   */
  void setId(String id);

  /**
   * Returns the id of this expand collapse block.
   *
   * @return The id.
   *
   * @see #setId(String)
   */
  String getId();
}
