/*
 * Table-reference display driven by label paths. setLabelPaths parses a space-separated path list,
 * setup resolves each path to a node of the target table, and displayOccurrence joins the
 * formatted key and the non-blank labels with " - ". When no paths are given, only the key is
 * shown.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefDisplayContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A tableRef display bean implementation based on label paths.
 *
 */
@EBXInternalAPI
public final class RtcTableRefDisplayOldLabelsImpl implements TableRefDisplay
{

	/**
	 * Default true; setup also forces it to true when no label paths are configured.
	 */
	private boolean  displayKey = true;
	private Path[]    labelPaths;
	private SchemaNode[] labelNodes;

	/**
	 * Tokens are split on single spaces after the string is collapsed; for example "./name ./city"
	 * gives two paths. A null argument leaves the current paths unchanged.
	 */
	public void setLabelPaths(String paths)
	{
		if (paths == null)
    {
      return;
    }
		StringTokenizer tkz = new StringTokenizer(StringUtils.collapse(paths)," ");
		List<Path> accu = new ArrayList<Path>();
		while (tkz.hasMoreTokens())
		{
			String token = tkz.nextToken();
			Path path = Path.parse(token.trim());
			accu.add(path);
    }
		this.labelPaths = new Path[accu.size()];
		accu.toArray(this.labelPaths);
	}

	public boolean isDisplayKey()
  {
	  return this.displayKey;
  }

	public void setDisplayKey(boolean displayKey)
  {
	  this.displayKey = displayKey;
  }

  @Override
  public void setup(TableRefDisplayContext aContext)
  {
    RtcTableRefDisplayContextImpl ctxImpl = ( RtcTableRefDisplayContextImpl)aContext;
    SchemaNode tableNode = ctxImpl.getTargetTableNode();

    // With no label paths, labelNodes is empty and the key is forced on, so each record shows only
    // its key.
    if(this.labelPaths==null || this.labelPaths.length==0)
    {
      // Default
      this.labelNodes = new SchemaNode[0];
      setDisplayKey(true);
    }
    else
    {
      // Build labels
      this.labelNodes = new SchemaNode[this.labelPaths.length];
      for(int i=0;i<this.labelPaths.length;i++)
      {
        Path labelPath = this.labelPaths[i];
        // Each path is resolved relative to the occurrence root of the target table.
        this.labelNodes[i] = tableNode.getNode(Path.SELF.add(labelPath));
        if (this.labelNodes[i]==null)
        {
          // The first unresolved path clears labelNodes, reports an error and stops, so later
          // paths are not checked.
          this.labelNodes = null;
          aContext.addError("In 'labelPaths' element, the path "+labelPath.format()+" does not refer to an existing node in the occurrence.");
          return;
        }
      }
    }
  }

  @Override
  public String displayOccurrence(Adaptation anOccurrence,
                                  Locale aLocale)
  throws InvalidSchemaException
  {
    StringBuilder sb = new StringBuilder();
    String key = anOccurrence.getOccurrencePrimaryKey().format();
		if (this.displayKey)
    {
			sb.append(PrimaryKeyUtils.formatKeyForDisplay(key));
    }
    ValueContext valueContext = anOccurrence.createValueContext();
		DisplayPolicy displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    SchemaNode[] fast = getLabelNodes();
    for (int i=0; i<fast.length;i++)
    {
      SchemaNode  node = fast[i];
      // Labels are rendered with the locale's display policy and the record's value context.
      String labelString = displayPolicy.displayOccurrence(node,anOccurrence.get(node.getPathInAdaptation()),true,valueContext);
      // Null or blank labels are skipped and add no separator.
      if (labelString != null && labelString.trim().length() > 0)
      {
      	// With displayKey true and labels Smith and Paris, the result is the formatted key
      	// followed by " - Smith - Paris"; with displayKey false and Smith at index 0, no separator
      	// comes before it.
      	if (this.displayKey || i>0)
        {
      		sb.append(" - ");
        }
        sb.append(TextUtils.formatToSafeHTML(labelString));
      }
    } // for
    // With the key hidden and every label blank, the key is shown anyway so the result is never
    // empty.
    if (!this.displayKey && sb.length() == 0)
    {
      sb.append(PrimaryKeyUtils.formatKeyForDisplay(key));
    }
    return sb.toString();
  }

  private SchemaNode[] getLabelNodes() throws InvalidSchemaException
  {
    return labelNodes;
  }
}
