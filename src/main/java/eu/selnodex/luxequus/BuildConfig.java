package eu.selnodex.luxequus;

public final class BuildConfig {
  // Languages the API serves; any other falls back to Spanish (ApiRoute).
  public static final String[] AVAILABLE_LOCALES = {"es", "en"};
}
