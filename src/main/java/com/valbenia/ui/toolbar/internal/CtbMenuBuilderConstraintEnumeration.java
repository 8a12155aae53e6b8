/*
 * Limits a menu builder field to the formatted keys of the two actions-menu builders, with and
 * without separators. A stored key is displayed with the label of the builder that
 * CtbMenuBuilderManager returns for it. The check, setup and documentation hooks do nothing.
 */
package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilder;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderKey;
import com.valbenia.ui.toolbar.menubuilder.CtbMenuBuilderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class CtbMenuBuilderConstraintEnumeration implements ConstraintEnumeration<String>
  {

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
      {
        List<String> menuBuilderList = new ArrayList<>() ;
        // Values are stored as formatted key strings, which displayOccurrence turns back into keys
        // with CtbMenuBuilderKey.parse.
        menuBuilderList.add(CtbMenuBuilderKey.ACTIONS_MENU_WITH_SEPARATOR.format()) ;
        menuBuilderList.add(CtbMenuBuilderKey.ACTIONS_MENU_WITHOUT_SEPARATOR.format()) ;
        return menuBuilderList;
      }
    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
      {
      }
    @Override
    public void setup(ConstraintContext contraintCtx)
      {
      }
    @Override
    public String toUserDocumentation(java.util.Locale aLocale, com.valbenia.instance.ValueContext aContext) throws InvalidSchemaException
      {
        return null;
      }

    @Override
    public String displayOccurrence (
		String aValue,
		ValueContext aContext,
		Locale aLocale) throws InvalidSchemaException {
    	CtbMenuBuilder menuBuilder = CtbMenuBuilderManager.getMenuBuilder(CtbMenuBuilderKey.parse(aValue));
    	// When the manager has no builder for the parsed key, the raw stored string is shown
    	// instead of a label.
    	if (menuBuilder == null)
    		return aValue;
    	else
    		return menuBuilder.getLabel().formatMessage(aLocale);
    }

  }
