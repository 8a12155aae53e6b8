/*
 * Lets callers in other packages reach the protected and package-private members of a home
 * creation spec. These cover the empty-content flag, the safe-merge branch and the validation
 * marker. Each method forwards to the spec, which it takes as its last or only argument.
 */
package com.valbenia.instance;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class HomeCreationSpecBridge
{
  public static boolean isStartWithEmptyContent(HomeCreationSpec aSpec)
  {
    return aSpec.isStartWithEmptyContent();
  }
  
  public static void setStartWithEmptyContent(boolean startWithEmptyContent, HomeCreationSpec aSpec)
  {
    aSpec.setStartWithEmptyContent(startWithEmptyContent);
  }
  
  public static void setBranchToBeMergedSafely(BranchKey aBranchKey, HomeCreationSpec aSpec)
  {
    aSpec.setBranchToBeMergedSafely(aBranchKey);
  }
  
  public static BranchKey getBranchToBeMergedSafely(HomeCreationSpec aSpec)
  {
    return aSpec.getBranchToBeMergedSafely();
  }
  
  public static void setLabelDescription(LabelDescription aLabelDescription, HomeCreationSpec aSpec)
  {
    // A null bundle leaves any label and description already set untouched instead of clearing
    // them.
    if(aLabelDescription == null)
      return;
    
    aSpec.setLabel(aLabelDescription.getLabelAsUserMessage());
    aSpec.setDescription(aLabelDescription.getDescriptionAsUserMessage());
  }

  /**
   * The spec offers no way to clear this marker once it is set.
   */
  public static void setUsedByValidation(HomeCreationSpec aSpec)
  {
    aSpec.setUsedForValidation();
  }

  public static boolean isUsedByValidation(HomeCreationSpec aSpec)
  {
    return aSpec.isUsedForValidation();
  }
}
