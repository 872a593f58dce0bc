/*
 * Stand-in for RapidORM's global config (obfuscated name a.a_2): the debug switch.
 */
package com.wangjie.rapidorm.a;

public class a_2 {
    public static boolean DEBUG = false;
}
