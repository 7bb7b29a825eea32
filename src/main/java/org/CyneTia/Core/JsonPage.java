package org.CyneTia.Core;

import java.util.List;

/**
 * One page file: the elements of a page, as Gson reads them.
 */
public class JsonPage {

    private List<Element> elements;

    public List<Element> getElements() {
        return elements;
    }
}
