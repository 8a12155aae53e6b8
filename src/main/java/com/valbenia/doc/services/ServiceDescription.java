package com.valbenia.doc.services;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 * Contains all the information about a built-in service: input properties, output properties, description and label.
 * </p>
 *
 */
public final class ServiceDescription
{
  /**
   * The type is held as a single char. It starts as TYPE_ALL, and each setter overwrites the
   * previous value, so exactly one state holds at a time.
   */
  private static final char TYPE_WORKFLOW_ONLY = 'w';
  private static final char TYPE_PERSPECTIVE_ONLY = 'p';
  private static final char TYPE_ALL = 'a';

  private String label;
  private String name;
  private String description;

  /**
   * Set a property as input property
   * @param key The name of the property
   * @param property The property description
   */
  public final void addInputProperty(final String key, final PropertyDescription property)
  {
    // The map is a TreeMap, so a second property with the same name replaces the first. Table rows
    // come out sorted by name.
    this.inputProperty.put(key, property);
  }

  /**
   * Set a property as output property
   * @param key The name of the property
   * @param property The property description
   */
  public final void addOutputProperty(final String key, final PropertyDescription property)
  {
    this.outputProperty.put(key, property);
  }

  /**
   * get the iterator on the input properties
   * @return The input properties iterator, or null if there is none
   */
  public final Iterator<PropertyDescription> getInputIterator()
  {
    // The method returns null rather than an empty iterator. Callers test for null to decide
    // whether to emit a table.
    if(this.inputProperty.isEmpty())
    {
      return null;
    }
    return this.inputProperty.values().iterator();
  }
  /**
   * get the iterator on the output properties
   * @return The output properties iterator, or null if there is none
   */
  public final Iterator<PropertyDescription> getOutputIterator()
  {
    if(this.outputProperty.isEmpty())
    {
      return null;
    }
    return this.outputProperty.values().iterator();
  }

  /**
   * Get the label of the service
   * @return The label
   */
  public final String getLabel()
  {
    return this.label;
  }
  /**
   * Set the label of the service
   * @param name The label
   */
  public final void setLabel(final String name)
  {
    this.label = name;
  }

  /**
   * Get the name of the service
   * @return The name of the service
   */
  public final String getName()
  {
    return this.name;
  }
  /**
   * Set the name of the service
   * @param name The name of the service
   */
  public final void setName(final String name)
  {
    this.name = name;
  }
  public final String getDescription()
  {
    return this.description;
  }
  
  /**
   * Set the description of the service
   * @param description The description.
   */
  public final void setDescription(final String description)
  {
    this.description = description;
  }


  private char type = TYPE_ALL;

  private final Map<String, PropertyDescription> inputProperty;
  private final Map<String, PropertyDescription> outputProperty;

  public ServiceDescription()
  {
    // TreeMap keys must be non-null and are ordered by natural String order.
    this.inputProperty = new TreeMap<>();
    this.outputProperty = new TreeMap<>();
  }

  public final void setTypePerspectiveOnly()
  {
    this.type = TYPE_PERSPECTIVE_ONLY;
  }

  public final void setTypeWorkflowOnly()
  {
    this.type = TYPE_WORKFLOW_ONLY;
  }

  public void setTypeAll()
  {
    this.type = TYPE_ALL;
  }

  public final boolean isTypePerspectiveOnly()
  {
    return this.type == TYPE_PERSPECTIVE_ONLY;
  }

  public final boolean isTypeWorkflowOnly()
  {
    return this.type == TYPE_WORKFLOW_ONLY;
  }

  public boolean isTypeAll()
  {
    return this.type == TYPE_ALL;
  }
}
