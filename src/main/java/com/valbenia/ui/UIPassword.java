/*
 * Renders a password node as a masked, disabled field and turns the submitted form back into a
 * stored value. addForEdit writes the markup and a script object keyed by the web name.
 * validateInput reads the password and two companion request parameters whose names are that web
 * name plus fixed suffixes. From those it either keeps the persisted value, clears it, reports an
 * error, or checks facets and then encrypts the new password. encryptValue builds a bean from
 * encryptionClass: a HashComputation when a salt path is set, otherwise an Encryption.
 */
package com.valbenia.ui;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.TestCompiler;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValidationContextBridge;
import com.daldador.base.validation.ValueWrapper;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.service.directory.Encryption;
import com.valbenia.service.directory.EncryptionException;
import com.valbenia.service.directory.HashComputation;
import com.valbenia.service.directory.JavaSha512Encryption;

import java.util.Iterator;

/**
 * The editor used for the value of a {@link Password} facet.
 */
@EBXReflection
public final class UIPassword extends UIBeanEditor
{
  /**
   * Appended to the web name to form the id of the input field wrapper whose decorator addForEdit
   * registers.
   */
  private static final String INPUT_FIELD_WRAPPER_SUFFIX = "_InputFieldWrapper";

  // input names -----
  private static final String PASSWORD_CONFIRM           = "_passwordConfirm";
  /**
   * Appended to the web name to name the request parameters validateInput reads; web name "pw"
   * gives "pw_passwordConfirm" and "pw_passwordHasBeenEdited".
   */
  private static final String PASSWORD_HAS_BEEN_EDITED   = "_passwordHasBeenEdited";

  /**
   * Fully qualified bean class name used by encryptValue; when null or blank there, it is
   * overwritten with the SHA-512 class name, and that default stays for later calls.
   */
  private String encryptionClass;

  private static String getConfirmPasswordInputName(String webName)
  {
    return webName + PASSWORD_CONFIRM;
  }

  private static String getPasswordHasBeenEditedInputName(String webName)
  {
    return webName + PASSWORD_HAS_BEEN_EDITED;
  }

  /** String used to display passwords */
  public static final String PASSWORD_DISPLAY = "********";

  /**
   * When non-null, the value at this path is read as salt, and encryptValue hashes with a
   * HashComputation bean instead of calling an Encryption bean.
   */
  private Path saltPath;

  /**
   * Only the fixed mask is written, whatever the stored value, so the stored string never reaches
   * the page.
   */
  @Override
  public final void addForDisplay(UIResponseContext context)
  {
    context.add(PASSWORD_DISPLAY);
  }

  /**
   * The script object is told whether the value is empty; when the node already has validation
   * errors, it is put straight into edition so the user can retype.
   */
  @Override
  public void addForEdit(UIResponseContext context)
  {
    String webName = context.getWebName();
    final ValidationContext vc = UIContextBridge.getValidationContext(context);
    final boolean isEmpty = vc.getValue() == null;

    context.add("<div id='" + webName + "' class='ebx_password_edit'>");

    context.add("<input");
    context.add(" type=\"password\"");
    // The stored value is never emitted: the field holds the mask when a value exists and is empty
    // otherwise.
    context.add(" value=\"").add(isEmpty ? "" : PASSWORD_DISPLAY).add("\"");
    context.add(" class=\"").add("ebx_Disabled").add("\"");
    context.add(" name=\"").add(webName).add("\"");
    context.add(" disabled");
    context.add("/>");

    // The edit button is offered only when a value exists; an empty field has no button.
    if (!isEmpty)
    {
      final UIButtonSpecJSAction switchEditPassword =
        new UIButtonSpecJSAction(EbxMessages.get_Password_Ask_Confirm(), "");
      switchEditPassword.setButtonIcon(UIButtonIcon.EDIT);
      switchEditPassword.setButtonLayout(UIButtonLayout.ICON_ONLY);
      switchEditPassword.setDisabled(false);
      context.addButtonJavaScript(switchEditPassword);
    }

    context.add("</div>");

    context.addJS("var password = new EBX_PasswordEdit('" + webName + "', '" +
      context.getPrefixedPath(Path.SELF).format() + "', " + String.valueOf(isEmpty) + ");");

    if (vc.hasErrorsOnNode())
    {
      context.addJS("password.setInEdition(true);");
    }

    context.addUIValidationMessage(Path.SELF);

    final boolean isInWizard =
      UIContextBridge.getBuilder(context).getManagerContext().getSelectedFunctionalCategory()
        .isWizard();
    // The wrapper decorator and confirmation check are registered only for single-occurrence nodes
    // or inside a wizard.
    if ((vc.getTNode(Path.SELF).getMaxOccurs() == 1) || isInWizard)
    {
      // Registers the decorator of the input field wrapper
      context.addJS(JavaScriptFormNodesRegistery.buildJSDecoratorIdForNode(context
        .getPrefixedPath(Path.SELF), webName + INPUT_FIELD_WRAPPER_SUFFIX));

      // checkPasswordEqualsItsConfirmation is invoked after the decorator is registered.
      context.addJS("password.checkPasswordEqualsItsConfirmation();");
    }
  }

  @Override
  public void validateInput(UIRequestContext context)
  {
    final String webName = context.getWebName();
    final String newValue = context.getOptionalRequestParameterValue(webName);
    final String passwordConfirm =
      context.getOptionalRequestParameterValue(getConfirmPasswordInputName(webName));
    final String userHasEditedPassword =
      context.getOptionalRequestParameterValue(getPasswordHasBeenEditedInputName(webName));
    // An absent or empty flag means the user did not choose to modify, so the persisted, already
    // encrypted value is written back instead of being encrypted again.
    if (StringUtils.isEmpty(userHasEditedPassword))
    {
      // user has not selected "Modify password"
      context.getValueContext().setNewValue(getPersistedValue(context));
      return;
    }

    final ValueContextForInputValidation valueContext = context.getValueContext();
    final DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(context);

    // Blank input: an optional node becomes null unless a confirmation was typed, which is a
    // mismatch error; a mandatory node gets its mandatory message.
    if ((newValue == null) || (newValue.trim().length() == 0))
    {
      final boolean isOptional =
        UIContextBridge.getValueWrapper(context).shallProposeNullAsPossibleValues();

      if (isOptional)
      {
        if ((passwordConfirm != null) && (passwordConfirm.trim().length() != 0))
        {
          valueContext.addError(displayPolicy.formatUserMessage(EbxMessages.get_Password_Match()));
        }
        else
        {
          valueContext.setNewValue(null);
        }
      }
      else
      {
        valueContext.addMessage(valueContext.getNode().getMandatoryUserMessage());
      }
    }
    else
    {
      // Non-blank input needs a non-blank confirmation that equals it exactly, with no trimming,
      // before anything else runs.
      if ((passwordConfirm == null) || (passwordConfirm.trim().length() == 0))
      {
        // Emulation of HTML required functionality:
        valueContext
          .addError(displayPolicy.formatUserMessage(EbxMessages.get_Password_Must_Confirm()));
      }
      else if (!passwordConfirm.equals(newValue))
      {
        valueContext.addError(displayPolicy.formatUserMessage(EbxMessages.get_Password_Match()));
      }
      else
      {
        // Facets run on the clear password, before encryption, so length or pattern rules see what
        // the user typed.
        checkAllFacets(newValue, UIContextBridge.getValidationContext(context),
          UIContextBridge.getValueWrapper(context)); // It can set an error.
        final String encryptedPassword = encryptValue(newValue, context);
        valueContext.setNewValue(encryptedPassword);
      }
    }
  }

  /**
   * @param context an {@link UIContext}
   * @return the persisted value
   */
  private String getPersistedValue(UIContext context)
  {
    // Reads the string at the wrapper's own path from the validation context, so the result is the
    // stored, encrypted form.
    return UIContextBridge.getValidationContext(context).getString(
      UIContextBridge.getValueWrapper(context).getPath());
  }

  @SuppressWarnings("deprecation")
  private String encryptValue(String aPassword, UIContext context)
  {
    if ((this.encryptionClass == null) || (this.encryptionClass.trim().length() == 0))
    {
      this.encryptionClass = JavaSha512Encryption.class.getName();
    }

    // The compiler collects bean instantiation messages, which are quoted in the exception when
    // creation returns null.
    final RootCompiler compiler = new TestCompiler("");
    final JavaBeanSpecification spec =
      new JavaBeanSpecification(this.encryptionClass, UIContextBridge.getModule(context)
        .getModuleName());

    String salt = null;
    if (getSaltPath() != null)
    {
      // The salt is cast to String; it is null when the node at the salt path holds no value.
      salt = (String) context.getValue(getSaltPath());
      final HashComputation hashClass = (HashComputation) spec.createBeanAndInitializeIt(compiler);

      if (hashClass == null)
      {
        throw new EncryptionException("Could not instantiate bean [ " + this.encryptionClass
          + " ]. Error: " + compiler.formatMessages());
      }

      return hashClass.computeHash(aPassword, salt);
    }

    // Without a salt path, the same bean specification is instantiated as an Encryption.
    final Encryption encryptionClass =
      (Encryption) spec.createBeanAndInitializeIt(compiler);

    if (encryptionClass == null)
    {
      throw new EncryptionException("Could not instantiate bean [ " + this.encryptionClass
        + " ]. Error: " + compiler.formatMessages());
    }

    return encryptionClass.encrypt(aPassword);
  }

  /**
   * 
   * @return the path to the value used as salt
   */
  public Path getSaltPath()
  {
    return this.saltPath;
  }

  /**
   * 
   * @param saltPath specifies salt path
   */
  public void setSaltPath(Path saltPath)
  {
    this.saltPath = saltPath;
  }

  /**
   * 
   * @return encryption class
   */
  public String getEncryptionClass()
  {
    return this.encryptionClass;
  }

  /**
   * 
   * @param aEncryptionClass specifies an Encryption fully qualified name
   */
  public void setEncryptionClass(String aEncryptionClass)
  {
    this.encryptionClass = aEncryptionClass;
  }

  /**
   * Table cells show only the mask, the same as the display mode.
   */
  @Override
  public void addForDisplayInTable(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }

  /**
   * In table edit mode no input is rendered, only the display mask.
   */
  @Override
  public void addForEditInTable(UIResponseContext aResponse)
  {
    this.addForDisplay(aResponse);
  }

  /**
   * Checks all facets for specified node.
   * 
   * @param newValue
   *          the value to be edited.
   * @param context
   *          the validation context.
   * @param vw
   *          the value wrapper of the node.
   */
  public static void checkAllFacets(final Object newValue, ValidationContext context,
    ValueWrapper vw)
  {
    // With no facets, it returns at once and leaves the current wrapper untouched.
    Iterator<RtcFacet> facets = vw.getTNode().getRtcFacets();

    if (!facets.hasNext())
    {
      return;
    }
    // The previous wrapper is saved and restored in the finally block, so it comes back after the
    // early error exit or a thrown exception too.
    ValueWrapper save = context.getCurrentWrapper();
    try
    {
      ValidationContextBridge.setCurrentWrapper(context, vw);
      while (facets.hasNext())
      {
        RtcFacet facet = facets.next();

        // Max-occurs facets are skipped.
        if (RtcFacetBridge.getFacetDefinition(facet).isFacetMaxOccurs())
        {
          continue;
        }

        // Outside Ajax prevalidation, facets whose validation mode is "never" are skipped; during
        // prevalidation every remaining facet runs.
        if (!context.isAjaxPrevalidation())
        {
          final SchemaFacetBlocksCommit facetValidationMode = facet.getFacetValidationMode();
          if ((facetValidationMode != null) && facetValidationMode.isNever())
          {
            continue;
          }
        }

        facet.checkInstance_externalValue(newValue, context);
        if (vw.isError())
        {
          return; // fast exit, one error is enough
        }
      }
    }
    finally
    {
      ValidationContextBridge.setCurrentWrapper(context, save);
    }
  }
}
