/*
 * Marker for the maximum length facet; all its members come from SchemaFacetOnLength.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface SchemaFacetMaxLength
  extends SchemaFacetOnLength
{}
