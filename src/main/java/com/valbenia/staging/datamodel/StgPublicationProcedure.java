/*
 * Publishes a data model in three steps. First it creates a new version record from the virtual
 * schema. Next it imports the given publication content into the publications table, and finally
 * it links the publication record keyed by the id to that version. The version must exist before
 * the publication refers to it, and the import must run before the lookup, since the import may
 * insert that record.
 */
package com.valbenia.staging.datamodel;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.SchemaVirtualName;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvPublicationsPaths;
import com.valbenia.models.publication.DmvVersion;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;

import java.io.ByteArrayInputStream;
import java.util.Collections;

public final class StgPublicationProcedure implements Procedure
{
  private final Repository repository;
  private final Session session;
  private final String id;
  private final String publication;
  private final SchemaVirtualName virtualSchema;
  private final boolean hasAllPrivilege;

  public StgPublicationProcedure(Repository aRepository, Session aSession, boolean hasAllPrivilege, String anId, String aPublication,
      SchemaVirtualName aSchema)
  {
    this.repository = aRepository;
    this.session = aSession;
    this.hasAllPrivilege = hasAllPrivilege;
    this.id = anId;
    this.publication = aPublication;
    this.virtualSchema = aSchema;
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception
  {
    aContext.setAllPrivileges(this.hasAllPrivilege);

    DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(this.repository);
    DmvVersion version = DmvDataModelsFactory.newVersionForCreate(publicationDefinitions, session);
    version.setDataModelName(this.id);
    AdaptationHome home = this.repository.lookupHome(DmaHomeSpec.BRANCH);
    // The version key is set only when the branch dataspace exists; otherwise the version is
    // created without one.
    if (home != null)
    {
      version.setVersionKey(this.repository.lookupHome(DmaHomeSpec.BRANCH).getKey().format());
    }
    // The name is a UUID built from the current time stamp and the repository id, so each
    // publication gets a fresh version name.
    version.setVersionName(getVersionName());
    // The root is created first and then switched to update mode, so the schema content can be fed
    // in and saved with doModify.
    version.mdpAdapter().doCreateRoot(aContext);
    version.mdpAdapter().switchToUpdate(aContext.getSession());
    version.feedWithSchemaContent(virtualSchema, null, Collections.emptyList(), aContext);
    version.mdpAdapter().doModify(aContext);

    AdaptationTable publicationsTable = publicationDefinitions.mdpAdapter().getTable(
        DmvPublicationsPaths.Publications._publicationsPath);

    try (ByteArrayInputStream sourceStream = EncodingUtils.stringToByteArrayInputStream(this.publication))
    {
      ImportSpec importSpec = new ImportSpec();
      // Existing publication records are updated and missing ones are inserted, with the
      // publication string read as the import source.
      importSpec.setImportMode(ImportSpecMode.UPDATE_OR_INSERT);
      importSpec.setSourceStream(sourceStream);
      importSpec.setTargetAdaptationTable(publicationsTable);
      importSpec.setDetailedResult(true);
      aContext.doImport(importSpec);
    }

    // The id is parsed as the primary key of the publication record, so the imported content must
    // hold a record with that key.
    Adaptation publicationRecord = publicationsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(this.id));
    DmvPublication publication = DmvDataModelsFactory.newPublicationForUpdate(publicationRecord, session);
    publication.setDataModelVersion(version);
    publication.mdpAdapter().doModify(aContext);
  }

  private String getVersionName()
  {
    return UUID.createFromCurrentTimeStamp(this.repository.getDeclaration().getRepositoryId()).format();
  }
}
