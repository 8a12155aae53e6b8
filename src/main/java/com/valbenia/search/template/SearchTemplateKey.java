package com.valbenia.search.template;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

/**
 * A key for identifying a search template.
 */
@EBXPublicAPI
public final class SearchTemplateKey {
  private final UsdKeyDelegate keyDelegate;

  private SearchTemplateKey(String aName) {
    this.keyDelegate = new UsdKeyDelegate(aName, false);
  }

  /***
   * <p>
   * Parses a search template key from the given string.
   * </p>
   *
   * @param aString The complete name of the search template key. It may start with an '@' if it is a built-in search template (or if its
   * the default template). It can contain a module name, followed by a module-defined name, separated by a module name separator.
   */
  public static SearchTemplateKey parse(String aString) {
    // Empty names are rejected before the delegate is built, so every key carries a non-empty
    // name.
    if (StringUtils.isEmpty(aString)) {
      throw new IllegalArgumentException("A search template key must be provided.");
    }

    return new SearchTemplateKey(aString);
  }

  protected static SearchTemplateKey forBuiltInName(String aSearchTemplateName) {
    // Built-in names go through getBuiltInName and then parse, so they face the same empty check.
    return forName(UsdKeyDelegate.getBuiltInName(aSearchTemplateName));
  }

  protected static SearchTemplateKey forName(String aSearchTemplateName) {
    return parse(aSearchTemplateName);
  }

  public static SearchTemplateKey forModuleSearchTemplateName(String aModuleName,
    String aSearchTemplateName) {
    return parse(UsdKeyDelegate.getModuleDefinedName(aModuleName, aSearchTemplateName));
  }

  public String getModuleName() {
    return keyDelegate.getModuleName();
  }

  public String getSearchTemplateName() {
    return keyDelegate.getLocalName();
  }

  public String getName() {
    return keyDelegate.getFullName();
  }

  /**
   * Indicates whether this key points to a built-in template.
   *
   * @return {@code true} if this key points to a built-in template, {@code false} if it points to a module-defined template.
   */
  public boolean isBuiltInTemplate() {
    return keyDelegate.isBuiltIn();
  }

  /***
   * Formats the search template key as a string.
   */
  public String format() {
    return getName();
  }

  @Override
  public int hashCode() {
    // Hash and equality both use only the full name, which keeps them consistent for map lookups
    // such as the built-in registry.
    return keyDelegate.getFullName().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    } else if (this == obj) {
      return true;
    } else if (!(obj instanceof SearchTemplateKey)) {
      return false;
    } else {
      // The class is final, so the instanceof check admits only SearchTemplateKey itself.
      return keyDelegate.getFullName().equals(((SearchTemplateKey) obj).keyDelegate.getFullName());
    }
  }

  @Override
  public String toString() {
    return new OToString(this).appendItem(toStringInfo()).finishWithHashCode();
  }

  protected Object toStringInfo() {
    return "name=[" + getName() + "]";
  }
}
