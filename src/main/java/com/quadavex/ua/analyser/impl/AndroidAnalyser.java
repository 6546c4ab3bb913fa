/*
 * Picks the user-agent strings that contain the Android feature and turns each into an (OS,
 * browser, device) triple. It tries the database through QueryMariaDb first and falls back to
 * regex parsing when the lookup returns nothing. Distinct triples are appended to the user's own
 * terminal list, and the record's counts are then refreshed.
 */
package com.quadavex.ua.analyser.impl;

import com.quadavex.ua.analyser.enums.RegexFeatureEnum;
import com.quadavex.ua.analyser.enums.UserInfo;
import com.quadavex.ua.dao.QueryMariaDb;
import com.quadavex.ua.dao.impl.QueryMariaDbImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mariadb.jdbc.MariaDbStatement;

public class AndroidAnalyser {
    private UserInfo userInfo;
    private MariaDbStatement connStatement;
    private QueryMariaDb queryMariaDb = new QueryMariaDbImpl();

    public AndroidAnalyser(MariaDbStatement connStatement, UserInfo userInfo) {
        this.userInfo = userInfo;
        this.connStatement = connStatement;
    }
    /**
     * An empty database result, rather than null, is what triggers the regex fallback. A triple
     * equal to one already present is skipped. With no Android user-agent strings it returns
     * before update runs.
     */
    public UserInfo getTriples(){
        List<List<String> > tripleList = userInfo.getTerminalList();
        List<String> uaList = selectAndroidUa(userInfo.getUaList());
        if (uaList.size() == 0)
            return userInfo;
        for (String ua : uaList){
            List<String> tripleInDatabase = queryMariaDb.getTriple(connStatement, ua);
            if (tripleInDatabase.size() > 0){
                if (!tripleList.contains(tripleInDatabase)) {
                    tripleList.add(tripleInDatabase);
                }
            } else {
                List<String> tripleInRegex = parseAndroidUa(ua);
                if( tripleInRegex != null && !tripleList.contains(tripleInRegex)){
                    tripleList.add(tripleInRegex);
                }
            }
        }
        userInfo.setTerminalList(tripleList);
        userInfo.update();
        return userInfo;

    }
    private List<String> selectAndroidUa(List<String> uaList) {
        List<String> selectedUaList = new ArrayList<>();
        // find matches the feature anywhere in the string, not only at its start.
        Pattern android = Pattern.compile(RegexFeatureEnum.TERMINAL_CAT_ANDROID_FEATURE.getCode());
        for (String ua : uaList){
            Boolean isAndroid = android.matcher(ua).find();
            if (isAndroid){
                selectedUaList.add(ua);
            }
        }
        return selectedUaList;
    }
    private List<String> parseAndroidUa(String ua) {
        // A fixed-size list of three nulls: set works on it, but add would throw.
        List<String> androidTerminal = Arrays.asList(new String[3]);

        // Example "Dalvik/2.1.0 (Linux; U; Android 9; Pixel 3 Build/PQ1A)": the device match is ";
        // Pixel 3 Build/", cut to "Pixel 3 Build", and the version match is "; U; Android 9;", cut
        // to "Android 9".
        String devicePattern = "; [a-zA-Z0-9\\s]+/";
        String versionPattern = "; U; [a-zA-Z0-9\\s\\.]+;";

        Pattern device = Pattern.compile(devicePattern);
        Pattern version = Pattern.compile( versionPattern);

        Matcher deviceMatcher = device.matcher(ua);
        Matcher versionMatcher = version.matcher(ua);
        String tmp;
        // Both patterns must match or the user-agent string yields no triple; the browser slot is
        // always left null.
        if (deviceMatcher.find() && versionMatcher.find()) {
            tmp = versionMatcher.group(0);
            androidTerminal.set(0, tmp.substring(5,tmp.length()-1));
            androidTerminal.set(1, null);
            tmp = deviceMatcher.group(0);
            androidTerminal.set(2, tmp.substring(2,tmp.length()-1));
        }else {
            return null;
        }
        return androidTerminal;
    }
}
