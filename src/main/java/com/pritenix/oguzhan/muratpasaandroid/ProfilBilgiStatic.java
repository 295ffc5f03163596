/*
 * Holds two static strings, both starting empty, shared across the whole process.
 */
package com.pritenix.oguzhan.muratpasaandroid;

public class ProfilBilgiStatic {

    static String strIpAdres = "";
    static String DeviceId = "";
}
