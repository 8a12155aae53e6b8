package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * Base class for a constraint (facet) applied to a schema type.
 */
@EBXInternalAPI
public abstract class Facet implements Cloneable
{

  /**
   * Assigned once through setAssociatedType, cleared by cloneFacet, and overwritten by setup_basic
   * without that check.
   */
  protected Type associatedType;

  protected int facetIndex =0;

  protected TNode tnode;

  protected final FacetValidation facetValidation=new FacetValidation(this);

  protected boolean setupDone=false;

  private boolean isBuiltInFacetOnType=false;

  /**
   * Returns a copy reusable on another type. Clearing associatedType lets setAssociatedType
   * succeed on it, and clearing setupDone stops setup_basic from returning early.
   */
  public final Facet cloneFacet()
  {
    try
    {
      // With Object.clone the copy is shallow. It shares facetValidation and tnode with the
      // original; only the two fields below are reset.
      Facet newFacet=(Facet)this.clone();
      newFacet.associatedType=null;
      newFacet.setupDone=false;
      return newFacet;
    } catch (CloneNotSupportedException ex)
    {
      // Cannot occur, because Facet implements Cloneable.
      throw new ShouldNotBeThrownException(ex);
    }
  }

  public abstract void accept(FacetVisitor visitor);

  /**
   * Defines the equality of two Facet instances. The method takes into account: <br>
   * - the classes of the facet instances, which must be the same;<br>
   * - the facet validation and the setup state.
   */
  @Override
  public boolean equals(Object x)
  {
    // Compares class, validation and setup state only. associatedType, facetIndex, tnode and the
    // built-in flag are ignored.
    if (x==this)
    {
      return true;
    }
    if (x==null)
    {
      return false;
    }
    // Requires the exact same class, so a subclass instance never equals a parent instance.
    if (!x.getClass().equals(this.getClass()))
    {
      return false;
    }
    Facet other=(Facet)x;
    if (!facetValidation.equalsTo(other.facetValidation)||setupDone!=other.setupDone)
    {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same fields equals compares. Subclasses that add fields to equals, as FacetBoundary
   * does, stay consistent.
   */
  @Override
  public final int hashCode()
  {
    final int prime=31;
    int result=1;
    result=prime*result+((facetValidation==null)?0:facetValidation.hashCode());
    result=prime*result+(setupDone?1231:1237);
    return result;
  }

  protected abstract boolean isSameKind(Facet otherFacet);

  /**
   * Returns the type associated with the facet.
   */
  public final Type getAssociatedType()
  {
    return associatedType;
  }

  public final UserMessageWithDefault getValidationMessage()
  {
    return facetValidation.getValidationMessage();
  }

  protected abstract UserMessage getDefaultValidationMessage();

  /**
   * Returns the index of the facet.
   */
  public final int getFacetIndex()
  {
    return facetIndex;
  }

  /**
   *
   *@return The bean specification for the Java class defined on the node which carries this facet or null.
   */
  public JavaBeanSpecification getJavaBeanSpecificationOrNull()
  {
    return null;
  }

  /**
   * Indicates if the facet is an enumeration based on a nomenclature facet.
   *
   *@return True if the facet is an enumeration based on a nomenclature facet in a k-facet collection, else false.
   */
  public boolean isEnumerationNomenclature()
  {
    return false;
  }

  /**
   * Indicates if the facet is an enumeration based on a table foreign key.
   *
   *@return True if the facet is an enumeration based on a table foreign key in a k-facet collection, else false.
   */
  public boolean isEnumerationTableRef()
  {
    return false;
  }

  /**
   * Indicates if the facet is an enumeration.
   *
   *@return True if the facet is an enumeration in a k-facet collection, else false.
   */
  public boolean isEnumerationList()
  {
    return false;
  }

  /**
   * Indicates if the facet is an enumeration.
   *
   *@return True if the facet is an enumeration in a k-facet collection, else false.
   */
  public boolean isFacetEnumeration()
  {
    return false;
  }

  /**
   * Indicates if the facet is an exclude value.
   *
   *@return True if the facet is a value exclusion in a k-facet collection, else false.
   */
  public boolean isFacetExcludeValue()
  {
    return false;
  }

  /**
   * Indicates if the facet is a 'fixed-size' string.
   *
   *@return True if the facet is a 'fixed-size' string, else false.
   */
  public boolean isFacetLength()
  {
    return false;
  }

  /**
   * Indicates if the facet is a maximum length facet.
   *
   *@return True if the facet gives a maximum length facet, else false.
   */
  public boolean isFacetMaxLength()
  {
    return false;
  }

  /**
   * Indicates if the facet is a minimum length facet.
   *
   *@return True if the facet is a minimum length facet, else false.
   */
  public boolean isFacetMinLength()
  {
    return false;
  }

  /**
   * Indicates if the facet is a 'mandatory' facet.
   *
   *@return True if the facet is a 'mandatory' facet, else false.
   */
  public boolean isFacetOnMandatoryField()
  {
    return false;
  }

  /**
   * Indicates if the facet is a maximum occurences define on a cardinality.
   *
   *@return True if the facet is a maximum occurences define on a cardinality, else false.
   */
  public boolean isFacetMaxOccurs()
  {
    return false;
  }

  /**
   * Indicates if the facet is a minimum occurences define on a cardinality.
   *
   *@return True if the facet is a minimum occurences define on a cardinality, else false.
   */
  public boolean isFacetMinOccurs()
  {
    return false;
  }

  /**
   * Indicates if the facet is a post validation on an amount or a mesure.
   *
   *@return True if the facet is a post validation on an amount or a mesure, else false.
   */
  public boolean isFacetOResource()
  {
    return false;
  }

  /**
   * Indicates if the facet is a limited number of digits and a precision.
   *
   *@return True if the facet is a limited number of digits and a precision, else false.
   */
  public boolean isFacetTotalDigits()
  {
    return false;
  }

  /**
   * Indicates if the facet is specific to into the OSD (ValbeNia Schema Definition)
   *
   *@return True if the facet is specific to into the OSD (ValbeNia Schema Definition), else false.
   */
  public abstract boolean isOSDExtension();

  /**
   * @return True if the facet can be supported given the expectation to obtain a compatible XMLSchema,
   * else false.
   */
  public boolean isXMLSchemaCompatible()
  {
    // By default a facet is XML Schema compatible exactly when it is not an OSD extension.
    if (this.isOSDExtension())
    {
      return false;
    }
    return true;
  }

  /**
   * The associated type must still be null here; a facet already bound to a type must be cloned
   * first.
   */
  protected final void setAssociatedType(Type newType)
  {
    if (associatedType!=null)
    {
      throw new PreconditionFailure("Associated type already defined for facet "+toStringForLog()+". It should be probably cloned first.");
    }
    associatedType=newType;
  }

  public final void setBlocksCommit(String aBlocksCommit)
  {
    facetValidation.setBlocksCommit(aBlocksCommit);
  }

  public final void setValidationMessage(UserMessage aMessage)
  {
    facetValidation.setSpecificMessage(aMessage);
  }

  public final void setValidationMessage(Locale aLocale,String aString)
  {
    facetValidation.setSpecificMessage(aLocale,aString);
  }

  public final FacetValidation getFacetValidation()
  {
    return facetValidation;
  }

  public final void setSeverity(Severity aSeverity)
  {
    facetValidation.setSeverity(aSeverity);
  }

  /**
   * Set the facet index.
   */
  public final void setFacetIndex(int new_index)
  {
    facetIndex =new_index;
  }

  /**
   * Idempotent. setupDone is set before the check below, so after a PreconditionFailure a second
   * call returns silently.
   */
  public final void setup_basic(TNode tnode,SchemaCompiler aCompiler)
  {
    if (setupDone)
    {
      return;
    }
    setupDone=true;

    associatedType=tnode.getType();
    this.tnode=tnode;

    if (!associatedType.isSetupDone())
    {
      throw new PreconditionFailure("Type instance has not been set up.");
    }

  }

  @Override
  public final String toString()
  {
    OToString anOToString=new OToString(getDomName());
    toStringDetail(anOToString);
    return anOToString.finish();
  }

  protected abstract void toStringDetail(OToString anOToString);

  /**
   * Export for logging purposes.
   */
  public final String toStringForLog()
  {
    return this.toString();
  }

  /**
   * Export for user messages.
   */
  public String toDisplayString(Locale aLocale)
  {
    // Ignores the locale by default and returns the log form.
    return this.toString();
  }

  /**
   * Indicates if the facet is a pattern.
   *
   *@return True if the facet is a pattern, else false.
   */
  public boolean isFacetPattern()
  {
    return false;
  }

  /**
   * Indicates if this facet is valid for an email.
   *
   *@return True if this facet is valid for an email, else false.
   */
  public boolean isFacetPatternEmail()
  {
    return false;
  }

  /**
   * Indicates if the facet is a boundary.
   * @return True if the facet extends FacetBoundary.
   */
  public boolean isFacetBoundary()
  {
    return false;
  }

  /**
   * Indicates if the facet is a boundary and if it has a maximum exclusive.
   * @return True if the facet extends FacetBoundary and has a maximum exclusive, else false.
   */
  public boolean isFacetBoundaryMaxExclusive()
  {
    return false;
  }

  /**
   * Indicates if the facet is a boundary and if it has a minimum exclusive.
   * @return True if the facet extends FacetBoundary and has a minimum exclusive, else false.
   */
  public boolean isFacetBoundaryMinExclusive()
  {
    return false;
  }

  /**
   * Indicates if the facet is a boundary and if it has a minimum inclusive.
   * @return True if the facet extends FacetBoundary and has a minimum inclusive, else false.
   */
  public boolean isFacetBoundaryMinInclusive()
  {
    return false;
  }

  /**
   * Indicates if the facet is a boundary and if it has a maximum inclusive.
   * @return True if the facet extends FacetBoundary and has a maximum inclusive, else false.
   */
  public boolean isFacetBoundaryMaxInclusive()
  {
    return false;
  }

  /**
   * Indicates if a portion of string will be excluded.
   *
   *@return True if a portion of string will be excluded, else false.
   */
  public boolean isFacetExcludeSegment()
  {
    return false;
  }

  /**
   * Indicates if a precision for fractions.
   *
   *@return True if a precision for fractions, else false.
   */
  public boolean isFacetFractionDigits()
  {
    return false;
  }

  /**
   * Indicates if a generic facet.
   *
   *@return True if a generic facet, else false.
   */
  public boolean isFacetGeneric()
  {
    return false;
  }

  /**
   * Indicates if a unique identifier in the table.
   *
   *@return True if a unique identifier in the table, else false.
   */
  public boolean isFacetUniqueOnTable()
  {
    return false;
  }

  /**
   * Indicates if a unique identifier in a sibling collections.
   *
   *@return True if a unique identifier in a sibling collections, else false.
   */
  public boolean isFacetUniqueOnList()
  {
    return false;
  }

  protected abstract String getDomName();

  /** @see #setBuiltInFacetOnType() */
  public final boolean isBuiltInFacetOnType()
  {
    // isDefaultConstraintForStringPrimaryKey is always false, so only the setBuiltInFacetOnType
    // flag decides the result.
    if (isBuiltInFacetOnType)
    {
      return true;
    }
    if (isDefaultConstraintForStringPrimaryKey())
    {
      return true;
    }
    return false;
  }


  /**
   * @return Always false.
   */
  protected final boolean isDefaultConstraintForStringPrimaryKey()
  {
    return false;
  }

  /**
   * Marks this facet as built-in on its type.
   */
  public final void setBuiltInFacetOnType()
  {
    isBuiltInFacetOnType=true;
  }

}
