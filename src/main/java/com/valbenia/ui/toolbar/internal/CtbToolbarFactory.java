package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.Repository;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.List;

/**
 *This class provide method to get CtbToolbar tree or a single CtbToolbar.
 *<p>
 *To call them we need to have a {@link Repository} in order to create an instance of the class.
 *<p>
 *There is no caching for any toolbar. Any request call all the adaptations to retrieve them.
 */
final class CtbToolbarFactory
{

  private final AdaptationHome toolbarHome;

  private final Adaptation toolbarDataSet;



  /**
   * The constructor with the repository.
   *
   * @param aRepository
   *          The repository.
   */
  public CtbToolbarFactory(final Repository aRepository)
  {
    // The home and dataset are resolved once, at construction. Every query below reads this same
    // dataset.
    this.toolbarHome = aRepository.lookupHome(ViewsHomeSpec.BRANCH);
    this.toolbarDataSet = this.toolbarHome.findAdaptationOrNull(ViewsHomeSpec.INSTANCE);
  }

  /**
   * Return a list of all CtbToolbar set in the repository. 
   *
   * @return a list of all CtbToolbar set in the repository. 
   */
  protected final List<CtbAdapterNode> getAllToolbars()
  {
    final AdaptationTable toolbarTable = this.toolbarDataSet.getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    // Only records whose toolbar field is set are returned, so other node records in the table are
    // skipped.
    final RequestResult result = toolbarTable.createRequestResult("osd:is-not-null(" + MetaModel_All._Root_ToolbarNode._Toolbar.format()+ ")");
    List<CtbAdapterNode> toolbars = new ArrayList<>();
    // The finally block closes the result even if building a node throws part way through.
    try
    {
      Adaptation aRecord = null;
      while ((aRecord = result.nextAdaptation()) != null)
      {
        toolbars.add(new CtbAdapterNode(aRecord));
      }
    }
    finally
    {
      result.close();
    }
    
    return toolbars;
  }
  
  /**
   * Return a list of all toolbar activated for the location.
   * 
   * @param aLocation
   *          Location parameter where toolbars are activated.
   * @return a list of all toolbar activated for the location.
   */
  protected final List<CtbAdapterNode> getAllToolbarForLocation(final ToolbarLocation aLocation)
  {
    final AdaptationTable toolbarTable = this.toolbarDataSet.getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    // Same query as getAllToolbars. The location filter is applied in memory, so every toolbar
    // record is still read.
    final RequestResult result = toolbarTable.createRequestResult("osd:is-not-null(" + MetaModel_All._Root_ToolbarNode._Toolbar.format()+ ")");
    List<CtbAdapterNode> toolbars = new ArrayList<>();
    try
    {
      Adaptation aRecord = null;
      while ((aRecord = result.nextAdaptation()) != null)
      {
        CtbAdapterNode aToolbar = new CtbAdapterNode(aRecord);
        if (aToolbar.getToolbar().isActivatedForLocation(aLocation))
        {
          toolbars.add(aToolbar);
        }
      }
    }
    finally
    {
      result.close();
    }
    
    return toolbars;
  }


  /**
   * Return the node toolbar of the given record identifier.
   * 
   * @param aToolbarAdaptationId The primary key of the toolbar record.
   * @return the node toolbar of the given record identifier.
   */
  public CtbAdapterNode findToolbarForId(final String aToolbarAdaptationId)
  {
    // A null or empty id returns null without touching the table.
    if (StringUtils.isEmpty(aToolbarAdaptationId))
    {
      return null;
    }
    final AdaptationTable toolbarTable = this.toolbarDataSet.getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    // The id must be a primary key in its string form. An unknown key gives a null record, and so
    // a null result.
    final Adaptation aToolbarRecord = toolbarTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aToolbarAdaptationId));
    if (aToolbarRecord == null)
    {
      return null;
    }
    return new CtbAdapterNode(aToolbarRecord);
  }
  
  public List<CtbAdapterNode> findAllRootElement() {
    final AdaptationTable toolbarTable = this.toolbarDataSet.getTable(MetaModel_All._Root_ToolbarNode.getPathInSchema());
    // Root elements are records with no parent. Unlike the queries above, this does not require
    // the toolbar field to be set.
    final RequestResult result = toolbarTable.createRequestResult("osd:is-null(" + MetaModel_All._Root_ToolbarNode._Parent.format()+ ")");
    List<CtbAdapterNode> reusableElement = new ArrayList<>();
    try
    {
      Adaptation aRecord = null;
      while ((aRecord = result.nextAdaptation()) != null)
      {
        CtbAdapterNode aToolbar = new CtbAdapterNode(aRecord);
        reusableElement.add(aToolbar);
      }
    }
    finally
    {
      result.close();
    }
    
    return reusableElement;
    
  }

  

}
