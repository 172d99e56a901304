/*
 * Inflates or wraps the activity_iniciar_sesion layout and looks up eight views by id: five
 * TextViews, two EditTexts and a ScrollView, stored with the root LinearLayout in final fields.
 * Both inflate overloads pass the new view to bind, which checks the ids in a fixed order and
 * throws on the first one absent, so every field of a returned instance is non-null.
 */
package eu.selnodex.luxequus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.selnodex.luxequus.R;

public final class ActivityIniciarSesionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView botonEnviar;

  @NonNull
  public final TextView botonEnviarDesactivado;

  @NonNull
  public final TextView cargador;

  @NonNull
  public final TextView claveOlvidada;

  @NonNull
  public final TextView errorGenerico;

  @NonNull
  public final EditText inputClave;

  @NonNull
  public final EditText inputUsuario;

  /**
   * Must be a descendant of the root in any successful binding, because the root is cast to
   * LinearLayout and a root carrying this id would fail the ScrollView assignment.
   */
  @NonNull
  public final ScrollView scroll;

  /**
   * Only bind calls this, after each view has been found, and the arguments are stored as given.
   */
  private ActivityIniciarSesionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView botonEnviar, @NonNull TextView botonEnviarDesactivado,
      @NonNull TextView cargador, @NonNull TextView claveOlvidada, @NonNull TextView errorGenerico,
      @NonNull EditText inputClave, @NonNull EditText inputUsuario, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.botonEnviar = botonEnviar;
    this.botonEnviarDesactivado = botonEnviarDesactivado;
    this.cargador = cargador;
    this.claveOlvidada = claveOlvidada;
    this.errorGenerico = errorGenerico;
    this.inputClave = inputClave;
    this.inputUsuario = inputUsuario;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIniciarSesionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIniciarSesionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root, not parent; if
    // attachToParent is true the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_iniciar_sesion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIniciarSesionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported after the block.
    int id;
    // For example, a layout that has botonEnviar and botonEnviarDesactivado but no cargador leaves
    // id at R.id.cargador when the third check breaks out, and the five later lookups never run.
    missingId: {
      id = R.id.botonEnviar;
      TextView botonEnviar = rootView.findViewById(id);
      if (botonEnviar == null) {
        break missingId;
      }

      id = R.id.botonEnviarDesactivado;
      TextView botonEnviarDesactivado = rootView.findViewById(id);
      if (botonEnviarDesactivado == null) {
        break missingId;
      }

      id = R.id.cargador;
      TextView cargador = rootView.findViewById(id);
      if (cargador == null) {
        break missingId;
      }

      id = R.id.claveOlvidada;
      TextView claveOlvidada = rootView.findViewById(id);
      if (claveOlvidada == null) {
        break missingId;
      }

      id = R.id.errorGenerico;
      TextView errorGenerico = rootView.findViewById(id);
      if (errorGenerico == null) {
        break missingId;
      }

      id = R.id.inputClave;
      EditText inputClave = rootView.findViewById(id);
      if (inputClave == null) {
        break missingId;
      }

      id = R.id.inputUsuario;
      EditText inputUsuario = rootView.findViewById(id);
      if (inputUsuario == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only after all eight checks pass; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityIniciarSesionBinding((LinearLayout) rootView, botonEnviar,
          botonEnviarDesactivado, cargador, claveOlvidada, errorGenerico, inputClave, inputUsuario,
          scroll);
    }
    // The resource name of the first missing id goes into the exception message in place of the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
