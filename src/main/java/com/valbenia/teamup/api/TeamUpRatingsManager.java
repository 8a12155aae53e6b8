package com.valbenia.teamup.api;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.teamup.exception.EBXTeamUpRatingFormatException;

import java.math.BigDecimal;
import java.util.List;

/**
 * Provides a set of methods to manipulate ratings for TeamUp.
 */
@EBXInternalAPI
public interface TeamUpRatingsManager
{
  /**
   * Returns the average rating of the associated record.
   * <p>
   * The result depends on the record on which this service is created.
   *
   * @return the average rating
   */
  BigDecimal getAverageRating();

  /**
   * Returns the number of ratings.
   * <p>
   * The result depends on the record on which this service is created.
   *
   * @return the number of ratings
   */
  Integer getNbRatings();

  /**
   * Returns the TeamUp rating of the specified user for the associated record.
   * <p>
   * The result depends on the record on which this service is created.
   *
   * @param aCurrentUserId the login of the user for whom we want the rating
   *
   * @return the rating of the specified user.
   */
  TeamUpRating getRating(String aCurrentUserId);

  /**
   * Returns the TeamUp rating of the current user for the associated record.
   * <p>
   * The result depends on the record on which this service is created.
   *
   * @return the rating of the current user
   */
  TeamUpRating getUserRating();

  /**
   * Returns ratings list for the associated record.
   * <p>
   * The result depends on the record on which this service is created.
   *
   * @return a list of TeamUp ratings
   */
  List<TeamUpRating> getAllRatings();

  /**
   * Adds a rating for the associated record.
   *
   * @param aRating the rating value
   * @param aComment the comment to add
   *
   * @return the created rating
   *
   * @throws EBXTeamUpRatingFormatException if the rating value or the comment is not valid
   */
  TeamUpRating addRating(BigDecimal aRating, String aComment) throws EBXTeamUpRatingFormatException;

  /**
   * Edits a rating for the associated record and user.
   *
   * @param aRating the rating value
   * @param aComment the comment to add
   *
   * @return the edited rating
   *
   * @throws EBXTeamUpRatingFormatException if the rating value or the comment is not valid
   */
  TeamUpRating editRating(BigDecimal aRating, String aComment) throws EBXTeamUpRatingFormatException;

  /**
   * Deletes current user's rating for the associated record.
   */
  void deleteRating();

  /**
   * Refreshes rating values for the associated record.
   *
   * @param aContext The service context.
   */
  void refreshRecordMetadata(ValueContextForUpdate aContext);

}
