/*
 * Serializes the data model's user services into an XML document: a header comment, then a
 * services root holding one service element per service. Each service element is written with its
 * optional children in a fixed order: documentation, resourcePath, permissions, group, activation,
 * displayInMenu, orderInMenu, confirmation and defaultPermission. Optional children are omitted
 * when their value is null or empty. Any failure is rethrown as an EbxRuntimeException from parse.
 */
package com.valbenia.dma.schema;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.dma.beans.ServiceConfirmation;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpService;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.service.Session;

import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * This class owns a serializer writing an XML file 
 * definition containing the user services defined in the data model.
 *
 */
public final class DataModelServicesSerializer extends AbstractDataModelSerializer
{

  protected DataModelServicesSerializer(
    DmpModel aModel,
    Session aSession)
  {
    super(aModel,aSession);
  }

  
  /**
   * The steps must run in this order so that the header comment comes before the root element and
   * the document is closed last; every exception is wrapped in EbxRuntimeException.
   */
  @Override
  public void parse() throws IOException, XMLStreamException 
  {
    try 
    {
      writeStartDocument();
      writeHeaderComment();
      writeServices();
      writeEndDocument();
    } 
    catch (Exception ex) 
    {
      throw new EbxRuntimeException(ex);
    }
  }

  
  /**
   * Write the user services.
   * @throws Exception
   */
  private void writeServices() throws Exception
  {
    List<DmpService> services = getDataModel().getServices();
    // When the model has no services, no root element is written and the document holds only the
    // header comment.
    if (services.isEmpty()) 
    {
      return;
    }

    // The namespace and schemaLocation attributes are added right before the services root starts;
    // the location pairs the userServices namespace with its XSD under the configured root.
    addAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    addAttribute("xsi:" + SchemaConstants.XSD_ATTR_SCHEMALOCATION.getName(), 
      "urn:ebx-schemas:userServices_1.0 "+VM.properties.getSchemaLocationRoot()+"userServices_1.0.xsd");
    writeStart("services", "urn:ebx-schemas:userServices_1.0");
    for (DmpService service:services)
    {
      writeService(service);
    }
    writeEnd("services", "urn:ebx-schemas:userServices_1.0");
    
  }
  
  
  /**
   * Write a service definition.
   * @param aService
   * @throws Exception
   */
  private void writeService(DmpService aService) throws Exception
  {
    
    // A null service raises IllegalArgumentException, and a service without a name raises an
    // Exception, so each emitted service element carries a name attribute.
    if (aService == null) throw new IllegalArgumentException("A service must me defined.");
    String serviceName = aService.getName();
    if (StringUtils.isEmpty(serviceName))
    {
      throw new Exception("Service element name not defined");
    }
    String serviceElementName = serviceName;
   
    // The name attribute is added before writeStart so that it lands on the service element.
    addAttribute(SchemaConstants.XSD_ATTR_NAME.getName(), serviceElementName);
    writeStart("service", "");
    
    writeServiceDocumentationDeclaration(aService);
    
    String resourcePath = aService.getResourcePath();
    // A path equal to "---" is treated like an empty one, and no resourcePath element is written
    // for it.
    if (!StringUtils.isEmpty(resourcePath) && !"---".equals(resourcePath))
    {
      writeStartEndWithValue("resourcePath", resourcePath, "");
    }
    
    JBSJavaBeanSpec permissions = aService.getPermission();
    if (permissions != null)
    {
      // The permission bean is written as a permissions element; both boolean flags are passed as
      // false.
      writeJavaBean(permissions, "permissions", false, false);
    }
    
    String group = aService.getGroup();
    if (StringUtils.isNotEmpty(group))
    {
      writeStartEndWithValue("group", group, "");
    }
    
    writeServiceActivation(aService);
    
    // Boolean and Integer values are written only when set; for example, an order of 3 gives an
    // orderInMenu element with value 3.
    Boolean displayInMenu = aService.getDisplayInMenu();
    if (displayInMenu != null) 
    {
      writeStartEndWithValue("displayInMenu", displayInMenu.toString(), "");
    }

    Integer orderInMenu = aService.getOrder();
    if (orderInMenu != null) 
    {
      writeStartEndWithValue("orderInMenu", String.valueOf(orderInMenu), "");
    }
    
    writeServiceConfirmation(aService);
    
    // The default activation value is written under the element name defaultPermission.
    String defaultActivation = aService.getDefaultActivation();
    if (StringUtils.isNotEmpty(defaultActivation)) 
    {
      writeStartEndWithValue("defaultPermission", defaultActivation, "");
    }
    writeEnd("service", "");
  }
  
  /**
   * Write service activation
   * @param aService
   * @throws Exception
   */
  private void writeServiceActivation(DmpService aService) throws Exception
  {
    // Nothing is written when no activation paths are set; otherwise the paths go inside
    // activation/onDataModel.
    String activatedForPaths = aService.getActivatedForPaths();
    if (StringUtils.isEmpty(activatedForPaths))
    {
      return;
    }
    writeStart("activation", "");
    writeStart("onDataModel", "");
    // In regexp mode the whole string becomes a single pathRegExp element; otherwise it is split
    // on whitespace, so "/root/a /root/b" gives two path elements.
    boolean isRegexp = aService.isActivatedForRegexp();
    if (isRegexp)
    {
      writeStartEndWithValue("pathRegExp", activatedForPaths, "");
    }
    else
    {
      final String[] tokens = activatedForPaths.split("\\s");
      for (int i=0 ; i< tokens.length ; i++)
      {
        final String token = tokens[i];
        writeStartEndWithValue("path", token, "");
      }
    }
    
    writeEnd("onDataModel", "");
    writeEnd("activation", "");
  }
  
  
  /**
   * Write service documentation reference.
   * @param service
   * @throws Exception
   */
  private void writeServiceDocumentationDeclaration(DmpService service) throws Exception
  {
    // Documentation is written only when the service has a non-empty list of localized entries; a
    // null at either level skips it.
    LabelDescription documentation = service.getDocumentation();
    if (documentation == null) return;
    List<LabelDescriptionForLocale> documentationForLocaleList = documentation.getLocalizedDocumentations();
    if (documentationForLocaleList == null) return;
    if (documentationForLocaleList.isEmpty()) return;
    extractAndWriteDocumentation(documentationForLocaleList, false, true);
  }
  
  private void writeServiceConfirmation(DmpService aService) throws XMLStreamException
  {
    ServiceConfirmation confirmation = aService.getConfirmation();
    if (confirmation == null) return;

    // The attribute is the inverse of the confirmation flag: a confirmation value of true writes
    // disable="false", and false writes disable="true".
    if (confirmation.isConfirmationValue())
    {
      addAttribute(SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getName(), "false");
    }
    else
    {
      addAttribute(SchemaConstants.OSD_ATTR_SERVICE_CONFIRMATION_DISABLE.getName(), "true");
    }
    writeStart("confirmation", "");
    // The confirmation message is written as localized label entries inside the confirmation
    // element.
    writeLocalizedMessages(confirmation.getConfirmationMessage(), "label");
    writeEnd("confirmation", "");
  }
  

  // HEADER COMMENT
  // ==============
  
  /**
   * Write header comment.
   * @throws XMLStreamException
   */
  private void writeHeaderComment() throws XMLStreamException
  {
    // The header text names the product vendor and name together with the data model name.
    String adaptationReference = getDataModel().getDataModelName().getStringName();
    String infos = "XML for user services generated from " + _ProductInfo.getProductVendorAndName(For.GENERATOR) + " DMA instance [reference="+adaptationReference+"]";
    writeHeaderComment(infos);
  }

  /**
   * XML indentation.
   */
  @Override
  public boolean isContentIndented() 
  {
    // The XML file is indented.
    return true;
  }

}
