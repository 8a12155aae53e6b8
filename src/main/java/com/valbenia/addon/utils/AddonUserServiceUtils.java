/*
 * Gives add-on code access to operations that the public user service context types do not expose.
 * Each method casts its context argument to the internal implementation class and delegates to it.
 * Header tags go through the initialize context. Input parameters with an input wizard go through
 * the web component declaration context, and the wizard is named either by a WizardType constant
 * or by a custom class name tied to a registered add-on module. Passing a context of any other
 * implementation class fails with ClassCastException at the cast.
 */
package com.valbenia.addon.utils;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIInputTextWizard_archive;
import com.valbenia.ui.UIInputTextWizard_boolean;
import com.valbenia.ui.UIInputTextWizard_compareFilter;
import com.valbenia.ui.UIInputTextWizard_dataSpace;
import com.valbenia.ui.UIInputTextWizard_firstCallDisplay;
import com.valbenia.ui.UIInputTextWizard_profile;
import com.valbenia.ui.UIInputTextWizard_scope;
import com.valbenia.ui.UIInputTextWizard_severity;
import com.valbenia.ui.UIInputTextWizard_snapshot;
import com.valbenia.ui.UIInputTextWizard_view;
import com.valbenia.userservice.UserServiceInitializeContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.declaration.WebComponentParameter;
import com.valbenia.userservice.declaration.internal.WebComponentDeclarationContextImpl;
import com.valbenia.userservice.internal.UserServiceInitializeContextInternal;

import java.util.Map;
import java.util.Objects;

@EBXAddonAPI
public final class AddonUserServiceUtils
{
  /**
   * Each constant carries the fully qualified class name of an input wizard, which is passed on as
   * a string rather than as a Class. WORKFLOW_EMAIL_TEMPLATES gives its name as a literal, so
   * renaming that class is not caught at compile time.
   */
  public enum WizardType
  {
    WORKFLOW_EMAIL_TEMPLATES("com.valbenia.workflow.impl.definition.ui.WfUIInputTextWizard_emailTemplates"),
    BOOLEAN(UIInputTextWizard_boolean.class.getName()),
    PROFILE(UIInputTextWizard_profile.class.getName()),
    SEVERITY(UIInputTextWizard_severity.class.getName()),
    ARCHIVE(UIInputTextWizard_archive.class.getName()),
    DATASPACE(UIInputTextWizard_dataSpace.class.getName()),
    FIRST_CALL_DISPLAY(UIInputTextWizard_firstCallDisplay.class.getName()),
    SNAPSHOT(UIInputTextWizard_snapshot.class.getName()),
    SCOPE(UIInputTextWizard_scope.class.getName()),
    VIEW(UIInputTextWizard_view.class.getName()),
    COMPARE_FILTER(UIInputTextWizard_compareFilter.class.getName());

    /**
     * Private, but addInputParameterWithWizard reads it directly, which the enclosing class is
     * allowed to do.
     */
    private final String classname;

    private WizardType(String classname)
    {
      this.classname = classname;
    }
  }

  private AddonUserServiceUtils()
  {
    // utils class
  }

  public static void addHeaderTag(UserServiceInitializeContext<?> aContext, String tagName, Map<String, String> attributes)
  {
    ((UserServiceInitializeContextInternal) aContext).addHeaderTag(tagName, attributes);
  }

  public static void addHeaderTag(UserServiceInitializeContext<?> aContext, String tagName, Map<String, String> attributes, String content)
  {
    ((UserServiceInitializeContextInternal) aContext).addHeaderTag(tagName, attributes, content);
  }

  /**
   * Built-in wizards pass a null module name, unlike the custom-wizard variant below.
   */
  public static WebComponentParameter addInputParameterWithWizard(WebComponentDeclarationContext aContext, String aName, boolean isInputOutput,
      UserMessage aLabel, UserMessage aDescription, WizardType aWizardType)
  {
    return ((WebComponentDeclarationContextImpl) aContext).addInputParameterWithWizard(aName, isInputOutput, aLabel, aDescription, aWizardType.classname, null);
  }

  public static WebComponentParameter addInputParameterWithCustomWizard(WebComponentDeclarationContext aContext, String aName, boolean isInputOutput,
      UserMessage aLabel, UserMessage aDescription, String aCustomWizardClassName, String anAddonName)
  {
    // A null add-on name throws NullPointerException before the lookup. A name the bridge cannot
    // resolve throws IllegalArgumentException; for "foo" the message reads "foo" is not a
    // registered addon module name.
    ModuleName addonModuleName = AddonModuleBridge.getAddonModuleName(Objects.requireNonNull(anAddonName));
    if (addonModuleName == null)
    {
      throw new IllegalArgumentException(String.format("\"%s\" is not a registered addon module name", anAddonName));
    }
    return ((WebComponentDeclarationContextImpl) aContext).addInputParameterWithWizard(aName, isInputOutput, aLabel, aDescription, aCustomWizardClassName,
        addonModuleName);
  }
}
