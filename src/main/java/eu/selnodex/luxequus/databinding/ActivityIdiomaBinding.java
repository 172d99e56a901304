/*
 * Inflates or wraps the activity_idioma layout, which has a LinearLayoutCompat root, and looks up
 * three views by id: a header kept as a plain View and two RadioButtons. bind checks them in order
 * and throws on the first one absent, and both inflate overloads go through it.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityIdiomaBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from this field and must cast
   * if they need them.
   */
  @NonNull
  public final View navigationHeader;

  @NonNull
  public final RadioButton rbEn;

  @NonNull
  public final RadioButton rbEs;

  private ActivityIdiomaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View navigationHeader, @NonNull RadioButton rbEn, @NonNull RadioButton rbEs) {
    this.rootView = rootView;
    this.navigationHeader = navigationHeader;
    this.rbEn = rbEn;
    this.rbEs = rbEs;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdiomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdiomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; parent, when given, only supplies
    // layout params until it is added below, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_idioma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdiomaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported after the block.
    int id;
    missingId: {
      id = R.id.navigationHeader;
      View navigationHeader = rootView.findViewById(id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.rbEn;
      RadioButton rbEn = rootView.findViewById(id);
      if (rbEn == null) {
        break missingId;
      }

      id = R.id.rbEs;
      RadioButton rbEs = rootView.findViewById(id);
      if (rbEs == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires the bound root to be a LinearLayoutCompat
      // or a subclass.
      return new ActivityIdiomaBinding((LinearLayoutCompat) rootView, navigationHeader, rbEn, rbEs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
