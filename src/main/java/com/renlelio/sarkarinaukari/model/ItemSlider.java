package com.renlelio.sarkarinaukari.model;

/**
 * An entry of Constants.mItemSlider.
 */
public class ItemSlider {
}
