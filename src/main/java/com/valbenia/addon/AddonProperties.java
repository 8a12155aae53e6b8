package com.valbenia.addon;

import com.daldador.boot.VM;
import com.daldador.org.apache.commons.lang3.StringUtils;
import com.valbenia.build.EBXAddonAPI;

/**
 * Add-on utilities to expose {@link VM}'s configuration.
 *
 */
@EBXAddonAPI
public final class AddonProperties
{

  @EBXAddonAPI
  public static final class Core
  {

    /**
     * Returns the manager import commit threshold from the technical settings.
     *
     * @return the commit threshold
     */
    public static int getManagerImportCommitThreshold()
    {
      return VM.getTechnicalSettings().getManagerImportCommitThreshold();
    }

  }

  /**
   * Returns a property value found in {@link VM} or <i>defaultValue</i>.
   *
   * @param aKey
   *          the property key. Must not be null or empty.<br>
   *          Must start with a <i>ebx.addon.</i> prefix.
   * @param aDefaultValue
   *          the default value
   * @return the property or its default value
   * @throws IllegalArgumentException
   *           if aKey is null, empty or does not start with <i>ebx.addon.</i>
   */
  public static String getAddonPropertyOrDefault(final String aKey, final String aDefaultValue)
  {
    // Only keys in the add-on namespace are served: "ebx.addon.x.url" is accepted, "ebx.x.url" or
    // an empty key throws.
    if (StringUtils.isEmpty(aKey))
    {
      throw new IllegalArgumentException("Key can't be null or empty");
    }
    if (!aKey.startsWith("ebx.addon."))
    {
      throw new IllegalArgumentException("Key [" + aKey + "] must start with a 'ebx.addon.'.");
    }
    final String value = VM.properties.getPropertyOrNull(aKey);
    // The default applies only when the lookup returns null.
    return value != null ? value : aDefaultValue;
  }

}
