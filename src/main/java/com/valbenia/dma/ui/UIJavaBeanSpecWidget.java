/*
 * Renders and validates the parameter form of a widget that is identified by a class name string
 * and chosen for a schema node. The static entry point passes the call to a shared instance.
 * displayJavaBeanParameters_core builds a DataModelJavaBeanImpl from the parsed widget, registers
 * a JavaBeanTypedObjects with the page builder, and prefills it from the JBSJavaBeanSpec already
 * stored on the node. validateInput turns the submitted class name into the node's new value.
 * getJavaBeansNomenclature supplies the widget choices for the node's type.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelJavaBeanImpl;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.JavaBeanTypedObjects;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;
import com.valbenia.ui.form.internal.MdwWidgetMapper;

import java.util.List;

@EBXReflection
public final class UIJavaBeanSpecWidget extends UIJavaBeanSpecAbstract
{
  /**
   * Shared instance used by the static entry point; this class declares no instance fields.
   */
  private static final UIJavaBeanSpecWidget SINGLETON = new UIJavaBeanSpecWidget();

  public static void displayJavaBeanParameters(String aRuleName,
                                               Path aNodePath,
                                               boolean isForEdit,
                                               ValueContext aValueContext,
                                               UIComponentWriter aResponse)
  {
    // Both "---" and an empty name mean that no widget is chosen, and the literal-first equals
    // returns false for null rather than throwing.
    if ("---".equals(aRuleName) || StringUtils.isEmpty(aRuleName))
    {
      addNoParametersMessage(aResponse);
    }
    else
    {
      SINGLETON.displayJavaBeanParameters_core(aRuleName,aNodePath,isForEdit,aValueContext,aResponse);
    }
  }

  @Override
  protected void displayJavaBeanParameters_core(String aWidgetClassName,
                                                Path aNodePath,
                                                boolean isForEdit,
                                                ValueContext aValueContext,
                                                UIComponentWriter aResponse)
  {
    // The widget definition currently stored on this node, or null; it is used further down to
    // prefill the form.
    JBSJavaBeanSpec previousWidgetDefinition =
                                             (JBSJavaBeanSpec) getValueInContext(aValueContext,Path.SELF,aNodePath);
    // A class name that MdwWidgetMapper cannot map yields null, and such a widget gets the
    // no-parameters message instead of a form.
    MdwWidgetMapper widget = MdwWidgetMapper.parseClass(aWidgetClassName);

    if (widget == null)
    {
      addNoParametersMessage(aResponse);
      return;
    }

    // Describes the bean from the widget's XML name and API class, read against the model of the
    // data model instance being edited.
    DmpModel model = DmpFactory.newModelForRead(aValueContext.getAdaptationInstance());
    DataModelJavaBeanImpl javaBean = new DataModelJavaBeanImpl(widget.getXsName(),
                                                               widget.getAPIClass(),
                                                               null,
                                                               null,
                                                               model);
    Iterable<String> beanParameters = javaBean.getParameters();
    Iterable<String> beanLocalizedParameters = javaBean.getLocalizedParameters();
    Iterable<JBSJavaBeanSpec> complexParameters = javaBean.getComplexParameters();

    // The form is skipped only when the simple, localized and complex parameter lists are all
    // empty, so one parameter of any kind is enough to render it.
    if (!beanParameters.iterator().hasNext() &&
        !beanLocalizedParameters.iterator().hasNext() &&
        !complexParameters.iterator().hasNext())
    {
      addNoParametersMessage(aResponse);
      return;
    }

    JavaBeanTypedObjects typedObjects = new JavaBeanTypedObjects(javaBean,aNodePath,isForEdit);

    UIBuilder builder = UIComponentWriterBridge.getBuilder(aResponse);
    // Registering with the page builder puts the typed-object entry into the response, and
    // validateInput looks that instance up in the value context by its typed-object key.
    TypedExtensionsRegistryBridge.registerAndCompileEntry(typedObjects,builder);

    if (previousWidgetDefinition != null)
    {
      List<JBSPropertyBean> param = previousWidgetDefinition.getParam();

      if ((param != null) && (!param.isEmpty()))
      {
        // Only the first param entry is read; it carries the saved parameters as a serialized XML
        // string.
        JBSPropertyBean xmlDefinition = param.get(0);
        String javaBeanXmlContent = xmlDefinition.getJavaBeanXmlContent();

        if (StringUtils.isNotEmpty(javaBeanXmlContent))
        {
          JavaBeanSpecification spec = null;

          // A parse failure is logged with the offending XML and leaves spec null, so the form
          // shows without prefilled values instead of failing the page.
          try
          {
            spec = JavaBeanSpecification.createFromXMLString(javaBeanXmlContent);
          }
          catch (Exception ex)
          {
            VM.log.kernelError("Error deserializing XML content [" + javaBeanXmlContent +
                               "] from widget definition.",ex);
          }

          // Saved values are applied only when their bean class matches this widget's API class or
          // factory class. For example, values saved for another widget are ignored after the user
          // switches widget.
          if ((spec != null) &&
              (widget.getAPIClass().getName().equals(spec.getBeanClassName()) || widget.getFactoryClass().getName().equals(spec.getBeanClassName())))
          {
            typedObjects.setJavaBeanValue(spec);
          }
        }
      }
    }

    DmpEntity currentEntity = DmpFactory.newEntityForRead(aValueContext);
    typedObjects.displayJavaBeanUIComponent(javaBean,currentEntity,aResponse);
  }

  /**
   * Starts from the widgets offered for the node's type and its list, enum and foreign-key flags,
   * then keeps the currently stored widget selectable.
   */
  @Override
  protected Nomenclature<String> getJavaBeansNomenclature(UIResponseContext aResponse)
  {
    String previousWidget =
                          (String) aResponse.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass
                                                                     .getLastStep().toSelfPath());
    DmpEntity entity = DmpFactory.newEntityForRead(aResponse.getValueContext());
    SchemaTypeName schemaTypeName = entity.getSchemaTypeName();

    Nomenclature<String> widgetNomenclature =
                                            MdwWidgetMapper.getWidgetsNomenclature(schemaTypeName,
                                                                                   entity.isList(),
                                                                                   entity.isEnum(),
                                                                                   entity.isForeignKey(),
                                                                                   aResponse.getLocale());

    if (StringUtils.isEmpty(previousWidget))
    {
      return widgetNomenclature;
    }

    if (widgetNomenclature.findNomenclatureItemWithValue(previousWidget) != null)
    {
      return widgetNomenclature;
    }

    // A stored widget that is not offered for this node's type is appended under its factory class
    // name and localized label, while a name that cannot be parsed is left out. The list lookup
    // above prevents a duplicate entry.
    MdwWidgetMapper widget = MdwWidgetMapper.parseClass(previousWidget);

    if (widget != null)
    {
      widgetNomenclature.addItemValue(widget.getFactoryClass().getName(),widget.getLabel()
                                                                               .formatMessage(aResponse.getLocale()));
    }

    return widgetNomenclature;
  }

  /**
   * Stores null when no widget is chosen and a class-only JBSJavaBeanSpec when the class cannot be
   * mapped; otherwise the registered typed objects produce the value.
   */
  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    String newClass =
                    (String) aRequest.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass
                                                             .getLastStep().toSelfPath());

    if (StringUtils.isEmpty(newClass))
    {
      aRequest.getValueContext().setNewValue(null);
      return;
    }

    if ((newClass != null) && newClass.equals("---"))
    {
      aRequest.getValueContext().setNewValue(null);
      return;
    }

    MdwWidgetMapper widget = MdwWidgetMapper.parseClass(newClass);

    // An unmapped class is still kept by name, so the choice survives even though it has no
    // editable parameters.
    if (widget == null)
    {
      JBSJavaBeanSpec newJBS = new JBSJavaBeanSpec();
      newJBS.setOsdClass(newClass);
      aRequest.getValueContext().setNewValue(newJBS);
      return;
    }

    DmpModel model = DmpFactory.newModelForRead(aRequest.getValueContext().getAdaptationInstance());
    DataModelJavaBeanImpl javaBean = new DataModelJavaBeanImpl(widget.getXsName(),
                                                               widget.getAPIClass(),
                                                               null,
                                                               null,
                                                               model);
    // This throwaway instance is built like the one in displayJavaBeanParameters_core, with edit
    // mode on, only to supply the key used to look up the registered instance.
    String typedObjectsKey = new JavaBeanTypedObjects(javaBean,aRequest.getPathInAdaptation(),true)
                                                                                                   .getTypedObjectBeanKey();
    JavaBeanTypedObjects typedObjects =
                                      (JavaBeanTypedObjects) (aRequest.getValueContext()
                                                                      .getValue(TypedExtensionsHelper.getExtensionPath(typedObjectsKey)));
    // A widget without parameters registers no instance, so only its class is stored.
    if (typedObjects == null)
    {
      JBSJavaBeanSpec newJBS = new JBSJavaBeanSpec();
      newJBS.setOsdClass(newClass);
      aRequest.getValueContext().setNewValue(newJBS);
      return;
    }
    typedObjects.validateJavaBean(aRequest);
  }

  @Override
  protected String getAjaxJavaBeanParametersComponentName()
  {
    return "AjaxJavaBeanSpecWidgetParameters";
  }

  @Override
  protected boolean hasJavaBeanToDisplay(UIResponseContext aResponse)
  {
    return true;
  }

  @Override
  protected UserMessageRef getComponentsTabLabel()
  {
    return DMAMessages.get_Dma_Javabean_Widget();
  }
}
