/*
 * An empty class with no fields or methods.
 */
package com.normevia.withu.launcher.bean;

public class PlaceholderBean {
}
