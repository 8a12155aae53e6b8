/*
 * Rebuilds the content of a data-model dataset (DmpModel) from an XML schema, as a Procedure run
 * inside a ProcedureContext. execute resolves the source schema, collects its roots, purges the
 * earlier content of the model, then writes each part in a fixed order: module and schema
 * properties, included schemas, toolbars, simple types, complex types, roots, services, AJAX
 * components, uniqueness constraints, bindings, replications, add-ons, entity mappings and
 * extensions. Writer helpers get this procedure and call back into it to reach the model, register
 * uniqueness constraints, check whether Java components are ignored and record unsupported
 * features. Errors gather in importResult and are thrown together once every step has run.
 */
package com.valbenia.dma.services.importXSD;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.binding.XmlJavaBinding;
import com.daldador.base.schema.binding.XsBinding;
import com.daldador.base.schema.binding.XsBindings;
import com.daldador.base.schema.binding.XsbJavaPathConstants;
import com.daldador.base.schema.binding.XsbRootSpec;
import com.daldador.base.schema.definition.DmmSchemaHolder;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaDocumentationHolder;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaInheritanceHolder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaResourceBundleHolder;
import com.daldador.base.schema.definition.SchemaToolbarHolder;
import com.daldador.base.schema.definition.SchemaValidationProperties;
import com.daldador.base.schema.definition.SimpleTypeDefinition;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.TSchemaAjaxSpecification;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsSchemaAutoIncrementSpec;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultImpl;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.addon.AddonAdaptationTableUtil;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.dma.beans.BindingRootProperties;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.beans.FacetValidationPolicy;
import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.beans.ReplicationTableBean;
import com.valbenia.dma.beans.SchemaInheritanceBean;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.datamodelextension.DmeDMAExtensionHelper;
import com.valbenia.dma.datamodelextension.DmeExtensionHolder;
import com.valbenia.dma.exceptions.ImportModelException;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DataModelImportSpec;
import com.valbenia.dma.persistence.DmpAddon;
import com.valbenia.dma.persistence.DmpAjaxComponent;
import com.valbenia.dma.persistence.DmpBinding;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpEntityMapping;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.persistence.DmpReplication;
import com.valbenia.dma.persistence.DmpSchemaIncluded;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.epm.entitymapping.JpmBundleEntityRegistryBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.service.ImportSpec;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceRawSpec_ImportIntoDMA;
import com.valbenia.ui.service.definition.dataModel.UsdRegistryOnDataModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @hidden
 * Internal API
 *
 */
public final class ReverseSchemaProcedure implements Procedure
{
  /**
   * Target model; every record created by the import belongs to it, and the purge in
   * prepareForImport clears its earlier content.
   */
  private final DmpModel model;
  /**
   * Set only at the start of execute, so it is null before execute runs and getSchemaToImport
   * returns null until then.
   */
  private Schema schema;
  /**
   * Filled by writers through addUniquenessConstraints, keyed by the element the constraints were
   * declared on. It stays null when no writer registers any, and generateUniquenessConstraints
   * then does nothing.
   */
  private Map<DmpElement,List<UniquenessBean>> uniquenessConstraints;
  private final DataModelImportSpec importSpec;
  /**
   * Set from VM.isCloud() at the start of execute. When true, replications are reported as
   * unsupported, and writers can read it through isAdvancedModeDisabled().
   */
  private boolean isAdvancedModeDisabled ;
  /**
   * Gathers one ValidationItem per unsupported feature met during the import; checkImportResult
   * turns any error-level item into an exception.
   */
  private final ValidationResultImpl importResult;

  /**
   * Only stores its arguments; the schema is resolved later, in execute, against the repository of
   * the running context.
   */
  public ReverseSchemaProcedure(DmpModel aModel,DataModelImportSpec anImportSpec)
  {
    model = aModel;
    importSpec = anImportSpec;
    importResult = new ValidationResultImpl();
  }
  
  public void execute(ProcedureContext aContext) throws Exception
  {
    // Read once per run, before any step that depends on it.
    isAdvancedModeDisabled = VM.isCloud();
    // Full privileges and no history for the whole procedure, so the purges and record creations
    // below are neither blocked by permissions nor historized.
    aContext.setAllPrivileges(true);
    aContext.setHistoryActivation(false);
    // The model is put in update mode before the steps that call its setters and commitUpdates.
    model.mdpAdapter().switchToUpdate(aContext.getSession());
    
    schema = importSpec.getSourceSchema().resolveForMinimalUse(aContext.getAdaptationHome().getRepository());
    // Roots are gathered before the purge; getSchemaRoots also marks every global element
    // declaration as global, including those it does not return.
    List<Type> rootsInSchema = getSchemaRoots();
    // Deletes the model's earlier content so that the steps below create records afresh rather
    // than adding duplicates to the earlier ones.
    prepareForImport(rootsInSchema, aContext);
    
    importModuleProperties(aContext);
    importIncludedSchemas(aContext);
    importSchemaProperties(aContext);
    importToolbars(aContext);
    // Simple types are written before any complex type is visited.
    importSimpleTypes(aContext);
    
    // Complex types are written in two passes: the first writes each type's own record, the second
    // writes children, so children are written only after every complex type record exists.
    List<DMAComplexTypeDefinitionVisitorWriter> complexTypes = new ArrayList<>();
    Iterator<Type> it = schema.getTypesIterator();
    while(it.hasNext())
    {
      Type definition = it.next();
      // Service and AJAX definitions are complex types too, but they are left to importServices
      // and importAJAXComponent.
      if(definition.isComplexType() && !definition.isServiceDefinition() && !definition.isAjaxDefinition())
      {
        DMAComplexTypeDefinitionVisitorWriter typeWriter = new DMAComplexTypeDefinitionVisitorWriter(aContext, definition, this);
        typeWriter.writeType();
        complexTypes.add(typeWriter);
      }
    }
    
    // Second pass over the same writers, in the order in which their types were written.
    Iterator<DMAComplexTypeDefinitionVisitorWriter> complexTypeIterator = complexTypes.iterator(); 
    while (complexTypeIterator.hasNext()) {
    	DMAComplexTypeDefinitionVisitorWriter typeWriter = complexTypeIterator.next();
    	typeWriter.writeChildren();
    }

    
    // Roots come after all types. Uniqueness constraints are resolved only after roots, because
    // writers register them while writing, and resolution looks elements up by path in the model.
    importRoots(rootsInSchema, aContext);
    importServices(aContext);
    importAJAXComponent(aContext);
    generateUniquenessConstraints(aContext);
    importBindings(aContext);
    importReplications(aContext);
    importAddons(aContext);
    importEntityMappings(aContext);
    importDataModelExtensions(aContext);
    
    // Runs last, so one failing import reports every unsupported feature at once instead of
    // stopping at the first.
    checkImportResult();
  }

  /**
   * Each reference root is handed to DMATypeReferenceVisitorWriter with no parent. Every other
   * root gets a new root-category type record and an element record linked to it, and
   * reverseStructure then writes the root's content through a DMAComplexTypeVisitorWriter.
   */
  private void importRoots(List<Type> roots,ProcedureContext aContext) throws OperationException
  {
    if(roots.isEmpty())
    {
      return;
    }
    
    Iterator<Type> it = roots.iterator();
    while(it.hasNext())
    {
      Type root = it.next();
      if(root.isReference())
      {
        DMATypeReferenceVisitorWriter writer = new DMATypeReferenceVisitorWriter(aContext, null, root, this);
        writer.writeType();
      }
      else
      {
        DmpType rootType = DmpFactory.newTypeForCreate(model, aContext);
        // The root category tells this type apart from the types written by importSimpleTypes and
        // the complex type writers.
        rootType.setNodeCategory(CategoryTypeDefinition.CATEGORY_ROOT);
        rootType.createRecord(aContext);

        DmpElement rootElement = DmpFactory.newElementForCreate(model, aContext);
        
        // root is not to be attached to a parent element
        rootElement.setContainerId(null);
        
        // The type record is created first, and the element refers to it by its UUID.
        rootElement.setNodeId(rootType.getUUID());
        
        // The element takes the formatted name of the root element declaration.
        String rootName = root.getElementName().format();
        rootElement.setElementName(rootName);
        rootElement.createRecord(aContext);
        
        DMAComplexTypeVisitorWriter writer = new DMAComplexTypeVisitorWriter(aContext, null, root, this);
        reverseStructure(rootType, rootElement, aContext, writer);
      }
    }
  }

  /**
   * Only SimpleTypeDefinition instances are written here; complex types are left to the two passes
   * in execute.
   */
  private void importSimpleTypes(ProcedureContext context)
  {
    Iterator<Type> it = schema.getTypesIterator();
    while(it.hasNext())
    {
      Type definition = it.next();
      if(definition instanceof SimpleTypeDefinition)
      {
        DMASimpleTypeDefinitionVisitorWriter definitionWriter = new DMASimpleTypeDefinitionVisitorWriter(context, definition, this);
        definitionWriter.writeType();
      }
    }
  }
  
  /**
   * Returns the global element declarations whose value access spec string is exactly "--" or
   * "--:CC:--", in schema order; an empty list makes importRoots a no-op.
   */
  private List<Type> getSchemaRoots()
  {
    List<Type> roots = new ArrayList<>();
    Iterator<Type> ite = schema.getGlobalElementDeclarations().iterator();
    while(ite.hasNext())
    {
      Type root = ite.next();
      // Set on every declaration, before the filter below.
      root.setGlobalElement(true);
      if("--".equals(root.getValueAccessSpecString()) || "--:CC:--".equals(root.getValueAccessSpecString()))
      {
        roots.add(root);
      }
    }
    return roots;
  }
  
  /**
   * For each registered constraint, each field path (selector plus field) is resolved to an
   * element in the model and made relative to the table holding it. Then a new UniquenessBean is
   * appended to that table's existing constraints and committed. Fields that cannot be resolved
   * are logged and dropped. A constraint with no resolvable table is dropped entirely.
   */
  private void generateUniquenessConstraints(ProcedureContext context) throws OperationException
  {
    if (uniquenessConstraints == null)
    {
      return;
    }
    
    // container tables already resolved, indexed by element UUID
    Map<String,DmpEntity> tables = new HashMap<>();

    // For each element having constraints
    Iterator<Map.Entry<DmpElement, List<UniquenessBean>>> iterator = uniquenessConstraints.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<DmpElement, List<UniquenessBean>> entry = iterator.next(); 
      DmpElement element = entry.getKey();
      List<UniquenessBean> constraints = entry.getValue();

      // HashMap allows a null key; such an entry is skipped.
      if(element == null)
      {
        continue;
      }  
      
      // Relative field paths are resolved against this path.
      String currentPath = element.getPath();

      // For each constraint
      Iterator<UniquenessBean> iteratorConstraints = constraints.iterator(); 
      while (iteratorConstraints.hasNext())
      {
        UniquenessBean currentConstraint = iteratorConstraints.next();

        DmpEntity containerTable = null; 
        
        // Fields of the constraint
        List<String> uniqueFields = new ArrayList<>();

        List<String> uniqueFieldsFromSchema = currentConstraint.getField();
        Iterator<String> uniqueFieldsIterator = uniqueFieldsFromSchema.iterator();
        // Process all fields
        while (uniqueFieldsIterator.hasNext())
        {
          String uniqueFieldPath = uniqueFieldsIterator.next();
          // The field path is the selector path followed by the field path.
          Path uniquenessNodePath = Path.parse(currentConstraint.getSelector()).add(uniqueFieldPath);
          
          Path pathTofieldInSchema;
          // A relative path is appended to the declaring element's path; an absolute path is used
          // as it is.
          if (uniquenessNodePath.isRelative())
          {
            pathTofieldInSchema = Path.parse(currentPath).add(uniquenessNodePath);
          }
          else
          {
            pathTofieldInSchema = uniquenessNodePath;
          }
          
          String formattedPath = pathTofieldInSchema.format();
          DataModelElement uniqueElement;
          // A field that points back to the declaring element itself uses that element instead of
          // a model lookup.
          if (formattedPath.equals(currentPath))
          {
            uniqueElement = element;
          }
          else
          {
            uniqueElement = model.lookupElementFromAbsolutePath(pathTofieldInSchema);
          }
          
          // A missing field is logged and skipped, and the constraint carries on with its
          // remaining fields.
          if (uniqueElement == null)
          {
            VM.log.kernelWarn("Path [" + formattedPath + "] defined in uniqueness constraint [" + currentConstraint.getName() + "] does not exist in model [" + schema.getSchemaName().getCanonicalUniqueName() + "]");
            continue;
          }
          
          // compute table containing the unique elements of this constraint (if not already defined)
          if (containerTable == null)
          {
            // check if the table of this element has already been resolved
            if (!tables.containsKey(element.getUUID()))
            {
              // If the declaring element is itself a table, that table holds the constraint.
              // Otherwise it is the table containing the field's entity, and only if that table is
              // internal.
              if(element.isTable())
              {
                containerTable = element;
              }
              else
              {
                DntEntity elementEntity = DntHelper.getElementInModel(model, pathTofieldInSchema);
                DntEntity tableContainerEntity = elementEntity.getContainerTable();
                
                if (tableContainerEntity != null && tableContainerEntity.isInternal())
                {
                  containerTable = (DmpEntity) tableContainerEntity.getDataModelEntity();
                }
              }
              
              // Table does not exist
              if(containerTable == null)
              {
                // Only this field is skipped; containerTable stays null, so the next field of the
                // constraint tries the resolution again.
                VM.log.kernelWarn("Path [" + formattedPath + "] defined in uniqueness constraint [" + currentConstraint.getName() + "] is not under a table [" + schema.getSchemaName().getCanonicalUniqueName() + "]");
                continue; // ignore it
              }
              
              tables.put(element.getUUID(), containerTable);
            }
            // This table has already been reached! 
            else
            {
              containerTable = tables.get(element.getUUID());
            }
          }

          // add the field in the existing or new table
          if (containerTable != null)
          {
            // The table's path is removed from the field path; for example, table /root/t and
            // field /root/t/a give /a.
            uniqueFields.add(formattedPath.replaceFirst(containerTable.toElement().getPath(), ""));
          }
        }

        // ignore this constraint if no table where identified
        if (containerTable == null)
        {
          continue;
        }
        
        // retrieve existing constraints if any or create a new list
        List<UniquenessBean> constraintDefinedInTable = containerTable.getXsUnique();
        if (constraintDefinedInTable == null)
        {
          constraintDefinedInTable = new ArrayList<>();
        }
        // Each constraint switches the table to update mode and commits on its own.
        containerTable.switchToUpdateMode(context.getSession());
        UniquenessBean resolvedUniquenessBean = UniquenessBean.createBean(uniqueFields, currentConstraint.getName());
        resolvedUniquenessBean.setDefaultErrorMessage(currentConstraint.getDefaultErrorMessage());
        
        FacetValidationPolicy validationBean = currentConstraint.getValidation();
        if(validationBean != null)
        {
          // Attached only when the source constraint has a validation policy, and it is copied
          // rather than shared.
          resolvedUniquenessBean.setValidation(validationBean.copyFacetValidation());
        }
        constraintDefinedInTable.add(resolvedUniquenessBean);
        containerTable.setXsUnique(constraintDefinedInTable);
        containerTable.commitUpdates(context);
      }
    }
  }

  /**
   * Does nothing when the schema defines no service. When Java components are ignored, it records
   * an error instead of importing. Otherwise it delegates to the service import and then sets the
   * XSD user services flag from whether the model now has services.
   */
  private void importServices(ProcedureContext context) throws OperationException
  {
    UsdRegistryOnDataModel serviceRegistry =schema.getServiceRegistry(); 
    if(serviceRegistry.getAllServiceDefinitions().isEmpty())
    {
      return;
    }
    if(ignoreJavaComponents())
    {
      addErrorForUnsupportedFeature(null, "osd:services", false);
      return;
    }
    UsdDataModelServiceRawSpec_ImportIntoDMA.SINGLETON.importServices(context, model, serviceRegistry);
    // The model is switched to update mode again after the delegated import, before the flag is
    // set and committed.
    model.mdpAdapter().switchToUpdate(context.getSession());
    model.setEnableXSDUserServices(model.hasServices());
    model.commitUpdates(context);
  }

  /**
   * Each AJAX specification becomes one component record. Its business rule is found or created
   * from the specification's Java bean spec, and its label and description come from the type
   * definition.
   */
  private void importAJAXComponent(ProcedureContext context) throws OperationException
  {
    // if there is no AJAX Definition to import, do nothing
    if (schema.getAllAjaxComponents().isEmpty())
    {
      return;
    }

    // If Java components are ignored, report an error
    if (ignoreJavaComponents())
    {
      // Reported without the class attribute, unlike the documentation and extensions errors.
      addErrorForUnsupportedFeature(null, "osd:ajaxComponent", false);
      return;
    }
    
    Iterator<TSchemaAjaxSpecification> it = schema.getAllAjaxComponents().iterator();
    while(it.hasNext())
    {
      TSchemaAjaxSpecification spec = it.next();
      DmpAjaxComponent newAjaxComponent = DmpFactory.newAjaxComponentForCreate(model, context);
      
      String componentName = spec.getName();
      
      JavaBeanSpecification jbs = spec.getSpec();
      JBSJavaBeanSpec businessRule = model.getOrCreateBusinessRuleIfNeeded(jbs, context);
      
      newAjaxComponent.setName(componentName);
      
      writeAJAXComponentDocumentation(spec,newAjaxComponent);
      
      newAjaxComponent.setComponent(businessRule);
      
      newAjaxComponent.createRecord(context);
    }
  }
  
  /**
   * Label and description are formatted for each locale the model lists and nothing else; with no
   * available locale, the documentation carries no localized entry.
   */
  private void writeAJAXComponentDocumentation(TSchemaAjaxSpecification AJAXSpec, DmpAjaxComponent newAjaxComponent) 
  {
    UserMessage description, label;
    description = AJAXSpec.getTypeDefinition().getDescription();
    label = AJAXSpec.getTypeDefinition().getLabel();
    LabelDescription documentation = new LabelDescription();
    List<Locale> availableLocales = model.getAvailableLocales();
    
    for (Iterator<Locale> it = availableLocales.iterator(); it.hasNext(); ) 
    {
      Locale locale = it.next();
      String currentDescription = description.formatMessage(locale);
      String currentLabel = label.formatMessage(locale);
      documentation.setLocalizedDocumentations(locale, currentLabel, currentDescription);
    }
    newAjaxComponent.setDocumentation(documentation);
  }

  /**
   * Copies schema-level settings onto the model and commits them once at the end: resource bundle,
   * documentation, inheritance, extensions, auto-increment check, and validation properties.
   */
  private void importSchemaProperties(ProcedureContext aContext) throws Exception
  {

    // resource bundles are only imported for core schemas in the internal development environment
    if((VM.dev.isInternalDevelopmentEnvironment() && schema.getSchemaName().isCoreSchema()))
    {
      SchemaResourceBundleHolder resourceBundleHolder = schema.getResourceBundleHolder();
      if(resourceBundleHolder.isResourceBundleDefined())
      {
        String bundleBaseName = resourceBundleHolder.getBundleBaseName();
        // Only the text after the last dot is kept; "a.b.Messages" gives "Messages", and a name
        // without a dot is kept whole, since lastIndexOf returns -1.
        model.setResourceBundle(bundleBaseName.substring(bundleBaseName.lastIndexOf(".")+1));
      }
    }
    
    SchemaDocumentationHolder documentationHolder = schema.getSchemaDocumentationHolder();
    // When a documentation spec is present, it is set as a business rule, or an error is recorded
    // if Java components are ignored. When none is present, the model's documentation is cleared.
    if (documentationHolder.getDocumentationSpec() != null)
    {
      if (!ignoreJavaComponents())
      {
        JavaBeanSpecification documentationSpec = documentationHolder.getDocumentationSpec();
        JBSJavaBeanSpec specType = model.getOrCreateBusinessRuleIfNeeded(documentationSpec, aContext);
        model.setDocumentation(specType);
      }
      else
      {
        addErrorForUnsupportedFeature(null, "xs:schema/xs:annotation/xs:appinfo/osd:documentation", true);
      }
    }
    else
    {
      model.setDocumentation(null);
    }
    
    SchemaInheritanceHolder inheritanceProperty = schema.getInheritanceHolder();
    if(inheritanceProperty.isInheritanceDefined())
    {
      SchemaInheritanceBean bean = new SchemaInheritanceBean();
      // Only whether the data set inheritance mode is "all" is kept.
      bean.setDataSetInheritance(inheritanceProperty.getDataSetInheritanceMode().isAll());
      model.setInheritance(bean);
    }
    
    SchemaExtensionsHolder extensionsHolder = schema.getExtensions();
    // A null holder is treated like an absent spec, and the model's extension is cleared.
    if(extensionsHolder != null && extensionsHolder.getExtensionsSpec() != null)
    {
      if (!ignoreJavaComponents())
      {
        JavaBeanSpecification extensionsSpec = extensionsHolder.getExtensionsSpec();
        JBSJavaBeanSpec specType = model.getOrCreateBusinessRuleIfNeeded(extensionsSpec, aContext);
        model.setExtension(specType);
      }
      else
      {
        addErrorForUnsupportedFeature(null, "extensions", true);
      }
    }
    else
    {
      model.setExtension(null);
    }
    
    XsSchemaAutoIncrementSpec autoIncrementSpec = schema.getAutoIncrementSpec();
    // Copied on every import, whatever the value.
    model.setDisableAutoIncrementTableCheck(autoIncrementSpec.isDisableMaxTableCheck());
    
    // Validation properties are set on the model only when at least one of the two parameters is
    // present and usable; otherwise the model's current value is left as it is.
    JavaBeanSpecification validationSpec = schema.getValidationSpec();
    if(validationSpec != null)
    {
      SchemaValidationProperties properties = new SchemaValidationProperties();
      boolean hasValidationProperties = false;
      String disableMinOccurs = validationSpec.getParameterStringValueOrNull(SchemaConstants.VLD_ATTR_DISABLE_MIN_OCCURS_CHECK.getName());
      if(StringUtils.isNotEmpty(disableMinOccurs))
      {
        hasValidationProperties = true;
        // Boolean.valueOf gives true only for "true", ignoring case; any other non-empty text
        // gives false.
        properties.setDisableMinOccursCheck(Boolean.valueOf(disableMinOccurs));
      }
      String threshold = validationSpec.getParameterStringValueOrNull("validationMessageThreshold");
      if(StringUtils.isNotEmpty(threshold))
      {
        try
        {
          // For example, "50" sets a threshold of 50, while "abc" throws, is caught, and leaves
          // the threshold unset.
          Integer integer = Integer.valueOf(threshold);
          properties.setValidationMessageThreshold(integer);
          hasValidationProperties = true;
        }
        catch (NumberFormatException e) { /* ignore this property */ }
      }
      if(hasValidationProperties)
      {
        model.setValidationProperties(properties);
      }
    }
    model.commitUpdates(aContext);
  }

  /**
   * Runs only when the import spec asks for the model configuration. A local file source clears
   * the module, the path in the module and the class location, and selects embedded publication.
   * Otherwise the module name and class location are copied, and the path and in-module
   * publication are set only when the schema name is a SchemaInModuleName.
   */
  private void importModuleProperties(ProcedureContext aContext) throws OperationException
  {
    if(!importSpec.importModelConfiguration())
    {
      return;
    }
    if(importSpec.getSourceSchema().isLocalFile())
    {
      model.setModuleName(null);
      model.setPathInModule(null);
      model.setLocationForClass(null);
      model.setPublicationMode(DataModelPublicationMode.EMBEDDED_MODE.getFlagString());
      model.commitUpdates(aContext);
      return;
    }
    
    model.setModuleName(importSpec.getSourceSchema().getModuleName());
    SchemaName schemaName = schema.getSchemaName();
    // For any other kind of schema name, the publication mode and path in module are left
    // unchanged.
    if(schemaName instanceof SchemaInModuleName)
    {
      String pathInModule = ((SchemaInModuleName)schemaName).getPathInModule();
      model.setPathInModule(pathInModule);
      model.setPublicationMode(DataModelPublicationMode.IN_MODULE_MODE.getFlagString());
    }
    model.setLocationForClass(importSpec.getSrcPath());
    model.commitUpdates(aContext);
  }

  /**
   * One record per included schema that is a publication or is packaged in a module, and is not
   * reserved. Publications are recorded as embedded with no module; the others are recorded as
   * in-module.
   */
  private void importIncludedSchemas(ProcedureContext context) throws OperationException
  {
    List<Schema> includedSchemas = schema.getIncludedSchemas();
    Iterator<Schema> iter = includedSchemas.iterator();
    while(iter.hasNext())
    {
      // This local variable hides the schema field inside the loop, so here it is the included
      // schema, not the one being imported.
      Schema schema = iter.next();
      SchemaName schemaName = schema.getSchemaName();
      if(!(schemaName.isPublication() || schemaName.isPackagedInModule()) || schemaName.isReserved())
      {
        continue;
      }
      DmpSchemaIncluded includedSchema = DmpFactory.newSchemaIncludedForCreate(model, context);
      SchemaBean bean = SchemaBean.createSchemaBean(schemaName);
      includedSchema.setSchemaProperties(bean);
      
      if(schemaName.isPublication())
      {
        includedSchema.setCategory(DataModelPublicationMode.EMBEDDED_MODE.getFlagString());
        // The module is cleared on the bean after it has been attached to the record.
        bean.setModule(null);
      }
      else
      {
        includedSchema.setCategory(DataModelPublicationMode.IN_MODULE_MODE.getFlagString());
      }
      
      includedSchema.createRecord(context);
    }
  }

  /**
   * Each Java binding's path constants become binding records keyed by target directory and type
   * name. When a record with that key already exists, the new root specs are appended to its root
   * properties and the record is updated; otherwise a record is created. The bindings table was
   * truncated in prepareForImport.
   */
  private void importBindings(ProcedureContext context) throws OperationException
  {
    XsBindings bindings = schema.getBindings();
    
    // If there is no schema bindings to import, exit immediately
    if(!bindings.isBindingsDefined())
    {
      return;
    }
    // If Java components are ignored, report an error
    if(ignoreJavaComponents())
    {
      addErrorForUnsupportedFeature(null, "ebxbnd:binding", false);
      return;
    }
    
    AdaptationTable bindingsTable = model.mdpAdapter().getTable(MetaModel_All._Root_Bindings.getPathInSchema());
    
    Iterator<XsBinding> it = bindings.getBindings().iterator();
    while(it.hasNext())
    {
      // The cast expects each binding to be an XmlJavaBinding.
      XmlJavaBinding javaBinding = (XmlJavaBinding) it.next();
      
      // Backslashes become forward slashes, so "a\b" and "a/b" give the same key.
      String targetDirectory = javaBinding.getTargetDirectory().getPath().replaceAll("\\\\","/");
      List<XsbJavaPathConstants> pathTarget = javaBinding.getJavaPathConstantsTargets();
      Iterator<XsbJavaPathConstants> pathIterator = pathTarget.iterator();
      while(pathIterator.hasNext())
      {
        XsbJavaPathConstants constant = pathIterator.next();
        String typeName = constant.getTypeName();

        // Lookup by the two-part key (directory, type name), so two constants sharing it in one
        // import end up in one record.
        PrimaryKey pks = bindingsTable.computePrimaryKey(new Object[] {targetDirectory,typeName});
        Adaptation occurrence = bindingsTable.lookupAdaptationByPrimaryKey(pks);
        
        DmpBinding binding;
        List<BindingRootProperties> rootProperties = null;
        if(occurrence == null)
        {
          binding = DmpFactory.newBindingForCreate(model, context);
          binding.setTargetDirectory(targetDirectory);
          binding.setTypeName(typeName);
        }
        else
        {
          binding = DmpFactory.newBindingForUpdate(occurrence, context.getSession());
          rootProperties = binding.getRootProperties();
        }
        
        if(rootProperties == null)
        {
          rootProperties = new ArrayList<>();
        }
        
        Iterator<XsbRootSpec> specsIterator = constant.getRootSpecs().iterator();
        while(specsIterator.hasNext())
        {
          XsbRootSpec spec = specsIterator.next();
          BindingRootProperties root = new BindingRootProperties();
          root.setPrefix(spec.getPrefix());
          root.setRelativeToRoot(spec.isRelativeToRoot());
          root.setRoot(spec.getRootPath().format());
          rootProperties.add(root);
        }
        
        binding.setRootProperties(rootProperties);
        
        if(occurrence == null)
        {
          binding.createRecord(context);
        }
        else
        {
          binding.commitUpdates(context);
        }
      }
    }
  }

  /**
   * Does nothing when there is no replication spec, and records an error when
   * isAdvancedModeDisabled is true. Otherwise each spec becomes one replication record whose
   * properties hold its data space, data set, refresh and tables.
   */
  private void importReplications(ProcedureContext context) throws OperationException
  {
    RpSchemaReplicationHolder replicationHolder = schema.getReplicationHolder();
    // getReplicationSpecs is called here only to test for emptiness and again below for a fresh
    // iterator, so this check uses up nothing.
    if(!replicationHolder.getReplicationSpecs().hasNext())
    {
      return;
    }
    if(isAdvancedModeDisabled)
    {
      addErrorForUnsupportedFeature(null, "xs:schema/xs:annotation/xs:appinfo/osd:replication", false);
      return;
    }

    Iterator<JavaBeanSpecification> it = replicationHolder.getReplicationSpecs();
    while(it.hasNext())
    {
      DmpReplication newReplicationForCreate = DmpFactory.newReplicationForCreate(model, context);
      JavaBeanSpecification spec = it.next();
      newReplicationForCreate.setName(spec.getParameterStringValueOrNull("name"));

        ReplicationBean properties = new ReplicationBean();
        properties.setDataSpace(spec.getParameterStringValueOrNull("dataSpace"));
        properties.setDataSet(spec.getParameterStringValueOrNull("dataSet"));
        properties.setRefresh(spec.getParameterStringValueOrNull("refresh"));
        
        List<JavaBeanSpecification> tableSpecs = spec.getParameterJBSValues("table");
        
        List<ReplicationTableBean> tables = new ArrayList<>();
        Iterator<JavaBeanSpecification> tableIterator = tableSpecs.iterator();
        while(tableIterator.hasNext())
        {
          JavaBeanSpecification tableSpec = tableIterator.next();
          ReplicationTableBean tableBean = new ReplicationTableBean();
          tableBean.setTablePath(tableSpec.getParameterStringValueOrNull("path"));
          tableBean.setNameInDatabase(tableSpec.getParameterStringValueOrNull("nameInDatabase"));
          tables.add(tableBean);
          
          // Element mappings are attached only when the table spec returns a non-null "element"
          // list.
          List<JavaBeanSpecification> elementsSpecs = tableSpec.getParameterJBSValues("element");
          if(elementsSpecs != null)
          {
            List<RpSchemaReplicationTableElementBean> elements = new ArrayList<>();
            for(JavaBeanSpecification elementSpec:elementsSpecs)
            {
              RpSchemaReplicationTableElementBean elementBean = new RpSchemaReplicationTableElementBean();
              elementBean.setPath(elementSpec.getParameterStringValueOrNull("path"));
              elementBean.setNameInDatabase(elementSpec.getParameterStringValueOrNull("nameInDatabase"));
              elements.add(elementBean);
            }
            tableBean.setElements(elements);
          }
        }
        properties.setTables(tables);
      newReplicationForCreate.setProperties(properties);
      newReplicationForCreate.createRecord(context);
    }
  }

  /**
   * One add-on record per module name listed as modifying the schema.
   */
  private void importAddons(ProcedureContext aContext) throws OperationException
  {
    DmmSchemaHolder schemaAddonHolder = schema.getSchemaDataModelModifierHolder();
    for (ModuleName mname : schemaAddonHolder.getModifyingModuleNames())
    {
      DmpAddon addon = DmpFactory.newAddonForCreate(model, aContext);
      addon.setName(mname.getStringName());
      addon.createRecord(aContext);
    }
  }
  
  /**
   * Nothing is written when no entity mapping spec is found. Otherwise each "table" entry becomes
   * a mapping record with its entityName and path parameters.
   */
  private void importEntityMappings(ProcedureContext aContext) throws OperationException
  {
    JavaBeanSpecification entityMappingSpec = JpmBundleEntityRegistryBridge.getEntityMappingSpec(schema);
    
    if(entityMappingSpec == null)
    {
      return;
    }

    List<JavaBeanSpecification> tables = entityMappingSpec.getParameterJBSValues("table");
    for(JavaBeanSpecification tableSpec:tables)
    {
      DmpEntityMapping entityMapping = DmpFactory.newEntityMappingForCreate(model, aContext);
      entityMapping.setEntityName(tableSpec.getParameterStringValueOrNull("entityName"));
      entityMapping.setPath(tableSpec.getParameterStringValueOrNull("path"));
      entityMapping.createRecord(aContext);
    }
  }

  /**
   * Toolbars are not rebuilt from the holder. When the holder has any, the schema's raw toolbar
   * stream is imported into the model dataset, ignoring unmatched XML elements. A missing stream
   * ends the step silently.
   */
  private void importToolbars(ProcedureContext aContext) throws Exception
  {
    SchemaToolbarHolder toolbarHolder = schema.getToolbarHolder();
    if(!toolbarHolder.getToolbars().hasNext())
    {
      return;
    }
    
    InputStream toolbarsInputStream = schema.getSchemaName().getToolbarsInputStream(model.getAdaptation().getHome().getRepository());
    if(toolbarsInputStream == null)
    {
      return;
    }
    // A local ImportSpec that hides the importSpec field; it closes the stream when the import
    // finishes.
    ImportSpec importSpec = new ImportSpec();
    importSpec.setCloseStreamWhenFinished(true);
    importSpec.setSourceStream(toolbarsInputStream);
    importSpec.setTargetAdaptation(model.getAdaptation());
    importSpec.setUnmatchedXMLElementIgnored(true);
    
    aContext.doImport(importSpec );
  }
  
  /**
   * Built-in extensions are imported before custom ones.
   */
  private void importDataModelExtensions(ProcedureContext aContext) throws Exception
  {
    // first, take all built-in extensions
    Iterable<DataModelExtensionDeclaration> builtInExtensions = DataModelExtensionsManager.SINGLETON.getBuiltInExtensions();
    importExtensions(builtInExtensions, aContext);

    Iterable<DataModelExtensionDeclaration> customExtensions = DataModelExtensionsManager.SINGLETON.getCustomExtensions();
    importExtensions(customExtensions, aContext);
  }

  /**
   * For each declared extension with an input stream for its key, the extension dataset is found
   * or created, and its content is replaced by the stream's content. Extensions with no stream are
   * skipped.
   */
  private void importExtensions(Iterable<DataModelExtensionDeclaration> extensions, ProcedureContext aContext) throws Exception
  {
    Iterator<DataModelExtensionDeclaration> iterator = extensions.iterator();
    while(iterator.hasNext())
    {
      DataModelExtensionDeclaration extension = iterator.next();
      DataModelExtensionKey extensionKey = extension.getExtensionKey();
      InputStream extensionInputStream = schema.getSchemaName().getExtensionInputStream(extensionKey, aContext.getAdaptationHome().getRepository());
      if(extensionInputStream == null)
      {
        continue;
      }
      
      AdaptationReference extensionDatasetName = DmeExtensionHelper.getExtensionDatasetName(model.getAdaptation(), extensionKey);
      Adaptation extensionDataset = aContext.getAdaptationHome().findAdaptationOrNull(extensionDatasetName);
      if(extensionDataset == null)
      {
        extensionDataset = DmeDMAExtensionHelper.createExtensionDataset(extension, model, aContext);
      }
      
      ImportSpec importSpec = new ImportSpec();
      importSpec.setCloseStreamWhenFinished(true);
      importSpec.setSourceStream(extensionInputStream);
      importSpec.setTargetAdaptation(extensionDataset);
      // REPLACE mode applies to the dataset's content, which purgeExtensionContent has already
      // emptied for existing datasets.
      importSpec.setImportMode(ImportSpecMode.REPLACE);
      
      aContext.doImport(importSpec);
    }
  }

  /**
   * Writes one non-reference root through its writer: properties, then advanced facets and
   * properties, then children, then post-processing. The root element is committed once, after all
   * of them. The writer is given the type, element and current entity before any write, because
   * every write step acts on them.
   */
  private void reverseStructure(DmpType aRootType, DmpElement aRootElement, ProcedureContext aProcedure, DMAComplexTypeVisitorWriter aWriter) throws OperationException
  {
    // grant all privileges while importing
    aProcedure.setAllPrivileges(true);
    aRootElement.mdpAdapter().switchToUpdate(aProcedure.getSession());
    aWriter.setType(aRootType);
    aWriter.setElement(aRootElement);
    aWriter.setCurrentEntity(aRootElement);
    aWriter.writeProperties();
    aWriter.writeFacetsAndPropertiesAdvanced();
    aWriter.writeChildren();
    aWriter.doPostProcessing();
    aRootElement.commitUpdates(aProcedure);
  }

  /**
   * Used by writers and by prepareForImport to reach the target model.
   */
  protected DmpModel getModel()
  {
    return model;
  }

  public Schema getSchemaToImport()
  {
    return schema;
  }

  protected DataModelImportSpec getImportSpec()
  {
    return importSpec;
  }

  /**
   * Creates the map on first use. A second call for the same element replaces its earlier list
   * instead of merging the two.
   */
  protected void addUniquenessConstraints(DmpElement element, List<UniquenessBean> constraints)
  {
    if(uniquenessConstraints == null)
    {
      uniquenessConstraints = new HashMap<>();
    }
    uniquenessConstraints.put(element, constraints);
  }
  
  /**
   * Clears the model before re-import. Included schemas, add-ons, node references, services,
   * bindings, AJAX components, replications, toolbar nodes and entity mappings are truncated. In
   * the type and rule tables, only records that are not built-in are deleted. Finally, the content
   * of each existing extension dataset is emptied.
   */
  private void prepareForImport(List<Type> roots,ProcedureContext aContext) throws OperationException
  {
    Adaptation dataset = getModel().getAdaptation();

    // Purge all tables
    purgeTable(MetaModel_All._Root_SchemasIncluded.getPathInSchema(),dataset,aContext);
    purgeTable(MetaModel_All._Root_Addons.getPathInSchema(),dataset,aContext);
    purgeTable(MetaModel_All._Root_NodeRef.getPathInSchema(),dataset,aContext);
    
    // Purge only non built-in records
    AdaptationTable nodeTable = model.mdpAdapter().getTable(MetaModel_All._Root_Node.getPathInSchema());
    Request request = nodeTable.createRequest();
    RequestResult result = request.execute();
    Adaptation occ;
    try
    {
      while ((occ = result.nextAdaptation()) != null)
      {
        DmpType type = DmpFactory.newTypeForRead(occ);
        // Built-in simple types survive the purge; every other type record, including built-in
        // complex ones, is deleted.
        if(type.isSimple() && type.isBuiltInType())
        {
          continue;
        }
        type.mdpAdapter().doDelete(aContext);
      }
    }
    finally
    {
      // The request result is closed even when a delete throws.
      result.close();
    }
    
    // Purge all tables
    purgeTable(MetaModel_All._Root_Service.getPathInSchema(),dataset,aContext);

    // Purge only non built-in rules
    AdaptationTable rulesTable = model.mdpAdapter().getTable(MetaModel_All._Root_Rules.getPathInSchema());
    Request rulesRequest = rulesTable.createRequest();
    RequestResult rulesResult = rulesRequest.execute();
    try
    {
      while ((occ = rulesResult.nextAdaptation()) != null)
      {
        DmpComponentLibrary rule = DmpFactory.newBOAndRuleForRead(occ);
        // Built-in rules are kept; every other rule is deleted.
        if(rule.isBuiltInRule())
        {
          continue;
        }
        rule.mdpAdapter().doDelete(aContext);
      }
    }
    finally
    {
      rulesResult.close();
    }
    purgeTable(MetaModel_All._Root_Bindings.getPathInSchema(),dataset,aContext);
    purgeTable(MetaModel_All._Root_AjaxComponents.getPathInSchema(),dataset,aContext);
    purgeTable(MetaModel_All._Root_Replications.getPathInSchema(),dataset,aContext);
    purgeTable(MetaModel_All._Root_ToolbarNode.getPathInSchema(),dataset,aContext);
    purgeTable(MetaModel_All._Root_EntityMappings.getPathInSchema(),dataset,aContext);
    
    deleteExtensions(aContext);
  }
  
  /**
   * Extensions without a dataset are skipped; the datasets themselves are kept and only their
   * content is purged.
   */
  private void deleteExtensions(ProcedureContext aContext) throws OperationException
  {
    List<DmeExtensionHolder> dataModelExtensions = model.getDataModelExtensions();
    if(dataModelExtensions.isEmpty())
    {
      return;
    }
    Iterator<DmeExtensionHolder> iterator = dataModelExtensions.iterator();
    while(iterator.hasNext())
    {
      DmeExtensionHolder extension = iterator.next();
      Adaptation configuration = extension.getDataset();
      if(configuration == null)
      {
        continue;
      }
      purgeExtensionContent(configuration,aContext);
    }
  }
  
  /**
   * Empties an extension dataset. Tables with history activated are cleared by deleting each
   * record through the procedure context, and all other tables are truncated. Then every writable
   * value outside tables is set to null in a single modification of the dataset.
   */
  private void purgeExtensionContent(Adaptation aDataset,ProcedureContext aContext) throws OperationException
  {
    TNodeRootForInstance rootNode = (TNodeRootForInstance) aDataset.getSchemaNode();
    List<TNodeRootForOccurrence> tableRoots = rootNode.getTableRoots();
    for(TNodeRootForOccurrence tableNodeRoot:tableRoots)
    {
      Path path = tableNodeRoot.getPathInSchema();
      AdaptationTable tableToPurge = aDataset.getTable(path);
      if(AdaptationTableBridge.getTableFunction(tableToPurge).isHistoryActivated())
      {
        Request request = tableToPurge.createRequest();
        RequestResult result = request.execute();
        try
        {
          Adaptation record;
          while((record = result.nextAdaptation()) != null)
          {
            // The record is deleted by its adaptation name.
            aContext.doDelete(record.getAdaptationName(),false);
          }
        }
        finally
        {
          result.close();
        }
      }
      else
      {
        purgeTable(path,aDataset,aContext);
      }
    }
    
    //
    // set all writable values of the dataset to null
    //
    ValueContextForUpdate vc = aContext.getContext(aDataset.getAdaptationName());
    TNodeChild[] children = rootNode.getChildren();
    for(TNodeChild child:children)
    {
      setNullValue(vc,child);
    }
    aContext.doModifyContent(aDataset, vc);
  }
  
  /**
   * Table, association and select nodes and computed terminal values are left untouched. Groups
   * above terminals are walked into recursively. After that, any node the adaptation can write, a
   * group included, is set to null.
   */
  private void setNullValue(ValueContextForUpdate vc,TNodeChild aNode)
  {
    if(aNode.isTableNode())
    {
      return;
    }
    if(aNode.isAssociationNode())
    {
      return; 
    }
    if(aNode.isSelectNode())
    {
      return;
    }
    if(aNode.isTerminalValueComputed())
    {
      return;
    }
    if(aNode.isAboveTerminalNode())
    {
      for(TNodeChild child:aNode.getChildren())
      {
        setNullValue(vc,child);
      }
    }
    if(!aNode.isAdaptationWrite())
    {
      return;
    }
    vc.setValue(null, aNode.getPathInAdaptation());
  }
  
  /**
   * Truncates the table at the given path in the given dataset in a single call, without looking
   * at individual records.
   */
  private void purgeTable(Path aTablePath,Adaptation aDataset,ProcedureContext context)
  {
    AdaptationTable tableToPurge = aDataset.getTable(aTablePath);
    AddonAdaptationTableUtil.truncateTable(tableToPurge, context);
  }

  /**
   * Read from the import spec on every call; writers use it to decide between importing a Java
   * component and recording an error.
   */
  public boolean ignoreJavaComponents()
  {
    return importSpec.ignoreJavaComponents();
  }

  /**
   * Records an error-level item naming the feature as an XML tag, so checkImportResult will fail
   * the import. "osd:services" gives "<osd:services>", and "extensions" with withOsdClass gives
   * "<extensions class=\"\">". aType is null for schema-level features.
   */
  public void addErrorForUnsupportedFeature(Type aType, String feature, boolean withOsdClass)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("<");
    builder.append(feature);
    if(withOsdClass)
    {
      builder.append(" class=\"\"");
    }
    builder.append(">");
    UserMessageRef userMessage = CompilationMessages.get_DataModel_Cloud_ImportError(Severity.ERROR, builder.toString(),
        _ProductInfo.getProductVendorAndName(For.UI)); 
    importResult.addItem(new ValidationItem(aType, userMessage));
  }

  protected boolean isAdvancedModeDisabled()
  {
    return isAdvancedModeDisabled;
  }

  /**
   * Lets writers get or create business rules through the model without holding the model
   * themselves.
   */
  public JBSJavaBeanSpec getOrCreateBusinessRuleIfNeeded(JavaBeanSpecification aSpec,ProcedureContext aContext) throws OperationException
  {
    return getModel().getOrCreateBusinessRuleIfNeeded(aSpec, aContext);
  }

  /**
   * Returns quietly when no item reaches error severity. Otherwise, the error-level messages are
   * formatted into the exception text, and the exception also carries the whole result.
   */
  private void checkImportResult() throws ImportModelException
  {
    if(!importResult.hasItemsOfSeverityOrMore(Severity.ERROR))
    {
      return;
    }
    StringBuilder buf = new StringBuilder();
    ValidationReportInternal.formatMessages(importResult, Severity.ERROR, true, buf);
    
    throw new ImportModelException(buf.toString(), importResult);
  }
  
  /**
   * Returns the same result object the import writes to, so items added later are seen through it.
   */
  public final ValidationResultImpl getImportResult()
  {
    return importResult;
  }
}
