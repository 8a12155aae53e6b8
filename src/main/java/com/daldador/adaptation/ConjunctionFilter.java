/*
 * Composite filter subtype that declares no further methods of its own.
 */
package com.daldador.adaptation;

public abstract interface ConjunctionFilter extends CompositeFilter
{}
