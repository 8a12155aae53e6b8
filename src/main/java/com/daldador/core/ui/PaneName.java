package com.daldador.core.ui;

import com.daldador.base.repository.CannotResolveModuleNameException;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceInternal;
import com.daldador.base.repository.OResourceName;
import com.daldador.base.repository.OResourceTypes;
import com.valbenia.build.EBXInternalAPI;

/**
 * Reference of a Pane managed in the platform.
 *
 */
@EBXInternalAPI
public final class PaneName extends OResourceName
{

    /**
     * Returns a Pane reference with the given parameters.
     * @param paneName Pane relative name.
     * @param aModuleAliasOwner <code>ModuleAlias</code> of the resource.
     * @param contentType MIME content type of the Pane.
     *
     */
    public static PaneName inModule(String paneName, ModuleAlias aModuleAliasOwner, String contentType)
    {
        return new PaneName(paneName, aModuleAliasOwner, contentType);
    }

    /**
     * Returns a Pane reference with the given parameters in the current organization.
     * @param paneName Pane relative name.
     * @param contentType MIME content type of the Pane.
     *
     */
    public static PaneName inOrganization(String paneName, String contentType)
    {
        return new PaneName(paneName, ModuleAlias.CurrentOrganization, contentType);
    }

    /**
     * Returns a Pane reference with the given parameters in the root.
     * @param paneName Pane relative name.
     * @param contentType MIME content type of the Pane.
     *
     */
    public static PaneName inRoot(String paneName, String contentType)
    {
        return new PaneName(paneName, ModuleAlias.Root, contentType);
    }

    /**
     * Returns a Pane reference with the given parameters in the current web module.
     * @param paneName Pane relative name.
     * @param contentType MIME content type of the Pane.
     *
     */
    public static PaneName inWebProcess(String paneName, String contentType)
    {
        return new PaneName(paneName, ModuleAlias.CurrentWebApp, contentType);
    }

    /**
     * Returns a Pane reference with the given parameters in the current web module dedicated for sub Pane.
     * @param paneName Pane relative name.
     * @param contentType MIME content type of the Pane.
     *
     */
    public static PaneName inWebProcessForSubPane(String paneName, String contentType)
    {
        // Same reference as inWebProcess, but flagged as a sub pane. The flag is only stored and
        // exposed through isSubPane().
        return new PaneName(true, paneName, ModuleAlias.CurrentWebApp, contentType);
    }

    public static final PaneName Pane_ComputedCSS = inWebProcess("stylesheet/ebx_computedCSS.css", ContentTypeUtils.CSS);

    public static final PaneName Pane_CSS_Constants = inWebProcess("stylesheet/ebx_custom.css", ContentTypeUtils.CSS);

    private final String contentType;

    private final boolean subPane;

    /**
     * Plain panes are never sub panes.
     */
    private PaneName(String aFileName, ModuleAlias aModuleAliasOwner, String aContentType)
    {
        this(false, aFileName, aModuleAliasOwner, aContentType);
    }

    private PaneName(boolean isSubPane, String aFileName, ModuleAlias aModuleAliasOwner, String aContentType)
    {
        super(aFileName, aModuleAliasOwner);
        contentType = aContentType;
        subPane = isSubPane;
    }

    /**
     * Returns the inherited relativePath, which is the file name passed to the constructor.
     */
    public String getFileName()
    {
        return relativePath;
    }

    /**
     * May be null. PaneInclusionParser.getPaneName builds names with no content type.
     */
    public String getContentType()
    {
        return contentType;
    }

    public boolean isSubPane()
    {
        return subPane;
    }

    /**
     * Resolves the owner alias against the given module, then creates an internal template
     * resource for the relative file name in that module. Throws CannotResolveModuleNameException
     * when the alias cannot be resolved. The cast requires InternalTemplate to create
     * OResourceInternal instances.
     */
    public OResourceInternal resolve(Module aModule) throws CannotResolveModuleNameException
    {
        final Module module = this.resolveToModule(aModule);
        return (OResourceInternal) OResourceTypes.InternalTemplate.createResource(module, this.getFileName());
    }

}
