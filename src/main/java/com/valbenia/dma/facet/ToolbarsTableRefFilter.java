/*
 * Filters the toolbar records offered for a table's default-view toolbar fields. A record passes
 * only if it is a toolbar activated for the location that matches the field being edited. The
 * setup step registers a localized filter error message for every locale that the schema compiler
 * uses.
 */
package com.valbenia.dma.facet;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.xsdSchema.MetaModelMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

import java.util.Iterator;
import java.util.Locale;

@EBXReflection
public final class ToolbarsTableRefFilter implements TableRefFilter
{
  @Override
	public boolean accept(Adaptation aRecord, ValueContext currentContext) {

	  // Non-toolbar nodes are rejected before getToolbar is called on them.
	  CtbAdapterNode node=new CtbAdapterNode(aRecord);

	  // only the nodes that are toolbars
	  if(!node.isToolbar())
		  return false;
	  CtbBeanToolbar toolbar=node.getToolbar();

	  // The node path is prefixed with Path.SELF before each comparison so it matches the form of
	  // the MetaModel_All constants. Unlike the association enumeration, the whole path is
	  // compared here, not just its last step.
	  Path pathInAdaptation=currentContext.getNode().getPathInAdaptation();
	  // TabularViewTop maps to TABLE_VIEW_TOP, TabularViewRow to TABLE_VIEW_ROW, TileViewRow to
	  // TILE_VIEW, RecordTop to RECORD_VIEW_TOP, and HierarchyViewTop to HIERARCHICAL_VIEW_TOP.
	  if(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TabularViewTop.equals(Path.SELF.add(pathInAdaptation)))
		  return toolbar.isActivatedForLocation(ToolbarLocation.TABLE_VIEW_TOP);
	  if(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TabularViewRow.equals(Path.SELF.add(pathInAdaptation)))
		  return toolbar.isActivatedForLocation(ToolbarLocation.TABLE_VIEW_ROW);
	  if(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_TileViewRow.equals(Path.SELF.add(pathInAdaptation)))
		  return toolbar.isActivatedForLocation(ToolbarLocation.TILE_VIEW);
	  if(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_RecordTop.equals(Path.SELF.add(pathInAdaptation)))
		  return toolbar.isActivatedForLocation(ToolbarLocation.RECORD_VIEW_TOP);
	  if(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultView_Toolbars_HierarchyViewTop.equals(Path.SELF.add(pathInAdaptation)))
		  return toolbar.isActivatedForLocation(ToolbarLocation.HIERARCHICAL_VIEW_TOP);

	  // For a field outside these five paths, every record is rejected.
	  return false;
  }

  @Override
  public void setup(TableRefFilterContext context)
  {
	  // Requires the context's schema node to be a TNode, because the cast is what gives access to
	  // its schema's compiler.
	  SchemaCompiler schemaCompiler=((TNode)context.getSchemaNode()).getSchema().getSchemaCompiler();
	  UserMessage message=MetaModelMessages.get_SimpleType_ToolBarLocation_TableRef_Filter_ValidationMessage();
		// The same message is formatted once for each locale the schema compiler uses and
		// registered under that locale, so a filter error text exists for every one of them.
		Iterator<Locale> iterator=schemaCompiler.getLocalesUsed().iterator();
		while(iterator.hasNext())
		{
			Locale aLocale=iterator.next();
			context.addFilterErrorMessage(message.formatMessage(aLocale), aLocale);
		}
  }

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		return "";
	}
}
