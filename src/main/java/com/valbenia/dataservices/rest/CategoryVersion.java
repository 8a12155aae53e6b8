/*
 * Pairs each listed DRC category with version V1 and the category URI builder used for it. Lookups
 * scan the constants and return null when nothing matches rather than throwing.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.rest.util.CategoryURIBuilder;

/**
 * The DRC category version combination of a REST service.
 */
@EBXPublicAPI
public enum CategoryVersion
{
  DATA_V1(DrcCategory.DATA, DrcCategoryVersion.V1, CategoryURIBuilder.DATA_V1),
  DATA_COMPACT_V1(DrcCategory.DATA_COMPACT, DrcCategoryVersion.V1, CategoryURIBuilder.DATA_COMPACT_V1),
  FORM_DATA_V1(DrcCategory.FORM_DATA, DrcCategoryVersion.V1, CategoryURIBuilder.FORM_DATA_V1),
  FORM_DATA_COMPACT_V1(DrcCategory.FORM_DATA_COMPACT, DrcCategoryVersion.V1, CategoryURIBuilder.FORM_DATA_COMPACT_V1),
  HISTORY_V1(DrcCategory.HISTORY, DrcCategoryVersion.V1, CategoryURIBuilder.HISTORY_V1);

  private final DrcCategory category;
  private final DrcCategoryVersion categoryVersion;
  private final CategoryURIBuilder<?> categoryURIBuilder;

  CategoryVersion(DrcCategory aCategory,
                  DrcCategoryVersion aCategoryVersion,
                  CategoryURIBuilder<?> aCategoryURIBuilder)
  {
    category = aCategory;
    categoryVersion = aCategoryVersion;
    categoryURIBuilder = aCategoryURIBuilder;
  }

  /**
   * Package-private; outside callers reach this and getCategoryVersion through
   * CategoryVersionBridge, which rejects a null constant first.
   */
  DrcCategory getCategory()
  {
    return category;
  }

  DrcCategoryVersion getCategoryVersion()
  {
    return categoryVersion;
  }

  /**
   * Linear scan needing both parts to be equal: (DATA, V1) returns DATA_V1, while HEALTH, which
   * has no constant here, gives null. A null argument matches nothing.
   */
  static CategoryVersion getCategoryVersionOrNull(DrcCategory aCategory, DrcCategoryVersion aCategoryVersion)
  {
    for (CategoryVersion cv : CategoryVersion.values())
    {
      if (cv.category.equals(aCategory) && cv.categoryVersion.equals(aCategoryVersion))
      {
        return cv;
      }
    }
    return null;
  }

  /**
   * Null in gives null out, so the result of getCategoryVersionOrNull can be passed straight in.
   */
  public static CategoryURIBuilder<?> getCategoryUriBuilder(CategoryVersion aCategoryVersion)
  {
    if (aCategoryVersion == null)
    {
      return null;
    }
    return aCategoryVersion.categoryURIBuilder;
  }

}
