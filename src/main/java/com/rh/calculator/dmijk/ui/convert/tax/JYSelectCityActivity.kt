/*
 * Lets the user pick a city from a fast-scrolling list and hands it back to the caller. Setup pads
 * the top bar, stores a flag, adds a header row, and fills a CityListAdapter from
 * CityData.cityItems(). Tapping a city row puts the matching bean from CityData.getCityBeans()
 * into the result intent under "CityBean" and finishes.
 */
package com.rh.calculator.dmijk.ui.convert.tax

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import com.rh.calculator.dmijk.widget.ContactListViewImpl
import app.calculator.feature.shared.util.tax.city.CityData
import app.library.base.base.utils.StatusBarUtils
import app.ui.common.common.ui.CityListAdapter

class JYSelectCityActivity : JYBaseActivity() {

    override fun setZsLayoutId(): Int {
        return R.layout.activity_select_city
    }


    /**
     * Kept as a field so the click listener reads the same list instance given to the adapter; it
     * is null until initViewZs runs.
     */
    var contactList: List<CityItem>? = null

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)

        // Writes a persisted boolean flag every time this screen is built; nothing in this class
        // reads it.
        PlateMmkvUtils.set("isconver_native", true)

        findViewById<TextView>(R.id.tv_title).text = "所在地"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Inflated with no parent, this header becomes list position 0 and shifts every city row
        // down by one.
        val headerView = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)
        findViewById<ContactListViewImpl>(R.id.listview)
            .addHeaderView(headerView)
        contactList = CityData.cityItems()
        val adapter = CityListAdapter(
            this,
            R.layout.city_item,
            contactList
        )
        findViewById<ContactListViewImpl>(R.id.listview)
            .setFastScrollEnabled(true)
        findViewById<ContactListViewImpl>(R.id.listview)
            .setAdapter(adapter)

        findViewById<ContactListViewImpl>(R.id.listview).setOnItemClickListener(object :
            AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // position 0 is the header view
                if (pos == 0) {
                    return
                }
                val intent = Intent()
                // The header takes position 0, so list row pos shows contactList[pos - 1], which
                // the adapter sorted in place; its id is the city's index in getCityBeans.
                intent.putExtra("CityBean", CityData.getCityBeans().get(contactList!![pos - 1].id))
                // A caller that started this screen for a result gets RESULT_OK with the chosen
                // city; leaving through iv_back finishes without setting any result.
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun initZsData() {

    }

}
