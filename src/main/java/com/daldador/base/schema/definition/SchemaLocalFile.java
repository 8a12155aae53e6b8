/*
 * Names a schema held as a file in the VM's schemas directory, always attributed to the root
 * module. The file name without its extension also names a data model publication. When content is
 * read within a repository, a matching publication is used before the file, and the publication
 * name is also used when resolving locations and comparing names. Content cannot be read outside a
 * repository.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.Repository;
import com.valbenia.models.publication.DmvDataModels;
import com.valbenia.models.publication.DmvDataModelsFactory;
import com.valbenia.models.publication.DmvPublication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

@EBXInternalAPI
public final class SchemaLocalFile extends SchemaName
{
  
  /**
   * Non-empty name including the extension; the constructor rejects a null or empty name.
   */
  private final String fileName;

  /**
   * @param fileName Name of the XSD file (including its extension).
   * @param uniqueName Unique name of the schema location.
   */
  protected SchemaLocalFile(String fileName, String uniqueName)
  {
    super(null, uniqueName);
    if (StringUtils.isEmpty(fileName))
      throw new IllegalArgumentException("File name must be defined.");
    this.fileName = fileName;
  }

  @Override
  public String getModuleName()
  {
    return getModuleNameObject(null).getStringName();
  }
  
  @Override
  public ModuleName getModuleNameObject(Repository aRepository)
  {
    // Always the root module, whatever the repository.
    return ModuleName.ROOT_NAME;
  }
  
  @Override
  protected SchemaBuilder createSchemaBuilder()
  {
    // Reserved builders are looked up by the absolute file path here, not by a module-relative
    // path.
    SchemaBuilder builder = getReservedSchemaBuilderOrNull(getAbsoluteFilePathOrNull());
    if (builder != null)
    {
      return builder;
    }
    return new SchemaBuilder_FileLoader();
  }

  /**
   * Retrieves the name of the XSD file (including its extension).
   */
  public String getFileName()
  {
    return fileName;
  }

  @Override
  public SchemaName resolveLocationString(String aURI)
  throws IllegalArgumentException
  {
    File currentSchemaFile = this.getFileOrNull();
    if (currentSchemaFile == null)
    {
      //  For synthesis, we consider that local files are dmvs.
      SchemaPublicationName publicationForSchema = getSchemaPublication();
      if (publicationForSchema != null)
      {
        return publicationForSchema.resolveLocationString(aURI);
      }

      throw new IllegalStateException("Cannot resolve file: " + fileName);
    }
    
    // Relative locations are resolved against this file's absolute path, with backslashes turned
    // into slashes first.
    return SchemaName.forSchemaLocation(currentSchemaFile.getAbsolutePath(), aURI.replace('\\', '/'));
  }

  @Override
  public File getFileOrNull()
  {
    // Builds a new File on each call; whether the file exists is left to callers such as exists.
    return new File(VM.resourceLocator.getSchemasDirectory(), this.fileName);
  }
  
  @Override
  public boolean exists(Repository aRepository)
  {
    File fileOrNull = getFileOrNull();
    if (null == fileOrNull)
      return false;
    
    return fileOrNull.exists();
  }
  
  @Override
  public InputStream getInputStream() throws Exception
  {
    throw new IllegalStateException("Cannot retrieve the content of the repository schema '" + fileName + "' outside a repository.");
  }
  
  @Override
  public InputStream getInputStream(Repository aRepository) throws Exception
  {
    if (aRepository == null)
    {
      throw new IllegalStateException("Cannot retrieve the content of the repository schema '" + fileName + "' outside a repository.");
    }
    
    // If a publication with the derived name exists in the repository, its content is served
    // instead; otherwise the local file is opened, and a missing file raises
    // FileNotFoundException.
    SchemaPublicationName publicationForSchema = getSchemaPublication();
    if (publicationForSchema != null)
    {
      DmvDataModels publicationDefinitions = DmvDataModelsFactory.newDataModelsPublicationsForRead(aRepository);
      DmvPublication publication = publicationDefinitions.lookupPublication(publicationForSchema.getPublicationName());
      if (publication != null)
      {
        return publicationForSchema.getInputStream(aRepository);
      }
    }
    
    File fileOrNull = getFileOrNull();    
    return new BufferedInputStream(new FileInputStream(fileOrNull));
  }
  

  @Override
  public String toStringInfo(Locale aLocale)
  {
    return DisplayPolicyFactory.getPolicyForLocale(aLocale)
    .formatUserMessage(EbxMessages.get_SchemaLocation_FileName(fileName));
  }
  

  private String getAbsoluteFilePathOrNull()
  {
    File file = getFileOrNull();
    if (file == null)
    {
      return null;
    }
    return getFileOrNull().getAbsolutePath();
  }

  @Override
  public boolean isLocalFile()
  {
    return true;
  }
  /**
   * Local File could be the physical file, path to a synthesized file, or publication name.
   * This method assumes that the local file is dmvs; so the path to the file is the publication name.
   * @return publication name (file name without extension)
   */
  protected SchemaPublicationName getSchemaPublication()
  {
    // Example: "orders.xsd" gives publication "orders" and "a.b.xsd" gives "a.b"; a name without a
    // dot is used as it is.
    int lastIndexOf = this.fileName.lastIndexOf(".");
    String publicationName;
    if (lastIndexOf < 0)
    {
      publicationName = fileName;
    }
    else
    {
      publicationName = fileName.substring(0,lastIndexOf);
    }
    
    return SchemaName.forPublicationName(publicationName);
  }

  
  @Override
  public boolean isSameAs(SchemaName aSchemaName)
  {
    if (aSchemaName == null)
    {
      return false;
    }
    // If the inherited comparison fails, the derived publication name is compared, so a local file
    // and a publication with the same base name count as the same schema.
    if (super.isSameAs(aSchemaName))
    {
      return true;
    }
    
    SchemaPublicationName schemaPublication = getSchemaPublication();
    if (schemaPublication == null)
    {
      return false;
    }
    
    return schemaPublication.isSameAs(aSchemaName);
  }
  
  @Override
  public String format()
  {
    // Example: file orders.xsd formats as urn:ebx:localFile:orders.xsd.
    return "urn:ebx:localFile:" + this.fileName;
  }
}
