/*
 * Opens an archive stored as a directory tree and loads its datasets into the cache, all within
 * one dataspace that the constructor creates. prepareCacheAndLoadAllOpenHomes first scans the base
 * directory and its subdirectories, building a dataset entry for each one. The entry comes from
 * the directory's header file or, if there is none, from a same-named dataset in the factory's
 * target dataspace. The scan fills datasetsToLoad and dirMap, and it sets currentName before
 * calling the loading helpers, which read it. Schemas are then compiled, each collected dataset is
 * handed to the store to load, and the home initializer is finalized.
 */
package com.valbenia.cce.cache.store.filesystem;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfBranchId;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfNamingUtils;
import com.daldador.adaptation.CfxContentDeserializer;
import com.daldador.adaptation.CfxReaderHolder;
import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.SchemaCompilationError;
import com.daldador.adaptation.UnavailableContentErrorBridge;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.schema.definition.HeaderSchemaDefinition;
import com.daldador.base.schema.definition.SchemaCompilationBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.VlnValueState;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfrContentHelper;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class CfpFileSystemStoreInitializer extends CfCacheInitializer
{

  /**
   * The store that supplies the base directory and the factory, and that loads each collected
   * dataset.
   */
  private final CfpFileSystemStore container;

  /**
   * Reference of the directory being scanned; the loading helpers and the error messages read it,
   * so it must be set before they run.
   */
  private AdaptationReference currentName;

  private final CfHomeInitializer loadContext;

  private final DstCache dstCache;

  /**
   * A HashSet, so datasets are loaded in no particular order, not in directory order.
   */
  private final Set<DstDataset> datasetsToLoad = new HashSet<>();

  /**
   * Lets the store find a dataset's directory later; if two directories give the same reference,
   * the later one replaces the earlier.
   */
  private final Map<AdaptationReference, File> dirMap = new HashMap<>();

  protected CfpFileSystemStoreInitializer(CfpFileSystemStore aStore, CfCache aCache)
  {
    super(aCache);
    this.container = aStore;
    // The single dataspace under which every dataset found in the archive is registered.
    int homeId = 1;

    final long creationDate = System.currentTimeMillis();
    final DspCache dspCache = aCache.getDspCache();

    final DspDataspace adaHome = dspCache.loadDataspace(homeId, Repository.REFERENCE, null, creationDate, -1L);

    this.loadContext = new CfHomeInitializer(adaHome);
    this.dstCache = aCache.getDstCache();
  }

  @Override
  protected void prepareCacheAndLoadAllOpenHomes()
  {
    // Must run first: it fills datasetsToLoad and dirMap, which the loop below and getDirectory
    // rely on.
    this.doInitializeSlotsTrees(this.container.getBaseDirectory(), true);

    // The kernelOnly flag has no effect here, since the override compiles the whole archive home.
    this.ensureSchemasCompilation(false);

    // Now, we load all datasets
    for (DstDataset dst : this.datasetsToLoad)
    {
      // Extra consistency check:
      if (dst.hasSevereError())
      {
        // The first dataset found with a severe schema error logs the problem and throws, so the
        // rest are not loaded; datasets already loaded before it stay loaded.
        VM.log.kernelError(UnavailableContentErrorBridge
            .createUnavailableContentError(dst.getReference(), this.loadContext.getHome(), dst.getSchema())
            .getLocalizedMessage());
        final UserMessageRef usMessageRef =
            CompilationMessages.get_Import_Archive_SchemaHasError(Severity.ERROR, dst.getReference().getStringName(),
                this.loadContext.getHome().getKey().toDisplayString(VM.getLocalization().getLocaleForLog()),
                dst.getSchema().getSchemaName().getUniqueName());
        throw new SchemaCompilationError(usMessageRef.formatMessage(VM.getLocalization().getDefaultLocale()));
      }
      this.container.loadDataset(dst);
    }

    // Reached only if every dataset loaded without throwing.
    this.loadContext.finalizeInitializationFromRepositoryCacheInitialization();

  }

  /**
   * Called with isRoot true for the base directory, which recurses once into each of its
   * subdirectories with isRoot false, so at most two levels are scanned.
   */
  private void doInitializeSlotsTrees(File aBaseDirectory, boolean isRoot)
  {
    File[] files = this.listDirectories(aBaseDirectory);

    for (int i = 0; i < files.length; i++)
    {
      File file = files[i];
      // Entries accepted by SLOT_FILTER that are not directories are skipped with a warning rather
      // than failing.
      if (!file.isDirectory())
      {
        VM.log.setupWarn("Initializing slots tree, but [" + file + "] is not a directory.");
        continue;
      }

      final DstDataset dst;
      // Set before the try block so the catch block can name the failing directory.
      this.currentName = CfNamingUtils.computeNameForSlotDir(file.getName());
      try
      {
        // header
        File headerFileV4 = new File(file, CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, CfContentType.HEADER));
        // The release header file is used first; a legacy head.xml is rejected; otherwise the
        // header is taken from the target dataspace.
        if (headerFileV4.exists())
        {
          dst = this.loadInstanceFromHeader(headerFileV4);
        }
        else
        {
          final File headFile = new File(file, "head.xml");
          if (headFile.exists())
          {
            // This legacy archive format is not supported.
            throw new IllegalStateException("Archive format generated before EBX4.2 is not supported anymore.");
          }
          else
          {
            dst = this.loadInstanceByRetrievingHeaderOnTargetHome();
          }
        }
        // Recorded only after the dataset entry has been built, so a failed load leaves no entry
        // in either collection.
        this.dirMap.put(dst.getReference(), file);
        this.datasetsToLoad.add(dst);
      }
      catch (LoadingException ex)
      {
        // Only a LoadingException is wrapped in a BootException; the IllegalStateException for the
        // legacy format passes through unchanged.
        final String currName = this.currentName.getStringName();
        if (isRoot)
        {
          throw new BootException("Problem encountered when loading root [" + currName + "].", ex);
        }
        else
        {
          throw new BootException("Problem encountered when loading slot [" + currName + "].", ex);
        }
      }

      if (isRoot)
      {
        // A root directory's dataset is registered before its subdirectories are scanned.
        this.doInitializeSlotsTrees(file, false);
      }

    }
  }

  private DstDataset loadInstanceByRetrievingHeaderOnTargetHome() throws LoadingException
  {
    // the header file is not found in the archive.
    // We retrieve the header from target home using the reference as key.
    // If data has never existed in the target home or if there is no target home set
    // an exception will be raised.
    final AdaptationHome targetHome = this.container.getFactory().getTargetHomeForImport();
    // Without a target dataspace there is nowhere to look up the header, so loading fails.
    if (targetHome == null)
    {
      throw new LoadingException(
          "No header for dataset [" + this.currentName.getStringName()
          + "] and no target dataspace has been specified for matching header.");
    }

    // try to find the dataset on the target home
    final Adaptation targetAda = targetHome.findAdaptationOrNull(this.currentName);
    if (targetAda == null)
    {
      throw new LoadingException("No header for dataset [" + this.currentName.getStringName()
          + "] and no dataset in target dataspace exists with same reference.");
    }
    // Only the schema is taken from the target dataset; it is registered with no parent, whatever
    // level its directory is at.
    return this.registerSlotForRoot((SchemaName) targetAda.getSchemaLocation());
  }

  private DstDataset loadInstanceFromHeader(File aHeaderFileV4) throws LoadingException
  {
    CfxReaderHolder reader = null;
    CfxContentDeserializer deserializer;

    final TNodeRootForInstance headerRoot =
        this.getCache().getRepository().getSchemaCompilation().getSchemaBuilderHeader().getTNodeRootInstance();
    try
    {
      // The reader comes from the cache and is released in the finally block whether reading
      // succeeds or fails; any failure while acquiring, setting up or reading becomes a
      // LoadingException.
      reader = this.getCache().acquireReaderHolder();
      deserializer = reader.setHandlerForInstance(headerRoot);

      reader.readFile(aHeaderFileV4);
    }
    catch (Exception anEx)
    {
      throw new LoadingException("Problem when reading XML document from file " + aHeaderFileV4, anEx);
    }
    finally
    {
      if (reader != null)
      {
        reader.releaseReader();
      }
    }
    // deserializer is always assigned here, because the catch block always throws.
    final Map<Path, Object> headerMap = deserializer.getHeaderFromContent();
    final Object parent = headerMap.get(HeaderSchemaDefinition._parentReferencePath);
    // The schema is read from the header through the header schema's tree node; a missing or
    // unreadable value yields null.
    final SchemaBean schemaBean = (SchemaBean) CfrContentHelper.map_getValueOrNull(
        false,
        headerRoot.getTNode(HeaderSchemaDefinition._schemaPath),
        headerMap);
    if (schemaBean == null)
    {
      throw new LoadingException(
          "Problem when reading XML document from file " + aHeaderFileV4 + ": the schema is not valid.");
    }
    try
    {
      // An absent parent, or one whose value is VlnValueState.NULL, registers the dataset with no
      // parent; otherwise the string is read as a persistent name. Any failure while registering
      // is wrapped in a LoadingException.
      return this.dstCache.loadDataset(
          this.loadContext.getHome(),
          this.currentName,
          (null == parent || VlnValueState.NULL == parent)
          ? null
          : AdaptationReference.forPersistentName((String) parent),
          schemaBean.loadSchemaName());
    }
    catch (Exception anEx)
    {
      throw new LoadingException(anEx);
    }
  }

  private File[] listDirectories(File aBaseDirectory)
  {
    // Check base directory
    if (!aBaseDirectory.exists())
    {
      throw new EbxRuntimeException("Adaptations directory " + aBaseDirectory + " does not exist.");
    }
    if (!aBaseDirectory.isDirectory())
    {
      throw new EbxRuntimeException("Adaptations directory " + aBaseDirectory + " is not a directory.");
    }

    // Fetch files
    File[] files = aBaseDirectory.listFiles(CfpFileSystemStore.SLOT_FILTER);
    // listFiles returns null when the directory cannot be read, for example on an I/O error.
    if (files == null)
    {
      throw new EbxRuntimeException("Could not list files of adaptations directory " + aBaseDirectory + " .");
    }
    return files;
  }

  /**
   * Registers a dataset with no parent in the archive's dataspace, using currentName as its
   * reference.
   */
  private DstDataset registerSlotForRoot(SchemaName aSchemaName)
  {
    return this.dstCache.loadDataset(this.loadContext.getHome(), this.currentName, null, aSchemaName);
  }

  protected File getDirectory(DstDataset instance)
  {
    // Returns null for a dataset the scan did not record.
    return this.dirMap.get(instance.getReference());
  }

  @Override
  protected void ensureSchemasCompilation(final boolean kernelOnly)
  {
    // The first step and the final steps are run in this order, both on the archive's dataspace.
    SchemaCompilationBridge.SINGLETON.ensureSchemasCompilationForInitializingHome_firstStep(this.loadContext.getHome());
    SchemaCompilationBridge.SINGLETON.ensureSchemasCompilationForInitializingHome_finalSteps(this.loadContext.getHome());
  }

  @Override
  protected void logInfo()
  {
    // Logs the product name followed by the repository's details on a new line.
    final String messageHeader = "Opened " + _ProductInfo.getProductName(For.LOG) + " archive:";
    VM.log.kernelInfo(
        messageHeader + TextUtils.LINE_SEPARATOR + this.getCache().getRepository().toStringInfo(true));
  }

}
