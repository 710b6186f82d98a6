/*
 * Holds the product list and reports which listed products are installed. getInstalledProductNames
 * loads the product JSON through StringResolver once, parses it with Gson and caches it. It then
 * keeps each product whose name matches an installed package. setProductInfos can supply or
 * replace the cached list directly, which skips the load. getInstance returns the instance held by
 * MainApp.
 */
package com.rendalia.lockscreen.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.rendalia.lockscreen.MainApp;
import com.google.gson.Gson;
import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DataCenter;
import unnamed.StringResolver;
import unnamed.StringUtils;

public class ConfigMgr {
  
  final Context context;
  
  public ConfigMgr(Context ctx) {
    this.context = ctx;
  }
  
  public static ConfigMgr getInstance() {
    return MainApp.getInstance().getConfigMgr();
  }
  
  private LockerProductInfos productInfos;
  
  public List<String> getInstalledProductNames() {
    List<String> result = new ArrayList<String>();
    // Loading happens only while nothing is cached. A blank result returns an empty list and
    // leaves the cache null, so the next call tries again.
    if (productInfos == null) {
      String json = new StringResolver(context, "product.json", "http://config.example/json/product.json")
        .resolve();
      
      if (StringUtils.isEmpty(json)) {
        return result;
      }

      Gson gson = new Gson();
      productInfos = gson.fromJson(json, LockerProductInfos.class);
    }
    
    List<PackageInfo> installedPackages = DataCenter.getInstance().getInstalledPackages2();
    
    // Result order follows the JSON list. A product listed twice and installed appears twice.
    for (ProductInfo product : productInfos.apps) {
      // The product's name field is matched against the installed packages. A null match means the
      // product is not installed and is skipped.
      PackageInfo pif = CommonUtils.findPackageInfo(installedPackages, product.name);
      if (pif != null) {
        result.add(product.name);
      }
    }
    return result;
  }

  public void setProductInfos(LockerProductInfos productInfos) {
    this.productInfos = productInfos;
  }

  /**
   * Gson fills these fields by name from each entry of the product JSON.
   */
  public static class ProductInfo implements Unobfuscatable {
    public String label;
    public String name;
    /**
     * Stays 0 when the JSON entry has no type value.
     */
    public int type = 0;
  }

  public static class LockerProductInfos implements Unobfuscatable {
    public String version;
    public List<ProductInfo> apps;
  }
}
