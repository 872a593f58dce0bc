/*
 * Stand-in for RapidORM's global config: the debug switch.
 */
package com.wangjie.rapidorm.constants;

public class RapidORMConfig {
    public static boolean DEBUG = false;
}
