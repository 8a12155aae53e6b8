/*
 * Supplies the choices for a path-in-module field. getValues resolves the module named by the
 * current included-schema record and returns null whenever the module cannot be determined.
 * getSchemasForModule keeps the paths of the schemas packaged in that module, minus reserved ones,
 * minus the model's own target schema when the model publishes into a module, and minus paths
 * already taken by another included schema. isSchemaAlreadyIncluded tests one path.
 * checkOccurrence adds no messages.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint enumeration for node "Schema path in module ID" in table "Module included in Data Model". 
 * Retrieving the list of available XSD schemas within the defined module.
 */
@EBXReflection
public final class SchemaIncludedPathInModuleEnumeration implements ConstraintEnumeration<String>
	{

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException 
		{
		// NA
		}

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException 
		{
		return aValue;
		}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException 
		{
		DmpSchemaIncluded schema = DmpFactory.newSchemaIncludedForRead(aContext);
		SchemaBean schemaProperties = schema.getSchemaProperties();
		if(schemaProperties==null)
			{
			// Null, not an empty list, is returned when the record has no schema properties; the
			// blank-module and unresolved-module cases below do the same.
			return null;
			}
		String rawModuleName = schemaProperties.getModule();
		if(StringUtils.isEmpty(rawModuleName))
			{
			return null;
			}
		ModuleName moduleName = ModuleName.forString(rawModuleName);
		com.daldador.base.repository.Module module;
		try 
			{
			module = moduleName.resolve();
			} 
		catch (ModuleNotFoundException ex) 
			{
			// A module that cannot be found is treated like an unknown module: no choices.
			return null;
			} 
		if(module == null)
			{
			// Unknown module
			return null;
			}
		return getSchemasForModule(module, schema);
		}
	
	
	private List<String> getSchemasForModule(com.daldador.base.repository.Module module, DmpSchemaIncluded currentSchema) 
		{
		List<String> schemaList = new ArrayList<String>();
		
		// This may include names not packaged in the module; the loop keeps only packaged ones.
		List<SchemaInModuleName> rawSchemaListForModule = VM.schemaHome.findAllPossibleSchemaNamesInModule(module);
		DmpModel model = currentSchema.getDataModel();
		List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();
		
		String moduleName = module.getModuleName().getStringName();
		// Read once before the loop because they are the same for every candidate.
		boolean schemaInModuleToPublish = model.isSchemaInModuleToPublish();
		SchemaName targetXsdSchemaName = model.getTargetXsdSchemaName();
		
		for(int i=0; i<rawSchemaListForModule.size(); i++)
			{
			SchemaName schemaName = rawSchemaListForModule.get(i);
			if(schemaName.isPackagedInModule())
				{
				// The cast is guarded by isPackagedInModule just above.
				SchemaInModuleName schemaInModuleName =  (SchemaInModuleName) schemaName;
				if(!schemaInModuleName.isReserved())
					{
					// When the model publishes into a module, its own target schema is never
					// offered.
					if(schemaInModuleToPublish)
						{
						// Skip the selected version
						if(schemaInModuleName.isSameAs(targetXsdSchemaName))
							{
							continue;
							}
						}
					
					String pathInModule = schemaInModuleName.getPathInModule();
					// The path the current record already holds stays in the list, because
					// isSchemaAlreadyIncluded returns false for the record itself.
					if(!isSchemaAlreadyIncluded(moduleName, pathInModule, currentSchema, includedDataModels))
						{
						schemaList.add(pathInModule);
						}
					}
				}
			}
		
		return schemaList;
		}
	
	
	/**
	 * The first entry with category "M" and the same module and path decides the result. It
	 * returns false if that entry is the current record, and true if it is another record. Entries
	 * without properties are skipped.
	 */
	private boolean isSchemaAlreadyIncluded(String currentModuleName, String aPathInModule, DmpSchemaIncluded currentSchema, List<DmpSchemaIncluded> includedDataModels) 
		{
		for(DmpSchemaIncluded aSchema : includedDataModels)
			{
			if(!aSchema.getCategory().equals("M"))
				{
				continue;
				}
			SchemaBean schemaProperties = aSchema.getSchemaProperties();
			if(schemaProperties==null)
				{
				continue;
				}
			String moduleName = schemaProperties.getModule();
			// If the entry has no module, equals returns false and the entry is skipped.
			if(!currentModuleName.equals(moduleName))
				{
				continue;
				}
			String path = schemaProperties.getPathInModule();
			if(!aPathInModule.equals(path))
				{
				continue;
				}
			
			if(aSchema.getUUID().equals(currentSchema.getUUID()))
				{
				return false;
				}
			else
				{
				return true;
				}
			}
		return false;
		}
	
	
	@Override
	public void setup(ConstraintContext aContext) 
		{
		// NA
		}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException 
		{
		return null;
		}

	}
