package com.daldador.base.schema.definition;

import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.models.publication.DmvVersion;

/**
 *
 * A <i>SchemaWatchdogOnPublication</i> ensures that a {@link Schema} matches a {@link DmvPublication}.
 * If the schema doesn't match the publication anymore, this class notifies that a schema reload is necessary.
 *
 *
 */
final class SchemaWatchdogOnPublication extends SchemaWatchdog
  {
  
  /** Fields used as 'token' to check that the publication hasn't been modified */
  
  private final SchemaPublicationName publicationName;
  
  /**
   * The two timestamps are the token compared in isSchemaObsolete. Both stay 0 when the
   * publication could not be read here, so any later successful read with real timestamps reports
   * the schema as obsolete.
   */
  private final long lastModifiedPublication;
  
  private final long lastModifiedVersion;
  
  private final Repository repository;
  
  
  protected SchemaWatchdogOnPublication(
    
    SchemaPublicationName publicationName,
    
    Repository aRepository
    
    )
    {
    this.publicationName = publicationName;
    this.repository = aRepository;
    
    long publicationTime = 0;
    long versionTime = 0;
    
    // Construction never fails: any Throwable is logged and leaves both tokens at 0.
    try
      {
      // Get the publication from the repository
      DmvPublication publication = this.publicationName.getPublication(aRepository);
      publicationTime = publication.getTimeOfLastModification().getTime();
      
      DmvVersion dataModelVersion = publication.getDataModelVersion();
      // A publication without a data model version keeps versionTime at 0.
      if (dataModelVersion != null)
          {
          versionTime = dataModelVersion.getTimeOfLastModification().getTime();
          }
      }
    catch(Throwable t)
      {
      publicationTime = 0;
      versionTime = 0;
      VM.log.kernelError("Exception when accessing publication: "+t.getMessage()+".");
      }
      
    this.lastModifiedPublication = publicationTime;
    this.lastModifiedVersion = versionTime;
    
    }


  /**
   *
   * Return <i>true</i> if the publication is different from the one used.
   * <b><i>No caching; can be time consuming.</i></b>
   *
   */
  
  @Override
  public boolean isSchemaObsolete()
    {
    try
      {
      DmvPublication publication = this.publicationName.getPublication(this.repository);
      long newLastModifiedPublication = publication.getTimeOfLastModification().getTime();
      
      DmvVersion dataModelVersion = publication.getDataModelVersion();
      // A missing data model version counts as 0, matching the token kept at construction.
      long newLastModifiedVersion = 0;
      if (dataModelVersion != null)
          {
          newLastModifiedVersion = dataModelVersion.getTimeOfLastModification().getTime();
          }
      
      // A timestamp that differs in either direction, newer or older, means obsolete.
      return (newLastModifiedPublication != this.lastModifiedPublication
           || newLastModifiedVersion != this.lastModifiedVersion);
      
      }
    catch(Throwable t)
      {
      VM.log.kernelError("Exception when accessing publication: "+t.getMessage());
      // Any failure to read the publication reports obsolete, which requests a reload.
      return true;
      }
    }

  }
