/*
 * Three parallel lookups turn a company applyStatus into a label, a text colour and a background
 * colour, the colours as #RRGGBB strings. Keep their cases in step when a status is added.
 */
package com.galsavel.hsk.util;

/**
 * 我的公司审核状态 -> 文字 / 文字颜色 / 背景色
 */
public class DataSwitchUtils {

    public static String switchCompanyStatusTxt(String status) {
        // An unknown status falls to default. A null status throws NullPointerException, because a
        // switch on a String dereferences it, and the same holds for the two colour lookups.
        switch (status) {
            case "APPLY":
                return "审核中";
            case "ACCEPT":
                return "已加入大数据";
            case "REJECT":
                return "审核未通过";
            case "NOT_SUBMIT":
                return "未提交";
            default:
                return "未知状态";
        }
    }

    public static String switchCompanyStatusColor(String status) {
        switch (status) {
            case "APPLY":
                return "#E6A23C";
            case "ACCEPT":
                return "#066CEC";
            case "REJECT":
                return "#F56C6C";
            case "NOT_SUBMIT":
                return "#909399";
            default:
                return "#606266";
        }
    }

    public static String switchCompanyStatusBgColor(String status) {
        switch (status) {
            case "APPLY":
                return "#FDF6EC";
            case "ACCEPT":
                return "#E6F0FD";
            case "REJECT":
                return "#FEF0F0";
            case "NOT_SUBMIT":
                return "#F4F4F5";
            default:
                return "#F2F2F2";
        }
    }
}
