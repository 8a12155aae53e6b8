package com.valbenia.staging.domain;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.service.Session;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StgHashFunction;
import com.valbenia.staging.exception.InvalidArchiveException;
import com.valbenia.staging.temporary.FileSize;

import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Collection of attachments for a staging component.
 * Only accept one attachment with a provided path, see {@link #add(StagingAttachment)}.<br/>
 * <br/>
 * This object can be imported in a procedure via {@link StagingProceduresExecutor#asyncImportArchive(StagingAttachments, AdaptationHome)}
 * or {@link StagingProceduresExecutor#asyncImportArchive(StagingAttachments, AdaptationHome, DataspaceImportSpecForStaging)}.<br/>
 * <br/>
 * It can also be exported from dataspace or datasets thanks to {@link #fromDatasets(Path, List, StagingFactory, DataspaceExportSpecForStaging.Include...)}
 * or {@link #fromDataspace(Path, AdaptationHome, StagingFactory, DataspaceExportSpecForStaging.Include...)}.
 * <p>
 * Adding a DataspacePullConfig:
 * {@link #fromDataspacePullConfig(Session, AdaptationHome, DataspaceExportSpecForStaging)}
 * </p>
 * @see StagingAttachment
 * @see DataspaceExportSpecForStaging
 *
 */
@EBXAddonAPI
public final class StagingAttachments extends ArrayList<StagingAttachment>
{

  /**
   * Parse an {@link StagingAttachment} into a DTO.
   *
   * @param attachment the attachment that contains the DTO in JSON format
   * @param clazz the generic type that should be parsed
   * @param <T> the generic type that should be parsed
   *
   * @return the parsed object
   */
  public static <T> T createDTOFromAttachment(StagingAttachment attachment, Type clazz) {
    // The target is a reflective Type, not a Class, so generic types such as lists of DTOs can be
    // read from the attachment's JSON stream.
    return StgMapper.MAPPER.readObject(attachment.getInputStream(), clazz);
  }

  /**
   * Add an attachment to the attachments list.
   * @throws IllegalArgumentException if an attachment already exists with the same path.
   */
  @Override
  public boolean add(StagingAttachment attachment)
  {
    // Paths are compared with equals, so at most one attachment exists per path. The check runs
    // before insertion, so a rejected attachment leaves the list unchanged. Each add scans the
    // whole list.
    if (this.stream().anyMatch(a -> a.getPath().equals(attachment.getPath())))
    {
      throw new IllegalArgumentException(String.format("An attachment with '%s' as path already exists.", attachment.getPath()));
    }
    return super.add(attachment);
  }

  /**
   * Returns an attachments containing attachments.
   *
   * @param attachmentsArray are the attachments added in the result
   * @return the StagingAttachments
   *
   * @throws IllegalArgumentException if an attachment already exists with the same path.
   * @see #add(StagingAttachment)
   */
  public static StagingAttachments of(StagingAttachment ... attachmentsArray)
  {
    StagingAttachments attachments = new StagingAttachments();
    for (StagingAttachment attachment : Arrays.asList(attachmentsArray))
    {
      attachments.add(attachment);
    }
    return attachments;
  }

  /**
   * Builds a StagingAttachments containing attachment.
   *
   * @param attachment is the singleton
   * @return the StagingAttachments
   */
  public static StagingAttachments singleton(StagingAttachment attachment)
  {
    StagingAttachments attachments = new StagingAttachments();
    // The list is empty at this point, so the duplicate-path check in add can never throw here.
    attachments.add(attachment);
    return attachments;
  }

  /**
   * Returns the attachment that matches the path.
   * @return the attachment or throw an exception if not found.
   * @throws InvalidArchiveException if no attachment exists under the provided path.
   */
  public StagingAttachment get(Path path) throws InvalidArchiveException
  {
    // Same lookup as lookup(Path), but a missing path becomes an InvalidArchiveException instead
    // of null.
    StagingAttachment attachment = lookup(path);
    if (attachment == null)
    {
      throw new InvalidArchiveException(StagingErrorMessages.get_Staging_Fail_AttachmentNotFound(path));
    }
    return attachment;
  }

  /**
   * Returns the attachment that matches the path or <code>null</code> if not found.
   */
  public StagingAttachment lookup(Path path)
  {
    // Returns the first attachment in list order whose path is equal to the given one.
    for (StagingAttachment attachment : this)
    {
      if (attachment.getPath().equals(path))
      {
        return attachment;
      }
    }
    return null;
  }

  /**
   * Returns the attachments under a path.
   */
  public StagingAttachments getAttachmentsUnderPath(Path parent)
  {
    // Path.startsWith compares whole name elements: "a/b/c" is under "a/b", but "a/bc" is not. The
    // result is a new collection filled through add, and the receiver is not modified.
    return stream().filter(a -> a.getPath().startsWith(parent)).collect(Collectors.toCollection(StagingAttachments::new));
  }

  /**
   * Search for any matching attachment, throws an exception when no attachment matches the predicate.
   * @throws InvalidArchiveException if the predicate returns no result.
   * @see #findAnyMatch(Predicate)
   */
  public StagingAttachment getAnyMatch(Predicate<StagingAttachment> predicate)
          throws InvalidArchiveException
  {
    // The error message does not describe the predicate, only that no file matched.
    return findAnyMatch(predicate)
            .orElseThrow(() -> new InvalidArchiveException(StagingErrorMessages.get_Staging_Fail_MissingFile()));
  }

  /**
   * Search for any matching attachment.
   * @see #getAnyMatch(Predicate)
   */
  public Optional<StagingAttachment> findAnyMatch(Predicate<StagingAttachment> predicate)
  {
    // findFirst on a list stream returns the earliest match in list order, so the result is
    // deterministic.
    return stream().filter(predicate).findFirst();
  }

  /**
   * Creates staging attachments from a dataspace.
   *
   * @param includeOptions are either {@link DataspaceExportSpecForStaging.Include#CONFIGURATION_ONLY} or {@link DataspaceExportSpecForStaging.Include#CONFIGURATION_AND_DATA}.
   */
  public static StagingAttachments fromDataspace(Path path, AdaptationHome dataspace, StagingFactory stagingFactory, DataspaceExportSpecForStaging.Include... includeOptions)
  {
    // Only the root datasets of the dataspace are passed on.
    return fromDatasets(path, dataspace.findAllRoots(), stagingFactory, includeOptions);
  }

  /**
   * Creates staging attachments from datasets within a single dataspace.
   * @param datasets a list of datasets to get configuration/data
   * @param stagingFactory the model factory
   * @param includeOptions {@link DataspaceExportSpecForStaging.Include#CONFIGURATION_AND_DATA} or {@link DataspaceExportSpecForStaging.Include#CONFIGURATION_ONLY}
   *
   * @throws IllegalStateException when the provided adaptations are not datasets or they are under different dataspaces.
   */
  public static StagingAttachments fromDatasets(Path path, List<Adaptation> datasets, StagingFactory stagingFactory, DataspaceExportSpecForStaging.Include... includeOptions)
  {
    // A null or empty list returns an empty collection without allocating a temporary folder or
    // using the session.
    if (datasets == null || datasets.isEmpty())
    {
      return new StagingAttachments();
    }
    // The first dataset's dataspace is the reference. Every other dataset must have the same
    // formatted dataspace key.
    AdaptationHome dataspace = datasets.get(0).getHome();
    // Check dataset are under the same dataspace
    for (Adaptation adaptation : datasets)
    {
      // All datasets are validated before any temporary folder is requested, so a bad entry fails
      // early.
      if (!adaptation.isSchemaInstance())
      {
        throw new IllegalStateException("The provided adaption [" + adaptation.getAdaptationName().getStringName() + "] is not a dataset.");
      }
      if (!adaptation.getHome().getKey().format().equals(dataspace.getKey().format()))
      {
        throw new IllegalStateException("the provided datasets are not under the same dataspace.");
      }
    }

    // The temporary folder is sized at 1 MB per dataset, so 3 datasets request 3 MB.
    StgDataspaceExportSpecForStagingImpl dataspacePullConfig =
            new StgDataspaceExportSpecForStagingImpl(stagingFactory.getTemporaryFolder(FileSize.of(datasets.size(), FileSize.Unit.MB)).toPath());
    for (Adaptation adaptation : datasets)
    {
      // Every dataset is registered with the same content spec derived from includeOptions.
      dataspacePullConfig.addInstance(adaptation.getAdaptationName(), DataspaceExportSpecForStaging.Include.getInstanceContentSpec(includeOptions));
    }

    return fromDataspacePullConfig(stagingFactory.getSession(), dataspace, dataspacePullConfig);
  }

  /**
   * Creates the attachments for the configuration/data described by the export specification.
   *
   * @param session the current session
   * @param dataspace the dataspace to pull from
   * @param dataspacePullSpec the specifications about the dataspace content
   * @return the data reference attachments
   *
   * @see DataspaceExportSpecForStaging#create()
   */
  public static StagingAttachments fromDataspacePullConfig(Session session, AdaptationHome dataspace, DataspaceExportSpecForStaging dataspacePullSpec)
  {
    // Only specs implemented by StgDataspaceExportSpecForStagingImpl are accepted; any other
    // implementation fails this cast with a ClassCastException.
    StgDataspaceExportSpecForStagingImpl impl = (StgDataspaceExportSpecForStagingImpl)dataspacePullSpec;
    return impl.toAttachments(session, dataspace);
  }

  /**
   * Each attachment is hashed on its own, and the per-attachment hashes are passed in list order
   * to be combined with the salt.
   */
  String computeHashHex(String salt, StgHashFunction hashFunction) {
    List<String> hashes = this.stream()
            .map(a -> a.computeHashHex(hashFunction))
            .collect(Collectors.toList());
    return hashFunction.computeHashHexOfHashes(salt, hashes);
  }

}
