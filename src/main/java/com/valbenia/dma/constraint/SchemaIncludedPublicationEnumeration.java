/*
 * Lists the publication names offered for an included schema's publication field, and checks a
 * stored value against that list. getValues loads every publication through getPublications. It
 * then drops publications of the current model (only when the model does not publish into a
 * module), publications without a data model version, and publications already chosen by another
 * included schema of category "E". displayOccurrence shows a publication's label for the locale.
 * checkOccurrence reruns getValues, but only for embedded records.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.SchemaBean;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint enumeration for node "Publication Name" in table "Module included in Data Model". 
 * Retrieving the list of available publications on EBX.
 */
@EBXReflection
public final class SchemaIncludedPublicationEnumeration implements ConstraintEnumeration<String>
	{

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException 
		{
		DmvDataModels newDataModelsPublicationsForRead = getPublications(aContext);
		DmpSchemaIncluded currentSchema = DmpFactory.newSchemaIncludedForRead(aContext);
		
		List<DmvPublication> existingPublications = newDataModelsPublicationsForRead.getAllPublications();
		// With no publications at all, null is returned rather than an empty list; checkOccurrence
		// tests for this null.
		if(existingPublications.isEmpty())
			{
			return null;
			}
		DmpModel model = currentSchema.getDataModel();
		List<DmvPublication> publicationsOfCurrentDMAModel = null; 
		// This stays null when the model publishes into a module, and
		// isPublicationFromCurrentModel then keeps every publication.
		if(!model.isSchemaInModuleToPublish())
			{
			publicationsOfCurrentDMAModel = newDataModelsPublicationsForRead.getPublicationsOfDMAModel(model.getAdaptation());
			}
		List<DmpSchemaIncluded> includedDataModels = model.getIncludedDataModels();
		List<String> publications = new ArrayList<String>();
		for(DmvPublication publication : existingPublications)
			{
			// Publications are matched by name against those of the current model.
			if(isPublicationFromCurrentModel(publication, publicationsOfCurrentDMAModel))
				{
				// Filter the publications that are from the current model
				continue;
				}
			if(publication.getDataModelVersion()==null)
				{
				// Publication without data model version
				continue;
				}
			// The name already stored by the current record stays listed; only names held by other
			// records are dropped.
			if(isPublicationAlreadyIncluded(publication.getName(), currentSchema, includedDataModels))
				{
				continue;
				}
			publications.add(publication.getName());
			}
		return publications;
		}
	
	
	/**
	 * A null list means no filtering, so the method returns false.
	 */
	private boolean isPublicationFromCurrentModel(DmvPublication publication, List<DmvPublication> publicationsOfCurrentDMAModel) 
		{
		if(publicationsOfCurrentDMAModel==null)
			{
			return false;
			}
		for(DmvPublication relatedPublication : publicationsOfCurrentDMAModel)
			{
			if(publication.getName().equals(relatedPublication.getName()))
				{
				return true;
				}
			}
		return false;
		}
	
	
	/**
	 * The first entry with category "E" and the same publication name decides the result. It
	 * returns false if that entry is the current record, and true otherwise.
	 */
	private boolean isPublicationAlreadyIncluded(String aPublicationName, DmpSchemaIncluded currentSchema, List<DmpSchemaIncluded> includedDataModels) 
		{
		for(DmpSchemaIncluded aSchema : includedDataModels)
			{
			if(!aSchema.getCategory().equals("E"))
				{
				continue;
				}
			SchemaBean schemaProperties = aSchema.getSchemaProperties();
			if(schemaProperties==null)
				{
				continue;
				}
			String publicationName = schemaProperties.getPublicationName();
			// An entry with no publication name fails equals and is skipped.
			if(!aPublicationName.equals(publicationName))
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
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException 
		{
		DmvDataModels newDataModelsPublicationsForRead = getPublications(aContext);
		DmvPublication publication = newDataModelsPublicationsForRead.lookupPublication(aValue);
		if(publication==null)
			{
			// A name that no longer matches any publication displays as null.
			return null;
			}
		return publication.getLabelOrName(aLocale);
		}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException 
		{
		// Checking if the selected publication is still available in the list
		DmpSchemaIncluded schemaIncluded = DmpFactory.newSchemaIncludedForRead(aContext);
		// Records that are not embedded return without any message.
		if(!schemaIncluded.getDataModelCategory().isEmbedded())
			{
			// Don't check
			return;
			}
		
		List<String> publications = getValues(aContext);
		
		// The null test covers getValues returning null when no publication exists.
		if (publications != null && publications.contains(aValue))
			{
			return;
			}
		aContext.addMessage(DMAErrorMessages.get_Dma_Schema_Included_NotExisting());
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
	
	
	/**
	 * Builds a new publication reader from the context's repository on each call. Any exception is
	 * logged as a kernel error, and null is returned.
	 */
	private DmvDataModels getPublications(ValueContext aContext)
		{
		Repository repository = aContext.getHome().getRepository();
		DmvDataModels newDataModelsPublicationsForRead;
		
		try 
			{
			newDataModelsPublicationsForRead = DmvDataModelsFactory.newDataModelsPublicationsForRead(repository);
			} 
		catch (Exception ex)
			{
			VM.log.kernelError("Unexpected error retrieving publications.", ex);
			return null;
			}
		return newDataModelsPublicationsForRead;
		}

	}
