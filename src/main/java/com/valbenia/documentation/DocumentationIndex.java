package com.valbenia.documentation;

import com.daldador.au.id.jericho.lib.html.Config;
import com.daldador.au.id.jericho.lib.html.LoggerProvider;
import com.daldador.au.id.jericho.lib.html.Source;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.ResourcesRepository;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.document.Field;
import com.daldador.org.apache.lucene.document.FloatDocValuesField;
import com.daldador.org.apache.lucene.document.StoredField;
import com.daldador.org.apache.lucene.document.TextField;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.index.IndexWriterConfig;
import com.daldador.org.apache.lucene.queryparser.classic.QueryParser;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.store.MMapDirectory;
import com.valbenia.documentation.IndexingConstants.IndexFields;
import com.valbenia.ui.ManagerHomeSpec;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Documentation index with IndexSearcher and QueryParser. 
 * <br/><br/>
 * This class holds reference to the Lucene index of the documentation files. 
 * The index is usually stored in a temporary directory.
 */
final class DocumentationIndex
{

  private static final String INDEXES_TEMP_FOLDER = "documentation_indexes"; //$NON-NLS-1$

  private final String documentationPath; 
  private final String language;
  private final IndexSearcher indexSearcher;
  private final QueryParser queryParser;
  
  /**
   * Opens the Lucene index by IndexSearcher (already indexed) and create QueryParser.
   */
  DocumentationIndex(com.daldador.base.repository.Module aModule, String aLanguage, String aDocumentationPath) throws IOException
  { 
    this.documentationPath = aDocumentationPath;
    this.language = aLanguage;
    // Opening the reader first runs createIndexDirectory, so every new instance rebuilds the index
    // files before it can search.
    indexSearcher = new IndexSearcher(DirectoryReader.open(createIndexDirectory(aModule)));
    // Uses the same analyzer as the writer, so query terms are split the same way as the indexed
    // contents. The default field is contents.
    queryParser = new QueryParser(IndexFields.FIELD_CONTENTS, getAnalyzer());
  }

  /**
   * Indexes all HTML files of folder.
   */
  private Directory createIndexDirectory(com.daldador.base.repository.Module aModule) throws IOException
  {
    final ModuleName aModuleName = aModule.getModuleName();
    // Only add-on modules and the manager home module may be indexed. Any other module gets
    // IllegalArgumentException, which DocumentationIndexes rethrows unchanged.
    if (!aModuleName.isAddonModule())
    {
      if (ManagerHomeSpec.MODULE_NAME != aModuleName)
      {
        throw new IllegalArgumentException("Indexing is not supported for module [" + aModuleName.getStringName() + "].");
      }
    }

    // This is a static Jericho setting, so it silences logging for all Source parsing in the JVM,
    // not only this index.
    Config.LoggerProvider = LoggerProvider.DISABLED; // Disable messages in STDOUT

    // The folder is named by module and documentation path, the key of the index, so each index
    // resolves to its own directory under the VM temporary directory.
    Directory indexDirectory = new MMapDirectory(VM.properties.getTmpDir().toPath().resolve(INDEXES_TEMP_FOLDER)
        .resolve((aModuleName.getStringName() + this.documentationPath).replaceAll("[^A-Za-z0-9._-]", "_")));

    ResourcesRepository resourcesRepository = aModule.getExternalResourcesRepository();
    List<String> resourcesPath = new ArrayList<>();
    resourcesRepository.collectResourcesRecursively(this.documentationPath, resourcesPath, IndexingUtils.HTML_RESOURCES_FILTER);

    // Closing the writer commits the documents. This must happen before DirectoryReader.open at
    // line 175 can see them.
    try (IndexWriter writer = createIndexWriterAndOverrideOldVersions(indexDirectory, this.language))
    {
      for (String aFilePath : resourcesPath)
      {
        indexFile(writer, resourcesRepository, aFilePath);
      }
    }

    return indexDirectory;
  }

  /**
   * Creates the IndexWriter configuration.  
   */
  static IndexWriterConfig createIndexWriterConfig(String aLanguage)
  {
    // OpenMode.CREATE replaces whatever index is already in the directory with a new, empty one.
    return new IndexWriterConfig(AnalyzerFactory.getAnalyzer(aLanguage)).setOpenMode(IndexWriterConfig.OpenMode.CREATE);
  }

  /**
   * Creates the IndexWriter. If the existing indexes cannot be opened (corrupted or out of version),
   * old ones are deleted and a new index is built.  
   */
  static IndexWriter createIndexWriterAndOverrideOldVersions(Directory anIndexDirectory, String aLanguage) throws IOException
  {
    IndexWriter aIndexWriter;
    try
    {
      // Only IllegalArgumentException triggers the wipe. An IOException propagates to the caller
      // unchanged.
      aIndexWriter = new IndexWriter(anIndexDirectory, createIndexWriterConfig(aLanguage));
    }
    catch (IllegalArgumentException anEx)
    {
      VM.log.kernelInfo("Forces rebuild documentation indexes because they may be corrupted or out of version.");
      // Deletes every file in the directory, then tries once more. A second failure propagates.
      for (String aFileName : anIndexDirectory.listAll())
      {
        anIndexDirectory.deleteFile(aFileName);
      }
      aIndexWriter = new IndexWriter(anIndexDirectory, createIndexWriterConfig(aLanguage));
    }
    return aIndexWriter;
  }
  
  /**
   * Indexes a file
   */
  private void indexFile(IndexWriter aWriter, ResourcesRepository aResourcesRepository, String aPathInModule) throws IOException
  {
    try (InputStream inputStream = aResourcesRepository.getResourceInputStreamOrNull(aPathInModule))
    {
      Source source = new Source(inputStream);
  
      Document doc = new Document();
      // If the documentation path ends with "/", the stored path keeps that slash. Example: path
      // "/doc/" (length 5) and file "/doc/a/b.html" give substring(4) = "/a/b.html".
      doc.add(new StoredField(IndexFields.FIELD_PATH, aPathInModule.substring(this.documentationPath.length() - 1)));
      String aTitle = IndexingUtils.getTitle(source);
      // The stored title is never null.
      doc.add(new StoredField(IndexFields.FIELD_TITLE, aTitle == null ? "NO TITLE" : aTitle));
      doc.add(new StoredField(IndexFields.FIELD_CATEGORY, IndexingUtils.getCategory(source)));
      // Normalizing first makes multi-word product terms a single token. The text is stored so it
      // can be read back from hits.
      doc.add(new TextField(IndexFields.FIELD_CONTENTS, IndexingUtils.normalize(IndexingUtils.extractAllText(source)), Field.Store.YES));
      // Kept as doc values for scoring, not as a stored field.
      doc.add(new FloatDocValuesField(IndexFields.FIELD_BOOST, getBoost(aPathInModule)));
      
      aWriter.addDocument(doc);
    }
  }
  
  /**
   * The first matching rule wins, in this order. Example: "/Java_API/releasenotes/x.html" gives
   * 0.5 and "/advanced/references/x.html" gives 3.0. Anything else gives 2.0.
   */
  private float getBoost(String aPath)
  {
    if (aPath.indexOf("/index.html") > -1) { //$NON-NLS-1$
      return 0.0f;
    }
    if (aPath.indexOf("/Java_API/") > -1) { //$NON-NLS-1$
      return 0.5f;
    }
    if (aPath.indexOf("/releasenotes/") > -1) { //$NON-NLS-1$
      return 1.0f;
    }
    if (aPath.indexOf("/advanced/references/") > -1) { //$NON-NLS-1$
      return 3.0f;
    }
    if (aPath.indexOf("/simple_glossary") > -1) { //$NON-NLS-1$
      return 5.0f;
    }
    return 2.0f;
  }

  IndexSearcher getIndexSearcher()
  {
    return indexSearcher;
  }
  /**
   * QueryParser used to parse queries
   */
  QueryParser getQueryParser()
  {
    return queryParser;
  }
  
  /**
   * By default the right Analyzer is get for a known language.
   */
  protected Analyzer getAnalyzer()
  {
    // Builds a new analyzer on every call.
    return AnalyzerFactory.getAnalyzer(this.language);
  }
  
}
