/*
 * Renders the administration-category permission in display and edit modes. For the Administrator
 * profile, both modes show only the is-allowed row, always rendered as a true value. For other
 * profiles, display shows the two sub-flags only when the stored value is allowed. Edit always
 * emits the sub-flags inside a div that a generated JavaScript function shows or hides when the
 * is-allowed editor is clicked.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.ui.UIResponseContext;

@EBXReflection
public final class SPRGlobalPermissionsForAdministrationCategoryUI
    extends SPRGlobalPermissionsForFunctionalCategoryUI {
  /**
   * Paths relative to the current value, pointing at the two sub-flags of the administration
   * category.
   */
  private static final Path isRepositoryManagementAllowedPath =
      Path.SELF.add(SPRGlobalPermissionsInstancePaths._isRepositoryManagementAllowedKey);
  private static final Path isUserSessionManagementAllowedPath =
      Path.SELF.add(SPRGlobalPermissionsInstancePaths._isUserSessionManagementAllowedKey);

  /**
   * DIV_ID links the generated script to the wrapping div, and JS_FUNCTION links the onclick
   * attribute to the script, so each pair must keep matching strings.
   */
  private static final String DIV_ID = "SPRGlobalPermissionsForAdministrationCategoryUI";
  private static final String JS_FUNCTION =
      "SPRGlobalPermissionsForAdministrationCategoryUIFonction";

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    if (isAdministratorProfile(aResponse)) {
      aResponse.startBorder(true);
      aResponse.startFormRow(isAllowedPath);
      displayAlwaysAllowed(aResponse);
      aResponse.endFormRow();
      aResponse.endBorder();
    } else {
      aResponse.startBorder(true);
      aResponse.addFormRowBestMatchingDisplay(isAllowedPath);
      SPRGlobalPermissionsForAdministrationCategory permission =
          (SPRGlobalPermissionsForAdministrationCategory) aResponse.getValue();
      // A null or disallowed value stops after the is-allowed row, and endBorder is still called
      // so the border opened above stays closed.
      if (permission == null || !permission.isAllowed()) {
        aResponse.endBorder();
        return;
      }
      aResponse.addFormRowBestMatchingDisplay(isRepositoryManagementAllowedPath);
      aResponse.addFormRowBestMatchingDisplay(isUserSessionManagementAllowedPath);
      aResponse.endBorder();
    }
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    if (isAdministratorProfile(aResponse)) {
      aResponse.startBorder(true);
      aResponse.startFormRow(isAllowedPath);
      displayAlwaysAllowed(aResponse);
      aResponse.endFormRow();
      aResponse.endBorder();
      return;
    }

    // The generated function receives the clicked editor's value as a string and shows the div
    // only when it equals "true".
    aResponse.addJS("function ").addJS(JS_FUNCTION).addJS("(aValue) {");
    aResponse.addJS_cr();
    aResponse.addJS("var aDiv = document.getElementById(\"").addJS(DIV_ID).addJS("\");");
    aResponse.addJS_cr();
    aResponse
        .addJS("if (aValue == \"true\") aDiv.style.display=\"block\"; else aDiv.style.display=\"none\";");
    aResponse.addJS_cr();
    aResponse.addJS("}");
    SPRGlobalPermissionsForAdministrationCategory value =
        (SPRGlobalPermissionsForAdministrationCategory) aResponse.getValue();
    // A null value counts as not allowed, so the sub-flag div starts hidden.
    boolean isAllowed = value == null ? false : value.isAllowed();
    aResponse.startBorder(true);
    aResponse.startFormRow(isAllowedPath);
    aResponse.addUIBestMatchingEditor(isAllowedPath,
        " onclick=\"" + JS_FUNCTION + "(this.value);\"");
    aResponse.endFormRow();
    // The div's initial visibility follows the stored value; after that the onclick handler
    // changes it in the browser without a server round trip.
    aResponse.add("<div id=\"").add(DIV_ID).add("\" style=\"display: ")
        .add(isAllowed ? "block" : "none").add(";\">");
    aResponse.addFormRowBestMatchingEditor(isRepositoryManagementAllowedPath);
    aResponse.addFormRowBestMatchingEditor(isUserSessionManagementAllowedPath);
    aResponse.add("</div>");
    aResponse.endBorder();
  }

  // all actions are always allowed for the Administrator profile
  private void displayAlwaysAllowed(UIResponseContext context) {
    // The value is cast to the base category type; a null value adds nothing inside the already
    // opened form row.
    SPRGlobalPermissionsForFunctionalCategory permissionsForSubCategory =
        (SPRGlobalPermissionsForFunctionalCategory) context.getValue();
    if (permissionsForSubCategory == null) {
      return;
    }
    context.add(formatAlwaysAllowed(context));
  }

  private String formatAlwaysAllowed(UIResponseContext context) {
    // Renders Boolean.TRUE through the is-allowed node's own display, whatever value is actually
    // stored.
    return getIsAllowedNode(context).displayOccurrence(Boolean.TRUE, true, context.getValueContext(),
        context.getLocale());
  }


  /**
   * Verification that the current profile is Administrator.
   *
   * @param context the ui context.
   * @return true if the current profile is an Administrator profile.
   */
  private boolean isAdministratorProfile(UIResponseContext context) {
    // Compares the formatted Administrator profile with the value at profilePath; equals is called
    // on the constant, so a null value gives false.
    return Profile.ADMINISTRATOR.format().equals(context.getValue(profilePath));
  }
}
