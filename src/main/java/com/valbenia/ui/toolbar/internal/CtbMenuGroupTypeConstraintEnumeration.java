/*
 * Restricts a menu group's type field to the three CtbMenuGroupType names, checks stored values
 * against that list, shows each value by its localized label, and makes the field mandatory only
 * on menu group nodes. checkOccurrence reuses getValues, so the list is the single place that
 * defines what is accepted.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Constraint for {@link CtbBeanMenuGroup#getType()}
 * 
 */
@EBXReflection
public final class CtbMenuGroupTypeConstraintEnumeration extends CtbMandatoryPropertyConstraintOnNull<String> implements ConstraintEnumeration<String> {

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    List<String> values = this.getValues(aValidationContext);
    if (values.contains(aValue)) {
      return;
    }
    
    // Any value outside the list is reported as an error-level message added to the validation
    // context, rather than thrown as an exception.
    UserMessageRef message = UserToolbarMessages.get_Toolbar_ServiceGroup_UnknownGroup(aValue);
    message.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(message);
  }


  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    // A fresh list is built on each call from the enum name() values, which is the form parse
    // accepts through valueOf. The order is LOCAL, SERVICE_GROUP, MENU_BUILDER, which differs from
    // the declaration order.
    List<String> values = new ArrayList<>();
    values.add(CtbMenuGroupType.LOCAL.name());
    values.add(CtbMenuGroupType.SERVICE_GROUP.name());
    values.add(CtbMenuGroupType.MENU_BUILDER.name());
    return values;
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException {
    CtbMenuGroupType type = CtbMenuGroupType.parse(aValue);
    if (type == null) {
      // Unparsable values are displayed exactly as stored, so unknown data stays visible.
      return aValue;
    }
    return type.getLabel().formatMessage(aLocale);
  }


  @Override
  public boolean isMandatory(CtbAdapterNode aNode, Path aPropertyPath) {
    if (aNode == null) {
      return false;
    }
    return aNode.isMenuGroup();
  }



}
