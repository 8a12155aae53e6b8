/*
 * Holds one attribute of an FO node as a fixed name and a replaceable value; FopNode keeps these
 * in a list and serializes them through write.
 */
package com.valbenia.doc.fop;

/**
 * One attribute of an FO element: a name and a value.
 */
public final class FopAttribute
  {
    private final String name;
    /**
     * Not final, because FopNode.setAttribute overwrites it in place so the attribute keeps its
     * position.
     */
    private String value;

    public FopAttribute(String name, String value) {
       this.name = name;
       this.value = value;
     }

    public String getName() {
       return (name);
     }

    public String getValue() {
       return (value);
     }

    public void setValue(String value) {
       this.value = value;
     }

    /**
     * Writes the attribute with its own leading space, so " name=\"value\"". The value is written
     * as given: callers escape it first. A null value writes the name alone.
     */
    public String write() {
       StringBuilder b = new StringBuilder(" ");
       b.append(name);
       if (value != null) {
         b.append("=\"");
         b.append(value);
         b.append("\"");
       }
       return (b.toString());
     }
}
