/*
 * Shows one category of measurement units as a vertical list and returns the unit the user taps to
 * the screen that started it. initViewZs reads the integer extra "unitType", puts the matching
 * hard-coded UnitBean list into a JYUnitAdapter, and attaches a click listener for that category.
 * Each click handler indexes the same list by the tapped position, stores that bean under the
 * extra "UnitBean", sets RESULT_OK and finishes. The back icon finishes without setting a result.
 */
package com.rh.calculator.dmijk.ui.convert.unit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.adapter.JYUnitAdapter
import com.rh.calculator.dmijk.bean.UnitBean
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.runGuarded

//选择单位界面
class JYSelectUnitActivity : JYBaseActivity() {

    //当前单位类型
    private var unitType: Int = 0

    //定义Adapter
    private var unitAdapter: JYUnitAdapter? = null


    //存储集合
    private val saveList = arrayListOf(
        UnitBean(0,"比特（BIT）","BIT"),
        UnitBean(1,"字节（BYTE）","B"),
        UnitBean(2,"千字节（KB）","KB"),
        UnitBean(3,"兆字节（MB）","MB"),
        UnitBean(4,"千兆字节（GB）","GB"),
        UnitBean(5,"太字节（TB）","TB"),
        UnitBean(6,"拍字节（PB）","PB"),
    )


    //长度集合
    private val lengthList = arrayListOf(
        UnitBean(0,"米","m"),
        UnitBean(1,"千米","km"),
        UnitBean(2,"分米","dm"),
        UnitBean(3,"厘米","cm"),
        UnitBean(4,"毫米","mm"),
        UnitBean(5,"丝","s"),
        UnitBean(6,"微米","μm"),
        UnitBean(7,"纳米","nm"),
        UnitBean(8,"皮米","pm"),
        UnitBean(9,"英寸","in"),
        UnitBean(10,"英尺","ft"),
        UnitBean(11,"码","yd"),
        UnitBean(12,"英里","mi"),
        UnitBean(13,"海里","nmi"),
        UnitBean(14,"英寻","fm"),
        UnitBean(15,"弗隆","fur"),
        UnitBean(16,"公里","gongli"),
        UnitBean(17,"里","li"),
        UnitBean(18,"丈","zhang"),
        UnitBean(19,"尺","chi"),
        UnitBean(20,"寸","cun"),
        UnitBean(21,"分","fen"),
        UnitBean(22,"厘","li"),
        UnitBean(23,"毫","hao"),
        UnitBean(24,"光年","ly"),
        UnitBean(25,"天文单位","au"),
        UnitBean(26,"月球距离","ld"),
    )

    //面积集合
    private val areaList = arrayListOf(
        UnitBean(0,"平方米","m²"),
        UnitBean(1,"平方千米","km²"),
        UnitBean(2,"公顷","ha"),
        UnitBean(3,"公亩","are"),
        UnitBean(4,"平方分米","dm²"),
        UnitBean(5,"平方厘米","cm²"),
        UnitBean(6,"平方毫米","mm²"),
        UnitBean(7,"平方微米","μm²"),
        UnitBean(8,"平方英寸","in²"),
        UnitBean(9,"平方竿","rd²"),
        UnitBean(10,"英亩","acre"),
        UnitBean(11,"平方英里","mile²"),
        UnitBean(12,"平方码","yd²"),
        UnitBean(13,"平方英尺","ft²"),
        UnitBean(14,"顷","qing"),
        UnitBean(15,"亩","mu"),
        UnitBean(16,"平方尺","chi²"),
        UnitBean(17,"平方寸","cun²"),
        UnitBean(18,"平方公里","gongli²"),

        )

    //容积集合
    private val volumeList = arrayListOf(
        UnitBean(0,"立方米","m³"),
        UnitBean(1,"立方分米","dm³"),
        UnitBean(2,"立方厘米","cm³"),
        UnitBean(3,"立方毫米","mm³"),
        UnitBean(4,"公石","hl"),
        UnitBean(5,"升","l"),
        UnitBean(6,"分升","dl"),
        UnitBean(7,"厘升","cl"),
        UnitBean(8,"毫升","ml"),
        UnitBean(9,"立方英尺","ft³"),
        UnitBean(10,"立方英寸","in³"),
        UnitBean(11,"立方码","yd³"),
        UnitBean(12,"亩英尺","af³"),
        UnitBean(13,"英制加仑","uk gal"),
        UnitBean(14,"美制加仑","us gal"),
        UnitBean(15,"英制液体盎司","uk oz"),
        UnitBean(16,"美制液体盎司","us oz"),
    )

    //温度集合
    private val tempList = arrayListOf(
        UnitBean(0,"摄氏度","°C"),
        UnitBean(1,"华氏度","°F"),
        UnitBean(2,"开尔文","K"),
        UnitBean(3,"兰氏度","°R"),
        UnitBean(4,"列氏度","°Re"),
    )

    //速度集合
    private val speedList = arrayListOf(
        UnitBean(0,"米/秒","m/s"),
        UnitBean(1,"千米/小时","km/h"),
        UnitBean(2,"千米/分","km/min"),
        UnitBean(3,"千米/秒","km/s"),
        UnitBean(4,"光速","c"),
        UnitBean(5,"马赫","Ma"),
        UnitBean(6,"海里/小时","kn"),
        UnitBean(7,"英里/小时","mph"),
        UnitBean(8,"英尺/秒","fps"),
        UnitBean(9,"英寸/秒","ips"),
    )

    //时间集合
    private val timeList = arrayListOf(
        UnitBean(0,"秒","s"),
        UnitBean(1,"分","min"),
        UnitBean(2,"小时","h"),
        UnitBean(3,"天","day"),
        UnitBean(4,"周","wk"),
        UnitBean(5,"年","yr"),
        UnitBean(6,"毫秒","ms"),
        UnitBean(7,"微秒","μs"),
        UnitBean(8,"皮秒","ps"),
    )

    //重量集合
    private val weightList = arrayListOf(
        UnitBean(0,"千克","kg"),
        UnitBean(1,"吨","t"),
        UnitBean(2,"克","g"),
        UnitBean(3,"毫克","mg"),
        UnitBean(4,"微克","μg"),
        UnitBean(5,"公担","q"),
        UnitBean(6,"克拉","ct"),
        UnitBean(7,"磅","lb"),
        UnitBean(8,"盎司","oz"),
        UnitBean(9,"格令","gr"),
        UnitBean(10,"长吨","l.t"),
        UnitBean(11,"短吨","sh.t"),
        UnitBean(12,"打兰","dr"),

        UnitBean(13,"英担","cwt"),
        UnitBean(14,"美担","cwt"),
        UnitBean(15,"英石","uk.st"),

        UnitBean(16,"斤","jin"),//斤
        UnitBean(17,"两","liang"),//两
        UnitBean(18,"钱","qian"),//钱
        UnitBean(19,"担","dan"),//担
    )

    /**
     * initViewZs looks up rl_top, tv_title, iv_back and rcv_unit in this layout, so all four ids
     * must exist here; a missing one makes findViewById return null and the calls on it throw.
     */
    override fun setZsLayoutId(): Int {
        return R.layout.activity_select_unit
    }

    /**
     * Left empty because all setup, including reading the intent, happens in initViewZs.
     */
    override fun initZsData() {

    }

    /**
     * The status bar padding is applied to the top bar so its contents sit below the system status
     * bar.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        //状态栏
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)

        findViewById<TextView>(R.id.tv_title).text = "选择单位"
        // Finishing here never calls setResult, so the calling screen receives RESULT_CANCELED and
        // no "UnitBean" extra.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)
        // If the extra is absent the value is 0, which matches no branch below, so the list stays
        // empty and no click listener is set; the same happens for any value outside 4 and 6 to
        // 12.
        unitType = intent.getIntExtra("unitType", 0)
        findViewById<RecyclerView>(R.id.rcv_unit).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // apply attaches the new adapter to the RecyclerView and also returns it, so the stored
        // field and the displayed adapter are the same instance.
        unitAdapter = JYUnitAdapter().apply {
            findViewById<RecyclerView>(R.id.rcv_unit).adapter = this
        }
        // Each branch pairs one list with the handler that indexes that same list, so a tapped
        // position maps straight to an entry. Pairing a list with another category's handler would
        // return the wrong bean, or throw IndexOutOfBoundsException when the shown list is longer.
        // For example, unitType 9 shows the 5 temperature entries, and tapping position 2 returns
        // tempList[2], the "K" entry.
        when(unitType){
            6 ->{ //长度
                // In every list the first UnitBean argument equals the entry's index, 0 to 26
                // here, so the returned bean's id and the tapped position agree.
                unitAdapter?.setNewData(lengthList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onLengthItemClick(adapter, view, position) }
                }
            }
            7 ->{ //面积
                unitAdapter?.setNewData(areaList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onAreaItemClick(adapter, view, position) }
                }
            }
            8 ->{//体积
                unitAdapter?.setNewData(volumeList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onVolumeItemClick(adapter, view, position) }
                }
            }
            9 ->{//温度
                unitAdapter?.setNewData(tempList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onTempItemClick(adapter, view, position) }
                }
            }
            10 ->{//速率
                unitAdapter?.setNewData(speedList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onSpeedItemClick(adapter, view, position) }
                }
            }
            //时间
            11 ->{
                unitAdapter?.setNewData(timeList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onTimeItemClick(adapter, view, position) }
                }
            }
            //重量
            12 ->{
                unitAdapter?.setNewData(weightList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onWeightItemClick(adapter, view, position) }
                }
            }

            //存储
            4 ->{
                // Branch order does not matter because every constant in this when is distinct;
                // storage is checked like the others.
                unitAdapter?.setNewData(saveList)
                unitAdapter?.setOnItemClickListener { adapter, view, position ->
                    runGuarded(this) { onStorageItemClick(adapter, view, position) }
                }
            }
        }
    }

    /**
     * 存储
     */
    private fun onStorageItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The handlers are identical apart from the list they read. Each builds an empty result
        // intent that only carries the chosen bean.
        val intent = Intent()
        // Putting the bean into an Intent extra compiles only if UnitBean is Parcelable or
        // Serializable. The caller must read the same "UnitBean" key.
        intent.putExtra("UnitBean", saveList[position])
        // The result is set before finish() so it is delivered when this screen closes. Position 3
        // here returns the "MB" entry.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onBackClick(view: View){
        // Only closes the screen; see the back-icon listener for the resulting RESULT_CANCELED.
        finish()
    }

    /**
     * 重量
     */

    private fun onWeightItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // Two weight entries, 13 and 14, share the symbol "cwt", so only the id tells them apart
        // in the returned bean.
        intent.putExtra("UnitBean", weightList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 长度
     */
    private fun onLengthItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // Entries 17 and 22 both use the symbol "li", so callers distinguishing them must use the
        // id rather than the symbol.
        intent.putExtra("UnitBean", lengthList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 温度
     */
    private fun onTempItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // Valid positions are 0 to 4, since tempList has five entries.
        intent.putExtra("UnitBean", tempList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    /**
     * 体积
     */
    private fun onVolumeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // Position 5 returns the "l" entry, whose id is also 5.
        intent.putExtra("UnitBean", volumeList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 面积
     */
    private fun onAreaItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // Valid positions are 0 to 18, matching the nineteen area entries.
        intent.putExtra("UnitBean", areaList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    /**
     * 速度
     */
    private fun onSpeedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // Position 4 returns the "c" entry, id 4.
        intent.putExtra("UnitBean", speedList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    /**
     * 时间
     */
    private fun onTimeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // timeList is not ordered by size: position 6, "ms", comes after "yr". The id still equals
        // the position, so the caller receives id 6.
        intent.putExtra("UnitBean", timeList[position])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
