/*
 * Binds fragment_notificaciones: a LinearLayout root holding a RecyclerView listadoNotificaciones
 * and a TextView noNotificaciones. inflate creates the view tree and passes it to bind, which
 * looks up both children and only then builds the holder. A returned binding therefore always has
 * both references set.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class FragmentNotificacionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listadoNotificaciones;

  @NonNull
  public final TextView noNotificaciones;

  private FragmentNotificacionesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listadoNotificaciones, @NonNull TextView noNotificaciones) {
    this.rootView = rootView;
    this.listadoNotificaciones = listadoNotificaciones;
    this.noNotificaciones = noNotificaciones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout. With attachToParent true, the root is added
    // to parent afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_notificaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificacionesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The list is checked first, so when both views are missing the message names
      // listado_notificaciones.
      id = R.id.listado_notificaciones;
      RecyclerView listadoNotificaciones = rootView.findViewById(id);
      if (listadoNotificaciones == null) {
        break missingId;
      }

      id = R.id.no_notificaciones;
      TextView noNotificaciones = rootView.findViewById(id);
      if (noNotificaciones == null) {
        break missingId;
      }

      return new FragmentNotificacionesBinding((LinearLayout) rootView, listadoNotificaciones,
          noNotificaciones);
    }
    // getResourceName gives the full resource name for the message rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
