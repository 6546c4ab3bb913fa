package com.quadavex.ua.analyser.enums;

import java.util.Arrays;
import java.util.List;

/**
 * The Uastandard set: common Windows desktop browser UAs. WindowsAnalyser queries the MariaDB
 * only for a Windows UA that is in this list verbatim.
 */
public class StandardUaList {
    private List<String> uaList = Arrays.asList(
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:121.0) Gecko/20100101 Firefox/121.0");

    public StandardUaList() {
    }

    public List<String> getUaList() {
        return uaList;
    }
}
