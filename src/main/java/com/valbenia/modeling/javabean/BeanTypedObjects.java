/*
 * Builds a typed data model for a Java bean's parameters, renders those parameters as form rows,
 * and turns submitted input back into a JBSJavaBeanSpec. Three kinds of parameters are walked in
 * the same order by buildDataModel, the display methods and the validation methods: simple ones,
 * localized ones (one node per locale), and complex ones, which nest another bean whose class must
 * load. getParameterPath gives each parameter one node path, so a value written into the
 * validation context during display is found at the same path during validation. setJavaBeanValue
 * must be called before displayJavaBeanUIComponent for stored values to appear in the fields.
 * metaGet and metaSet store aspect values in a map owned by each instance.
 */
package com.valbenia.modeling.javabean;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.ClassUtils;
import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.JavaBeanSpecPropertyHelper;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.schema.instance.SpecificAccess;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.bean.UILocalizedBeanEditorUtils;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsUIHelper;
import com.valbenia.ui.dynamictyping.TypedObject;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as a typed object that contributes a schema fragment, and as a SpecificAccess whose aspect
 * values are kept in memory per instance.
 */
@EBXReflection
public final class BeanTypedObjects implements TypedObject, SpecificAccess {
   /**
    * Root bean whose parameters define the whole generated structure; nested beans are created on
    * demand from its complex parameters.
    */
   private final DataModelJavaBean         javaBean;
   /**
    * Identifies this typed object and prefixes every parameter name and extension path. Built from
    * the class short name, the bean name with dollar signs turned into underscores, and the edit
    * flag, so an edit instance and a display instance of the same bean get different keys.
    */
   private final String                    BEAN_KEY;
   /**
    * Chooses editor or display widgets in addUIComponent and is also part of every localized
    * element name.
    */
   private final boolean                   isForEdit;
   /**
    * Backing store for metaGet and metaSet; a key that was never set reads as null.
    */
   private final Map<AspectKey, Object>    parametersValues              = new HashMap<>();
   /**
    * Stored bean value shown by the display methods; while null, every field starts empty and
    * nested beans receive no value either.
    */
   private JavaBeanSpecification           javaBeanValue;

   public BeanTypedObjects(DataModelJavaBean aJavaBean, boolean isForEdit)
   {
      this.isForEdit = isForEdit;
      String componentName = aJavaBean.getName();
      // The pattern escapes the dollar sign so replaceAll matches it literally rather than as an
      // end-of-input anchor.
      componentName = componentName.replaceAll("\\$", "_");
      this.BEAN_KEY = ClassUtils.getShortName(BeanTypedObjects.class) + "_" + componentName + "_"
         + this.isForEdit;
      this.javaBean = aJavaBean;
   }

   /**
    * Each of the first two sections is wrapped in an expand-collapse block only when another kind
    * of parameter also exists. Example: a bean with only simple parameters gets plain rows; a bean
    * with simple and localized parameters gets two blocks. Complex parameters always get one block
    * per nested bean.
    */
   public void displayJavaBeanUIComponent(DataModelJavaBean aJavaBean, ValueContext aRecord,
         UIComponentWriter aResponse)
   {
      boolean hasParameters = aJavaBean.getParameters().iterator().hasNext();
      boolean hasComplexParameters = aJavaBean.getComplexParameters().iterator().hasNext();
      boolean hasLocalizedParameters = aJavaBean.getLocalizedParameters().iterator().hasNext();

      // Simple parameters
      displayParameters(aJavaBean, this.javaBeanValue, aRecord,
            hasLocalizedParameters || hasComplexParameters, aResponse);

      // Localized Parameters
      displayLocalizedParameters(aJavaBean, this.javaBeanValue, aRecord,
            hasParameters || hasComplexParameters, aResponse);

      // Recursive Parameters
      displayComplexParameters(aJavaBean, this.javaBeanValue, aRecord, aResponse);
   }

   /**
    * Writes one form row per simple parameter, using the stored string value when aJavaBeanValue
    * is not null. Returns without writing anything, not even an empty block, when the bean has no
    * simple parameters.
    */
   private void displayParameters(DataModelJavaBean aJavaBean,
         JavaBeanSpecification aJavaBeanValue, ValueContext aRecord, boolean displayExpandCollapseBlock,
         UIComponentWriter aResponse)
   {
      Iterable<String> parameters = aJavaBean.getParameters();
      if (!parameters.iterator().hasNext())
      {
         return;
      }
      if (displayExpandCollapseBlock)
      {
         aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_Parameters(), false);
      }
      for (String parameter : parameters)
      {
         String value = null;
         if (aJavaBeanValue != null)
         {
            value = aJavaBeanValue.getParameterStringValueOrNull(parameter);
         }
         // Parameters whose annotation marks them as ignored get no row, but only when a record is
         // given.
         if (!mayDisplayBeanParameter(aJavaBean, parameter, false, aRecord))
         {
            continue;
         }
         UIFormLabelSpec label = aJavaBean.getParameterLabelSpec(parameter, false,
               aResponse.getLocale());
         aResponse.startFormRow(label);
         // The null locale makes addUIComponent use the plain parameter name and non-localized
         // type.
         addUIComponent(parameter, aJavaBean, null, value, "", aResponse);
         aResponse.endFormRow();
      }
      if (displayExpandCollapseBlock)
      {
         aResponse.endExpandCollapseBlock();
      }
   }

   /**
    * Writes one row per localized parameter, and inside it one line per locale that the bean
    * supports for the response locale. Unlike simple parameters, no annotation check is applied
    * here.
    */
   private void displayLocalizedParameters(DataModelJavaBean aJavaBean,
         JavaBeanSpecification aJavaBeanValue, ValueContext aRecord,
         boolean displayExpandCollapseBlock, UIComponentWriter aResponse)
   {
      Iterable<String> parameters = aJavaBean.getLocalizedParameters();
      if (!parameters.iterator().hasNext())
      {
         return;
      }
      if (displayExpandCollapseBlock)
      {
         aResponse.startExpandCollapseBlock(DMAMessages.get_Dma_Javabean_LocalizedParameters(),
               false);
      }
      List<Locale> locales = aJavaBean.getSupportedLocales(aResponse.getLocale());
      for (Iterator<String> it = parameters.iterator(); it.hasNext();)
      {
         String currentParameterName = it.next();
         UIFormLabelSpec label = aJavaBean.getParameterLabelSpec(currentParameterName, true,
               aResponse.getLocale());
         aResponse.startFormRow(label);
         displayLocalesForParameters(aJavaBean, aJavaBeanValue, currentParameterName, locales,
               aResponse);
         aResponse.endFormRow();
      }
      if (displayExpandCollapseBlock)
      {
         aResponse.endExpandCollapseBlock();
      }
   }

   /**
    * Recurses into each nested bean: a child bean is made from the spec's class, its value is
    * looked up in the parent value under the bean name, and its own simple, localized and complex
    * parameters are written inside a block labelled with that name.
    */
   private void displayComplexParameters(DataModelJavaBean aJavaBean,
         JavaBeanSpecification aJavaBeanValue, ValueContext aRecord, UIComponentWriter aResponse)
   {
      Iterable<JBSJavaBeanSpec> parameters = aJavaBean.getComplexParameters();
      if (!parameters.iterator().hasNext())
      {
         return;
      }
      for (JBSJavaBeanSpec spec : parameters)
      {
         Class<?> beanClass = null;
         try
         {
            // The loaded class is only tested for presence; a class that cannot be found makes the
            // nested bean vanish from the form, matching the same check in buildJavaBeanStructure
            // and validateComplexParameters.
            beanClass = Class.forName(spec.getOsdClass());
         }
         catch (ClassNotFoundException e)
         {
            // Do nothing
         }
         if (beanClass == null)
         {
            continue;
         }
         JavaBeanSpecification childJavaBean = null;
         if (aJavaBeanValue != null)
         {
            childJavaBean = aJavaBeanValue.getParameterJBSValueOrNull(spec.getBeanName());
         }
         UserMessage parameterLabel = aJavaBean.getJavaBeanParameterLabel(spec.getBeanName());
         aResponse.startExpandCollapseBlock(parameterLabel, false);
         // The child inherits the parent's module and keeps the parent as its owner.
         DataModelJavaBeanImpl childBean = new DataModelJavaBeanImpl(spec.getOsdClass(), aJavaBean,
               null, aJavaBean.getModule());
         displayParameters(childBean, childJavaBean, aRecord, false, aResponse);
         displayLocalizedParameters(childBean, childJavaBean, aRecord, false, aResponse);
         displayComplexParameters(childBean, childJavaBean, aRecord, aResponse);
         aResponse.endExpandCollapseBlock();
      }
   }

   /**
    * Writes one localized line per locale, filling each with the value stored for that parameter
    * and locale.
    */
   private void displayLocalesForParameters(DataModelJavaBean aJavaBean,
         JavaBeanSpecification aJavaBeanValue, String aParameterName,
         List<Locale> locales, UIComponentWriter aResponse)
   {
      for (Iterator<Locale> it = locales.iterator(); it.hasNext();)
      {
         Locale currentLocale = it.next();
         currentLocale.toString();
         UILocalizedBeanEditorUtils.startLocalizedLine(currentLocale, aResponse.getLocale(),
               aResponse);
         String value = null;
         if (aJavaBeanValue != null)
         {
            value = aJavaBeanValue.getLocalizedParameterStringValueOrNull(aParameterName,
                  currentLocale);
         }
         // Passes a class attribute so each localized input is styled as part of the localized
         // block.
         addUIComponent(aParameterName, aJavaBean, currentLocale, value,
               "class=\"ebx_InputLabelLocalizedBlock\"", aResponse);
         UILocalizedBeanEditorUtils.endLocalizedLine(aResponse);
      }
   }

   /**
    * Returns true when there is no record or no annotation on the parameter; otherwise the
    * parameter is shown only if the annotation's ignore flag is off.
    */
   private boolean mayDisplayBeanParameter(DataModelJavaBean aJavaBean, String aParameter,
         boolean isLocalizedParameter, ValueContext aRecord)
   {

      if (aRecord == null)
      {
         return true;
      }
      JavaBeanSpecProperty annotation = aJavaBean.getAnnotationOrNull(aParameter,
            isLocalizedParameter);
      if (annotation == null)
      {
         return true;
      }
      return !annotation.ignore();
   }

   /**
    * Creates a fresh spec carrying the bean's class name, name and attributes, then fills it with
    * parameters read from the validation context. Parameters with errors or blank values are left
    * out.
    */
   public JBSJavaBeanSpec validateJavaBean(ValidationContext aContext, UIBuilder aBuilder)
   {
      DataModelJavaBean javaBean = getJavaBean();
      JBSJavaBeanSpec jbsSpec = new JBSJavaBeanSpec();
      jbsSpec.setOsdClass(javaBean.getBeanClassName());
      jbsSpec.setBeanName(javaBean.getName());
      jbsSpec.setAttributes(javaBean.getAttributes());
      validateJavaBeanParameters(javaBean, jbsSpec, aContext, aBuilder);
      return jbsSpec;
   }

   /**
    * Runs simple, localized and complex parameters in that order, so params are added to the spec
    * in the same order the form and data model list them.
    */
   private void validateJavaBeanParameters(DataModelJavaBean aJavaBean,
         JBSJavaBeanSpec newJBS, ValidationContext aContext, UIBuilder aBuilder)
   {
      validateParameters(aJavaBean, newJBS, aContext, aBuilder);
      validateLocalizedParameters(aJavaBean, newJBS, aContext, aBuilder);
      validateComplexParameters(aJavaBean, newJBS, aContext, aBuilder);
   }

   /**
    * Adds a JBSPropertyBean for every shown simple parameter whose value passed its constraints
    * and is not blank. Returns early on a null or empty parameter list.
    */
   private void validateParameters(DataModelJavaBean aBean, JBSJavaBeanSpec newJBS,
         ValidationContext aContext, UIBuilder aBuilder)
   {
      Iterable<String> parameters = aBean.getParameters();
      if (parameters == null)
      {
         return;
      }
      if (!parameters.iterator().hasNext())
      {
         return;
      }
      for (String parameterName : parameters)
      {
         if (!mayDisplayBeanParameter(aBean, parameterName, false, aContext))
         {
            continue;
         }
         String parameterValue = validateUIComponentForType(parameterName, aBean, null, aContext,
               aBuilder);
         // Blank values are dropped: "  " trims to "" and is skipped, while " a " is kept
         // untrimmed.
         if (parameterValue != null && !parameterValue.trim().equals(""))
         {
            JBSPropertyBean param = new JBSPropertyBean();
            param.setParamName(parameterName);
            param.setParamValue(parameterValue);
            newJBS.addParam(param);
         }
      }
   }

   /**
    * Adds one JBSPropertyBean per parameter and locale pair that has a non-blank value, tagged
    * with that locale. Locales come from the bean's supported set for the context locale; a null
    * list ends validation of localized parameters.
    */
   private void validateLocalizedParameters(DataModelJavaBean aBean, JBSJavaBeanSpec newJBS,
         ValidationContext aContext, UIBuilder aBuilder)
   {
      Iterable<String> localizedParameters = aBean.getLocalizedParameters();
      if (localizedParameters == null)
      {
         return;
      }
      if (!localizedParameters.iterator().hasNext())
      {
         return;
      }
      List<Locale> locales = aBean.getSupportedLocales(aContext.getLocale());
      if (locales == null)
      {
         return;
      }
      for (String parameterName : localizedParameters)
      {
         if (!mayDisplayBeanParameter(aBean, parameterName, false, aContext))
         {
            continue;
         }
         for (Locale currentLocale : locales)
         {
            String parameterValue = validateUIComponentForType(parameterName, aBean, currentLocale,
                  aContext, aBuilder);
            if (parameterValue != null && !parameterValue.trim().equals(""))
            {
               JBSPropertyBean param = new JBSPropertyBean();
               param.setParamName(parameterName);
               param.setParamValue(parameterValue);
               param.setLocale(currentLocale);
               newJBS.addParam(param);
            }
         }
      }
   }

   /**
    * Validates each nested bean into its own child spec and attaches it to the parent spec as a
    * property holding that child spec.
    */
   private void validateComplexParameters(DataModelJavaBean aBean, JBSJavaBeanSpec newJBS,
         ValidationContext aContext, UIBuilder aBuilder)
   {
      Iterable<JBSJavaBeanSpec> parameters = aBean.getComplexParameters();
      if (parameters == null)
      {
         return;
      }
      if (!parameters.iterator().hasNext())
      {
         return;
      }
      // When the bean has no module, the schema's module from the validation context is used for
      // child beans.
      ValueContextAbstract valueContext = aContext;
      com.daldador.base.repository.Module module = aBean.getModule();
      if (module == null)
      {
         module = valueContext.getSchema().getModule();
      }
      for (JBSJavaBeanSpec spec : parameters)
      {
         Class<?> beanClass = null;
         try
         {
            beanClass = Class.forName(spec.getOsdClass());
         }
         catch (ClassNotFoundException e)
         {
            // Do nothing
         }
         if (beanClass == null)
         {
            continue;
         }
         DataModelJavaBeanImpl childBean = new DataModelJavaBeanImpl(spec.getOsdClass(), aBean,
               null, module);
         JBSJavaBeanSpec childJavaBeanSpec = new JBSJavaBeanSpec();
         childJavaBeanSpec.setBeanName(spec.getBeanName());
         childJavaBeanSpec.setOsdClass(spec.getOsdClass());
         // The property is built before the child is validated but added only if the child spec
         // gained at least one param, so a nested bean whose fields are all blank or invalid
         // leaves no trace in the parent spec.
         JBSPropertyBean property = new JBSPropertyBean();
         property.setParamName(spec.getBeanName());
         property.setSpec(childJavaBeanSpec);
         // Recursion through validateJavaBeanParameters handles nesting at any depth.
         validateJavaBeanParameters(childBean, childJavaBeanSpec, aContext, aBuilder);
         if (childJavaBeanSpec.getParam() == null || childJavaBeanSpec.getParam().isEmpty())
         {
            continue;
         }
         newJBS.addParam(property);
      }
   }

   /**
    * Sets the value that the display methods read; later calls replace it for subsequent renders.
    */
   public void setJavaBeanValue(JavaBeanSpecification aValue)
   {
      this.javaBeanValue = aValue;
   }

   /**
    * Adds the bean as an optional complex element (0..1) named after the bean and fills it with
    * one element per parameter.
    */
   @Override
   public final void buildDataModel(DataModelBuilder aBuilder)
   {
      DataModelBuilder group = aBuilder.createComplexElement(Step.parse(this.javaBean.getName()));
      group.setMinOccurs(0);
      group.setMaxOccurs(1);
      buildJavaBeanStructure(this.javaBean, group);
   }

   /**
    * Adds an optional 0..1 element for each simple parameter, one per parameter and locale for
    * localized parameters, then an optional group per loadable nested bean, recursing into it.
    * Each leaf gets label, description and facets from the parameter's annotation.
    */
   private final void buildJavaBeanStructure(DataModelJavaBean aComponent,
         DataModelBuilder aBuilder)
   {
      // Simple parameters
      Iterable<String> parameters = aComponent.getParameters();

      for (String parameterName : parameters)
      {
         aBuilder.createElement(Step.parse(getParameterName(parameterName, null)),
               aComponent.getParameterType(parameterName, false));
         aBuilder.setMinOccurs(0);
         aBuilder.setMaxOccurs(1);
         addPropertiesFromAnnotation(parameterName, aComponent, aBuilder, false);
      }
      // Localized Parameters
      Iterable<String> localizedParameters = aComponent.getLocalizedParameters();

      // Localized elements use every locale known to the VM localization, not the bean's supported
      // set. If that list is null, the method returns before building complex parameters too.
      List<Locale> locales = VM.getLocalization().getLocales();
      if (locales == null)
      {
         return;
      }
      for (String parameterName : localizedParameters)
      {
         for (Locale aLocale : locales)
         {
            aBuilder.createElement(Step.parse(getParameterName(parameterName, aLocale)),
                  aComponent.getParameterType(parameterName, true));
            aBuilder.setMinOccurs(0);
            aBuilder.setMaxOccurs(1);
            addPropertiesFromAnnotation(parameterName, aComponent, aBuilder, true);
         }
      }

      Iterable<JBSJavaBeanSpec> complexParameters = aComponent.getComplexParameters();
      for (JBSJavaBeanSpec jbsSpec : complexParameters)
      {
         // Skip beans whose class is not available
         try
         {
            // Only tested for presence; nested beans whose class cannot be found get no group.
            Class.forName(jbsSpec.getOsdClass());
         }
         catch (ClassNotFoundException ex)
         {
            continue;
         }
         DataModelBuilder group = aBuilder.createComplexElement(Step.parse(jbsSpec.getBeanName()));
         group.setMinOccurs(0);
         group.setMaxOccurs(1);
         DataModelJavaBeanImpl javaBean = new DataModelJavaBeanImpl(jbsSpec.getOsdClass(),
               aComponent, null, aComponent.getModule());
         buildJavaBeanStructure(javaBean, group);
      }
   }

   /**
    * Returns the name unchanged for a null locale. Otherwise it decorates it with the locale and
    * edit flag: parameter "title", locale fr_FR and isForEdit true give
    * "locale_fr_FR_title_isForEdit_true".
    */
   private final String getParameterName(String parameterName, Locale aLocale)
   {
      if (aLocale == null)
      {
         return parameterName;
      }
      return "locale_" + aLocale.toString() + "_" + parameterName + "_isForEdit_" + this.isForEdit;
   }

   /**
    * Applies the parameter's annotation to the element most recently created on aBuilder, so it
    * must be called right after createElement. Does nothing when there is no annotation.
    */
   private final void addPropertiesFromAnnotation(String aParameterName,
         DataModelJavaBean aComponent, DataModelBuilder aBuilder, boolean isLocalizedParameter)
   {

      JavaBeanSpecProperty annotation = aComponent.getAnnotationOrNull(aParameterName,
            isLocalizedParameter);
      if (annotation == null)
      {
         return;
      }
      UserMessage label = JavaBeanSpecPropertyHelper.getLabel(annotation);
      if (label == null)
      {
         // Without an annotated label, the parameter name is shown, with its white space made
         // non-breaking.
         label = UserMessage.createInfo(TextUtils.replaceWhiteSpaceByNonBreakableSpace(aParameterName));
      }
      aBuilder.setLabel(label);

      UserMessage description = JavaBeanSpecPropertyHelper.getDescription(annotation);
      if (description != null)
      {
         aBuilder.setDescription(description);
      }
      FacetEnumeration enumeration = JavaBeanSpecPropertyHelper.getEnumeration(annotation);
      if (enumeration != null)
      {
         aBuilder.addFacet(enumeration);
      }
      List<Facet> constraintsOnNull = JavaBeanSpecPropertyHelper.getConstraintOnNull(annotation);
      if (constraintsOnNull != null)
      {
         // A non-null list of null constraints also switches on null-input checking before those
         // facets are added.
         aBuilder.setCheckNullInput();
         for (Facet facetGeneric : constraintsOnNull)
         {
            aBuilder.addFacet(facetGeneric);
         }
      }
      List<Facet> constraints = JavaBeanSpecPropertyHelper.getConstraints(annotation);
      if (constraints != null)
      {
         for (Facet facetGeneric : constraints)
         {
            aBuilder.addFacet(facetGeneric);
         }
      }

      FacetPattern pattern = JavaBeanSpecPropertyHelper.getPattern(annotation);
      if (pattern != null)
      {
         aBuilder.addFacet(pattern);
      }
   }

   /**
    * Prefixes the formatted path with the bean key, so parameter names are distinct across bean
    * instances and between edit and display.
    */
   @Override
   public final ParameterName getParameterName(Path aStep)
   {
      return ParameterName.forName(this.BEAN_KEY + "_" + aStep.format());
   }

   @Override
   public final ModuleName getModuleName()
   {
      return ModuleName.ROOT_NAME;
   }

   @Override
   public final String getTypedObjectBeanKey()
   {
      return this.BEAN_KEY;
   }

   /**
    * Reads the value last stored for the key by metaSet, or null if none.
    */
   @Override
   public final Object metaGet(AspectKey key) throws BasicAccessException
   {
      return this.parametersValues.get(key);
   }

   /**
    * Overwrites any earlier value for the same key.
    */
   @Override
   public final void metaSet(AspectKey key, Object newValue) throws BasicAccessException
   {
      this.parametersValues.put(key, newValue);
   }

   protected final boolean isForEdit()
   {
      return this.isForEdit;
   }

   protected final DataModelJavaBean getJavaBean()
   {
      return this.javaBean;
   }

   /**
    * Builds the node path for a parameter: the extension path of this bean key, then the bean
    * name, then the possibly locale-decorated parameter name. Returns null for a null name.
    * Display and validation both use this path, so they read and write the same node.
    */
   protected final Path getParameterPath(String parameterName, Locale aLocale,
         DataModelJavaBean aJavaBean)
   {
      if (parameterName == null)
      {
         return null;
      }
      Path path = Path.parse(aJavaBean.getName()).add(getParameterName(parameterName, aLocale));
      return TypedExtensionsHelper.getExtensionPath(getTypedObjectBeanKey()).add(path);
   }

   /**
    * Writes one field for a parameter. A stored string value is first parsed to the parameter's
    * type and written into the validation context so the widget shows it. Then the edit or display
    * component is rendered. If parsing failed, an error message is added and script restores the
    * raw text into the rendered input.
    */
   public final void addUIComponent(String aParameterName, DataModelJavaBean aJavaBean,
         Locale aLocale, String aValue, String htmlAttributes, UIComponentWriter aWriter)
   {
      Path parameterPath = getParameterPath(aParameterName, aLocale, aJavaBean);
      SchemaTypeName parameterType = aJavaBean.getParameterType(aParameterName, aLocale != null);

      UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
      ValidationContext validationContext = builder.getValidationContext();
      boolean hasConversionError = false;
      if (aValue != null)
      {
         try
         {
            // A parse result of null writes nothing, so the node keeps its current value.
            Object previousValue = XsFormats.SINGLETON.parse(aValue, parameterType);
            if (previousValue != null)
            {
               setNodeValue(previousValue, parameterPath, validationContext);
            }
         }
         catch (ConversionException conversionException)
         {
            hasConversionError = true;
            String sample = DMAHelper.getSampleValue(parameterType);
            // The message names the type without its prefix and adds a sample value when DMAHelper
            // has one for that type.
            UserMessageRef msg = (sample == null ? DMAErrorMessages
                  .get_Dma_Errors_Constraint_TypedValue(parameterType.getNameWithoutPrefix())
                  : DMAErrorMessages.get_Dma_Errors_Constraint_TypedValueWithSample(
                        parameterType.getNameWithoutPrefix(), sample));

            validationContext.addMessage(msg);
         }
         catch (Exception anException)
         {
            // Any other failure is only logged; the field is still rendered, without the stored
            // value.
            VM.log.kernelError("Unexpected error setting value '" + aValue
                  + "' for parameter '" + aParameterName + "'in bean '" + aJavaBean.getName()
                  + "'.", anException);
         }
      }
      UIComponent component;
      if (isForEdit())
      {
         component = getUIComponentForEdit(parameterPath, builder);
      }
      else
      {
         component = getUIComponentForDisplay(parameterPath, builder);
      }

      component.doResponse(builder);
      if (hasConversionError)
      {
         // The component's alias is used as the DOM id of the rendered input.
         ParameterName alias = component.getAlias();
         // Escape the raw value so it stays inside the JavaScript string literal
         String escapedValue = aValue.replace("\\", "\\\\").replace("'", "\\'")
               .replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3C");
         aWriter.addJS_cr("document.getElementById('" + alias.getName() + "').value='" + escapedValue
               + "';");
      }
   }

   /**
    * Creates any missing ancestor occurrences of the node before setting the value, starting from
    * the field's parent wrapper.
    */
   private final void setNodeValue(Object aValue, Path aNodePath,
         ValidationContext aValidationContext)
   {
      ValueWrapper fieldValueWrapper = aValidationContext.getValueWrapper(aNodePath);
      ValueWrapper parentWrapper = fieldValueWrapper.getWrapperAtPath(Path.PARENT);
      initParentValueIfNull(aValidationContext, parentWrapper);
      aValidationContext.set(aNodePath, aValue);
   }

   /**
    * Walks upward recursively and stops at a null wrapper, at the typed object root, or at a node
    * above a terminal node. Ancestors are created before descendants, and a new occurrence is set
    * only where the current value is null, so existing values are kept.
    */
   private final void initParentValueIfNull(ValidationContext aValidationContext,
         ValueWrapper aValueWrapper)
   {
      if (aValueWrapper == null)
      {
         return;
      }
      TNode tNode = aValueWrapper.getTNode();
      if (TypedObject.ROOT_PATH.equals(tNode.getPathInAdaptation()))
      {
         return;
      }
      if (tNode.isAboveTerminalNode())
      {
         return;
      }
      ValueWrapper parentWrapper = aValueWrapper.getWrapperAtPath(Path.PARENT);
      // The parent must exist before this node's occurrence is set into it, hence the recursion
      // comes before the null check.
      initParentValueIfNull(aValidationContext, parentWrapper);
      Object value = aValueWrapper.getContextValue();
      if (value != null)
      {
         return;
      }
      Path path = aValueWrapper.getPath();
      aValidationContext.set(path, tNode.createNewOccurrence());
   }

   /**
    * Asks the UI policy for a read-only component for the node found at the parameter path under
    * the current wrapper.
    */
   private final UIComponent getUIComponentForDisplay(Path parameterPath, UIBuilder aBuilder)
   {
      ValidationContext validationContext = aBuilder.getValidationContext();
      ValueWrapper wrapperAtPath = validationContext.getCurrentWrapper()
            .getWrapperAtPath(parameterPath);
      return aBuilder.getManagerContext().getUIPolicy()
            .getUIDisplay(wrapperAtPath.getTNode(),
                  ParameterName.forPath(parameterPath), wrapperAtPath.getPath(), "", null,
                  aBuilder);
   }

   /**
    * Asks the UI policy for an editor for the node at the parameter path, using the best matching
    * widget for that node's path.
    */
   protected final UIComponentChangingValue getUIComponentForEdit(Path parameterPath,
         UIBuilder aBuilder)
   {
      ValidationContext validationContext = aBuilder.getValidationContext();
      ValueWrapper wrapperAtPath = validationContext.getCurrentWrapper()
            .getWrapperAtPath(parameterPath);
      MdwBestMatchingWidget widget = MdwBestMatchingWidget.newInstance(wrapperAtPath.getPath());
      return aBuilder.getManagerContext().getUIPolicy()
            .getUIEditor(wrapperAtPath.getTNode(),
                  ParameterName.forPath(parameterPath), widget, null, aBuilder);
   }

   /**
    * Builds the editor for the parameter path, prevalidates the input for it, then checks the
    * node's constraints. Returns null after adding the node's message when there are errors, null
    * when the value is null, and otherwise the value formatted as an XML string for the
    * parameter's type.
    */
   public final String validateUIComponentForType(String parameterName,
         DataModelJavaBean aJavaBean, Locale aLocale, ValidationContext aContext, UIBuilder aBuilder)
   {
      Path parameterPath = getParameterPath(parameterName, aLocale, aJavaBean);
      UIComponentChangingValue uiComponent = getUIComponentForEdit(parameterPath, aBuilder);

      TypedExtensionsUIHelper.prevalidateInputForProperty(uiComponent, aBuilder);
      ValueWrapper wrapperAtPath = aContext.getCurrentWrapper()
            .getWrapperAtPath(parameterPath);
      wrapperAtPath.checkConstraints();
      if (wrapperAtPath.hasErrors())
      {
         aContext.addMessage(wrapperAtPath.getMessage());
         return null;
      }
      Object value = aContext.getValue(parameterPath);
      if (value == null)
      {
         return null;
      }
      return XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(value,
            aJavaBean.getParameterType(parameterName, aLocale != null));
   }
}
