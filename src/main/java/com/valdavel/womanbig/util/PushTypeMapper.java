package com.valdavel.womanbig.util;

/**
 * Names each push type for tracking labels. Element [0] is the type as sent, element [1] the
 * label. The types are those ContentViewModel and WomanBigActivity branch on; any other type,
 * null included, is labelled 一般.
 */
public class PushTypeMapper {

    public static String[] getPushTypeInfo(String pushType) {
        String type = pushType == null ? "" : pushType;
        switch (type) {
            case "3":
                return new String[]{type, "文章"};
            case "4":
                return new String[]{type, "影音"};
            case "5":
                return new String[]{type, "單篇內容"};
            case "6":
                return new String[]{type, "會員專屬"};
            case "7":
                return new String[]{type, "專題"};
            case "999":
                return new String[]{type, "網頁"};
            default:
                return new String[]{type, "一般"};
        }
    }
}
