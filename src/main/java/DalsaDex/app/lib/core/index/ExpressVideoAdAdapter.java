/*
 * Supplies each entry's sort and section key and its display text for an indexed list.
 */
package DalsaDex.app.lib.core.index;

/**
 * An entry of an A-Z indexed list: the key its section and sort order come from, and the text shown.
 */
public interface ExpressVideoAdAdapter {
    String getItemForIndex();

    String getDisplayInfo();
}
