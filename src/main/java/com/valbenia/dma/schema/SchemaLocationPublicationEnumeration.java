/*
 * Enumeration constraint that offers the names of data model publications in the current
 * repository. Only publications that have a data model version are listed, and each is displayed
 * by its label for the locale or by its name. Each call loads the publications afresh through
 * DmvDataModelsFactory.
 */
package com.valbenia.dma.schema;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class gives the list of data model publications for the one 
 * a user service should be located.
 *
 */
@EBXReflection
public final class SchemaLocationPublicationEnumeration implements ConstraintEnumeration<String>
{
  
  /**
   * Builds a new list on each call, skipping any publication whose data model version is null.
   */
  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    DmvDataModels newDataModelsPublicationsForRead = getPublications(aContext);
    List<DmvPublication> existingPublications =  newDataModelsPublicationsForRead.getAllPublications();
    List<String> publications = new ArrayList<String>();
    // Returns early with an empty list when the repository has no publications.
    if (existingPublications.isEmpty()) return publications;
    Iterator<DmvPublication> it = existingPublications.iterator();
    while (it.hasNext()) {
      DmvPublication publication = it.next();
      if (publication.getDataModelVersion() != null)
      {
        publications.add(publication.getName());
      }
    }
    return publications;
  }

  @Override
  public String displayOccurrence(
    String aValue,
    ValueContext aContext,
    Locale aLocale)
    throws InvalidSchemaException
  {
    // The stored value is resolved by publication name; an unknown name is displayed as null.
    DmvDataModels newDataModelsPublicationsForRead = getPublications(aContext);
    DmvPublication publication = newDataModelsPublicationsForRead.lookupPublication(aValue);
    if (publication == null) return null;
    return publication.getLabelOrName(aLocale);
  }

  @Override
  public void checkOccurrence(
    String aValue,
    ValueContextForValidation aContext)
    throws InvalidSchemaException
  {
    // A value is valid only when it is one of the listed names, so a publication without a data
    // model version fails validation.
    List<String> publications = getValues(aContext);
    if (publications.contains(aValue))
    {
      return;
    }
    aContext.addMessage(DMAErrorMessages.get_Dma_Schema_NotExisting());    
  }

  
  /**
   * Loads the publications from the repository of the context's home for reading.
   */
  private DmvDataModels getPublications(ValueContext aContext)
  {
    Repository repository = aContext.getHome().getRepository();
    try
    {
      return DmvDataModelsFactory.newDataModelsPublicationsForRead(repository);
    }
    catch (Exception ex)
    {
      // Load failures are logged and null is returned instead of being rethrown.
      VM.log.kernelError("Unexpected error retrieving publications.", ex);
      return null;
    }
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

}
