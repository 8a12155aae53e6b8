/*
 * Holds the settings shared by every element-creation request: parent entity, name, either a data
 * type or a content to copy, label and description, and a mandatory flag. A subclass builder
 * collects them, and its build() hands itself to the protected constructor here. The constructor
 * copies the builder's fields once, and the spec never changes afterwards.
 */
package com.valbenia.dma.services.createElement;

import com.daldador.adaptation.ICfContent;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;

@EBXInternalAPI
public abstract class ElementCreationSpec
{
  private final DmpEntity parent;
  
  private final String elementName;
  
  private final LabelDescription labelDescription;
  
  private final boolean isMandatory;
  
  private final DataModelType type;
  
  private final ICfContent contentToCopy;
  
  /**
   * Reads the builder's private fields directly, which the nested class allows, so values set on
   * the builder after this call do not reach this spec.
   */
  protected ElementCreationSpec(ElementCreationSpecBuilder aBuilder)
  {
    parent = aBuilder.parent;
    elementName = aBuilder.name;
    type = aBuilder.type;
    labelDescription = aBuilder.labelDescription;
    isMandatory = aBuilder.isMandatory;
    contentToCopy = aBuilder.contentToCopy;
  }

  protected final DmpEntity getParent()
  {
    return parent;
  }

  public final String getElementName()
  {
    return elementName;
  }

  protected final LabelDescription getLabelDescription()
  {
    return labelDescription;
  }

  protected final boolean isMandatory()
  {
    return isMandatory;
  }

  protected final DataModelType getType()
  {
    return type;
  }

  protected final ICfContent getContentToCopy()
  {
    return contentToCopy;
  }
  
  @EBXInternalAPI
  protected static abstract class ElementCreationSpecBuilder
  {
    private final DmpEntity parent;
    
    private final String name;
    
    private final DataModelType type;
    
    private final ICfContent contentToCopy;
    
    private LabelDescription labelDescription;
    
    private boolean isMandatory;
    
    public ElementCreationSpecBuilder(DmpEntity aParent, String aName, DataModelType aType)
    {
      parent = aParent;
      name = aName;
      // The name is stored before the check, but a null name still aborts construction, so no
      // builder exists without a name.
      if(aName == null)
        throw new IllegalArgumentException("A name must be specified.");
      type = aType;
      contentToCopy = null;
    }
    
    public ElementCreationSpecBuilder(DmpEntity aParent, String aName, ICfContent aSourceContent)
    {
      parent = aParent;
      name = aName;
      if(aName == null)
        throw new IllegalArgumentException("A name must be specified.");
      contentToCopy = aSourceContent;
      // Each constructor takes one of type and contentToCopy from the caller and sets the other to
      // null, so a spec never holds both.
      type = null;
    }
    
    public abstract ElementCreationSpec build();
    
    /**
     * Returns the base builder type, so in a call chain any subclass-only setter must come before
     * this one; build() stays reachable because it is declared here.
     */
    public ElementCreationSpecBuilder setAsMandatory()
    {
      isMandatory = true;
      return this;
    }
    
    public final ElementCreationSpecBuilder setLabelDescription(LabelDescription aLabelDescription)
    {
      labelDescription = aLabelDescription;
      return this;
    }
    
    protected final DataModelType getType()
    {
      return type;
    }
  }
}
