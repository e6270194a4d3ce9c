/*
 * Three int codes that sort a task failure into business, server or other.
 */
package com.ixvoro.cash.bean;

public class TaskResponseType {
    /** 服务器异常 */
    public static int SERVER_IS_EXCEPTION = 1;
    /** 业务异常 */
    public static int BUSINESS_IS_EXCEPTION = 0;
    /** 其他异常 */
    public static int OTHER_IS_EXCEPTION = 2;

}
