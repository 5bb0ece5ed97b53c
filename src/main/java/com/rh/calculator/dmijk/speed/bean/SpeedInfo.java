/*
 * Holds one speed-test result as a serializable set of time, delay, speed, rank and network
 * fields, each with a plain public getter and setter. copy builds a new instance that carries
 * every field except id. reset clears the record for a new run and stamps it with the current
 * time.
 */
package com.rh.calculator.dmijk.speed.bean;

import java.io.Serializable;
import java.util.Date;

import app.library.base.base.utils.DateUtils2;

public class SpeedInfo implements Serializable {

    /**
     * Field-by-field copy in which id is never assigned, so the copy's id stays at the default 0.
     * The Strings are shared as references.
     */
    public SpeedInfo copy() {
        SpeedInfo info = new SpeedInfo();
        info.time = time;
        info.dnsDelay = dnsDelay;
        info.netDelay = netDelay;
        info.maxSpeed = maxSpeed;
        info.averageSpeed = averageSpeed;
        info.rankLevel = rankLevel;
        info.netName = netName;
        info.netType = netType;
        info.ip = ip;
        info.innerIp = innerIp;
        return info;
    }

    /**
     * Not carried over by copy, and set back to 0 by reset.
     */
    public long id;
    /**
     * 测试时间
     */
    public String time;
    /**
     * DNS延迟
     */
    public int dnsDelay;
    /**
     * 网络延迟
     */
    public int netDelay;
    /**
     * 最大速度
     */
    public int maxSpeed;
    /**
     * 平均速度
     */
    public int averageSpeed;
    /**
     * 速度等级
     */
    public int rankLevel;
    /**
     * 网络名称
     */
    public String netName;
    /**
     * 网络类型
     */
    public String netType;
    /**
     * IP
     */
    public String ip;
    /**
     * 内网IP
     */
    public String innerIp;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getDnsDelay() {
        return dnsDelay;
    }

    public long getId() {
        return id;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public String getIp() {
        return ip;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getNetDelay() {
        return netDelay;
    }

    public String getNetName() {
        return netName;
    }

    public String getNetType() {
        return netType;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public String getTime() {
        return time;
    }

    public void reset() {
        id = 0;
        // Time is the only field that reset gives a non-empty value: the current moment formatted
        // with the pattern MM月dd日HH:mm.
        time = DateUtils2.formatDate(new Date(),"MM月dd日HH:mm");
        dnsDelay = 0;
        netDelay = 0;
        maxSpeed = 0;
        averageSpeed = 0;
        rankLevel = 0;
        // The Strings become empty rather than null, so getters return "" after a reset. innerIp
        // is not touched here and keeps its earlier value.
        netName = "";
        netType = "";
        ip = "";
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setDnsDelay(int dnsDelay) {
        this.dnsDelay = dnsDelay;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNetDelay(int netDelay) {
        this.netDelay = netDelay;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
