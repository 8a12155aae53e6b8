/*
 * Base class for the in-memory toolbar item beans, which form a tree through childNodes. setup is
 * the entry point. It first calls the subclass's node-property step, and if the compiler reports
 * no errors it resolves the documentation from the schema's resource bundle. It then sets up the
 * children recursively, handing the toolbar name down, and stops at the first error. Kind
 * predicates default to false, and each subclass supplies its path, item-type label, node type and
 * copy.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public abstract class CtbBeanAbstract {

    /**
     * Before setup this may hold only an OSD id naming bundle keys. setupDocumentation replaces it
     * with labels resolved for every locale.
     */
    private LabelDescription documentation;
    private final List<CtbBeanAbstract> childNodes = new ArrayList<>();
    private String toolbarName;
    /**
     * Set only by setHasError and never cleared.
     */
    private boolean hasError=false;


    public CtbBeanAbstract() {
        super();
    }

    /**
     * Sets up the node properties, then the documentation and the child nodes,
     * unless the compiler reports errors.
     *
     * @param aCompiler
     */
    public final void setup(SchemaCompiler aCompiler) {

        setupNodeProperties(aCompiler);

        // Errors raised while reading node properties skip both documentation and children.
        if (aCompiler.hasErrors()) {
            return;
        }

        setupDocumentation(aCompiler);
        setupChildNodes(aCompiler);

    }

    private void setupDocumentation(SchemaCompiler aCompiler) {


        if(documentation == null) {
            // no doc
            return;
        }

        // An id "x" is resolved through the keys "x.label" and "x.description" in the schema's
        // bundle, loaded with the module's class loader.
        String mxmlId = documentation.getOsdId();

        if (StringUtils.isEmpty(mxmlId)) {
            // no doc
            return;
        }

        Schema schema = aCompiler.getSchema();
        String bundleBaseName = schema.getResourceBundleHolder().getBundleBaseName();
        ClassLoader moduleClassLoader = schema.getModule().getModuleClassLoader();

        UserMessage label = new UserMessageRefXML(Severity.INFO, mxmlId + ".label", bundleBaseName, null,
            moduleClassLoader);
        UserMessage description = new UserMessageRefXML(Severity.INFO, mxmlId + ".description",
            bundleBaseName, null, moduleClassLoader);

        TNodeRootForInstance rootTNode = schema.getRootTNode();

        // If there is no root node or no locale list, the method returns early and the unresolved
        // documentation stays in place.
        if (rootTNode == null) {
            return;
        }

        List<Locale> schemaLocales = VM.getLocalization().getLocales();

        if (schemaLocales == null) {
            return;
        }

        // Builds one label and description entry per locale of the VM localization.
        LabelDescription resolvedDocumentation = new LabelDescription(schemaLocales);
        resolvedDocumentation.setLocalizedDocumentations(schemaLocales, label, description);

        this.documentation = resolvedDocumentation;
    }


    /**
     * called within the {@link #setup(SchemaCompiler)} method
     *
     * @param aCompiler
     */
    protected abstract void setupNodeProperties(SchemaCompiler aCompiler);

    private  final void setupChildNodes(SchemaCompiler aCompiler) {

        for (CtbBeanAbstract child : childNodes) {

            // Each child gets this bean's name before its own setup, so the name reaches the whole
            // tree; it is null if it was never set here. An error in one child leaves the
            // remaining children not set up.
            child.setName(toolbarName);
            child.setup(aCompiler);

            if (aCompiler.hasErrors()) {
                return;
            }

        }

    }

    public final LabelDescription getDocumentation() {
        return documentation;
    }

    public final void setDocumentation(LabelDescription aLabelDescription) {
        this.documentation = aLabelDescription;
    }

    public final Iterator<CtbBeanAbstract> getChildItemsIterator() {
        return childNodes.iterator();
    }

    /**
     *
     * @return the toolbarName
     *         null if not set by the {@link #setName(String)} method
     */
    public final String getName() {
        return toolbarName;
    }

    /**
     *
     * @param name
     */
    public final void setName(String name) {
        this.toolbarName = name;
    }

    public boolean isSubMenuItem() {
        return false;
    }

    public boolean isActionMenuItem() {
        return false;
    }

    public boolean isMenuGroup() {
        return false;
    }

    public boolean isSeparator() {
        return false;
    }

    public boolean isMenuButton() {
        return false;
    }

    public boolean isActionButton() {
        return false;
    }

    public boolean isToolbar() {
        return false;
    }

    public final boolean hasError(){
        return hasError;
    }

    protected final void setHasError(){
        this.hasError = true;
    }


    /**
     * Follows List.add(int, E), so an index outside 0 to size fails.
     */
    public final void addChildNode(int index,  CtbBeanAbstract aNode) {
        this.childNodes.add(index, aNode);
    }
    public final void addChildNode(CtbBeanAbstract aNode) {
        this.childNodes.add(aNode);
    }

    public final boolean removeChild(CtbBeanAbstract node) {
        return childNodes.remove(node);
    }

    /**
     *
     * @param aLocale
     * @return the first label, matching the aLocale or the default available Locale
     */
    protected final String getLabelOrNull(Locale aLocale) {

        if (documentation == null) {
            return null;
        }

        // Uses the entry preferred for the locale; no documentation or no matching entry gives
        // null.
        LabelDescriptionForLocale localizedDocumentation = documentation.getPreferredLocalizedDocumentation(aLocale);

        if (localizedDocumentation == null) {
            return null;
        }

        return localizedDocumentation.getLabel();

    }

    /**
     *
     * @param aLocale
     * @return the first description, matching the aLocale or the default available Locale
     */
    protected final String getDescriptionOrNull(Locale aLocale) {

        if (documentation == null) {
            return null;
        }

        LabelDescriptionForLocale localizedDocumentation = documentation.getPreferredLocalizedDocumentation(aLocale);

        if (localizedDocumentation == null) {
            return null;
        }

        return localizedDocumentation.getDescription();
    }

    public abstract Path getPathInAdaptation();

    /**
     * By default the bean is returned unchanged.
     */
    public <T> CtbBeanAbstract initBeanWithDefaultValues(TNode aNode) {
        return this;
    }

    public String getLabelForDisplay(ValueContext aContext, Locale aLocale){
        return getLabelOrNull(aLocale) ;
    }


    public abstract UserMessage getItemTypeLabel();
    public abstract CtbNodeType getNodeType();


    /**
     * The label in the default locale becomes a message prefix. For example, "Edit" gives "[Edit]
     * " with a trailing space; a missing or empty label gives "".
     */
    protected final String getItemNameForCompilationMessage() {
        String menuName = getLabelOrNull(VM.getLocalization().getDefaultLocale());

        if (StringUtils.isNotEmpty(menuName)) {
            return "[" + menuName + "] ";
        }

        return "";
    }

    public abstract CtbBeanAbstract getCopy();

}
