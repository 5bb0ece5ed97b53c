/*
 * Fetches key entries for an app source from a remote account endpoint on a background thread and
 * passes each entry to a callback. The app source is posted as JSON. The response's "data" string
 * is decrypted with AesUtil and parsed as a JSON array, and each element's "atype" picks the
 * callback method that receives its fields. Callbacks run on the worker thread, and any exception
 * logs and calls error().
 */
package com.ny.key

import android.util.Log
import app.crypto.AesUtil
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

object KeyInfro {

    /**
     * 请求账户信息
     *appSource 用户标示
     * isDebug 是否是测试环境
     */

    @JvmStatic
    fun getAcccount(appSource:String,isDebug:Boolean,theme:String?="accounthost",callBack: AccountCallBack?=null){
        // Returns at once; the work runs on a new raw Thread that the caller cannot cancel or
        // join.
        Thread{
            try {
                val url =if (isDebug) "https://t-api."+theme+".example/account/acc/as" else "https://api."+theme+".example/account/acc/as"
                val jsonObject=JSONObject()
                jsonObject.put("appSource",appSource)
                val okHttpClient= OkHttpClient()
                val request =Request.Builder()
                    .addHeader("Content-Type","application/json")
                    .url(url)
                    .post(RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(),jsonObject.toString()))
                    .build()
                val response= okHttpClient.newCall(request).execute()
                // Non-200 responses end silently, with no callback and no error() call.
                if (response.code==200){
                    val bodyString=response.body!!.string()
                    val data= JSONObject(bodyString).getString("data")
                    val dataData=AesUtil.decrypt(data)
                    val array=JSONArray(dataData)
                    for (index in 0 until array.length()){
                        val item=array.getJSONObject(index)
                        // Other atype values are skipped. A missing field throws into the catch,
                        // so later entries are never delivered.
                        when(item.getString("atype")){
                            "1"->{
                                callBack?.zijieInfro(item.getString("ak"),item.getString("sk"))
                            }
                            "2"->{
                                callBack?.baiduInfro(item.getString("ak"),item.getString("sk"))
                            }
                            "3"->{
                                callBack?.callshowInfro(item.getString("appKey"))
                            }
                            "4"->{
                                callBack?.jishuInfro(item.getString("appKey"))
                            }
                        }
                    }
                }

            }catch (e:Exception){
                Log.e("dst:","request error "+e.message)
                // This can follow callbacks already made for earlier entries in the same array.
                callBack?.error()
            }
        }.start()
    }

}
