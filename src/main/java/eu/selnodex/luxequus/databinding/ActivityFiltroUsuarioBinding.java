/*
 * Inflates or wraps the activity_filtro_usuario layout and looks up five child views by id,
 * storing them with the root LinearLayout in final fields. Both inflate overloads end in bind,
 * which either finds all five views or throws, so no instance exists with a missing view.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityFiltroUsuarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disciplinaTextView;

  @NonNull
  public final AutoCompleteTextView inputUbicacion;

  @NonNull
  public final LinearLayout listaOcupaciones;

  @NonNull
  public final TextView ocupacionPrincipal;

  @NonNull
  public final TextView seleccionarOcupacion;

  private ActivityFiltroUsuarioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disciplinaTextView, @NonNull AutoCompleteTextView inputUbicacion,
      @NonNull LinearLayout listaOcupaciones, @NonNull TextView ocupacionPrincipal,
      @NonNull TextView seleccionarOcupacion) {
    this.rootView = rootView;
    this.disciplinaTextView = disciplinaTextView;
    this.inputUbicacion = inputUbicacion;
    this.listaOcupaciones = listaOcupaciones;
    this.ocupacionPrincipal = ocupacionPrincipal;
    this.seleccionarOcupacion = seleccionarOcupacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltroUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltroUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout's own root; attachToParent then
    // adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_filtro_usuario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltroUsuarioBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order and stop at the first null; for example, a layout lacking
    // only ocupacionPrincipal fails at the fourth check and reports that id, after the first three
    // were already found.
    missingId: {
      id = R.id.disciplinaTextView;
      TextView disciplinaTextView = rootView.findViewById(id);
      if (disciplinaTextView == null) {
        break missingId;
      }

      id = R.id.inputUbicacion;
      AutoCompleteTextView inputUbicacion = rootView.findViewById(id);
      if (inputUbicacion == null) {
        break missingId;
      }

      id = R.id.listaOcupaciones;
      LinearLayout listaOcupaciones = rootView.findViewById(id);
      if (listaOcupaciones == null) {
        break missingId;
      }

      id = R.id.ocupacionPrincipal;
      TextView ocupacionPrincipal = rootView.findViewById(id);
      if (ocupacionPrincipal == null) {
        break missingId;
      }

      id = R.id.seleccionarOcupacion;
      TextView seleccionarOcupacion = rootView.findViewById(id);
      if (seleccionarOcupacion == null) {
        break missingId;
      }

      // Runs only after all five checks pass; a root view that is not a LinearLayout fails this
      // cast with a ClassCastException.
      return new ActivityFiltroUsuarioBinding((LinearLayout) rootView, disciplinaTextView,
          inputUbicacion, listaOcupaciones, ocupacionPrincipal, seleccionarOcupacion);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
