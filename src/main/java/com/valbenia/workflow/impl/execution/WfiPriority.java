package com.valbenia.workflow.impl.execution;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.net.URI;

/**
 * Priority for process
 */
@EBXInternalAPI
public final class WfiPriority extends MdpEntityOnOccurrence
{
  /**
   * Wraps one record of the priorities table under technical configuration. The constructor only
   * binds the table path; the record comes from mdpAdapter initialisation, as in
   * WfiPriorityHelper.newWfiPriorityForRead.
   */
  public WfiPriority()
  {
    super(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities.getPathInSchema());
  }

  /**
   * Return the level
   */
  public final int getLevel()
  {
    // The level is what WfiPriorityHelper.getPriorityForLevel filters on. More than one record
    // with the same level makes that lookup throw.
    return mdpAdapter().get_int(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._Level);
  }

  /**
   * Set the level
   *
   * @param level
   */
  public final void setLevel(int level)
  {
    mdpAdapter().setValue(level, WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._Level);
  }

  /**
   * Return the documentation
   */
  public final LabelDescription getDocumentation()
  {
    // The cast assumes the documentation node holds a LabelDescription.
    return (LabelDescription) mdpAdapter().get(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._Documentation);
  }

  /**
   * Set the documentation
   *
   * @param description
   */
  public final void setDocumentation(LabelDescription description)
  {
    mdpAdapter().setValue(description, WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._Documentation);
  }

  /**
   * Return the built-in Icon css class
   */
  public final String getBuiltInIconCssClass()
  {
    return mdpAdapter().getString(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._PriorityIcon_BuiltInIcon);
  }

  /**
   * Set the built-in Icon css class
   *
   * @param builtInIconCssClass
   */
  public final void setBuiltInIconCssClass(String builtInIconCssClass)
  {
    mdpAdapter().setValue(builtInIconCssClass, WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._PriorityIcon_BuiltInIcon);
  }
  
  /**
   * Return the specific Icon URI
   */
  public final URI getSpecificIconUri()
  {
    // The cast assumes the specific icon node holds a java.net.URI. The built-in CSS class is a
    // separate node read independently.
    return (URI) mdpAdapter().get(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._PriorityIcon_SpecificIcon);
  }
  
  /**
   * Set the specific Icon URI
   *
   * @param specificIconUri URI to the icon
   */
  public void setSpecificIconUri(URI specificIconUri)
  {
    mdpAdapter().setValue(specificIconUri, WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities._PriorityIcon_SpecificIcon);
  }

}
