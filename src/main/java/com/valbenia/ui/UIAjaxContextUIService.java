package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.ServiceContextBridge;

import java.util.Map;

/**
 * An ajax context based on a service context.
 * 
 */
@Deprecated
final class UIAjaxContextUIService extends UIAjaxContextAbstract {

    /**
     * Every selection lookup in this class derives from this service context's current adaptation
     * or node.
     */
    private final ServiceContext context;

    /**
     * Builds an instance, used with an ajax HTML response.
     * 
     * @param serviceContext
     *            the service context.
     * @param oBuilder
     *            the current builder.
     * @param responseBuilder
     *            the response builder.
     */
    public UIAjaxContextUIService(ServiceContext serviceContext, UIBuilder oBuilder, AjaxResponseDocumentBuilder responseBuilder) {
        super(oBuilder, responseBuilder);
        this.context = serviceContext;
    }

    /**
     * Current adaptation.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getCurrentAdaptation()
     */
    @Override
    public final Adaptation getCurrentAdaptation() {
        // The result may be a data set or a record, unlike getCurrentRecord.
        return this.context.getCurrentAdaptation();
    }

    /**
     * Current data set.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getCurrentDataSet()
     */
    @Override
    public final Adaptation getCurrentDataSet() {
        Adaptation adaptation = this.context.getCurrentAdaptation();
        if (adaptation == null) {
            return null;
        }
        // A record is mapped to its container data set. Any other adaptation is already the data
        // set.
        if (adaptation.isTableOccurrence()) {
            return adaptation.getContainer();
        }
        return adaptation;
    }

    /**
     * Current data set node.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getCurrentDataSetNode()
     */
    @Override
    public final SchemaNode getCurrentDataSetNode() {
        SchemaNode node = this.context.getCurrentNode();
        if (node == null) {
            return null;
        }
        // A non-record node is returned as it is, and a record node is mapped to its table node.
        if (!node.isTableOccurrenceNode()) {
            return node;
        }
        return node.getTableNode();
    }

    /**
     * Current record.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getCurrentRecord()
     */
    @Override
    public final Adaptation getCurrentRecord() {
        Adaptation adaptation = this.context.getCurrentAdaptation();
        if (adaptation == null) {
            return null;
        }
        // Only a table occurrence counts as a record.
        if (!adaptation.isTableOccurrence()) {
            // data set without selected record
            return null;
        }
        // record
        return adaptation;
    }

    /**
     * Value context of the current adaptation.
     * 
     * @see com.valbenia.ui.UIAjaxContextAbstract#getValueContext()
     */
    @Override
    protected final ValueContext getValueContext() {
        Adaptation adaptation = this.context.getCurrentAdaptation();
        if (adaptation == null) {
            return null;
        }
        // A new value context is created on each call, over either a data set or a record.
        return adaptation.createValueContext();
    }

    /**
     * Current hierarchy node.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getHierarchyNode()
     */
    @Override
    public final HierarchyNode getHierarchyNode() {
        return this.context.getCurrentHierarchyNode();
    }

    /**
     * Current record node.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getCurrentRecordNode()
     */
    @Override
    public final SchemaNode getCurrentRecordNode() {
        SchemaNode node = this.context.getCurrentNode();
        if (node == null) {
            return null;
        }
        if (!node.isTableOccurrenceNode()) {
            // data set without selected record
            return null;
        }
        // record
        return node;
    }

    /**
     * Current home.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getCurrentHome().
     */
    @Override
    public final AdaptationHome getCurrentHome() {
        return this.context.getCurrentHome();
    }

    /**
     * Current module
     * 
     * @see com.valbenia.ui.UIAjaxContextAbstract#getCurrentModule().
     */
    @Override
    protected final com.daldador.base.repository.Module getCurrentModule() {
        // The module is obtained through ServiceContextBridge.
        return ServiceContextBridge.getCurrentModule(this.context);
    }

    /**
     * Current module alias.
     * 
     * @see com.valbenia.ui.UIAjaxContextAbstract#getCurrentModuleAliasOrName()
     */
    @Override
    protected final String getCurrentModuleAliasOrName() {
        // The service context's module name serves as the alias or name.
        return this.context.getModuleName();
    }

    /**
     * Component URL.
     * 
     * @see com.valbenia.ui.UIAjaxContext#getURLForAjaxComponent(java.lang.String,
     *      java.util.Map)
     */
    @Override
    public String getURLForAjaxComponent(String ajaxComponentName, Map<String, String> parameters) {
        // The URL is built by the service context, not by the builder's link factory as in the
        // UIForm context.
        return this.context.getURLForAjaxComponent(ajaxComponentName, parameters);
    }

    /**
     * @see com.valbenia.ui.UIAjaxContext#isCalledFromUIService()
     */
    @Override
    public final boolean isCalledFromUIService() {
        // Per the interface, this means request parameters are those of the UI service.
        return true;
    }

    /**
     * @see com.valbenia.ui.UIAjaxContext#getServiceContext()
     */
    @Override
    public ServiceContext getServiceContext() {
        // This is the only context shown that returns a non-null service context.
        return this.context;
    }
}
