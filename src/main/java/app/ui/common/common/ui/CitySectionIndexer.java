/*
 * Maps list positions to 27 sections, "#" then A to Z, for a fast-scroll list. The constructor
 * stores the item count and records the first position of each section. Each item is placed by the
 * uppercased first character of its getItemForIndex value, and anything else falls into section 0,
 * "#". A section with no items takes the start of the nearest earlier section, or -1 if none comes
 * before it.
 */
package app.ui.common.common.ui;

import android.widget.SectionIndexer;

import com.rh.calculator.dmijk.ui.convert.tax.CityItem;

import java.util.Arrays;
import java.util.List;

public class CitySectionIndexer implements SectionIndexer {

    public static String[] sectionLabels = {"#","A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    public static int defaultSection = 0;//默认分组
    public int itemCount;
    public int[] sectionStarts;//分组开始的Position
    public CitySectionIndexer(List<CityItem> items) {
        super();
        itemCount = items.size();
        buildSectionStarts(items);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An index outside the labels gives -1, and an empty section before the first filled one
        // also gives -1.
        if (sectionIndex < 0 || sectionIndex >= sectionLabels.length) {
            return -1;
        }
        return sectionStarts[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int pos) {
        if (pos < 0 || pos >= itemCount) {
            return -1;
        }
        // A miss from binarySearch returns -(insertionPoint)-1, so -index-2 is the section just
        // before the insertion point. Example: starts {0,0,3}, pos 2 returns -3, giving section 1,
        // then stepping back over equal (inherited) starts gives section 0.
        // This relies on sectionStarts ascending, which holds when items are sorted in section
        // order.
        int index = Arrays.binarySearch(sectionStarts, pos);
        index = (index < 0) ? (-index - 2) : index;
        while (index > 0 && sectionStarts[index - 1] == sectionStarts[index]) {
            index--;
        }
        return index;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    /**
     * Only the first character after trimming counts, compared after uppercasing. For example, "
     * beijing" gives "B", index 2; null, blank, digits and non-Latin characters give 0.
     */
    public int getSectionIndexForLabel(String itemLabel) {
        if(itemLabel==null){
            return defaultSection;
        }
        itemLabel = itemLabel.trim();
        if (itemLabel.length() == 0) {
            return defaultSection;
        }
        itemLabel = String.valueOf(itemLabel.charAt(0)).toUpperCase();
        int sectionCount = sectionLabels.length;
        for (int index = 0; index < sectionCount; index++) {
            if (sectionLabels[index].equals(itemLabel)) {
                return index;
            }
        }
        return defaultSection;
    }

    /**
     * A position counts as a start when it appears anywhere in sectionStarts; the binary search
     * assumes the array is ascending.
     */
    public boolean isSectionStart(int position) {
        return Arrays.binarySearch(sectionStarts, position) > -1;
    }


    public String getSectionLabel(String itemLabel) {
        int index=getSectionIndexForLabel(itemLabel);
        return sectionLabels[index];
    }

    /**
     * The first pass records where each section begins, and the second pass fills the gaps.
     */
    public void buildSectionStarts(List<CityItem> items) {
        int count = sectionLabels.length;
        sectionStarts = new int[count];
        Arrays.fill(sectionStarts, -1);
        int pos = 0;
        for (CityItem item : items) {
            int sectionIndex = getSectionIndexForLabel(item.getItemForIndex());
            // Only the first item of a section sets its start; later items in the same section
            // leave it unchanged.
            if (sectionStarts[sectionIndex] == -1) {
                sectionStarts[sectionIndex] = pos;
            }
            pos++;
        }
        // Example: items B, B, D give {-1,-1,0,-1,2,-1...} after the first pass, then
        // {-1,-1,0,0,2,2...} after this one.
        int lastSectionStart = -1;
        for (int index = 0; index < count; index++) {
            if (sectionStarts[index] == -1) {
                sectionStarts[index] = lastSectionStart;
            } else {
                lastSectionStart = sectionStarts[index];
            }

        }
    }


}
