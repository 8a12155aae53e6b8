/*
 * Provides the shared parts of service enumerations, with subclasses supplying getValues.
 * checkOccurrence reports values missing from that list, and displayOccurrence turns a raw service
 * key into its label. ServiceComparator orders services for display, and
 * getSchemaForDataModelServices gives subclasses the data model schema when one is available.
 * checkOccurrence, displayOccurrence and setup are final, so subclasses cannot change them.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceHelper;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Abstract class used to factorize some code for services enumerations
 * <ul>
 * <li>super implementation for {@link #checkOccurrence(String, ValueContextForValidation)}</li>
 * <li>super implementation for {@link #displayOccurrence(String, ValueContext, Locale)}</li>
 * <li>protected {@link Comparator} implementation for services enumerations</li>
 * </ul>
 * 
 */
@EBXReflection
public abstract class CtbServiceAbstractConstraintEnumeration implements ConstraintEnumeration<String> {

  @Override
  public final void checkOccurrence(String aValue,
      ValueContextForValidation aValidationContext) throws InvalidSchemaException {
    // The list comes from the subclass on every call, and a known value passes silently.
    List<String> values = this.getValues(aValidationContext);
    if (values.contains(aValue)) {
      return;
    }
    // An unknown value only raises an error when the context is a ValidationContext; in any other
    // context it is tolerated without a message.
    if(!(aValidationContext instanceof ValidationContext)) {
      return;
    }

    // Unknown or not granted or buggy
    UserMessageRef message = UserToolbarMessages.get_Toolbar_Service_Unknown(aValue);
    message.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(message);
  }

  @Override
  public final String displayOccurrence(String rawServiceKey, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException {
    // A null key is displayed as an empty string.
    if (rawServiceKey == null) {
      return "";
    }
    
    ServiceKey serviceKey;
    try {
      // A key that ServiceKey.parse rejects with IllegalArgumentException is shown raw. Other
      // exceptions propagate to the caller.
      serviceKey = ServiceKey.parse(rawServiceKey);
    } catch(IllegalArgumentException ex) {
      return rawServiceKey;
    }
    
    // If no service matches the key in this context, the raw key is shown.
    UsdService service = UsdServiceHelper.findService(serviceKey, aContext);
    if (service == null) {
      return rawServiceKey;
    }

    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    String label = displayPolicy.getServiceLabelForEnumeration(service);
    // An empty label also falls back to the raw key, so a found service is never displayed as
    // blank text.
    if (StringUtils.isEmpty(label)) {
      return rawServiceKey;
    }
    return label;
  }

  /**
   * Reusable comparator
   * 
   */
  protected static final class ServiceComparator implements Comparator<UsdService> {
    /**
     * Created once from the locale, so every comparison uses the same labelling policy.
     */
    private final DisplayPolicyImpl displayPolicy;

    ServiceComparator(Locale aLocale) {
      super();
      this.displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    }

    @Override
    public int compare(UsdService srv1, UsdService srv2) {
      ServiceKey key1 = srv1.getServiceKey();
      ServiceKey key2 = srv2.getServiceKey();

      // Built-in services sort before the others. For example, a built-in service compared with a
      // non-built-in one gives -1.
      if ((key1.isBuiltInService()) && (!key2.isBuiltInService())) {
        return -1;
      } else if ((!key1.isBuiltInService()) && (key2.isBuiltInService())) {
        return 1;
      }

      // Next, services whose key is not identified in the data model come before those whose key
      // is.
      if ((!key1.isIdentifierInDataModel()) && (key2.isIdentifierInDataModel())) {
        return -1;
      } else if ((key1.isIdentifierInDataModel()) && (!key2.isIdentifierInDataModel())) {
        return 1;
      }

      String label1 = displayPolicy.getServiceLabelForEnumeration(srv1);
      String label2 = displayPolicy.getServiceLabelForEnumeration(srv2);

      // Finally, labels are compared ignoring case, with null labels first. For example, "export"
      // sorts before "Import" because 'e' precedes 'i'.
      if (label1 == null && label2 == null) {
        return 0;
      } else if (label1 == null) {
        return -1;
      } else if (label2 == null) {
        return 1;
      } else {
        return label1.compareToIgnoreCase(label2);
      }
    }

  }

  /**
   * Retrieves the DMA schema, or <code>null</code> outside the DMA home or a validation context
   * 
   */
  protected static final Schema getSchemaForDataModelServices(ValueContext aContext) {
    // Returns null unless the dataset belongs to the DMA home and the context is a
    // ValidationContext. Both checks run before the cast and the manager-context chain.
    Adaptation dataset = aContext.getAdaptationInstance();
    if (!DmaHomeSpec.isDMAHome(dataset.getHome())) {
      return null;
    }
    
    if(!(aContext instanceof ValidationContext)) {
      return null;
    }
    ValidationContext validatonContext = (ValidationContext)aContext;

    // The schema is reached through the validation context's manager and its data model structure
    // context, in its minimal-use form.
    AbstractDataModelStructureContext abstractDataModelStructureContext = validatonContext.getManagerContext()
        .getAbstractDataModelContext()
        .getDataModelStructureContext();
    return abstractDataModelStructureContext
        .getSchemaForMinimalUse();
  }

  @Override
  public final void setup(ConstraintContext aContext) {
    // does nothing
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException {
    // Not final, so subclasses may supply documentation; here there is none.
    return null;
  }

}
