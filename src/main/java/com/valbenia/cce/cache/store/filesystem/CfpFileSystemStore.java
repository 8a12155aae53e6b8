/*
 * Serves a repository's content from XML files in a directory tree rather than a database,
 * implementing the read side of the store contract and refusing the lazy-load calls. Boot reads a
 * properties declaration file from the base directory. newCacheInitializer then creates the
 * initializer whose getDirectory maps each dataset to its slot folder; every content lookup
 * depends on it, so it must come before any load. Datasets are loaded eagerly, one content type at
 * a time, and each non-root table has all its blocs read at once when its implementation is first
 * looked up. A single counter supplies the revision ids for both paths, and archive table indexes
 * are cached per schema once loaded.
 */
package com.valbenia.cce.cache.store.filesystem;

import com.daldador.adaptation.ArchiveHeader;
import com.daldador.adaptation.ArchiveTablesIndex;
import com.daldador.adaptation.ArchiveTablesIndexHelper;
import com.daldador.adaptation.CfBranchId;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfNamingUtils;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.adaptation.CfxContentDeserializer;
import com.daldador.adaptation.CfxReaderHelper;
import com.daldador.adaptation.CfxReaderHolder;
import com.daldador.adaptation.CfxReaderHolderImpl;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PropertiesUtils;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.thread.Asw_DirectoryCleaner;
import com.daldador.base.misc.thread.WorkerHelper;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.BootException;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.store.virtual.CfpNotPersistentStore;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;
import com.valbenia.schema.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds no connection; its state is the base directory, the factory that created it, a per-schema
 * index cache, a revision counter and the initializer set during boot.
 */
public final class CfpFileSystemStore
        extends CfpNotPersistentStore
{
    /**
     * The declaration file is organized according to the following properties :
     * <li> formatId (the format id), </li>
     * <li> repository id (the hexadecimal representation of the repository identifier), </li>
     * <li> repository label (the label of the repository), </li>
     * <li> namespace URI (the namespace URI associated with the repository). </li>
     */

    private static final String PROP_KEY_FORMAT_ID = "formatId";
    /**
     * These keys are written by writePrivateDeclarationFile and read back by
     * boot_readRepositoryDeclaration, so changing any string leaves existing declaration files
     * unreadable under the new key.
     */
    private static final String PROP_KEY_REPOSITORY_ID = "repositoryId";
    private static final String PROP_KEY_REPOSITORY_LABEL = "repositoryLabel";
    private static final String PROP_KEY_NAMESPACE_URI = "namespaceURl";

    private final CfpFileSystemStoreFactory factory;
    /**
     * Filled lazily by retrieveArchiveTableIndex; a null loaded index is stored too, but since get
     * then returns null the load is simply retried on the next call.
     */
    private final Map<SchemaName, ArchiveTablesIndex> tablesIndexes = new HashMap<SchemaName, ArchiveTablesIndex>();
    private final File baseDirectory;
    /**
     * Starts at 0, so the first incrementAndGet yields 1; loadDataset and r_lookupTableImpl draw
     * from it, and loadAllBlocs hands the same counter to CfxReaderHelper.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Null until newCacheInitializer runs and null again after shutdown; getContentFile,
     * loadAllBlocs and retrieveArchiveTableIndex dereference it and would throw
     * NullPointerException meanwhile.
     */
    private CfpFileSystemStoreInitializer initializer;

    /**
     * Accepts any name ending in ".cf" (case-sensitive); the directory argument is ignored.
     */
    static final FilenameFilter SLOT_FILTER = CfpFileSystemStore::filterFileName;

    private static boolean filterFileName(File dir, String name)
    {
        return name.endsWith(".cf");
    }

    /**
     * Package-private; instances come from CfpFileSystemStoreFactory.createStorage, which passes
     * its own base directory.
     */
    CfpFileSystemStore(File baseDirectory, CfpFileSystemStoreFactory factory)
    {
        this.factory = factory;
        this.baseDirectory = baseDirectory;
    }

    File getBaseDirectory()
    {
        return baseDirectory;
    }

    @Override
    public RepositoryDeclaration boot_readRepositoryDeclaration()
    {
        File file = getDeclarationFile(this.baseDirectory);
        // A missing declaration file is not an error: the method returns null, so the caller sees
        // an uninstalled repository as a null declaration.
        if (file.exists())
        {
            Properties props = PropertiesUtils.loadProperties(file);
            String formatId = props.getProperty(PROP_KEY_FORMAT_ID);
            // Format id and repository id must be non-blank, while the label only has to be
            // present, so an empty label is accepted.
            if (formatId == null || formatId.trim().length() == 0)
            {
                throw new BootException(
                        "Invalid repository declaration file : repository version has not been defined.");
            }
            String repositoryId = props.getProperty(PROP_KEY_REPOSITORY_ID);
            if (repositoryId == null || repositoryId.trim().length() == 0)
            {
                throw new BootException(
                        "Invalid repository declaration file : key 'repositoryId' has not been defined.");
            }
            String repositoryLabel = props.getProperty(PROP_KEY_REPOSITORY_LABEL);
            if (repositoryLabel == null)
            {
                throw new BootException(
                        "Invalid repository declaration file : label 'repositoryLabel' has not been defined.");
            }
            // The namespace URI is not validated and may be passed on as null.
            String nameSpaceURI = props.getProperty(PROP_KEY_NAMESPACE_URI);
            return RepositoryDeclarationBridge.createFromStrings(formatId, repositoryId, repositoryLabel,
                    nameSpaceURI);
        } else
        {
            return null;
        }
    }

    @Override
    public CfCacheInitializer newCacheInitializer(CfCache aCache)
    {
        // Replaces any earlier initializer; the store keeps it because every directory lookup for
        // a dataset goes through it.
        this.initializer = new CfpFileSystemStoreInitializer(this, aCache);
        return this.initializer;
    }

    /**
     * Overwrites any existing declaration file with the four keys; Properties rejects null values,
     * so each declaration field, namespace URI included, must be non-null or setProperty throws
     * NullPointerException.
     */
    public static void writePrivateDeclarationFile(RepositoryDeclaration declaration, File baseDirectory)
    {
        // register private properties
        Properties privateProps = new Properties();
        privateProps.setProperty(PROP_KEY_FORMAT_ID, declaration.getFormatId());
        privateProps.setProperty(PROP_KEY_REPOSITORY_ID, declaration.getRepositoryId().formatToHexString());
        privateProps.setProperty(PROP_KEY_REPOSITORY_LABEL, declaration.getRepositoryLabel());
        privateProps.setProperty(PROP_KEY_NAMESPACE_URI, RepositoryDeclarationBridge.getNamespaceURI(declaration));
        // try-with-resources closes the stream even when store fails; the IOException is rethrown
        // as a BootException.
        try (OutputStream out = new FileOutputStream(getDeclarationFile(baseDirectory)))
        {
            privateProps.store(out, "INTERNAL DECLARATION FILE - DO NOT DELETE NOR MODIFY");
        } catch (IOException ex)
        {
            throw new BootException("Error when writing repository declaration file.", ex);
        }
    }

    @Override
    public void r_loadDatasetsForClosedDataspace(CfHomeInitializer loadContext)
    {
        // Closed dataspaces are not supported by this store; the exception carries no message.
        throw new IllegalStateException();
    }

    @Override
    public void shutdown()
    {
        // Dropping the initializer means any later content lookup fails until newCacheInitializer
        // is called again.
        this.initializer = null;

        // Only when the factory has an archive source is the base directory handed, as an absolute
        // path, to a directory cleaner launched through WorkerHelper.
        if (this.factory.getArchiveSource() != null)
        {
            Asw_DirectoryCleaner cleaner = new Asw_DirectoryCleaner();
            cleaner.setBaseDirectory(this.baseDirectory.getAbsolutePath());
            WorkerHelper.launch(false, cleaner);
        }
    }

    private static File getDeclarationFile(File baseDirectory)
    {
        return new File(baseDirectory, ".ebx-private");
    }

    private File getContentFile(CfContentType aContentType,
                                DstDataset instance)
    {
        // HISTORY content has no file here; every other type maps to the release-branch file name
        // inside the dataset's slot directory.
        if (aContentType == CfContentType.HISTORY)
        {
            throw new IllegalArgumentException("The content type [ " + aContentType.getLabel() +
                    " ] is not supported.");
        }
        File slotDir = this.initializer.getDirectory(instance);
        return new File(slotDir, CfNamingUtils.getNameForContentType(CfBranchId.RELEASE, aContentType));
    }

    @Override
    public String toString()
    {
        OToString oto = new OToString(this);
        oto.appendBasic(this.baseDirectory);
        return oto.finishWithHashCode();
    }

    @Override
    public String getLocationInfo()
    {
        // Built from the File's path string as given, not converted to an absolute URI.
        return "file:///" + baseDirectory;
    }

    CfpFileSystemStoreFactory getFactory()
    {
        return this.factory;
    }

    /**
     * Fixed order of header, values, then rights; each content type gets its own bloc and revision
     * id.
     */
    void loadDataset(DstDataset anInstance)
    {
        loadDataset(anInstance, CfContentType.HEADER);
        loadDataset(anInstance, CfContentType.VALUES);
        loadDataset(anInstance, CfContentType.RIGHTS);
    }

    private void loadDataset(DstDataset aDst,
                             CfContentType aContentType)
    {
        // Only the root table of each content type is filled here; non-root tables are loaded
        // later by r_lookupTableImpl.
        CfTableCache table = aDst.getTable(Path.ROOT, aContentType).toTableCache();

        // A fresh bloc is created with a new revision id, registered in the bloc cache and placed
        // in slot 0 of the root table's vector before any reading, so the whole content lands in
        // that single bloc.
        int revId = this.sequence.incrementAndGet();
        BlkBloc bloc = new BlkBloc(revId);
        aDst.getCache().getBlkCache().registerBloc(bloc);
        table.getRevision().getTableVector().setBloc(0, revId, true, true);

        File file = getContentFile(aContentType, aDst);

        CfxReaderHolder reader = null;
        try
        {
            reader = aDst.getCache().acquireReaderHolder();
            CfxContentDeserializer deserializer =
                    reader.setHandlerForInstance(aDst.getRootNode(aContentType));
            // If the file is absent nothing is read, yet the deserializer still feeds the dataset
            // and a record is still written, so a dataset with no file gets whatever the unread
            // handler yields.
            if (file.exists())
            {
                reader.readFile(file);
            }
            CfrOccurrence occ = deserializer.feedInstanceWithContent(aDst,
                    aContentType);
            // The occurrence data goes into record 0 of the bloc registered above.
            BlkWriter rw = BlkWriter.newWriter(table.getTableHeader().getRecordFactory());
            rw.setRecord(0, bloc, occ.getData());
            rw.flushIfNeeded();
        } catch (Exception anEx)
        {
            // Any failure, including one from the reader setup, is wrapped with the file name; the
            // finally block always returns the reader holder to the cache.
            throw new RuntimeLoadException("Problem when reading XML document from file " +
                    file + ".", anEx);
        } finally
        {
            if (reader != null)
            {
                reader.releaseReader();
            }
        }
    }

    /**
     * Load all blocs of a specified table.
     */
    private void loadAllBlocs(CfTableCache aTable)
    {
        // Two layouts are handled: a table-specific file located through the archive index, or the
        // shared content file of the table's content type.
        DstDataset dst = aTable.getContainer();
        CfCache cache = dst.getCache();
        TblHeader tHead = aTable.getTableHeader();

        File file;
        boolean separateDocumentForTable = isSeparateDocumentForTable(cache, tHead);
        if (separateDocumentForTable)
        {
            ArchiveTablesIndex index = retrieveArchiveTableIndex(dst);
            if (index == null)
            {
                // A missing index under the separate-file layout is treated as a damaged archive
                // and stops the load.
                throw new IllegalStateException("Archive seems to be corrupted, index file is missing for tables of adaptation " +
                        dst.getReference().getStringName());
            }
            String fileName = index.getTableFileName(aTable.getTablePath());
            if (fileName == null)
            {
                // No index entry, or a named file that does not exist, returns silently and leaves
                // the table without loaded blocs.
                return;
            }
            file = new File(this.initializer.getDirectory(dst), fileName);
            if (!file.exists())
            {
                return;
            }
        } else
        {
            // The shared content file goes through getContentFile, so a HISTORY table here would
            // raise IllegalArgumentException.
            file = getContentFile(tHead.getContentType(), dst);
        }

        // The helper receives the shared counter, so the bloc revision ids it assigns come from
        // the same sequence as those in loadDataset.
        CfxReaderHelper helper = CfxReaderHelper.create(aTable, this.sequence);

        CfxReaderHolder reader = null;
        try
        {
            // The casts assume the cache hands out a CfxReaderHolderImpl; any other holder gives a
            // ClassCastException, which is caught and wrapped below.
            reader = cache.acquireReaderHolder();
            if (separateDocumentForTable)
            {
                ((CfxReaderHolderImpl) reader).setHandlerForBlocInSpecificDocument(helper);
            } else
            {
                ((CfxReaderHolderImpl) reader).setHandlerForBlocInFullDocument(helper);
            }
            // In the shared-file layout a missing file just means nothing is read before
            // flushBlocs; in the separate layout existence was already checked.
            if (file.exists())
            {
                reader.readFile(file);
            }
            helper.flushBlocs();
        } catch (Exception anEx)
        {
            throw new RuntimeLoadException("Problem when reading bloc [] from XML document: " +
                    file + ".", anEx);
        } finally
        {
            if (reader != null)
            {
                reader.releaseReader();
            }
        }
    }

    @Override
    public TableImpl r_lookupTableImpl(TblTable aTable)
    {
        CfCache cache = aTable.getDataset().getCache();

        // Each lookup creates and registers a new revision with a fresh id, so a second call for
        // the same table loads its blocs again.
        long revId = this.sequence.incrementAndGet();
        TblCache cacheTables = cache.getTblCache();
        cacheTables.initRevisionForTable(revId,
                0L,
                aTable,
                Long.MIN_VALUE);

        CfTableCache tc =
                cacheTables.registerRevisionForTable(aTable, revId, true);

        // the root table does not need its blocs to be loaded here
        if (Path.ROOT != aTable.getTablePath())
        {
            // with a file system we need to fully load all the blocs at once
            loadAllBlocs(tc);
        }

        return tc;
    }

    @Override
    public void r_loadTableBlocs(CfrTableBlocLoader aLoader)
    {
        // Unsupported because r_lookupTableImpl has already loaded every bloc of a table.
        throw new ShouldNotBeCalledException("All blocs have been loaded at once.");
    }

    @Override
    public TblRevision r_lookupTableRevision(long aRevId,
                                             TblHeader aHeader,
                                             TblCache aTblCache)
    {
        // Revisions exist as soon as r_lookupTableImpl registers them, so no later lookup is
        // served.
        throw new ShouldNotBeCalledException("Table revision should be loaded already.");
    }

    @Override
    public TblRevision r_loadActiveRevisionsFromDataspace(LxiRebuildChain.LxiChainLoader aLoader)
    {
        // Active revisions are not loaded separately here; they are created by r_lookupTableImpl.
        throw new ShouldNotBeCalledException("Table revision should be loaded already.");
    }

    /**
     * Indicates if a document contains the occurrences of a single table.
     */
    private boolean isSeparateDocumentForTable(CfCache aCache, TblHeader aTRNode)
    {
        // only tables (content type VALUES) can be separated into their own file within the archive
        if (!aTRNode.getContentType().isValues())
        {
            // Non-VALUES content such as header or rights always stays in the shared document.
            return false;
        }
        // find out the namespace URI associated to the repository
        RepositoryDeclaration repoDeclaration = aCache.getRepositoryDeclaration();
        // Calling equals on the current namespace URI means a null repository namespace gives
        // false rather than an exception.
        String namespaceURI = RepositoryDeclarationBridge.getNamespaceURI(repoDeclaration);
        // archives with the current namespace URI use separate files for tables
        return ArchiveHeader.getCurrentNamespaceURI().equals(namespaceURI);
    }

    private ArchiveTablesIndex retrieveArchiveTableIndex(DstDataset instance)
    {
        // Cached by schema name, so once an index is loaded, later datasets with the same schema
        // reuse it without reading their own directory.
        ArchiveTablesIndex index = this.tablesIndexes.get(instance.getSchemaName());
        if (index != null)
        {
            return index;
        }
        File parentDir = this.initializer.getDirectory(instance);
        ArchiveTablesIndex loadedIndex = ArchiveTablesIndexHelper.loadArchiveTablesIndex(parentDir);
        this.tablesIndexes.put(instance.getSchemaName(), loadedIndex);
        return loadedIndex;
    }
}
