package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the meta-model message keys. Each method wraps one fixed key and the same
 * bundle name in a new UserMessageRefXML, so a call resolves nothing by itself. A key and its
 * method name must stay in step: the key's dots become underscores and each segment starts with a
 * capital, as in "complexType.Rule.name.label" and get_ComplexType_Rule_Name_Label. Renaming
 * either one alone leaves callers pointing at a different entry.
 */
@EBXInternalAPI
public final class MetaModelMessages
  {

  // complexType.ReplicationTable.nameInDatabase
  
  public static UserMessageRef get_ComplexType_ReplicationTable_NameInDatabase_Description()
    {
    // An empty array means this message takes no substitution arguments. Its length must match the
    // placeholders the bundle text expects for this key.
    Object[] ps = 
      {
      };
    // Every accessor here uses this bundle name. A key missing from that bundle is not caught at
    // compile time, because only the string is checked when the message is looked up.
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.nameInDatabase.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_ReplicationTable_NameInDatabase_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.nameInDatabase.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.ReplicationTable.tablePath
  
  public static UserMessageRef get_ComplexType_ReplicationTable_TablePath_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.tablePath.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_ReplicationTable_TablePath_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.ReplicationTable.tablePath.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications
  
  public static UserMessageRef get_ComplexType_Replications_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Replications_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.name
  
  public static UserMessageRef get_ComplexType_Replications_Name_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.name.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Replications_Name_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.name.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties.dataSet
  
  public static UserMessageRef get_ComplexType_Replications_Properties_DataSet_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSet.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Replications_Properties_DataSet_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSet.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties.dataSpace
  
  public static UserMessageRef get_ComplexType_Replications_Properties_DataSpace_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSpace.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Replications_Properties_DataSpace_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.dataSpace.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties
  
  public static UserMessageRef get_ComplexType_Replications_Properties_Label()
    {
    // This group has only a label accessor, so there is no description key for
    // "complexType.Replications.properties".
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Replications.properties.refresh
  
  public static UserMessageRef get_ComplexType_Replications_Properties_Refresh_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.refresh.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Replications_Properties_Refresh_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Replications.properties.refresh.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.configuration
  
  public static UserMessageRef get_ComplexType_Rule_Configuration_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The javabeans, localizedParameters and parameters entries of Rule.configuration have label
   * accessors only. Configuration itself and osdClass also have descriptions.
   */
  public static UserMessageRef get_ComplexType_Rule_Configuration_Javabeans_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.javabeans.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Configuration_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Configuration_LocalizedParameters_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.localizedParameters.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Configuration_OsdClass_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.osdClass.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Configuration_OsdClass_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.osdClass.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Configuration_Parameters_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.configuration.parameters.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.description
  
  public static UserMessageRef get_ComplexType_Rule_Description_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.description.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Description_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.description.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.moduleName
  
  public static UserMessageRef get_ComplexType_Rule_ModuleName_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.moduleName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_ModuleName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.moduleName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.name
  
  public static UserMessageRef get_ComplexType_Rule_Name_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.name.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Name_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.name.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Rule.type
  
  public static UserMessageRef get_ComplexType_Rule_Type_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.type.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Rule_Type_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Rule.type.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.disableAutoIncrementTableCheck
  
  public static UserMessageRef get_ComplexType_Schema_DisableAutoIncrementTableCheck_Description()
    {
    // The disable... keys for Schema follow the same description-plus-label pairing as the other
    // Schema properties. Both methods must be kept when adding or removing such a property.
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableAutoIncrementTableCheck.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_DisableAutoIncrementTableCheck_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableAutoIncrementTableCheck.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.disableMinOccursCheck
  
  public static UserMessageRef get_ComplexType_Schema_DisableMinOccursCheck_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableMinOccursCheck.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_DisableMinOccursCheck_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.disableMinOccursCheck.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.documentation
  
  public static UserMessageRef get_ComplexType_Schema_Documentation_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.documentation.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_Documentation_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.documentation.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.enableXsdUserServices
  
  public static UserMessageRef get_ComplexType_Schema_EnableXsdUserServices_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.enableXsdUserServices.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_EnableXsdUserServices_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.enableXsdUserServices.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.extension
  
  public static UserMessageRef get_ComplexType_Schema_Extension_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.extension.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_Extension_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.extension.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.inheritance
  
  public static UserMessageRef get_ComplexType_Schema_Inheritance_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.inheritance.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_Inheritance_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.inheritance.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.locationForClasses
  
  public static UserMessageRef get_ComplexType_Schema_LocationForClasses_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.locationForClasses.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_LocationForClasses_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.locationForClasses.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.moduleName
  
  public static UserMessageRef get_ComplexType_Schema_ModuleName_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.moduleName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_ModuleName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.moduleName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.pathInModule
  
  public static UserMessageRef get_ComplexType_Schema_PathInModule_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.pathInModule.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_PathInModule_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.pathInModule.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * This key belongs to the pattern check on pathInModule rather than to a label or description.
   * It is still built with Severity.INFO and takes no arguments, like the other entries.
   */
  public static UserMessageRef get_ComplexType_Schema_PathInModule_Pattern_DefaultErrorMessage()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.pathInModule.pattern.defaultErrorMessage", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.Schema.publicationMode
  
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * Under publicationMode, enumeration value E has only a label key, while M has both a
   * description and a label.
   */
  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Enumeration_E_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.enumeration.E.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Enumeration_M_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.enumeration.M.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Enumeration_M_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.enumeration.M.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_Schema_PublicationMode_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.Schema.publicationMode.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.category
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * This is the only accessor that takes an argument. The value is passed through unchanged as the
   * single element of ps, so it fills the first parameter of the message text. The matching M
   * description and the E and M labels pass no arguments.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_E_Description(Object value)
    {
    // The trailing comma after value is allowed in a Java array initializer and adds no element,
    // so the array length is one.
    Object[] ps = 
      {
      value,
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.E.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_E_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.E.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_M_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.M.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Enumeration_M_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.enumeration.M.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  /**
   * The category label is separate from the per-value enumeration labels above. Changing one does
   * not change the others.
   */
  public static UserMessageRef get_ComplexType_SchemaIncluded_Category_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.category.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties.moduleName
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_ModuleName_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.moduleName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_ModuleName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.moduleName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties.pathInModule
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PathInModule_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.pathInModule.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PathInModule_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.pathInModule.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  // complexType.SchemaIncluded.schemaProperties.publicationName
  
  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PublicationName_Description()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.publicationName.description", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }

  public static UserMessageRef get_ComplexType_SchemaIncluded_SchemaProperties_PublicationName_Label()
    {
    Object[] ps = 
      {
      };
    return new UserMessageRefXML(Severity.INFO, "complexType.SchemaIncluded.schemaProperties.publicationName.label", "com.valbenia.i18n.xsdSchema.meta-model", ps);
    }


  }
