/*
 * Holds a network's display name and whether its SDK caches ads by itself; the one-argument
 * constructor sets autocaching to false.
 */
package org.cocos2dx.cpp.ads.video;

public class AdVidInfo {
  private String name;
  private boolean isAutocache;

  public boolean isAutocache() {
    return isAutocache;
  }

  public String getName() {
    return name;
  }

  public AdVidInfo(String _name, boolean _isAutocache) {
    name=_name;isAutocache=_isAutocache;
  }

  public AdVidInfo(String _name) {
    name=_name;
    isAutocache=false;

  }
}
