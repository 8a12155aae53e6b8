/*
 * Parses one XML user-service element into a raw service spec and registers it with the data-model
 * registry. readServiceDefinition is the entry point: it creates the spec, then sends each child
 * element to a dedicated reader and turns unknown children into warnings. The spec and the label
 * and description being built are kept in fields that the helpers share, so readServiceDefinition
 * must set serviceSpec before any helper runs. Whether the schema defines a resource bundle
 * decides the kind of texts built. With a bundle they are references by id, and without one they
 * are inline localized strings. Problems are reported to the schema compiler instead of being
 * thrown.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.XsSchemaReaderUtils;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.text.UserMessageString;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class UsdDataModelServiceRawSpec_XMLReader
{

  /**
   * Receives every error and warning, and supplies the schema and the module name.
   */
  private final SchemaCompiler schemaCompiler;

  private final UsdRegistryOnDataModel registry;

  /**
   * Set by readServiceDefinition; the helpers write into it and use its name in error messages.
   */
  private UsdDataModelServiceRawSpecOnXML serviceSpec;

  /**
   * Built up across documentation children and copied onto the spec only after all children have
   * been read.
   */
  private UserMessage serviceLabel;

  private UserMessage serviceDescription;

  protected UsdDataModelServiceRawSpec_XMLReader(UsdRegistryOnDataModel aRegistry, SchemaCompiler aCompiler)
  {
    registry = aRegistry;
    schemaCompiler = aCompiler;
  }

  /**
   * A missing or empty name attribute reports an error and registers nothing. Otherwise the spec
   * is registered even if some children reported errors.
   */
  protected void readServiceDefinition(Element anElement)
  {
    String serviceName = SchemaConstants.OSD_ATTR_SERVICE_NAME.getAttributeValue(anElement);

    if (StringUtils.isEmpty(serviceName))
    {
      schemaCompiler.addSpecificCompilationError("Invalid user service definition. Attribute '"
          + SchemaConstants.OSD_ATTR_SERVICE_NAME.getName() + "' must be defined on element '" + anElement + "'.");
      return;
    }

    serviceSpec = new UsdDataModelServiceRawSpecOnXML(serviceName);

    List<Element> children = anElement.getChildren();
    for (Element childElement : children)
    {
      String childName = childElement.getName();
      if (childName.equals("documentation"))
      {
        readDocumentation(childElement);
      }
      else if (childName.equals("resourcePath"))
      {
        String resourcePath = childElement.getValue();
        serviceSpec.setResourcePath(resourcePath);
      }
      else if (childName.equals("permissions"))
      {
        // readJavaBeanSpec returns null when the class attribute is missing, and that null is
        // stored as the permission spec.
        JavaBeanSpecification spec = readJavaBeanSpec(childElement);
        serviceSpec.setServicePermissionSpec(spec);
      }
      else if (childName.equals("displayInMenu"))
      {
        String displayInMenu = childElement.getValue();
        serviceSpec.setRawDisplayInMenu(displayInMenu);
      }
      else if (childName.equals("orderInMenu"))
      {
        String orderInMenu = childElement.getValue();
        serviceSpec.setRawOrderInMenu(orderInMenu);
      }
      else if (childName.equals("confirmation"))
      {
        readConfirmation(childElement);
      }
      else if (childName.equals("group"))
      {
         String group = childElement.getValue();
         serviceSpec.setRawGroup(group);
      }
      else if (childName.equals("defaultPermission"))
      {
        String defaultPermission = childElement.getValue();
        serviceSpec.setRawDefaultPermission(defaultPermission);
      }
      else if (childName.equals("activation"))
      {
        readActivation(childElement, serviceSpec);
      }
      else
      {
        addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, childElement,
            "service", childName));
      }
    }
    
    // Applied after the loop, so a documentation child placed anywhere in the element is taken
    // into account.
    serviceSpec.setLabel(serviceLabel);
    serviceSpec.setDescription(serviceDescription);
    registry.addRawServiceDefinition(serviceSpec);
  }

  private void readActivation(Element anElement, UsdDataModelServiceRawSpec aServiceSpec)
  {
    List<Element> children = anElement.getChildren();
    for (Element childElement : children)
    {
      String childName = childElement.getName();
      if (childName.equals("onDataModel"))
      {
        readActivation_onDataModel(childElement, aServiceSpec);
      }
      else
      {
        addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, childElement,
            "activation", childName));
      }
    }
  }

  /**
   * Each "path" child is added, so several paths can be listed. "pathRegExp" is set through a
   * setter.
   */
  private void readActivation_onDataModel(Element anElement, UsdDataModelServiceRawSpec aServiceSpec)
  {
    List<Element> children = anElement.getChildren();
    for (Element childElement : children)
    {
      String childName = childElement.getName();
      if (childName.equals("path"))
      {
        String path = childElement.getValue();
        aServiceSpec.addRawActivatedForPath(path);
      }
      else if (childName.equals("pathRegExp"))
      {
        String regexp = childElement.getValue();
        aServiceSpec.setRawActivatedForPathRegexp(regexp);
      }
      else
      {
        addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, childElement,
            "onDataModel", childName));
      }
    }
  }

  /**
   * The disable attribute is stored raw and is parsed only at import time. With a resource bundle,
   * only the first "label" child counts and must carry an id. Without one, every "label" child
   * adds a text keyed by its xml:lang.
   */
  private void readConfirmation(Element anElement)
  {
    UsdConfirmationOnServiceLaunch confirmation = new UsdConfirmationOnServiceLaunch();
    String confirmationDisable = SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getAttributeValue(anElement);
    confirmation.setRawConfirmation(confirmationDisable);
    UserMessage confirmationMessage = null;
    List<Element> listLabel = anElement.getChildren();
    Schema schema = schemaCompiler.getSchema();
    boolean isResourceBundleDefined = schema.getResourceBundleHolder().isResourceBundleDefined();
    if (isResourceBundleDefined)
    {
      for (Element labelElement : listLabel)
      {
        if (labelElement.getName().equals("label"))
        {
          String osdID = labelElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), "");
          if (StringUtils.isEmpty(osdID))
          {
            schemaCompiler.addSpecificCompilationError(XsSchemaReaderUtils.getContextualMessageWithElement(labelElement,
                "Invalid service definition [" + serviceSpec.getServiceName()
                    + "]. In element 'confirmation', element ', 'label' should have declared a "
                    + SchemaConstants.XSD_ATTR_ID.getName() + " attribute."));
            // Returning here leaves the spec without any confirmation, because the setConfirmation
            // call at the end is skipped.
            return;
          }
          else
          {
            String bundleBaseName = schema.getResourceBundleHolder().getBundleBaseName();
            ClassLoader moduleClassLoader = schema.getModule().getModuleClassLoader();
            confirmationMessage = new UserMessageRefXML(Severity.INFO, osdID, bundleBaseName, null, moduleClassLoader);
            // Only the first label child is used as the bundle reference; later labels are
            // ignored.
            break;
          }

        }

      }
    }
    else
    {
      LocalizedText confirmationLabel = new LocalizedText();

      for (Element labelElement : listLabel)
      {
        if (labelElement.getName().equals("label"))
        {
          String locale = SchemaConstants.XML_ATTR_LANG.getAttributeValue(labelElement);
          if (locale != null)
          {
            Locale aLocale = LocaleUtils.parseLocale(locale);
            confirmationLabel.addLocaleText(aLocale, labelElement.getText());
          }
          else
          {
            // A label without xml:lang is filed under the JVM's default locale at the time of
            // reading.
            confirmationLabel.addLocaleText(Locale.getDefault(), labelElement.getText());
          }
        }

      }
      // Built even when there are no label children, giving a message with no texts.
      confirmationMessage = new UserMessageLocalizedText(Severity.INFO, confirmationLabel, null);
    }

    // With a bundle but no "label" child, the message stays null and the confirmation is still
    // set. At import time this keeps confirmation enabled but with no message.
    confirmation.setConfirmationMessage(confirmationMessage);
    serviceSpec.setConfirmation(confirmation);
  }

  /**
   * A missing class attribute reports an error and returns null. Otherwise the spec is tied to the
   * compiler's module name, and its properties are read from the element's content.
   */
  private JavaBeanSpecification readJavaBeanSpec(Element anElement)
  {
    String className = SchemaConstants.OSD_ATTR_CLASS.getAttributeValue(anElement);
    if (StringUtils.isEmpty(className))
    {
      schemaCompiler.addSpecificCompilationError("Invalid service definition [" + serviceSpec.getServiceName()
          + "]. Attribute '" + SchemaConstants.OSD_ATTR_CLASS.getName() + "' must be defined on element '" + anElement.getQualifiedName()
          + "'.");
      return null;
    }

    JavaBeanSpecification spec = new JavaBeanSpecification(className, schemaCompiler.getModuleName());
    spec.readPropertiesFromXmlElement(anElement, schemaCompiler);
    return spec;
  }

  private void readDocumentation(Element anElement)
  {
    boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
    if (isResourceBundleDefined)
    {
      String osdID = anElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), "");
      if (osdID != null)
      {
        String bundleBaseName = getSchema().getResourceBundleHolder().getBundleBaseName();
        ClassLoader moduleClassLoader = getSchema().getModule().getModuleClassLoader();
        // Keys are formed from the id attribute, e.g. id "exportSvc" gives "exportSvc.label" and
        // "exportSvc.description" in the schema's bundle.
        serviceLabel = new UserMessageRefXML(Severity.INFO, osdID + ".label", bundleBaseName, null, moduleClassLoader);
        serviceDescription = new UserMessageRefXML(Severity.INFO, osdID + ".description", bundleBaseName, null, moduleClassLoader, true);
      }
    }
    else
    {
      // One locale is taken from the documentation element and applies to both its label and its
      // description child.
      Locale locale = LocaleUtils.xsParseLocaleFromElement(anElement);
      List<Element> children = anElement.getChildren();
      for (Iterator<Element> iter = children.iterator(); iter.hasNext();)
      {
        Element childElement = iter.next();
        String childName = childElement.getName();
        if (childName.equals("label"))
        {
          setServiceLabel(locale, childElement.getValue());
        }
        else if (childName.equals("description"))
        {
          setServiceDescription(locale, childElement.getValue());
        }
        else
        {
          addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.WARNING, childElement,
              "documentation", childName));
        }
      }
    }
  }

  /**
   * Empty labels are ignored. A label already defined as a bundle reference rejects inline text
   * with an error. Otherwise a string message is created on first use, and a null locale sets the
   * default text. The text is trimmed.
   */
  private void setServiceLabel(Locale aLocale, String aLabel)
  {
    if (StringUtils.isEmpty(aLabel))
    {
      return;
    }
    if (serviceLabel instanceof UserMessageRefXML)
    {
      schemaCompiler.addSpecificCompilationError("Invalid service definition [" + serviceSpec.getServiceName()
          + "]. Cannot set a localized label since it is already defined in a specific mxml file.");
      return;
    }

    if (serviceLabel == null)
    {
      serviceLabel = new UserMessageString();
    }
    if (aLocale == null)
    {
      ((UserMessageString) serviceLabel).setStringForDefault(aLabel.trim());
    }
    else
    {
      ((UserMessageString) serviceLabel).setString(aLocale, aLabel.trim());
    }
  }

  /**
   * Same rules as setServiceLabel, except that the description text is stored without trimming.
   */
  private void setServiceDescription(Locale aLocale, String aDescription)
  {
    if (StringUtils.isEmpty(aDescription))
    {
      return;
    }
    if (serviceDescription instanceof UserMessageRefXML)
    {
      schemaCompiler.addSpecificCompilationError("Invalid service definition [" + serviceSpec.getServiceName()
          + "]. Cannot set a localized description since it is already defined in a specific mxml file.");
      return;
    }
    if (serviceDescription == null)
    {
      serviceDescription = new UserMessageString();
    }
    if (aLocale == null)
    {
      ((UserMessageString) serviceDescription).setStringForDefault(aDescription);
    }
    else
    {
      ((UserMessageString) serviceDescription).setString(aLocale, aDescription);
    }
  }

  private Schema getSchema()
  {
    return schemaCompiler.getSchema();
  }

  /**
   * Warnings go through the compiler's general message list, while invalid definitions use
   * addSpecificCompilationError.
   */
  private void addMessage(UserMessage aMessage)
  {
    schemaCompiler.addMessage(aMessage);
  }
}
