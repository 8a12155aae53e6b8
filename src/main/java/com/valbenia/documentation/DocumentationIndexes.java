/*
 * Process-wide cache of DocumentationIndex objects, keyed by module name plus documentation path.
 * getIndexForFolder first resolves a locale folder, falling back from variant to country to
 * language to the null locale, and then builds that index. getIndexForURI uses the given path
 * directly. getIndex is synchronized, so concurrent callers build a given index only once.
 * resetIndexes empties the cache, so the next request rebuilds from the resources.
 */
package com.valbenia.documentation;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.repository.ResourcesRepository;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Indexes cache. Can be reset to force to the next search to rebuild the indexes.
 */
@EBXInternalAPI
public final class DocumentationIndexes
{

  /**
   * Shared instance used by IndexingRunnable and the search side of the package.
   */
  static final DocumentationIndexes SINGLETON = new DocumentationIndexes();
  
  /**
   * A plain HashMap; reads and writes in getIndex happen under the instance lock.
   */
  private final Map<String, DocumentationIndex> indexes;
  
  private DocumentationIndexes()
  {
    this.indexes = new HashMap<String, DocumentationIndex>();
  }

  /**
   * Callers that already hold a DocumentationIndex keep using it. Only later lookups trigger a
   * rebuild.
   */
  public static void resetIndexes()
  {
    SINGLETON.indexes.clear();
  }
  
  /**
   * Get index corresponding to the given documentation resource. The index is built if necessary.
   */
  DocumentationIndex getIndexForURI(String aURI, String aLanguage, com.daldador.base.repository.Module aModule)
  {
    // The URI is used as the documentation path and as part of the cache key. A null URI yields
    // null.
    return getIndex(aURI, aLanguage, aModule);
  }
  
  /**
   * Get index corresponding to folder, builds it if necessary.
   */
  void getIndexForFolder(String aDocFolder, Locale aLocale, com.daldador.base.repository.Module aModule)
  {
    // Returns null once every locale fallback fails to find an existing folder.
    String docPath = getDocumentationPath(aDocFolder, aLocale, aModule);
    if (docPath == null)
    {
      return;
    }
    
    ResourcesRepository resourcesRepository = aModule.getExternalResourcesRepository();
    if (resourcesRepository.isResourceExisting(docPath))
    {
      // The result is discarded; the call exists to build and cache the index ahead of the first
      // search.
      getIndex(docPath, aLocale.getLanguage(), aModule);  
    }
  }

  /**
   * Return path of documentation folder in documentation zip
   */
  private String getDocumentationPath(String aDocFolder, Locale aLocale, com.daldador.base.repository.Module aModule)
  {
    final String localeFolderName = PathUtils.getLocaleFolderName(aLocale);
    // Example: folder "onHelp/simple/" becomes "/www/" + locale folder + "/html/onHelp/simple/".
    String localeDocPath = "/www/" + localeFolderName + "/html/" + aDocFolder;
    ResourcesRepository resourcesRepository = aModule.getExternalResourcesRepository();
    if (resourcesRepository.isResourceExisting(localeDocPath))
    {
      return localeDocPath;
    }
    else
    {
      // folder missing, backoff to see if not exists with default locale
      if (aLocale == null) 
      {
        return null; 
      }
      // Example: fr_FR_X falls back to fr_FR, then fr, then the null locale, then null.
      if (StringUtils.isNotEmpty(aLocale.getVariant()))
      {
        // now try with country only
        return getDocumentationPath(aDocFolder, new Locale(aLocale.getLanguage(), aLocale.getCountry()), aModule);
      }
      else if (StringUtils.isNotEmpty(aLocale.getCountry())) 
      {
        // now try with language only
        return getDocumentationPath(aDocFolder, new Locale(aLocale.getLanguage()), aModule);
      }
      else 
      {
        return getDocumentationPath(aDocFolder, null, aModule);
      }
    }
  }

  
  /**
   * Get the index corresponding to the documentation folder.
   * The index is built if necessary
   */
  private synchronized DocumentationIndex getIndex(String docPath, String aLanguage, com.daldador.base.repository.Module aModule)
  {
    if (docPath == null)
    {
      return null;
    }
    
    // The same concatenation names the on-disk index folder, so cache entries and directories stay
    // one-to-one.
    String indexKey = aModule.getModuleName().getStringName() + docPath;
    
    DocumentationIndex index = this.indexes.get(indexKey);
    if(index == null)
    {
      ResourcesRepository resourcesRepository = aModule.getExternalResourcesRepository();
      // Missing paths are not cached, so every later call checks again.
      if(!resourcesRepository.isResourceExisting(docPath))
      {
        return null;
      }
      else
      {
          long start = System.currentTimeMillis();
          logInfo("running...", aLanguage, docPath, aModule); //$NON-NLS-1$
          index = createIndex(aModule, aLanguage, docPath);              
          logInfo("done in " + (System.currentTimeMillis() - start) + " ms.", aLanguage, docPath, aModule); //$NON-NLS-1$ //$NON-NLS-2$
          // Stored only after construction succeeds; a failure throws before this line, so the
          // next call retries the build.
          this.indexes.put(indexKey, index);            
      }    
    }
    
    return index;
    
  }
  
  private DocumentationIndex createIndex(com.daldador.base.repository.Module aModule, String aLanguage, String aDirectoryPath)
  {
    final DocumentationIndex aDocumentationIndex;
    try
    {
      aDocumentationIndex = new DocumentationIndex(aModule, aLanguage, aDirectoryPath);
    }
    catch (IllegalArgumentException ex)
    {
      // Rethrown unchanged so an unsupported module or language stays an IllegalArgumentException,
      // which IndexingRunnable logs as info.
      throw ex;
    }
    catch (Exception ex)
    {
      // Other failures, such as I/O errors, are wrapped with the module, language and directory
      // for diagnosis.
      throw new RuntimeException("Error during documentation indexing: module "
          + "[" + aModule.getModuleName().getStringName() +"], language [" + aLanguage + "], directory [" + aDirectoryPath + "].", ex);
    }
    return aDocumentationIndex;
  }

  
  private void logInfo(String anAction, String aLanguage, String aPath, com.daldador.base.repository.Module aModule)
  {
    VM.log.kernelInfo("Indexing " + IndexingUtils.getDocumentationSubjectForLog(aModule) + " documentation for '" + aLanguage + "', " + aPath //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      + ": " + anAction); //$NON-NLS-1$
  }

  
}
