/*
 * Kinds of package event; declaration order fixes the ordinals PackageChange writes to parcels.
 */
package com.normevia.withu.packagechanged;

public enum PackageChangeType {
  /**
   * 应用卸载
   */
  UNINSTALL,
  /**
   * 应用更新
   */
  PACKAGE_CHANGED,
  /**
   * 应用安装
   */
  INSTALL
}
