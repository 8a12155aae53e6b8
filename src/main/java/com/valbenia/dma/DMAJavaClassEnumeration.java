/*
 * Checks and lists Java class names for a schema value, using the class loader of the module that
 * owns the current record. checkOccurrence only tries to load the named class and turns each kind
 * of load failure into a validation message. getValues resolves a class directory and walks it
 * through findClassNames and collectClassNames, keeping only classes that load, are concrete, are
 * not servlets and can be instantiated. Both paths get the loader from
 * DMAHelper.getModuleClassLoader and stop when the module is missing or the loader is null. The
 * string table is decoded once, when the class initialises, and its entries are used by position
 * for comparisons, the file suffix test and fixed entries in the result list.
 */
package com.valbenia.dma;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServlet;

public final class DMAJavaClassEnumeration
implements ConstraintEnumeration<String> {
    /**
     * Entries are read by index elsewhere in the class, so reordering this array changes which
     * value each lookup gets.
     */
    private static final String[] stringTable = {xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))};

    @Override
    public void checkOccurrence(String className, ValueContextForValidation vc) throws InvalidSchemaException {
        ClassLoader cl;
        // An empty name, or one equal to table entry 4, is accepted without touching any class
        // loader.
        if (StringUtils.isEmpty(className) || DMAJavaClassEnumeration.stringTable[4].equals(className)) {
            return;
        }
        try {
            // A missing module is logged and then reported to the user the same way as an unknown
            // class.
            cl = DMAHelper.getModuleClassLoader(vc.getAdaptationInstance());
        }
        catch (ModuleNotFoundException e) {
            VM.log.kernelError(e.getMessage());
            this.reportClassNotFound(className, vc);
            return;
        }
        if (cl == null) {
            this.reportClassNotFound(className, vc);
            return;
        }
        try {
            // The class is only loaded, not instantiated, so this check is looser than the filter
            // applied when listing values.
            cl.loadClass(className);
        }
        catch (ClassNotFoundException e) {
            this.reportClassNotFound(className, vc);
            return;
        }
        catch (UnsupportedClassVersionError e) {
            this.reportClassVersionError(className, vc);
            return;
        }
        catch (Exception | NoClassDefFoundError e2) {
            VM.log.kernelError(DMAJavaClassEnumeration.stringTable[3] + className, e2);
            vc.addError(e2.toString());
        }
    }

    private void reportClassNotFound(String className, ValueContextForValidation vc) {
        UserMessageRef um = CompilationMessages.get_Misc_JavaBeanSpec_ClassNotFound(Severity.ERROR, className);
        // The severity is set again on the returned reference so the message is always added as an
        // error.
        um.setSeverity(Severity.ERROR);
        vc.addMessage(um);
    }

    private void reportClassVersionError(String className, ValueContextForValidation vc) {
        UserMessageRef um = CompilationMessages.get_Misc_JavaBeanSpec_ClassVersionError(Severity.ERROR, className, System.getProperty(DMAJavaClassEnumeration.stringTable[2]));
        um.setSeverity(Severity.ERROR);
        vc.addMessage(um);
    }

    @Override
    public String displayOccurrence(String occurrence, ValueContext vc, Locale locale) throws InvalidSchemaException {
        // Returns the stored class name unchanged; null stays null.
        return occurrence == null ? null : occurrence;
    }

    /**
     * Walks the tree depth first, adding each qualifying class name to classNames; prefix is the
     * scan root path, used to make names relative to it.
     */
    private void collectClassNames(File root, List<String> classNames, String prefix, ClassLoader cl, ValueContext vc) {
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            for (int i = 0; i < files.length; ++i) {
                this.collectClassNames(files[i], classNames, prefix, cl, vc);
                // When DmaHomeSpec.singlePass is non-zero, only the first entry of each directory
                // is visited.
                if (DmaHomeSpec.singlePass == 0) continue;
                break;
            }
            return;
        }
        // Only files whose names end with table entry 0 are turned into class names; other files
        // are ignored.
        if (root.getName().endsWith(DMAJavaClassEnumeration.stringTable[0])) {
            String className;
            String relativeName = root.getPath();
            relativeName = relativeName.substring(0, relativeName.lastIndexOf(""));
            // Keeps the part after the last occurrence of the root path plus one separator, so
            // root "/m/classes" and file "/m/classes/a/B" give "a/B".
            relativeName = relativeName.substring(relativeName.lastIndexOf(prefix) + prefix.length() + 1);
            relativeName = relativeName.replaceAll(DMAJavaClassEnumeration.stringTable[1], "");
            className = relativeName.replaceAll("", "");
            try {
                // Any Throwable while loading or instantiating skips only this file, so one broken
                // class cannot stop the walk.
                Class<?> theClass = cl.loadClass(className);
                int modifier = theClass.getModifiers();
                if (Modifier.isAbstract(modifier)) {
                    return;
                }
                if (Modifier.isInterface(modifier)) {
                    return;
                }
                if (HttpServlet.class.isAssignableFrom(theClass)) {
                    return;
                }
                // Requires a no-argument constructor that can be called; the instance is
                // discarded, only the name is kept.
                theClass.newInstance();
                classNames.add(className);
            }
            catch (Throwable e) {
                return;
            }
        }
    }

    private List<String> findClassNames(String locationForClasses, ValueContext vc, ClassLoader cl) {
        // The result always starts with table entry 5, whatever the scan finds.
        ArrayList<String> classNames = new ArrayList<String>();
        classNames.add(DMAJavaClassEnumeration.stringTable[5]);
        File f = new File(locationForClasses);
        // A relative location is resolved against the module path; when that path equals table
        // entry 6 or 7, the path is appended and no scan happens.
        if (!f.isAbsolute()) {
            String path = DMAHelper.getModulePath(vc.getAdaptationInstance());
            if (path.equals(DMAJavaClassEnumeration.stringTable[7]) || path.equals(DMAJavaClassEnumeration.stringTable[6])) {
                classNames.add(path);
                return classNames;
            }
            f = new File(path, locationForClasses);
        }
        if (!f.exists()) {
            // A location that does not exist adds table entry 8 instead of scanning.
            classNames.add(DMAJavaClassEnumeration.stringTable[8]);
            return classNames;
        }
        // A plain file is not scanned, so the list holds only the first entry.
        if (!f.isDirectory()) return classNames;
        this.collectClassNames(f, classNames, f.getPath(), cl, vc);
        return classNames;
    }

    @Override
    public List<String> getValues(ValueContext vc) throws InvalidSchemaException {
        ClassLoader cl;
        Adaptation rec = vc.getAdaptationInstance();
        // Returns null outside a DMA home or when no loader can be found, but an empty list when
        // no class location is set; callers see these two cases differently.
        if (!DmaHomeSpec.isDMAHome(rec.getHome())) {
            return null;
        }
        String locationForClasses = (String)vc.getValue(MetaModel_All._Root_Schema_LocationForClasses);
        if (locationForClasses == null || locationForClasses.trim().equals("")) {
            return new ArrayList<String>();
        }
        try {
            cl = DMAHelper.getModuleClassLoader(vc.getAdaptationInstance());
        }
        catch (ModuleNotFoundException e) {
            VM.log.kernelError(e.getMessage());
            return null;
        }
        if (cl == null) {
            return null;
        }
        return this.findClassNames(locationForClasses, vc, cl);
    }

    @Override
    public void setup(ConstraintContext context) {
    }

    @Override
    public String toUserDocumentation(Locale locale, ValueContext vc) throws InvalidSchemaException {
        return "";
    }

    // Single-character strings get an extra XOR on their first char before decoding.
    private static char[] toXorChars(String s) {
        char[] cArray = s.toCharArray();
        if (cArray.length < 2) {
            int n = 0;
            cArray[n] = (char)(cArray[n] ^ 106);
        }
        return cArray;
    }

    // Decodes the string table with a repeating five-value XOR key.
    private static String xorDecode(char[] charArray) {
        for (int i = 0; i < charArray.length; ++i) {
            // The key value depends on the position modulo 5, so the same character decodes
            // differently at different positions.
            charArray[i] = (char)(charArray[i] ^ switch (i % 5) {
                case 0 -> 66;
                case 1 -> 60;
                case 2 -> 112;
                case 3 -> 22;
                default -> 106;
            });
        }
        return new String(charArray).intern();
    }
}
