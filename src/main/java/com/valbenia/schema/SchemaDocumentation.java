package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

/**
 * This abstract class provides the documentation associated to the schema nodes of the data model at runtime
 *
 */
@EBXPublicAPI
public abstract class SchemaDocumentation {

  /**
   * Return the label of the current schema node
   *
   * @param context the context which has to be used for the generated documentation
   *
   * @return the label of the current schema node
   */
  public abstract String getLabel(SchemaDocumentationContext context);

  /**
   * Return the description of the current schema node
   *
   * @param context the context which has to be used for the generated documentation
   *
   * @return the description of the current schema node
   */
  public abstract String getDescription(SchemaDocumentationContext context);

  /**
   * Sets up the dynamic documentation.
   *
   * @param context the context which has to be used to set up the dynamic documentation
   */
  public abstract void setup(SchemaDocumentationSetupContext context);
}
