package com.bumptech.glide;

import android.content.Context;
import android.util.Log;
import androidx.annotation.NonNull;
import com.solvodex.client.ui.app.CuratedAppGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor (com.github.bumptech.glide:compiler) generates for the app's
 * {@code @GlideModule}, written here in its shape because this build runs no annotation processing over
 * Kotlin. Glide looks it up by this name and applies {@link CuratedAppGlideModule} through it.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CuratedAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new CuratedAppGlideModule();
    // Logs only when the Glide tag is enabled for DEBUG, so normal runs stay quiet.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.solvodex.client.ui.app.CuratedAppGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  /**
   * When this is false, Glide skips module declarations in the manifest and uses only this module.
   */
  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  /**
   * Nothing is excluded, so every library module Glide discovers still applies.
   */
  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
