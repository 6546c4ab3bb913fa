package com.quadavex.ua.analyser;

import com.quadavex.ua.analyser.enums.UserInfo;

/**
 * analyse the UA to get the userinfo is the interface
 */

public interface UaAnalyser {
    /**
     * Builds the UserInfo for one input record.
     */
    UserInfo getUserinfo(String inputString);
}
