package com.elnevia.config;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.elnevia.config";
  public static final String BUILD_TYPE = "release";
  public static final String DYNAMIC_LINK_BASE_URL = "https://links.shop.example";
  public static final String SYNEVIK_CONFIG_JSON = "{\"providerType\":\"HelpCrunch\",\"providerConfig\":{\"hcAppId\":\"YOUR_HC_APP_ID\",\"hcAppOrg\":\"example-org\",\"hcAppSecret\":\"YOUR_HC_APP_SECRET\"}}";
  public static final String SYNEVIK_DOCS_BASE_URL = "help.shop.example";
  public static final String INTERNAL_API_URL = "https://internal-api.shop.example";
  public static final String PRIVACY_POLICY_URL = "https://shop.example/privacy-policy";
  public static final String TERMS_AND_CONDITIONS_URL = "https://shop.example/terms-and-conditions";
  public static final String WEB_ADMIN_URL = "web.shop.example";
  public static final String WEB_BASE_URL = "pos.shop.example";
}
