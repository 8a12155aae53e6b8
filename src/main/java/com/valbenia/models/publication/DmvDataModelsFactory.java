package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;

/**
 * Static factory for the publication accessors. Each accessor is first bound to a record with
 * initForRead. It is then switched to update, or it is set up by initForCreate or
 * initForDuplicate.
 */
@EBXInternalAPI
public final class DmvDataModelsFactory
  {
  /**
   * Retourne un accès en lecture sur l'ensemble des aspects relatifs aux publications,
   * pour le référentiel donné.
   */
  public static DmvDataModels newDataModelsPublicationsForRead(Repository aRepository) throws OperationException
    {
    // This creates the branch and the dataset on the first call. Read access can therefore write
    // to the repository and throw OperationException.
    AdaptationHome publicationsBranch = DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(aRepository);
    // Null when the dataset is absent; newPublicationsForRead turns that into an
    // IllegalArgumentException.
    Adaptation publications = publicationsBranch.findAdaptationOrNull(DmvHomeSpec.INSTANCE);
    
    return newPublicationsForRead(publications);
    }

  /**
   * Retourne un accès en lecture sur l'ensemble des aspects relatifs aux publications,
   * à partir de l'occurrence qui les décrit.
   * 
   * @param publications Occurrence unique décrivant les publications.
   * 
   * @return Accès en lecture sur l'ensemble des publications.
   */
  private static DmvDataModels newPublicationsForRead(Adaptation publications)
    {
    // Null is rejected here, so the failure names the missing publications dataset.
    if (publications == null)
      {
      throw new IllegalArgumentException("Data models publications dedicated dataset should be defined.");
      }
      
    // The adapter is bound to the record by initForRead before any getter runs.
    DmvDataModels dataModels = new DmvDataModels();
    dataModels.mdpAdapter().initForRead(publications);
    
    return dataModels;
    }

  /**
   * Retourne un accès en mise à jour sur l'ensemble des données de modèles, à partir d'une occurrence qui les décrit.
   * 
   * @param publications Occurrence unique décrivant les publications.
   * 
   * @return Accès en mise à jour sur l'ensemble des modèles.
   */
  public static DmvDataModels newModelForUpdate(Adaptation publications, Session aSession)
    {
    if (publications == null)
      {
      throw new IllegalArgumentException("Data models publications dedicated dataset should be defined.");
      }
    
    // Update access always starts as read access: switchToUpdate is called only after initForRead
    // has bound the record.
    DmvDataModels dataModels = new DmvDataModels();
    dataModels.mdpAdapter().initForRead(publications);
    dataModels.mdpAdapter().switchToUpdate(aSession);
    
    return dataModels;
    }

  /**
   * Retourne un accès en lecture sur la publication.
   * 
   * @param publication Enregistrement décrivant une publication.
   * 
   * @return Accès en lecture sur les données de la publication.
   * @throws IllegalArgumentException Exception levée si l'enregistrement en paramètre n'est pas une publication.
   */
  public static DmvPublication newPublicationForRead(Adaptation publication)
    {
    if (publication == null)
      {
      throw new IllegalArgumentException("Publication should not be null.");
      }
    
    // Only records of the publications table are accepted. A record from the versions or
    // extensions table is rejected here.
    if (!publication.getContainerTable().getTablePath().equals(DmvPublicationsPaths.Publications._publicationsPath))
      {
      throw new IllegalArgumentException("Given record must be a publication.");
      }
    	
    DmvPublication dmvPublication = new DmvPublication();
    dmvPublication.mdpAdapter().initForRead(publication);
    
    return dmvPublication;
    }

  /**
   * Retourne un accès en mise à jour sur la configuration de la publication
   * 
   * @param publication Enregistrement décrivant une publication.
   * @return Accès en mise à jour sur les données de la publication.
   */
  public static DmvPublication newPublicationForUpdate(Adaptation publication, Session aSession)
    {
    // Same null and table-path checks as newPublicationForRead, because update access does not go
    // through that method.
    if (publication == null)
      {
      throw new IllegalArgumentException("Publication should not be null.");
      }
    
    if (!publication.getContainerTable().getTablePath().equals(DmvPublicationsPaths.Publications._publicationsPath))
      {
      throw new IllegalArgumentException("Given record must be a publication.");
      }

    DmvPublication dmvPublication = new DmvPublication();
    dmvPublication.mdpAdapter().initForRead(publication);
    dmvPublication.mdpAdapter().switchToUpdate(aSession);
    
    return dmvPublication;
    }
  
  /**
   * Retourne un accès en création pour une nouvelle publication.
   * 
   * @param aContext Contexte de procédure courant
   * @return Accès en création sur les données de la nouvelle publication
   */
  public static DmvPublication newPublicationForCreate(DmvDataModels publicationDefinitions, ProcedureContext aContext)
    {
    // The publications dataset is the parent of the new record; its adaptation is passed to
    // initForCreate with the procedure context.
    if (publicationDefinitions == null)
      {
      throw new IllegalArgumentException("Data models publications dedicated dataset should be defined.");
      }
    
    DmvPublication dmvPublication = new DmvPublication();
    dmvPublication.mdpAdapter().initForCreate(publicationDefinitions.mdpAdapter().getAdaptation(), aContext);
        
    return dmvPublication;
    }

  /**
   * Retourne un accès en création pour une nouvelle publication par duplication d'une autre.
   * 
   * @param publicationToDuplicate Publication à dupliquer
   * 
   * @return Accès en création
   */
  public static DmvPublication newPublicationForDuplicate(DmvPublication publicationToDuplicate, ProcedureContext context)
  	{
  	// The source is an existing DmvPublication, so no table-path check is made; the record to copy
  	// is taken from its adapter.
  	if(publicationToDuplicate==null)
  		{
  		throw new IllegalArgumentException("Publication to duplicate should not be null.");
  		}
  	
  	DmvPublication dmvPublication = new DmvPublication();
  	dmvPublication.mdpAdapter().initForDuplicate(publicationToDuplicate.mdpAdapter().getAdaptation(),context);
    return dmvPublication;
  	}
  
  /**
   * Retourne un accès en création pour une nouvelle version de modèle.
   * 
   * @param aSession Session utilisateur courante
   * @return Accès en création sur les données de la nouvelle version
   */  
  public static DmvVersion newVersionForCreate(DmvDataModels publicationDefinitions, Session aSession)
    {
    // Versions are created from a Session and a true flag, not from a ProcedureContext as
    // publications are.
    if (publicationDefinitions == null)
      {
      throw new IllegalArgumentException("Data models publications dedicated dataset should be defined.");
      }

    DmvVersion dmvVersion = new DmvVersion();
    dmvVersion.mdpAdapter().initForCreate(publicationDefinitions.mdpAdapter().getAdaptation(), true, aSession);
        
    return dmvVersion;
    }
  
  /**
   * Retourne un accès en création pour une nouvelle version de modèle, par duplication d'une autre.
   * 
   * @param versionToDuplicate Version à dupliquer
   * 
   * @return Accès en création
   */  
  public static DmvVersion newVersionForDuplicate(DmvVersion versionToDuplicate, ProcedureContext context)
  	{
  	// The source is an existing DmvVersion, so no table-path check is made; its record comes from
  	// its adapter.
  	if(versionToDuplicate==null)
  		{
  		throw new IllegalArgumentException("Data model version to duplicate should not be null.");
  		}
  	
  	DmvVersion dmvVersion = new DmvVersion();
  	dmvVersion.mdpAdapter().initForDuplicate(versionToDuplicate.mdpAdapter().getAdaptation(),context);
  	return dmvVersion;
  	}

  /**
   * Création d'un accès en lecture sur une version de modèle.
   * 
   * @param version Enregistrement décrivant une version de modèle.
   * 
   * @return Accès en lecture sur la version correspondante.
   */
  public static DmvVersion newVersionForRead(Adaptation version)
    {
	  
	if (version == null)
      {
      throw new IllegalArgumentException("Data model version should not be null.");
      }
    
    // Only records of the DMA versions table are accepted.
    if (!version.getContainerTable().getTablePath().equals(DmvPublicationsPaths.DMAVersions._DMAversionsPath))
      {
      throw new IllegalArgumentException("Given record must be a data model version.");
      }
    	
    DmvVersion dmvVersion = new DmvVersion();
    dmvVersion.mdpAdapter().initForRead(version);
    
    return dmvVersion;
    }
  
  /**
   * Création d'un accès en mise à jour sur une version de modèle.
   * 
   * @param version Enregistrement décrivant une version de modèle.
   * 
   * @return Accès en mise à jour sur la version de modèle.
   */
  public static DmvVersion newVersionForUpdate(Adaptation version, Session aSession)
    {
	// Same null and table-path checks as newVersionForRead, followed by the switch to update.
	if (version == null)
      {
      throw new IllegalArgumentException("Data model version should not be null.");
      }
    
    if (!version.getContainerTable().getTablePath().equals(DmvPublicationsPaths.DMAVersions._DMAversionsPath))
      {
      throw new IllegalArgumentException("Given record must be a data model version.");
      }
    
    DmvVersion dmvVersion = new DmvVersion();
    dmvVersion.mdpAdapter().initForRead(version);
    dmvVersion.mdpAdapter().switchToUpdate(aSession);
    
    return dmvVersion;
    }

  /**
   * Création d'un accès en lecture sur une extension de modèle.
   * 
   * @param anExtension Occurrence de l'extension de modèle.
   * 
   * @return Extension de modèle.
   */
  public static DmvExtension newExtensionForRead(Adaptation anExtension)
    {
    if (anExtension == null)
      {
      throw new IllegalArgumentException("A record must be specified.");
      }
    
    // Only records of the DMA extensions table are accepted.
    if (!anExtension.getContainerTable().getTablePath().equals(DmvPublicationsPaths.DMAExtensions._extensionsPath))
      {
      throw new IllegalArgumentException("Given record must be a data model extension.");
      }
    
    DmvExtension dmvExtension = new DmvExtension();
    dmvExtension.mdpAdapter().initForRead(anExtension);
    
    return dmvExtension;
    }
  
  /**
   * Création d'un accès en mise à jour sur une extension de modèle.
   * 
   * @param anExtension Occurrence de l'extension de modèle.
   * 
   * @return Extension de modèle.
   */
  public static DmvExtension newExtensionForUpdate(Adaptation anExtension, Session aSession)
    {
	if (anExtension == null)
      {
      throw new IllegalArgumentException("A record must be specified.");
      }
    
    // Same table-path check as newExtensionForRead before the switch to update.
    if (!anExtension.getContainerTable().getTablePath().equals(DmvPublicationsPaths.DMAExtensions._extensionsPath))
      {
      throw new IllegalArgumentException("Given record must be a data model extension.");
      }

    DmvExtension dmvExtension = new DmvExtension();
    dmvExtension.mdpAdapter().initForRead(anExtension);
    dmvExtension.mdpAdapter().switchToUpdate(aSession);
    
    return dmvExtension;
    }
  
  /**
   * Création d'un accès en création sur une extension de modèle.
   * 
   * @param aSession Session utilisateur courante.
   * 
   * @return Extension de modèle.
   */
  public static DmvExtension newExtensionForCreate(DmvDataModels publicationDefinitions, Session aSession)
    {
	// Extensions are created like versions, from a Session and a true flag.
	if (publicationDefinitions == null)
      {
      throw new IllegalArgumentException("Data models publications dedicated dataset should be defined.");
      }

    DmvExtension dmvExtension = new DmvExtension();
    dmvExtension.mdpAdapter().initForCreate(publicationDefinitions.mdpAdapter().getAdaptation(), true, aSession);
    
    return dmvExtension;
    }

  }
