package com.valbenia.models.publication;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Some paths used through the forms of the "DMA versions and drafts" dataspace.
 */
@EBXInternalAPI
public interface DmvPublicationsPaths
{
  /** The root node of the Data Model Versions & Drafts dataspace. */
  AspectKey _dataModelsKey = AspectKey.forName("dataModels");
  /**
   * Absolute root of the dataspace's schema; every table path below is built on it, so changing
   * this name moves all three tables.
   */
  Path _dataModelsPath = AspectPath.ROOT.add(_dataModelsKey);

  /**
   * The data model publications (publications table).
   */
  @EBXInternalAPI
  public interface Publications
  {
    /** The Publications table. */
    AspectKey _publicationsKey = AspectKey.forName("publications");
    /**
     * Table paths are rooted at the data models node, while the field paths below come from the
     * key alone and hold no table prefix.
     */
    Path _publicationsPath = _dataModelsPath.add(_publicationsKey);

    /** The publication's name. */
    AspectKey nameKey = AspectKey.forName("name");
    /**
     * Each string passed to forName must match the schema node name exactly; the Java constant
     * name can change freely.
     */
    Path namePath = nameKey.toSelfPath();
    
    /** The publication's human-readable documentation. */
    AspectKey documentationKey = AspectKey.forName("documentation");
    Path documentationPath = documentationKey.toSelfPath();
    
    /** The data model of that publication. */
    AspectKey dataModelKey = AspectKey.forName("dataModel");
    Path dataModelPath = dataModelKey.toSelfPath();
    
    /** The original data model of that publication. */
    AspectKey originalDataModelKey = AspectKey.forName("originalDataModel");
    Path originalDataModelPath = originalDataModelKey.toSelfPath();
  }
  
  /**
   * The DMA versions (DMAVersions table).
   */
  public interface DMAVersions
  {
    /** The Versions table. */
    AspectKey _DMAversionsKey = AspectKey.forName("DMAversionsAndDrafts");
    /**
     * The stored node name is "DMAversionsAndDrafts", not the constant name, because the table
     * holds both versions and drafts.
     */
    Path _DMAversionsPath = _dataModelsPath.add(_DMAversionsKey);

    /** The name of the version's data model. */
    AspectKey dataModelNameKey = AspectKey.forName("dataModelName");
    Path dataModelNamePath = dataModelNameKey.toSelfPath();
    
    /** The version's human-readable name. */
    AspectKey versionNameKey = AspectKey.forName("versionName");
    Path versionNamePath = versionNameKey.toSelfPath();
    
    /** The version's key. */
    AspectKey versionKeyKey = AspectKey.forName("versionKey");
    Path versionKeyPath = versionKeyKey.toSelfPath();
    
    /** The version's human-readable description. */
    AspectKey descriptionKey = AspectKey.forName("comments");
    /**
     * The schema field is "comments" even though the constant says description, so a lookup by
     * "description" finds nothing.
     */
    Path descriptionPath = descriptionKey.toSelfPath();
    
    /** A boolean flag telling whether the version is the current draft. */
    AspectKey isCurrentVersionKey = AspectKey.forName("isCurrentDraft");
    /**
     * The field read here is "isCurrentDraft"; the constant name says current version.
     */
    Path isCurrentVersionPath = isCurrentVersionKey.toSelfPath();

    /** The xsd content for this version. */
    AspectKey xsdContentKey = AspectKey.forName("xsdContent");
    Path xsdContentPath = xsdContentKey.toSelfPath();
    
    /** The toolbars of that version. */
    AspectKey toolbarsKey = AspectKey.forName("toolbars");
    Path toolbarsPath = toolbarsKey.toSelfPath();

    /** The services of that version. */
    AspectKey servicesKey = AspectKey.forName("services");
    Path servicesPath = servicesKey.toSelfPath();

    /** The entity mappings of that version. */
    AspectKey entityMappingsKey = AspectKey.forName("entityMappings");
    Path entityMappingsPath = entityMappingsKey.toSelfPath();
    
    /** The module name. */
    AspectKey moduleNameKey = AspectKey.forName("moduleName");
    Path moduleNamePath = moduleNameKey.toSelfPath();
    
    /** The source path. */
    AspectKey srcPathKey = AspectKey.forName("srcPath");
    Path srcPathPath = srcPathKey.toSelfPath();
    
    /** The original publication that this version describes */
    AspectKey originalPublicationKey = AspectKey.forName("originalPublication");
    Path originalPublicationPath = originalPublicationKey.toSelfPath();
    
    /** Link to the publications. */
    AspectKey linkToPublicationsKey = AspectKey.forName("linkToPublications");
    Path linkToPublicationsPath = linkToPublicationsKey.toSelfPath();
    
    /** The DMA extensions associated to that version */
    AspectKey extensionsKey = AspectKey.forName("extensions");
    /**
     * This field shares the name "extensions" with the DMAExtensions table node, but it is built
     * as a field path, not a table path under the root.
     */
    Path extensionsPath = extensionsKey.toSelfPath();
  }

  /**
   * The DMA extensions (DMAExtensions table).
   */
  public interface DMAExtensions
  {
    /** The Extensions table. */
    AspectKey extensionsKey = AspectKey.forName("extensions");
    /**
     * Same key name as the DMAVersions field, but here it is added to the root path, so it
     * addresses the extensions table itself.
     */
    Path _extensionsPath = _dataModelsPath.add(extensionsKey);

    /** The DMA version of the extension. */
    AspectKey datamodelVersionKey = AspectKey.forName("datamodelVersion");
    Path datamodelVersionPath = datamodelVersionKey.toSelfPath();
    
    /** The extension's name. */
    AspectKey nameKey = AspectKey.forName("name");
    Path namePath = nameKey.toSelfPath();
    
    /** The XML content of the extension */
    AspectKey xmlContentKey = AspectKey.forName("xmlContent");
    Path xmlContentKeyPath = xmlContentKey.toSelfPath();
  }
}
