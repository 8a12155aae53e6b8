/*
 * Holds the pagination state of a get-changes request or response and converts it to and from SOAP
 * elements and schema declarations. A context takes one of three shapes. It is deactivated when no
 * pagination element is present, a creation context when a request gives pageSize, and a
 * continuation context when it carries the hex identifier of a registered context, plus pageNumber
 * and totalPages in responses. extractFromOperation parses incoming elements into one of these
 * shapes, buildForNext builds the context returned after each page and writePaginationInResponse
 * serializes it. The write...Type methods emit the matching schema, which mirrors the checks the
 * parser enforces.
 */
package com.valbenia.dataservices.impl;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.XMLStreamWriter;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.util.wsdl.DsvWSDLSchemaDependantGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.service.OperationException;

import java.util.Date;

import javax.xml.soap.SOAPElement;

public final class DsvGetChangesPaginationContext
{
	/**
	 * Lower bound for pageSize: the size constructor rejects anything smaller, so 49 fails and 50
	 * passes.
	 */
	private static final int PAGINATION_MIN_SIZE = 50;
	/**
	 * -1 marks a value as absent; the is...Undefined and is...Defined helpers compare against
	 * these.
	 */
	private static final int PAGE_SIZE_UNDEFINED = -1;
	private static final int PAGE_NUMBER_UNDEFINED = -1;
	private static final int TOTAL_PAGES_UNDEFINED = -1;

	private final boolean isActivated;
	private final boolean isCreation;
	private final boolean isLastPage;
	private final int size;
	private final int pageNumber;
	private final int totalPages;

	public static DsvGetChangesPaginationContext buildDeactivate()
	{
		return new DsvGetChangesPaginationContext();
	}

	public static DsvGetChangesPaginationContext buildForCreation(final int aSize) throws DataServicesException
	{
		return new DsvGetChangesPaginationContext(aSize);
	}

	/**
	 * When a response reaches its last page, for example lastReadPage 3 with totalPages 3, the
	 * identifier is dropped. That makes the context a last page and keeps the identifier out of
	 * the written response. Requests keep their identifier whatever the page numbers are.
	 */
	public static DsvGetChangesPaginationContext buildForNext(final boolean isRequest, Date anIdentifier, final int aLastReadPage,
			final int aTotalPages)
	{
		if (!isRequest && aLastReadPage == aTotalPages)
		{
			anIdentifier = null;
		}
		return new DsvGetChangesPaginationContext(isRequest, anIdentifier, aLastReadPage, aTotalPages);
	}

	private static DsvGetChangesPaginationContext extractFromContext(final boolean isRequest, final SOAPElement aContext)
			throws DataServicesException
	{
		// A request continues an existing context, so it must carry an identifier; a response may
		// omit it on its last page.
		final String identifier = DsaOperationHandlerHelper.extractDataFromHeader(aContext, "identifier");
		if (isRequest && StringUtils.isEmpty(identifier))
		{
			throw new DataServicesException("identifier parameter is required under context element.");
		}

		final String pageNumber = DsaOperationHandlerHelper.extractDataFromHeader(aContext, "pageNumber");
		int pageNumberValue;
		// Page numbers are read only from responses; in requests they stay at the undefined value.
		if (!isRequest)
		{
			pageNumberValue = Integer.parseInt(pageNumber);
		}
		else
		{
			pageNumberValue = PAGE_NUMBER_UNDEFINED;
		}

		final String totalPages = DsaOperationHandlerHelper.extractDataFromHeader(aContext, "totalPages");
		int totalPagesValue;
		if (!isRequest)
		{
			totalPagesValue = Integer.parseInt(totalPages);
		}
		else
		{
			totalPagesValue = TOTAL_PAGES_UNDEFINED;
		}

		Date identifierValue = null;
		if (StringUtils.isNotEmpty(identifier))
		{
			try
			{
				// A non-hex identifier makes Long.decode throw NumberFormatException, which is
				// reported here as a DataServicesException.
				identifierValue = extractIdentifierFromString(identifier);
			}
			catch (final NumberFormatException ex)
			{
				throw new DataServicesException("identifier must be the same value as previous response.");
			}
		}

		return new DsvGetChangesPaginationContext(isRequest, identifierValue, pageNumberValue, totalPagesValue);
	}

	public static DsvGetChangesPaginationContext extractFromOperation(final boolean isRequest, final SOAPElement aRequestOrResponse)
			throws DataServicesException
	{
		// A missing operation element and a missing pagination child both mean an unpaged call.
		if (aRequestOrResponse == null)
		{
			return buildDeactivate();
		}
		// pageSize and context are exclusive
		final SOAPElement pagination = DsaOperationHandlerHelper.getChildElement(aRequestOrResponse, "pagination");
		if (pagination == null)
		{
			return buildDeactivate();
		}

		final String size = DsaOperationHandlerHelper.extractDataFromHeader(pagination, "pageSize");
		final SOAPElement context = DsaOperationHandlerHelper.getChildElement(pagination, "context");

		// A request must carry exactly one of pageSize and context; both or neither are rejected
		// with the same message. Responses skip this check.
		if (isRequest)
		{
			final String errMessage = "pageSize or context must be defined (not both).";
			if (StringUtils.isNotEmpty(size) && context != null)
			{
				throw new DataServicesException(errMessage);
			}
			if (StringUtils.isEmpty(size) && context == null)
			{
				throw new DataServicesException(errMessage);
			}
		}

		// A request with pageSize starts a new paginated read. A non-integer size and a size below
		// the minimum both end as DataServicesException.
		if (isRequest && StringUtils.isNotEmpty(size))
		{
			try
			{
				final int sizeValue = Integer.parseInt(size);
				return buildForCreation(sizeValue);
			}
			catch (final NumberFormatException ex)
			{
				throw new DataServicesException("pageSize parameter of pagination must contains an integer value.", ex);
			}
		}

		// The remaining cases, a request holding a context or any response, are read from the
		// context element.
		return extractFromContext(isRequest, context);
	}

	public static boolean isPageNumberUndefined(final int aPageNumber)
	{
		return PAGE_NUMBER_UNDEFINED == aPageNumber;
	}

	public static boolean isSizeUndefined(final int aSize)
	{
		return PAGE_SIZE_UNDEFINED == aSize;
	}

	private static void writeContextElementType(final DsvWSDLSchemaDependantGenerator serializer, final boolean isRequest)
			throws OperationException
	{
		final WSDLStreamWriter writer = serializer.getWriter();

		writer.addAttribute("name", "context");
		writer.writeStart("xs:element", "");
		writer.writeDocumentation(DataServicesMessages.get_Dataservices_Handler_Table_Pagination_Context());
		writer.writeStart("xs:complexType", "");
		writer.writeStart("xs:sequence", "");

		// identifier is mandatory only in requests, because a response on its last page leaves it
		// out.
		boolean isMandatory = false;
		if (isRequest)
		{
			isMandatory = true;
		}

		DsaOperationHandler.writeSimpleElement(writer, "identifier", isMandatory,
				DataServicesMessages.get_Dataservices_Handler_Table_Pagination_Identifier(), "xs:string", null);

		// pageNumber and totalPages appear only in the response schema; a request sends just the
		// identifier.
		if (!isRequest)
		{
			DsaOperationHandler.writeSimpleElement(writer, "pageNumber", true,
					DataServicesMessages.get_Dataservices_Handler_Table_Pagination_PageNumber(), "xs:int", null);
		}

		if (!isRequest)
		{
			DsaOperationHandler.writeSimpleElement(writer, "totalPages", true,
					DataServicesMessages.get_Dataservices_Handler_Table_Pagination_TotalPages(), "xs:int", null);
		}

		writer.writeEnd("xs:sequence", "");
		writer.writeEnd("xs:complexType", "");
		writer.writeEnd("xs:element", "");
	}

	public static void writePaginationInResponse(final DsvGetChangesPaginationContext aPaginationContext,
			final XMLStreamResponseWriterImpl aSerializer) throws OperationException
	{
		// A deactivated context writes no pagination element at all.
		if (!aPaginationContext.isActivated())
		{
			return;
		}

		final XMLStreamWriter writer = aSerializer.getWriter();

		writer.writeStart("pagination", "");
		// A creation context echoes pageSize; any other writes a context element. In that element
		// the identifier is left out on the last page, pageNumber is written only when defined and
		// totalPages is always written.
		if (!isSizeUndefined(aPaginationContext.getSize()))
		{
			writer.writeText("pageSize", "", String.valueOf(aPaginationContext.getSize()));
		}
		else
		{
			writer.writeStart("context", "");
			if (!aPaginationContext.isLastPage())
			{
				writer.writeText("identifier", "", aPaginationContext.getIdentifierAsString());
			}
			if (!isPageNumberUndefined(aPaginationContext.getPageNumber()))
			{
				writer.writeText("pageNumber", "", String.valueOf(aPaginationContext.getPageNumber()));
			}
			writer.writeText("totalPages", "", String.valueOf(aPaginationContext.getTotalPages()));
			writer.writeEnd("context", "");
		}
		writer.writeEnd("pagination", "");
	}

	public static void writePaginationRequestType(final DsvWSDLSchemaDependantGenerator serializer) throws OperationException
	{

		final WSDLStreamWriter writer = serializer.getWriter();

		writer.addAttribute("name", "pagination");
		writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(), "0");
		writer.writeStart("xs:element", "");
		writer.writeStart("xs:complexType", "");
		// xs:choice makes the schema enforce the same pageSize-or-context exclusivity that
		// extractFromOperation checks at run time.
		writer.writeStart("xs:choice", "");

		DsaOperationHandler.writeSimpleElement(writer, "pageSize", /* isMandatory= */true,
				DataServicesMessages.get_Dataservices_Handler_Table_Pagination_PageSize(), "xs:int", null);

		writeContextElementType(serializer, /* isRequest= */true);

		writer.writeEnd("xs:choice", "");
		writer.writeEnd("xs:complexType", "");
		writer.writeEnd("xs:element", "");
	}

	public static void writePaginationResponseType(final DsvWSDLSchemaDependantGenerator serializer) throws OperationException
	{
		final WSDLStreamWriter writer = serializer.getWriter();

		writer.addAttribute("name", "pagination");
		writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(), "0");
		writer.writeStart("xs:element", "");
		writer.writeStart("xs:complexType", "");
		writer.writeStart("xs:sequence", "");
		writeContextElementType(serializer, /* isRequest= */false);
		writer.writeEnd("xs:sequence", "");
		writer.writeEnd("xs:complexType", "");
		writer.writeEnd("xs:element", "");
	}

	private Date identifier = null;
	private String identifierAsString = null;

	/**
	 * Deactivated context: every value is undefined and it counts as a last page.
	 */
	private DsvGetChangesPaginationContext()
	{
		this.isActivated = false;
		this.isCreation = false;
		this.isLastPage = true;
		this.size = PAGE_SIZE_UNDEFINED;
		this.pageNumber = PAGE_NUMBER_UNDEFINED;
		this.totalPages = TOTAL_PAGES_UNDEFINED;
	}

	/**
	 * Continuation context: a null identifier means the last page and leaves the identifier string
	 * null; otherwise the hex form is built once here.
	 */
	private DsvGetChangesPaginationContext(final boolean isRequest, final Date anIdentifier, final int aLastReadPage, final int aTotalPages)
	{
		this.isActivated = true;
		this.isCreation = false;
		this.size = PAGE_SIZE_UNDEFINED;
		this.pageNumber = aLastReadPage;
		this.identifier = anIdentifier;
		if (this.identifier == null)
		{
			this.isLastPage = true;
		}
		else
		{
			buildIdentifierAsString();
			this.isLastPage = false;
		}
		this.totalPages = aTotalPages;
	}

	private DsvGetChangesPaginationContext(final int aSize) throws DataServicesException
	{
		this.isActivated = true;
		// A size below the minimum throws before any other field except isActivated is set, so no
		// object is created.
		if (aSize < PAGINATION_MIN_SIZE)
		{
			throw new DataServicesException("pageSize parameter of pagination must be greater or equals to " + PAGINATION_MIN_SIZE);
		}
		this.isCreation = true;
		this.isLastPage = false;
		this.size = aSize;
		this.pageNumber = PAGE_NUMBER_UNDEFINED;
		this.totalPages = TOTAL_PAGES_UNDEFINED;
	}

	public Date getIdentifier()
	{
		return this.identifier;
	}

	private long getIdentifierAsLong()
	{
		if (this.identifier == null)
		{
			return 0L;
		}
		return this.identifier.getTime();
	}

	private void buildIdentifierAsString()
	{
		this.identifierAsString = buildIdentifierAsStringFromLong(getIdentifierAsLong());
	}

	public static String buildIdentifierAsString(final Date anIdentifier)
	{
		if (anIdentifier == null)
		{
			throw new NullPointerException("Identifier is required.");
		}
		return buildIdentifierAsStringFromLong(anIdentifier.getTime());
	}

	/**
	 * The hex text is read back by extractIdentifierFromString, which adds the 0x prefix itself
	 * before decoding.
	 */
	private static String buildIdentifierAsStringFromLong(final long anIdentifier)
	{
		return StringUtils.toBase16String(anIdentifier, 12); // No need add Prefix "0x"
	}

	/**
	 * Null until an identifier has been set, or given to the continuation constructor.
	 */
	public String getIdentifierAsString()
	{
		return this.identifierAsString;
	}

	public int getPageNumber()
	{
		return this.pageNumber;
	}

	public int getSize()
	{
		return this.size;
	}

	public int getTotalPages()
	{
		return this.totalPages;
	}

	public boolean isActivated()
	{
		return this.isActivated;
	}

	public boolean isCreation()
	{
		return this.isCreation;
	}

	public boolean isLastPage()
	{
		return this.isLastPage;
	}

	public boolean isPageNumerDefined()
	{
		return PAGE_NUMBER_UNDEFINED != this.pageNumber;
	}

	public boolean isPageSizeDefined()
	{
		return PAGE_SIZE_UNDEFINED != this.size;
	}

	public boolean isTotalPagesNumberDefined()
	{
		return TOTAL_PAGES_UNDEFINED != this.totalPages;
	}

	/**
	 * Also rebuilds the cached hex string, so getIdentifierAsString stays in step with the new
	 * date.
	 */
	public void setIdentifier(final Date anIdentifier)
	{
		this.identifier = anIdentifier;
		buildIdentifierAsString();
	}

	/**
	 * Example: "1f4" becomes "0x1f4" and decodes to 500, meaning 500 ms after the epoch. Text that
	 * already starts with 0x is used as is, and null is rejected with IllegalArgumentException.
	 */
	public static Date extractIdentifierFromString(final String anIdentifier)
	{
		if (anIdentifier == null)
		{
			throw new IllegalArgumentException("An identifier is required.");
		}
		String strToParse = anIdentifier;
		if (!strToParse.startsWith("0x"))
		{
			strToParse = "0x" + strToParse;
		}
		return new Date(Long.decode(strToParse));
	}

	@Override
	public String toString()
	{
		// Example: a continuation response on page 2 of 5 with an identifier prints "Intermediate
		// context '<hex>' page 2 on 5".
		if (!isActivated())
		{
			return "No pagination context";
		}

		final StringBuilder sb = new StringBuilder();

		if (isCreation())
		{
			sb.append("Creation for size ").append(getSize());
		}
		else if (isLastPage())
		{
			sb.append("Last");
		}
		else
		{
			sb.append("Intermediate");
		}
		if (getIdentifier() != null)
		{
			sb.append(" context '" + getIdentifierAsString() + "'");
		}
		if (isPageNumerDefined())
		{
			sb.append(" page " + getPageNumber());
		}
		if (isTotalPagesNumberDefined())
		{
			sb.append(" on ").append(this.totalPages);
		}

		return sb.toString();
	}
}
