/*
 * Gives access to the publications table and the versions table of the dataset behind this entity,
 * both reached through mdpAdapter. Each read builds a Request, walks its RequestResult and wraps
 * every record as a read-only DmvPublication or DmvVersion from DmvDataModelsFactory, closing the
 * result in a finally block. Every list is sorted newest first, by creation time and then by last
 * modification time. updateOrCreatePublication looks a publication up by name, then either
 * switches the found instance to update mode and modifies it, or builds a new instance and creates
 * it, both within the given ProcedureContext.
 */
package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.adaptation.xpath.XPathLogicalPredicateBuilder;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The root entity representing the <b>data models data space</b>, giving access to its publications and versions.
 */
@EBXInternalAPI
public final class DmvDataModels extends MdpEntityOnInstance
{

  /**
   * Because the class is final, this protected constructor can only be called from within this
   * package.
   */
  protected DmvDataModels()
  {
    super();
  }

  /**
   * Returns the publication with given aPublicationName.
   *
   * @param aPublicationName
   *          the name of a publication.
   * @return the publication or <code>null</code> if not found.
   */
  // Mdp-Api-Reference
  public DmvPublication lookupPublication(String aPublicationName)
  {
    // Empty names are rejected with an exception rather than treated as not found.
    if (StringUtils.isEmpty(aPublicationName))
    {
      throw new IllegalArgumentException("Publication name must be defined.");
    }
    AdaptationTable publicationsTable = getPublicationsTable();
    // The publication name alone is parsed as the primary key, so lookup is a direct key access
    // rather than a scan.
    Adaptation publicationRecord = publicationsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aPublicationName));
    if (publicationRecord == null)
    {
      return null;
    }

    // The wrapper is built for reading; updatePublication switches it to update mode before any
    // field is set.
    return DmvDataModelsFactory.newPublicationForRead(publicationRecord);

  }

  /**
   * Returns all the publications of the given data model.
   *
   * @param aModel
   *          the data model adaptation.
   * @return the list of publications.
   */
  // Mdp-Api-Reference
  public List<DmvPublication> getPublicationsOfDMAModel(Adaptation aModel)
  {
    List<DmvPublication> publications = new ArrayList<DmvPublication>();
    AdaptationTable publicationsTable = getPublicationsTable();
    // No filter is set, so every publication is read and the match against aModel happens in
    // memory below.
    Request request = publicationsTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation record;
      while ((record = result.nextAdaptation()) != null)
      {
        DmvPublication publication = DmvDataModelsFactory.newPublicationForRead(record);

        DmvVersion dataModelVersion = publication.getDataModelVersion();
        // A publication without a data model version is matched by name instead: it belongs to
        // aModel when either its recorded original data model or its own name equals the model's
        // adaptation name.
        if (dataModelVersion == null)
        {
          String modelName = aModel.getAdaptationName().getStringName();
          if (modelName.equals(publication.getOriginalDataModel()) || modelName.equals(publication.getName()))
          {
            // Old Publication
            publications.add(publication);
          }
        }
        else if (aModel.getAdaptationName().getStringName().equals(dataModelVersion.getDataModelName()))
        {
          // With a version present, only the version's data model name decides the match; the
          // original data model name is not checked.
          publications.add(publication);
        }
      }
    }
    finally
    {
      // Closing in finally releases the result even when the factory or a getter throws during the
      // loop.
      result.close();
    }
    sortPublications(publications);

    return publications;

  }

  /**
   * Returns all the publications.
   *
   * @return all publications.
   */
  // Mdp-Api-Reference
  public List<DmvPublication> getAllPublications()
  {
    List<DmvPublication> publications = new ArrayList<DmvPublication>();
    AdaptationTable publicationsTable = getPublicationsTable();
    Request request = publicationsTable.createRequest();
    RequestResult result = request.execute();
    try
    {
      Adaptation record;
      while ((record = result.nextAdaptation()) != null)
      {
        DmvPublication publication = DmvDataModelsFactory.newPublicationForRead(record);
        publications.add(publication);
      }
    }
    finally
    {
      result.close();
    }

    sortPublications(publications);

    return publications;
  }

  private void sortPublications(List<DmvPublication> publications)
  {
    // The arguments are compared in reverse, giving newest first: pub1 created at 10:00 and pub2
    // at 11:00 make pub2.compareTo(pub1) positive, so pub1 sorts after pub2.
    Collections.sort(publications, new Comparator<DmvPublication>()
    {
      @Override
      public int compare(DmvPublication pub1, DmvPublication pub2)
      {
        Date pub1CreationDate = pub1.getTimeOfCreation();
        Date pub2CreationDate = pub2.getTimeOfCreation();
        // Both creation dates must be non-null, since compareTo is called on them directly.
        int compareResult = pub2CreationDate.compareTo(pub1CreationDate);
        if (compareResult == 0)
        {
          // Publications created at the same instant are ordered by last modification, again most
          // recent first.
          return pub2.getTimeOfLastModification().compareTo(pub1.getTimeOfLastModification());
        }

        return compareResult;
      }
    });
  }

  /**
   * Updates the publication with given publicationName if it exists, otherwise creates it.
   *
   * @param publicationName
   *          the name of the publication.
   * @param publicationDescription
   *          the description of the publication or <code>null</code>.
   * @param dataModel
   *          the data model of the version.
   * @param dataModelVersion
   *          the data model version.
   * @param aContext
   *          the procedure context.
   * @return the publication.
   * @throws OperationException
   *           if the publication cannot be updated or created.
   */
  // Mdp-Api-Reference
  public DmvPublication updateOrCreatePublication(String publicationName, LabelDescription publicationDescription, Adaptation dataModel, DmvVersion dataModelVersion,
      ProcedureContext aContext) throws OperationException
  {
    // An empty name fails here with IllegalArgumentException before anything is written.
    DmvPublication publication = lookupPublication(publicationName);
    if (publication != null)
    {
      // On update only the version and documentation change; the stored name and original data
      // model stay as they were.
      return updatePublication(publication, publicationDescription, dataModelVersion, aContext);
    }
    return createPublication(publicationName, publicationDescription, dataModel, dataModelVersion, aContext);
  }

  private DmvPublication createPublication(String publicationName, LabelDescription publicationDescription, Adaptation dataModel, DmvVersion dataModelVersion,
      ProcedureContext aContext) throws OperationException
  {
    // The new instance is tied to this entity and the context; its fields are all set before
    // doCreateRoot persists the record.
    DmvPublication newPublicationForCreate = DmvDataModelsFactory.newPublicationForCreate(this, aContext);
    newPublicationForCreate.setName(publicationName);
    newPublicationForCreate.setDocumentation(publicationDescription);
    newPublicationForCreate.setDataModelVersion(dataModelVersion);
    // This stored adaptation name is what getPublicationsOfDMAModel falls back on when a
    // publication has no data model version.
    newPublicationForCreate.setOriginalDataModel(dataModel.getAdaptationName().getStringName());
    newPublicationForCreate.mdpAdapter().doCreateRoot(aContext);
    return newPublicationForCreate;
  }

  private DmvPublication updatePublication(DmvPublication publication, LabelDescription publicationDescription, DmvVersion dataModelVersion, ProcedureContext aContext)
      throws OperationException
  {
    // The instance came from lookupPublication as a read instance, so it is switched to update
    // mode with the context's session before the setters run and doModify saves them.
    publication.mdpAdapter().switchToUpdate(aContext.getSession());
    publication.setDataModelVersion(dataModelVersion);
    publication.setDocumentation(publicationDescription);
    publication.mdpAdapter().doModify(aContext);
    return publication;
  }

  /**
   * Returns all versions with given dataModelName.
   *
   * @param dataModelName
   *          the data model name.
   * @return the versions.
   */
  // Mdp-Api-Reference
  public List<DmvVersion> getDataModelVersions(String dataModelName)
  {
    List<DmvVersion> versions = new ArrayList<DmvVersion>();
    AdaptationTable versionsTable = getVersionsTable();
    Request request = versionsTable.createRequest();
    // The schema node of the data model name field is resolved under the versions table path so
    // the equality predicate can be built against the typed field.
    TNode dataModelNode = (TNode) mdpAdapter().getAdaptation().getSchemaNode()
        .getNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath.add(DmvPublicationsPaths.DMAVersions.dataModelNamePath));

    String predicate = XPaExpressionHelper.buildEqualPredicate(dataModelNode, dataModelName);
    // Filtering in the request means only versions of dataModelName are fetched, unlike the
    // in-memory filtering of publications.
    request.setXPathFilter(predicate);
    RequestResult result = request.execute();
    try
    {
      Adaptation record;
      while ((record = result.nextAdaptation()) != null)
      {
        versions.add(DmvDataModelsFactory.newVersionForRead(record));
      }
    }
    finally
    {
      result.close();
    }
    sortVersions(versions);

    return versions;
  }

  private void sortVersions(List<DmvVersion> versions)
  {
    Collections.sort(versions, new Comparator<DmvVersion>()
    {
      @Override
      public int compare(DmvVersion v1, DmvVersion v2)
      {
        // Creation and modification times come from each version's underlying adaptation, unlike
        // publications, which expose them directly.
        Date v1CreationDate = v1.mdpAdapter().getAdaptation().getTimeOfCreation();
        Date v2CreationDate = v2.mdpAdapter().getAdaptation().getTimeOfCreation();
        // As with publications, reversing the arguments puts the newest version first, with ties
        // broken by the later modification time.
        int compareResult = v2CreationDate.compareTo(v1CreationDate);
        if (compareResult == 0)
        {
          return v2.mdpAdapter().getAdaptation().getTimeOfLastModification().compareTo(v1.mdpAdapter().getAdaptation().getTimeOfLastModification());
        }

        return compareResult;
      }
    });
  }

  /**
   * Returns all versions with given homeKey.
   *
   * @param homeKey
   *          the datamodel key.
   * @return the versions.
   */
  // Mdp-Api-Reference
  public List<DmvVersion> getMdpVersionsForHomeKey(HomeKey homeKey)
  {
    List<DmvVersion> versions = new ArrayList<DmvVersion>();
    AdaptationTable versionsTable = getVersionsTable();
    Request request = versionsTable.createRequest();
    TNode versionKeyNode = (TNode) mdpAdapter().getAdaptation().getSchemaNode()
        .getNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath.add(DmvPublicationsPaths.DMAVersions.versionKeyPath));

    // The home key is formatted to its string form, which is what the version key field is
    // compared against.
    String predicate = XPaExpressionHelper.buildEqualPredicate(versionKeyNode, homeKey.format());
    request.setXPathFilter(predicate);
    RequestResult result = request.execute();
    try
    {
      Adaptation record;
      while ((record = result.nextAdaptation()) != null)
      {
        versions.add(DmvDataModelsFactory.newVersionForRead(record));
      }
    }
    finally
    {
      result.close();
    }

    sortVersions(versions);

    return versions;
  }

  /**
   * Returns the version with given versionName and modelName.
   *
   * @param versionName
   *          the name of the version.
   * @param modelName
   *          the data model name.
   * @return the version or <code>null</code> if not found.
   */
  // Mdp-Api-Reference
  public DmvVersion lookupVersion(String versionName, String modelName)
  {
    AdaptationTable versionsTable = getVersionsTable();
    Request request = versionsTable.createRequest();
    TNode versionNode = (TNode) mdpAdapter().getAdaptation().getSchemaNode()
        .getNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath.add(DmvPublicationsPaths.DMAVersions.versionNamePath));
    TNode dataModelNode = (TNode) mdpAdapter().getAdaptation().getSchemaNode()
        .getNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath.add(DmvPublicationsPaths.DMAVersions.dataModelNamePath));

    // Both conditions must hold; the filter is passed as a predicate object through
    // setSpecificFilter rather than as an XPath string.
    XPathPredicateFilter predicate =
        XPathLogicalPredicateBuilder.createAnd(XPathPredicateFactory.createEqual(dataModelNode, modelName), XPathPredicateFactory.createEqual(versionNode, versionName));

    request.setSpecificFilter(predicate);
    RequestResult result = request.execute();
    try
    {
      // Only the first matching record is read; no sort is set on the request, so if several
      // match, the one returned is whichever comes first.
      Adaptation record = result.nextAdaptation();
      if (record == null)
      {
        return null;
      }

      // The finally block still closes the result after this return.
      return DmvDataModelsFactory.newVersionForRead(record);
    }
    finally
    {
      result.close();
    }
  }

  /**
   * Returns the version with given homeKey and modelName.
   *
   * @param homeKey
   *          the datamodel key.
   * @param modelName
   *          the data model name.
   * @return the version or <code>null</code> if not found.
   */
  // Mdp-Api-Reference
  public DmvVersion lookupVersion(HomeKey homeKey, String modelName)
  {
    AdaptationTable versionsTable = getVersionsTable();
    Request request = versionsTable.createRequest();
    TNode versionNode = (TNode) mdpAdapter().getAdaptation().getSchemaNode()
        .getNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath.add(DmvPublicationsPaths.DMAVersions.versionKeyPath));
    TNode dataModelNode = (TNode) mdpAdapter().getAdaptation().getSchemaNode()
        .getNode(DmvPublicationsPaths.DMAVersions._DMAversionsPath.add(DmvPublicationsPaths.DMAVersions.dataModelNamePath));

    // Same lookup as by version name, but the version key field is compared with the formatted
    // home key.
    XPathPredicateFilter predicate =
        XPathLogicalPredicateBuilder.createAnd(XPathPredicateFactory.createEqual(dataModelNode, modelName), XPathPredicateFactory.createEqual(versionNode, homeKey.format()));

    request.setSpecificFilter(predicate);
    RequestResult result = request.execute();
    try
    {
      Adaptation record = result.nextAdaptation();
      if (record == null)
      {
        return null;
      }

      return DmvDataModelsFactory.newVersionForRead(record);
    }
    finally
    {
      result.close();
    }
  }

  /**
   * The table is resolved again from this entity's adaptation on each call rather than being
   * cached.
   */
  private AdaptationTable getPublicationsTable()
  {
    return mdpAdapter().getTable(DmvPublicationsPaths.Publications._publicationsPath);
  }

  private AdaptationTable getVersionsTable()
  {
    // Resolved the same way as the publications table; every version query and lookup starts here.
    return mdpAdapter().getTable(DmvPublicationsPaths.DMAVersions._DMAversionsPath);
  }

}
