package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * A class to display defined UI rows from a list of paths contained in other occurrence nodes as {@linkplain UIFormRow form rows} or {@linkplain UIFormGroup form groups}.
 *
 *
 */
@EBXPublicAPI
public class UIFormPaneFromPathList implements UIFormPane
{
  private final List<Path> pathsList;

  public UIFormPaneFromPathList(List<Path> pathList)
  {
    // The list reference is stored as given, so later changes to it affect the next writePane.
    this.pathsList = pathList;
  }

  /**
   * Writes into the specified {@linkplain UIFormPaneWriter writer} a start table scope
   * containing each {@linkplain UIFormRow form row} corresponding to the specified path.
   * Intermediate nodes are displayed as {@linkplain UIFormGroup form groups}.
   */
  @Override
  public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
  {
    // A null list writes nothing, not even the empty table scope.
    if (this.pathsList != null)
    {
      aWriter.startTableFormRow();
      for (Path aPath : this.pathsList)
      {
        // Each path is resolved against the current record's value context, so this pane requires
        // a form built on a record.
        SchemaNode node = aContext.getValueContext().getNode(aPath);
        if (node.isTerminalValue())
        {
          // if terminal value, display a row
          aWriter.addFormRow(aPath);
        }
        else
        {
          // if no terminal value, display a group instead
          aWriter.addFormGroup(aWriter.newFormGroup(aPath));
        }
      }
      // Closes the scope opened before the loop; the pair must stay balanced.
      aWriter.endTableFormRow();
    }
  }

}
