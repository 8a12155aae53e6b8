/*
 * Wraps a constraint given in one of three forms: a bean specification, a constraint object or a
 * table constraint. Each constructor sets one form and leaves the other two null. A single class
 * name derived from whichever form is set drives the toString detail, the localised display text,
 * the unique-on-table test and the same-kind test. It is an extension with no XML Schema
 * counterpart.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacetUniqueOnTable;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;

import java.util.Locale;
import java.util.Objects;

/**
 * Generic facet for a generic constraint, and also for the unique on table facet ("RtcFacetUniqueOnTable").
 */
@EBXInternalAPI
public final class FacetGeneric extends Facet
{
  /**
   * At most one of these three fields is non-null, since each constructor assigns only its own
   * argument and nulls the rest.
   */
  private final JavaBeanSpecification spec;
  private final Constraint<?> constraint;
  private final ConstraintOnTable constraintOnTable;

  public FacetGeneric(JavaBeanSpecification aSpec)
  {
    this.spec = aSpec;
    this.constraint = null;
    this.constraintOnTable = null;
  }

  protected FacetGeneric(Constraint<?> aConstraint)
  {
    this.constraint = aConstraint;
    this.spec = null;
    this.constraintOnTable = null;
  }

  protected FacetGeneric(ConstraintOnTable aConstraintOnTable)
  {
    this.constraint = null;
    this.spec = null;
    this.constraintOnTable = aConstraintOnTable;
  }

  @Override
  public void accept(FacetVisitor visitor)
  {
    visitor.visitFacetGeneric(this);
  }

  @Override
  protected UserMessage getDefaultValidationMessage()
  {
    return UserMessages.get_Facet_Default();
  }

  @Override
  protected void toStringDetail(OToString anOToString)
  {
    final String beanClassName = this.getBeanClassName();
    // A facet with no resolvable class name adds nothing to the detail.
    if (StringUtils.isNotEmpty(beanClassName))
    {
      anOToString.appendItem(beanClassName);
    }
  }

  @Override
  public String toDisplayString(Locale aLocale)
  {
    final String constraintClassName = this.getBeanClassName();

    // Script constraints and the dataspace and dataset set constraints get localised labels. Any
    // other class name, including null, falls through to the generic form below.
    if (ScriptConstraintGeneric.class.getName().equals(constraintClassName))
    {
      return EbxMessages.get_Facet_Script().formatMessage(aLocale);
    }
    else
    {
      if (DataspaceSetConstraint.class.getName().equals(constraintClassName))
      {
        return EbxMessages.get_Facet_Constraint_OnType("osd:" + SchemaTypeName.OSD_DATASPACE_KEY.getNameWithoutPrefix())
                .formatMessage(aLocale);
      }

      else
      {
        if (DatasetSetConstraint.class.getName().equals(constraintClassName))
        {
          return EbxMessages.get_Facet_Constraint_OnType("osd:" + SchemaTypeName.OSD_DATASET_NAME.getNameWithoutPrefix())
                  .formatMessage(aLocale);
        }
      }

    }

    // For example, a constraint class named p.Check gives osd:constraint p.Check, and with no
    // class name the text ends in null.
    return "osd:constraint " + constraintClassName;
  }

  /**
   * Checks the specification first, then the constraint, then the table constraint. For the last
   * two it uses the runtime class of the instance, not the declared type.
   */
  private String getBeanClassName()
  {
    if (this.spec != null)
    {
      return this.spec.getBeanClassName();
    }
    if (this.constraint != null)
    {
      return this.constraint.getClass().getName();
    }
    if (this.constraintOnTable != null)
    {
      return this.constraintOnTable.getClass().getName();
    }
    return null;
  }

  @Override
  public JavaBeanSpecification getJavaBeanSpecificationOrNull()
  {
    return this.spec;
  }

  public Constraint<?> getConstraintOrNull()
  {
    return this.constraint;
  }

  public ConstraintOnTable getConstraintOnTableOrNull()
  {
    return this.constraintOnTable;
  }

  @Override
  public boolean isOSDExtension()
  {
    return true;
  }

  @Override
  public boolean isXMLSchemaCompatible()
  {
    return false;
  }

  @Override
  public boolean equals(Object x)
  {
    // Unlike the other facets, the inherited equality check is not called here; only the three
    // constraint fields decide.
    if (x == null)
    {
      return false;
    }
    if (!(FacetGeneric.class.isInstance(x)))
    {
      return false;
    }
    final FacetGeneric other = (FacetGeneric) x;
    // Equality is decided by the bean specification when it is set; two facets with null specifications
    // are equal only when their constraints are equal.
    if (this.spec == null)
    {
      return other.spec == null && Objects.equals(this.constraint, other.constraint)
              && Objects.equals(this.constraintOnTable, other.constraintOnTable);
    }
    // With a specification set, the constraint fields are ignored and only the specifications are
    // compared.
    return this.spec.equals(other.spec);
  }

  @Override
  protected String getDomName()
  {
    return "constraint";
  }

  @Override
  public boolean isFacetGeneric()
  {
    return true;
  }

  @Override
  public boolean isFacetUniqueOnTable()
  {
    final String beanClassName = this.getBeanClassName();
    // A null or empty name is rejected before it is compared with the unique-on-table constraint
    // class.
    if (StringUtils.isEmpty(beanClassName))
    {
      return false;
    }
    return RtcFacetUniqueOnTable.class.getName().equals(beanClassName);
  }

  @Override
  protected boolean isSameKind(Facet otherFacet)
  {
    if (!otherFacet.isFacetGeneric())
    {
      return false;
    }
    // Here the other facet is a FacetGeneric
    FacetGeneric otherFacetGeneric = (FacetGeneric) otherFacet;
    // Two generic facets are the same kind only when their derived class names match or both have
    // none. A script constraint and a table constraint are therefore different kinds.
    String currentBeanClassName = this.getBeanClassName();
    if (currentBeanClassName != null)
    {
      return currentBeanClassName.equals(otherFacetGeneric.getBeanClassName());
    }
    // currentBeanClassName == null
    return otherFacetGeneric.getBeanClassName() == null;
  }
}
