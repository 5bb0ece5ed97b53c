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

import java.io.File;

/**
 * Static pass-through to Glide; every method delegates directly with the same arguments.
 */
public final class GlideRequests {
     /**
      * Releases the Glide singleton; for tests only, so later calls build a fresh instance.
      */
     @SuppressLint("VisibleForTests")
     @VisibleForTesting
     public static void tearDown() {
          Glide.tearDown();
     }

     @NonNull
     public static Glide get(@NonNull Context context) {
          return Glide.get(context);
     }

     /**
      * The cast assumes Glide hands back a DisplayUtils request manager; otherwise it throws
      * ClassCastException. All with overloads depend on this.
      */
     @NonNull
     public static DisplayUtils with(@NonNull Context context) {
          return (DisplayUtils) Glide.with(context);
     }

     @NonNull
     public static DisplayUtils with(@NonNull Fragment fragment) {
          return (DisplayUtils) Glide.with(fragment);
     }

     @SuppressLint("VisibleForTests")
     @VisibleForTesting
     public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
          Glide.init(context, builder);
     }

     @NonNull
     public static DisplayUtils with(@NonNull Activity activity) {
          return (DisplayUtils) Glide.with(activity);
     }

     @NonNull
     public static DisplayUtils with(@NonNull FragmentActivity activity) {
          return (DisplayUtils) Glide.with(activity);
     }

     @NonNull
     public static DisplayUtils with(@NonNull View view) {
          return (DisplayUtils) Glide.with(view);
     }

     /**
      * Takes the platform android.app.Fragment rather than the androidx one, which is why it is
      * marked deprecated.
      */
     @Deprecated
     @NonNull
     public static DisplayUtils with(@NonNull android.app.Fragment fragment) {
          return (DisplayUtils) Glide.with(fragment);
     }

     @Deprecated
     @SuppressLint("VisibleForTests")
     @VisibleForTesting
     public static void init(Glide glide) {
          Glide.init(glide);
     }

     /**
      * May return null when Glide has no cache directory to give.
      */
     @Nullable
     public static File getPhotoCacheDir(@NonNull Context context) {
          return Glide.getPhotoCacheDir(context);
     }

     @Nullable
     public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
          return Glide.getPhotoCacheDir(context, cacheName);
     }
}
