package com.valbenia.models.publication;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnOccurrence;

/**
 * Accessor over one record of the DMA extensions table. It is obtained through
 * DmvDataModelsFactory, which binds the adapter to a record before use.
 */
@EBXInternalAPI
public final class DmvExtension extends MdpEntityOnOccurrence
  {
  protected DmvExtension()
    {
    // This table path is the same one the factory checks incoming records against.
    super(DmvPublicationsPaths.DMAExtensions._extensionsPath);
    }
  
  /**
   * Retourne la version du modèle étendu par cette extension.
   * 
   * @return Version de modèle.
   */
  public String getVersion()
    {
    // Values are cast to String, so a value of another type at this path throws
    // ClassCastException.
    return (String) mdpAdapter().get(DmvPublicationsPaths.DMAExtensions.datamodelVersionPath);
    }

  /**
   * Retourne le nom de cette extension.
   * 
   * @return Nom de l'extension.
   */
  public String getName()
    {
    return (String) mdpAdapter().get(DmvPublicationsPaths.DMAExtensions.namePath);
    }
  
  /**
   * Retourne le contenu XML de cette extension.
   * 
   * @return Contenu XML de l'extension
   */
  public final String getXMLContent()
    {
    return (String) mdpAdapter().get(DmvPublicationsPaths.DMAExtensions.xmlContentKeyPath);
    }
  
  /**
   * Remplace la version du modèle par la version passée en paramètre.
   * 
   * @param aVersion Version de modèle.
   */
  public final void setVersion(String aVersion)
    {
    // setValue takes the value first and the path second, the reverse order of get.
    mdpAdapter().setValue(aVersion,DmvPublicationsPaths.DMAExtensions.datamodelVersionPath);
    }
  
  /**
   * Remplace le nom de l'extension par le nom passé en paramètre.
   * 
   * @param aName Nom de l'extension.
   */
  public final void setName(String aName)
    {
    mdpAdapter().setValue(aName,DmvPublicationsPaths.DMAExtensions.namePath);
    }
  
  /**
   * Remplace le contenu XML de cette extension par le contenu passé en paramètre.
   * 
   * @param aContent Contenu XML de l'extension.
   */
  public final void setXMLContent(String aContent)
    {
    mdpAdapter().setValue(aContent,DmvPublicationsPaths.DMAExtensions.xmlContentKeyPath);
    }
  }
