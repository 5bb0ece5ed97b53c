/*
 * Holds the SDK's base settings in one process-wide instance and stores them through
 * PlateMmkvUtils. Setters change fields in memory only and return the instance for chaining.
 * setValues then writes every setting under resource-string keys and fills in defaults for unset
 * values. Each getter returns its field, but while that field is still empty, null or -1 it reads
 * the stored value, caches it and returns it, so settings saved earlier are picked up without
 * calling the setters again. Package name and version come from the PackageManager instead of
 * storage.
 */
package com.lorretec.plate.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorretec.plate.R;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;

import app.init.AppStarter;

/**
 * SDK的基本配置类
 */
public class PlateBuilder {

    /** 平台名称 */
    public String  app_source = "";
    /** 渠道名称 */
    public String  app_channel = "";
    /** APP包名 */
    public String  app_package = "";
    /** 业务包类型 */
    public int  app_type = -1;
    /** APP版本号 */
    public String  app_version = "";
    /** APPUID */
    public String  app_uid = "";
    /** 是否调试 */
    public Boolean is_debug = null;
    /** 域名地址 */
    public String  app_domain = "";
    /** 默认平台 */
    public int  app_default_source = -1;
    /** TopOn ID */
    public String  topOnId = "";
    /** TopOn KEY */
    public String  topOnkey = "";
    /** bix_id */
    public String  toBixId = "";
    public Boolean isPreDefaultLuck = null;

    /**
     * Private, so instance() is the intended way to obtain the builder.
     */
    private PlateBuilder() {}

    /**
     * Holder idiom: the JVM creates mSington when SingletonHolder is first initialised, normally
     * through instance(), and class initialisation runs only once even across threads.
     */
    public static class SingletonHolder {
        public static final PlateBuilder mSington = new PlateBuilder();
    }

    public static PlateBuilder instance() {
        return SingletonHolder.mSington;
    }

    public String getApp_channel() {
        // A channel stored as an empty string leaves the field empty, so the lookup repeats on
        // every call until a non-empty value exists.
        if (PlateStringUtils.isEmpty(app_channel)){
            app_channel = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.jwnfx_bfgm_tjecld),"");
        }
        return app_channel;
    }

    public String getApp_domain() {
        if (PlateStringUtils.isEmpty(app_domain)){
            // Falls back to a default domain from resources when nothing is stored; setValues
            // writes the same fallback.
            app_domain = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.dcu_bngwws_jdfht_zvrh), PlateStringUtils.getString(R.string.ozsp_ikxb_ywkwt));
        }
        return app_domain;
    }

    public String getApp_package() {
        if (PlateStringUtils.isEmpty(app_package)){
            // The package name is never read from storage; it comes from AppStarter.application,
            // which must already be non-null.
            app_package = AppStarter.application.getPackageName();
        }
        return app_package;
    }

    public String getApp_source() {
        if (PlateStringUtils.isEmpty(app_source)){
            app_source = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.fnfxc_qeaxxb_ljeorhs),"");
        }
        return app_source;
    }

    public int getApp_type() {
        // -1 marks an unset type; the first read replaces it with the stored value, or 0 if none
        // is stored.
        if (app_type == -1){
            app_type = PlateMmkvUtils.getInt(PlateStringUtils.getString(R.string.qpj_sskv_bngd_ydhpv),0);
        }
        return app_type;
    }

    public String getApp_uid() {
        if (PlateStringUtils.isEmpty(app_uid)){
            app_uid = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.sirg_phngj_enidgf),"");
        }
        return app_uid;
    }

    public String getApp_version() {
        if (PlateStringUtils.isEmpty(app_version)){
            // getAppVersionName can return null or an empty string, and an empty result makes the
            // next call query the package manager again.
            app_version = getAppVersionName();
        }
        return app_version;
    }

    public int getDefaultSource() {
        // An unset (-1) source is loaded with 6 as the default, the same value setValues stores
        // when none was given.
        if (app_default_source == -1){
            app_default_source = PlateMmkvUtils.getInt(PlateStringUtils.getString(R.string.qsjh_bwin_lrepjl_gdac),6);
        }
        return app_default_source;
    }

    public String getToBixId() {
        if (PlateStringUtils.isEmpty(toBixId)){
            toBixId = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.bbwpl_mlqjcte_zgixtqr),"");
        }
        return toBixId;
    }

    public String getTopOnId() {
        if (PlateStringUtils.isEmpty(topOnId)){
            topOnId = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.jrvg_ujayj_yyighc_khghyew),"");
        }
        return topOnId;
    }

    public String getTopOnkey() {
        if (PlateStringUtils.isEmpty(topOnkey)){
            topOnkey = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.ltz_bnfnz_eovhj),"");
        }
        return topOnkey;
    }

    public boolean isDebug() {
        // null means not yet loaded; after one lookup the field holds a value, so later calls skip
        // storage.
        if (is_debug == null){
            is_debug = PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.dwe_fchi_gcsnl_fanf),false);
        }
        return is_debug;
    }

    public boolean isPreDefaultLuck() {
        if (isPreDefaultLuck == null) {
            isPreDefaultLuck = PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.mkrc_uytkae_euxc_vkbc),false);
        }
        return isPreDefaultLuck;
    }

    public PlateBuilder setApp_channel(String app_channel) {
        this.app_channel = app_channel;
        return this;
    }

    public PlateBuilder setApp_domain(String app_domain) {
        this.app_domain = app_domain;
        return this;
    }

    public PlateBuilder setApp_source(String app_source) {
        this.app_source = app_source;
        return this;
    }

    public PlateBuilder setApp_type(int app_type) {
        this.app_type = app_type;
        return this;
    }

    public PlateBuilder setApp_uid(String app_uid) {
        this.app_uid = app_uid;
        return this;
    }

    /**
     * Stores a boxed value, so isDebug no longer consults storage after this call.
     */
    public PlateBuilder setDebug(boolean debug) {
        this.is_debug = debug;
        return this;
    }

    public PlateBuilder setDefaultSource(int app_default_source) {
        this.app_default_source = app_default_source;
        return this;
    }

    public PlateBuilder setPreDefaultLuck(boolean preDefaultLuck) {
        this.isPreDefaultLuck = preDefaultLuck;
        return this;
    }

    public PlateBuilder setToBixId(String toBixId) {
        this.toBixId = toBixId;
        return this;
    }

    public PlateBuilder setTopOnId(String topOnId) {
        this.topOnId = topOnId;
        return this;
    }

    public PlateBuilder setTopOnkey(String topOnkey) {
        this.topOnkey = topOnkey;
        return this;
    }
    /**
     * Call after the setters. Each setting is written under the same key its getter reads. Unset
     * values become defaults: app_type 0, source 6, debug and preDefaultLuck false, and the
     * resource domain. String fields are written as they are, even when empty. app_package and
     * app_version are refreshed in memory but not stored.
     */
    public void setValues(){
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.fnfxc_qeaxxb_ljeorhs),app_source);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.jwnfx_bfgm_tjecld),app_channel);
        app_package = AppStarter.application.getPackageName();
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.qpj_sskv_bngd_ydhpv),app_type == -1 ? 0 : app_type);
        app_version = getAppVersionName();
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.sirg_phngj_enidgf),app_uid);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.dwe_fchi_gcsnl_fanf),is_debug != null ? is_debug.booleanValue() : false);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.dcu_bngwws_jdfht_zvrh), PlateStringUtils.isNotEmpty(app_domain) ? app_domain : PlateStringUtils.getString(R.string.ozsp_ikxb_ywkwt));
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.qsjh_bwin_lrepjl_gdac),app_default_source == -1 ? 6 : app_default_source);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.jrvg_ujayj_yyighc_khghyew),topOnId);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.ltz_bnfnz_eovhj),topOnkey);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.bbwpl_mlqjcte_zgixtqr),toBixId);
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.mkrc_uytkae_euxc_vkbc),isPreDefaultLuck != null ? isPreDefaultLuck.booleanValue() : false);
    }

    /**
     * 获取当前app的版本名称
     */
    public static String getAppVersionName() {
        // Looks up the version name of the host application's own package.
        return getAppVersionName(AppStarter.application.getPackageName());
    }

    /**
     * 根据传入的包名，获取该 app 的版本名称
     *
     * @return String 版本名称
     */
    public static String getAppVersionName(String pkName) {
        try {
            PackageManager pm = AppStarter.application.getPackageManager();
            // Flags 0 requests only the basic package info, which includes versionName.
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            //返回版本名称
            return pi == null ? null : pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // The exception is printed and swallowed, so a missing package surfaces only as an
            // empty string.
            e.printStackTrace();
            return "";
        }
    }
}
