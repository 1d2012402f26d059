/*
 * Integer status codes for tasks. Codes 0 to 2 are sequential, and 400 stands apart for errors.
 */
package com.dream.era.tools.download.database;

public final class TaskInfoKt {
    // 未初始化
    public static final int TASK_STATUS_UNINITIALIZED = 0;
    public static final int TASK_STATUS_UNFINISHED = 1;
    public static final int TASK_STATUS_FINISH = 2;
    /* 错误 */
    public static final int TASK_STATUS_ERROR = 400;

}
