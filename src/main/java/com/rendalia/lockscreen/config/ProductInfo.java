package com.rendalia.lockscreen.config;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * One product entry; name is compared against installed packages.
 */
public class ProductInfo implements Unobfuscatable {
  
  public String label;
  public String name;
  public int type = 0;
}
