/*
 * Adds nothing to CityListAdapter; its constructor hands the context, row text view resource id
 * and city list to the superclass.
 */
package app.common.ActionCallback.ActionCallback.ExpressVideoAdAdapter;

import android.content.Context;

import com.rh.calculator.dmijk.ui.convert.tax.CityItem;

import java.util.List;

import app.ui.common.common.ui.CityListAdapter;

public class ActionCallback extends CityListAdapter {
    public ActionCallback(Context context, int textViewResId, List<CityItem> objects) {
        super(context, textViewResId, objects);
    }

}
