/*
 * Decides which terminal categories a user has by matching each user-agent string against the
 * three feature patterns. The record's category list then drives which analysers run.
 */
package com.quadavex.ua.analyser.impl;

import com.quadavex.ua.analyser.enums.RegexFeatureEnum;
import com.quadavex.ua.analyser.enums.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TerminalClassify {

    /**
     * Appends to the record's existing category list without clearing it, so a second call on the
     * same record adds each category again. The per-category counts serve only as zero or non-zero
     * tests.
     */
    public static void checkSys (UserInfo userInfo){
        List<String> uaList = userInfo.getUaList();
        List<String> catList = userInfo.getTerminalCatList();



        Pattern apple = Pattern.compile(RegexFeatureEnum.TERMINAL_CAT_APPLE_FEATURE.getCode());
        Pattern android = Pattern.compile(RegexFeatureEnum.TERMINAL_CAT_ANDROID_FEATURE.getCode());
        Pattern win = Pattern.compile(RegexFeatureEnum.TERMINAL_CAT_WINDOWS_FEATURE.getCode());

        Map<String, Integer> catCnt = new HashMap<>();
        catCnt.put(RegexFeatureEnum.TERMINAL_CAT_APPLE.getCode(), 0);
        catCnt.put(RegexFeatureEnum.TERMINAL_CAT_ANDROID.getCode(), 0);
        catCnt.put(RegexFeatureEnum.TERMINAL_CAT_WINDOWS.getCode(), 0);

        // Each string counts for at most one category, tested Apple, then Android, then Windows,
        // so a string holding two features counts only for the first.
        for (String s : uaList){
            if (apple.matcher(s).find()){
                catCnt.put(RegexFeatureEnum.TERMINAL_CAT_APPLE.getCode(),
                        catCnt.get(RegexFeatureEnum.TERMINAL_CAT_APPLE.getCode())+1);
            }else if (android.matcher(s).find()){
                catCnt.put(RegexFeatureEnum.TERMINAL_CAT_ANDROID.getCode(),
                        catCnt.get(RegexFeatureEnum.TERMINAL_CAT_ANDROID.getCode())+1);

            }else if (win.matcher(s).find()){
                catCnt.put(RegexFeatureEnum.TERMINAL_CAT_WINDOWS.getCode(),
                        catCnt.get(RegexFeatureEnum.TERMINAL_CAT_WINDOWS.getCode())+1);
            }
        }
        // Categories are appended as Windows, Android, Apple, whatever the order of the tests
        // above.
        if (catCnt.get(RegexFeatureEnum.TERMINAL_CAT_WINDOWS.getCode()) != 0)
            catList.add(RegexFeatureEnum.TERMINAL_CAT_WINDOWS.getCode());
        if (catCnt.get(RegexFeatureEnum.TERMINAL_CAT_ANDROID.getCode()) != 0)
            catList.add(RegexFeatureEnum.TERMINAL_CAT_ANDROID.getCode());
        if (catCnt.get(RegexFeatureEnum.TERMINAL_CAT_APPLE.getCode()) != 0)
            catList.add(RegexFeatureEnum.TERMINAL_CAT_APPLE.getCode());

        userInfo.setTerminalCatList(catList);

    }
}
