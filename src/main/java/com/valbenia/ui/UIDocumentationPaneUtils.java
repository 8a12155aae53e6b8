/*
 * Adds developer-only documentation for schema nodes. The documentation is added only in the
 * internal development environment and only for nodes of a core module. For a label and
 * description that reference XML messages, it writes a warning-styled fieldset block into the
 * documentation pane. The block shows each message key and the alias of its bundle. Nothing is
 * added if neither message resolves in the default locale.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.AllMessages;

@EBXInternalAPI
public final class UIDocumentationPaneUtils
{
  private UIDocumentationPaneUtils() {}
  
  public static void addInternalDevelopmentInformation(TNode aNode, UIFormLabelSpec.DocumentationPane aDocPane) {
    if (!VM.dev.isInternalDevelopmentEnvironment()) {
      return;
    }
    ModuleName moduleName = aNode.getSchema().getModuleName();
    if (moduleName == null) {
      return;
    }
    if (!moduleName.isCoreModule()) {
      return;
    }
    
    StringBuilder builder = new StringBuilder();
    UserMessage label = aNode.getLabel();
    if ((label instanceof UserMessageRefXML)) {
      UserMessageRefXML labelRef = (UserMessageRefXML)label;
      // If the label comes from the root module but was loaded by another class loader, the whole
      // method returns and no block is added, even for the description.
      if (isImportedTypeLimitation(labelRef, moduleName)) {
        return;
      }
      // A key is shown only when its message formats to a non-null text in the default locale.
      if (labelRef.formatMessage(VM.getLocalization().getDefaultLocale()) != null) {
        builder.append("<legend class=\"ebx_Warning\">[internal] Docbook tags</legend>");
        builder.append("Label: &lt;message id=\"" + labelRef.getMessageKey() + "\" src=\"" + getBundleAlias(labelRef.getBundleBaseName()) + "\" /&gt;");
      }
    }
    UserMessage description = aNode.getDescription();
    if ((description instanceof UserMessageRefXML)) {
      UserMessageRefXML descriptionRef = (UserMessageRefXML)description;
      if (isImportedTypeLimitation(descriptionRef, moduleName)) {
        return;
      }
      if (descriptionRef.formatMessage(VM.getLocalization().getDefaultLocale()) != null) {
        builder.append("<br/><br/>Description: &lt;message id=\"" + descriptionRef.getMessageKey() + "\" src=\"" + getBundleAlias(descriptionRef.getBundleBaseName()) + "\" /&gt;");
      }
    }
    
    String docbook = builder.toString();
    // When neither label nor description contributed text, no empty fieldset is added.
    if (StringUtils.isEmpty(docbook)) {
      return;
    }
    aDocPane.addBlock("<fieldset class=\"ebx_Warning\" style=\"border-color: #926100;\">" + docbook + "</fieldset>");
  }
  
  /**
   * True only when the module is the root module and the message was loaded by a class loader
   * other than that module's loader.
   */
  private static boolean isImportedTypeLimitation(UserMessageRefXML labelRef, ModuleName moduleName) {
    if (!ModuleName.ROOT_NAME.equals(moduleName)) {
      return false;
    }
    if (moduleName.resolve().getModuleClassLoader().equals(labelRef.getClassLoader())) {
      return false;
    }
    return true;
  }
  
  /**
   * Throws `RuntimeException` for a bundle with no alias declared in `AllMessages`, so an
   * undeclared bundle makes the whole documentation call fail rather than skip.
   */
  private static String getBundleAlias(String aBundleName) {
    String alias = AllMessages.getBundleAlias(aBundleName);
    if (alias == null) {
      throw new RuntimeException("Bundle '" + aBundleName + "' is not declared in " + AllMessages.class.getName() + " !");
    }
    return alias;
  }
}
