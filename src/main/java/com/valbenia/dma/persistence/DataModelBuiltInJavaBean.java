/*
 * Presents a built-in Java class as a data model bean, exposing its plain, localized and complex
 * parameters together with their labels, schema types and annotations. BeanIntrospector computes
 * each parameter list from the class name and the model the first time it is needed, and the list
 * is then cached in a field. lookupParameter fills the list it needs before searching it. The
 * label, type and label-spec methods fall back to defaults built from the parameter name when no
 * match is found. Bean names chain through parentBean, so a nested bean's name includes the names
 * of its parents.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.dma.javabean.introspection.BeanIntrospector;
import com.valbenia.dma.javabean.introspection.BeanParameter;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.ui.UIFormLabelSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DataModelBuiltInJavaBean implements DataModelJavaBean {
    private final Class<?> builtInClass;
    private final DmpModel model;
    private final String beanName;
    /**
     * Null until getParameters first runs; after that it holds BeanIntrospector's non-localized
     * result.
     */
    private List<BeanParameter> beanParameters;
    /**
     * Null until getLocalizedParameters first runs; after that it holds the localized result.
     */
    private List<BeanParameter> beanLocalizedParameters;
    /**
     * Filled on the first call to getComplexParameters and reused after that.
     */
    private List<JBSJavaBeanSpec> complexParameters;
    /**
     * Null for a top-level bean, in which case getName returns beanName alone.
     */
    private final DataModelJavaBean parentBean;
    /**
     * Decoded once when the class loads. Entry 0 is the message for a null name in
     * lookupParameter, and entry 1 is the message for an empty name in isParameterComplex.
     */
    private static final String[] strings = {
            decodeString(xorChars("")), decodeString(xorChars(""))};

    public DataModelBuiltInJavaBean(String beanName, Class<?> builtInClass, DataModelJavaBean parentBean, DmpModel model) {
        this.builtInClass = builtInClass;
        this.model = model;
        this.parentBean = parentBean;
        this.beanName = beanName;
    }

    public DataModelJavaBean getParentBean() {
        return this.parentBean;
    }

    @Override
    public String getName() {
        // Names are built recursively: each level appends its own beanName to its parent's full
        // name, so the result runs from the root bean down to this one.
        if (this.parentBean == null) {
            return this.beanName;
        }
        return this.parentBean.getName() + "" + this.beanName;
    }

    @Override
    public Iterable<String> getParameters() {
        int state = DmpEntity.flowState;
        if (this.beanParameters == null) {
            // Computed only once, and every later call reuses this list.
            this.beanParameters = BeanIntrospector.computeBeanParameters(this.builtInClass.getName(), false, this.model);
        }
        // Each call returns a new list of names, and the cached BeanParameter list itself is never
        // handed out.
        ArrayList<String> arrayList = new ArrayList<>();
        for (BeanParameter beanParameter : this.beanParameters) {
            arrayList.add(beanParameter.getParameterName());
            // If DmpEntity.flowState is nonzero, the loop stops after the first name.
            if (state == 0) continue;
            break;
        }
        return arrayList;
    }

    @Override
    public Iterable<String> getLocalizedParameters() {
        int state = DmpEntity.flowState;
        if (this.beanLocalizedParameters == null) {
            // Same lazy computation as getParameters, but with the localized argument set to true.
            this.beanLocalizedParameters = BeanIntrospector.computeBeanParameters(this.builtInClass.getName(), true, this.model);
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (BeanParameter beanParameter : this.beanLocalizedParameters) {
            arrayList.add(beanParameter.getParameterName());
            if (state == 0) continue;
            break;
        }
        return arrayList;
    }

    @Override
    public Iterable<JBSJavaBeanSpec> getComplexParameters() {
        if (this.complexParameters == null) {
            this.complexParameters = BeanIntrospector.computeBeanComplexParameters(this.builtInClass.getName(), this.model);
        }
        // Returns the cached list itself, so every caller shares the same instance.
        return this.complexParameters;
    }

    @Override
    public DmpModel getDataModel() {
        return this.model;
    }

    @Override
    public boolean isBuiltInRule() {
        return true;
    }

    @Override
    public UIFormLabelSpec getParameterLabelSpec(String parameterName, boolean localized, Locale locale) {
        BeanParameter beanParameter = this.lookupParameter(parameterName, localized);
        if (beanParameter == null) {
            // An unknown name gets a label spec built from the name itself instead of null.
            return new UIFormLabelSpec(parameterName);
        }
        return beanParameter.getLabelSpec(locale);
    }

    @Override
    public String getBeanClassName() {
        return this.builtInClass.getName();
    }

    @Override
    public SchemaTypeName getParameterType(String parameterName, boolean localized) {
        // When flowState is zero, a localized request fills only the localized list and a plain
        // request fills only the plain list. A nonzero flowState also fills the plain list.
        if (localized && this.beanLocalizedParameters == null) {
            this.getLocalizedParameters();
        }
        if (!localized || DmpEntity.flowState != 0) {
            if (this.beanParameters == null) {
                this.getParameters();
            }
        }
        BeanParameter beanParameter = this.lookupParameter(parameterName, localized);
        if (beanParameter == null) {
            // Parameters that cannot be found are reported as xs:string.
            return SchemaTypeName.XS_STRING;
        }
        return beanParameter.getSchemaTypeName();
    }

    @Override
    public UserMessage getParameterLabel(String parameterName, boolean localized) {
        // This is the fallback label: the parameter name with its whitespace turned into
        // non-breaking spaces. It is used when the parameter is unknown or has no label of its
        // own.
        UserMessageString userMessageString = UserMessage.createInfo(TextUtils.replaceWhiteSpaceByNonBreakableSpace(parameterName));
        BeanParameter beanParameter = this.lookupParameter(parameterName, localized);
        if (beanParameter == null) {
            return userMessageString;
        }
        UserMessage userMessage = beanParameter.getParameterLabel();
        return userMessage != null ? userMessage : userMessageString;
    }

    @Override
    public UserMessage getJavaBeanParameterLabel(String parameterName) {
        // Always searches the non-localized parameters.
        return this.getParameterLabel(parameterName, false);
    }

    @Override
    public List<Locale> getSupportedLocales(Locale locale) {
        // Passes a LocaleComparator built from the given locale to the data model's locale query.
        return this.getDataModel().getDataModelLocales(new LocaleComparator(locale));
    }

    public boolean isParameterComplex(String parameterName) {
        int state = DmpEntity.flowState;
        // A name that StringUtils.isEmpty reports as empty is rejected with strings[1].
        if (StringUtils.isEmpty(parameterName)) {
            throw new IllegalArgumentException(strings[1]);
        }
        // Iterating here triggers the lazy load of the complex parameters, and each one is matched
        // on its bean name.
        for (JBSJavaBeanSpec spec : this.getComplexParameters()) {
            if (parameterName.equals(spec.getBeanName())) {
                return true;
            }
            if (state == 0) continue;
            break;
        }
        return false;
    }

    private BeanParameter lookupParameter(String parameterName, boolean localized) {
        int state = DmpEntity.flowState;
        // A null name is rejected before any parameter list is loaded.
        if (parameterName == null) {
            throw new IllegalArgumentException(strings[0]);
        }
        if (localized) {
            if (this.beanLocalizedParameters == null) {
                this.getLocalizedParameters();
            }
        }
        if (!localized || state != 0) {
            if (this.beanParameters == null) {
                this.getParameters();
            }
        }
        // When flowState is zero, a localized lookup uses the localized list; in every other case
        // the plain list is used. The steps above ensure the chosen list has been computed.
        List<BeanParameter> list = localized && state == 0 ? this.beanLocalizedParameters : this.beanParameters;
        // The list is scanned in order and the first match is returned, so a duplicated name
        // always resolves to its earliest entry.
        for (BeanParameter parameter : list) {
            if (parameterName.equals(parameter.getParameterName())) {
                return parameter;
            }
            if (state == 0) continue;
            break;
        }
        return null;
    }

    @Override
    public JavaBeanSpecProperty getAnnotationOrNull(String parameterName, boolean localized) {
        BeanParameter beanParameter = this.lookupParameter(parameterName, localized);
        if (beanParameter == null) {
            // Returns null for an unknown parameter; for a known one it returns whatever
            // annotation that parameter holds, which may itself be absent.
            return null;
        }
        return beanParameter.getParameterAnnotation();
    }

    // First step of decoding the string constants
    private static char[] xorChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            char[] target = chars;
            target[0] = (char)(target[0] ^ 0x23);
        }
        return chars;
    }

    // Second step of decoding the string constants: XOR with a five-value key
    private static String decodeString(char[] chars) {
        int length = chars.length;
        char[] source = chars;
        for (int i = 0; i < length; ++i) {
            int key;
            // The key repeats every five characters, so characters 0, 5 and 10 use the same key.
            int position = i % 5;
            switch (position) {
                case 0: {
                    key = 51;
                    break;
                }
                case 1: {
                    key = 27;
                    break;
                }
                case 2: {
                    key = 76;
                    break;
                }
                case 3: {
                    key = 40;
                    break;
                }
                default: {
                    key = 35;
                }
            }
            chars[i] = (char)(source[i] ^ key);
        }
        // Interning makes equal decoded strings share a single instance.
        return new String(chars).intern();
    }
}
