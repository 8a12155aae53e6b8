/*
 * Enumeration constraint listing the schema paths available inside the module chosen in a sibling
 * field. getValues reads that module name, resolves it and collects the path of every schema
 * packaged in it that is not reserved. Validation accepts any value, and values are displayed as
 * stored. When no module is set or it cannot be resolved, getValues returns null.
 */
package com.valbenia.dma.schema;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Schemas contained in a module.
 * 
 *
 */
@EBXReflection
public final class SchemaLocationPathInModuleEnumeration implements ConstraintEnumeration<String>
{

  /**
   * No check is made, so any value, including one outside the listed paths, passes validation.
   */
  @Override
  public void checkOccurrence(
    String aValue,
    ValueContextForValidation aContext)
    throws InvalidSchemaException
  {    
  }

  @Override
  public String displayOccurrence(
    String aValue,
    ValueContext aContext,
    Locale aLocale)
    throws InvalidSchemaException
  {
    return aValue;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {

    // Reads the module name from the sibling field under the parent node, using the last step of
    // the data set schema module path.
    String rawModuleName =(String)aContext.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable_DataSetSchema_Module.getLastStep().toSelfPath()));
    if (StringUtils.isEmpty(rawModuleName)) 
    {
      // With an empty module name there is nothing to list, so null is returned.
      return null;
    }
    
    ModuleName moduleName = ModuleName.forString(rawModuleName);
    final com.daldador.base.repository.Module module;
    try
    {
      module = moduleName.resolve();
    }
    catch (ModuleNotFoundException ex)
    {
      return null;
    }
    if (module == null) 
    {
      return null;
    }
    
    return getSchemasForModule(module);
   
}

  
  
  
  /**
   * Keeps only schemas that are packaged in the module and not reserved, and returns their paths
   * in module order.
   */
  private List<String> getSchemasForModule(com.daldador.base.repository.Module module)
  {
    List<String>  schemaList = new ArrayList<String>();
    List<SchemaInModuleName> rawSchemaListForModule = VM.schemaHome.findAllPossibleSchemaNamesInModule(module);
    for (int i = 0; i < rawSchemaListForModule.size(); i++) 
    {
      SchemaName schemaName = rawSchemaListForModule.get(i);
      // Cannot use reserved schemas (not user schemas).
      if (schemaName.isPackagedInModule()) 
      {
        SchemaInModuleName schemaInModuleName = (SchemaInModuleName) schemaName;
        if (!schemaInModuleName.isReserved()) 
        {        
          String pathInModule = schemaInModuleName.getPathInModule();
          schemaList.add(pathInModule);
        }
      }
    }
    return schemaList;
  }



  
  
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }



  @Override
  public void setup(ConstraintContext aContext)
  {
  }
  
  
}
