/*
 * Names the three terminal categories and the feature substring that marks a user-agent string as
 * each one. Category codes are used as labels in a user's category list, and feature codes are
 * compiled directly as regular expressions.
 */
package com.quadavex.ua.analyser.enums;

public enum RegexFeatureEnum {

//    终端类型上报的名，对应到正则中
    TERMINAL_CAT_APPLE("apple", "终端类型名"),
    TERMINAL_CAT_WINDOWS ("windows", "终端类型名"),
    TERMINAL_CAT_ANDROID ("android","终端类型名"),

//    终端类型的特征，对应到正则中
    TERMINAL_CAT_APPLE_FEATURE("com.apple.trustd", "终端类型特征字符串"),
    TERMINAL_CAT_WINDOWS_FEATURE ("Microsoft-CryptoAPI", "终端类型特征字符串"),
    TERMINAL_CAT_ANDROID_FEATURE("Dalvik","终端类型特征字符串");

    private String code;

    private String desc;

    public String getCode() {
        return code;
    }

    /**
     * Enum constants are shared across the JVM, so a new code here changes every later lookup and
     * pattern compile.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    RegexFeatureEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
