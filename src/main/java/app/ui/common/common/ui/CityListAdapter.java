/*
 * Shows a list of CityItem rows grouped under letter headers, for a list view that can jump by
 * section. The constructor sorts the given list in place with an ActionCallback comparator, then
 * builds a CitySectionIndexer from that sorted order, so header positions match row positions. For
 * each row, getView reuses or inflates a LinearLayout. Then bindSectionHeader shows a letter
 * header only on the first row of a section, and bindCityItem fills the name, the optional second
 * name and the optional image.
 */
package app.ui.common.common.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rh.calculator.dmijk.R;
import com.rh.calculator.dmijk.ui.convert.tax.CityItem;

import java.util.Collections;
import java.util.List;

public class CityListAdapter extends ArrayAdapter<CityItem> {
    public int layoutResId;
    public CitySectionIndexer sectionIndexer = null;
    public CityListAdapter(Context context, int resource, List<CityItem> objects) {
        super(context, resource,objects);
        layoutResId = resource;
        // The list is sorted before the indexer is built, so section starts are computed over the
        // same order the adapter shows.
        Collections.sort(objects,new ActionCallback());
        Log.e("Comparator",objects.toString());
        setSectionIndexer(new CitySectionIndexer(objects));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItem city = getItem(position);
        LinearLayout cityItemView;
        // With no recycled view, a new LinearLayout is made and the row layout is inflated into it
        // with attachToRoot true, so the returned view is that wrapper. A recycled view is assumed
        // to be such a wrapper and is cast back.
        if (convertView == null) {
            cityItemView = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li;
            li = (LayoutInflater) getContext().getSystemService(inflater);
            li.inflate(layoutResId, cityItemView, true);
        } else {
            cityItemView = (LinearLayout) convertView;
        }

        // Both binds run on every call, because a reused row still holds the header visibility and
        // texts of the row it showed before.
        bindSectionHeader(cityItemView, city,position);
        bindCityItem(cityItemView, city,position);
        return cityItemView;
    }
    public CitySectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    public void setSectionIndexer(CitySectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }


    public void bindSectionHeader(View itemView, CityItem city, int position) {
        TextView sectionView = findSectionView(itemView);

        // Only the first row of each section can show a header; every other row hides it. The
        // label is the uppercased first character of getItemForIndex, or "#" when that matches no
        // letter.
        if (sectionIndexer.isSectionStart(position)) { //我们将字母列表和字母匹配的集合都定义为CitySectionIndexer（内部定义了SectionIndexer所需要的三个接口）
            String label = sectionIndexer.getSectionLabel(city.getItemForIndex());
            sectionView.setText(label);
            // Names starting with "a" or "#" keep the header hidden even at a section start.
            if(city.getNickName().startsWith("a")||city.getNickName().startsWith("#"))
            {
                sectionView.setVisibility(View.GONE);
            }
            else {
                sectionView.setVisibility(View.VISIBLE);
            }

        } else {
            sectionView.setVisibility(View.GONE);
        }
    }
    public TextView findSectionView(View root) {
        TextView tv = (TextView) root.findViewById(R.id.sectionTextView);
        return tv;
    }


    public void bindCityItem(View itemView, CityItem city, int position) {
        TextView tv = (TextView) itemView.findViewById(R.id.cityName);

        // A leading "a" drops the first two characters, and Math.min keeps a bare "a" from
        // throwing, giving "". A leading "#" drops one character. For example, "abParis" shows
        // "Paris".
        if(city.getNickName().startsWith("a"))
        {
            tv.setText(city.getNickName().substring(Math.min(2, city.getNickName().length())));
        }
        else if(city.getNickName().startsWith("#"))
        {
            tv.setText(city.getNickName().substring(1));
        }
        else {
            tv.setText(city.getNickName());
        }

        tv = (TextView) itemView.findViewById(R.id.chineseName);

        // An empty second name or image URL hides its view, so a recycled row does not keep the
        // previous row's text or picture.
        if (TextUtils.isEmpty(city.getChinese())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(city.getChinese());
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        if (TextUtils.isEmpty(city.getImageUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The context must be an Activity here, or the cast throws ClassCastException; the
            // loader gets the parsed URI and the target view.
            Activity activity = (Activity) getContext();
            DalsaDex.library.ActionCallback.ActionCallback.svg.ActionCallback.loadImage(activity, Uri.parse(city.getImageUrl()), imageView);
        }
    }
}
