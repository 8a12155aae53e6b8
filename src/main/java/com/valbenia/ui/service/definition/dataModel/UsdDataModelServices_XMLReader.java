/*
 * Reads a user-services XML stream into a data-model registry by parsing it into a JDOM document,
 * checking the root element and passing each "service" child to a per-service reader that shares
 * the same registry and compiler. Problems in the document's content are sent to the compiler as
 * messages and do not stop compilation. Only a failure to read or parse the stream is thrown, as a
 * LoadingException. All fields are set once in the constructor, and _loadDocument consumes the
 * stream it was given.
 */
package com.valbenia.ui.service.definition.dataModel;

import com.daldador.base.persistence.LoadingException;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;

import java.io.InputStream;

final class UsdDataModelServices_XMLReader
{
    private final InputStream      inputStream;
    private final SchemaCompiler   schemaCompiler;

    private final UsdRegistryOnDataModel registry;

    private static final UserMessageString ROOT_ELEMENT_ERROR_MESSAGE = UserMessage.createError("User services file must start with element [usdservices");



    protected UsdDataModelServices_XMLReader(
            UsdRegistryOnDataModel aRegistry,
            InputStream aServicesInputStream,
            SchemaCompiler aCompiler)
    {
        this.registry = aRegistry;
        this.inputStream = aServicesInputStream;
        this.schemaCompiler = aCompiler;
    }


    protected void _loadDocument()
    throws LoadingException
    {
        final Document document;

        // Try-with-resources closes the caller's stream whether parsing succeeds or fails, so the
        // stream belongs to this reader from the point it is passed in.
        try
        (InputStream is = this.inputStream)
        {
            document = XmlFactory.newDocument(is);
        }
        catch (Throwable anEx)
        {
            // Any Throwable, errors included, is wrapped into a LoadingException that names the
            // schema and keeps the original as its cause.
            throw new LoadingException(
                    "Schema ["
                    +
                    this.schemaCompiler.getSchema().getSchemaName().toStringInfo(VM.getLocalization().getLocaleForLog())
                    +
                    "]: failure when reading user services file.",
                    anEx);
        }

        final Element rootElement = document.getRootElement();

        // With no root element, the error is reported and no children are read.
        if (rootElement==null)
        {
            this.addMessage(ROOT_ELEMENT_ERROR_MESSAGE);
            return;
        }

        final String rootElementName = rootElement.getName();

        // Only a root named "services" is accepted; with any other name nothing is read or
        // registered.
        if (!"services".equals(rootElementName))
        {
            this.addMessage(ROOT_ELEMENT_ERROR_MESSAGE);
            return;
        }

        for (Element child : rootElement.getChildren())
        {
            String name = child.getName();

            if ("service".equals(name))
            {
                // A new per-service reader is built for each service element and given the shared
                // registry and compiler.
                UsdDataModelServiceRawSpec_XMLReader aServiceDefinitionFromXML = new UsdDataModelServiceRawSpec_XMLReader(this.registry, this.schemaCompiler);

                aServiceDefinitionFromXML.readServiceDefinition(child);
            }
            else
            {
                // Unknown children produce only a warning, and the loop continues with the next
                // sibling.
                this.addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(
                        Severity.WARNING,
                        child,
                        "usdservices",
                        name));
            }
        }
    }


    /**
     * Messages are collected by the compiler; callers learn of errors through the compiler and not
     * through a return value.
     */
    private void addMessage(UserMessage aMessage)
    {
        this.schemaCompiler.addMessage(aMessage);
    }




}
