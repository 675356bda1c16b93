package com.belrero.entity;

/**
 * A roadside camera; only named as an element type (RoadTPicFragment).
 */
public class CCTV {
}
