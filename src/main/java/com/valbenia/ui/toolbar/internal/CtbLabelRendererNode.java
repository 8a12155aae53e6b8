/*
 * Renders the label of a toolbar node, either as plain escaped text or, in a hierarchy, as HTML
 * with a per-kind icon and an optional info note. Both public displayLabel entry points wrap the
 * context's occurrence in a CtbAdapterNode and pass it to the private displayLabel. That method
 * takes the label from the node's bean, escapes it with formatToSafeHTML, and falls back to the
 * bean's item type label when it is empty. In hierarchy mode, getIconCSSClass picks the icon from
 * the bean's kind and getInformationMessage may add a note on toolbar nodes.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;
import com.valbenia.ui.UILabelRendererContextBridge;
import com.valbenia.ui.UILabelRendererContextImpl_WithUIBuilder;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRendererForHierarchyContext;

/**
 * Implementation of all functions used to generate Toolbar label.
 *
 */
@EBXReflection
public final class CtbLabelRendererNode implements UILabelRenderer , UILabelRendererForHierarchy
  {

    /**
    * {@inheritDoc}
    */
    @Override
   	public void displayLabel (
		final UILabelRendererForHierarchyContext context) {
        // The default icon is turned off because the hierarchy label draws its own icon from the
        // node kind.
        context.setDefaultIconDisplayed(false);
        CtbAdapterNode ctbNode = new CtbAdapterNode(context.getOccurrence());
        displayLabel(ctbNode,true,context);
    }


    /**
    * {@inheritDoc}
    */
    @Override
    public void displayLabel(UILabelRendererContext context)
      {
        CtbAdapterNode ctbNode = new CtbAdapterNode(context.getOccurrence());
        displayLabel(ctbNode,false , context) ;
      }


    private void displayLabel(CtbAdapterNode aNode,boolean inHierarchy , UILabelRendererContext aContext)
      {
        CtbBeanAbstract bean = aNode.getBean() ;

        // The label is resolved against the record context and the caller's locale, then escaped
        // before anything is written.
        String labelForDisplay = TextUtils.formatToSafeHTML(bean.getLabelForDisplay(this.getRecordContext(aContext), aContext.getLocale()));

        if(inHierarchy==true)
          {
            String iconCssClass = this.getIconCSSClass(bean);
            // The wrapping span, titled with the item type label, is opened only for a non-empty
            // label; the closing tag at the end tests the same condition so the tags stay paired.
            if (StringUtils.isNotEmpty(labelForDisplay))
            {
                aContext.add("<span");
                aContext.addSafeAttribute("title", bean.getItemTypeLabel());
                aContext.add(">");
            }
            // Toolbar nodes and beans of no known kind get no icon span.
            if(iconCssClass!=null)
              {
                aContext.add("<span");
                aContext.addSafeAttribute("class","ebx_Icon " + iconCssClass);
                aContext.add(">&nbsp;</span>") ;
                aContext.add("&nbsp;&nbsp;");
              }
          }
        
        if (StringUtils.isNotEmpty(labelForDisplay))
        	aContext.add(labelForDisplay);
        else
        	aContext.add(bean.getItemTypeLabel());

        if(inHierarchy==true)
          {
            UserMessage infoMessage = this.getInformationMessage(aNode) ;
            if(infoMessage!=null)
              {
                aContext.add("&nbsp;");
                aContext.add("<span");
                aContext.addSafeAttribute("class","ebx_IconInfo ebx_Info");
                aContext.addSafeAttribute("style", "margin-left:5px;");
                aContext.add(">");
                aContext.addSafeInnerHTML(infoMessage);
                aContext.add("</span>") ;
              }
            if (StringUtils.isNotEmpty(labelForDisplay))
                aContext.add("</span>") ;
          }
      }

    /**
     * Checks run in a fixed order and the first matching kind wins; a toolbar bean returns null,
     * as does a bean matching none of the kinds.
     */
    public String getIconCSSClass(CtbBeanAbstract bean)
      {
        if(bean.isToolbar()==true)
          {
            return null ;
          }
        if(bean.isActionButton()==true)
          {
            return "ebx_ToolbarButton";
          }
        if(bean.isSeparator()==true)
          {
            return "ebx_ToolbarSeparator" ;
          }
        if(bean.isMenuButton()==true)
          {
            return "ebx_ToolbarMenu" ;
          }
        if(bean.isMenuGroup()==true)
          {
            return "ebx_ToolbarMenuGroup" ;
          }
        if(bean.isActionMenuItem()==true)
          {
            return "ebx_ToolbarMenuItem" ;
          }
        if(bean.isSubMenuItem()==true)
          {
            return "ebx_ToolbarSubMenu" ;
          }
        return null;
      }

    private ValueContext getRecordContext(UILabelRendererContext aContext)
      {
        ValueContext recordContext;
        // When the context carries a UI builder, its validation context is used; otherwise a new
        // value context is created from the occurrence.
        if(aContext instanceof UILabelRendererContextImpl_WithUIBuilder)
          {
            UIBuilder builder = UILabelRendererContextBridge.getBuilder((UILabelRendererContextImpl_WithUIBuilder) aContext);
            recordContext = builder.getValidationContext();
          }
        else
          {
            recordContext = aContext.getOccurrence().createValueContext();
          }
        return recordContext;
      }

    private UserMessage getInformationMessage(CtbAdapterNode aNode)
       {
         // Only toolbar nodes can carry the note, and only when CtbAdapterNode refuses further
         // action buttons; the message gets the count 6 as text.
         if(aNode.isToolbar()==false)
           {
             return null ;
           }
         if(CtbAdapterNode.isActionButtonCreateAuthorized(aNode)==true)
           {
             return null ;
           }
         return UserToolbarMessages.get_Toolbar_Hierarchy_MaxActionsReached(Integer.toString(6)) ;
       }
  }
