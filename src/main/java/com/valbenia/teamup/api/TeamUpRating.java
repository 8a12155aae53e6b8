package com.valbenia.teamup.api;

import com.valbenia.build.EBXInternalAPI;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A representation of a TeamUp rating and comment.
 */

@EBXInternalAPI
public interface TeamUpRating
{
  /** @return the id of the rated record */
  String getRecordFk();

  /** @return the user id (Login) */
  String getUserId();

  /** @return the associated comment */
  String getComment();

  /** @return the rating value */
  BigDecimal getRating();

  /** @return last modification date */
  Date getTimeOfLastModification();

  /** @return creation date */
  Date getTimeOfCreation();

}
