/*
 * Reads one service definition element from a data model schema, turns it into a raw service spec
 * and registers that spec with the schema's service registry. readServiceDefinitionInXSD copies
 * the element's attributes onto a new spec as unparsed strings and, when a class attribute is
 * present, builds a JavaBean specification from it. It warns when a deprecated attribute is used,
 * then hands each child element to a helper chosen by the child's name. The confirmation helper
 * builds a launch confirmation whose message comes either from a resource bundle key or from
 * inline labels in each language. The reader holds no state, so one shared instance is exposed.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsSchemaReaderUtils;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.org.jdom2.Element;
import com.valbenia.ui.service.definition.UsdConfirmationOnServiceLaunch;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class UsdDataModelServiceRawSpec_XsReader
{
  /**
   * The reader keeps no fields, so this one instance can be shared by every schema compilation.
   */
  public static final UsdDataModelServiceRawSpec_XsReader SINGLETON =
    new UsdDataModelServiceRawSpec_XsReader();

  public void readServiceDefinitionInXSD(Element anElement, Type aType, SchemaCompiler aCompiler)
  {
    // The spec is tied to the type being compiled; the setters below store raw strings, and
    // nothing is parsed or checked at this point.
    UsdDataModelServiceRawSpec spec = new UsdDataModelServiceRawSpecOnType(aType);

    String resourcePath = SchemaConstants.OSD_ATTR_RESOURCE_PATH.getAttributeValue(anElement);
    spec.setResourcePath(resourcePath);

    String activatedForPaths = SchemaConstants.OSD_ATTR_ACTIVATION_PATHS.getAttributeValue(anElement);
    spec.setRawActivatedForPaths(activatedForPaths);

    String regexp =
      SchemaConstants.OSD_ATTR_ACTIVATION_PATH_REGEXP.getAttributeValue(anElement);
    spec.setRawActivatedForPathRegexp(regexp);

    String displayInMenu = SchemaConstants.OSD_ATTR_DISPLAY_IN_MENU.getAttributeValue(anElement);
    spec.setRawDisplayInMenu(displayInMenu);

    String order = SchemaConstants.OSD_ATTR_ORDER_IN_MENU.getAttributeValue(anElement);
    spec.setRawOrderInMenu(order);

    String className = SchemaConstants.OSD_ATTR_CLASS.getAttributeValue(anElement);
    // The permission bean is built only when a class attribute exists; without one, the spec gets
    // no permission spec at all.
    if (className != null)
    {
      JavaBeanSpecification servicePermissionsSpec =
        new JavaBeanSpecification(className, aCompiler.getSchema().getModuleName());
      // The loop below handles these three child elements itself, so the bean reader is told to
      // ignore them rather than treat them as bean properties.
      servicePermissionsSpec.registerSpecialElementToIgnore("confirmation");
      servicePermissionsSpec.registerSpecialElementToIgnore("group");
      servicePermissionsSpec.registerSpecialElementToIgnore("defaultPermission");
      servicePermissionsSpec.readPropertiesFromXmlElement(anElement, aCompiler);
      spec.setServicePermissionSpec(servicePermissionsSpec);
    }
    
    String displayInAdaptation =
      SchemaConstants.OSD_ATTR_DISPLAY_IN_INSTANCE.getAttributeValue(anElement);
    // A non-empty value only produces a compilation warning; the value is not stored on the spec.
    if (!StringUtils.isEmpty(displayInAdaptation))
    {
      aCompiler.addSpecificCompilationWarning("Attribute '"
          + SchemaConstants.OSD_ATTR_DISPLAY_IN_INSTANCE.getName()
          + "' is deprecated and should no longer be used on service definition.");
    }

    // Children
    List<Element> children = anElement.getChildren();
    Iterator<Element> it = children.iterator();
    while (it.hasNext())
    {
      Element childElement = it.next();
      // Children with any other name are skipped. If a name repeats, for example two group
      // children, each setter call replaces the previous value, so the last one wins.
      if (childElement.getName().equals("confirmation"))
      {
        readServiceChildEbxNamespaceConfirmation(spec, childElement, aCompiler);
      }
      else if (childElement.getName().equals("group"))
      {
        readServiceChildEbxNamespaceGroup(spec, childElement);
      }
      else if (childElement.getName().equals("defaultPermission"))
      {
        readServiceChildEbxNamespaceDefaultPermission(spec, childElement);
      }
    }

    // register service raw definition
    aCompiler.getSchema().getServiceRegistry().addRawServiceDefinition(spec);
  }

  private void readServiceChildEbxNamespaceGroup(UsdDataModelServiceRawSpec aSpec, Element anElement)
  {
    // The element's whole text value is stored raw as the group, without any validation.
    String group = anElement.getValue();
    aSpec.setRawGroup(group);
  }
  
  private void readServiceChildEbxNamespaceDefaultPermission(
    UsdDataModelServiceRawSpec aSpec,
    Element anElement)
  {
    String defaultPermission = anElement.getValue();
    aSpec.setRawDefaultPermission(defaultPermission);
  }

  @SuppressWarnings("deprecation")
  private void readServiceChildEbxNamespaceConfirmation(
    UsdDataModelServiceRawSpec aSpec,
    Element anElement,
    SchemaCompiler aCompiler)
  {
    UsdConfirmationOnServiceLaunch confirmation = new UsdConfirmationOnServiceLaunch();

    String confirmationDisable =
      SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getAttributeValue(anElement);
    confirmation.setRawConfirmation(confirmationDisable);

    UserMessage confirmationMessage = null;
    List<Element> listLabel = anElement.getChildren();

    Schema schema = aCompiler.getSchema();
    boolean isResourceBundleDefined = schema.getResourceBundleHolder().isResourceBundleDefined();
    // With a resource bundle, only the first label child is used, and its id attribute becomes a
    // bundle key; without a bundle, every label child is read as inline text.
    if (isResourceBundleDefined)
    {
      Iterator<Element> itLabel = listLabel.iterator();
      Element labelElement;
      // Skips children until the first one named label. If no label exists, the confirmation is
      // stored with a null message and the method returns early.
      do
      {
        if (!itLabel.hasNext())
        {
          confirmation.setConfirmationMessage(confirmationMessage);
          aSpec.setConfirmation(confirmation);
          return;
        }
        labelElement = itLabel.next();
      }
      while (!labelElement.getName().equals("label"));

      String osdID =
        labelElement.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(),
          SchemaConstants.OSD_NAMESPACE);
      // A label with no id in the schema's namespace is reported as an error, and the method
      // returns without setting any confirmation on the spec.
      if (osdID == null)
      {
        aCompiler.addSpecificCompilationError(XsSchemaReaderUtils
          .getContextualMessageWithElement(
            labelElement,
            "On service confirmation', element ', 'label' should have declared a "
              + SchemaConstants.XSD_ATTR_ID.getName() + " attribute."));
        return;
      }
      else
      {
        // Regular element.
        String bundleBaseName = schema.getResourceBundleHolder().getBundleBaseName();
        ClassLoader moduleClassLoader = schema.getModule().getModuleClassLoader();
        // The message refers to the key in the schema's bundle and carries the module class
        // loader, so it is looked up there rather than read from the element.
        confirmationMessage =
          new UserMessageRefXML(Severity.INFO, osdID, bundleBaseName, null, moduleClassLoader);
      }
    }
    else
    {
      // No resource bundle: read all the labels in all languages
      LocalizedText confirmationLabel = new LocalizedText();
      Iterator<Element> itLabel = listLabel.iterator();
      while (itLabel.hasNext())
      {
        Element labelElement = itLabel.next();
        if (labelElement.getName().equals("label"))
        {
          String locale = SchemaConstants.XML_ATTR_LANG.getAttributeValue(labelElement);
          // A label with no language attribute is stored under the JVM default locale.
          if (locale != null)
          {
            Locale aLocale = LocaleUtils.parseLocale(locale);
            confirmationLabel.addLocaleText(aLocale, labelElement.getText());
          }
          else
          {
            confirmationLabel.addLocaleText(Locale.getDefault(), labelElement.getText());
          }
        }
      }
      confirmationMessage = new UserMessageLocalizedText(Severity.INFO, confirmationLabel, null);
    }

    // Reached from the inline-label branch, or from the bundle branch once a label with an id has
    // been found.
    confirmation.setConfirmationMessage(confirmationMessage);
    aSpec.setConfirmation(confirmation);
  }
}
