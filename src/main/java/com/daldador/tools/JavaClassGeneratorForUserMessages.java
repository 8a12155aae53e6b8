/*
 * Generates a final Java class of message factory methods from a resource bundle.
 * generateSourceFile configures a JavaClassGenerator and passes it the body from
 * generateClassBody. That body reads the legacy-target messages through getPropertiesForTarget and
 * turns each pair into a key constant plus a get_ method via generateMethod. Keys come from a
 * properties ResourceBundle or an XMLQuasiResourceBundle in English, depending on isXML. An
 * optional companion bundle with the _meta suffix decides which keys belong to which target.
 * generateMethodCall builds a matching call with null arguments, so its parameter rules must stay
 * in step with generateMethod.
 */
package com.daldador.tools;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.boot.Dev;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Used to generate Java source code for a class whose methods create {@link UserMessageRefXML} instances.
 */
@EBXAddonAPI_TEMP
public class JavaClassGeneratorForUserMessages {
    /**
     * Suffix of the bundle that can be used to store the custom targets definitions.
     */
    public static final String META_FILE_NAME_SUFFIX = "_meta";

    private final String baseName;
    private final String targetClassName;
    private final boolean specifyClassLoader;
    /**
     * A Java expression copied verbatim into generated code as the severity argument. When it is
     * null, each non-exception method takes a Severity parameter instead.
     */
    private final String forceSeverity;
    private final boolean isXML;
    /**
     * Never null: a null scope list given to the constructor becomes an empty list.
     */
    private final List<MessagesScope> scope;
    private final boolean isCore;

    /**
     * Describe and identify a scope for generating a specific UserMessages.
     */
    @EBXAddonAPI_TEMP
    public static enum MessagesScope {
        JavaByMethod,
        ModuleXmlByID,
        XsdByID();

        /**
         * A fixed-size list from Arrays.asList that holds JavaByMethod alone.
         */
        public static final List<MessagesScope> JAVA_BY_METHOD_ONLY = Arrays.asList(MessagesScope.JavaByMethod);
    }


    public JavaClassGeneratorForUserMessages(String aBaseName, String aTargetClassName, boolean aSpecifyClassLoader, String aForceSeverity, boolean isXML) {
        // Delegates with isCore false and no scope list, which yields an empty scope.
        this(false, aBaseName, aTargetClassName, aSpecifyClassLoader, aForceSeverity, isXML, null);
    }

    public JavaClassGeneratorForUserMessages(boolean isCore, String aBaseName, String aTargetClassName, boolean aSpecifyClassLoader, String aForceSeverity, boolean isXML) {
        this(isCore, aBaseName, aTargetClassName, aSpecifyClassLoader, aForceSeverity, isXML, null);
    }

    /**
     * Used to create this object before calling {@link #generateSourceFile(File)} to generate its java source code.
     *
     * @param isCore               whether the generated class is annotated as internal API
     * @param aBaseName            the base name of properties resource bundle to use to find values and generate keys
     * @param aTargetClassName     the class name to give to the generated source file containing generated code
     * @param aSpecifyClassLoader  whether generated code should specify to search generated key in properties resource bundle that sits in the same classloader of generated code class
     * @param aForceSeverity       the Severity to affect to generated code
     * @param isXML                whether codes are defined in XML using enumerations to define targets
     * @param aForcedMessagesScope scopes defining the different generated source code
     */
    public JavaClassGeneratorForUserMessages(boolean isCore, String aBaseName, String aTargetClassName, boolean aSpecifyClassLoader, String aForceSeverity, boolean isXML, List<MessagesScope> aForcedMessagesScope) {
        this.isCore = isCore;
        this.baseName = aBaseName;
        this.targetClassName = aTargetClassName;
        this.specifyClassLoader = aSpecifyClassLoader;
        this.forceSeverity = aForceSeverity;
        this.isXML = isXML;
        // Collections.unmodifiableList wraps the caller's list instead of copying it, so later
        // changes made by the caller show through.
        this.scope = (aForcedMessagesScope == null) ? Collections.emptyList() : Collections.unmodifiableList(aForcedMessagesScope);
    }


    public boolean generateSourceFile(File targetDirectory) throws Exception {
        JavaClassGenerator generator = new JavaClassGenerator(targetDirectory, this.targetClassName, false, true);
        // A wildcard import of the UserMessageRefXML package, so generated code can use that class
        // unqualified.
        generator.addImport(com.daldador.base.text.UserMessageRefXML.class.getPackage().getName() + ".*");
        // Core classes also import the EBXInternalAPI package and carry its annotation.
        if (isCore) {
            generator.addImport(com.valbenia.build.EBXInternalAPI.class.getPackage().getName() + ".*");
            generator.addClassAnnotation("@" + EBXInternalAPI.class.getSimpleName());
        }

        // No date is written, and generateFile is called with false. A rerun on an unchanged
        // bundle can therefore compare equal to the existing file and skip the write.
        generator.addGenerationInfoToClassComment(false, this.getClass());
        return generator.generateFile(false, generateClassBody());
    }

    private List<String> generateClassBody() throws Exception {
        List<String> linesOfMethods = new ArrayList<>();
        // Formatter off/on markers wrap the whole body, and are written only in internal
        // development.
        if (Dev.INTERNAL_DEV) {
            linesOfMethods.add("\t// @formatter:off");
            linesOfMethods.add("");
        }

        linesOfMethods.add("\tpublic static final String BASE_NAME = \"" + this.baseName + "\";");
        // CLASS_LOADER is the generated class's own loader. Methods use it only when
        // specifyClassLoader is set.
        linesOfMethods.add("\tpublic static final ClassLoader CLASS_LOADER = " + this.targetClassName + ".class.getClassLoader();");
        linesOfMethods.add("");
        // Only messages that match the legacy target are generated, in the sorted key order that
        // the LinkedHashMap keeps.
        for (Map.Entry<String, String> entry : getPropertiesForTarget("legacy").entrySet()) {
            generateMethod(entry.getKey(), entry.getValue(), linesOfMethods);
        }

        if (Dev.INTERNAL_DEV) {
            linesOfMethods.add("\t// @formatter:on");
        }
        return linesOfMethods;
    }

    private void generateMethod(String aKey, String aValue, List<String> aClassBody) {
        // countTokens fills the list from the message text, and the list's size sets how many
        // Object parameters the method takes.
        List<Character> tokens = new ArrayList<>();
        JavaClassUtils.countTokens(tokens, aValue);
        int tokenQty = tokens.size();

        String id = JavaClassUtils.getVariableNameFromKey(aKey);
        // A key that contains failure or exception, in any case, gets a Throwable as its first
        // parameter and no severity.
        boolean includesException = (aKey.toLowerCase().indexOf("failure")) >= 0 || (aKey.toLowerCase().indexOf("exception")) >= 0;

        aClassBody.add("\tpublic static final String P" + id + " = \"" + aKey + "\";");

        generateMethodJavadoc(aValue, aClassBody);

        // Examples: an exception key with two tokens gives (Throwable ex, Object p0, Object p1). A
        // plain key with forceSeverity null and one token gives (Severity severity, Object p0). A
        // plain key with forceSeverity set and no tokens gives ().
        String head = "\tpublic static UserMessageRef get_" + id + "(";
        boolean needComma = false;
        if (includesException) {
            head += "Throwable ex";
            needComma = true;
        } else if (forceSeverity == null) {
            head += "Severity severity";
            needComma = true;
        }
        for (int i = 0; i < tokenQty; i++) {
            // A comma comes before each token parameter, except the first one when no Throwable or
            // Severity parameter precedes it.
            if ((i > 0) || (needComma)) {
                head += ", ";
            }
            head += "Object p" + i;
        }
        head += ")";

        aClassBody.add(head);
        aClassBody.add("\t{");
        // The array is sized to the token count, so a message without tokens passes an empty
        // array.
        aClassBody.add("\t\tObject[] ps = new Object[" + tokenQty + "];");

        for (int i = 0; i < tokenQty; i++) {
            aClassBody.add("\t\tps[" + i + "] = p" + i + ";");
        }

        String classLoaderString = ", CLASS_LOADER";

        // The exception form passes ex instead of a severity. Both forms append CLASS_LOADER only
        // when specifyClassLoader is true.
        if (includesException) {
            aClassBody.add("\t\treturn new UserMessageRefXML(P" + id + ", ex, BASE_NAME, ps" + (specifyClassLoader ? ", CLASS_LOADER" : "") + ");");
        } else {
            aClassBody.add("\t\treturn new UserMessageRefXML(" + ((forceSeverity == null) ? "severity" : forceSeverity) + ", P" + id + ", BASE_NAME, ps" + (specifyClassLoader ? ", CLASS_LOADER" : "") + ");");
        }

        aClassBody.add("\t}");
    }

    //get_ + id + (*param) + param
    public String generateMethodCall(String aKey, String aValue) {
        // Builds the call with null for every argument, following generateMethod's rules: a
        // leading null for the Throwable or Severity slot, then one null per token. For example, a
        // plain key with no forced severity and one token gives get_<id>(null, null).
        StringBuilder sb = new StringBuilder();
        List<Character> tokens = new ArrayList<>();
        JavaClassUtils.countTokens(tokens, aValue);
        int tokenQty = tokens.size();

        String id = JavaClassUtils.getVariableNameFromKey(aKey);

        boolean includesException = aKey.toLowerCase().contains("failure") || aKey.toLowerCase().contains("exception");
        sb.append("get_").append(id).append("(");
        boolean needComma = false;
        if (includesException) {
            sb.append("null");
            needComma = true;
        } else if (forceSeverity == null) {
            sb.append("null");
            needComma = true;
        }
        for (int i = 0; i < tokenQty; i++) {
            if ((i > 0) || (needComma)) {
                sb.append(", ");
            }

            sb.append("null");
        }

        sb.append(")");
        return sb.toString();
    }

    private void generateMethodJavadoc(String aValue, List<String> aClassBody) {
        aClassBody.add("\t/**");
        // The raw message text is placed between brackets in the generated javadoc.
        aClassBody.add("\t *  [" + aValue + "]");
        aClassBody.add("\t */");
    }

    public String getBaseName() {
        return this.baseName;
    }

    public List<MessagesScope> getScope() {
        return this.scope;
    }

    public String getTargetClassName() {
        return this.targetClassName;
    }

    public boolean isXML() {
        return this.isXML;
    }

    /**
     * Retrieves the messages of the bundle named after the base name, sorted by key,
     * keeping only those whose target definition in the meta bundle matches one of the given targets.
     */
    public Map<String, String> getPropertiesForTarget(String... aTargetList) {
        // Insertion-ordered, so callers get the keys in the sorted order in which they are added.
        Map<String, String> result = new LinkedHashMap<>();

        List<String> keys = new ArrayList<>();
        if (this.isXML) {

            // The XML bundle is loaded with this class's class loader and the English locale.
            XMLQuasiResourceBundle bundle = XMLQuasiResourceBundle.getBundle(this.getBaseName(), VM.getLocalization().getEnglish(), this.getClass().getClassLoader());
            Enumeration<Object> enu = bundle.keys();
            while (enu.hasMoreElements()) {
                keys.add(enu.nextElement().toString());
            }
            // Sorting puts the generated methods in alphabetical key order, whatever order the
            // bundle enumerates them in.
            Collections.sort(keys);


            XMLQuasiResourceBundle targetBundle;
            try {
                targetBundle = XMLQuasiResourceBundle.getBundle(this.getBaseName() + META_FILE_NAME_SUFFIX, VM.getLocalization().getEnglish(), this.getClass().getClassLoader());
            } catch (MissingResourceException ignore) {
                // A missing meta bundle is allowed; every key is then checked with a null target
                // definition.
                targetBundle = null;
            }

            for (String key : keys) {
                String value = bundle.getString(key);
                String targetRawString = (targetBundle != null) ? targetBundle.getString(key) : null;
                // A key is kept once any target matches, and the break stops at the first match.
                // An empty target list keeps nothing.
                for (String target : aTargetList) {
                    if (UserMessageTargetUtils.isForTarget(target, targetRawString)) {
                        result.put(key, value);
                        break;
                    }
                }
            }

        } else {

            // The properties branch loads through ResourceBundle.getBundle without an explicit
            // class loader.
            ResourceBundle bundle = ResourceBundle.getBundle(this.getBaseName(), VM.getLocalization().getEnglish());
            Enumeration<?> enu = bundle.getKeys();
            while (enu.hasMoreElements()) {
                keys.add(enu.nextElement().toString());
            }
            Collections.sort(keys);


            ResourceBundle targetBundle;
            try {
                targetBundle = ResourceBundle.getBundle(this.getBaseName() + META_FILE_NAME_SUFFIX, VM.getLocalization().getEnglish());
            } catch (MissingResourceException ignore) {
                targetBundle = null;
            }

            for (String key : keys) {
                String value = bundle.getString(key);
                // A key absent from the meta bundle is checked with a null definition, so the
                // lookup does not fail.
                String targetRawString = (targetBundle != null && targetBundle.containsKey(key)) ? targetBundle.getString(key) : null;
                for (String target : aTargetList) {
                    if (UserMessageTargetUtils.isForTarget(target, targetRawString)) {
                        result.put(key, value);
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * True only if the meta bundle, the base name plus _meta, loads in English for the selected
     * format.
     */
    public boolean hasCustomTargetFile() {
        if (this.isXML) {
            try {
                XMLQuasiResourceBundle.getBundle(this.getBaseName() + META_FILE_NAME_SUFFIX, VM.getLocalization().getEnglish(), this.getClass().getClassLoader());
                return true;
            } catch (MissingResourceException ignore) {
                return false;
            }
        } else {
            try {
                ResourceBundle.getBundle(this.getBaseName() + META_FILE_NAME_SUFFIX, VM.getLocalization().getEnglish());
                return true;
            } catch (MissingResourceException ignore) {
                return false;
            }
        }
    }


}
