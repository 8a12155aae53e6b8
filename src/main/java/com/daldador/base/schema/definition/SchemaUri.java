/*
 * Names a data model by the absolute URI of its XSD and reads that document and its companion
 * files. The XSD itself is opened through java.net.URL, so any URL scheme works. Entity mappings,
 * toolbars, services and extension documents are found only when the URI is a local file, as
 * siblings of the XSD that exist on disk. Reserved URIs get a predefined schema builder, and every
 * other URI gets a file loader.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * URI to the XSD schema file document.
 *
 */
public final class SchemaUri extends SchemaName
{

  protected SchemaUri( String base, String systemId, String absoluteUri, SchemaName canonicalNameOrNull, String uniqueName)
  {
    super( canonicalNameOrNull, uniqueName);
    this.base = base;
    this.systemId = systemId;
    this.absoluteUri = absoluteUri;
  }

  @Override
  public File getFileOrNull()
  {
    try
    {
      URI uri = URI.create( absoluteUri);
      String scheme = uri.getScheme();
      if (StringUtils.isEmpty(scheme)) {
        return null;
      }
      if( !scheme.equalsIgnoreCase( "file"))
      {
        return null;
      }

      return new File( uri);
    } catch (IllegalArgumentException ex)
    {
      // ignore
      return null;
    }
  }

  @Override
  public File getEntityMappingsFileOrNull()
  {
    return getDocumentFileOrNull("_entities.xml");
  }

  /**
   * Gives null rather than an empty stream when there is no local file. The caller must close the
   * returned stream.
   */
  private InputStream getDocumentInputStream(Supplier<File> aSupplier) throws Exception
  {
    File fileOrNull = aSupplier.get();
    if (fileOrNull == null)
    {
      return null;
    }
    return new BufferedInputStream( new FileInputStream( fileOrNull));
  }

  /**
   * The repository argument is not used here, nor in the toolbar and service readers below.
   */
  @Override
  public InputStream getEntityMappingsInputStream(Repository aRepository) throws Exception
  {
    return getDocumentInputStream(this::getEntityMappingsFileOrNull);
  }

  @Override
  public File getToolbarsFileOrNull()
  {
    return getDocumentFileOrNull( "_toolbars.xml");
  }

  @Override
  public InputStream getToolbarsInputStream(Repository aRepository) throws Exception
  {
    return getDocumentInputStream(this::getToolbarsFileOrNull);
  }

  @Override
  public File getServicesFileOrNull()
  {
    return getDocumentFileOrNull( "_services.xml");
  }

  @Override
  public InputStream getServicesInputStream(Repository repository) throws Exception
  {
    return getDocumentInputStream(this::getServicesFileOrNull);
  }

  /**
   * The suffix replaces the last .xsd in the path, so /models/a.xsd with _toolbars.xml gives
   * /models/a_toolbars.xml. That file is returned only if it exists.
   */
  private File getDocumentFileOrNull( String aDocumentSuffix)
  {
    // retrieve URI if resolved to a local file
    File xsdFile = getFileOrNull();
    if (xsdFile == null)
    {
      return null;
    }

    // compute relative mappings file
    File entityMappingFile = SchemaUriUtils.getExtensionDocumentFile( xsdFile, aDocumentSuffix);
    if( entityMappingFile.exists())
    {
      return entityMappingFile;
    }
    return null;
  }

  @Override
  public InputStream getInputStream()
      throws LoadingException,
      Exception
  {
    return getInputStream( null);
  }

  /**
   * For HTTP the status is logged, and a code of 400 or more raises LoadingException before the
   * body is read.
   */
  @Override
  public InputStream getInputStream(Repository aRepository)
      throws LoadingException,
      Exception
  {
    URL url = new URL( getAbsoluteUri());
    URLConnection connection = url.openConnection();
    connection.connect();
    if( connection instanceof HttpURLConnection)
    {
      logHttpConnection( (HttpURLConnection) connection);
    }
    return connection.getInputStream();
  }

  /**
   * The test really opens and closes the stream, so for HTTP it is a full request. Any failure is
   * logged at kernel info level and gives false instead of being thrown.
   */
  @Override
  public boolean exists( Repository aRepository)
  {
    if( null == aRepository)
    {
      throw new IllegalArgumentException( "A repository must be specified.");
    }
    try
    {
      InputStream inputStream = getInputStream( aRepository);
      if( null != inputStream)
      {
        inputStream.close();
      }
      return true;
    } catch( Exception ex)
    {
      VM.log.kernelInfo( "Schema [" + this.toStringInfo( VM.getLocalization().getLocaleForLog()) + "]: could not read document, cause: " + ex.getMessage());
      return false;
    }
  }
  
  /**
   * A key unknown to the extensions manager gives null. A known key maps to an underscore, the
   * formatted key and .xml.
   */
  @Override
  public File getExtensionFileOrNull(DataModelExtensionKey aKey) {
    if (aKey == null)
    {
      throw new IllegalArgumentException("A data model extension key must be specified.");
    }
    DataModelExtensionDeclaration extension = DataModelExtensionsManager.SINGLETON.getExtension(aKey);
    if (extension == null) {
      // not matching key
      return null;
    }
    
    return getDocumentFileOrNull("_" + aKey.format() + ".xml");
  }
  
  @Override
  public InputStream getExtensionInputStream(DataModelExtensionKey anExtension, Repository aRepository) throws Exception
  {
    File fileOrNull = getExtensionFileOrNull(anExtension);
    if (fileOrNull == null)
    {
      return null;
    }
    
    // return file
    return new BufferedInputStream( new FileInputStream( fileOrNull));
  }

  private void logHttpConnection( HttpURLConnection connection)
      throws Exception
  {
    int responseCode = connection.getResponseCode();
    String responseMessage = connection.getResponseMessage();
    if (responseMessage == null)
    {
      responseMessage = "";
    }
    VM.log.setupInfo( "Connected to [" + this.getAbsoluteUri() + "'. Got response: " + responseCode + " " + responseMessage + ".");
    if( responseCode >= 400)
    {
      throw new LoadingException( "HTTP error code " + responseCode + " - message: " + responseMessage);
    }
  }

  @Override
  public String getModuleName() {
    return getModuleNameObject( null).getStringName();
  }

  /**
   * Always the root module, whatever repository is passed.
   */
  @Override
  public ModuleName getModuleNameObject( Repository aRepository)
  {
    return ModuleName.ROOT_NAME;
  }

  @Override
  protected SchemaBuilder createSchemaBuilder() {
    // if the URI is predefined
    SchemaBuilder builder = getReservedSchemaBuilderOrNull( this.absoluteUri);
    if (builder != null) {
      return builder;
    }
    // other case: load from the URI
    return new SchemaBuilder_FileLoader();
  }

  @Override
  public boolean isReserved()
  {
    return isReserved( this.absoluteUri);
  }

  @Override
  public boolean isURI()
  {
    return true;
  }

  /**
   * Backslashes become slashes before the location is resolved against this absolute URI, so
   * sub\b.xsd is read as sub/b.xsd.
   */
  @Override
  public SchemaName resolveLocationString(String anURI)
      throws IllegalArgumentException
  {
    return SchemaName.forSchemaLocation( this.getAbsoluteUri(), anURI.replace( '\\', '/'));
  }

  public String getBase()
  {
    return base;
  }

  public String getAbsoluteUri()
  {
    return absoluteUri;
  }

  public String getSystemId()
  {
    return systemId;
  }

  @Override
  public String format()
  {
    return this.getAbsoluteUri();
  }

  @Override
  public String toStringInfo( Locale aLocale)
  {
    return DisplayPolicyFactory.getPolicyForLocale( aLocale).formatUserMessage( EbxMessages.get_SchemaLocation_Uri(absoluteUri));
  }

  private final String base;
  private final String systemId;
  private final String absoluteUri;

}
