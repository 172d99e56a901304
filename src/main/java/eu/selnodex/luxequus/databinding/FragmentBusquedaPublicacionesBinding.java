/*
 * Binds fragment_busqueda_publicaciones, whose LinearLayout root holds a FrameLayout container
 * fragmentoPublicaciones and a noItems LinearLayout with its textoNoItems TextView. All inflate
 * paths funnel into bind, which resolves the three children in declaration order. It builds the
 * holder only when every one is found.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class FragmentBusquedaPublicacionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentoPublicaciones;

  @NonNull
  public final LinearLayout noItems;

  @NonNull
  public final TextView textoNoItems;

  private FragmentBusquedaPublicacionesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentoPublicaciones, @NonNull LinearLayout noItems,
      @NonNull TextView textoNoItems) {
    this.rootView = rootView;
    this.fragmentoPublicaciones = fragmentoPublicaciones;
    this.noItems = noItems;
    this.textoNoItems = textoNoItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusquedaPublicacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusquedaPublicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters from it
    // without attaching. Attachment happens at addView only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_busqueda_publicaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusquedaPublicacionesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fragmentoPublicaciones;
      // findViewById searches rootView and its descendants, so a match on the root itself would
      // also count.
      FrameLayout fragmentoPublicaciones = rootView.findViewById(id);
      if (fragmentoPublicaciones == null) {
        break missingId;
      }

      id = R.id.no_items;
      LinearLayout noItems = rootView.findViewById(id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.texto_no_items;
      TextView textoNoItems = rootView.findViewById(id);
      if (textoNoItems == null) {
        break missingId;
      }

      return new FragmentBusquedaPublicacionesBinding((LinearLayout) rootView,
          fragmentoPublicaciones, noItems, textoNoItems);
    }
    // id still holds the last id tried, which is the one that failed. For example, if
    // texto_no_items is absent, the message names that resource even though the first two lookups
    // passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
