/*
 * Keeps the ordered facet list of one type and answers lookups on it. Facets enter through add,
 * which stores them untouched, or through addFacet and copyFacets, which first bind them to the
 * owning type; copyFacets clones each facet before binding it. sortFacets then reorders the list
 * by facet index. Each getter scans the list from the start and returns the first facet of its
 * kind, so list order decides which of two same-kind facets wins. The static
 * assembleFacetsByRestriction builds a merged list for a restriction without changing either input
 * list or rebinding any facet.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The facets declared on a type, in their order. Each instance is bound to one type; a clone of the
 * type gets its own instance.
 */
@EBXInternalAPI
public final class TypeFacets
{

  /**
   * Orders the facets by their index. The sort is stable, so facets with the same index keep the
   * order in which they were added.
   */
  private static final Comparator<Facet> FACET_INDEX_COMPARATOR = Comparator.comparingInt(Facet::getFacetIndex);

  /**
   * Set once; every facet bound through addFacet or copyFacets points to this type.
   */
  private final Type type;

  /**
   * Package-visible and mutable. Insertion order holds until sortFacets runs, and nothing stops
   * two facets of the same kind from both being present.
   */
  final List<Facet> facets = new ArrayList<>();

  /**
   * Starts with an empty list; the type given here is the one that later facets are bound to.
   */
  TypeFacets(final Type aType)
  {
    this.type = aType;
  }

  /**
   * Adds the facet as it is: it is neither bound to the type nor checked.
   */
  void add(final Facet aFacet)
  {
    // Appends without a null check; a null element would make the kind getters fail with a
    // NullPointerException when they reach it.
    this.facets.add(aFacet);
  }

  /**
   * Binds the facet to the type of this set and adds it. The facet must not be bound to a type yet
   * (a facet taken from another type is cloned first). The compiler is null for the facets that a
   * type adds to itself when it is created.
   */
  void addFacet(final Facet aFacet, @SuppressWarnings("unused") final SchemaCompiler aCompiler)
  {
    // Binding happens before the append, so the list never holds this facet while it is still
    // bound elsewhere.
    aFacet.setAssociatedType(this.type);
    this.add(aFacet);
  }

  /**
   * Adds a clone of each facet of the given set, bound to the type of this set.
   */
  void copyFacets(final TypeFacets aSource)
  {
    for (final Facet facet : aSource.facets)
    {
      // Only the clone is rebound; the source set and its facets are left as they were, and the
      // copies go after any facets already here.
      final Facet clonedFacet = facet.cloneFacet();
      clonedFacet.setAssociatedType(this.type);
      this.add(clonedFacet);
    }
  }

  /**
   * Sorts the facets by their index.
   */
  void sortFacets()
  {
    // Needed after appends whose indexes are out of order, since add and copyFacets always append
    // at the end; for example, indexes 3, 1, 2 become 1, 2, 3.
    Collections.sort(this.facets, FACET_INDEX_COMPARATOR);
  }

  /**
   * Assembles the facets of a restriction with the facets of its base type. A facet of the
   * restriction replaces the base facet of the same kind; base facets of other kinds are kept, first.
   * Two static enumerations are replaced by their intersection. An enumeration that is not
   * compatible with the enumeration of the base type is reported to the compiler and replaces it.
   *
   * @param restrictionFacets the facets declared by the restriction
   * @param baseFacets the facets of the base type
   * @param aCompiler the compiler that receives the errors
   * @return a new list; its facets are still bound to their former types
   */
  static List<Facet> assembleFacetsByRestriction(final List<Facet> restrictionFacets, final List<Facet> baseFacets, final SchemaCompiler aCompiler)
  {
    final List<Facet> assembled = new ArrayList<>();
    // First pass: base facets with no same-kind counterpart in the restriction, in base order. For
    // base [length, pattern] and restriction [pattern2, enumeration], the result is [length,
    // pattern2, enumeration].
    for (final Facet baseFacet : baseFacets)
    {
      if (findFacetOfSameKind(baseFacet, restrictionFacets) == null)
      {
        assembled.add(baseFacet);
      }
    }
    for (final Facet facet : restrictionFacets)
    {
      // Only the first same-kind base facet is considered.
      final Facet baseFacet = findFacetOfSameKind(facet, baseFacets);
      // Only enumeration against enumeration gets special treatment; a facet of any other kind
      // simply takes the place of its base facet at the final add.
      if (baseFacet != null && facet.isFacetEnumeration() && baseFacet.isFacetEnumeration())
      {
        final FacetEnumeration enumeration = (FacetEnumeration) facet;
        final FacetEnumeration baseEnumeration = (FacetEnumeration) baseFacet;
        if (!enumeration.isEnumerationCompatibleWith(baseEnumeration))
        {
          // After reporting, control reaches the final add, so the restriction's own enumeration
          // is kept unchanged.
          aCompiler.addSpecificCompilationError("The enumeration " + facet.toStringForLog() + " of the restriction is not compatible with the enumeration "
              + baseFacet.toStringForLog() + " of the base type.");
        }
        else
        {
          final FacetEnumeration intersection = enumeration.createEnumerationComputingIntersection(baseEnumeration);
          // A null intersection also falls through to the final add, which keeps the restriction's
          // enumeration unchanged.
          if (intersection != null)
          {
            // The intersection takes the place of the restriction's facet, with its index and
            // validation properties.
            intersection.setFacetIndex(facet.getFacetIndex());
            intersection.getFacetValidation().setValidationMessage(facet.getValidationMessage());
            intersection.setBlocksCommit(facet.getFacetValidation().getBlocksCommit());
            assembled.add(intersection);
            // Skips the final add, so the restriction's facet is not added beside its
            // intersection.
            continue;
          }
        }
      }
      assembled.add(facet);
    }
    return assembled;
  }

  /**
   * Linear scan using isSameKind. It returns the first match or null, so merging costs one scan of
   * the other list per facet.
   */
  private static Facet findFacetOfSameKind(final Facet aFacet, final List<Facet> someFacets)
  {
    for (final Facet facet : someFacets)
    {
      if (aFacet.isSameKind(facet))
      {
        return facet;
      }
    }
    return null;
  }

  Iterator<Facet> getFacetsIterator()
  {
    // The view makes Iterator.remove throw UnsupportedOperationException. It is live, so appending
    // or sorting during iteration makes the ArrayList iterator fail with
    // ConcurrentModificationException.
    return Collections.unmodifiableList(this.facets).iterator();
  }

  int getFacetsQuantity()
  {
    return this.facets.size();
  }

  /**
   * @return the facet added last, or null if there is none.
   */
  Facet getLastFacet()
  {
    if (this.facets.isEmpty())
    {
      return null;
    }
    // Last in list order; after sortFacets, this is the facet with the highest index.
    return this.facets.get(this.facets.size() - 1);
  }

  FacetExcludeValue getFacetExcludeValue()
  {
    // Same pattern as the getters below: the first facet whose kind test is true, cast to the
    // kind's class, or null when the set has none.
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetExcludeValue())
      {
        return (FacetExcludeValue) facet;
      }
    }
    return null;
  }

  FacetExcludeSegment getFacetExcludeSegment()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetExcludeSegment())
      {
        return (FacetExcludeSegment) facet;
      }
    }
    return null;
  }

  FacetBoundaryMaxExclusive getFacetBoundaryMaxExclusive()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetBoundaryMaxExclusive())
      {
        return (FacetBoundaryMaxExclusive) facet;
      }
    }
    return null;
  }

  FacetBoundaryMinExclusive getFacetBoundaryMinExclusive()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetBoundaryMinExclusive())
      {
        return (FacetBoundaryMinExclusive) facet;
      }
    }
    return null;
  }

  FacetBoundaryMinInclusive getFacetBoundaryMinInclusive()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetBoundaryMinInclusive())
      {
        return (FacetBoundaryMinInclusive) facet;
      }
    }
    return null;
  }

  FacetBoundaryMaxInclusive getFacetBoundaryMaxInclusive()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetBoundaryMaxInclusive())
      {
        return (FacetBoundaryMaxInclusive) facet;
      }
    }
    return null;
  }

  FacetEnumeration getFacetEnumeration()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetEnumeration())
      {
        return (FacetEnumeration) facet;
      }
    }
    return null;
  }

  FacetGeneric getFacetGeneric()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetGeneric())
      {
        return (FacetGeneric) facet;
      }
    }
    return null;
  }

  FacetEnumOnNomenclature getFacetEnumOnNomenclature()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isEnumerationNomenclature())
      {
        return (FacetEnumOnNomenclature) facet;
      }
    }
    return null;
  }

  FacetOnTableReference getFacetTableRef()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isEnumerationTableRef())
      {
        return (FacetOnTableReference) facet;
      }
    }
    return null;
  }

  FacetFractionDigits getFacetFractionDigits()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetFractionDigits())
      {
        return (FacetFractionDigits) facet;
      }
    }
    return null;
  }

  FacetTotalDigits getFacetTotalDigits()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetTotalDigits())
      {
        return (FacetTotalDigits) facet;
      }
    }
    return null;
  }

  /**
   * @return an OSD or an XS length facet.
   */
  FacetLength getFacetLength()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetLength())
      {
        return (FacetLength) facet;
      }
    }
    return null;
  }

  /**
   * @return the length facet declared in the XS schema only, or null.
   */
  FacetLength getFacetXsLength()
  {
    for (final Facet facet : this.facets)
    {
      // Skips OSD-extension length facets, so an XS facet placed after one of them is still found.
      if (facet.isFacetLength() && !facet.isOSDExtension())
      {
        return (FacetLength) facet;
      }
    }
    return null;
  }

  /**
   * @return an OSD or an XS max length facet.
   */
  FacetMaxLength getFacetMaxLength()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetMaxLength())
      {
        return (FacetMaxLength) facet;
      }
    }
    return null;
  }

  /**
   * @return the max length facet declared in the XS schema only, or null.
   */
  FacetMaxLength getFacetXsMaxLength()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetMaxLength() && !facet.isOSDExtension())
      {
        return (FacetMaxLength) facet;
      }
    }
    return null;
  }

  FacetMinLength getFacetMinLength()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetMinLength())
      {
        return (FacetMinLength) facet;
      }
    }
    return null;
  }

  FacetPattern getFacetPattern()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetPattern())
      {
        return (FacetPattern) facet;
      }
    }
    return null;
  }

  FacetOResource getFacetOResource()
  {
    for (final Facet facet : this.facets)
    {
      if (facet.isFacetOResource())
      {
        return (FacetOResource) facet;
      }
    }
    return null;
  }

  boolean hasEnumerationTableRef()
  {
    // Each call rescans the whole list.
    return this.getFacetTableRef() != null;
  }

  boolean hasFacetPattern()
  {
    return this.getFacetPattern() != null;
  }

  /**
   * Two sets are equal when they hold equal facets in the same order; the type they are bound to is
   * not compared.
   */
  @Override
  public boolean equals(final Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (!(x instanceof TypeFacets))
    {
      return false;
    }
    // Delegates to List.equals, so order matters and each pair of facets is compared with
    // Facet.equals.
    return this.facets.equals(((TypeFacets) x).facets);
  }

  @Override
  public int hashCode()
  {
    // Built from the list only, which matches equals.
    return this.facets.hashCode();
  }
}
