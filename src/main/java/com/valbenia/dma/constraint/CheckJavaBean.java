package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.List;
import java.util.Locale;

/**
 * The Class CheckJavaBean.
 * <p>
 * Constraint to check a JavaBeanSpec<br/>
 * <ol>
 * <li>it ensure if the definition of this java bean component is uniq in the table (its check the
 * combination of the simpleName and the content)</li>
 * <li>If the scope is constraint, the constraint is tested if its ConstraintOnNull or not<br/>
 * If yes, check its definition of <code>cardinaltiy = [0,1]</code> or
 * <code>minOccurs = 0<br/>maxOccurs = 1</code> (other definition of cardinality is not working)
 * </li>
 * </ol>
 * </p>
 * @see JBSJavaBeanSpec
 */
@EBXReflection
public final class CheckJavaBean implements Constraint<String>
{
  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.Constraint#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
   */
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
    // A null value is not checked for duplicates or for cardinality.
    if (aValue == null)
    {
      // Nothing to check
      return;
    }
    // The duplicate check runs before the path filter below, so it applies to every node using
    // this constraint.
    checkOnListContext(aValue, aValidationContext);

    final SchemaNode currentNode = aValidationContext.getNode();
    // Absolute paths are prefixed with SELF before they are compared with the path constants
    // below.
    Path path = currentNode.getPathInAdaptation();
    if (!path.isRelative())
    {
      path = Path.SELF.add(path);
    }

    // Check its the right route
    if (!(path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraint_OsdClass)
        || path.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumeration_OsdClass) || path
        .equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclature_OsdClass)))
    {
      // Only the class fields of constraint, constraint enumeration and constraint nomenclature go
      // on to the cardinality check.
      return;
    }

    final DmpEntity entity = DmpFactory.newEntityForRead(aValidationContext);
    // Types are skipped. Cardinality is only enforced for local node definitions.
    if (entity.isType())
    {
      // On a type nothing to check the osdConstraint
      // we testing only node on local constraint not on Type
      return;
    }

    // test if this constraint is a constraint on null
    // It's retrieve the definition of the JavaBean in the rule and
    // check its an implementation of this interface
    final boolean isConstraintOnNull =
      isConstraintOnNull(aValidationContext.getAdaptationInstance(), aValue);
    // The cardinality rule applies only when the rule's class implements ConstraintOnNull.
    if (!isConstraintOnNull)
    {
      // Nothing to check the node definition
      return;
    }

    // Both bounds are read three parent steps up, from the node definition that owns this
    // constraint.
    final String minOccurs =
      (String) aValidationContext.getValue(Path.PARENT.add(Path.PARENT.add(Path.PARENT
        .add(MetaModel_All._Root_NodeRef._MinOccurs_Value))));
    final String maxOccurs =
      (String) aValidationContext.getValue(Path.PARENT.add(Path.PARENT.add(Path.PARENT
        .add(MetaModel_All._Root_NodeRef._MaxOccurs_Value))));

    final UserMessageRef errorMessage =
      DMAErrorMessages.get_Dma_Errors_ConstraintOnNull_Cardinality();
    try
    {
      // An empty bound counts as 1, so only min 0 and max 1 pass. For example, min "0" with max ""
      // passes, but min "" is read as 1 and fails. Each failing bound adds the same message, so it
      // can appear twice.
      final int min = StringUtils.isEmpty(minOccurs) ? 1 : Integer.parseInt(minOccurs);
      // min occurs
      // test if this cardinality will support no condition for the constraint
      if (min != 0)
      {
        aValidationContext.addMessage(errorMessage);
      }
      // max occurs
      final int max = StringUtils.isEmpty(maxOccurs) ? 1 : Integer.parseInt(maxOccurs);
      if (max != 1)
      {
        aValidationContext.addMessage(errorMessage);
      }
    }
    catch (final NumberFormatException ex)
    {
      // Invalid constraint format
      aValidationContext.addMessage(errorMessage);
    }
  }

  /**
   * Check if aValue is already used in the list context based on the current context.
   * 
   * @param aValue
   * @param aValidationContext
   */
  private void checkOnListContext(final Object aValue, final ValueContextForValidation aValidationContext)
  {
    // The root node has no parent and is accepted as is.
    final TNode currentNode = (TNode) aValidationContext.getNode();
    final TNode parentNode = currentNode.getParent();
    if (parentNode == null)
    {
      // Case for the root group allowed
      return;
    }
    if (!parentNode.isList())
    {
      // Not a list context
      return;
    }

    // Check the current java bean is not defined yet in the list occurrence
    final JBSJavaBeanSpec currentJavaBean =
      (JBSJavaBeanSpec) aValidationContext.getValue(Path.PARENT);
    // The bean spec under check is the value of the current field's parent.
    if (currentJavaBean == null)
    {
      // No value defined
      return;
    }
    // The whole list holding this occurrence is read from the grandparent, under the list node's
    // last path step.
    @SuppressWarnings("unchecked")
    final List<JBSJavaBeanSpec> specs =
      (List<JBSJavaBeanSpec>) aValidationContext.getValue(Path.PARENT.add(Path.PARENT)
        .add(parentNode.getPathInAdaptation().getLastStep()));
    if ((specs == null) || specs.isEmpty())
    {
      // No list specify
      return;
    }

    // check the occurrence in the list of this current value
    int nbOccurences = 0;
    // The current spec is itself in the list, so one match is expected. For example, [A, B, A]
    // checked for A counts 2 and is reported.
    for (final JBSJavaBeanSpec aSpec : specs)
    {
      if (aSpec.equalsJBSJavaBeanSpec(currentJavaBean))
      {
        nbOccurences++;
      }
    }
    if (nbOccurences > 1)
    {
      // Found in multiple fields, report errors
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_JavaBean_Component_AlreadyDefined());
    }
  }

  /**
   * Return true if the aRuleName JavaBean spec is linked to a ConstraintOnNull.
   * 
   * @param instance
   * @param ruleName
   * @return
   */
  private boolean isConstraintOnNull(final Adaptation instance, final String ruleName)
  {
    // look for the class definition
    final AdaptationTable ruleTable =
      instance.getTable(MetaModel_All._Root_Rules.getPathInSchema());
    final Adaptation rule =
      ruleTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(ruleName));
    // An unknown rule name is treated as not ConstraintOnNull, which skips the cardinality check.
    if (rule == null)
    {
      return false;
    }

    final String clazz = rule.getString(MetaModel_All._Root_Rules._Configuration_OsdClass);
    ClassLoader aClassLoader = null;
    try
    {
      // The class is loaded through the model's module class loader, so classes from that module
      // resolve.
      aClassLoader = DMAHelper.getModuleClassLoader(instance);
    }
    catch (final ModuleNotFoundException ex)
    {
      // A missing module is logged and treated as not ConstraintOnNull.
      VM.log.kernelError(ex.getMessage());
      return false;
    }
    if (aClassLoader == null)
    {
      return false;
    }

    // Any Throwable from loading, including linkage errors, yields false rather than failing
    // validation.
    try
    {
      final Class<?> constraint = aClassLoader.loadClass(clazz);
      if (!ConstraintOnNull.class.isAssignableFrom(constraint))
      {
        return false;
      }

      return true;
    }
    catch (final Throwable t)
    {
      // Cannot load the class,
      return false;
    }

  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.Constraint#setup(com.valbenia.schema.ConstraintContext)
   */
  public void setup(final ConstraintContext aContext)
  {
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.Constraint#toUserDocumentation(java.util.Locale, com.valbenia.instance.ValueContext)
   */
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException
  {
    return "";
  }

}
