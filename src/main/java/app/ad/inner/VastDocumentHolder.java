/*
 * Holds a mutable DOM document reference that stays null until it is assigned.
 */
package app.ad.inner;

import org.w3c.dom.Document;

public class VastDocumentHolder {
    public Document document;
}
