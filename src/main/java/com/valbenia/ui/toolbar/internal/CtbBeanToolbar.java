/*
 * A toolbar root node in the custom toolbar tree, holding its name, documentation, child nodes and
 * a list of location names. setupNodeProperties runs during schema compilation. It reports a
 * missing name as an error and missing or unusable locations as warnings, and it marks the bean as
 * having an error. The location names are turned into ToolbarLocation values either there or
 * lazily in getLocationValues, and isActivatedForLocation builds on that list. The label shown for
 * the toolbar is taken from its localized documentation and falls back to its name.
 * DEFAULT_EMPTY_TOOL_BAR is a shared instance that is recognised by identity.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Custom toolbar bean to describe a Toolbar.
 *
 */
@EBXReflection
public final class CtbBeanToolbar extends CtbBeanAbstract
{
  /**
   * rawLocations holds the location names as they were set. locations is the parsed form and stays
   * null until setupLocations or getLocationValues fills it.
   */
  private List<String>          rawLocations;
  private List<ToolbarLocation> locations;

  /**
   * The checks return at the first failure. A toolbar with no name or no location therefore never
   * reaches setupLocations, and its locations field stays null until getLocationValues is called.
   */
  @Override
  protected void setupNodeProperties(SchemaCompiler aCompiler)
  {
    // Check toolbar name
    if (StringUtils.isEmpty(this.getName()))
    {
      aCompiler.addSpecificCompilationError("Toolbar name must be specified.");
      return;
    }

    // Check location
    if (this.rawLocations == null || this.rawLocations.isEmpty())
    {
      aCompiler.addSpecificCompilationWarning("Toolbar [" + this.getName() + "]: a location must be specified.");
      this.setHasError();
      return;
    }

    // Convert into Enum
    this.setupLocations(aCompiler);
  }
  /**
   * Each raw name is parsed. A name that parses to null, or to a location not available for custom
   * toolbars, triggers a warning and setHasError. The parsed value is still appended, so this list
   * keeps one entry per raw name.
   */
  private void setupLocations(SchemaCompiler aCompiler)
  {
    this.locations = new ArrayList<>();
    for (String rawValue : this.rawLocations)
    {
      ToolbarLocation locationValue = ToolbarLocation.valueOf(rawValue);

      // Check availability for custom toolbars
      if ((locationValue == null) || !locationValue.isAvailableForCustomToolbar())
      {
        aCompiler.addSpecificCompilationWarning("Toolbar [" + this.getName() + "]: invalid location '" + rawValue + "'.");
        this.setHasError();
      }

      this.locations.add(locationValue);
    }
  }
  public List<String> getLocation()
  {
    return this.rawLocations;
  }
  /**
   * Once locations is filled, whether here or by setupLocations, it is returned unchanged.
   * Otherwise it is built on the first call and cached, keeping only non-null values available for
   * custom toolbars. A null or empty raw list gives an empty list and caches nothing. Example: raw
   * names A and B, where only A is available, give the list [A].
   */
  public List<ToolbarLocation> getLocationValues()
  {
    if (this.locations != null)
    {
      return this.locations;
    }
    if (this.rawLocations == null)
    {
      return Collections.emptyList();
    }
    if (this.rawLocations.isEmpty())
    {
      return Collections.emptyList();
    }
    this.locations = new ArrayList<>();
    for (String rawValue : this.rawLocations)
    {
      ToolbarLocation locationValue = ToolbarLocation.valueOf(rawValue);
      // Check availability for custom toolbars
      if ((locationValue != null) && locationValue.isAvailableForCustomToolbar())
      {
        this.locations.add(locationValue);
      }
    }
    return this.locations;
  }
  /**
   * A null location is never active. Otherwise the answer depends on the location list, which this
   * call may build and cache.
   */
  public boolean isActivatedForLocation(ToolbarLocation aLocation)
  {
    if (aLocation == null)
    {
      return false;
    }
    List<ToolbarLocation> locationValues = this.getLocationValues();
    return locationValues.contains(aLocation);
  }
  /**
   * Sets the raw location names of this toolbar.
   */
  public void setLocation(List<String> locations)
  {
    this.rawLocations = locations;
  }

  public void setBuilder(JBSJavaBeanSpec aSpec)
  {
    // Nothing to set up
  }
  @Override
  public boolean isToolbar()
  {
    return true;
  }

  /**
   * Used to identify a default empty toolbar.
   */
  public static final CtbBeanToolbar DEFAULT_EMPTY_TOOL_BAR = new CtbBeanToolbar();

  /**
   * The check compares references, not contents, so only the shared DEFAULT_EMPTY_TOOL_BAR
   * instance matches. A new empty toolbar does not.
   */
  public final boolean isDefaultEmptyToolbar()
  {
    return (this == DEFAULT_EMPTY_TOOL_BAR);
  }
  /**
   * The name is the fallback at each step: when there is no documentation, when there is no
   * localized documentation for the locale, or when the localized label is null or empty.
   */
  public String getLabelOrName(Locale aLocale)
  {
    LabelDescription documentation = this.getDocumentation();
    if (documentation == null)
    {
      return this.getName();
    }

    LabelDescriptionForLocale localizedDocumentation = documentation.getPreferredLocalizedDocumentation(aLocale);
    if (localizedDocumentation == null)
    {
      return this.getName();
    }

    String localizedLabel = localizedDocumentation.getLabel();
    if (StringUtils.isNotEmpty(localizedLabel))
    {
      return localizedLabel;
    }
    return this.getName();
  }
  @Override
  public Path getPathInAdaptation()
  {
    return MetaModel_All._Root_ToolbarNode._Toolbar;
  }
  @Override
  public CtbBeanToolbar initBeanWithDefaultValues(TNode aNode)
  {
    // No default values to initialize
    return this;
  }
  @Override
  public final String getLabelForDisplay(ValueContext aContext, Locale aLocale)
  {
    return this.getLabelOrName(aLocale);
  }
  @Override
  public UserMessage getItemTypeLabel()
  {
    return UserToolbarMessages.get_Toolbar_Node_ItemType_Toolbar();
  }
  @Override
  public CtbNodeType getNodeType()
  {
    return CtbNodeType.TOOLBAR;
  }
  /**
   * The copy receives the same rawLocations list object, so a change to that list shows in both
   * toolbars. Its locations field starts as null and is rebuilt from the raw names. Children are
   * deep-copied through their own getCopy.
   */
  @Override
  public CtbBeanAbstract getCopy()
  {
    CtbBeanToolbar newToolbar = new CtbBeanToolbar();
    newToolbar.setLocation(this.rawLocations);
    newToolbar.setName(this.getName());
    newToolbar.setDocumentation(this.getDocumentation());
    Iterator<CtbBeanAbstract> iterator = this.getChildItemsIterator();
    while (iterator.hasNext())
    {
      CtbBeanAbstract child = iterator.next();
      newToolbar.addChildNode(child.getCopy());
    }
    return newToolbar;
  }
}
