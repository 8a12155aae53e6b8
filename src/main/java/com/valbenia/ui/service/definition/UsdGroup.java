/*
 * Fixed service group definition built from a key and an optional label and description. It turns
 * these into localized strings with fallbacks, and into LabelDescription documentation through a
 * UIBuilder. The add-on and built-in checks depend only on the key.
 */
package com.valbenia.ui.service.definition;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceGroupKey;

import java.util.Locale;

@EBXInternalAPI
public final class UsdGroup implements ServiceGroupDefinition
{
  private final ServiceGroupKey key;
  private final UserMessage label;
  private final UserMessage description;
  
  public UsdGroup(ServiceGroupKey aKey, UserMessage aLabel, UserMessage aDescription)
  {
    key = aKey;
    label = aLabel;
    description = aDescription;
  }
  
  @Override
  public ServiceGroupKey getKey()
  {
    return key;
  }
  
  public UserMessage getLabel()
  {
    return label;
  }
  
  public UserMessage getDescription()
  {
    return description;
  }

  @Override
  public boolean isBuiltIn()
  {
    return key.isBuiltInGroup();
  }
  
  @Override
  public boolean isAddon()
  {
    // A null result from ModuleName.forString counts as not an add-on, so this method does not
    // throw for an unrecognized module name.
    ModuleName moduleName = ModuleName.forString(getKey().getModuleName());
    return moduleName != null && moduleName.isAddonModule();
  }

  /**
   * A missing label and a label that formats to an empty string both fall back to the key's name.
   * For example, a label that is empty in the requested locale returns getKey().getName().
   */
  @Override
  public String getLabelOrName(Locale aLocale) {
    UserMessage label = getLabel();
    if (label == null) {
      return getKey().getName();
    }
    
    String localizedLabel = label.formatMessage(aLocale);
    if (StringUtils.isEmpty(localizedLabel)) {
      return getKey().getName();
    }
    
    return localizedLabel;
  }
  
  /**
   * Works like getLabelOrName, but both a missing description and an empty one give null instead
   * of a fallback.
   */
  @Override
  public String getDescriptionOrNull(Locale aLocale) {
    UserMessage description = getDescription();
    if (description == null) {
      return null;
    }
    
    String localizedDescription = description.formatMessage(aLocale);
    if (StringUtils.isEmpty(localizedDescription)) {
      return null;
    }
    
    return localizedDescription;
  }
  
  /**
   * Localizes through the builder and its locale, not through formatMessage. With no label, the
   * fallback is getKey().format(), not the key name used by getLabelOrName. An empty localized
   * label is kept as it is, and a missing description stays null.
   */
  public LabelDescription getDocumentation(UIBuilder builder)
  {
    final LabelDescription documentation = new LabelDescription();
    
    final String label = this.getLabel() == null ? this.getKey().format() : builder.getMessageLocalized(this.getLabel());
    
    final String description = this.getDescription() == null ? null : builder.getMessageLocalized(this.getDescription());
    
    documentation.setLocalizedDocumentations(builder.getLocale(), label, description);
    
    return documentation;
    
  }
  
}
