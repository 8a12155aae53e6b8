package com.valbenia.staging.startup;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.exception.DomainNotFoundException;
import com.valbenia.staging.exception.InvalidArchiveException;

import java.io.IOException;

/**
 * Fluent Java API to configure and run an archive import.
 */
@EBXInternalAPI
public interface ArchiveImportHandler
{
  /**
   * Add an include filter.
   * 
   * @param expression - The include filter expression.
   * @return -  The handler.
   */
  public ArchiveImportHandler includes(String expression);

  /**
   * Add an exclude filter.
   * 
   * @param expression - The exclude filter expression.
   * @return -  The handler.
   */
  public ArchiveImportHandler excludes(String expression);

  /**
   * Set the handler to force the update of the component even if the hash is identical.
   * 
   * @return -  The handler.
   */
  public ArchiveImportHandler forceUpdateOnSameHash();

  /**
   * Set the handler to force the update of the component even if the component is identical.
   * 
   * @return -  The handler.
   */
  public ArchiveImportHandler forceUpdateOnIdenticalComponent();

  /**
   * Set the handler to import domain definitions.
   * 
   * @return -  The handler.
   */
  public ArchiveImportHandler importDomainDefinition();

  /**
   * Runs the import of the archive.
   * 
   * @return -  The results of the import.
   * @throws InvalidArchiveException - Thrown when the archive is invalid.
   * @throws IOException -  Thrown when an error occurs when reading the archive.
   * @throws DomainNotFoundException -  Thrown when the domain is not found.
   */
  public ImportReportFacade doImport() throws InvalidArchiveException, IOException, DomainNotFoundException;
}
