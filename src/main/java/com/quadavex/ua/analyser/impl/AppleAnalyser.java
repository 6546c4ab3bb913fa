/*
 * Picks Mac, iPad and iPhone user-agent strings and resolves each to an (OS, browser, device)
 * triple. It tries the database first and parses with regexes when the lookup is empty. Distinct
 * triples go into the user's terminal list, and the counts are then refreshed. Parsing fills only
 * the OS and device slots.
 */
package com.quadavex.ua.analyser.impl;

import com.quadavex.ua.analyser.enums.UserInfo;
import com.quadavex.ua.dao.QueryMariaDb;
import com.quadavex.ua.dao.impl.QueryMariaDbImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mariadb.jdbc.MariaDbStatement;

public class AppleAnalyser {
    private UserInfo userInfo;
    private MariaDbStatement connStatement;
    private QueryMariaDb queryMariaDb = new QueryMariaDbImpl();
    public AppleAnalyser(MariaDbStatement connStatement, UserInfo userInfo) {
        this.userInfo = userInfo;
        this.connStatement = connStatement;
    }

    /**
     * Same flow as the Android analyser: the list is changed in place, an empty query result means
     * a regex fallback, and a null parse result adds nothing.
     */
    public UserInfo getTriples(){
        List<List<String> > tripleList = userInfo.getTerminalList();
        List<String> uaList = selectAppleUa(userInfo.getUaList());
        if (uaList.size() == 0)
            return userInfo;
        for (String ua : uaList){
            List<String> tripleInDatabase = queryMariaDb.getTriple(connStatement, ua);
            if (tripleInDatabase.size() > 0){
                if (!tripleList.contains(tripleInDatabase)) {
                    tripleList.add(tripleInDatabase);
                }
            } else {
                List<String> tripleInRegex = parseAppleUa(ua);
                if( tripleInRegex != null && !tripleList.contains(tripleInRegex)){
                    tripleList.add(tripleInRegex);
                }
            }
        }
        userInfo.setTerminalList(tripleList);
        userInfo.update();
        return userInfo;

    }

    /**
     * Branches are tried as Mac, then iPad, then iPhone, and the first match decides. The Mac test
     * here is looser than the selection test, so every selected Mac string enters that branch.
     */
    public List<String> parseAppleUa(String ua) {
        List<String> appleTerminal = Arrays.asList(new String[3]);

        String macPattern = "Mozilla.*Mac OS";
        String ipadPattern = "server-bag .*iPad";
        String iphonePattern = "server-bag .*iPhone";

        Pattern mac = Pattern.compile(macPattern);
        Pattern ipad = Pattern.compile(ipadPattern);
        Pattern iphone = Pattern.compile(iphonePattern);
        if (mac.matcher(ua).find()) {

            Pattern mozilla = Pattern.compile("\\(.*;");
            Pattern version = Pattern.compile(";.*\\)");
            Pattern macos = Pattern.compile("Mac OS X\\s.*\\)\\s");

            Matcher mozillaMatcher = mozilla.matcher(ua);
            Matcher versionMatcher = version.matcher(ua);
            // mozillaMatcher only gates this branch, and its text is unused. The version pattern is
            // greedy and spans from the first ';' to the last ')'.
            if (mozillaMatcher.find() && versionMatcher.find() ) {
                // Example "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15
                // (KHTML, like Gecko) Safari": the greedy macos match ends at the last ')'
                // followed by whitespace, giving "Mac OS X 10_15_7) ". The split keeps "Mac OS X
                // 10_15_7", and the underscores become dots: "Mac OS X 10.15.7".
                String tmp = versionMatcher.group(0);
                Matcher macosMatcher = macos.matcher(tmp);
                if (macosMatcher.find()){
                    String macVersion = Arrays.asList(macosMatcher.group(0).split("\\)")).get(0).trim().replace("_", ".");
                    appleTerminal.set(0, macVersion);
                    appleTerminal.set(2, "Apple Mac");
                }
            }
        }else if (ipad.matcher(ua).find()) {
            // Greedy, so the span runs from the first "iPad" to the last ']'.
            Pattern ipadVersion = Pattern.compile("iPad.*]");
            Matcher matcher =  ipadVersion.matcher(ua);
            if (matcher.find()){
                String tmp = matcher.group();
                // Commas become dots, then the leading "iPad" and trailing ']' are cut; the
                // offsets still line up because a char-for-char replace keeps the length. For
                // "server-bag [iPad14,4]" the OS becomes "iOS 14.4".
                appleTerminal.set(0, "iOS " + tmp.replace(',','.').substring(4,tmp.length()-1));
                appleTerminal.set(2,"Apple iPad");
            }
        }else if (iphone.matcher(ua).find()) {
            // No version is read for iPhone, so all iPhones share the OS value "iOS".
            appleTerminal.set(0, "iOS");
            appleTerminal.set(2,"Apple iPhone");
        }
        // All three slots null means no branch filled anything, for example a Mac string without
        // "Mac OS X" and whitespace inside the ';'…')' span, or an iPad string with no ']'.
        if (Collections.frequency(appleTerminal, null) == 3){
            return null;
        }
        return appleTerminal;
    }

    private List<String> selectAppleUa(List<String> uaList) {
        List<String> selectedUaList = new ArrayList<>();
        // Requires whitespace after "Mac OS X", which is stricter than the parse-time Mac test.
        String macPattern = "Mozilla.*Mac OS X\\s";
        String ipadPattern = "server-bag .*iPad";
        String iphonePattern = "server-bag .*iPhone";

        Pattern mac = Pattern.compile(macPattern);
        Pattern ipad = Pattern.compile(ipadPattern);
        Pattern iphone = Pattern.compile(iphonePattern);

        for (int i=0;i< uaList.size();i++){
            String ua = uaList.get(i);
            if (mac.matcher(ua).find() || ipad.matcher(ua).find() || iphone.matcher(ua).find())
                selectedUaList.add(ua);
        }
        return selectedUaList;
    }


}
