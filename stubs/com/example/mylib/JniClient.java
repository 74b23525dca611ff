/*
 * Stand-in for the maker's native key library PrivateKey (not to be had): the settings point at
 * this machine's replacement server (stubs/replacement/WeatherServer), read from system
 * properties with loopback defaults. The keys are made-up local values.
 */
package com.example.mylib;

public class JniClient {

    private static String base() {
        return System.getProperty("weather.server", "http://127.0.0.1:18089");
    }

    // The app appends the area id, then "&type=...&date=...&appid=...&key=...".
    public static String weatherUrl() {
        return base() + "/weather?areaid=";
    }

    public static String weatherKey() {
        return System.getProperty("weather.key", "local-weather-key");
    }

    // The app appends the city name, then "&token=" + aqiKey().
    public static String aqiUrl() {
        return base() + "/aqi?city=";
    }

    public static String aqiKey() {
        return System.getProperty("aqi.token", "local-aqi-token");
    }
}
