/*
 * Forwards every call unchanged to the static method of the same name on Glide, and holds no state
 * of its own. The with overloads choose the lifecycle scope of the returned RequestManager from
 * the argument: a Context, Activity, FragmentActivity, androidx or platform Fragment, or View.
 * tearDown and both init overloads reset or replace Glide's process-wide instance, which get and
 * with then share, so they are marked for tests.
 */
package app.common.ActionCallback.ActionCallback.AdPreloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class GlideRequests {
     @SuppressLint("VisibleForTests")
     @VisibleForTesting
     public static void tearDown() {
          // Drops the global Glide instance, so the next get or with call builds a fresh one.
          Glide.tearDown();
     }

     @NonNull
     public static Glide get(@NonNull Context context) {
          return Glide.get(context);
     }

     @NonNull
     public static RequestManager with(@NonNull Context context) {
          return Glide.with(context);
     }

     @NonNull
     public static RequestManager with(@NonNull Fragment fragment) {
          return Glide.with(fragment);
     }

     @SuppressLint("VisibleForTests")
     @VisibleForTesting
     public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
          Glide.init(context, builder);
     }

     @NonNull
     public static RequestManager with(@NonNull Activity activity) {
          return Glide.with(activity);
     }

     @NonNull
     public static RequestManager with(@NonNull FragmentActivity activity) {
          return Glide.with(activity);
     }

     @NonNull
     public static RequestManager with(@NonNull View view) {
          return Glide.with(view);
     }

     /**
      * Accepts the platform android.app.Fragment rather than the androidx Fragment taken by the
      * other Fragment overload.
      */
     @Deprecated
     @NonNull
     public static RequestManager with(@NonNull android.app.Fragment fragment) {
          return Glide.with(fragment);
     }

     @Deprecated
     @SuppressLint("VisibleForTests")
     @VisibleForTesting
     public static void init(Glide glide) {
          Glide.init(glide);
     }

     @Nullable
     public static File getPhotoCacheDir(@NonNull Context context) {
          // May be null, as the annotation allows, so callers must check before using the
          // directory.
          return Glide.getPhotoCacheDir(context);
     }

     @Nullable
     public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
          // cacheName names the subdirectory returned instead of Glide's default one.
          return Glide.getPhotoCacheDir(context, cacheName);
     }
}
