package com.quadavex.ua.example;

import com.quadavex.ua.analyser.UaAnalyser;
import com.quadavex.ua.analyser.enums.UserInfo;
import com.quadavex.ua.analyser.impl.UaAnalyserImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Analyses each record of the file named by the first argument, one record per line, and prints
 * the user's terminals.
 */
public class UaAnalyserExample {
    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // One instance per record: the constructor opens the connection and getUserinfo closes it.
            UaAnalyser analyser = new UaAnalyserImpl();
            UserInfo userInfo = analyser.getUserinfo(line);
            System.out.println(userInfo.getUserId() + "\tcategories " + userInfo.getTerminalCatList()
                    + "\tterminals " + userInfo.getTerminalList());
            System.out.println("\tosCnt " + userInfo.getOsCnt() + ", browserCnt " + userInfo.getBrowserCnt()
                    + ", deviceCnt " + userInfo.getDeviceCnt() + ", terminalCnt " + userInfo.getTerminalCnt()
                    + ", terminalCatCnt " + userInfo.getTerminalCatCnt());
        }
    }
}
