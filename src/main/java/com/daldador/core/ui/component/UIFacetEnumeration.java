package com.daldador.core.ui.component;

import com.daldador.adaptation.Request;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TablePagedView;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwDeprecatedListSearch;
import com.valbenia.ui.form.internal.MdwWidget;

/**
 * UIComponent representing a value of type "Enumeration" defined by a facet,
 * possibly a table reference.
 */
@Deprecated
@EBXInternalAPI
public class UIFacetEnumeration extends UIEnumerationBased {

  /**
   * Creates a <code>UIFacetEnumeration</code> defined by the specified
   * <code>parameterName</code> for getting the value submitted by using the specified
   * {@link Path} for getting the schema definition.
   * It uses a given additional HTML attribute for the input field.
   * 
   * @see #UIFacetEnumeration(ParameterName, Context, MdwWidget)
   */
  @Deprecated
  public UIFacetEnumeration(ParameterName pName, Path tNodePath, String specificAttributes,
      Context aContext) {
    super(pName, aContext, MdwBestMatchingWidget.newInstance(tNodePath), specificAttributes);
  }
  
  /**
   * Not recommended (only for legacy). Creates a <code>UIFacetEnumeration</code> defined by the specified
   * <code>parameterName</code> for getting the value submitted by using the specified
   * {@link Path} for getting the schema definition and a specific nomenclature.
   * It uses a given additional HTML attribute for the input field.
   * 
   * @see #UIFacetEnumeration(ParameterName, Context, MdwWidget)
   */
  @Deprecated
  public UIFacetEnumeration(ParameterName pName, Path tNodePath, String specificAttributes,
      Context aContext, Nomenclature aSpecificNomenClature) {
    // The path is wrapped in a list-search widget carrying the given nomenclature, so
    // getSpecificNomenclature later returns it.
    super(pName, aContext, buildComponentEnumListSearchSpecWithNomenclature(tNodePath, aSpecificNomenClature), 
        specificAttributes);
  }  
  
  public UIFacetEnumeration(ParameterName pName, Context aContext, MdwWidget anAtomicWithEnumVSpec) {
    super(pName, aContext, anAtomicWithEnumVSpec);
  }
  
  public UIFacetEnumeration(Context aContext, MdwWidget componentSpec) {
    super(aContext, componentSpec);
  }

  
  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path aPath, ValidationContext vCtx) {
    return new UIFacetEnumeration(pName, vCtx, MdwBestMatchingWidget.newInstance(aPath));
  }
  
  @Override
  public  void doResponse(UIBuilder uiBuilder, UIConfigurator uiConfigurator) {
    super.doResponse(uiBuilder, uiConfigurator);
    uiConfigurator.getFacetEnumeration().doResponse(this, uiBuilder);
  }
  
  /** Pre-validate the submitted value. */
  @Override
  public  void preValidate(UIBuilder uiBuilder, ValidationContext aValidationContext, UIConfigurator uiConfigurator) {
    uiConfigurator.getFacetEnumeration().preValidate(this, uiBuilder, aValidationContext);
  }

  /**
   * This stays null until one of the two accessors below builds it. The second accessor overwrites
   * it.
   */
  private TablePagedView tablePagedView;

  /**
   * Returns null unless the node is a table reference. The first call builds and caches the view.
   * Later calls return the cache and ignore their arguments, including a different pageWindowSize.
   */
  @SuppressWarnings("deprecation")
  public final TablePagedView getTablePagedView(ValueContext vCtx, 
      SessionImpl aSession, int pageWindowSize) {
    if(!isTableRef()) {
      return null;
    }
    if(tablePagedView == null) {
      // The cast relies on isTableRef having confirmed a table-reference facet.
      Request request = FacetBridge.getRequest((SchemaFacetTableRef) getAssociatedTNode().getFacetEnumeration(), vCtx);
      request.setSession(aSession);
      tablePagedView = TablePagedView.create(request, pageWindowSize);
    }
    return tablePagedView;
  }
  
  /**
   * Returns null for a non table-reference node or a null request. Otherwise it always builds a
   * new view and replaces the cached one, so later getTablePagedView calls return it.
   */
  public final TablePagedView getNewTablePagedViewForRequest(Request request, 
      SessionImpl aSession, int pageWindowSize) {
    if(!isTableRef()) {
      return null;
    }
    if(request == null)
      return null;
    
    // The caller's request is changed: its session is overwritten.
    request.setSession(aSession);
    tablePagedView = TablePagedView.create(request, pageWindowSize);
    return tablePagedView;
  }

  /**
   * A node without an enumeration facet is never a table reference.
   */
  public final boolean isTableRef() {
    SchemaFacetEnumeration facetEnum = getAssociatedTNode().getFacetEnumeration();
    if(facetEnum != null && facetEnum.isEnumerationTableRef()) {
      return true;
    }
    return false;
  }

  @SuppressWarnings("deprecation")
  private static MdwDeprecatedListSearch buildComponentEnumListSearchSpecWithNomenclature(Path path, Nomenclature aSpecificNomenclature) {
    MdwDeprecatedListSearch ret = MdwDeprecatedListSearch.newInstance(path);
    ret.setSpecificNomenclature(aSpecificNomenclature);
    return ret;
  }
  
}
