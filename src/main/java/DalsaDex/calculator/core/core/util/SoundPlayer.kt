/*
 * Plays calculator key sounds from one shared SoundPool and pairs each key press with an optional
 * vibration. loadSounds must run first. It fills a map from keys to loaded sample ids, and
 * playSound dereferences that map and the pool with !!, so it throws if they are still null.
 * playKey plays the key's sound and then vibrates, and each step is gated by its own AppSettings
 * switch. release sets all state to null, so loadSounds must run again before any playback.
 */
package DalsaDex.calculator.core.core.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Vibrator
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.app.JYMyApplication
import app.common.ActionCallback.ActionCallback.settings.AppSettings

/**
 * 【功 能】声音播放控制对象类
 */

object SoundPlayer {

    /**
     * Built once and reused across loadSounds calls until release sets it back to null.
     */
    private var soundPool: SoundPool? = null
    /**
     * Keys mix String entries (digits, Chinese numerals, units, symbols) and Int entries (button
     * view ids and the KEY_ constants), so callers pass whichever form their key uses.
     */
    private var soundIds: MutableMap<Any, Int>? = null
    /**
     * Holds the last stream started. playSound stops it before starting the next one, so a fast
     * second key press cuts off the first sound instead of overlapping it.
     */
    private var streamId = 0
    //vibrator震动对象
    private var vibrator: Vibrator? = null
    private var audioManager: AudioManager? = null

    // 所有需要音效的按键 + 类型，放一起管理
    const val KEY_TAP = 100000      // 键盘普通点击
    /**
     * These constants share the map with R.id values, so they must not equal any button id used as
     * a key.
     */
    const val KEY_PERCENT = 200000   // %
    const val KEY_BRACKET = 300000   // ( )

    /**
     * 释放SoundPool资源
     */
    // 释放资源
    fun release() {

        // 释放 AudioManager 引用
        if (audioManager != null) {
            audioManager = null
        }

        // Releasing the pool frees every loaded sample, which makes the ids in soundIds
        // meaningless. That is why the map is cleared and dropped in the same call.
        if (soundPool != null) {
            soundPool?.release()
            soundPool = null
        }
        if (soundIds != null) {
            soundIds?.clear()
            soundIds = null
        }
        if (vibrator != null) {
            vibrator?.cancel()
            vibrator = null
        }
    }

    /**
     * 加载音效
     * 实参：context 当前上下文（若仅加载数字0-9，可用applicationContext）
     */
    // 加载音效
    fun loadSounds(context: Context) {
        // 1. 初始化 soundIds
        soundIds = HashMap()
        
        // A new map is always created, but an existing pool is kept. Calling loadSounds twice
        // therefore loads every sample again into the same pool under new ids.
        if (soundPool == null) {
            // 音频配置：媒体用途，音乐类型
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // setMaxStreams 可同时播放多少段音频
            soundPool = SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(audioAttributes)
                .build()
        }

        // 数字 0-9
        soundIds!!["0"] = soundPool!!.load(context, R.raw.zero, 1)
        soundIds!!["1"] = soundPool!!.load(context, R.raw.one, 1)
        soundIds!!["2"] = soundPool!!.load(context, R.raw.two, 1)
        soundIds!!["3"] = soundPool!!.load(context, R.raw.three, 1)
        soundIds!!["4"] = soundPool!!.load(context, R.raw.four, 1)
        soundIds!!["5"] = soundPool!!.load(context, R.raw.five, 1)
        soundIds!!["6"] = soundPool!!.load(context, R.raw.six, 1)
        soundIds!!["7"] = soundPool!!.load(context, R.raw.seven, 1)
        soundIds!!["8"] = soundPool!!.load(context, R.raw.eight, 1)
        soundIds!!["9"] = soundPool!!.load(context, R.raw.nine, 1)

        //大写数字
        soundIds!!["零"] = soundPool!!.load(context, R.raw.zero, 1)
        soundIds!!["壹"] = soundPool!!.load(context, R.raw.one, 1)
        soundIds!!["贰"] = soundPool!!.load(context, R.raw.two, 1)
        soundIds!!["叁"] = soundPool!!.load(context, R.raw.three, 1)
        soundIds!!["肆"] = soundPool!!.load(context, R.raw.four, 1)
        soundIds!!["伍"] = soundPool!!.load(context, R.raw.five, 1)
        soundIds!!["陆"] = soundPool!!.load(context, R.raw.six, 1)
        soundIds!!["柒"] = soundPool!!.load(context, R.raw.seven, 1)
        soundIds!!["捌"] = soundPool!!.load(context, R.raw.eight, 1)
        soundIds!!["玖"] = soundPool!!.load(context, R.raw.nine, 1)

        //单位
        soundIds!!["拾"] = soundPool!!.load(
            JYMyApplication.instance,
            R.raw.ten, 1
        )
        // From 拾 onward, the unit and symbol samples load through JYMyApplication.instance instead
        // of the passed context.
        soundIds!!["佰"] =
            soundPool!!.load(JYMyApplication.instance, R.raw.hundred, 1)
        soundIds!!["仟"] = soundPool!!.load(
            JYMyApplication.instance,
            R.raw.thousand, 1
        )
        soundIds!!["万"] = soundPool!!.load(
            JYMyApplication.instance,
            R.raw.tenthousand, 1
        )

        soundIds!!["亿"] = soundPool!!.load(
            JYMyApplication.instance,
            R.raw.hundredmillion, 1
        )
        //符号
        soundIds!!["-"] = soundPool!!.load(JYMyApplication.instance, R.raw.fuhao, 1)
        soundIds!!["."] = soundPool!!.load(JYMyApplication.instance, R.raw.point, 1)


        // 功能键
        soundIds!![R.id.calc_btn_equal]     = soundPool!!.load(context, R.raw.equal, 1)//等号
        // Function keys are keyed by their button view id, so a click handler can pass the clicked
        // view's id straight to playKey.
        soundIds!![R.id.calc_btn_clear]           = soundPool!!.load(context, R.raw.ac, 1)//AC
        soundIds!![R.id.calc_btn_erase]       = soundPool!!.load(context, R.raw.del, 1)//删除键
        soundIds!![R.id.calc_btn_div]       = soundPool!!.load(context, R.raw.divide, 1)//除
        soundIds!![R.id.calc_btn_mul]     = soundPool!!.load(context, R.raw.multiply, 1)//乘
        soundIds!![R.id.calc_btn_sub]       = soundPool!!.load(context, R.raw.minus, 1)//减
        soundIds!![R.id.calc_btn_add]         = soundPool!!.load(context, R.raw.plus, 1)//加

        // 普通按键点击音
        soundIds!![KEY_TAP] = soundPool!!.load(context, R.raw.tap, 1)

        // %
        soundIds!![KEY_PERCENT] = soundPool!!.load(context, R.raw.percent, 1)

        // ()
        soundIds!![KEY_BRACKET] = soundPool!!.load(context, R.raw.bracket, 1)

    }
    // 按键震动
    private fun vibrate() {
        // When vibration is switched off, this returns before the system service is ever fetched.
        if (!AppSettings.getInstance().getKeyVibration()){
            return
        }
        if (vibrator == null) {
            // The service is fetched once and cached. If the cast yields null, the !! on the next
            // check throws.
            vibrator = JYMyApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        // In the pattern {0,0,0,100}, values alternate between off and on durations in
        // milliseconds, so the result is a single 100 ms pulse. A repeat index of -1 means the
        // pattern does not repeat.
        if (vibrator!!.hasVibrator()) {
            // 第二个值为-1 代表只播放一次
            vibrator?.vibrate(longArrayOf(0,0,0,100), -1)
        }

    }

    /**
     * 播放音效
     * 实参：音效名称
     */
    fun playSound(id: Any) {
        if (!AppSettings.getInstance().getKeyVoice()){
            return
        }
        if (audioManager == null) {
            audioManager = JYMyApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
        // Keys that are not in the map are silently ignored. The !! on soundIds still throws if
        // loadSounds never ran or release was called.
        if (soundIds!![id] != null) {
            soundPool!!.stop(streamId)
            // 参数：左右音量、优先级、循环次数（0 不循环）、速率
            streamId = soundPool!!.play(soundIds!![id]!!, 1f, 1f, 0, 0, 1f)
        }
    }

    // 按键专用：声音 + 震动
    fun playKey(key: Any) {
        // Sound and vibration are checked separately, so a key can vibrate with no sound, or sound
        // with no vibration.
        playSound(key)
        vibrate()
    }


}
