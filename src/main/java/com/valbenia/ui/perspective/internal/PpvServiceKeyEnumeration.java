/*
 * Enumeration constraint over the string form of UI service declaration keys used by perspective
 * menu actions. getValues collects perspective service declarations from all modules of the
 * repository, drops those without a key, sorts them when the context can supply a locale, and
 * formats each key. displayOccurrence turns a key string into a localized label and falls back to
 * the raw string when the key cannot be parsed or found. checkOccurrence logs and adds a
 * validation message in those same two cases and accepts empty values. setup does nothing, and no
 * user documentation is offered.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.PpvErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

@EBXReflection
public final class PpvServiceKeyEnumeration implements ConstraintEnumeration<String>
{
  /** @see ConstraintEnumeration */
  @Override
  public final void setup(ConstraintContext aContext)
  {
  }

  /** @see ConstraintEnumeration */
  @Override
  public final String displayOccurrence(String serviceKey, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    // A null key shows as an empty string. Unparsable or unknown keys are shown unchanged, so the
    // stored value stays visible.
    if (serviceKey == null)
    {
      return "";
    }
    final JBSServiceDeclarationKey serviceDeclarationKey = JBSServiceDeclarationKey.parse(serviceKey);
    if (serviceDeclarationKey == null)
    {
      return serviceKey;
    }
    // The declaration is searched across all modules of the repository that owns the context's
    // home.
    final JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKey, aContext.getHome().getRepository());
    if (serviceDeclaration == null)
    {
      return serviceKey;
    }

    final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return displayPolicy.getServiceDeclarationLabel(serviceDeclaration);
  }

  /** @see ConstraintEnumeration */
  @Override
  public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  /** @see ConstraintEnumeration */
  @Override
  public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    final List<JBSServiceDeclaration> serviceDeclarations = new ArrayList<JBSServiceDeclaration>();
    // The helper fills the given list in place, so an empty list means no perspective services are
    // declared.
    JBSHelper.addAllPerspectiveServiceDeclarationsFromModules(serviceDeclarations, aContext.getHome().getRepository());
    if (serviceDeclarations.isEmpty())
    {
      return Collections.emptyList();
    }

    // Remove any invalid service declarations
    final ListIterator<JBSServiceDeclaration> iter = serviceDeclarations.listIterator();
    while (iter.hasNext())
    {
      final JBSServiceDeclaration serviceDeclaration = iter.next();
      if (serviceDeclaration.getServiceDeclarationKey() == null)
      {
        iter.remove();
      }
    }

    // Without a locale-aware context, no sort is done and the helper's order is kept.
    if (aContext instanceof LocaleGetter)
    {
      final Locale locale = ((LocaleGetter)aContext).getLocale();
      Collections.sort(serviceDeclarations, new ServiceComparator(locale));
    }

    final List<String> values = new ArrayList<>();
    for (final JBSServiceDeclaration serviceDeclaration : serviceDeclarations)
    {
      // Each value is the formatted key, which is the same string form that displayOccurrence and
      // checkOccurrence parse back.
      values.add(serviceDeclaration.getServiceDeclarationKey().format());
    }

    return values;
  }

  /** @see ConstraintEnumeration */
  @Override
  public final void checkOccurrence(String serviceKey, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    // Null or empty values pass without any message.
    if (StringUtils.isEmpty(serviceKey))
    {
      return;
    }
    final JBSServiceDeclarationKey serviceDeclarationKey = JBSServiceDeclarationKey.parse(serviceKey);
    if (serviceDeclarationKey == null)
    {
      // Both failures add the same user message; only the log text tells them apart.
      VM.log.kernelError("Cannot parse UI service key '" + serviceKey + "'.");
      aValidationContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_Service_Invalid());
      return;
    }
    // Check that the service is valid
    final JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKey, aValidationContext.getHome().getRepository());
    if (serviceDeclaration == null)
    {
      VM.log.kernelError("Cannot find perspective UI service '" + serviceDeclarationKey.format() + "'");
      aValidationContext.addMessage(PpvErrorMessages.get_Menu_Item_Action_Service_Invalid());
      return;
    }
  }

  /** Comparator to sort UI services: built-in first, then non-schema, then by label. */
  private static final class ServiceComparator implements Comparator<JBSServiceDeclaration>
  {
    /**
     * Labels come from this locale policy, which is created once per comparator and therefore once
     * per sort.
     */
    private final DisplayPolicyImpl displayPolicy;

    ServiceComparator(Locale aLocale)
    {
      this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    }

    @Override
    public final int compare(JBSServiceDeclaration srv1, JBSServiceDeclaration srv2)
    {
      // Keys are never null here because getValues removes key-less declarations before sorting.
      final JBSServiceDeclarationKey key1 = srv1.getServiceDeclarationKey();
      final JBSServiceDeclarationKey key2 = srv2.getServiceDeclarationKey();

      // There are three sort levels. For example, a built-in schema service sorts before a
      // non-built-in non-schema one. Between two non-built-in, non-schema services labelled "beta"
      // and "Alpha", "Alpha" comes first.
      if (key1.isServiceBuiltIn() && !key2.isServiceBuiltIn())
      {
        return -1;
      }
      if (!key1.isServiceBuiltIn() && key2.isServiceBuiltIn())
      {
        return 1;
      }

      // Same built-in status: put non-schema service first
      if (!key1.isServiceSchema() && key2.isServiceSchema())
      {
        return -1;
      }
      if (key1.isServiceSchema() && !key2.isServiceSchema())
      {
        return 1;
      }

      // Sort services by label
      final String label1 = this.displayPolicy.getServiceDeclarationLabel(srv1);
      final String label2 = this.displayPolicy.getServiceDeclarationLabel(srv2);
      // The locale only selects the labels; the comparison itself is a plain case-insensitive
      // string comparison, not a locale collation.
      return label1.compareToIgnoreCase(label2);
    }
  }

}
