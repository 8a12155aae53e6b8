package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaLocalFile;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class mirrors one record inside the dataset dedicated to data models publications.
 */
@EBXInternalAPI
public final class DmvPublication extends MdpEntityOnOccurrence
  {
	/**
	 * <p>
	 * N'utiliser que depuis les méthodes de {@link DmvDataModelsFactory}.
	 * </p>
	 */
	protected DmvPublication()
		{
		// This table path is the same one the factory checks incoming records against.
		super( DmvPublicationsPaths.Publications._publicationsPath);
		}

  /**
   * Retourne le nom de la publication.
   * 
   * @return Nom de la publication.
   */
  public String getName()
    {
    return (String) mdpAdapter().get(DmvPublicationsPaths.Publications.namePath);
    }
  
  /**
   * Returns the publication's label and description.
   * 
   */
  public LabelDescription getDocumentation()
    {
    return (LabelDescription) mdpAdapter().get(DmvPublicationsPaths.Publications.documentationPath);
    }
  

  /**
   * Returns the name of the data model this publication is based on.
   * 
   * @return Nom du modèle.
   */
  public String getOriginalDataModel()
    {
    return (String) mdpAdapter().get(DmvPublicationsPaths.Publications.originalDataModelPath);
    }
  
  /**
   * Remplace le nom du modèle source de la publication.
   * 
   * @param dataModel Nom du modèle.
   */
  public void setOriginalDataModel(String dataModel)
    {
    mdpAdapter().setValue(dataModel, DmvPublicationsPaths.Publications.originalDataModelPath);
    }

  
  /**
   * Remplace le nom de la publication.
   * 
   * @param name Nom de la publication.
   */
  public void setName(String name)
    {
    mdpAdapter().setValue(name, DmvPublicationsPaths.Publications.namePath);
    }
  
  /**
   * Remplace la documentation en plusieurs langues d'une publication.
   * 
   * @param documentation Documentation en plusieurs langues de la publication.
   */
  public void setDocumentation(LabelDescription documentation)
    {
    mdpAdapter().setValue(documentation, DmvPublicationsPaths.Publications.documentationPath);
    }
  
  /**
   * Retourne le label dans la locale donnée, ou à défaut
   * son nom canonique.
   * 
   * @param aLocale Locale EBX pour laquelle retrouver le label.
   * 
   * @return Documentation dans la locale donnée, ou nom canonique si cette documentation n'existe pas.
   * 
   * @see #getDocumentation()
   */    
  public String getLabelOrName(Locale aLocale)
    {
    // Three cases fall back to the name: no documentation, no entry for the locale, or an empty
    // label. Example: an empty label for the locale returns getName().
    LabelDescription documentation = getDocumentation();
    if (documentation == null)
      {
      return getName();
      }
    
    LabelDescriptionForLocale localeInfos = documentation.getLocalizedDocumentation(aLocale);
    if (localeInfos == null)
      {
      return getName();
      }
    
    String label = localeInfos.getLabel();
    if (StringUtils.isEmpty(label))
      {
      return getName();
      }
    
    return label;
    }
  

  /**
   * Returns the list of the data sets depending on this publication.
   * 
   * <p>
   * This list is ordered from the most recent creation to the older.
   * </p>
   * 
   * @return List of the data sets depending on the publication.
   */
  public List<CfContent> getDataSetsUsingPublication()
    {
    Repository repository =  mdpAdapter().getAdaptation().getHome().getRepository();
    // on cherche les datasets dont le schéma instancié est celui de la publication
    SchemaName schemaName = SchemaName.forPublicationName(getName());
    List<CfContent> list = RepositoryBridge.getAllDatasetsUsingSchema(repository, schemaName);
    // on cherche également les datasets basés sur le fichier de schéma local portant le nom de la publication
    SchemaLocalFile correspondingSchemaLocalFile = SchemaName.forFileName(getName() +".xsd");
    // A null file object skips the second lookup.
    if(correspondingSchemaLocalFile.getFileOrNull()!=null)
      {
    	  list.addAll(RepositoryBridge.getAllDatasetsUsingSchema(repository, correspondingSchemaLocalFile));
      }
  
    // Newest first. The order is branch creation date descending. When two datasets have equal
    // branch dates, the dataset created later comes first.
    Collections.sort(list,new Comparator<CfContent>()
      {
      public int compare(CfContent cf1,CfContent cf2)
        {
        Date a1BranchCreationDate = cf1.getHome().getCreationDate();
        Date a2BranchCreationDate = cf2.getHome().getCreationDate();
        if (a1BranchCreationDate.compareTo(a2BranchCreationDate) == 0)
          {
          return cf2.getTimeOfCreation().compareTo(cf1.getTimeOfCreation());  
          }  
        return a2BranchCreationDate.compareTo(a1BranchCreationDate);
        }
      });
    return list;
    }
  
  /**
   * Returns the date of the initial creation.
   * 
   * @return Creation date of the record
   * 
   * @see #getTimeOfLastModification()
   */
  public Date getTimeOfCreation()
    {
    return mdpAdapter().getAdaptation().getTimeOfCreation();
    }
  
  /**
   * Returns the date of the last modification.
   * 
   * @return Last modification date of the record
   * 
   * @see #getTimeOfCreation()
   */
  public Date getTimeOfLastModification()
    {
    return mdpAdapter().getAdaptation().getTimeOfLastModification();
    }
  
  /**
   * Retourne le libellé de la publication dans la locale donnée.
   * 
   * @param locale Locale utilisée.
   * 
   * @return Libellé dans la locale souhaitée; <code>null</code> si aucun libellé n'existe dans cette locale.
   */    
  public String getLabelOrNull(Locale locale)
    {
    // on récupère tout d'abord la documentation de la publication
    LabelDescription documentation = getDocumentation();
    if (documentation == null)
      {
      return null;
      }
  
    // on récupère les documentations en fonction de la locale
    LabelDescriptionForLocale localeInfos = documentation.getLocalizedDocumentation(locale);
    if (localeInfos == null)
      {
      return null;
      }
  
    // May return an empty label, unlike getLabelOrName, which then falls back to the name.
    return localeInfos.getLabel();
    }
  
  /**
   * Retourne la description de la publication pour la locale donnée.
   * 
   * @param locale Locale utilisée.
   * 
   * @return Description dans la locale souhaitée; <code>null</code> si aucune description n'existe dans cette locale.
   */    
  public String getDescriptionOrNull(Locale locale)
    {
    // on récupère tout d'abord la documentation de la publication
    LabelDescription documentation = getDocumentation();
    if (documentation == null)
      {
      return null;
      }
  
    // on récupère les documentations en fonction de la locale
    LabelDescriptionForLocale localeInfos = documentation.getLocalizedDocumentation(locale);
    if (localeInfos == null)
      {
      return null;
      }
  
    // Returns whatever description the locale entry holds; only a missing documentation or locale
    // entry gives null.
    return localeInfos.getDescription();
    }

  /**
   * Retourne la branche de la version du modèle associée à la publication.
   * 
   * @return Branche de la version de ce modèle; null si aucune version n'est associée.
   */
  public AdaptationHome getDataModelHome()
    {
    DmvVersion modelRecord = getDataModelVersion();
    if (modelRecord == null)
      {
      return null;
      }
    
    return modelRecord.getVersionHomeOrNull();
    }
  
  /**
   * Remplace la version du modèle associé à la vue par celle fournie en argument.
   * 
   * @param version Accès sur la nouvelle version du modèle.
   */
  public void setDataModelVersion(DmvVersion version)
    {
	// Null clears the reference. Otherwise the version's primary key is stored as its formatted
	// string, which getDataModelVersion parses back.
	if (version == null)
	  {
	  mdpAdapter().setValue(null,DmvPublicationsPaths.Publications.dataModelPath);
	  }
	else 
	  {
	  mdpAdapter().setValue(version.mdpAdapter().getAdaptation().getOccurrencePrimaryKey().format(),
	                  DmvPublicationsPaths.Publications.dataModelPath);
	  }
    }

  /**
   * Retourne la version du modèle associée à la vue.
   * 
   * @return Version du modèle associée à la vue; null si ce n'est pas renseigné.
   * 
   * @see #getDataModelHome()
   */
  public DmvVersion getDataModelVersion()
    {
    String versionRef = (String) mdpAdapter().get(DmvPublicationsPaths.Publications.dataModelPath);
    // A null or empty reference means no version is set.
    if(StringUtils.isEmpty(versionRef)){
      return null;
    }
    
    // The version is looked up in the versions table of the same dataset as this publication.
    AdaptationTable versionsTable = mdpAdapter().getTable().getContainerAdaptation().getTable(DmvPublicationsPaths.DMAVersions._DMAversionsPath);
    Adaptation versionFound = versionsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(versionRef));
    // A key that matches no version record is reported as null, the same as an unset reference.
    if(versionFound== null){
      return null;
    }
    
    return DmvDataModelsFactory.newVersionForRead(versionFound);
    }
  
  /**
   * Retourne la dernière version créée pour cette publication.
   * 
   * @return Dernière version créée associée à la publication; null si aucune version n'est associée à la publication.
   */
  public DmvVersion getLastCreatedDataModelVersion()
    {
    AdaptationTable versionsTable = mdpAdapter().getTable().getContainerAdaptation().getTable(DmvPublicationsPaths.DMAVersions._DMAversionsPath);
    // Selects every version whose original publication equals this publication's name. The name is
    // quoted by quoteStringValue before it goes into the XPath predicate.
    RequestResult requestResult = 
    		versionsTable.createRequestResult(DmvPublicationsPaths.DMAVersions.originalPublicationPath.format() + " = " + XPaExpressionHelper.quoteStringValue(getName())); 
    List<Adaptation> versionsOccurrences = new ArrayList<Adaptation>(); 
    try
      {
      Adaptation occurrence;
      while ((occurrence = requestResult.nextAdaptation()) != null)
    	{
    	versionsOccurrences.add(occurrence);
        }
      } 
    finally
      {
      // Closed in finally, so the request result is released even when iteration throws.
      requestResult.close();
      }

    if (versionsOccurrences.isEmpty())
      {
      return null;
      }
    
    // Sorted by creation time descending, so element 0 is the latest. Example: of versions created
    // at t1 < t2, the one created at t2 is returned.
    Collections.sort(versionsOccurrences, new Comparator<Adaptation>() 
      {
      public int compare(Adaptation occ1, Adaptation occ2)
	    {
    	// tri par ordre anté-chronologique
	    return occ2.getTimeOfCreation().compareTo(occ1.getTimeOfCreation());
	    } 
      });
	  
	return DmvDataModelsFactory.newVersionForRead(versionsOccurrences.get(0));  
    }
  
  /**
   * <p>Effectue la mise à jour de la publication</p>
   * <p>Si les modifications ne permettent pas d'effectuer cette mise à jour, une exception est levée</p>
   *  
   * @param aSession Session utilisateur courante
   */
  public void doUpdate(Session aSession) throws OperationException
  	{
  	MdpUpdateRecordEntity updateProcedure = new MdpUpdateRecordEntity(this);
  	// The update runs as a programmatic service on the publications branch, under the caller's
  	// session. The branch is created first if it is missing.
  	ProgrammaticService service = ProgrammaticService.createForSession(aSession,DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(mdpAdapter().getHome().getRepository()));
  	ProcedureResult result = service.execute(updateProcedure);
  	// On failure the procedure's exception is rethrown; on success the method returns normally.
  	if(result.hasFailed())
  		{
  		throw result.getException();
  		}
  	}
  }
