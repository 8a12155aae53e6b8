/*
 * Ant element that identifies one data model and runs jobs on it. The model is given either by
 * schemaModule plus schemaPathInModule or by the class name in schemaBuilder. executeIn binds the
 * task and checks that the attributes are consistent. It runs Java binding generation if a
 * generateJava element was nested, then each nested path-constants job in order. getSchemaName
 * prefers the module form over the builder form. getSchemaNameAndCheckValidSchema also initializes
 * the VM and rejects schemas with compile errors.
 */
package com.daldador.tools.ant;

import com.daldador.adaptation.UnitOfWorkHelper;
import com.daldador.adaptation.UowXsBindingGenerate;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.instance.Repository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;

@EBXAddonBuild
public class SchemaContainer extends TaskElement
{
  private String schemaBuilder;
  private File schemaFile;
  private String schemaModule;
  private String schemaPathInModule;
  /**
   * Turned on only by createGenerateJava, that is, by the presence of a nested generateJava
   * element.
   */
  private boolean generateJava;
  @Deprecated
  private final List<Job_GenerateJavaPathConstants> generateJavaPathConstantsJobs = new ArrayList<>();

  private static final String SCHEMA_BUILDER_ATT_NAME = "schemaBuilder";
  private static final String SCHEMA_FILE_ATT_NAME = "schemaFile";
  private static final String SCHEMA_MODULE_ATT_NAME = "schemaModule";
  private static final String SCHEMA_PATH_IN_MODULE_ATT_NAME = "schemaPathInModule";

  public SchemaContainer()
  {
    super();
  }

  /**
   * Execute DataModel containers.
   */
  public void executeIn(EbxBatchTask aTask) throws BuildException, IOException
  {
    // Binding and validation come before any job, so an inconsistent attribute set fails before
    // anything is generated.
    initTask(aTask);
    checkValidDefinition();

    if (this.generateJava)
    {
      executeGenerateJava();
    }

    // Runs after Java generation; a generation failure throws first, so these jobs are then
    // skipped.
    Iterator<Job_GenerateJavaPathConstants> ite = this.generateJavaPathConstantsJobs.iterator();
    while (ite.hasNext())
    {
      Job_GenerateJavaPathConstants x = ite.next();
      x.executeIn(this);
    }
  }

  private void executeGenerateJava()
  {
    SchemaName schemaName = getSchemaNameAndCheckValidSchema();

    // Runs against the default repository's reference branch. Success logs the unit-of-work
    // report, while failure throws a BuildException carrying that same report.
    UowXsBindingGenerate action = new UowXsBindingGenerate();
    action.setSchema(schemaName.resolve(Repository.getDefault()));
    action.executeFromSystem("AntScript", Repository.getDefault().getReferenceBranch());
    if (action.exec_isSuccess())
    {
      log(UnitOfWorkHelper.getStringFor(action, DisplayPolicyFactory.FOR_LOG));
    }
    else
    {
      throw new BuildException(UnitOfWorkHelper.getStringFor(action, DisplayPolicyFactory.FOR_LOG));
    }
  }

  /** returns the Schema as specified by the [schemaModule] or [schemaBuilder] attributes
   * <br/>throws a BuildException if the schema has errors 
   */
  public SchemaName getSchemaNameAndCheckValidSchema()
  {
    // The VM must be initialized before Repository.getDefault() is used to resolve the schema.
    VM.initializeWithoutDefaultRepository();
    SchemaName schemaName = getSchemaName();
    if (schemaName.resolve(Repository.getDefault()).getSchemaCompiler().hasErrors())
    {
      throw new BuildException("Schema [" + schemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "] has errors.");
    }
    return schemaName;
  }

  @Override
  public void checkValidDefinition() throws BuildException
  {
    // Pairwise checks: any two of schemaFile, schemaBuilder and schemaModule set together is an
    // error.
    if (this.schemaFile != null && this.schemaBuilder != null)
    {
      throw new BuildException("Both attributes '" + SCHEMA_FILE_ATT_NAME + "' and '" + SCHEMA_BUILDER_ATT_NAME
          + "' have been set, however they are mutually exclusive.");
    }
    if (this.schemaFile != null && this.schemaModule != null)
    {
      throw new BuildException("Both attributes '" + SCHEMA_FILE_ATT_NAME + "' and '" + SCHEMA_MODULE_ATT_NAME
          + "' have been set, however they are mutually exclusive.");
    }
    if (this.schemaBuilder != null && this.schemaModule != null)
    {
      throw new BuildException("Both attributes '" + SCHEMA_BUILDER_ATT_NAME + "' and '" + SCHEMA_MODULE_ATT_NAME
          + "' have been set, however they are mutually exclusive.");
    }

    // Rejects exactly one of the pair being set. Example: schemaModule="m" with no
    // schemaPathInModule fails, while both set or both absent passes. Setting no source at all
    // passes here and fails later in getSchemaName.
    if ((this.schemaModule == null && this.schemaPathInModule != null) || (this.schemaModule != null && this.schemaPathInModule == null))
    {
      throw new BuildException("Both attributes '" + SCHEMA_MODULE_ATT_NAME + "' and '" + SCHEMA_PATH_IN_MODULE_ATT_NAME
          + "' must be defined together.");
    }
  }

  /** returns the Schema as specified by the [schemaBuilder] or [schemaModule]and[schemaPathInModule] attributes */
  public SchemaName getSchemaName() throws BuildException
  {
    // The module form is checked first; checkValidDefinition keeps it exclusive with
    // schemaBuilder.
    if (this.schemaModule != null)
    {
      return getSchemaInModuleName();
    }
    else if (this.schemaBuilder != null)
    {
      return getSchemaOnBuilderName();
    }
    throw new BuildException("A schema must be specified.");
  }

  /** returns a Schema from the [schemaModule]and[schemaPathInModule] attributes */
  protected SchemaName getSchemaInModuleName() throws BuildException
  {
    return SchemaName.forPathInModule(this.schemaPathInModule, ModuleName.forString(this.schemaModule));
  }

  /** returns a Schema from the [schemaBuilder] attribute */
  protected SchemaName getSchemaOnBuilderName() throws BuildException
  {
    SchemaBuilder builder;
    try
    {
      // Any failure, such as an unknown class, a class that is not a SchemaBuilder, or a failing
      // constructor, is wrapped as a BuildException.
      builder = (SchemaBuilder) JavaClassUtils.newInstanceUsingDefaultConstructor(Class.forName(this.schemaBuilder));
    }
    catch (Exception anEx)
    {
      throw new BuildException(anEx);
    }
    // Builder schemas are not attached to any module; they use ModuleName.ROOT_NAME.
    return SchemaName.forJavaBuilder(builder, ModuleName.ROOT_NAME);
  }

  public void setSchemaBuilder(String aString)
  {
    this.schemaBuilder = aString;
  }

  public void setSchemaModule(String string)
  {
    this.schemaModule = string;
  }

  public void setSchemaPathInModule(String string)
  {
    this.schemaPathInModule = string;
  }

  public void addGenerateJavaPathConstants(Job_GenerateJavaPathConstants aTarget)
  {
    this.generateJavaPathConstantsJobs.add(aTarget);
  }

  /**
   * Ant calls this for a nested generateJava element. The element exists only to set the flag, and
   * the plain Object it returns offers no attributes to configure.
   */
  public Object createGenerateJava()
  {
    this.generateJava = true;
    return new Object();
  }

}
