package com.rendalia.lockscreen.config;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.List;

/**
 * Gson target for the product config; field names must match the JSON keys.
 */
public class LockerProductInfos implements Unobfuscatable {
  public String version;
  public List<ProductInfo> apps;
}
