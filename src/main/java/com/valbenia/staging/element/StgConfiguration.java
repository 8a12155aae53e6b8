package com.valbenia.staging.element;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.UUID;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryId;
import com.valbenia.staging.configuration.DefaultConfigurationFactory;
import com.valbenia.staging.configuration.StagingConfiguration;
import com.valbenia.staging.configuration.StagingConfigurationBuilder;
import com.valbenia.staging.configuration.StagingConfigurationFactory;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.staging.temporary.StgTemporaryFolderHandler;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

@EBXAddonAPI
public interface StgConfiguration {

  @EBXInternalAPI
  public static interface Pull {
    /**
     * Name of the root folder for temporary staging files.
     */
    static final String STG_TEMPORARY_ROOT_DIRECTORY =
        "ebx.staging";
    static final int STG_TEMPORARY_EXPIRATION =
        60;
  }

  @EBXInternalAPI
  public static class IdGenerator {

    /**
     * A random id that needs no repository.
     */
    public static String newId() {
      return UUID.randomUUID().format();
    }

    public static String newId(Repository repository) {
      // A null repository is rejected before its declaration is read.
      if (repository == null) {
        throw new IllegalArgumentException("repository is mandatory");
      }

      RepositoryId repositoryId = repository.getDeclaration().getRepositoryId();
      // The id is built from the current timestamp together with this repository's id.
      return UUID.createFromCurrentTimeStamp(repositoryId).format();
    }
  }

  /**
   * RegEx filters configuration for the dataspace name selection in the data browser.
   *
   * @return list of RegEx filters.
   */
  public List<Pattern> getDataspaceRegexFilters();

  /**
   * Parent Keys filters configuration for the dataspace tree view selection in the data browser.
   *
   * @return list of parent keys.
   */
  public List<String> getDataspaceParentKeys();

  /**
   * Hash function used to compute the digest of all components
   *
   * @return the hash function
   */
  public StgHashFunction getHashFunction();

  /**
   * Return the temporary folder handler
   *
   * @return StagingTemporaryFolderHandler
   */
  public StgTemporaryFolderHandler getTemporaryFolderHandler();

  /**
   * Maximum size of the input stream that can apply canonicalization when importing a flow from a
   * domain.
   *
   * @return the maximum size
   */
  public Long getMaxCanonicalizationSize();

  /**
   * Maximum size of an input stream that can be placed into memory by the canonicalization process {@link StagingCanonicalizer}.
   * Above this limit, stream will be placed into a temporary file.
   *
   * @return the maximum size
   */
  public Long getMaxAttachmentInMemorySize();

  /**
   * Maximum number of elements to be displayed for each list nodes.
   *
   * @return the maximum number of elements
   */
  public long getMaxElementPerList();

  /**
   * Builds a new configuration on every call; nothing is cached.
   */
  public static StagingConfiguration getStagingConfiguration() {
    StagingConfigurationFactory factory;
    try {
      // When the properties name a factory class, it is created through its default constructor.
      // Otherwise the default factory is used.
      Optional<Class<?>> clazz =
          VM.properties.getStagingProperties().getConfigurationClassFactory();
      factory =
          clazz.isPresent()
              ? (StagingConfigurationFactory)
                  JavaClassUtils.newInstanceUsingDefaultConstructor(clazz.get())
              : new DefaultConfigurationFactory();
    } catch (Exception anEx) {
      VM.log.kernelError("Error when setting the staging configuration factory", anEx);
      throw new StagingException(anEx);
    }

    // create() runs outside the try, so its exceptions pass through unwrapped.
    return factory.create(new StagingConfigurationBuilder());
  }
}
