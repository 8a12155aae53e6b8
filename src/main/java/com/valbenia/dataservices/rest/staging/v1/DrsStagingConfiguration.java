/*
 * Supplies the staging settings used by the REST staging service as one lazily built instance. The
 * size limits are read from the staging properties of the VM on every call, while the temporary
 * folder handler and the hash function are created once with the instance and then shared by every
 * request. The dataspace filter lists are always empty.
 */
package com.valbenia.dataservices.rest.staging.v1;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgHashFunction;
import com.valbenia.staging.element.StgHashFunctionSHA256WithSandP;
import com.valbenia.staging.temporary.FileSize;
import com.valbenia.staging.temporary.StgTemporaryFolderHandler;
import com.valbenia.staging.temporary.StgTemporaryFolderHandlerImpl;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The staging configuration of the server: the sizes of the staging properties
 * (<code>ebx.staging.*</code>) and one temporary folder handler for the process, rooted at
 * {@value StgConfiguration.Pull#STG_TEMPORARY_ROOT_DIRECTORY} in the temporary directory and
 * bounded by the maximum size of the temporary folders. The
 * properties name no dataspace filters, so there are none.
 */
@EBXInternalAPI
final class DrsStagingConfiguration implements StgConfiguration
{
  /** Built on first use: the handler empties its root folder when it is created. */
  private static final class Holder
  {
    private static final DrsStagingConfiguration INSTANCE = new DrsStagingConfiguration();
  }

  /**
   * The maximum size is read once here, so a later change to the staging properties affects the
   * limits returned by the getters below but not this handler. Its root is the staging directory
   * inside the VM temporary directory.
   */
  private final StgTemporaryFolderHandlerImpl temporaryFolderHandler = new StgTemporaryFolderHandlerImpl(
    new File(VM.properties.getTmpDir(), StgConfiguration.Pull.STG_TEMPORARY_ROOT_DIRECTORY).toPath(),
    FileSize.of(VM.properties.getStagingProperties().getMaxTemporaryFolderSize(), FileSize.Unit.BYTE));

  private final StgHashFunction hashFunction = new StgHashFunctionSHA256WithSandP();

  /**
   * The JVM initializes the holder class on the first call, so the single instance is created once
   * even under concurrent calls.
   */
  static DrsStagingConfiguration getInstance()
  {
    return Holder.INSTANCE;
  }

  @Override
  public List<Pattern> getDataspaceRegexFilters()
  {
    return Collections.emptyList();
  }

  @Override
  public List<String> getDataspaceParentKeys()
  {
    return Collections.emptyList();
  }

  @Override
  public StgHashFunction getHashFunction()
  {
    return this.hashFunction;
  }

  @Override
  public StgTemporaryFolderHandler getTemporaryFolderHandler()
  {
    return this.temporaryFolderHandler;
  }

  @Override
  public Long getMaxCanonicalizationSize()
  {
    return VM.properties.getStagingProperties().getMaxCanonicalizationSize();
  }

  @Override
  public Long getMaxAttachmentInMemorySize()
  {
    return VM.properties.getStagingProperties().getMaxAttachmentInMemorySizeInBytes();
  }

  @Override
  public long getMaxElementPerList()
  {
    return VM.properties.getStagingProperties().getMaxElementPerList();
  }
}
