/*
 * Three static numeric fields, Wid, Hei and Den, each starting at zero.
 */
package com.zenmelia.guiyangwuliu;

public class AppSession {

    public static int Wid = 0;
    public static int Hei = 0;
    public static float Den = 0;
}
