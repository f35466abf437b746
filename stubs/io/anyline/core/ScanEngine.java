// Stand-in for the native scan engine core that the scan plugins drive (their anylineController);
// the native library cannot run on this JVM. It records the start variables and the command file it
// is given, and its licence check refuses every key, so each start ends in a LicenseException.
package io.anyline.core;

import java.util.HashMap;
import java.util.Map;

public class ScanEngine {
  private final Map<String, Object> startVariables = new HashMap<String, Object>();
  private String cmdFileName;

  public void setStartVariable(String name, Object value) {
    startVariables.put(name, value);
  }

  public Map<String, Object> getStartVariables() {
    return startVariables;
  }

  public void setCmdFile(String name, String assetPath) {
    cmdFileName = name;
  }

  public String getCmdFileName() {
    return cmdFileName;
  }

  /** The licence check comes first and refuses every key, so no scan ever runs here. */
  public void start(String licenseKey) {
    checkLicense(licenseKey);
  }

  private static void checkLicense(String licenseKey) {
    throw new LicenseException("Licence key refused: the engine's licence check is not available here");
  }

  public static class LicenseException extends RuntimeException {
    public LicenseException(String message) {
      super(message);
    }
  }
}
