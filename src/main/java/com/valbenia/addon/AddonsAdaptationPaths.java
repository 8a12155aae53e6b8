/*
 * Declares the keys and paths of the add-on catalog. The catalog table sits at
 * root/addons/catalog, and its field paths are self-relative, so they apply to a catalog record
 * directly or are appended to the table path.
 */
package com.valbenia.addon;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.valbenia.schema.Path;

public interface AddonsAdaptationPaths
{

  /* aspect keys */
  static final AspectKey _addonsKey = AspectKey.forName("addons");
  static final Path _addonsPath = AspectPath.ROOT.add(_addonsKey);

  static final AspectKey _addonCatalogKey = AspectKey.forName("catalog");
  static final Path _addonCatalogPath = _addonsPath.add(_addonCatalogKey);
  
  /* keys of table 'addonCatalog' */
  static final AspectKey _addonIdKey = AspectKey.forName("addonId");
  static final AspectKey _activatedKey = AspectKey.forName("activated");
  static final AspectKey _versionKey = AspectKey.forName("version");
  static final AspectKey _bundleVersionKey = AspectKey.forName("bundleVersion");
  static final AspectKey _licenseKey = AspectKey.forName("licenseKey");
  /* paths */
  static final Path _addonCatalog_addonIdPath = _addonIdKey.toSelfPath();
  static final Path _addonCatalog_activatedPath = _activatedKey.toSelfPath();
  static final Path _addonCatalog_licenseKeyPath = _licenseKey.toSelfPath();

  
}
