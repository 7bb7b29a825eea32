package org.CyneTia.Core;

/**
 * One element of a page file, as Gson reads it. id and name hold selectors, such as "#user" and
 * "[name='user']"; an empty string means the element has none.
 */
public class Element {

    private String elementName;
    private String elementType;
    private String[] xpaths;
    private String id;
    private String name;

    public String getElementName() {
        return elementName;
    }

    public String getElementType() {
        return elementType;
    }

    public String[] getXpaths() {
        return xpaths;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
