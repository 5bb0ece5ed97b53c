/*
 * Stores the basic calculator's history as one JSON array string under the "basic_history_manager"
 * key in ChannelConfig. Every change reloads the whole list through getHistoryList, edits it in
 * memory and writes it all back, matching entries by id.
 */
package app.calculator.main.base.history

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rh.calculator.dmijk.bean.History

import app.library.base.base.utils.ChannelConfig

object BasicHistoryManager {
    fun saveHistory(list: List<History>) {
        // Empty lists are skipped, so emptying the store needs clear or removeHistory.
        if (list.isEmpty()) return

        ChannelConfig.putString("basic_history_manager", Gson().toJson(list))
    }

    fun clear() {
        ChannelConfig.putString("basic_history_manager", "")
    }

    fun getHistoryList(): MutableList<History> {
        val json = ChannelConfig.getString("basic_history_manager")
        if (TextUtils.isEmpty(json)) return mutableListOf()
        val type = object : TypeToken<List<History>>() {}.type
        return Gson().fromJson<MutableList<History>>(json, type)
    }

    fun addHistory(historyEntity: History) {
        val list: MutableList<History> = getHistoryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val history = iterator.next()
            // Drops any stored entry with the same id, so adding again replaces it rather than
            // duplicating it.
            if (history.id == historyEntity.id) {
                iterator.remove()
            }
        }

        list.add(historyEntity)
        saveHistory(list)
    }

    fun removeHistory(bean: History): Boolean {
        return try {
            val list = getHistoryList()
            var history: History? = null
            for (h in list) {
                if (h.id == bean.id) history = h
            }
            if (history != null) list.remove(history)
            // saveHistory would skip an empty list and keep the old JSON, so an empty string is
            // written instead.
            if (list.size > 0) saveHistory(list)
            else ChannelConfig.putString("basic_history_manager", "")
            true
        } catch (e: Exception) {
            false
        }
    }

    fun findHistory(id: String): History? {
        val list: MutableList<History> = getHistoryList()
        var history: History? = null
        val size = list.size
        if (size > 0) {
            for (h in list) {
                // Compares ids as strings; when ids repeat, the last match in the list wins.
                if (TextUtils.equals(id, h.id.toString())) {
                    history = h
                }
            }
        }
        return history
    }
}
