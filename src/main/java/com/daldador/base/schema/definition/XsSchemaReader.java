/*
 * Compiles one schema document into the compiler's Schema in three timed steps. It optionally
 * validates a packaged instance file, then parses the schema file into an element tree, then walks
 * the top-level children. Import, include and redefine children record other schema locations,
 * resolved relative to the current schema's name. Appinfo entries under annotation fill the
 * schema's holders for validation, extensions, inheritance, replication, add-ons and bindings.
 * Most problems are reported as compilation messages so that reading can continue. Unreadable
 * documents and unresolvable locations are thrown as LoadingException instead.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.binding.XmlJavaBindingReader;
import com.daldador.base.schema.binding.XsBinding;
import com.daldador.base.schema.binding.XsBindingReader;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItemSubjectOnXmlElement;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.daldador.test.TodoException;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

final class XsSchemaReader extends XsAbstractReader
{
	protected final SchemaCompiler schemaCompiler;
	
	/**
	 * Schema resolved by the most recent redefine element; it is assigned before that element's
	 * children are read and is never cleared afterwards.
	 */
	protected Schema redefinedSchema;

	public XsSchemaReader(SchemaCompiler aSchemaCompiler) {
		this.schemaCompiler = aSchemaCompiler;
	}

	@Override
	protected Type getCurrentType()
	{
		// Reading happens at schema level, where no type is being defined, so callers must not ask
		// this reader for one.
		throw new ShouldNotBeCalledException("");
	}

	@Override
	protected Schema getSchema()
	{
		return this.schemaCompiler.getSchema();
	}

	private Repository getRepository()
	{
		return this.schemaCompiler.getTargetRepository();
	}

	public void loadSchema() throws LoadingException, DataConversionException
	{
		// The order is fixed: optional validation, then document load, then interpretation, and
		// reserved setup comes last so it sees the fully read schema.
		long t0 = System.currentTimeMillis();
		boolean validationDone = _loadSchema();
		long t1 = System.currentTimeMillis();
		final Element schemaElt = _loadDocument();
		long t2 = System.currentTimeMillis();
		_loadSchemaEbxParser(schemaElt);
		long t3 = System.currentTimeMillis();
		long totalDuration = (t3 - t0);
		// Timings are reported only when the whole load takes over one second; for example, 400 ms
		// validation, 300 ms parse and 500 ms interpretation produce "1200 ms (validation: 400,
		// jdom: 300, ebx: 500)", and the validation part is omitted when no validation ran.
		if (totalDuration > 1000)
		{
			String timesInfo = totalDuration + " ms (";
			if (validationDone)
			{
				timesInfo += "validation: " + (t1 - t0) + ", ";
			}
			timesInfo += "jdom: " + (t2 - t1) + ", ";
			timesInfo += "ebx: " + (t3 - t2) + ")";
			this.addMessage(CompilationMessages.get_GeneralInfo_Schema_FileLoadingDuration(Severity.INFO,
					this.schemaCompiler.getSchema(),
					timesInfo));
		}
		if (this.getSchema().getSchemaName().isReserved())
		{
			this.getSchema().setupAsReserved(this.getSchemaCompiler());
		}
	}

	private Element _loadDocument() throws LoadingException
	{
		final SchemaName schemaName = this.schemaCompiler.getSchema().getSchemaName();
		// The stream comes from the target repository and is closed by try-with-resources on every
		// path.
		try (InputStream is = schemaName.getInputStream(this.getRepository()))
		{
			return XmlFactory.newDocument(is).getRootElement();
		}
		catch (LoadingException anEx)
		{
			// A LoadingException is rethrown with only its message, so its own cause is dropped;
			// any other failure is wrapped and keeps its cause.
			throw new LoadingException("Schema [" + schemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "]: could not read document, cause: " + anEx.getMessage());
		}
		catch (Throwable anEx)
		{
			throw new LoadingException("Schema [" + schemaName.toStringInfo(VM.getLocalization().getLocaleForLog()) + "]: could not read document.", anEx);
		}
	}

	private void _loadSchemaEbxParser(final Element schemaElt) throws LoadingException, DataConversionException
	{
		final List<Namespace> namespaces = schemaElt.getAdditionalNamespaces();
		for (int i = 0; i < namespaces.size(); i++)
		{
			final Namespace namespace = namespaces.get(i);
			// The first declaration that binds one of these two namespaces to another prefix
			// reports an error and stops the whole parse, so no schema children are read;
			// declarations registered before it remain.
			if ("http://www.w3.org/2001/XMLSchema".equals(namespace.getURI()) && !"xs".equals(namespace.getPrefix()))
			{
				this.getSchemaCompiler().addSpecificCompilationError("Current limitation: only the prefix 'xs' is accepted for namespace '" + "http://www.w3.org/2001/XMLSchema" + "'.");
				return;
			}
			if ("urn:ebx-schemas:common_1.0".equals(namespace.getURI()) && !"osd".equals(namespace.getPrefix()))
			{
				this.getSchemaCompiler().addSpecificCompilationError("Current limitation: only the prefix 'osd' is accepted for namespace '" + "urn:ebx-schemas:common_1.0" + "'.");
				return;
			}
			this.getSchema().addNamespaceDeclaration(namespace.getPrefix(), namespace.getURI());
		}

		// Children are dispatched by local name only, without checking their namespace.
		Iterator<Element> iter = schemaElt.getChildren().iterator();
		while (iter.hasNext())
		{
			this.readSchemaChild(iter.next());
		}
	}

	private void readSchemaAnnotation(final Element anElement) throws DataConversionException, LoadingException
	{
		Iterator<Element> iter = anElement.getChildren().iterator();
		while (iter.hasNext())
		{
			this.readSchemaAnnotationChild(iter.next());
		}
	}
	/**
	 * Annotation children other than an appinfo in the XSD namespace, such as documentation, are
	 * ignored without any message.
	 */
	private void readSchemaAnnotationChild(final Element element)
	{
		final String elementName = element.getName();
		final Namespace namespace = element.getNamespace();
		if (namespace.equals(SchemaConstants.XSD_NAMESPACE) && elementName.equals("appinfo"))
		{
			this.readSchemaAppinfo(element);
			return;
		}

	}

	private void readSchemaAppinfo(final Element anElement)
	{
		final Iterator<Element> iter = anElement.getChildren().iterator();
		while (iter.hasNext())
		{
			final Element child = iter.next();
			final Namespace namespace = child.getNamespace();
			final String name = child.getName();
			// Recognised elements in the OSD namespace are dispatched by name, and unknown ones
			// only produce a warning.
			if (namespace.equals(SchemaConstants.OSD_NAMESPACE))
			{
				if (name.equals("validation"))
				{
					this.readSchemaValidationSpec(child);
				}
				else if (name.equals("autoIncrement"))
				{
					this.readSchemaAutoIncrementSpec(child);
				}
				else if (name.equals("extensions"))
				{
					this.readSchemaExtensions(child);
				}
				else if (name.equals("inheritance"))
				{
					this.readSchemaInheritance(child);
				}
				else if (name.equals("relationalMode"))
				{
					this.readSchemaRelationalMode(child);
				}
				else if (name.equals("replication"))
				{
					this.readSchemaReplication(child);
				}
				else if (name.equals("documentation"))
				{
					this.readSchemaDocumentation(child);
				}
				else if (name.equals("resourceBundle"))
				{
					this.readSchemaExternalizedDoc(child);
				}
				else if (name.equals("addon"))
				{
					this.readSchemaAddon(child);
				}
				else
				{
					addMessage(CompilationMessages.get_Schema_FileLoading_Child_Invalid(Severity.WARNING, child,
							"appinfo"));
				}
			}
			else
			{
				final String urn = namespace.getURI();
				// Children in any other namespace, or with no namespace URI, are skipped silently;
				// only the binding namespace is interpreted.
				if (urn != null)
				{
					if (urn.equals("urn:ebx-schemas:binding_1.0"))
					{
						if (name.equals("binding"))
						{
							XsBindingReader reader = new XmlJavaBindingReader(child);
							this.readSchemaBinding(reader, child);
						}
						else
						{
							addMessage(CompilationMessages.get_Schema_FileLoading_Child_Invalid(Severity.WARNING, child,
									"appinfo"));
						}
					}

				}
			}
		}
	}

	/**
	 * @return true if validation was performed
	 */
	private boolean _loadSchema()
	{
		final SchemaName schemaName = this.schemaCompiler.getSchema().getSchemaName();
		if (!schemaName.isPackagedInModule())
		{
			return false;
		}
		String pathInModule = schemaName.getPathInModule();
		// The regex is anchored to the end, so "schemas/a.xsd" becomes "schemas/a.xml"; a path
		// that does not end in ".xsd" is left unchanged.
		String instanceFileInModule = pathInModule.replaceAll("\\.xsd$", ".xml");
		File instanceFile =
				this.schemaCompiler.getModule().getInternalResourcesRepository().getResourceExistingFile(instanceFileInModule);
		if (instanceFile == null)
		{
			return false;
		}

		File schemaXsdFile =
				this.schemaCompiler.getModule().getInternalResourcesRepository().getResourceExistingFile(pathInModule);
		if (schemaXsdFile == null)
		{
			return false;
		}

		this.addMessage(CompilationMessages.get_GeneralInfo_Schema_Parsing(Severity.INFO,
				pathInModule,
				instanceFile.getAbsolutePath()));
		// The result of validateSchemaInstance becomes the validationDone flag that loadSchema
		// uses to decide whether to report a validation time.
		return new XsReader(this.schemaCompiler, true).validateSchemaInstance(instanceFileInModule,
				schemaXsdFile,
				instanceFile);
	}

	private void readSchemaChild(final Element anElement) throws LoadingException, DataConversionException
	{
		final String name = anElement.getName();
		if (name.equals("annotation"))
		{
			this.readSchemaAnnotation(anElement);
		}
		else if (name.equals("import"))
		{
			this.readSchemaImport(anElement);
		}
		else if (name.equals("redefine"))
		{
			this.readSchemaRedefine(anElement);
		}
		else if (name.equals("include"))
		{
			this.readSchemaInclude(anElement);
		}
		else if (name.equals("complexType"))
		{
			new XsComplexTypeDefinitionReader(this).readComplexTypeDefinition(anElement, false);
		}
		else if (name.equals("element"))
		{
			// A top-level element declaration is read with a null first argument, unlike the
			// nested readers, which receive this reader only.
			new XsElementDeclarationReader(null, this).readDeclaration(anElement);
		}
		else if (name.equals("simpleType"))
		{
			new XsSimpleTypeDefinitionReader(this).readSimpleTypeDefinition(anElement, false);
		}
		else
		{
			this.addMessage(
					CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.INFO, anElement, "schema",
							name));
		}
	}

	private void readSchemaChildInRedefine(final Element anElement) throws LoadingException, DataConversionException
	{
		final String name = anElement.getName();
		final Namespace namespace = anElement.getNamespace();
		// Unlike top-level children, redefine children must be in the XSD namespace, and only
		// complex types are read; they are read with the redefine flag set to true.
		if (namespace.equals(SchemaConstants.XSD_NAMESPACE) && name.equals("complexType"))
		{
			new XsComplexTypeDefinitionReader(this).readComplexTypeDefinition(anElement, true);
		}
		else
		{
			this.addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.INFO,
					anElement,
					"redefine",
					name));
		}
	}

	private void readSchemaImport(final Element anElement) throws LoadingException
	{
		// A missing or empty schemaLocation reports an error and skips this import, so parsing
		// goes on.
		final String schemaLocation = XSD_ATTR_SCHEMALOCATION.getAttributeValue(anElement);
		if (StringUtils.isEmpty(schemaLocation))
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("Attribute '" + XSD_ATTR_SCHEMALOCATION.getName() + "' must be defined."));
			return;
		}
		final SchemaName location = this.computeSchemaName(schemaLocation);

		final String namespace = XSD_ATTR_NAMESPACE.getAttributeValue(anElement);
		// The import is recorded with its resolved name but is not loaded here, and the namespace
		// attribute may be absent.
		this.getSchema().addImport(new SchemaImport(namespace, location));
	}

	private void readSchemaInclude(final Element anElement) throws LoadingException
	{
		final String schemaLocation = XSD_ATTR_SCHEMALOCATION.getAttributeValue(anElement);
		if (StringUtils.isEmpty(schemaLocation))
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("Attribute '" + XSD_ATTR_SCHEMALOCATION.getName() + "' must be defined."));
			return;
		}
		SchemaName s = this.computeSchemaName(schemaLocation);
		try
		{
			// Unlike an import, an include is resolved and loaded immediately, so a failure aborts
			// the load with a LoadingException that carries only the cause's message.
			this.getSchema().addInclude(s.resolve(this.getRepository()));
		}
		catch (Exception e)
		{
			TodoException.rethrowIfCausedByTodoExceptionInTest(e);
			throw new LoadingException("Cannot include schema ["
					+ s.toStringInfo(VM.getLocalization().getLocaleForLog())
					+ "]: could not read document, cause: "
					+ e.getMessage());
		}
	}

	private void readSchemaRedefine(final Element anElement) throws DataConversionException, LoadingException
	{
		final String schemaLocation = XSD_ATTR_SCHEMALOCATION.getAttributeValue(anElement);
		if (StringUtils.isEmpty(schemaLocation))
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("Attribute '" + XSD_ATTR_SCHEMALOCATION.getName() + "' must be defined."));
			return;
		}
		SchemaName s = this.computeSchemaName(schemaLocation);
		try
		{
			// The redefined schema must be resolved before its children are read, because the
			// field stays set while they are read; it is registered on the schema only after all
			// of them are read.
			this.redefinedSchema = s.resolve(this.getRepository());
		}
		catch (Exception e)
		{
			throw new LoadingException("Cannot redefine schema ["
					+ s.toStringInfo(VM.getLocalization().getLocaleForLog())
					+ "]: could not read document, cause: "
					+ e.getMessage());
		}
		final Iterator<Element> iter = anElement.getChildren().iterator();
		while (iter.hasNext())
		{
			this.readSchemaChildInRedefine(iter.next());
		}
		this.getSchema().addRedefine(this.redefinedSchema);
	}

	private void readSchemaBinding(final XsBindingReader reader, final Element anElement)
	{
		// Binding failures never propagate, they only become compilation errors; a null binding is
		// ignored.
		try
		{
			final XsBinding binding = reader.loadBinding();
			if (binding != null)
			{
				this.getSchema().getBindings().addBinding(binding);
			}
		}
		catch (LoadingException e)
		{
			// A LoadingException without a cause already has a user-ready message, so that message
			// is reported alone.
			if (e.getCause() == null)
			{
				getSchemaCompiler().addSpecificCompilationError(e.getMessage());
			}
			else
			{
				getSchemaCompiler().addSpecificCompilationError("Failure when reading binding.", e);
			}
		}
		catch (Throwable t)
		{
			getSchemaCompiler().addSpecificCompilationError("Unexpected failure when reading binding.", t);
		}
	}

	private void readSchemaAutoIncrementSpec(final Element anElement)
	{
		final String value = OSD_ATTR_AUTOINCR_DISABLE_TABLE_CHECK.getAttributeValue(anElement);
		// Without the attribute, the schema's auto-increment spec is left as it was.
		if (value == null)
		{
			return;
		}
		final boolean disableAutoIncrementTableCheck = XsFormats.SINGLETON.parseBoolean(value);
		this.getSchema().getAutoIncrementSpec().setDisableMaxTableCheck(disableAutoIncrementTableCheck);
	}

	private void readSchemaValidationSpec(final Element anElement)
	{
		// Checks that the threshold is a valid integer
		final Element thresholdElement = anElement.getChild("validationMessageThreshold");
		if (thresholdElement != null)
		{
			final String rawThreshold = thresholdElement.getValue();
			if (StringUtils.isNotEmpty(rawThreshold))
			{
				try
				{
					// The parsed value is discarded; this only checks the threshold. A non-integer
					// stops the method before any validation spec is set, so the other validation
					// properties are lost too.
					Integer.parseInt(rawThreshold.trim());
				}
				catch (NumberFormatException ex)
				{
					this.getSchemaCompiler().addMessage(CompilationMessages.get_Schema_FileLoading_Element_ValueNotInteger(Severity.ERROR,
							anElement,
							thresholdElement.getName(),
							rawThreshold));
					return;
				}
			}
		}
		final JavaBeanSpecification spec =
				new JavaBeanSpecification(SchemaValidationProperties.class.getName(), this.getSchema().getModuleName());
		spec.readPropertiesFromXmlElement(anElement, this.schemaCompiler);
		this.getSchema().setValidationSpec(spec);
	}

	private void readSchemaExtensions(final Element anElement)
	{
		String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
		if (className == null)
		{
			this.addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
			return;
		}
		final SchemaExtensionsHolder extensionsHolder = this.getSchema().getExtensions();
		// A second extensions element reports an error, but execution continues, so its spec
		// replaces the earlier one.
		if (extensionsHolder.getExtensionsSpec() != null)
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("'osd:extensions' is already set on schema."));
		}
		final JavaBeanSpecification spec = new JavaBeanSpecification(className, this.getSchema().getModuleName());
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());

		extensionsHolder.setExtensionsSpec(spec);
	}

	private void readSchemaInheritance(final Element anElement)
	{
		final SchemaInheritanceHolder inheritanceHolder = this.getSchema().getInheritanceHolder();
		if (inheritanceHolder.isInheritanceDefined())
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("A 'inheritance' is already set on schema."));
		}
		// An inheritance element without children is only warned about and leaves the holder
		// unchanged.
		if (anElement.getChildren().isEmpty())
		{
			this.addMessage(UserMessage.createWarning("'inheritance' element is missing under 'dataSetInheritance'"));
			return;
		}
		final Iterator<Element> iter = anElement.getChildren().iterator();
		while (iter.hasNext())
		{
			Element child = iter.next();
			final String name = child.getName();
			if (name.equals("dataSetInheritance"))
			{
				final String value = child.getValue();
				// The value is checked with isValidValue first so that parseString only ever sees
				// accepted values; invalid values are reported against the child element.
				if (SchemaInheritanceMode.isValidValue(value))
				{
					SchemaInheritanceMode dataSetInheritance = SchemaInheritanceMode.parseString(value);
					inheritanceHolder.setDataSetInheritance(dataSetInheritance);
				}
				else
				{
					this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(child),
							UserMessage.createError("Value '" + value + "' is invalid."));
				}
			}
			else
			{
				this.addMessage(CompilationMessages.get_Schema_FileLoading_Child_NotInterpreted(Severity.INFO,
						child,
						"dataSetInheritance",
						name));
			}
		}
	}

	private void readSchemaRelationalMode(Element anElement)
	{
		final JavaBeanSpecification spec = new JavaBeanSpecification(SchemaRelationalModeBean.class.getName(),
				(getSchema().getModuleName()));
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());
		final SchemaRelationalModeHolder relationalModeHolder = getSchema().getRelationalModeHolder();
		relationalModeHolder.setSpec(spec);
	}
	private void readSchemaReplication(Element anElement)
	{
		// Unlike the single-valued holders, replication specs accumulate, so each replication
		// element adds one more spec.
		final JavaBeanSpecification spec = RpSchemaReplicationUnitBean.createJavaBeanSpecification(getSchema());
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());
		final RpSchemaReplicationHolder holder = this.getSchema().getReplicationHolder();
		holder.addReplicationSpec(spec);
	}

	private void readSchemaExternalizedDoc(final Element anElement)
	{
		final SchemaResourceBundleHolder resourceBundleHolder = getSchema().getResourceBundleHolder();
		// The first resourceBundle wins: a duplicate is reported and ignored rather than replacing
		// it.
		if (resourceBundleHolder.isResourceBundleDefined())
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("A element 'resourceBundle' is already defined in this schema."));
			return;
		}
		String source = XSD_ATTR_SOURCE.getAttributeValue(anElement);
		if (source == null)
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("Attribute '" + XSD_ATTR_SOURCE.getName() + "' must be defined."));
			return;
		}
		getSchema().setRessourceBundleHolder(source);
	}
	private void readSchemaDocumentation(final Element anElement)
	{
		String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
		if (className == null)
		{
			this.addMandatoryAttributeErrorMessage(anElement, SchemaConstants.OSD_ATTR_CLASS, false);
			return;
		}
		final SchemaDocumentationHolder documentationHolder = this.getSchema().getSchemaDocumentationHolder();
		// As with extensions, a duplicate is reported but the new spec still overwrites the
		// earlier one.
		if (documentationHolder.getDocumentationSpec() != null)
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					UserMessage.createError("'osd:documentation' is already set on schema."));
		}
		final JavaBeanSpecification spec = new JavaBeanSpecification(className, this.getSchema().getModuleName());
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());
		documentationHolder.setDocumentationSpec(spec);
	}

	private void readSchemaAddon(final Element anElement)
	{
		String rawAddonName = anElement.getValue();
		// Surrounding whitespace is trimmed, and a blank value counts as missing.
		String addonName = StringUtils.trimAndConvertToNullIfEmpty(rawAddonName);
		if (addonName == null)
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					CompilationMessages.get_Schema_Property_Addon_Name_Undefined(Severity.ERROR));
			return;
		}
		DmmSchemaHolder schemaAddonHolder = this.getSchema().getSchemaDataModelModifierHolder();
		// registerModifyingModuleName returns true when the module name was already registered,
		// which is how duplicate add-on entries are detected.
		final boolean alreadyContainsName = schemaAddonHolder.registerModifyingModuleName(ModuleName.forString(addonName));

		if (alreadyContainsName)
		{
			this.getSchemaCompiler().addMessage(new ValidationItemSubjectOnXmlElement(anElement),
					CompilationMessages.get_Schema_Property_Addon_Name_Duplicated(Severity.ERROR, addonName));
			return;
		}
	}

	private SchemaName computeSchemaName(final String schemaLocation) throws LoadingException
	{
		try
		{
			// Locations are resolved relative to the schema being compiled, and any failure is
			// wrapped as a LoadingException so that callers handle a single exception type.
			return this.getSchema().getSchemaName().resolveLocationString(schemaLocation);
		}
		catch (Exception e)
		{
			throw new LoadingException(e);
		}
	}
}
