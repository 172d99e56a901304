/*
 * Binds the activity_publicaciones layout to typed view references. The inflate overloads build
 * the view tree and pass its root to bind, which finds cabecera and then fragmentoPublicaciones,
 * in that order. It then wraps both, together with the LinearLayout root, in an immutable holder.
 * The constructor is private, so every instance comes from bind with all fields non-null.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityPublicacionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cabecera;

  @NonNull
  public final FrameLayout fragmentoPublicaciones;

  private ActivityPublicacionesBinding(@NonNull LinearLayout rootView, @NonNull View cabecera,
      @NonNull FrameLayout fragmentoPublicaciones) {
    this.rootView = rootView;
    this.cabecera = cabecera;
    this.fragmentoPublicaciones = fragmentoPublicaciones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater take layout parameters from parent while still returning the
    // layout's own root; with true it would return parent instead. Attaching is done on the next
    // lines. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_publicaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicacionesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's ID. For example, if
    // fragmentoPublicaciones is absent, the message ends in id/fragmentoPublicaciones.
    missingId: {
      id = R.id.cabecera;
      View cabecera = rootView.findViewById(id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.fragmentoPublicaciones;
      FrameLayout fragmentoPublicaciones = rootView.findViewById(id);
      if (fragmentoPublicaciones == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPublicacionesBinding((LinearLayout) rootView, cabecera,
          fragmentoPublicaciones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
