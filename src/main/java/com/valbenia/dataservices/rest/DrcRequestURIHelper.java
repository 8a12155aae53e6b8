/*
 * Static helpers for a REST request path. One extracts the text after the first colon, up to the
 * next slash; the other iterates the URL-decoded, non-empty slash-separated segments.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.util.URISegmentUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

// This class implements some URI Parsing method.
@EBXInternalAPI
public final class DrcRequestURIHelper
{
  private static final char COLON_CHAR = ':';
  private static final char SLASH_CHAR = '/';
  private DrcRequestURIHelper()
  {
  }

  /**
   * For "a/b:select/c" the colon is at 3 and the next slash at 10, giving "select". With "x:run"
   * no slash follows, so "run" is returned. With no colon the result is null.
   */
  public static String getFistExtendedActionOrNull(String aRequestPath)
  {
    int colonIndex = aRequestPath.indexOf(COLON_CHAR);
    if(colonIndex==-1)
    {
      return null;
    }
    int nextSlashIndex = aRequestPath.indexOf(SLASH_CHAR, colonIndex);
    if(nextSlashIndex==-1)
    {
      return aRequestPath.substring(colonIndex+1);
    }
    return aRequestPath.substring(colonIndex + 1,nextSlashIndex);
  }

  /**
   * A null or empty path yields an empty iterator without splitting.
   */
  public static Iterator<String> createPathIterator(String aPath)
  {
    if(StringUtils.isEmpty(aPath))
    {
      return Collections.emptyIterator();
    }
    String[] allSteps=StringUtils.splitByCharSeparator(aPath,SLASH_CHAR);
    int stepNumber=allSteps.length;
    List <String> nonNullSteps=new LinkedList<>();
    
    // Every segment except the last is decoded only when non-empty, so the empty pieces left by
    // doubled or leading slashes are dropped.
    for(int i=0;i<stepNumber-1;i++)
    {
      String step=allSteps[i];
      if(!StringUtils.isEmpty(step))
      {
        nonNullSteps.add(URLUtils.decode(step));
      }
    }
    // Only the last segment has the jsessionid suffix stripped, before decoding; if nothing
    // remains, no segment is added.
    String lastStep=URISegmentUtils.stripJsessionid(allSteps[stepNumber-1]);
    if(StringUtils.isNotEmpty(lastStep))
    {
      nonNullSteps.add(URLUtils.decode(lastStep));
    }
    return nonNullSteps.iterator();
  }
  
  
  
}
