package com.daldador.core.ui.component;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TablePagedView;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.configuration.UIAbstractVC;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;

/** Users SHOULD NOT interact directly with this class.
 *  This class is for internal usage only: its API may change without prior notice.
 * */
@EBXInternalAPI
public class UIIncrementalSearchSelector extends UIEnumerationBased
{
    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     * */
    public UIIncrementalSearchSelector(ParameterName pName, Path path, Context context)
    {
        // The widget is chosen here by MdwBestMatchingWidget for the given path. The other
        // constructors take a widget that has already been chosen.
        super(pName, context, MdwBestMatchingWidget.newInstance(path));
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     * */
    public UIIncrementalSearchSelector(ParameterName pName, Context context, MdwWidget aWidget)
    {
        super(pName, context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this constructor.
     *  This constructor is for internal usage only: its API may change without prior notice.
     * */
    public UIIncrementalSearchSelector(Context context, MdwWidget aWidget)
    {
        super(context, aWidget);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    @Override
    public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
    {
        // The copy is a new instance with a best-matching widget for the new path. The cached
        // paged view and the advanced selector filter are not carried over.
        return new UIIncrementalSearchSelector(pName, context, MdwBestMatchingWidget.newInstance(path));
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    @Override
    public final void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
    {
        // The inherited response is written first. The view chosen by getVCFromConfigurator then
        // adds its own output after it.
        super.doResponse(builder, uiConfigurator);
        getVCFromConfigurator(uiConfigurator).doResponse(this, builder);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    protected UIAbstractVC getVCFromConfigurator(UIConfigurator uiConfigurator)
    {
        // Subclasses override this to send doResponse, which is final, to another view.
        // preValidate does not go through this method and has to be overridden on its own.
        return uiConfigurator.getIncrementalSearchSelector();
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    @Override
    public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator uiConfigurator)
    {
        // Only the configurator's view is called here. The inherited preValidate is not invoked.
        uiConfigurator.getIncrementalSearchSelector().preValidate(this, builder, context);
    }


    /**
     * Built once by getTablePagedView and reused. getNewTablePagedViewForRequest replaces it.
     */
    private TablePagedView tablePagedView;

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    public final TablePagedView getTablePagedView(ValueContext context, SessionImpl aSession, int pageSize)
    {
        //XXX optimistic. does not account for changes in enumeration node
        if(!isTableRef()) {
            // Returns null for enumerations that are not table references, so callers must handle
            // null.
            return null;
        }
        // The view is built only on the first call. Later calls return the cached view and ignore
        // the context, session and page size passed in.
        if(tablePagedView == null) {
            // This cast relies on isTableRef having just reported isEnumerationTableRef for this
            // same facet.
            SchemaFacetTableRef facet = (SchemaFacetTableRef) getAssociatedTNode().getFacetEnumeration();
            Request request = FacetBridge.getRequest(facet, context);
            // The session is set on the request before the view is created, so the view is built
            // from a request bound to the caller's session.
            request.setSession(aSession);
            tablePagedView = TablePagedView.create(request, pageSize);
        }

        return tablePagedView;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    public final TablePagedView getNewTablePagedViewForRequest(Request request, SessionImpl aSession, int pageSize)
    {
        if(!isTableRef()) {
            return null;
        }
        // A null request returns null and leaves the cached view as it was.
        if(request == null) {
            return null;
        }
        request.setSession(aSession);
        // This overwrites the cached view, so a later getTablePagedView returns this view rather
        // than one built from the facet.
        tablePagedView = TablePagedView.create(request, pageSize);
        return tablePagedView;
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    public final boolean isTableRef()
    {
        // The facet is read again on every call. Nothing is cached here.
        SchemaFacetEnumeration associatedFacetEnum = getAssociatedTNode().getFacetEnumeration();
        if(associatedFacetEnum != null && associatedFacetEnum.isEnumerationTableRef())
        {
            return true;
        }
        return false;
    }

    /** Indicates if the current component is used just to select a value, but do not display it.
     * @return by default, always false.
     */
    protected boolean isUsedForJavaScriptSelectionOnly()
    {
        // Subclasses return true when the component only selects a value through JavaScript and
        // does not display it.
        return false;
    }


    /**
     * Stays null until prepareComponentForAdvancedSelector has run.
     */
    private AdaptationFilter advancedSelectorFilter;

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    public final void prepareComponentForAdvancedSelector(UIBuilder builder)
    {
        // Get the table ref of the terminal (data-ref or node-ref)
        TNode foreignKeyNode = this.getAssociatedTNode();
        SchemaFacetTableRef facetOnTableRef = foreignKeyNode.getFacetOnTableReference();
        // Get the path for the context
        ValidationContext validationCtx = builder.getValidationContext();
        // The current path is set on a clone, so the builder's own validation context keeps its
        // path.
        ValidationContext cloneContext = validationCtx.cloneValidationContext();
        cloneContext.setCurrentPath(this.getBasicAspectPath());
        advancedSelectorFilter = FacetBridge.getTableRefAdaptationFilter(facetOnTableRef, cloneContext);
    }

    /** Users SHOULD NOT interact directly with this method.
     *  This method is for internal usage only: its API may change without prior notice.
     * */
    public final AdaptationFilter getAdvancedSelectorFilterOrNull()
    {
        // Null if prepareComponentForAdvancedSelector was never called on this instance.
        return advancedSelectorFilter;
    }

}
