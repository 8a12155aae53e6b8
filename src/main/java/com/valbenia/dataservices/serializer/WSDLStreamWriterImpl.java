/*
 * Writes XML Schema element declarations and annotations for WSDL descriptions through the
 * inherited XMLStreamWriterImpl. All public element methods funnel into the protected
 * writeElement; the simple variants fix the type to the xs:string built-in. writeElement first
 * checks that the type is an XSD built-in datatype, then writes an xs:element holding an optional
 * localized annotation and an xs:simpleType that restricts that base type. Attributes are added
 * just before the call that writes their element's tag, and that order is kept throughout.
 */
package com.valbenia.dataservices.serializer;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.boot.VM;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.OperationException;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

/**
 * @see {@link WSDLStreamWriter}.
 */
public final class WSDLStreamWriterImpl extends XMLStreamWriterImpl implements WSDLStreamWriter {

    public static final String XS_STRING = "xs:string";

    // /////////////////////////////////////////////////////////////////////////
    // //
    // Constructors //
    // //
    // /////////////////////////////////////////////////////////////////////////
    public WSDLStreamWriterImpl(OutputStream anOutputStream) {
        super(anOutputStream);
    }

    public WSDLStreamWriterImpl(OutputStream anOutputStream, boolean indentContent) {
        super(anOutputStream, indentContent);
    }

    @Override
    public final void writeCommonParameterForBranch(boolean isMandatory) throws OperationException {
        // The common parameters are plain string elements, so these three methods differ only in
        // element name and documentation message; isMandatory becomes minOccurs.
        this.writeSimpleElement(isMandatory,
                "branch",
                DataServicesMessages.get_Dataservices_Handler_Table_Branch());
    }

    @Override
    public final void writeCommonParameterForInstance(boolean isMandatory)
            throws OperationException {
        this.writeSimpleElement(isMandatory,
                "instance",
                DataServicesMessages.get_Dataservices_Handler_Table_Instance());
    }

    @Override
    public final void writeCommonParameterForVersion(boolean isMandatory) throws OperationException {
        this.writeSimpleElement(isMandatory,
                "version",
                DataServicesMessages.get_Dataservices_Handler_Table_Version());
    }

    @Override
    public final void writeDocumentation(UserMessage aUserMessage) throws OperationException {
        // One xs:annotation wraps one xs:documentation per configured locale that has a raw string
        // for the message. Locales without text are skipped, so the annotation can end up with no
        // children.
        this.writeStart("xs:annotation", "");
        for (Iterator<Locale> it = VM.getLocalization().getLocalesIterator(); it.hasNext(); ) {
            Locale locale = it.next();
            String documentation = UserMessageBridge.getRawStringOrNull(aUserMessage, locale);
            if (documentation == null) {
                continue;
            }
            // The xml:lang attribute is added on each pass, right before its own xs:documentation
            // element, because each element needs its own language tag.
            this.addAttribute(SchemaConstants.XML_PREFIX
                            + ":"
                            + SchemaConstants.XML_ATTR_LANG.getName(),
                    LocaleUtils.xsFormat(locale));
            this.writeText("xs:documentation", "", documentation);
        }
        this.writeEnd("xs:annotation", "");
    }

    @Override
    public final void writeElement(boolean isMandatory,
                                   String aName,
                                   SchemaTypeName aSchemaTypeName,
                                   UserMessage aDocumentation) throws OperationException {
        // The public signature takes the name before the type while the protected overload takes
        // the type first. A null default means no default attribute is written.
        this.writeElement(isMandatory, aSchemaTypeName, aName, aDocumentation, null);
    }

    @Override
    public final void writeElementWithDefaultValue(boolean isMandatory,
                                                   String aName,
                                                   SchemaTypeName aSchemaTypeName,
                                                   UserMessage aDocumentation,
                                                   String aDefaultValue) throws OperationException {
        this.writeElement(isMandatory, aSchemaTypeName, aName, aDocumentation, aDefaultValue);
    }

    @Override
    public final void writeSimpleElement(boolean isMandatory,
                                         String aName,
                                         UserMessage aDocumentation) throws OperationException {
        this.writeSimpleElementWithDefaultValue(isMandatory, aName, aDocumentation, null);
    }

    @Override
    public final void writeSimpleElementWithDefaultValue(boolean isMandatory,
                                                         String aName,
                                                         UserMessage aDocumentation,
                                                         String aDefaultValue)
            throws OperationException {
        // Simple elements always use the xs:string built-in type.
        this.writeElementWithDefaultValue(isMandatory, aName, SchemaTypeName.XS_STRING, aDocumentation, aDefaultValue);
    }

    /**
     * A null type is rejected rather than dereferenced; any other type is accepted only if it is
     * an XSD built-in datatype.
     */
    final boolean isAcceptedType(final SchemaTypeName aSchemaTypeName) {
        if (aSchemaTypeName == null) {
            return false;
        }
        return aSchemaTypeName.isXSDBuiltInDatatype();
    }

    protected final void writeElement(boolean isMandatory,
                                      SchemaTypeName aSchemaTypeName,
                                      String aName,
                                      UserMessage aDocumentation,
                                      String aDefaultValue) throws OperationException {

        // The check runs before any attribute or tag is written, so a rejected type leaves no
        // partial element in the output. The message prints "null" for a missing type to avoid
        // dereferencing it.
        if (this.isAcceptedType(aSchemaTypeName) == false) {
            throw OperationException.createError("Type '"
                    + (aSchemaTypeName == null ? "null" : aSchemaTypeName.getNameWithoutPrefix())
                    + "' is not yet accepted for serializer.");
        }

        // For example, isMandatory true gives minOccurs="1" and false gives minOccurs="0"; there
        // is no maxOccurs attribute.
        this.addAttribute("name", aName);
        this.addAttribute("minOccurs", isMandatory ? "1" : "0");
        if (aDefaultValue != null) {
            this.addAttribute("default", aDefaultValue);
        }

        // The attributes added above must precede this start call so they belong to xs:element and
        // not to the annotation or simpleType.
        this.writeStart("xs:element", "");
        if (aDocumentation != null) {
            this.writeDocumentation(aDocumentation);
        }

        this.writeStart("xs:simpleType", "");
        // The base is rebuilt from the unprefixed name, so a built-in type named "int" yields
        // base="xs:int" whatever prefix it carried.
        this.addAttribute("base", "xs:" + aSchemaTypeName.getNameWithoutPrefix());
        // The restriction has no facets, so it is written as a single empty element; simpleType
        // and element are then closed in reverse order of opening.
        this.writeStartEnd("xs:restriction", "");

        this.writeEnd("xs:simpleType", "");
        this.writeEnd("xs:element", "");
    }
}
