/*
 * Provides the shared machinery for selectors that answer AJAX requests by listing model elements
 * as a tree. A subclass fills an AJAXResponseSpec with ResponseItem entries in
 * fillResponseChildrenOf. requestFillResponseChildren then adds optional width and height metadata
 * from the session form settings and writes the JSON to the builder. Response and prevalidation
 * handling are passed to the configurator's model element selector, and renderItemInfos writes a
 * label, with a documentation pane button when ExtraInfos carries documentation.
 */
package com.daldador.core.ui.component.modelelement;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.settings.FormSettings;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.UIRichComponentAppender;
import com.daldador.core.ui.component.UITreeEnumerationBased;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.ComponentsMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;
import com.valbenia.ui.UIPolicy;
import com.valbenia.ui.form.internal.MdwWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * <p>
 * Base class for model element selectors.
 * </p>
 * 
 */
@EBXInternalAPI
public abstract class UIBaseModelElementSelector extends UITreeEnumerationBased
{

    /**
     * One node of the JSON tree sent to the client: an id, a label, optional display attributes,
     * extras, and nested children.
     */
    @EBXInternalAPI
    public final static class ResponseItem
    {

        private final String id;
        private final String label;
        /**
         * The Boolean fields stay null until they are set; AJAXResponseSpec treats a null isLeaf
         * as true and a null isEnabled as false, and it emits expanded only when isExpanded is
         * true.
         */
        private Boolean isEnabled;
        private Boolean isLeaf;
        private String icon;
        private Map<String, String> extras;
        private JsonObject documentationPane;
        private final List<ResponseItem> children = new ArrayList<ResponseItem>();
        private Boolean isExpanded;
        /**
         * Only SeeMoreResponseItem sets this flag, by accessing the field directly from the
         * enclosing class.
         */
        private boolean isSeeMore = false;

        ResponseItem(String id, String label)
        {
            super();
            this.id = id;
            this.label = label;
        }

        public void setIcon(String icon)
        {
            this.icon = icon;
        }

        public void setIsEnabled(boolean isEnabled)
        {
            this.isEnabled = isEnabled;
        }

        public void setIsLeaf(boolean isLeaf)
        {
            this.isLeaf = isLeaf;
        }

        public void addExtraProperty(String name, String value)
        {
            // The extras map is created on first use, so an item with no extras keeps it null and
            // its JSON has no extras key; adding a name that already exists overwrites the
            // previous value.
            if (this.extras == null)
            {
                this.extras = new HashMap<String, String>();
            }
            this.extras.put(name, value);
        }

        public void setDocumentationPane(UIFormLabelSpec.DocumentationPane documentationPane, UIBuilder aBuilder)
        {
            // A null pane clears any earlier one; otherwise the pane is converted to a JsonObject
            // immediately, using the given builder.
            if (documentationPane == null)
            {
                this.documentationPane = null;
            }
            else
            {
                this.documentationPane = UIFormLabelSpecBridge.toJsonObject(aBuilder, documentationPane);
            }
        }

        public void addChild(ResponseItem child)
        {
            // Children are serialized recursively under loadedChildren, and having any children
            // forces isLeaf to false.
            this.children.add(child);
        }

        public void setIsExpanded(boolean isExpanded)
        {
            this.isExpanded = isExpanded;
        }

        public static ResponseItem create(String id, String label)
        {
            return new ResponseItem(id, label);
        }
    }

    /**
     * Wraps a special ResponseItem that is enabled, is a leaf, has the id #seeMore and has a
     * localized label; callers can only add extras to it.
     */
    @EBXInternalAPI
    public final static class SeeMoreResponseItem
    {

        private final ResponseItem item;

        SeeMoreResponseItem(UIBuilder aBuilder)
        {
            super();
            // The label is the combo box "more" message, formatted in the builder's locale.
            final String loc = ComponentsMessages.get_ComboBox_More().formatMessage(aBuilder.getLocale());
            this.item = ResponseItem.create("#seeMore", loc);
            this.item.setIsEnabled(true);
            this.item.setIsLeaf(true);
            this.item.isSeeMore = true;
        }

        public void addExtraProperty(String name, String value)
        {
            this.item.addExtraProperty(name, value);
        }

        public static SeeMoreResponseItem create(UIBuilder aBuilder)
        {
            return new SeeMoreResponseItem(aBuilder);
        }
    }

    /**
     * <p>
     * Used for AJAX response formatting.
     * </p>
     * 
     */
    @EBXInternalAPI
    public final static class AJAXResponseSpec
    {

        private final JsonArrayBuilder itemsBuilder = Json.createArrayBuilder();

        private final JsonObjectBuilder rootBuilder = Json.createObjectBuilder();

        AJAXResponseSpec()
        {
            this.rootBuilder.add("items", this.itemsBuilder);
        }

        // Each item also gets a labelForDisplay, escaped for rendering
        public void addItem(ResponseItem item)
        {
            this.addItem(this.itemsBuilder, item);
        }

        private void addItem(JsonArrayBuilder parent, ResponseItem item)
        {
            final JsonObjectBuilder itemBuilder = Json.createObjectBuilder();
            itemBuilder.add("id", item.id);
            // The label field keeps the raw text, except that double quotes are replaced through
            // TextUtils; labelForDisplay is the same text escaped with INNER_HTML escaping.
            itemBuilder.add("label", TextUtils.replaceDoubleQuoteByHtmlQuote(item.label));
            itemBuilder.add("labelForDisplay", ValueToHTMLEscaping.INNER_HTML.escape(item.label));
            if (item.icon != null)
            {
                itemBuilder.add("icon", item.icon);
            }
            if (item.documentationPane != null)
            {
                itemBuilder.add("urlInfos", item.documentationPane);
            }
            // These are the defaults when the values are unset: isLeaf becomes true and isEnabled
            // becomes false. For example, a fresh item from create(id, label) with no children
            // serializes as isLeaf true and isEnabled false.
            itemBuilder.add("isLeaf", item.isLeaf == null || item.isLeaf.booleanValue());
            itemBuilder.add("isEnabled", item.isEnabled != null && item.isEnabled.booleanValue());
            if (item.isSeeMore)
            {
                itemBuilder.add("isSeeMore", item.isSeeMore);
            }
            if (item.extras != null)
            {
                final JsonObjectBuilder extras = Json.createObjectBuilder();
                // Each extras entry becomes a string property; HashMap iteration order is
                // unspecified, so the order of these keys in the output is unspecified too.
                item.extras.forEach(extras::add);
                itemBuilder.add("extras", extras.build());
            }
            if (!item.children.isEmpty())
            {
                final JsonArrayBuilder childrenBuilder = Json.createArrayBuilder();
                item.children.forEach(child -> addItem(childrenBuilder, child));
                itemBuilder.add("loadedChildren", childrenBuilder.build());
                // Adding isLeaf again replaces the earlier value under javax.json builder rules,
                // so an item with one child and isLeaf unset ends up with isLeaf false rather than
                // true.
                itemBuilder.add("isLeaf", false);

            }
            // Boolean.TRUE.equals avoids unboxing a null isExpanded, so only an explicit true adds
            // expanded.
            if (Boolean.TRUE.equals(item.isExpanded)) {
                itemBuilder.add("expanded", true);
            }
            parent.add(itemBuilder);
        }

        public void addItem(SeeMoreResponseItem item)
        {
            final Map<String, String> extras = item.item.extras;
            // A see-more item without at least one extras entry is rejected with
            // IllegalArgumentException before anything is added.
            if (extras == null || extras.isEmpty())
            {
                throw new IllegalArgumentException("'See more...' item should have least have one extras parameter");
            }
            this.addItem(item.item);
        }

        String formatJSON()
        {
            return this.rootBuilder.build().toString();
        }

        void addMeta(String key, int value)
        {
            // Adds an integer property at root level, next to items; a key that is already present
            // is replaced.
            this.rootBuilder.add(key, value);
        }
    }

    public UIBaseModelElementSelector(ParameterName pName, Context aContext, MdwWidget aWidget)
    {
        super(pName, aContext, aWidget);
    }

    public UIBaseModelElementSelector(Context aContext, MdwWidget aWidget)
    {
        super(aContext, aWidget);
    }

    @Override
    public void doResponse(UIBuilder aBuilder, UIConfigurator aConfigurator)
    {
        // The base response runs first, and then the configurator's model element selector handles
        // the rest for this component.
        super.doResponse(aBuilder, aConfigurator);
        aConfigurator.getModelElementSelector().doResponse(this, aBuilder);
    }

    /**
     * Resolves the submitted value before prevalidation.
     * 
     * @param value The submitted value.
     * @return The resolved value.
     */
    public abstract String resolveValueForPrevalidation(String value, String separator, UIBuilder aBuilder, ValidationContext aVContext);

    @Override
    public void preValidate(UIBuilder aBuilder, ValidationContext aVContext, UIConfigurator aConfigurator)
    {
        // Prevalidation is delegated entirely to the configurator's selector, and the superclass
        // version is not called.
        aConfigurator.getModelElementSelector().preValidate(this, aBuilder, aVContext);
    }

    /**
     * <p>
     * Fill the response according to the parameters.
     * </p>
     * 
     * @param rootId
     *            {@code null} if listing root nodes, or the id of the parent node to list its content.
     * @param pattern
     *            filtering pattern.
     * @param extrasParameters
     *            the request extras parameters.
     * @param aValueContext
     *            the value context.
     */
    public final void requestFillResponseChildren(String rootId, String pattern, Map<String, String> extrasParameters, ValueContext aValueContext, UIBuilder aBuilder)
    {
        AJAXResponseSpec aResponse = new AJAXResponseSpec();

        // The subclass adds items under the given parent id, or the root items when rootId is
        // null, filtered by pattern.
        fillResponseChildrenOf(rootId, pattern, extrasParameters, aResponse, aValueContext, aBuilder);

        FormSettings formSettings = aBuilder.getSession().getFormSettings();

        Integer width = formSettings.getComboBoxWidth(getAssociatedTNode().getPathInSchema());
        // Width and height come from the session form settings, keyed by the associated node's
        // schema path; each one is added, unboxed to int, only when a value is stored.
        if(width != null) aResponse.addMeta("width", width);

        Integer height = formSettings.getComboBoxHeight(getAssociatedTNode().getPathInSchema());
        if(height != null) aResponse.addMeta("height", height);

        // The whole response is written to the builder as a single JSON string.
        aBuilder.add(aResponse.formatJSON());
    }

    /**
     * <p>
     * Set the elements to display in the selector.
     * </p>
     * 
     * @param rootElement
     *            {@code null} if listing root nodes, or the id of the parent node to list its content.
     * @param filter
     *            filtering pattern.
     * @param aResponse
     *            the UI request response.
     */
    public abstract void fillResponseChildrenOf(String rootElement, String filter, Map<String, String> extrasParameters, AJAXResponseSpec aResponse, ValueContext aVContext, UIBuilder aBuilder);

    public abstract ExtraInfos getInfosAbout(String value, UIBuilder aBuilder);

    public abstract void addExtraJS(UIBuilder aBuilder);
    
    public abstract UserMessage getCustomNullValueMessage();

    public static void renderItemInfos(ExtraInfos anInfo,UIBuilder aBuilder) 
    {
        if (anInfo.hasDocumentation())
        {
            // The label is wrapped in a span with a fresh unique id, and the documentation pane
            // button is built with that id.
            String newUniqueId = aBuilder.getNewUniqueId();
            aBuilder.add("<span id='"+newUniqueId+"' class='ebx_mes_readOnly_value'>");
            aBuilder.addSafeInnerHTML(anInfo.getLabel());
             
            UIPolicy uiPolicy = aBuilder.getManagerContext().getUIPolicy();
            // The UI policy builds the button's HTML and JS together; the HTML goes inside the
            // span after the label, and the JS is added through addJS.
            UIRichComponentAppender built = uiPolicy.buildDocumentationPaneButton(anInfo.getDocumentation(),newUniqueId,aBuilder);
            aBuilder.add(built.getHTML());
            aBuilder.addJS(built.getJS());
            
            aBuilder.add("</span>");
        }
        else
        {
            // Without documentation, only the label is written, with no wrapping span.
            aBuilder.addSafeInnerHTML(anInfo.getLabel());
        }
    }
    
}
