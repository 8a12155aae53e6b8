/*
 * Provides the allowed values of a field as the names of the publications that point to a data
 * model version, read from the publications dataset of the repository that owns the value context.
 * Each call to getValues or displayOccurrence opens that dataset again through the factory, which
 * also creates the branch and dataset when they are absent. Setup, documentation and occurrence
 * checks do nothing.
 */
package com.valbenia.models.publication;

import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration values provider listing the names of the publications
 * that have an associated data model version.
 */
@EBXReflection
public final class DmvPublicationsEnumeration implements ConstraintEnumeration<String>
  {
  public void setup(ConstraintContext aContext)
    {
    // Rien à faire.
    }

  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
    DmvDataModels dataModels = getPublications(aContext);
    List<DmvPublication> existingPublications = dataModels.getAllPublications();
    // With no publications at all the method returns null, not an empty list; with publications
    // but none linked to a version, it returns an empty list.
    if (existingPublications.isEmpty())
      {
      return null;
      }
    List<String> publications = new ArrayList<String>();
    Iterator<DmvPublication> it = existingPublications.iterator();
    while (it.hasNext())
      {
      DmvPublication publication = it.next();
      // A publication whose version reference is empty or matches no record in the versions table
      // is left out.
      if (publication.getDataModelVersion()==null){
        continue;
      }
      publications.add(publication.getName());
      }
    
    return publications;
    }
  
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
                                                                                          throws InvalidSchemaException
    {
    DmvDataModels dataModels = getPublications(aContext);
    DmvPublication publication = dataModels.lookupPublication(aValue);
    // A value naming no existing publication displays as null; otherwise the label in the given
    // locale is shown, falling back to the publication name when that locale has no label.
    if (publication == null)
      {
      return null;
      }
    
    return publication.getLabelOrName(aLocale);
    }
  
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
    // pas de documentation pour le moment
    return null;
    }
  
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
                                                                                          throws InvalidSchemaException
    {
    // Rien à faire dans ce cas.
    }
  
  private DmvDataModels getPublications(ValueContext aContext)
    {
    Repository repository = aContext.getHome().getRepository();
      // Any exception while opening the publications, including a failed branch or dataset
      // creation, is logged and turned into null.
      try
        {
        return DmvDataModelsFactory.newDataModelsPublicationsForRead(repository);
        }
      catch (Exception e)
        {
        VM.log.kernelError("Unexpected error retrieving publications.", e);
        return null;
        }
    }
  }
