/*
 * Serves a module's resources from a directory on disk. Each lookup resolves the module-relative
 * path against the absolute directory captured at construction. It then checks existence, opens a
 * buffered stream, lists children or builds a file URL. Missing files yield null or false rather
 * than an exception; only URL building throws, wrapping a malformed URL in a runtime exception.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

public final class FileSystemResourcesRepository extends ResourcesRepository
{
    /**
     * Absolute path, so resolved files do not depend on the working directory at lookup time.
     */
    private final String moduleDirectory;

    
    protected static final String FILE_URL_PREFIX   = "file:///" ;
    
    public FileSystemResourcesRepository(File moduleDir)
	{
		super() ;
		moduleDirectory   = moduleDir.getAbsolutePath() ;
	}
	
	
	
	@Override
	public File getResourceExistingFile(String pathInModule)
	{
		File f = getResourceFile(pathInModule) ;
		// Absence is reported as null rather than as a File that does not exist.
		if(f.exists())
		{
			return f ;
		}
		return null ;
	}
	
	
	@Override
	public File getResourceFile(String pathInModule) 
	{		
		return new File(moduleDirectory,pathInModule) ;
	}

		
	@Override
	public InputStream getResourceInputStreamOrNull(String pathInModule)
	{
		final File f = getResourceFile(pathInModule) ;

		// A FileNotFoundException can still occur after this check (for a directory or an
		// unreadable file); the catch below maps it to null too.
		if(!f.exists())
		{
			return null ;
		}

		try
		{
			// The caller receives the open stream and is responsible for closing it.
			return new BufferedInputStream(new FileInputStream(f)) ;
		}
		catch(FileNotFoundException ex)
		{
			return null ;
		}
	}
	
	
	
	   /**
	   * <p>
	   * Gets the resources paths inside a directory of the module.
	   * </p>
	   * 
	   * @param aDirectoryPathInModule for example
	   *        <code>"/<module>/FolderA"</code>.
	   * 
	   * @return paths of the resources inside the specified folder.
	   */
	 @Override
	 public Set<String> getResourcePaths(String aDirectoryPathInModule)
	 {
		final File file = getResourceFile(aDirectoryPathInModule);
		return FileUtils.getResourcePaths(file, aDirectoryPathInModule);
	 }
	

	@Override
	public URL getResourcePrivateURLOrNull(String pathInModule)
	{
		final File f = getResourceFile(pathInModule) ;

		if(!f.exists())
		{
			return null ;
		}

		try
		{
			String fileName = FILE_URL_PREFIX + f.getPath() ;
			if(f.isDirectory())
			{
				// The trailing slash marks a directory URL, so relative names resolved against it
				// land inside the directory.
				fileName = fileName + "/" ;
			}
			return new URL(fileName) ;
		}
		catch(MalformedURLException ex)
		{
			throw new EbxRuntimeException("MalformedURLException when getting resource [" + pathInModule + "]",ex) ;
		}
	}

	
	@Override
	public boolean isResourceExisting(String aPath)
	{
		// Directories count as existing here as well as files.
		return getResourceFile(aPath).exists() ;
	}

	
	@Override
	public String toDisplayString()
	{
		return "directory " + moduleDirectory ;
	}

}
