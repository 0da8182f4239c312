/*
 * Holds process-wide mutable state: a shared list of slider items and two base URLs, with BaseUrl
 * starting empty.
 */
package com.renlelio.sarkarinaukari;

import com.renlelio.sarkarinaukari.model.ItemSlider;

import java.util.ArrayList;

public class Constants {
    public static ArrayList<ItemSlider> mItemSlider = new ArrayList<>();

    public static String DefaultBaseUrl = "https://apps-panel.example/apps_panel/naukari/";
    public static  String BaseUrl = "";
}
