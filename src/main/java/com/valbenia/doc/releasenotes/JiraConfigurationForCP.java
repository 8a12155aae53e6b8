/*
 * Holds the tracker base URI, read once from the product information when the class is first used
 * and shared through SINGLETON.
 */
package com.valbenia.doc.releasenotes;

import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXAddonBuild;

import java.net.URI;

/**
 * Connection settings of the issue tracker holding the project "CP", as the product information
 * declares them.
 */
@EBXAddonBuild
final class JiraConfigurationForCP
{
  /**
   * The private constructor leaves this as the only instance.
   */
  static final JiraConfigurationForCP SINGLETON = new JiraConfigurationForCP();

  /**
   * Base URI of the issue tracker; the REST resources are resolved against it.
   */
  private final URI baseURI;

  private JiraConfigurationForCP()
  {
    this.baseURI = _ProductInfo.getITSBaseURI();
  }

  URI getBaseURI()
  {
    return this.baseURI;
  }
}
