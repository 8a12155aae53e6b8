/*
 * Drives one editor in two phases. On display, displayJavaBeanParameters either writes the
 * no-parameters message or loads the selected class from the data model's module. It then builds a
 * bean description, registers a JavaBeanTypedObjects with the UI builder, and fills it from the
 * stored spec when that spec names the same class. On submit, validateInput reloads the class,
 * recomputes the typed objects key and reads back the instance registered at display time to
 * validate the inputs. Both phases share loadBeanClass and newJavaBean, so a class that fails to
 * load gives a spec holding only the class name.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelJavaBeanImpl;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.JavaBeanTypedObjects;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.dynamictyping.TypedExtensionsRegistryBridge;

import java.util.List;

/**
 * Editor for a Java bean spec field whose class is a Java class of the module of the data model.
 * It shows a selector of the classes enumerated for the field, then the parameters of the selected
 * class, and on submit rebuilds a JBSJavaBeanSpec from the inputs.
 */
@EBXReflection
public final class UIJavaBeanSpec extends UIJavaBeanSpecAbstract
{
  /**
   * Shared instance behind the static entry point displayJavaBeanParameters.
   */
  private static final UIJavaBeanSpec SINGLETON = new UIJavaBeanSpec();

  /**
   * Static entry point that delegates to the shared instance. aNodePath locates the stored spec,
   * and isForEdit is passed on to the typed objects.
   */
  public static void displayJavaBeanParameters(UIComponentWriter aResponse,
                                               Path aNodePath,
                                               String aBeanClassName,
                                               boolean isForEdit,
                                               ValueContext aValueContext)
  {
    // "---" and an empty name both mean no class is chosen. Only the no-parameters message is
    // written and no class is loaded.
    if ("---".equals(aBeanClassName) || StringUtils.isEmpty(aBeanClassName))
    {
      // The comparison starts from the literal, so a null name raises no exception here and is
      // left to StringUtils.isEmpty.
      addNoParametersMessage(aResponse);
    }
    else
    {
      SINGLETON.displayJavaBeanParameters_core(aBeanClassName,aNodePath,isForEdit,aValueContext,aResponse);
    }
  }

  /**
   * Loads the class through the class loader of the module of the data model. Returns null, after
   * logging, when it cannot be loaded.
   */
  private static Class<?> loadBeanClass(String aBeanClassName, ValueContext aValueContext)
  {
    try
    {
      // The class is resolved through the class loader of the data model's module, so classes
      // declared in that module can be loaded.
      return DMAHelper.getModuleClassLoader(aValueContext.getAdaptationInstance()).loadClass(aBeanClassName);
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Cannot load Java bean class [" + aBeanClassName + "].",ex);
      return null;
    }
  }

  private static DataModelJavaBeanImpl newJavaBean(String aBeanClassName, Class<?> aBeanClass, ValueContext aValueContext)
  {
    // A new model is built on every call, for display and for submit alike.
    DmpModel model = DmpFactory.newModelForRead(aValueContext.getAdaptationInstance());
    return new DataModelJavaBeanImpl(aBeanClassName,aBeanClass,null,null,model);
  }

  @Override
  protected void displayJavaBeanParameters_core(String aBeanClassName,
                                                Path aNodePath,
                                                boolean isForEdit,
                                                ValueContext aValueContext,
                                                UIComponentWriter aResponse)
  {
    // This is the value already stored on the node. It is read first so that saved parameter
    // values can be restored into the form further down.
    JBSJavaBeanSpec previousDefinition = (JBSJavaBeanSpec) getValueInContext(aValueContext,Path.SELF,aNodePath);
    // A class that fails to load gives the same output as a class that was never chosen.
    Class<?> beanClass = loadBeanClass(aBeanClassName,aValueContext);
    if (beanClass == null)
    {
      addNoParametersMessage(aResponse);
      return;
    }

    DataModelJavaBeanImpl javaBean = newJavaBean(aBeanClassName,beanClass,aValueContext);
    // The bean counts as parameterless only when all three kinds are empty.
    if (!javaBean.getParameters().iterator().hasNext() &&
        !javaBean.getLocalizedParameters().iterator().hasNext() &&
        !javaBean.getComplexParameters().iterator().hasNext())
    {
      addNoParametersMessage(aResponse);
      return;
    }

    // validateInput recomputes the key this instance is registered under in order to find it
    // again. Both must therefore be built from the same class name and node path.
    JavaBeanTypedObjects typedObjects = new JavaBeanTypedObjects(javaBean,aNodePath,isForEdit);
    UIBuilder builder = UIComponentWriterBridge.getBuilder(aResponse);
    // The typed objects are registered with the builder before any saved value is applied or the
    // component is rendered.
    TypedExtensionsRegistryBridge.registerAndCompileEntry(typedObjects,builder);

    if (previousDefinition != null)
    {
      // A spec with a null or empty param list is treated like having no previous value.
      List<JBSPropertyBean> param = previousDefinition.getParam();
      if ((param != null) && (!param.isEmpty()))
      {
        // Only the first entry is read. It carries the bean's serialized XML.
        String javaBeanXmlContent = param.get(0).getJavaBeanXmlContent();
        if (StringUtils.isNotEmpty(javaBeanXmlContent))
        {
          JavaBeanSpecification spec = null;
          // Unreadable XML is logged and ignored. The form then shows without saved values.
          try
          {
            spec = JavaBeanSpecification.createFromXMLString(javaBeanXmlContent);
          }
          catch (Exception ex)
          {
            VM.log.kernelError("Error deserializing XML content [" + javaBeanXmlContent +
                               "] from Java bean definition.",ex);
          }
          // A saved spec is reused only if it names the selected class.
          if ((spec != null) && aBeanClassName.equals(spec.getBeanClassName()))
          {
            // When the class differs, for example after the user switches to another class, the
            // old parameters are dropped and the form shows empty.
            typedObjects.setJavaBeanValue(spec);
          }
        }
      }
    }

    // The current entity is read from the same value context and passed with the bean for
    // rendering.
    DmpEntity currentEntity = DmpFactory.newEntityForRead(aValueContext);
    typedObjects.displayJavaBeanUIComponent(javaBean,currentEntity,aResponse);
  }

  /**
   * The classes enumerated for the class field, labelled by their name. A stored class that is no
   * longer enumerated is added, so the current choice still appears.
   */
  @Override
  protected Nomenclature<String> getJavaBeansNomenclature(UIResponseContext aResponse)
  {
    // The meta-model path of the class field is reduced to its last step as a self path, so the
    // node is looked up relative to the edited node.
    Path classPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath();
    TNode classNode = (TNode) aResponse.getNode(classPath);
    // A null enumeration gives an empty nomenclature, apart from the stored class that may be
    // added below.
    List<String> classNames = classNode.getEnumerationList(aResponse.getValueContext(classPath));
    Nomenclature<String> classesNomenclature = new Nomenclature<String>();
    if (classNames != null)
    {
      for (String className : classNames)
      {
        // The values stay raw and only the labels are HTML-escaped, so the class name is stored
        // exactly but shown as inner HTML text.
        classesNomenclature.addItemValue(className,ValueToHTMLEscaping.INNER_HTML.escape(className));
      }
    }
    String previousClass = (String) aResponse.getValue(classPath);
    // For example, if the stored class is missing from an enumeration of two classes, the list
    // shows three entries, with the stored one last.
    if (StringUtils.isNotEmpty(previousClass) && classesNomenclature.findNomenclatureItemWithValue(previousClass) == null)
    {
      classesNomenclature.addItemValue(previousClass,ValueToHTMLEscaping.INNER_HTML.escape(previousClass));
    }
    return classesNomenclature;
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    String newClass =
                    (String) aRequest.getValue(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass
                                                             .getLastStep().toSelfPath());

    // An empty choice, or the "---" placeholder, clears the stored spec.
    if (StringUtils.isEmpty(newClass) || newClass.equals("---"))
    {
      // Storing null rather than an empty spec leaves the field with no value.
      aRequest.getValueContext().setNewValue(null);
      return;
    }

    // Here the module class loader comes from the request's value context.
    Class<?> beanClass = loadBeanClass(newClass,aRequest.getValueContext());
    // A class that cannot be loaded is still stored, as a spec holding only that class and no
    // parameters.
    if (beanClass == null)
    {
      JBSJavaBeanSpec newJBS = new JBSJavaBeanSpec();
      newJBS.setOsdClass(newClass);
      aRequest.getValueContext().setNewValue(newJBS);
      return;
    }

    DataModelJavaBeanImpl javaBean = newJavaBean(newClass,beanClass,aRequest.getValueContext());
    // This instance is built only to compute the key. The instance registered when the form was
    // displayed is then read back from the value context under that key.
    String typedObjectsKey = new JavaBeanTypedObjects(javaBean,aRequest.getPathInAdaptation(),true).getTypedObjectBeanKey();
    // Null means nothing was registered under this key. That happens, for example, when the
    // display showed the no-parameters message for this class.
    JavaBeanTypedObjects typedObjects =
                                      (JavaBeanTypedObjects) (aRequest.getValueContext()
                                                                      .getValue(TypedExtensionsHelper.getExtensionPath(typedObjectsKey)));
    // Without registered parameters, the spec holds only the class.
    if (typedObjects == null)
    {
      JBSJavaBeanSpec newJBS = new JBSJavaBeanSpec();
      newJBS.setOsdClass(newClass);
      aRequest.getValueContext().setNewValue(newJBS);
      return;
    }
    // From here, validation and any new value are left to the typed objects; this method sets no
    // value itself on this path.
    typedObjects.validateJavaBean(aRequest);
  }

  @Override
  protected String getAjaxJavaBeanParametersComponentName()
  {
    return "AjaxJavaBeanSpecParameters";
  }

  /**
   * True only when the class node enumeration has at least one entry.
   */
  @Override
  protected boolean hasJavaBeanToDisplay(UIResponseContext aResponse)
  {
    // Uses the same path and enumeration as getJavaBeansNomenclature but ignores the stored class,
    // so a stored class alone does not count as something to display.
    Path classPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass.getLastStep().toSelfPath();
    TNode classNode = (TNode) aResponse.getNode(classPath);
    List<Object> javaBeans = classNode.getEnumerationList(aResponse.getValueContext(classPath));
    return javaBeans != null && !javaBeans.isEmpty();
  }

  @Override
  protected UserMessageRef getComponentsTabLabel()
  {
    return DMAMessages.get_Dma_Javabean_Component();
  }
}
