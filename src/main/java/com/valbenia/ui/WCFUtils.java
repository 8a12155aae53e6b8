package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Utilities to help you configure display and behaviors for Web User Interface components.
 * 
 * @see UIHttpManagerComponent
 */
public final class WCFUtils
{

  /**
   * Checks whether parameters "viewFeatures", "recordFeatures" and "dataSetFeatures" are all configured 
   * to never display the workspace title in a Web User Interface component.
   * 
   * @param aRequest the request being processed.
   * @return <code>true</code> if parameters "viewFeatures", "recordFeatures" and "dataSetFeatures" are all configured
   * to never display workspace title.
   */
  public static boolean isWorkspaceTitleNeverDisplayed(final HttpServletRequest aRequest)
  {
    // A missing or empty parameter means the title may still be displayed. Any one of the three
    // being absent yields false.
    final String viewFeatures = aRequest.getParameter("viewFeatures");
    if(StringUtils.isEmpty(viewFeatures))
    {
      return false;
    }

    final String recordFeatures = aRequest.getParameter("recordFeatures");
    if(StringUtils.isEmpty(recordFeatures))
    {
      return false;
    }

    final String datasetFeatures = aRequest.getParameter("dataSetFeatures");
    if(StringUtils.isEmpty(datasetFeatures))
    {
      return false;
    }
    
    // Parsing waits until all three parameters are present. A malformed value throws
    // IllegalArgumentException instead of returning false. The cast holds because parse returns
    // the WCFTable it was given.
    final WCFTable wcfTable = (WCFTable) WCFTable.parse(viewFeatures);
    if(!wcfTable.isHiddingTitle())
    {
      return false;
    }

    final WCFRecord wcfRecord = (WCFRecord) WCFRecord.parse(recordFeatures);
    if(!wcfRecord.isHiddingTitle())
    {
      return false;
    }

    final WCFDataSet wcfDataset = (WCFDataSet) WCFDataSet.parse(datasetFeatures);
    
    return wcfDataset.isHiddingTitle();
  }
  
}
