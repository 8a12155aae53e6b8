/*
 * Serves the systemInformation administration operation. It resolves a locale from an optional
 * details element and requires repository management permission for the caller. It then writes
 * three categories in a fixed order: product boot information, repository information and VM boot
 * information. Each category holds a label and a list of items with a key, a label and zero or
 * more content values. The writeRequestType and writeResponseType methods emit the matching XML
 * Schema, so element names and order here must stay aligned with what handleSOAPBody writes. The
 * operation is offered only in ADMINISTRATION mode when the VM is not running in the cloud.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.CodeLabel;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.DrvConfigurationsPrinter;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvRegistry;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.DsaAdminHelper;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

/** Administration/SystemInformation Operation handler */
public final class DsvAdministration_SystemInformation extends DsvRepositoryOperationHandler
{
  /**
   * Element names shared by the response writer and the schema writer. Renaming one on one side
   * only would make responses disagree with the published WSDL.
   */
  private static final String ELEMENT_BOOT_INFO_EBX = "bootInfoEBX";
  private static final String ELEMENT_BOOT_INFO_VM = "bootInfoVM";
  private static final String ELEMENT_DETAILS = "details";
  private static final String ELEMENT_INFO_ITEM = "infoItem";
  private static final String ELEMENT_INFO_ITEM_KEY = "key";
  private static final String ELEMENT_INFO_ITEM_CONTENT = "content";
  private static final String ELEMENT_NAME = "name";
  private static final String ELEMENT_REPOSITORY_INFO = "repositoryInfo";
  private static final String MAX_OCCURS_ATTRIBUTE = "maxOccurs";

  private static final String MIN_OCCURS_ATTRIBUTE = "minOccurs";
  private static final String XS_STRING_TYPE = "xs:string";

  /* (non-Javadoc)
  * @see com.valbenia.dataservices.repository.DsvRepositoryOperationHandler#getDocumentation(java.lang.Object)
  */
  @Override
  public UserMessage getDocumentation(final Object parameters)
  {
    return DataServicesMessages
            .get_Dataservices_Handler_Administration_SystemInformation_MessagePattern();
  }

  /* (non-Javadoc)
   * @see com.valbenia.dataservices.repository.DsvRepositoryOperationHandler#getLabel()
   */
  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Administration_SystemInformation_Operations_Get();
  }

  /**
   * Without a details element, the VM default locale is used. A details element with a missing or
   * empty locale attribute is rejected. Otherwise, the attribute text is parsed by
   * LocaleUtils.parseLocale.
   */
  private Locale getLocale(final SOAPElement anElement) throws DataServicesException
  {
    if (anElement == null)
    {
      throw new IllegalArgumentException("SOAPElement argument should not be null.");
    }

    // The default locale serves both as the fallback and as the language of the error below, since
    // the requested locale is unknown at that point.
    final Locale defaultLocale = VM.getLocalization().getDefaultLocale();

    // Extract details element
    final SOAPElement detailsElement = DsaOperationHandlerHelper.getChildElement(anElement,
            ELEMENT_DETAILS);
    if (detailsElement == null)
    {
      return defaultLocale;
    }

    // Extract locale attribute
    String localeAsString = detailsElement
            .getAttribute("locale");
    if (StringUtils.isEmpty(localeAsString))
    {
      // Reports which element and which attribute are undefined, formatted in the default locale.
      throw new DataServicesException(DataServicesMessages.get_Dataservices_Undefined_Attribute(
              ELEMENT_DETAILS, "locale")
              .formatMessage(defaultLocale));
    }

    return LocaleUtils.parseLocale(localeAsString);
  }

  /* (non-Javadoc)
  * @see com.valbenia.dataservices.repository.DsvRepositoryOperationHandler#getOperationName()
  */
  @Override
  public String getOperationName()
  {
    return DsvRegistry.SYSTEM_INFORMATION;
  }

  /**
   * Returns silently when the session may manage the repository. Otherwise it throws, naming the
   * user's label and the operation, formatted in the requested locale.
   */
  private void checkRepositoryManagementPermission(Session aSession, Locale aLocale)
          throws DataServicesException
  {
    if (DsaAdminHelper.hasRepositoryManagementPermission(aSession))
    {
      return;
    }

    throw new DataServicesException(DataServicesMessages
            .get_Dataservices_Forbidden_ProfileForOperation(aSession.getUserReference().getLabel(),
                    getOperationName()).formatMessage(aLocale));
  }

  @Override
  protected void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer, SOAPElement anElement,
          Session aSession, SOAPMessageHelper.Protocol aProtocol) throws java.lang.Exception
  {
    // The start time is passed to the log entry at the end so the entry can report elapsed time.
    long start = System.currentTimeMillis();

    // The locale is resolved before the permission check so a refusal is worded in the caller's
    // locale. A malformed details element fails before permission is checked.
    Locale locale = getLocale(anElement);

    this.checkRepositoryManagementPermission(aSession, locale);

    /*** Generation of the response ***/

    aSerializer.writeStartOperationResponse(getOperationName(), null);

    // System information is written between the operation start and end wrappers. If this step
    // throws, the end wrapper is never written.
    writeSystemInformation(aSerializer.getWriter(), locale);

    aSerializer.writeEndOperationResponse(getOperationName(), null);

    // The log message is built only when info logging for Data Services is enabled.
    if (VM.log.dataServicesIsInfo())
    {
      VM.log.dataServicesInfo(super.createLogWithDetail("SOAP body processed for operation "
              + getOperationName(), aSession, start));
    }
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    // Both conditions must hold, so the registry's repository listings omit this operation in
    // cloud deployments and in every non-administration mode.
    return DsvWSDLRepositoryMode.ADMINISTRATION == mode && !VM.isCloud();
  }

  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    // The name attribute is added before the complexType element it belongs to is opened, a
    // pattern repeated throughout the schema writers.
    serializer.addAttribute(ELEMENT_NAME, getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    {
      serializer.writeStart("xs:sequence", "");

      // Declares the locale attribute of details as xs:string. Its value string is the VM default
      // locale's toString.
      DsaOperationHandler.Attribute locale = new DsaOperationHandler.Attribute(
              "locale", XS_STRING_TYPE, false, VM.getLocalization()
                      .getDefaultLocale().toString(), null);
      writeEmptyElementWithAttributes(serializer, ELEMENT_DETAILS, false, null, new DsaOperationHandler.Attribute[] { locale });

      serializer.writeEnd("xs:sequence", "");
    }
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute(ELEMENT_NAME, getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
    {
      serializer.writeStart("xs:sequence", "");

      // The three categories are declared in the same order writeSystemInformation emits them.
      // Inside an xs:sequence, a change of order on one side would break validation.
      writeSystemCategoryInformationType(serializer, ELEMENT_BOOT_INFO_EBX);
      writeSystemCategoryInformationType(serializer, ELEMENT_REPOSITORY_INFO);
      writeSystemCategoryInformationType(serializer, ELEMENT_BOOT_INFO_VM);

      serializer.writeEnd("xs:sequence", "");
    }
    serializer.writeEnd("xs:complexType", "");
  }

  private void writeSystemCategoryInformation(XMLStreamWriter aSerializer,
          String aSystemCategoryName, String aSystemCategoryLabel,
          DrvConfigurationsPrinter aPrinter, Locale aLocale) throws OperationException
  {
    // Keys are selected from the printer using the category name followed by an escaped dot, for
    // example "bootInfoVM" plus that suffix, and labels are localized with aLocale.
    List<CodeLabel> valueKeyList = aPrinter.computeKeys(aLocale, aSystemCategoryName + "\\.", "");

    aSerializer.writeStart(aSystemCategoryName, null);
    // Label
    aSerializer.writeText("label", null, aSystemCategoryLabel);
    for (CodeLabel valueKey : valueKeyList)
    {
      // Entries without a key are skipped, so a category can hold fewer infoItem elements than
      // computeKeys returned, down to none. The schema allows this with minOccurs 0.
      if (valueKey.getKey() == null)
      {
        continue;
      }

      // Info Item
      aSerializer.writeStart(ELEMENT_INFO_ITEM, null);

      // Key
      aSerializer.writeText(ELEMENT_INFO_ITEM_KEY, null, valueKey.getKey());
      // Label
      aSerializer.writeText("label", null, valueKey.getLabel());
      // Content
      writeSystemItemInfoContent(aSerializer, valueKey.getValue());

      aSerializer.writeEnd(ELEMENT_INFO_ITEM, null);
    }
    // Closes the category element opened with the same name, after its label and all info items.
    aSerializer.writeEnd(aSystemCategoryName, null);
  }

  private void writeSystemCategoryInformationType(WSDLStreamWriter aSerializer,
          String aSystemCategoryInformation) throws OperationException
  {
    // Each category element is declared to occur exactly once, matching the single write per
    // category in writeSystemInformation.
    aSerializer.addAttribute(ELEMENT_NAME, aSystemCategoryInformation);
    aSerializer.addAttribute(MIN_OCCURS_ATTRIBUTE, "1");
    aSerializer.addAttribute(MAX_OCCURS_ATTRIBUTE, "1");

    aSerializer.writeStart("xs:element", "");
    {
      aSerializer.writeStart("xs:complexType", "");
      {
        aSerializer.writeStart("xs:sequence", "");
        {
          // Label
          DsaOperationHandler.writeSimpleElement(aSerializer, "label", true, null,
                  XS_STRING_TYPE, null);

          // Info Item
          writeSystemInformationItemType(aSerializer);
        }
        aSerializer.writeEnd("xs:sequence", "");
      }
      aSerializer.writeEnd("xs:complexType", "");
    }
    aSerializer.writeEnd("xs:element", "");
  }

  private void writeSystemInformation(XMLStreamWriter aSerializer, Locale aLocale)
          throws DataServicesException, OperationException
  {
    // Repository details come from a printer derived from the current repository. The EBX and VM
    // printers below are built fresh on each call.
    Repository repository = RepositoryFacade.getInstance().getRepository();
    DrvConfigurationsPrinter printer = RepositoryBridge.toDrvConfigurationsPrinter(repository);

    /** Write EBX information */
    writeSystemCategoryInformation(
            aSerializer,
            ELEMENT_BOOT_INFO_EBX,
            AdminMessages.get_Admin_SystemInformation_Configuration(
                    _ProductInfo.getProductName(For.LABEL)).formatMessage(aLocale),
            DrvConfigurationsPrinter.getBootInfoEBXPrinter("", false, aLocale), aLocale);

    // The repository category sits between the EBX and VM categories, matching the declared
    // response sequence.
    writeSystemCategoryInformation(aSerializer, ELEMENT_REPOSITORY_INFO,
            AdminMessages.get_Admin_SystemInformation_Repository_Infos().formatMessage(aLocale),
            printer, aLocale);

    /** Write the Java VM Information */
    writeSystemCategoryInformation(aSerializer, ELEMENT_BOOT_INFO_VM,
            AdminMessages.get_Admin_SystemInformation().formatMessage(aLocale),
            DrvConfigurationsPrinter.getBootInfoVMPrinter("", false, aLocale), aLocale);
  }

  /**
   * Declares infoItem as 0..unbounded, each with key, label and 0..unbounded content values. This
   * mirrors writeSystemItemInfoContent, which can emit several or no content elements.
   */
  private void writeSystemInformationItemType(WSDLStreamWriter aSerializer)
          throws OperationException
  {
    aSerializer.addAttribute(ELEMENT_NAME, ELEMENT_INFO_ITEM);
    aSerializer.addAttribute(MIN_OCCURS_ATTRIBUTE, "0");
    aSerializer.addAttribute(MAX_OCCURS_ATTRIBUTE, "unbounded");

    aSerializer.writeStart("xs:element", "");
    {
      aSerializer.writeStart("xs:complexType", "");
      {
        aSerializer.writeStart("xs:sequence", "");
        {
          // Key
          DsaOperationHandler.writeSimpleElement(aSerializer, ELEMENT_INFO_ITEM_KEY, true, null,
                  XS_STRING_TYPE, null);
          // Label
          DsaOperationHandler.writeSimpleElement(aSerializer, "label", true, null,
                  XS_STRING_TYPE, null);

          // Content
          aSerializer.addAttribute(ELEMENT_NAME, ELEMENT_INFO_ITEM_CONTENT);
          aSerializer.addAttribute(MIN_OCCURS_ATTRIBUTE, "0");
          aSerializer.addAttribute(MAX_OCCURS_ATTRIBUTE, "unbounded");
          aSerializer.writeStart("xs:element", "");
          {
            aSerializer.writeStart("xs:simpleType", "");
            {
              // The restriction on xs:string has no facets, so any text is valid content.
              aSerializer.addAttribute("base", XS_STRING_TYPE);
              aSerializer.writeStartEnd("xs:restriction", "");
            }
            aSerializer.writeEnd("xs:simpleType", "");
          }
          aSerializer.writeEnd("xs:element", "");
        }
        aSerializer.writeEnd("xs:sequence", "");
      }
      aSerializer.writeEnd("xs:complexType", "");
    }
    aSerializer.writeEnd("xs:element", "");
  }

  private void writeSystemItemInfoContent(XMLStreamWriter aSerializer, Object aValue)
          throws OperationException
  {

    // A List value yields one content element per entry, so a list of two entries gives two
    // content elements and an empty list gives none. Any other value yields exactly one.
    // String.valueOf turns a null entry or value into the text "null".
    if (aValue instanceof List)
    {
      Iterator iter = ((List) aValue).iterator();
      while (iter.hasNext())
      {
        aSerializer.writeText(ELEMENT_INFO_ITEM_CONTENT, null, String.valueOf(iter.next()));
      }
    }
    else
    {
      aSerializer.writeText(ELEMENT_INFO_ITEM_CONTENT, null, String.valueOf(aValue));
    }
  }

}
