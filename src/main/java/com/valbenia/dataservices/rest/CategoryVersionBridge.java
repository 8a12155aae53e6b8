package com.valbenia.dataservices.rest;

import java.util.Objects;

/**
 * Bridge methods to access {@link CategoryVersion} methods without revealing internal API to the user.
 */
public final class CategoryVersionBridge
{
  private CategoryVersionBridge()
  {
    // Utility class
  }

  /**
   * The enum getters are package-private. These public wrappers expose them and reject null with a
   * NullPointerException carrying the given message.
   */
  public static DrcCategory getCategory(CategoryVersion aCategoryVersion)
  {
    Objects.requireNonNull(aCategoryVersion, "A non null CategoryVersion object is required");
    return aCategoryVersion.getCategory();
  }

  public static DrcCategoryVersion getCategoryVersion(CategoryVersion aCategoryVersion)
  {
    Objects.requireNonNull(aCategoryVersion, "A non null CategoryVersion object is required");
    return aCategoryVersion.getCategoryVersion();
  }

  /**
   * Retrieves the {@link CategoryVersion} associated to the given aCategory and aCategoryVersion
   * <p>
   * <b>Note:</b> No null pointer exception is raised if either aCategory or aCategoryVersion arguments are null, the null
   * returned value just indicates that no matching CategoryVersion item was found.
   * 
   * @param aCategory
   *          A {@link DrcCategory} instance. Could be {@code null}
   * @param aCategoryVersion
   *          A {@link DrcCategoryVersion} instance. Could be {@code null}
   * 
   * @return A {@link CategoryVersion} instance or null if none.
   */
  public static CategoryVersion getCategoryVersionOrNull(DrcCategory aCategory, DrcCategoryVersion aCategoryVersion)
  {
    // Unlike the getters above, there is no null check here: null arguments simply produce a null
    // result.
    return CategoryVersion.getCategoryVersionOrNull(aCategory, aCategoryVersion);
  }
}
