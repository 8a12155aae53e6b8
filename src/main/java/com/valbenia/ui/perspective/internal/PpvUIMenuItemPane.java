/*
 * Builds the edit form for one perspective menu item as a single table form row whose sub-rows are
 * shown or hidden by the item's type. The type string is read from the value context and turned
 * into three flags: section, group-or-action, and action. Subclasses run `init` first, then supply
 * the root HTML id and write the Id and Type rows. This class writes the other rows in a fixed
 * order through `addFormRow`. Every type-dependent row is added whatever the type; its flag only
 * decides whether the row is displayed.
 */
package com.valbenia.ui.perspective.internal;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.UIFormRowImpl;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;
import com.valbenia.ui.perspective.PerspectiveItemType;

abstract class PpvUIMenuItemPane implements UIFormPane
  { 
    /**
     * Suffixes appended to the root HTML id to make each row id, e.g. root "item" gives
     * "item_Name".
     */
    protected static final String HTML_ID_Name = "_Name";
    protected static final String HTML_ID_HasTopSeparator = "_HasTopSeparator";
    protected static final String HTML_ID_Parent = "_Parent";
    protected static final String HTML_ID_Icon = "_Icon";
    protected static final String HTML_ID_Action = "_Action";
    protected static final String HTML_ID_SelectionOnClose = "_SelectionOnClose";
    
    @Override
    public final void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
      { 
        // `init` must come first, because the subclass hooks called below, such as
        // `getRootHtmlId`, run after it.
        this.init(aWriter,aContext);
        
        ValueContext valueContext = aContext.getValueContext();
        // If `parseType` gives a value matching none of the three constants below, all three flags
        // are false. The Name, Parent, HasTopSeparator, Icon, Action and SelectionOnClose rows are
        // then written but hidden.
        PerspectiveItemType type = PpvMenuItemHelper.parseType((String)valueContext.getValue(PpvPathMenuItem._Type));
        final boolean isSection = (type == PerspectiveItemType.section);
        // An action sets both this flag and `isAction`. For a group only this one is true, so
        // Parent and Icon show while Name, Action and SelectionOnClose stay hidden.
        final boolean isGroupOrAction = (type == PerspectiveItemType.group || type == PerspectiveItemType.action);
        final boolean isAction = (type == PerspectiveItemType.action);
        
        // Every row written below goes between this start and the matching `endTableFormRow`, so
        // the order of these calls is also the order of the rows on screen.
        aWriter.startTableFormRow();
        
        // This id may be null. In that case no row gets an explicit id.
        final String rootHtmlId = this.getRootHtmlId(aWriter,aContext);
        this.writeId(aWriter,aContext,rootHtmlId);
        this.writeType(aWriter,aContext,isGroupOrAction,rootHtmlId);
        this.writeName(aWriter,aContext,isAction,rootHtmlId);
        this.writeParent(aWriter,aContext,isGroupOrAction,rootHtmlId);
        this.writeLabel(aWriter);
        this.writeAllowedDevices(aWriter);
        this.writeHasTopSeparator(aWriter,aContext,isSection,rootHtmlId);
        this.writeIcon(aWriter,aContext,isGroupOrAction,rootHtmlId);
        this.writeAction(aWriter,aContext,isAction,rootHtmlId);
        this.writeSelectionOnClose(aWriter,aContext,isAction,rootHtmlId);
        
        aWriter.endTableFormRow();
      }
    
    protected abstract void init(UIFormPaneWriter aWriter, UIFormContext aContext);
    
    protected abstract String getRootHtmlId(UIFormPaneWriter aWriter, UIFormContext aContext);
    
    /**
     * Builds the row id from the root and the suffix, or passes null when the root is null, so the
     * other overload skips `setRowId`.
     */
    protected final void addFormRow(UIFormPaneWriter aWriter,UIFormContext aContext,Path aPath,String aRootHtmlId,String aRowSpecificId,boolean isRowDisplayed,boolean isMandatoryIndicatorForced,boolean isSetToNullButtonRemoved) 
      { 
        final String aRowId = (aRootHtmlId == null)? null : (aRootHtmlId + aRowSpecificId);         
        addFormRow(aWriter,aContext,aPath,aRowId,isRowDisplayed,isMandatoryIndicatorForced,isSetToNullButtonRemoved);     
      }
    
    /**
     * Assumes the writer returns a `UIFormRowImpl` row and an `MdwWidget` widget; the casts fail
     * with a ClassCastException otherwise. The label is replaced only when the mandatory indicator
     * is forced. Otherwise the row keeps its default label.
     */
    protected final void addFormRow(UIFormPaneWriter aWriter,UIFormContext aContext,Path aPath,String aRowId,boolean isRowDisplayed,boolean isMandatoryIndicatorForced,boolean isSetToNullButtonRemoved) 
      { 
        final UIFormRowImpl row = (UIFormRowImpl) aWriter.newFormRow(aPath); 
        if (aRowId != null) row.setRowId(aRowId);  
        row.setRowDisplayed(isRowDisplayed);
        if (isMandatoryIndicatorForced)
          { 
            final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForSession(aContext.getSession());
            final UIFormLabelSpec label = UIFormLabelSpecBridge.getFormLabelSpecOrNull(aPath,(ValidationContext) aContext.getValueContext(),displayPolicy);
            label.setMandatoryIndicator();
            row.setLabel(label);
          }
        
        // The writer picks the widget for the path. The set-to-null button is turned off only when
        // the caller asks for it.
        final MdwWidget widget = (MdwWidget) aWriter.newBestMatching(aPath);  
        if (isSetToNullButtonRemoved) Mdw_Bridge.setDisableSetToNullButton(true,widget);
        aWriter.addFormRow(row,widget);
      }
    
    protected abstract void writeId(UIFormPaneWriter aWriter,UIFormContext aContext,String rootHtmlId);
    
    protected abstract void writeType(UIFormPaneWriter aWriter, UIFormContext aContext, boolean isGroupOrAction, String rootHtmlId);
    
    /**
     * Shown only for actions. The mandatory indicator is not forced and the set-to-null button is
     * removed.
     */
    protected final void writeName(UIFormPaneWriter aWriter, UIFormContext aContext, boolean isAction, String rootHtmlId)
      { 
        final boolean isDisplayRow = isAction;
        addFormRow(aWriter,aContext,PpvPathMenuItem._Name,rootHtmlId,HTML_ID_Name,isDisplayRow,false,true);
      }
    
    /**
     * Shown for groups and actions, with a forced mandatory indicator. The set-to-null button is
     * kept.
     */
    protected final void writeParent(UIFormPaneWriter aWriter, UIFormContext aContext, boolean isGroupOrAction, String rootHtmlId)
      { 
        final boolean isDisplayRow = isGroupOrAction;
        addFormRow(aWriter,aContext,PpvPathMenuItem._Parent,rootHtmlId,HTML_ID_Parent,isDisplayRow,true,false);
      }
    
    /**
     * Label and AllowedDevices use the writer's plain `addFormRow`. They are displayed for every
     * type and get no row id.
     */
    protected final void writeLabel(UIFormPaneWriter aWriter) 
      { 
        aWriter.addFormRow(PpvPathMenuItem._Label);
      }
    
    protected final void writeAllowedDevices(UIFormPaneWriter aWriter)
      { 
        aWriter.addFormRow(PpvPathMenuItem._AllowedDevices);
      }
    
    /**
     * Shown only for sections, with a forced mandatory indicator and no set-to-null button.
     */
    protected final void writeHasTopSeparator(UIFormPaneWriter aWriter, UIFormContext aContext, boolean isSection, String rootHtmlId)
      { 
        final boolean isDisplayRow = isSection;
        addFormRow(aWriter,aContext,PpvPathMenuItem._HasTopSeparator,rootHtmlId,HTML_ID_HasTopSeparator,isDisplayRow,true,true);
      }
    
    /**
     * Shown for groups and actions. Neither the mandatory indicator nor the button removal
     * applies.
     */
    protected final void writeIcon(UIFormPaneWriter aWriter,UIFormContext aContext,boolean isGroupOrAction,String rootHtmlId)
      { 
        final boolean isDisplayRow = isGroupOrAction;
        addFormRow(aWriter,aContext,PpvPathMenuItem._Icon,rootHtmlId,HTML_ID_Icon,isDisplayRow,false,false);
      }
    
    /**
     * Shown only for actions, with a forced mandatory indicator and no set-to-null button.
     */
    protected final void writeAction(UIFormPaneWriter aWriter,UIFormContext aContext,boolean isAction,String rootHtmlId)
      { 
        final boolean isDisplayRow = isAction;
        addFormRow(aWriter,aContext,PpvPathMenuItem._Action,rootHtmlId,HTML_ID_Action,isDisplayRow,true,true);
      }
    
    /**
     * Shown only for actions, with default label and widget options.
     */
    protected final void writeSelectionOnClose(UIFormPaneWriter aWriter,UIFormContext aContext,boolean isAction,String rootHtmlId)
      { 
        final boolean isDisplayRow = isAction;
        addFormRow(aWriter,aContext,PpvPathMenuItem._SelectionOnClose,rootHtmlId,HTML_ID_SelectionOnClose,isDisplayRow,false,false);
      }
  }
