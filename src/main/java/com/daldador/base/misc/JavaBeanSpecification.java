/*
 * Describes a Java bean as a class name, an owning module and an ordered list of property specs,
 * and builds a live object from that description. Specs are built either by method calls or by
 * parsing an XML element. In parsing, attributes and element text become standard properties, and
 * child elements become standard, localized, message-reference or nested-spec properties. A
 * default-class map and a default-element map steer that parsing, and the introspection methods
 * fill the default-class map from setter parameter types so that untyped composite elements can be
 * read as nested beans. Building loads the class through the module's class loader, instantiates
 * it and then writes each property in list order, reporting every problem to a CompilationContext
 * instead of throwing.
 */
package com.daldador.base.misc;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaResourceBundleHolder;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.TestCompiler;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Content;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.daldador.org.jdom2.Text;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.TodoLuceneException;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.Step;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Equality and hashing depend only on the class name and the property list, so two specs with
 * different modules, default maps or source elements can still be equal.
 */
@EBXInternalAPI
public final class JavaBeanSpecification implements SchemaJavaBeanSpecification
{
    private final String                  className;
    private final ModuleName              moduleName;
    /**
     * Order matters because properties are written to the bean in this order; a key may occur
     * several times, which is why getParameterJBSValues can return more than one spec.
     */
    private final List<JavaBeanSpec_Property>            propertySpecs;
    /**
     * Maps an element name to the class used when that element has no osd:class attribute; in the
     * XML constructor this is the caller's map instance, not a copy, so later registrations are
     * visible to the caller.
     */
    private final Map<String, String>     defaultClassesForJavaBeanSpecificationProperties;
    /**
     * Maps an element name to the property key under which that element's own text is stored;
     * registering a key here also makes readAttributesFromXmlElement turn the element's attributes
     * into properties.
     */
    private final Map<String, String>     defaultElementForJavaBeanSpecificationProperties;
    /**
     * Child element names skipped both when reading properties and when introspecting for default
     * classes.
     */
    private final Set<String>             elementToIgnoreForJavaBeanSpecificationProperties;
    /**
     * Attribute names skipped in addition to "lang" and "class" when attributes are read as
     * properties.
     */
    private final Set<String>             attributesToIgnoreForJavaBeanSpecificationProperties;
    /**
     * Element this spec was parsed from, or null for specs built with the public constructor.
     */
    private final Element xmlElement;

    public JavaBeanSpecification(String aClassName, ModuleName aModuleName)
    {
      this.className = aClassName;
      this.moduleName = aModuleName;
      this.propertySpecs = new ArrayList<>();
      this.defaultClassesForJavaBeanSpecificationProperties = new HashMap<>();
      this.defaultElementForJavaBeanSpecificationProperties = new HashMap<>();
      this.elementToIgnoreForJavaBeanSpecificationProperties = new HashSet<>();
      this.attributesToIgnoreForJavaBeanSpecificationProperties = new HashSet<>();
      this.xmlElement = null;
    }

    private JavaBeanSpecification(JavaBeanSpecification aSource)
    {
      this(aSource,aSource.className,aSource.moduleName);
    }

    /**
     * The property list and the two sets are copied with clone(), which is shallow, so the copy
     * gets its own collections but shares the property objects; adding to or removing from one
     * spec does not change the other.
     */
    private JavaBeanSpecification(JavaBeanSpecification aSource ,String aClassName, ModuleName aModuleName)
    {
      this.className = aClassName;
      this.moduleName = aModuleName;
      // These casts hold because every constructor stores an ArrayList and HashSets in these
      // fields.
      this.propertySpecs = (List<JavaBeanSpec_Property>)((ArrayList<JavaBeanSpec_Property>)aSource.propertySpecs).clone();
      this.defaultClassesForJavaBeanSpecificationProperties = MapUtils.clone(aSource.defaultClassesForJavaBeanSpecificationProperties);
      this.defaultElementForJavaBeanSpecificationProperties = MapUtils.clone(aSource.defaultElementForJavaBeanSpecificationProperties);
      this.elementToIgnoreForJavaBeanSpecificationProperties = (Set<String>) ((HashSet<String>)aSource.elementToIgnoreForJavaBeanSpecificationProperties).clone();
      this.attributesToIgnoreForJavaBeanSpecificationProperties = (Set<String>) ((HashSet<String>)aSource.attributesToIgnoreForJavaBeanSpecificationProperties).clone();
      if(aSource.xmlElement!=null) {
        // The element is cloned so that changes to the copy's element are not made on the source's
        // element.
        this.xmlElement = aSource.xmlElement.clone();
      } else {
        this.xmlElement = null;
      }
    }

    /**
     * The class name comes from osd:class, or else from defaultClasses keyed by the element name;
     * e.g. <widget> with no osd:class and defaultClasses {"widget"→"a.b.W"} gives className
     * "a.b.W".
     */
    JavaBeanSpecification(Element anElement, final Map<String,String> defaultClasses, final ModuleName aModuleName, final CompilationContext aCompiler)
    {
      this.propertySpecs = new ArrayList<>();
      this.defaultClassesForJavaBeanSpecificationProperties = defaultClasses;
      this.defaultElementForJavaBeanSpecificationProperties = new HashMap<>();
      this.elementToIgnoreForJavaBeanSpecificationProperties = new HashSet<>();
      this.attributesToIgnoreForJavaBeanSpecificationProperties = new HashSet<>();
      this.xmlElement = anElement;

      String xmlClassName = SchemaConstants.OSD_ATTR_CLASS.getAttributeValue(anElement);
      if(xmlClassName==null)
      {
        xmlClassName = getDefaultClassesForJavaBeanSpecificationProperties(anElement.getName());
        if(xmlClassName==null)
        {
          // With no class name the spec is left with null class and module and no properties, so a
          // later createBean reports the missing module rather than failing on a null name.
          aCompiler.addSpecificCompilationError("'osd:"+SchemaConstants.OSD_ATTR_CLASS+"' attribute is mandatory on element ['"+anElement.getName()+"'].");
          this.className = null;
          this.moduleName = null;
          return;
        }
      }
      this.className = xmlClassName;
      this.moduleName = aModuleName;

      // Must run after moduleName is set, because nested specs created while reading children copy
      // this.moduleName.
      readPropertiesFromXmlElement(anElement,aCompiler);
    }

    public JavaBeanSpecification cloneJavaBeanSpecification()
    {
      return new JavaBeanSpecification(this);
    }

    /**
     * Keeps this module but swaps the class name; properties and maps are copied as in the copy
     * constructor.
     */
    public JavaBeanSpecification cloneJavaBeanSpecification(final String aClassName)
    {
      return new JavaBeanSpecification(this,aClassName, this.moduleName);
    }

    public JavaBeanSpecification cloneJavaBeanSpecification(final String aClassName, ModuleName aModule)
    {
      return new JavaBeanSpecification(this,aClassName, aModule);
    }

    /**
     * For a spec built from XML this writes into the map the caller passed in.
     */
    public void registerDefaultClassForJavaBeanSpecificationProperty(final String aPropertyKey, final String aClassName)
    {
      this.defaultClassesForJavaBeanSpecificationProperties.put(aPropertyKey, aClassName);
    }

    public void registerDefaultElementForJavaBeanSpecificationProperty(final String aPropertyKey, final String elementName)
    {
      this.defaultElementForJavaBeanSpecificationProperties.put(aPropertyKey, elementName);
    }

    public void registerSpecialElementToIgnore(final String aProperty)
    {
      this.elementToIgnoreForJavaBeanSpecificationProperties.add(aProperty);
    }

    /**
     * Returns null on any failure, with the reason recorded in aCompiler; a bean on which some
     * property could not be written is discarded, not returned half-initialized.
     */
    public Object createBeanAndInitializeIt(final CompilationContext aCompiler)
    {
        Object bean = createBean(aCompiler,null);
        if(bean==null) {
          return null;
        }

        boolean ok =  basicSetBeanProperties(bean,aCompiler);
        if(ok==true) {
          return bean;
        }
        return null;
    }

    /**
     * Instantiate
     * @param aCompiler
     * @param aModule if not null, the class will be loaded using this {@link com.daldador.base.repository.Module}, instead of the one defined in the current {@link JavaBeanSpecification}.
     */
    private Object createBean(final CompilationContext aCompiler,com.daldador.base.repository.Module aModule)
    {
      // A null module occurs when the XML constructor found no class name.
      if(moduleName == null) {
        aCompiler.addSpecificCompilationError("Cannot instantiate class '"+ this.className+"'. A module  must be specified. ");
        return null;
      }
      final Class<?> javaClass = loadClass(aCompiler,aModule);
      if(javaClass == null) {
        return null;
      }
        final Object newBean;
        try
        {
          // Any of these failures, including Errors raised while initializing the class, becomes a
          // compilation error and a null result.
          newBean = JavaClassUtils.newInstanceUsingDefaultConstructor(javaClass);
        }
        catch (Error | InstantiationException | IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException e)
        {
          aCompiler.addSpecificCompilationError("Cannot instantiate class '"+ this.className+"'.",e);
          return null;
        }
        return newBean;
    }

    /**
     * A non-null aModule overrides the spec's own module; otherwise moduleName is resolved first.
     * Each failure (module not found, an Error during loading, class not found) is reported and
     * gives null.
     */
    public Class<?> loadClass(final CompilationContext aCompiler, com.daldador.base.repository.Module aModule)
    {
      try
      {
        if(aModule==null) {
          aModule= moduleName.resolve();
        }
        final ClassLoader aClassLoader = aModule.getModuleClassLoader();
        return aClassLoader.loadClass(this.className);
      }
      catch(ModuleNotFoundException moduleEx)
      {
        aCompiler.addSpecificCompilationError("Cannot instantiate class '"+ this.className+"' because module "+this.moduleName+" has not been found.");
        return null;
      }
      catch(Error e)
      {
        aCompiler.addSpecificCompilationError("Cannot instantiate class '"+ this.className+"'.",e);
        return null;
      }
      catch(ClassNotFoundException e)
      {
        // Class not found gets a dedicated message from CompilationMessages, unlike the other
        // cases, which use a plain text error.
        aCompiler.addMessage(CompilationMessages.get_Misc_JavaBeanSpec_ClassNotFound(Severity.ERROR,this.className));
        return null;
      }
    }

    /**
     * Every property is attempted even after a failure, so all problems are reported in one pass.
     */
    private boolean basicSetBeanProperties(Object aBean, CompilationContext aCompiler)
    {
      boolean ok = true;
      for(int i=0;i<propertySpecs.size();i++)
      {
        final JavaBeanSpec_Property spec = propertySpecs.get(i);
        try
        {
          final boolean success = spec.writePropertyToBean(aBean,aCompiler);
          if(success==false) {
            ok = false;
          }
        }
        catch(Exception e)
        {
          // Thrown exceptions are turned into messages by handleException, whose boolean result is
          // stored in ok.
          ok = handleException(aCompiler,aBean,spec,e);
        }
      }
      return ok;
    }

    private boolean handleException(CompilationContext aCompiler, Object aBean,JavaBeanSpec_Property spec, Exception exception)
    {
      TodoLuceneException.rethrowIfCausedByLuceneException(exception);

        // Only an InvocationTargetException, i.e. an exception thrown by the invoked method, is
        // unwrapped; an InvalidSchemaException or an UnsupportedOperationException inside it gets
        // special handling.
        if(InvocationTargetException.class.isInstance(exception))
        {
          Throwable ex = ((InvocationTargetException)exception).getTargetException();
          if(InvalidSchemaException.class.isInstance(ex))
          {
            UserMessage msg = ((InvalidSchemaException)ex).getUserMessage();
            if(msg==null) {
              // Without a user message on the exception, an error message is built from its text.
              msg = UserMessage.createError(ex.getMessage());
            }
            aCompiler.addMessage(msg);
            if(msg.getSeverity().isEqualOrMoreSevereThan(Severity.ERROR)) {
              return false;
            }
            return true; // a message less severe than an error is not a failure
          }
          else if(UnsupportedOperationException.class.isInstance(ex))
          {
            aCompiler.addSpecificCompilationError(ex.getMessage());
            return false;
          }
        }
        // Also reached for an InvocationTargetException wrapping any other exception type; the
        // message names the property key and the bean class.
        aCompiler.addSpecificCompilationError("Exception when setting property '"+spec.getKey()+"' on bean of class "+aBean.getClass().getName(),exception);
      return false;
    }

    /**
     * Properties come from attributes first, then the element's default text, then children in
     * document order, and that order becomes the bean write order; e.g. <label size="3">Hi</label>
     * with default element label→"text" yields size="3" then text="Hi".
     */
    public void readPropertiesFromXmlElement(final Element aBeanElt,final CompilationContext aCompiler)
    {
      readAttributesFromXmlElement(aBeanElt,aCompiler);
      readDefaultPropertyFromXmlElement(aBeanElt,aCompiler);

      for(Element child : aBeanElt.getChildren())
      {
        JavaBeanSpec_Property prop = readPropertyFromXML(child,aCompiler);
        if(prop==null) {
          continue;
        }
        addProperty(prop);
      }
    }

    private void readDefaultPropertyFromXmlElement(final Element aBeanElt,final CompilationContext aCompiler)
    {
      String key = aBeanElt.getName();

      String defaultElement = this.defaultElementForJavaBeanSpecificationProperties.get(key);
      if(defaultElement==null) {
        return;
      }
      // Any non-Text content, such as a child element, means the element's own text cannot be used
      // as one value; the children are still read later by the caller.
      if(aBeanElt.getContent().stream().anyMatch(c -> !(c instanceof Text))) {
        aCompiler.addSpecificCompilationError("Cannot handle XML content for property '"+key+"': only text without XML elements is accepted.");
        return;
      }
      // getText is used, so surrounding whitespace is kept in the value.
      addProperty(new JavaBeanSpec_StandardProperty(defaultElement, aBeanElt.getText()));
    }

    /**
     * Attributes become properties only for an element that has a registered default element;
     * "lang" and "class" are skipped by local name whatever their namespace.
     */
    private void readAttributesFromXmlElement(final Element aBeanElt, final CompilationContext aCompiler)
    {
      final String key = aBeanElt.getName();

      final String defaultElement = this.defaultElementForJavaBeanSpecificationProperties.get(key);
      if(defaultElement==null) {
        return;
      }

      for(Attribute attribute : aBeanElt.getAttributes())
      {
        final String attributeName = attribute.getName();
        if(this.attributesToIgnoreForJavaBeanSpecificationProperties.contains(attributeName) ||
            "lang".equals(attributeName) ||
            "class".equals(attributeName)
        ) {
          continue;
        }
        // An attribute whose name is also a child element is reported and skipped, so the value
        // from the child element is the one that is kept.
        if(aBeanElt.getChild(attributeName)!=null) {
          aCompiler.addSpecificCompilationError("A element with name '"+attributeName+"' is defined under '"+key+"'.");
          continue;
        }
        addProperty(new JavaBeanSpec_StandardProperty(attributeName, attribute.getValue()));
      }
    }

    /**
     * Tries, in order: ignored name gives null, osd:class gives a nested spec, a registered
     * default class gives a nested spec, osd id gives a message reference, and otherwise text
     * content gives a standard or localized property.
     */
    private JavaBeanSpec_Property readPropertyFromXML(final Element aChild, final CompilationContext aCompiler)
    {
      final String key = aChild.getName();
      if(elementToIgnoreForJavaBeanSpecificationProperties.contains(key)) {
        return null;
      }
      // xml:lang is read here but only used in the plain text case at the end.
      final String xmlLang = aChild.getAttributeValue("lang", Namespace.XML_NAMESPACE);

      // Registered JBS
      final String className = aChild.getAttributeValue("class", SchemaConstants.OSD_NAMESPACE);
      if(className!=null)
      {
        // The nested spec starts with empty default maps, so default classes are not passed down
        // below an element that names its class explicitly.
        JavaBeanSpecification subSpec = new JavaBeanSpecification(className,this.moduleName);
        subSpec.readPropertiesFromXmlElement(aChild, aCompiler);
        return new JavaBeanSpec_JBSProperty(key, subSpec);
      }

      // Default class registered for this key
      final String defaultClassName = defaultClassesForJavaBeanSpecificationProperties.get(key);
      if(defaultClassName!=null)
      {
        final JavaBeanSpecification subSpec = new JavaBeanSpecification(defaultClassName,this.moduleName);
        // Copying the parent's default classes lets deeper untyped elements resolve too;
        // registering the default element under the same key makes the child's own attributes and
        // text become properties of the nested spec.
        subSpec.defaultClassesForJavaBeanSpecificationProperties.putAll(this.defaultClassesForJavaBeanSpecificationProperties);
        final String defaultElement = defaultElementForJavaBeanSpecificationProperties.get(key);
        if(defaultElement!=null)
        {
          subSpec.registerDefaultElementForJavaBeanSpecificationProperty(key, defaultElement);
        }
        subSpec.readPropertiesFromXmlElement(aChild, aCompiler);
        return new JavaBeanSpec_JBSProperty(key, subSpec);
      }

      // Message Reference
      final String osdID = aChild.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), SchemaConstants.OSD_NAMESPACE);
      if(osdID!=null)
      {
        Schema schema = null;
        // Only SchemaCompiler and TestCompiler contexts can provide a schema; every other context
        // gets an error for a message reference.
        if(aCompiler instanceof SchemaCompiler) {
          schema = ((SchemaCompiler)aCompiler).getSchema();
        } else if (aCompiler instanceof TestCompiler) {
          schema = ((TestCompiler)aCompiler).getSchemaOrNull();
        }
        if(schema==null) {
          aCompiler.addSpecificCompilationError("Cannot set message '"+osdID+"' as it is not supported yet in this compilation context.");
          return null;
        }
        SchemaResourceBundleHolder bundleHolder = schema.getResourceBundleHolder();
        if(bundleHolder.isResourceBundleDefined()) {
          return new JavaBeanSpec_XMLRefMessageProperty(key, osdID, bundleHolder);
        }
        aCompiler.addSpecificCompilationError("Cannot set message '"+osdID+"' as resource bundle is not defined for this schema.");
        return null;
      }

      List<Content> content = aChild.getContent();
      // An empty element such as <size/> has no value to set and is reported.
      if(content.isEmpty())
      {
        aCompiler.addSpecificCompilationError("Cannot handle void XML content for property '"+key+"'.");
        return null;
      }
      // Mixed content such as <a>x<b/></a> is rejected; only text nodes are accepted.
      if (content.stream().anyMatch(c -> !(c instanceof Text)))
      {
        aCompiler.addSpecificCompilationError("Cannot handle XML content for property '" + key + "': only text without XML elements is accepted.");
        return null;
      }

      if(xmlLang!=null) {
        // The xml:lang value is parsed into a Locale by XsFormats.
        return new JavaBeanSpec_LocalizedProperty(key, aChild.getText(), XsFormats.SINGLETON.parseLocale(xmlLang));
      }
      return new JavaBeanSpec_StandardProperty(key, aChild.getText());
    }

    /**
     * Appends without replacing an existing property with the same key.
     */
    @Override
    public void addProperty(String aKey, String aValue)
    {
      addProperty(new JavaBeanSpec_StandardProperty(aKey, aValue));
    }

    @Override
    public void addLocalizedProperty(String aKey, String aValue, Locale aLocale)
    {
      addProperty(new JavaBeanSpec_LocalizedProperty(aKey, aValue, aLocale));
    }

    /**
     * Stores the message formatted in the module's default locale as a standard property, plus one
     * localized property for every other module locale; e.g. default en with locales en and fr
     * adds a standard property and a localized one for fr.
     */
    public void addLocalizableProperty(String key, UserMessage value)
    {
      final com.daldador.base.repository.Module module = moduleName.resolve();
      final Locale defaultLocale = module.getLocaleDefault();
      addProperty(key, value.formatMessage(defaultLocale));
      for(final Locale locale : module.getLocales())
      {
        if(!locale.equals(defaultLocale)) {
          this.addLocalizedProperty(key, value.formatMessage(locale), locale);
        }
      }
    }

    public void addProperty(String aKey, JavaBeanSpecification aSpecification)
    {
      JavaBeanSpec_JBSProperty prop = new JavaBeanSpec_JBSProperty(aKey,aSpecification);
      addProperty(prop);
    }

    /**
     * Returns early when no nested-spec property matches the name case-insensitively; otherwise
     * removes only the first nested-spec property whose key equals the name exactly.
     */
    public void removeParameterJBS(String aParameterName)
    {
      JavaBeanSpecification jbs = getParameterJBSValueOrNull(aParameterName);
      if(jbs==null) {
        return;
      }
      JavaBeanSpec_JBSProperty jbsProperty=null;

      for(final JavaBeanSpec_Property prop : propertySpecs)
      {
        if(prop.getKey().equals(aParameterName)==false ||
            prop instanceof JavaBeanSpec_JBSProperty==false) {
          continue;
        }
        jbsProperty = (JavaBeanSpec_JBSProperty) prop;
        break;
      }
      if(jbsProperty==null) {
        return;
      }
      propertySpecs.remove(jbsProperty);
    }

    /**
     * Every property addition in this class goes through here, always appending to the end of the
     * list.
     */
    private void addProperty(JavaBeanSpec_Property aProperty)
    {
      this.propertySpecs.add(aProperty);
    }

    public ModuleName getModuleName()
    {
      return this.moduleName;
    }

    @Override
    public String getBeanClassName()
    {
      return this.className;
    }

    @Override
    public String toString()
    {
      return new OToString(this)
          .appendItem(className)
          .finishWithHashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj == null) {
        return false;
      }
      if (this == obj) {
        return true;
      }
      if (JavaBeanSpecification.class.isInstance(obj) == false) {
        return false;
      }
      return equalsTo((JavaBeanSpecification) obj);
    }

    /**
     * Class names are compared null-safely, then the property lists element by element in order,
     * so the same properties in a different order are not equal.
     */
    private boolean equalsTo(JavaBeanSpecification anOtherSpec)
    {
      if (anOtherSpec == null) {
        return false;
      }
      if (this.className == null) {
        if (anOtherSpec.className != null) {
          return false;
        }
      } else {
        if(this.className.equals(anOtherSpec.className) == false) {
          return false;
        }
      }
      return (this.propertySpecs.size()==anOtherSpec.propertySpecs.size()) && this.propertySpecs.equals(anOtherSpec.propertySpecs);
    }

    @Override
    public int hashCode()
    {
      int hash = 0;
      hash += className == null ? 0 : className.hashCode();
      hash += propertySpecs == null ? 0 : propertySpecs.hashCode();
      // Only the fields compared by equals are hashed.
      return hash;
    }

    /**
     * Returns the internal list itself, so changes made through it change this spec.
     */
    public List<JavaBeanSpec_Property> getPropertySpecs()
    {
      return this.propertySpecs;
    }

    // JBSJavaBeanSpec

    public void feedJBSJavaBeanSpec(JBSJavaBeanSpec specType)
    {
      // Each property fills its own JBSPropertyBean, and the beans are handed to specType in list
      // order.
      List<JBSPropertyBean> parametersBeans = new ArrayList<>(this.getPropertySpecs().size());
      for(Iterator<JavaBeanSpec_Property> it=this.getPropertySpecs().iterator();it.hasNext();)
      {
        JavaBeanSpec_Property prop = it.next();
        JBSPropertyBean parameterBean = new JBSPropertyBean();
        prop.feedJBSJavaBeanParameter(parameterBean);
        parametersBeans.add(parameterBean);
      }
      specType.setParam(parametersBeans);
    }

    @Override
    public String getParameterStringValueOrNull(String aKey)
    {
      // Returns the first standard property whose key matches case-insensitively; localized and
      // nested properties with that key are skipped, e.g. a standard "Size"="3" is found by
      // "size".
      for(Iterator<JavaBeanSpec_Property> it=getPropertySpecs().iterator();it.hasNext();)
      {
        JavaBeanSpec_Property prop = it.next();
        if(prop.getKey().equalsIgnoreCase(aKey)==true && prop instanceof JavaBeanSpec_StandardProperty)
        {
          return ((JavaBeanSpec_StandardProperty)prop).getValue();
        }
      }
      return null;
    }

    @Override
    public String getLocalizedParameterStringValueOrNull(String aKey,Locale aLocale)
    {
      for(Iterator<JavaBeanSpec_Property> it=getPropertySpecs().iterator();it.hasNext();)
      {
        JavaBeanSpec_Property prop = it.next();
        if(prop.getKey().equalsIgnoreCase(aKey)==true && prop instanceof JavaBeanSpec_LocalizedProperty)
        {
          JavaBeanSpec_LocalizedProperty localizedProperty = (JavaBeanSpec_LocalizedProperty)prop;
          // The locale must be equal exactly, so a request for fr_FR does not match a property
          // stored for fr, and there is no fallback to the standard value.
          if(aLocale.equals(localizedProperty.getLocale())==true ) {
            return localizedProperty.getValue();
          }
        }
      }
      return null;
    }

    public String getDefaultClassesForJavaBeanSpecificationProperties(String aKey)
    {
      return this.defaultClassesForJavaBeanSpecificationProperties.get(aKey);
    }

    /**
     * Case-insensitive key match; the first nested spec in list order wins.
     */
    public JavaBeanSpecification getParameterJBSValueOrNull(String aKey)
    {
      for(final Iterator<JavaBeanSpec_Property> it=getPropertySpecs().iterator();it.hasNext();)
      {
        JavaBeanSpec_Property prop = it.next();
        if(prop.getKey().equalsIgnoreCase(aKey)==true && prop instanceof JavaBeanSpec_JBSProperty)
        {
          return ((JavaBeanSpec_JBSProperty)prop).getSpec();
        }
      }
      return null;
    }

    /**
     * Collects every nested spec whose key matches case-insensitively, in list order; the result
     * is empty, not null, when none match.
     */
    public List<JavaBeanSpecification> getParameterJBSValues(String aKey)
    {
      final List<JavaBeanSpecification> specs = new ArrayList<JavaBeanSpecification>();
      for(final Iterator<JavaBeanSpec_Property> it=getPropertySpecs().iterator();it.hasNext();)
      {
        JavaBeanSpec_Property prop = it.next();
        if(prop.getKey().equalsIgnoreCase(aKey)==true && prop instanceof JavaBeanSpec_JBSProperty)
        {
          specs.add(((JavaBeanSpec_JBSProperty)prop).getSpec());
        }
      }
      return specs;
    }


    /**
     * Defines classes for composite subproperty of current JavaBeanSpecification, based on XML typed structure.
     * Current JavaBeanSpecification must be the interpretation of Element <code>aBeanElt</code>.
     */
    public void readXMLElementAndIntrospectJavaBeanForDefaultClasses(final Element aBeanElt,  Class<?> aBeanClass)
    {
      // For each child, registers in this spec's default-class map the setter parameter type of a
      // composite child and recurses into its children using that type. Entries are keyed by
      // element name only, so the same name at different depths shares one entry.
      aBeanElt.getChildren().forEach(child->readXMLElementAndIntrospectJavaBeanForDefaultClasses_core(child,aBeanClass));
    }

    private void readXMLElementAndIntrospectJavaBeanForDefaultClasses_core(final Element anElement, Class<?> aBeanClass )
    {
      String key = anElement.getName();
      if(elementToIgnoreForJavaBeanSpecificationProperties.contains(key)) {
        return;
      }

      // Registered JBS
      String className = anElement.getAttributeValue("class", SchemaConstants.OSD_NAMESPACE);
      if(className!=null) {
        // The nested properties are then read by readPropertyFromXML through the osd:class branch,
        // which needs no default class.
        return; // Registered nested properties (class+properties) do not require any recursive analysis.
      }

      // Class already defined
      if( defaultClassesForJavaBeanSpecificationProperties.get(key)!=null ) {
        // An existing entry stops the walk, so the first class registered for a name is kept.
        return;
      }

      // Text content: not a composite property
      if( StringUtils.isNotEmpty(anElement.getTextTrim()) ) {
        // Trimmed non-empty text marks a leaf value, so an element like <size> 3 </size> is not
        // introspected.
        return;
      }

      // Sub properties
      List<Element> children = anElement.getChildren();
      // An element with neither text nor children gives nothing to introspect.
      if(children.isEmpty()) {
        return;
      }

      // Find the setter parameter type of this property
      final Class<?> classFound = introspectJavaBeanAndRegisterDefaultClass(anElement,aBeanClass);
      // With no matching composite setter, the element's subtree is not analysed further.
      if(classFound==null) {
        return ;
      }

      // Grandchildren are resolved against the class just found, not against the outer bean class.
      children.forEach(child -> readXMLElementAndIntrospectJavaBeanForDefaultClasses_core(child,classFound));
    }

    private Class<?> introspectJavaBeanAndRegisterDefaultClass( final Element aChildElt, final Class<?> aBeanClass )
    {
      String childName = aChildElt.getName();

      String searchedMethodName = JavaBeanUtils.SINGLETON.getMethodNameForSetterByIgnoringBeanInfo(childName);

      // getMethods covers public and inherited methods and returns them in no particular order, so
      // when several overloads qualify, which one is chosen is not fixed.
      Method[] methods = aBeanClass.getMethods();
      for(int i=0; i<methods.length; i++)
      {
        Method method = methods[i];
        if( method==null ||
            searchedMethodName.equals(method.getName())==false) {
          continue;
        }
        final Class<?>[] params = method.getParameterTypes();
        // Only single-argument methods can be setters for a property.
        if(params.length!=1) {
          continue;
        }
        Class<?> typeClass = params[0];
        // Simple value types are skipped so that the search goes on to another overload taking a
        // composite type.
        if(typeClass.isPrimitive() ||
            String .class .equals(typeClass) ||
            Boolean .class .equals(typeClass) ||
            Float .class .equals(typeClass) ||
            Integer .class .equals(typeClass) ||
            Date.class .equals(typeClass) ||
            BigDecimal.class .equals(typeClass) ||
            Locale.class .equals(typeClass) ||
            File.class .equals(typeClass) ||
            Path.class .equals(typeClass) ||
            Step.class .equals(typeClass) ||
            XmlURI.class .equals(typeClass) ||
            JavaBeanSpecification.class .equals(typeClass)
            ) {
          continue;//This is not a complex property
        }
        // e.g. a <border> element with children and a bean method setBorder(Border) registers
        // border→Border's class name and returns Border for the recursion.
        registerDefaultClassForJavaBeanSpecificationProperty(childName, typeClass.getName());
        return typeClass;
      }
      return null;
    }

    /**
     * May return <tt>null</tt> if no Element has been used to declare current JavaBeanSpecification.
     */
    public Element getXmlElementOrNull()
    {
      return this.xmlElement;
    }

    /**
     * Parses with no default classes, the root module and a new JavaBeanCompiler; that compiler is
     * not returned, so its messages cannot be read by the caller.
     */
    public static JavaBeanSpecification createFromXMLString(String anXMLContent)
    {
      return JavaBeanSpecificationSerializer.createJavaBeanSpecificationFromXMLString(
          anXMLContent,
          Collections.emptyMap(),
          ModuleName.ROOT_NAME,
          new JavaBeanCompiler("Create JavaBeanSpecification from XML content."));
    }
}
