package cn.fendavex.vibrate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.fendavex.vibrate";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.46.06092413";
  public static final String OPENSDK_VERSION = "6.8.40";
  public static final String APP_CHANNEL = "tencent";
  public static final String APP_CHANNEL_CODE = "06";
  public static final String BUILD_VERSION = "b2609241308";
}
