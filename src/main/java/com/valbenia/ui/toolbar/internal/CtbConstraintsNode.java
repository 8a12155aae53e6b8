/*
 * A validation rule that a toolbar node record holds exactly one kind of element. checkOccurrence
 * reads seven sibling fields, one per element bean type, from the parent of the validated value
 * and counts those that are non-null. It also builds a text that lists their kinds. The rule adds
 * an error to the validation context when the count is not one. setup and user documentation do
 * nothing.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.Locale;

/**
 * A {@link Constraint} to ensure that a toolbar element is of exactly one type.
 */
@EBXReflection
public final class CtbConstraintsNode implements Constraint<Object>
{
  @Override
  public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Each sibling is read by going up to the parent and then down to the field for one element
    // type. A value of another class at that path makes the cast throw ClassCastException.
    CtbBeanToolbar toolbarBean = (CtbBeanToolbar) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._Toolbar));

    CtbBeanActionButton actionButtonBean = (CtbBeanActionButton) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._ActionButton));

    CtbBeanMenuButton menuButtonBean = (CtbBeanMenuButton) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._MenuButton));

    CtbBeanSeparator separatorBean = (CtbBeanSeparator) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._Separator));

    CtbBeanActionMenuItem actionMenuItemBean = (CtbBeanActionMenuItem) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._ActionMenuItem));

    CtbBeanMenuGroup menuGroupBean = (CtbBeanMenuGroup) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._MenuGroup));

    CtbBeanSubMenuItem subMenuItemBean = (CtbBeanSubMenuItem) aValidationContext
        .getValue(Path.PARENT.add(MetaModel_All._Root_ToolbarNode._SubMenuItem));

    int nbGroupNotNull = 0;

    // The text collects the kinds found, each followed by a space. It is appended to the error
    // message so the message says which kinds were set.
    String elementType = " Is of type : ";

    if (toolbarBean != null)
    {
      nbGroupNotNull++;
      elementType += "toolbar ";
    }

    if (actionButtonBean != null)
    {
      nbGroupNotNull++;
      elementType += "actionButton ";
    }

    if (menuButtonBean != null)
    {
      nbGroupNotNull++;
      elementType += "menuButton ";
    }

    if (separatorBean != null)
    {
      nbGroupNotNull++;
      elementType += "separator ";
    }

    if (actionMenuItemBean != null)
    {
      nbGroupNotNull++;
      elementType += "actionMenuItem ";
    }

    if (menuGroupBean != null)
    {
      nbGroupNotNull++;
      elementType += "menuGroupItem ";
    }

    if (subMenuItemBean != null)
    {
      nbGroupNotNull++;
      elementType += "subMenuItem ";
    }

    // This fails when no kind is set as well as when several are. Example: toolbar and separator
    // set gives a count of 2 and the suffix " Is of type : toolbar separator ". Nothing set gives
    // a count of 0, the same message and an empty type list.
    if (nbGroupNotNull != 1)
    {
      aValidationContext.addError("Toolbar element cannot be of several type at the same time." + elementType);
    }

  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // nothing to setup for this constraint
  }
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // Nothing documented for that constraint
    return null;
  }

}
