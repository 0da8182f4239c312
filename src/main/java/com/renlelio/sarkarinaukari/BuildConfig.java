package com.renlelio.sarkarinaukari;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.sarkarinaukari";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "3.0";
  public static final String Base_URL = "http://jobs-portal.example/webservices/";
  public static final String Base_Upload_URL = "http://jobs-portal.example/uploads/";
  public static final String SMS_Image_URL = "http://jobs-portal.example/uploads/images/";
  public static final String HashKey = "ca-app-pub-0000000000000000/0000000000";
  public static final String HashKeyAppId = "ca-app-pub-0000000000000000~0000000000";
  public static final String HashKeyNative = "ca-app-pub-0000000000000000/0000000000";
}
