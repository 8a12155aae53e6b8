/*
 * Marker subtype of CompositeFilter that adds no members.
 */
package com.daldador.adaptation;

public interface DisjunctionFilter extends CompositeFilter
{
}
