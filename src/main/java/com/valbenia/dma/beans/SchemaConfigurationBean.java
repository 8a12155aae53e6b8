/*
 * Holds the user's settings for creating or editing a data model, and some setters normalize what
 * they receive. The path in module and the publication mode depend on each other. Setting an
 * embedded publication mode clears the path. When no mode has been set, the getter works out the
 * mode from whether a path is present. copy() builds a new bean that shares most field references
 * but duplicates the inheritance, extension and documentation objects through their own copy()
 * methods.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaValidationProperties;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java bean which models the configuration of a new Data Model to create (or edit).
 *
 */
@EBXReflection
public final class SchemaConfigurationBean
{
  /*
   * User parameters for Data Model
   */

  private String                   moduleName ;                                       // for AddOn profile
  /**
   * Either null or a trimmed non-empty value. getPublicationMode reads it when no mode was set
   * explicitly.
   */
  private String                   pathInModule ;

  /**
   * Holds null rather than an empty list, and each entry is trimmed (see setLocationForClasses).
   */
  private List<String>             locationForClasses ;
  
  private String                   resourceBundle;
  
  private Boolean                  disableMinOccursCheck;
  private Boolean                  disableAutoIncrementTableCheck;
  private SchemaInheritanceBean    inheritance ;
  private JBSJavaBeanSpec          extension;
  private JBSJavaBeanSpec          documentation;
  
  private DataModelPublicationMode publicationMode;
  
  private boolean                  enableXsdUserServices;
  
  private SchemaValidationProperties        validationProperties;

  public SchemaValidationProperties getValidationProperties()
  {
    return validationProperties;
  }

  public void setValidationProperties(
      SchemaValidationProperties validationProperties)
  {
    this.validationProperties = validationProperties;
  }

  public String getModuleName() { return moduleName ; }
  public void setModuleName(String moduleName) 
   { this.moduleName = moduleName ; }

  public String getPathInModule() { return pathInModule ; }
  public void setPathInModule(String pathInModule) 
   { 
    // A value that StringUtils.isEmpty reports as empty is stored as null, so getPublicationMode
    // later falls back to embedded mode. Other values are trimmed, e.g. " models/a.xsd " becomes
    // "models/a.xsd".
    if(StringUtils.isEmpty(pathInModule))
      this.pathInModule = null ;
    else
      this.pathInModule = pathInModule.trim() ; 
   }
 
  public List<String> getLocationForClasses() { return locationForClasses ; }
  public void setLocationForClasses(List<String> locations) 
   { 
    // Both null and an empty list are stored as null. Any other list is copied into a new list, so
    // later changes to the caller's list do not reach this bean. Every element must be non-null,
    // because trim() is called on each one.
    if(locations == null || locations.isEmpty())
      locationForClasses = null ;
    else
      {
        locationForClasses = new ArrayList<String>(locations.size()) ;
        for(String src : locations)
          locationForClasses.add(src.trim()) ;
      }
   }

  public Boolean getDisableMinOccursCheck() { return disableMinOccursCheck ; }
  public void setDisableMinOccursCheck(Boolean disableMinOccursCheck) 
   { this.disableMinOccursCheck = disableMinOccursCheck ; }

  public final Boolean getDisableAutoIncrementTableCheck() { return disableAutoIncrementTableCheck ; }
  public final void setDisableAutoIncrementTableCheck(Boolean disable) 
   { disableAutoIncrementTableCheck = disable ; }


  public SchemaInheritanceBean getInheritance() { return inheritance ; }
  public void setInheritance(SchemaInheritanceBean inheritance) 
   { this.inheritance = inheritance ; }

  public JBSJavaBeanSpec getExtension() { return extension ; }
  public void setExtension(JBSJavaBeanSpec extension) 
   { this.extension = extension ; }
  
  /**
   * An explicitly set mode always wins. Without one, the mode is derived: an empty path gives
   * embedded mode, and a path such as "a/b" gives in-module mode. The result is the mode's flag
   * string, not the enum value.
   */
  public String getPublicationMode() 
   {
     if(publicationMode != null)
       return publicationMode.getFlagString() ;
     if(StringUtils.isEmpty(pathInModule))
       return DataModelPublicationMode.EMBEDDED_MODE.getFlagString() ;
     return DataModelPublicationMode.IN_MODULE_MODE.getFlagString() ;
   }
  public void setPublicationMode(String publicationMode) 
   { 
    // Passing null removes the explicit mode, so the getter goes back to deriving the mode from
    // pathInModule.
    if(publicationMode == null)
      this.publicationMode = null ;
    else
      {
        this.publicationMode = DataModelPublicationMode.parseFlag(publicationMode) ;
        // An embedded mode drops any module path. Order matters: calling setPathInModule after
        // this call stores a path again.
        if(this.publicationMode.isEmbedded())
          pathInModule = null ;
      }
   }

  /**
   * The field-by-field copy covers every field except the explicit extension, documentation and
   * inheritance copies made below.
   */
  public SchemaConfigurationBean copy()
   {
    SchemaConfigurationBean copy = new SchemaConfigurationBean() ;
    copy.moduleName = moduleName ;
    copy.pathInModule = pathInModule ;
    // The list and the validationProperties object are shared with the original, not duplicated,
    // so a change made through one bean's getter is seen by the other bean.
    copy.locationForClasses = locationForClasses ;
    copy.disableMinOccursCheck = disableMinOccursCheck ;
    copy.disableAutoIncrementTableCheck = disableAutoIncrementTableCheck ;
    copy.resourceBundle = resourceBundle ;
    copy.enableXsdUserServices = enableXsdUserServices ;
    copy.validationProperties = validationProperties ;
    if(inheritance != null)
      copy.inheritance = inheritance.copy() ;
    if(extension != null)
      copy.extension = extension.copy() ;
    if(documentation != null)
      copy.documentation = documentation.copy() ;
    copy.publicationMode = publicationMode ;
    return copy ;
   }

  /**
   * @return the documentation JavaBeanSpec of the data model.
   */
  public JBSJavaBeanSpec getDocumentation() {
    return documentation;
  }
  
  /**
   * @param documentation the documentation JavaBeanSpec of the data model.
   */
  public void setDocumentation(JBSJavaBeanSpec documentation) {
    this.documentation = documentation;
  }
  
  /**
   * @return the name of the resource bundle dedicated to this data model.
   */
  public final String getResourceBundle()
  {
    return resourceBundle;
  }
  
  /**
   * @param resourceBundle the name of the resource bundle dedicated to this data model.
   */
  public final void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }
  
  
  /**
   * @return whether the XSD UserServices are enabled on the data model.
   */
  public final boolean getEnableXsdUserServices()
  {
    return enableXsdUserServices;
  }
  
  public final void setEnableXsdUserServices(boolean enableXsdUserServices)
  {
    this.enableXsdUserServices = enableXsdUserServices;
  }
}
