package com.valbenia.teamup.api;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.teamup.exception.EBXTeamUpPermissionException;
import com.valbenia.teamup.exception.EBXTeamUpTagFormatException;

import java.util.List;

/**
 * Provides a set of methods to manipulate tags for TeamUp.
 */
@EBXInternalAPI
public interface TeamUpTagsManager
{
  /**
   * Chooses the order in which searchCatalogTags fetches the tag catalog. Together with aLimit, it
   * decides which matching tags are returned.
   */
  @EBXInternalAPI
  enum Order
  {
    DEFAULT,
    MOST_USED,
    LAST_USED
  }

  /**
   * Retrieves filtered tags matching the provided label.
   *
   * @param aLabel      the search string
   * @param aFilterType the tag type to search for
   * @param aOrder      the order in which the tag catalog must be fetched
   * @param aLimit      the maximum number of tags to search for
   * @return the list of found tags
   */
  List<TeamUpTag> searchCatalogTags(String aLabel, TeamUpTag.Type aFilterType, Order aOrder, Integer aLimit);

  /**
   * Retrieves all tags related to a specific record.
   *
   * @return A list of tags associated to the record associated to this manager
   */
  List<TeamUpTag> getRecordTags();

  /**
   * Retrieves a TeamUp tag of the given type given a tag label.
   *
   * @param aTagLabel the tag label
   * @param aTagType  the type of the tag
   * @return the tag if found, null otherwise
   */
  TeamUpTag getTagByLabelAndType(String aTagLabel, TeamUpTag.Type aTagType);

  /**
   * Assigns a tag to a specific record.
   *
   * @param aTagLabel the tag label
   * @param aTagType  the type of the tag
   * @return the assigned {@link TeamUpTag}
   * @throws EBXTeamUpTagFormatException  if the tag label is not valid
   * @throws EBXTeamUpPermissionException if the user does not have the permission to assign this tag
   */
  TeamUpTag assignTag(String aTagLabel, TeamUpTag.Type aTagType) throws EBXTeamUpTagFormatException, EBXTeamUpPermissionException;

  /**
   * Removes a tag from a specific record.
   *
   * @param aTagLabel the tag label
   * @param aTagType  the type of the tag
   * @throws EBXTeamUpPermissionException if the user does not have the permission to remove this tag
   */
  void removeTag(String aTagLabel, TeamUpTag.Type aTagType) throws EBXTeamUpPermissionException;

  /**
   * Removes a tag from a specific record.
   *
   * @param aTagId the tag id
   * @throws EBXTeamUpPermissionException if the user does not have the permission to remove this tag
   */
  void removeTag(Integer aTagId) throws EBXTeamUpPermissionException;

  /**
   * Gives the information if the user is a Tag Catalog Administrator or not.
   *
   * @return true if the user is a Tag Catalog Administrator, false otherwise.
   */
  boolean isUserTagCatalogAdmin();

}
