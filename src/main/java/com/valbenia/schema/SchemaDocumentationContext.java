package com.valbenia.schema;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * This context provides useful methods to build documentation associated to schema nodes
 *
 */
@EBXPublicAPI
public interface SchemaDocumentationContext {

  /**
   * Return the schema node from which this documentation is computed
   *
   * @return the schema node
   */
  SchemaNode getSchemaNode();

  /**
   * Return the repository in which this documentation will be used
   *
   * @return the repository
   */
  Repository getRepository();

  /**
   * Return the locale of the documentation
   *
   * @return the locale
   */
  Locale getLocale();

  /**
   * Return the current session
   *
   * @return the session
   */
  Session getSession();

  /**
   * Return a UserMessage representing the static label, if it exists.
   *
   * @return label UserMessage of the schema node if defined in the schema.
   */
  UserMessage getStaticLabel();

  /**
   * Return a UserMessage representing the static description, if it exists.
   *
   * @return description UserMessage of the schema node if defined in the schema.
   */
  UserMessage getStaticDescription();
}
