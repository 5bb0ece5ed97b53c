/*
 * Builds lists of CityItem entries from two sources: a caller-supplied currency list and a fixed
 * in-memory table of CityBean rows. Each list entry pairs a display title with a code from the
 * toCode extension, applied to that same title text. The CityBean table is private and built when
 * the object initialises; getCityBeans hands it out as is, and cityItems maps it into CityItem
 * entries.
 */
package app.calculator.feature.shared.util.tax.city

import com.rh.calculator.dmijk.bean.Currency
import com.rh.calculator.dmijk.ui.convert.tax.CityBean
import com.rh.calculator.dmijk.ui.convert.tax.CityItem

import org.json.JSONException

import app.calculator.feature.shared.ext.toCode

object CityData {

    /**
     * Returns the first five currencies with "#" in front, then every currency again without it,
     * so the first five appear twice. With eight currencies this gives 13 items, ids 0 to 12.
     */
    fun currencyItems(currencyList : MutableList<Currency.DataDTO>): List<CityItem> {
        val list : MutableList<CityItem> = ArrayList<CityItem>()

        // Only JSONException is caught. A list with fewer than five entries throws
        // IndexOutOfBoundsException from currencyList[i], and that exception leaves this method.
        try {
         // Ids 0 to 4 belong to the "#" entries, which is why the second loop offsets its ids by
         // five.
         for (i in 0..4) {
             val cityItem = CityItem(
                 i,
                 "#" + currencyList[i].currency?.toUpperCase(),
                 ("#" + currencyList[i].currency).toCode(),
                 currencyList[i].flagIcon,
                 currencyList[i].currencyName
             )
             list.add(cityItem)
         }

        for (i in 0 until currencyList.size) {
            val cityItem = CityItem(
                i+5,
                currencyList[i].currency?.toUpperCase(),
                currencyList[i].currency.toCode(),
                currencyList[i].flagIcon,
                currencyList[i].currencyName
            )
            list.add(cityItem)
        }
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        return list
    }

    /**
     * Keeps each bean's own id and title, and passes empty strings for the last two CityItem
     * fields, because the table has no icon or name.
     */
    fun cityItems(): List<CityItem> {
        val list : MutableList<CityItem> = ArrayList<CityItem>()

        try {
            for (cityBean in cityList) {
                val cityItem = CityItem(
                    cityBean.id,
                    cityBean.title,
                    cityBean.title.toCode(),
                    "",
                    ""
                )
                list.add(cityItem)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return list
    }

     /**
      * Returns the backing list itself, not a copy, so any change a caller makes to it also
      * changes what cityItems returns later.
      */
     fun getCityBeans(): ArrayList<CityBean> {
         return cityList
    }

     /**
      * Holds 21 rows with ids 0 to 20. Rows 0 to 7 have a two-letter prefix on the city name, and
      * their numbers repeat those of the unprefixed rows for the same city.
      */
     private val cityList = arrayListOf(
        CityBean(0,"aa北京",  "8","20","2","10","0.2","1","0","1","0","0.8","12","12"),
        CityBean(1,"ab上海",  "8","21","2","11","0.5","1.5","0","0.5","0","1","7","7"),
        CityBean(2,"ac广州",  "8","12","2","7","0.5","1.5","0","0.5","0","0.85","5","5"),
        CityBean(3,"ad南京",  "8","20","2","9","1","2","0","0.5","0","0.8","8","8"),
        CityBean(4,"ae天津",  "8","20","2","10","1","2","0","0.5","0","0.8","11","11"),
        CityBean(5,"af杭州",  "8","14","2","11.5","1","2","0","0.5","0","0.6","12","12"),
        CityBean(6,"ag长沙",  "8","20","2","8","1","2","0","0.5","0","0.7","8","8"),
        CityBean(7,"ah成都",  "20","20","2","7.5","1","2","0","0.6","0","0.6","6","6"),
        CityBean(8,"北京",  "8","20","2","10","0.2","1","0","1","0","0.8","12","12"),
        CityBean(9,"上海",  "8","21","2","11","0.5","1.5","0","0.5","0","1","7","7"),
        CityBean(10,"广州",  "8","12","2","7","0.5","1.5","0","0.5","0","0.85","5","5"),
        CityBean(11,"合肥",  "8","20","2","8","1","1","0","0.5","0","0.8","5","5"),
        CityBean(12,"南京",  "8","20","2","9","1","2","0","0.5","0","0.8","8","8"),
        CityBean(13,"天津",  "8","20","2","10","1","2","0","0.5","0","0.8","11","11"),
        CityBean(14,"杭州",  "8","14","2","11.5","1","2","0","0.5","0","0.6","12","12"),
        CityBean(15,"西安",  "8","20","2","7","1","2","0","1","0","0.5","10","10"),
        CityBean(16,"太原",  "8","20","2","7","1","2","0","0.6","0","0.5","10","6"),
        CityBean(17,"济南",  "8","20","2","8","1","2","0","0.5","0","0.8","8","8"),
        CityBean(18,"福州",  "8","18","2","8","1","1","0","0.5","0","0.7","12","12"),
        CityBean(19,"长沙",  "8","20","2","8","1","2","0","0.5","0","0.7","8","8"),
        CityBean(20,"成都",  "20","20","2","7.5","1","2","0","0.6","0","0.6","6","6"),
    )
}
