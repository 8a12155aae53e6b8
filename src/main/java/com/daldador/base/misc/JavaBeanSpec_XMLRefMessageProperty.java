/*
 * Writes a property whose value is a message reference onto a bean during compilation.
 * writePropertyToBean builds a UserMessageRefXML from refXML and the bundle holder's base name and
 * class loader, then gets a Schema from the compilation context. It then chooses a branch by the
 * bean's runtime type and the property key. Some beans receive the message object itself, while
 * others receive one formatted string per locale from aCompiler.getLocalesUsed(). Combinations
 * that are not handled add a compilation error, and feedJBSJavaBeanParameter exports the key and
 * reference unchanged.
 */
package com.daldador.base.misc;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaResourceBundleHolder;
import com.daldador.base.schema.definition.TableRefValidationSpec;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.TestCompiler;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.validation.constraint.RtcTableRefDisplayDefaultImpl;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.UITableFilter;

import java.util.Locale;

final class JavaBeanSpec_XMLRefMessageProperty extends JavaBeanSpec_Property {

  /**
   * The message reference given to UserMessageRefXML; it is compared in equals, added in hashCode
   * and exported as the parameter value.
   */
  private final String refXML;
  /**
   * Supplies the bundle base name and class loader for building the message; it takes no part in
   * equals or hashCode.
   */
  private final SchemaResourceBundleHolder bundleHolder;

  protected JavaBeanSpec_XMLRefMessageProperty(String key, String refXML, final SchemaResourceBundleHolder bundleHolder) {
    super(key);
    this.refXML = refXML;
    this.bundleHolder = bundleHolder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null)
      return false;
    if (!super.equals(obj))
      return false;
    // The class is final, so isInstance accepts only this exact class; a null refXML equals only
    // another null refXML.
    if (!JavaBeanSpec_XMLRefMessageProperty.class.isInstance(obj))
      return false;
    JavaBeanSpec_XMLRefMessageProperty other = (JavaBeanSpec_XMLRefMessageProperty) obj;
    return (refXML == null ? other.refXML == null : refXML.equals(other.refXML));
  }

  @Override
  public final int hashCode() {
    // Equal objects share the superclass hash and refXML, so adding refXML's hash (nothing when
    // null) stays consistent with equals.
    int hashCode = super.hashCode();
    if (this.refXML != null)
      hashCode += refXML.hashCode();
    return hashCode;
  }

  private String getRefXML() {
    return refXML;
  }

  @Override
  protected boolean writePropertyToBean(Object aBean, CompilationContext aCompiler) throws Exception {

    // The message is built before the bean type is checked, so it exists even on the error paths
    // below.
    final UserMessageRefXML userMessage = new UserMessageRefXML(Severity.INFO, getRefXML(), bundleHolder.getBundleBaseName(), null, bundleHolder.getClassLoader());
    // Only SchemaCompiler and TestCompiler can supply a schema; any other CompilationContext
    // leaves it null.
    Schema schema = null;
    if (aCompiler instanceof SchemaCompiler)
      schema = ((SchemaCompiler) aCompiler).getSchema();
    else if (aCompiler instanceof TestCompiler)
      schema = ((TestCompiler) aCompiler).getSchemaOrNull();
    // Without a schema nothing is written to the bean.
    if (schema == null) {
      aCompiler.addSpecificCompilationError("Cannot set message " + getRefXML() + " as it is not supported yet in this compilation context.");
      return false;
    }

    // This bean gets the unformatted message object along with the module's locales, and no reload
    // flag is set on the schema.
    if (aBean instanceof CfTableFunction) {
      if ("defaultLabel".equals(getKey())) {
        ((CfTableFunction) aBean).setDefaultLabel(userMessage, schema.getModule().getLocales());
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }

    if (aBean instanceof UITableFilter) {
      if ("label".equals(getKey())) {
        ((UITableFilter) aBean).setLabel(userMessage);
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }

    if (aBean instanceof TableRefValidationSpec) {
      if ("message".equals(getKey())) {
        // Each locale is formatted separately, so the bean ends with one string per used locale;
        // an empty locale set writes nothing yet still returns true.
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((TableRefValidationSpec) aBean).setMessage(aLocale, userMessage.formatMessage(aLocale));
        schema.setReloadNeededForMessages();
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }

    if (aBean instanceof RtcTableRefDisplayDefaultImpl) {
      if ("pattern".equals(getKey())) {
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((RtcTableRefDisplayDefaultImpl) aBean).setPattern(aLocale, userMessage.formatMessage(aLocale));
        schema.setReloadNeededForMessages();
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }
    
    // On a non-null bean this test matches the same beans as instanceof.
    if (ScriptConstraintGeneric.class.isAssignableFrom(aBean.getClass())) {
      if ("label".equals(getKey())) {
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((ScriptConstraintGeneric) aBean).setLabel(aLocale, userMessage.formatMessage(aLocale));
        schema.setReloadNeededForMessages();
        return true;
      }
      if ("description".equals(getKey())) {
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((ScriptConstraintGeneric) aBean).setDescription(aLocale, userMessage.formatMessage(aLocale));
        schema.setReloadNeededForMessages();
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }

    if (aBean instanceof UserMessageLocalized) {
      if ("message".equals(getKey())) {
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((UserMessageLocalized) aBean).setMessage(aLocale, userMessage.formatMessage(aLocale));
        schema.setReloadNeededForMessages();
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }
    if (aBean instanceof DefaultTableViewProperties) {
      if ("mainTabLabel".equals(getKey())) {
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((DefaultTableViewProperties) aBean).setMainTabLabel(aLocale, userMessage.formatMessage(aLocale));
        schema.setReloadNeededForMessages();
        return true;
      }
      returnKeyNotSupportedByBean(aBean, aCompiler);
    }

    if (aBean instanceof TableRefValidationSpec)

      if ("message".equals(getKey())) {
        for (final Locale aLocale: aCompiler.getLocalesUsed())
          ((TableRefValidationSpec) aBean).setMessage(aLocale, userMessage.formatMessage(aLocale));
        return true;
      }

    // Reached when no type-and-key branch above has returned true.
    aCompiler.addSpecificCompilationError("Cannot set message " + getRefXML() + " as " + aBean.getClass().getName() + " does not use a generic UserMessage for this property.");
    return false;
  }

  /**
   * Records an error that names both the key and the bean class so the author can see which
   * combination was rejected.
   */
  private boolean returnKeyNotSupportedByBean(Object aBean, CompilationContext aCompiler) {
    aCompiler.addSpecificCompilationError("Cannot set message " + getRefXML() + " as the key " + getKey() + " is not supported yet for this type of Bean: " + aBean.getClass().getName());
    return false;
  }

  @Override
  protected void feedJBSJavaBeanParameter(JBSPropertyBean parameterBean) {
    // The raw reference is exported rather than formatted text, which keeps the parameter
    // independent of locale.
    parameterBean.setParamName(this.getKey());
    parameterBean.setParamValue(this.getRefXML());
  }
}
