package uni.maishou.com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.maishou.com";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.04";
  public static final int VERSION_CODE = 1204;
}
