/*
 * Gives typed access to the activity_origenes_perfil layout: a LinearLayout root with a TextView
 * named cargador and two LinearLayouts. inflate creates the view tree and bind finds the three
 * children by id, in a fixed order, before building the holder. If any lookup fails, no holder is
 * built and the exception names the missing id.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityOrigenesPerfilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final LinearLayout contenedorCargador;

  @NonNull
  public final LinearLayout listaOrigenes;

  private ActivityOrigenesPerfilBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cargador, @NonNull LinearLayout contenedorCargador,
      @NonNull LinearLayout listaOrigenes) {
    this.rootView = rootView;
    this.cargador = cargador;
    this.contenedorCargador = contenedorCargador;
    this.listaOrigenes = listaOrigenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrigenesPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrigenesPerfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent supplies layout params only; the real attachment is the addView call
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_origenes_perfil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrigenesPerfilBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.cargador;
      TextView cargador = rootView.findViewById(id);
      if (cargador == null) {
        break missingId;
      }

      id = R.id.contenedorCargador;
      LinearLayout contenedorCargador = rootView.findViewById(id);
      if (contenedorCargador == null) {
        break missingId;
      }

      id = R.id.listaOrigenes;
      LinearLayout listaOrigenes = rootView.findViewById(id);
      if (listaOrigenes == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded, so every field of the holder is non-null as
      // its annotations state.
      return new ActivityOrigenesPerfilBinding((LinearLayout) rootView, cargador,
          contenedorCargador, listaOrigenes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
