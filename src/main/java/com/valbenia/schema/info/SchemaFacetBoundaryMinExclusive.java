/*
 * Marker for the min-exclusive boundary; it adds no members, so only its type tells it apart.
 */
package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public abstract interface SchemaFacetBoundaryMinExclusive
  extends SchemaFacetBoundary
{}
