package com.valbenia.i18n.migration;

import com.valbenia.build.EBXAddonAPI;

import java.io.File;

/**
 * Specification of the schema documentation to migrate.
 */
@EBXAddonAPI
public final class SchemaDocumentationMigrationSpec
{
  /**
   * Set once in the constructor and never null afterwards, like the other three fields.
   */
  final File schemaFile;
  private final File outputDir;
  private final String mxmlRadix;
  private final String bundleName;

  /**
   * Creates a migration specification.
   * @param aSchemaFile Schema file.
   * @param anOutputDir Output directory.
   * @param aMxmlRadix MXML radix.
   * @param aBundleName Bundle name.
   */
  public SchemaDocumentationMigrationSpec(File aSchemaFile, File anOutputDir, String aMxmlRadix, String aBundleName)
  {
    // Each argument is checked for null in declaration order, so only the first missing one is
    // reported. Empty strings and files that do not exist pass the check; nothing else is
    // validated here.
    if (aSchemaFile==null)
      throw new IllegalArgumentException("A schema file must be specified.");
    schemaFile=aSchemaFile;

    if (anOutputDir==null)
      throw new IllegalArgumentException("An output directory must be specified.");
    outputDir = anOutputDir;

    if (aMxmlRadix==null)
      throw new IllegalArgumentException("An MXML radix must be specified.");
    mxmlRadix=aMxmlRadix;

    if (aBundleName==null)
      throw new IllegalArgumentException("A bundle name must be specified.");
    bundleName = aBundleName;
  }

  /**
   * File of the schema document. Mandatory.
   */
  public final File getSchemaFile()
  {
    return schemaFile;
  }

  /**
   * The directory under which the bundle are created. Mandatory.
   */
  public final File getOutputDir()
  {
    return outputDir;
  }

  /**
   * Prefix of the bundle filenames. Mandatory.
   */
  public final String getMxmlRadix()
  {
    return mxmlRadix;
  }

  /**
   * The bundle name. Mandatory.
   */
  public final String getBundleName()
  {
    return bundleName;
  }

}
