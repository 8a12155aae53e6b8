/*
 * Models an fo:table element node that starts with a set of layout defaults and keeps an ordered
 * list of child nodes, each one parented to this table when added. The list and array overloads
 * pass each element through the single-node appendChild, so the self-append guard and the parent
 * link apply to every child, and every mutator returns this for chaining.
 */
package com.valbenia.doc.fop;

import java.util.Iterator;
import java.util.List;

public final class FopTable extends FopFertileNode
  {
    public FopTable()
    {
      super("fo:table");
      // Every new table starts with these six attributes: a 10pt top margin, fixed layout at full
      // width, and keep strengths for staying on one page and with the preceding block.
      setAttribute("margin", "10pt 0 0 0"); 
      setAttribute("table-layout", "fixed"); 
      setAttribute("width", "100%"); 
      setAttribute("border-collapse", "separate"); 
      setAttribute("keep-together.within-page", "2"); 
      setAttribute("keep-with-previous.within-page", "1"); 
    }
    
    @Override
    public final FopFertileNode appendChild(FopNode child) {
       // Only the table itself is rejected; deeper cycles and duplicate entries are not checked
       // here.
       if (this == child)
           throw new Error("Cannot append a node to itself.");
       
       child.setParent(this);
       children.add(child);
       
       return (this);
     }
     
    @Override
    public FopFertileNode appendChild(int index, FopNode child) {
       if (this == child)
           throw new Error("Cannot append a node to itself.");
       
       child.setParent(this);
       children.add(index, child);
       
       return (this);
     }
     
    @Override
    public FopFertileNode appendChild(List<FopNode> children) {
       // A null list adds nothing and returns this unchanged.
       if (children != null) {
         Iterator<FopNode> iterator = children.iterator();
         
         while (iterator.hasNext()) {
           FopNode child = iterator.next();
           
           appendChild(child);
         }
       }
       
       return (this);
     }
     
    @Override
    public FopFertileNode appendChild(FopNode[] children) {
       for (int i = 0; i < children.length; i++)
         appendChild(children[i]);
      
       return (this);
     }
    
    @Override
    public FopFertileNode appendText(String text) {
       // The text becomes a FopText child, so it is parented and ordered like any other node.
       return (appendChild(new FopText(text)));
     }

    @Override
    public FopFertileNode removeChild(FopNode child) {
       children.remove(child);
      
       return (this);
     }
    
    @Override
    public FopFertileNode removeChildren() {
       children.clear();
      
       return (this);
     }
}
