/*
 * Comparator over CityItem that sorts first by section index and then by the item's index key,
 * ignoring case, so entries of one section stay together in key order.
 */
package app.ui.common.common.ui;

import com.rh.calculator.dmijk.ui.convert.tax.CityItem;

import java.util.Collections;
import java.util.Comparator;

/**
 * Orders index entries by their section ("#" first, then A-Z), then by their index key, so that the
 * section starts CitySectionIndexer builds over the sorted list ascend.
 */
public class ActionCallback implements Comparator<CityItem> {
    /**
     * Built over an empty list and used only to map a key to its section number.
     */
    private final CitySectionIndexer indexer = new CitySectionIndexer(Collections.<CityItem>emptyList());

    @Override
    public int compare(CityItem first, CityItem second) {
        int bySection = indexer.getSectionIndexForLabel(first.getItemForIndex())
                - indexer.getSectionIndexForLabel(second.getItemForIndex());
        // Within one section the key decides; keys that differ only in case compare as 0.
        return bySection != 0 ? bySection : first.getItemForIndex().compareToIgnoreCase(second.getItemForIndex());
    }
}
