// Stand-in for the Android runtime's dex loading, which Robolectric lacks: the plug-in jars hold plain
// JVM classes, loaded with the app's class loader as parent. Registered in robolectric.properties.
package com.syrafen.coldchainpad.shadows;

import dalvik.system.BaseDexClassLoader;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Lets DexClassLoader/PathClassLoader load plain JVM .class jars under Robolectric: the dex path's
 * jars are served by a URLClassLoader whose parent is the loader's parent (the app/sandbox loader),
 * so loaded classes see the app's (instrumented) classes and interfaces.
 */
@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
  private URLClassLoader delegate;
  private String dexPath;

  // Every public BaseDexClassLoader(String,...) constructor delegates to this one (API 35).
  @Implementation
  protected void __constructor__(String dexPath, String librarySearchPath, ClassLoader parent,
      ClassLoader[] sharedLibraryLoaders, ClassLoader[] sharedLibraryLoadersAfter, boolean isTrusted) {
    this.dexPath = dexPath;
    List<URL> urls = new ArrayList<>();
    for (String p : dexPath.split(File.pathSeparator)) {
      try {
        urls.add(new File(p).toURI().toURL());
      } catch (MalformedURLException e) {
        throw new IllegalArgumentException(p, e);
      }
    }
    delegate = new URLClassLoader(urls.toArray(new URL[0]), parent);
  }

  @Implementation
  protected Class<?> findClass(String name) throws ClassNotFoundException {
    // Calls loadClass, so the parent is asked first; the real findClass searches only the dex
    // path.
    return delegate.loadClass(name);
  }

  @Implementation
  protected URL findResource(String name) {
    return delegate.findResource(name);
  }

  @Implementation
  protected String getLdLibraryPath() {
    return "";
  }

  @Implementation
  public String toString() {
    return "ShadowedDexClassLoader[" + dexPath + "]";
  }
}
