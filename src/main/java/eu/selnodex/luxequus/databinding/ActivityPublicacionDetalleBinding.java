/*
 * Gives typed access to the activity_publicacion_detalle layout: a LinearLayout root, a view named
 * cabecera kept as a plain View, and a FrameLayout exposed as fragmentoPublicaciones. inflate
 * builds the tree and passes it to bind, which finds both children by id and throws, naming the
 * missing id, if either is absent.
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

public final class ActivityPublicacionDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cabecera;

  @NonNull
  public final FrameLayout fragmentoPublicaciones;

  private ActivityPublicacionDetalleBinding(@NonNull LinearLayout rootView, @NonNull View cabecera,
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
  public static ActivityPublicacionDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicacionDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; when attachToParent
    // is true, the root is added to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_publicacion_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicacionDetalleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cabecera;
      // cabecera is looked up only as a View, so callers need their own cast or lookup for
      // anything more specific.
      View cabecera = rootView.findViewById(id);
      if (cabecera == null) {
        break missingId;
      }

      id = R.id.fragmentoPublicaciones;
      FrameLayout fragmentoPublicaciones = rootView.findViewById(id);
      if (fragmentoPublicaciones == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so both fields are non-null; the root cast
      // requires a LinearLayout.
      return new ActivityPublicacionDetalleBinding((LinearLayout) rootView, cabecera,
          fragmentoPublicaciones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
