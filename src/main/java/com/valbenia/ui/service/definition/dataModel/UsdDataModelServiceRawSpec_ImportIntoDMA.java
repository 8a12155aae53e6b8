/*
 * Copies every raw user service definition held in a data-model registry into the persistence
 * model as a new service record. importServices walks the registry's definitions and creates each
 * service through the factory. It copies the name, resource path, activation, group, default
 * permission and menu settings, then hands confirmation and documentation to the two private
 * helpers. Last it resolves the permission bean spec and creates the record. Both helpers query
 * only the model's available locales, so texts in other locales are not carried over. The class
 * keeps no state, and callers go through the shared instance.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.dma.beans.ServiceConfirmation;
import com.valbenia.dma.beans.ValidationMessageBean;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpService;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;

import java.util.List;
import java.util.Locale;

/** Class in charge of importing user services spec from a Data Model. */
final public class UsdDataModelServiceRawSpec_ImportIntoDMA
{
  public static final UsdDataModelServiceRawSpec_ImportIntoDMA SINGLETON = new UsdDataModelServiceRawSpec_ImportIntoDMA();

  /**
   * Private, so SINGLETON is the only instance.
   */
  private UsdDataModelServiceRawSpec_ImportIntoDMA()
  {
    // NOP
  }

  /**
   * A definition without a confirmation clears it on the new service. Otherwise the raw
   * confirmation text is read as a "disable" flag, and a message, if present, is turned into
   * per-locale texts.
   */
  private void importServiceConfirmation(UsdDataModelServiceRawSpec service, DmpService newService, DmpModel aDmaModel)
  {
    UsdConfirmationOnServiceLaunch serviceConfirmation = service.getConfirmation();
    if (serviceConfirmation == null)
    {
      newService.setConfirmation(null);
      return;
    }
    String rawConfirmation = serviceConfirmation.getRawConfirmation();
    // Empty or null text means "not disabled". Any other text goes through Boolean.valueOf, so
    // only "true" in any case disables: "yes" or "1" leaves confirmation on.
    boolean confirmationDisable = StringUtils.isEmpty(rawConfirmation) ? false : Boolean.valueOf(rawConfirmation);
    ServiceConfirmation confirmation = new ServiceConfirmation();
    UserMessage confirmationMessage = serviceConfirmation.getConfirmationMessage();
    // Disabled (raw "true") gives confirmation value false. No message with raw empty gives value
    // true. In both cases no message is stored.
    if (confirmationMessage == null || confirmationDisable)
    {
      confirmation.setConfirmationValue(!confirmationDisable);
      confirmation.setConfirmationMessage(null);
    }
    else
    {
      confirmation.setConfirmationValue(true);
      Label label = new Label();
      List<Locale> availableLocales = aDmaModel.getAvailableLocales();
      boolean hasLabel = false;
      // Each locale in the model is looked up in the message; texts for locales absent from the
      // model are dropped, and empty texts are skipped.
      for (Locale locale : availableLocales)
      {
        String labelForLocale = UserMessageBridge.getRawStringOrNull(confirmationMessage, locale);
        if (!StringUtils.isEmpty(labelForLocale))
        {
          hasLabel = true;
          label.setLocalizedDocumentations(locale, labelForLocale);
        }
      }
      // If no available locale yielded a non-empty text, the confirmation stays enabled but is
      // stored without a message.
      if (hasLabel)
      {
        ValidationMessageBean messageBean = new ValidationMessageBean();
        messageBean.setMessage(label);
        if (label.getLocalizedDocumentations().size() > 0)
        {
          messageBean.setDefaultMessage(false);
        }
        else
        {
          messageBean.setDefaultMessage(true);
        }
        
        confirmation.setConfirmationMessage(messageBean);
      }
    }

    newService.setConfirmation(confirmation);
  }

  /**
   * When both label and description are null, this returns without touching the new service's
   * documentation.
   */
  private void importServiceDocumentation(UsdDataModelServiceRawSpec service, DmpService newService, DmpModel aDmaModel)
  {
    UserMessage description = service.getDescription();
    UserMessage label = service.getLabel();
    if (description == null && label == null)
    {
      return;
    }

    // Label and description per available locale.
    LabelDescription documentation = new LabelDescription();
    List<Locale> availableLocales = aDmaModel.getAvailableLocales();
    for (Locale locale : availableLocales)
    {
      String currentDescription = null;
      if (description != null)
      {
        currentDescription = UserMessageBridge.getRawStringOrNull(description, locale);
      }

      String currentLabel = null;
      if (label != null)
      {
        currentLabel = UserMessageBridge.getRawStringOrNull(label, locale);
      }

      // An entry is written for every available locale, even when both label and description
      // resolve to null for that locale.
      documentation.setLocalizedDocumentations(locale, currentLabel, currentDescription);
    }

    newService.setDocumentation(documentation);

  }

  public void importServices(ProcedureContext aContext, DmpModel aDmaModel, UsdRegistryOnDataModel aRegistry)
      throws OperationException
  {
    for (UsdDataModelServiceRawSpec serviceSpec : aRegistry.getAllServiceRawDefinitions())
    {
      DmpService newService = DmpFactory.newServiceForCreate(aDmaModel, aContext);
      newService.setName(serviceSpec.getServiceKey().format());
      newService.setResourcePath(serviceSpec.getResourcePath());

      // Activation (paths).
      String activatedForPaths = serviceSpec.getRawActivatedForPaths();
      // The regexp block below runs after this one, so when both paths and a regexp are given, the
      // regexp wins. It overwrites the stored paths and sets the regexp flag to TRUE.
      if (!StringUtils.isEmpty(activatedForPaths))
      {
        newService.setActivatedForRegexp(Boolean.FALSE);
        newService.setActivatedForPaths(activatedForPaths);
      }

      // Activation (regexp).
      String regexp = serviceSpec.getRawActivatedForPathRegexp();
      if (!StringUtils.isEmpty(regexp))
      {
        newService.setActivatedForRegexp(Boolean.TRUE);
        newService.setActivatedForPaths(regexp);
      }
      
      // Group
      String rawGroup = serviceSpec.getRawGroup();
      if(StringUtils.isNotEmpty(rawGroup))
      {
         newService.setGroup(rawGroup);
      }
      
      // Default Permission
      String defaultActivation = serviceSpec.getRawDefaultPermission();
      if(StringUtils.isNotEmpty(defaultActivation))
      {
        newService.setDefaultActivation(defaultActivation);
      }
      
      // Display in menu: only if defined
      if(serviceSpec.isDisplayInMenuDefined())
      {
        newService.setDisplayInMenu(serviceSpec.isDisplayInMenu());
      }
      
      // Order in menu: only if defined
      String rawOrderInMenu = serviceSpec.getRawOrderInMenu();
      // Only a null value is skipped. Any non-numeric text, including an empty string, makes
      // Integer.parseInt throw NumberFormatException out of importServices.
      if(rawOrderInMenu != null)
      {
        newService.setOrder(Integer.parseInt(rawOrderInMenu));
      }
      

      // Confirmation and documentation.
      importServiceConfirmation(serviceSpec, newService, aDmaModel);
      importServiceDocumentation(serviceSpec, newService, aDmaModel);

      // Permissions.
      JBSJavaBeanSpec specType = aDmaModel.getOrCreateBusinessRuleIfNeeded(serviceSpec.getServicePermissionsSpec(), aContext);

      if (specType.getOsdClass() != null)
      {
        newService.setPermission(specType);
      }

      // Creates the service into the DMA.
      newService.createRecord(aContext);
    }
  }
}
