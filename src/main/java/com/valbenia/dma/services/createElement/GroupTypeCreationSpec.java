/*
 * Records how the type of a new group is chosen: an existing type by id, a new reusable type by
 * name, or an anonymous type when neither flag is set, plus table and root creation flags. The
 * constructor stores the flags and strings as given, without checking them against each other.
 */
package com.valbenia.dma.services.createElement;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class GroupTypeCreationSpec
{
  private final boolean isAnExistingType;
  
  private final boolean isANewReusableType;
  
  private final String existingTypeId;
  
  private final String newReusableTypeName;
  
  private final boolean isTableCreation;
  
  private final boolean isRootCreation;
  
  public GroupTypeCreationSpec()
  {
    // Sets all flags to false and both strings to null, so the result reports isAnonymous() as
    // true.
    this(false, false, null, null, false, false);
  }
  
  public GroupTypeCreationSpec(boolean isAnExistingType, boolean isANewReusableType, String existingTypeId,
      String newReusableTypeName, boolean isTableCreation, boolean isRootCreation)
  {
    this.isAnExistingType = isAnExistingType;
    this.isANewReusableType = isANewReusableType;
    this.existingTypeId = existingTypeId;
    this.newReusableTypeName = newReusableTypeName;
    this.isTableCreation = isTableCreation;
    this.isRootCreation = isRootCreation;
  }

  public boolean isRootCreation()
  {
    return isRootCreation;
  }

  public boolean isTableCreation()
  {
    return isTableCreation;
  }

  public boolean isAnExistingType()
  {
    return isAnExistingType;
  }

  public boolean isANewReusableType()
  {
    return isANewReusableType;
  }

  public String getExistingTypeId()
  {
    return existingTypeId;
  }

  public String getNewReusableTypeName()
  {
    return newReusableTypeName;
  }
  
  public boolean isAnonymous()
  {
    // Example: both flags false gives true; either flag true gives false, whatever the id and name
    // strings hold.
    return !isAnExistingType() && !isANewReusableType();
  }
}
