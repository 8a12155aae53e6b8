package com.valbenia.teamup.api;

import com.valbenia.build.EBXInternalAPI;

/**
 * A representation of a TeamUp tag.
 */

@EBXInternalAPI
public interface TeamUpTag
{

  /** @return the tag id */
  Integer getTagId();

  /** @return the tag label */
  String getLabel();

  /** @return the tag type */
  Type getType();

  /** @return the tag owner (user id) */
  String getOwner();

  /**
   * Looking up, assigning or removing a tag by label also takes its type, so the label alone is
   * not enough in those calls.
   */
  @EBXInternalAPI
  enum Type
  {
    /** Private tag */
    PRIVATE,
    /** Public tag */
    PUBLIC;
  }

}
