/*
 * Holds one user's record: the fields of a tab-separated input line, the user-agent strings taken
 * from it, the terminal categories found, and a list of (OS, browser, device) triples. Analysers
 * append triples to the live terminal list returned by the getter and then call update. update
 * rebuilds the distinct OS, browser and device lists and all count fields from the current lists.
 * Count fields stay null until update first runs, and getters hand out the stored lists
 * themselves, so callers change this record in place.
 */
package com.quadavex.ua.analyser.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * user schema
     *    {@code
               [String]    -> User_id;
               [String]    -> ip
               [String]    -> timestamp;
               [String]    -> UA --> Cnt
               [List]      -> UAList
               [Integer]   -> TerminalCatCnt
               [List]      -> TerminalCatList ["windows"， "apple", ”android“]
               [Integer]   -> OS Cnt
               [List]      -> OSList
               [Integer]   -> Browser Cnt
               [List]      -> BrowserList
               [Integer]   -> Device Cnt
               [List]      -> DeviceList
               [Integer]   -> Terminal Cnt
                                     0       1       2
               [List]      -> TerminalList [["OS", "browser", "Device"],
                                            ["OS", "browser", "Device"],
                                            ["OS", "browser", "Device"],
                                            ["OS", "browser", "Device"]
                                            }
 */
public class UserInfo {
    public UserInfo() {
    }

    private String userId;
    private String ip;

    private String timeStamp;
    /**
     * Raw fourth tab field of the input line; the quoted user-agent strings are extracted from it
     * into uaList.
     */
    private String uaCntInfo;
    private List<String> uaList = new ArrayList<>();
    /**
     * Boxed and null until update runs; they are never kept in step with the lists otherwise.
     */
    private Integer osCnt;
    private Integer browserCnt;
    private Integer deviceCnt;
    private Integer terminalCnt;
    private Integer terminalCatCnt;
    private List<String> osList = new ArrayList<>();
    private List<String> browserList = new ArrayList<>();
    private List<String> deviceList = new ArrayList<>();
    private List<String> terminalCatList = new ArrayList<>();
    /**
     * Each inner list is read by index, 0 as OS, 1 as browser and 2 as device, so it needs at
     * least three entries; a null slot means unknown and is skipped by update.
     */
    private List<List<String>> terminalList =  new ArrayList<>();

    /**
     * Collects each non-null, not-yet-seen value per slot and then sets every count from list
     * sizes, so calling it repeatedly is harmless. Values are only ever added, never removed.
     * Example: triples [["Android 9", null, "Pixel 3"], ["Android 9", null, "Pixel 4"]] give osCnt
     * 1, browserCnt 0, deviceCnt 2 and terminalCnt 2.
     */
    public void update(){
        for (List<String> terminal: terminalList){
            // contains compares with equals, so duplicates are dropped by exact string match; case
            // or spacing differences count as separate values.
            if (terminal.get(0) != null && !osList.contains(terminal.get(0))){
                osList.add(terminal.get(0));
            }
            if (terminal.get(1) != null && !browserList.contains(terminal.get(1))){
                browserList.add(terminal.get(1));
            }
            if (terminal.get(2) != null && !deviceList.contains(terminal.get(2))){
                deviceList.add(terminal.get(2));
            }
        }
        osCnt = osList.size();
        browserCnt = browserList.size();
        deviceCnt = deviceList.size();
        terminalCnt = terminalList.size();
        // Filled from the category list that TerminalClassify writes, not from the triples.
        terminalCatCnt = terminalCatList.size();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public List<String> getUaList() {
        return uaList;
    }

    /**
     * Replaces the list reference; later update calls and getters work on the new list.
     */
    public void setUaList(List<String> uaList) {
        this.uaList = uaList;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUaCntInfo() {
        return uaCntInfo;
    }

    public void setUaCntInfo(String uaCntInfo) {
        this.uaCntInfo = uaCntInfo;
    }

    public Integer getOsCnt() {
        return osCnt;
    }

    public void setOsCnt(Integer osCnt) {
        this.osCnt = osCnt;
    }

    public Integer getBrowserCnt() {
        return browserCnt;
    }

    public void setBrowserCnt(Integer browserCnt) {
        this.browserCnt = browserCnt;
    }

    public Integer getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(Integer deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public Integer getTerminalCnt() {
        return terminalCnt;
    }

    public void setTerminalCnt(Integer terminalCnt) {
        this.terminalCnt = terminalCnt;
    }

    public Integer getTerminalCatCnt() {
        return terminalCatCnt;
    }

    public void setTerminalCatCnt(Integer terminalCatCnt) {
        this.terminalCatCnt = terminalCatCnt;
    }

    public List<String> getOsList() {
        return osList;
    }

    public void setOsList(List<String> osList) {
        this.osList = osList;
    }

    public List<String> getBrowserList() {
        return browserList;
    }

    public void setBrowserList(List<String> browserList) {
        this.browserList = browserList;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    public List<List<String>> getTerminalList() {
        return terminalList;
    }

    public void setTerminalList(List<List<String>> terminalList) {
        this.terminalList = terminalList;
    }

    public List<String> getTerminalCatList() {
        return terminalCatList;
    }

    public void setTerminalCatList(List<String> terminalCatList) {
        this.terminalCatList = terminalCatList;
    }
}
